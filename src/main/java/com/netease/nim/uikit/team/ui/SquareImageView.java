/*
 * An ImageView that always measures square and loads avatars with Glide as center-cropped,
 * circular images. The public load methods resolve a URL from an argument, a user's profile or a
 * team icon. They pass it to doLoadImage with a default drawable, which is shown while loading and
 * on failure. The default sizes are read from dimension resources when the class is initialized,
 * so NimUIKit's context must be available by then.
 */
package com.netease.nim.uikit.team.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    private final static String PIC_PROCESSING = "?imageslim";
    private final static String ACCESS_URL = "img.avatarhost.example";

    /**
     * Pixel sizes converted from dimens; the avatar size becomes the square Glide override size in
     * every load method.
     */
    public final static int DEFAULT_AVATAR_THUMB_SIZE = (int) NimUIKit.getContext().getResources().getDimension(R.dimen.avatar_max_size);
    public final static int DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE = (int) NimUIKit.getContext().getResources().getDimension(R.dimen.avatar_notification_size);

    /**
     * GLIDE 图片加载：普通正图
     */
    private void doLoadImage(String url, int errorResId, int thumbSize) {
        // An empty or null URL returns early, so the view keeps whatever it showed before and no
        // placeholder is set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        /*
         * GLIDE 图片加载请求配置：<br/>
         * 圆形裁剪、加载中显示默认图片、失败显示默认图片
         */
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .override(thumbSize, thumbSize)
                .centerCrop()
                .circleCrop()
                .placeholder(errorResId)
                .error(errorResId)
                .priority(Priority.HIGH);
        // 加载普通正图
        GlideApp
                .with(Utils.getApp())
                .load(url)
                .apply(options)
                .into(this);
    }

    private static String makeAvatarThumbNosUrl(String url, int size) {
        if (!TextUtils.isEmpty(url) && size > 0) {
            return NosThumbImageUtil.makeImageThumbUrl(url, NosThumbParam.ThumbType.Crop, size, size);
        } else {
            return url;
        }
    }

    public void loadAvatar(String url) {
        doLoadImage(url, R.drawable.nim_avatar_default_circle, DEFAULT_AVATAR_THUMB_SIZE);
    }

    public void loadBuddyAvatar(IMMessage message, String url) {
        String account = message.getFromAccount();
        // A robot message sent by the robot itself shows the robot account's avatar instead of the
        // sender's.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            if (attachment.isRobotSend()) {
                account = attachment.getFromRobotAccount();
            }
        }

        loadBuddyAvatar(account, url);
    }

    public void loadBuddyAvatar(String account, String url) {
        // An explicit url wins; otherwise the profile avatar is used, and when both are empty
        // nothing loads.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        String avatar = userInfo != null ? userInfo.getAvatar() : null;
        if (TextUtils.isEmpty(url)) {
            url = avatar;
        }

        doLoadImage(url, R.drawable.nim_avatar_default_circle, DEFAULT_AVATAR_THUMB_SIZE);
    }

    public void loadTeamIconByTeam(Team t) {
        String url = null;
        // A null team leaves url null, so doLoadImage returns without showing the group drawable.
        if (t != null) {
            url = t.getIcon();
        }
        doLoadImage(url, R.drawable.nim_avatar_group, DEFAULT_AVATAR_THUMB_SIZE);
    }

    public void resetImageView() {
        // Clears the shown image by setting a null bitmap.
        setImageBitmap(null);
    }

    @Override
    protected void onMeasure(int widthMeasSpec, int heightMeasSpec) {
        // Width and height are first measured from their specs, with 0 as the fallback size.
        setMeasuredDimension(getDefaultSize(0, widthMeasSpec), getDefaultSize(0, heightMeasSpec));
        int childWidthSize = getMeasuredWidth();
        // *always* make the width and height the same size
        widthMeasSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Passing the width spec for both dimensions makes the height equal the width, e.g. a
        // 120px-wide view measures 120 by 120.
        super.onMeasure(widthMeasSpec, widthMeasSpec);
    }
}
