/*
 * Binds newcomer user cards: avatar with a default, nick, gender icon, status line, optional level
 * images and a click that opens the user's profile. Both status indicator views are hidden first
 * so a recycled holder does not keep the previous state. The status switch then shows a static
 * icon for status 0 or 1, or an animated SVGA wave decoded from assets for status 2. The level
 * image views are looked up and null-checked one by one, so the layout may omit any of them.
 */
package com.minolin.live.ui.home.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.user.bean.NewUserBean;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.utils.FindNavigator;
import com.minolin.live.utils.ImageLoader;

public class NewUserAdapter extends BaseQuickAdapter<NewUserBean, BaseViewHolder> {

    protected NewUserAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserBean item) {
        ImageLoader.loadImageWithDefault(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_new_user_avatar),
                R.drawable.nim_avatar_default);

        helper.setText(R.id.tv_new_user_name, item.getNick());

        ImageView ivT = (ImageView)helper.getView(R.id.iv_new_gender);
        // Gender 1 gets the male icon; every other value gets the female icon.
        if (item.getGender() == 1) {
            ivT.setImageResource(R.drawable.icon_mic_male);
        } else {
            ivT.setImageResource(R.drawable.icon_mic_female);
        }

        TextView tvState = (TextView) helper.getView(R.id.tv_new_user_state);
        ImageView ivState = (ImageView)helper.getView(R.id.iv_status);
        SVGAImageView svgaState = helper.getView(R.id.svga_status);

        // Both indicators are reset before the switch, and each case then shows only the one it
        // needs. A status outside 0 to 2 leaves both hidden and keeps the text and color from the
        // holder's previous bind.
        ivState.setVisibility(View.GONE);
        svgaState.setVisibility(View.GONE);

        // status 刚刚来过0、新人报到1、热聊中2
        switch (item.getUserStatus()) {
            case 0:
                tvState.setText("刚刚来过");
                tvState.setTextColor(0xFF999999);
                ivState.setImageResource(R.mipmap.ic_new_user_offline);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvState.setText("新人报到");
                tvState.setTextColor(0xFF999999);
                ivState.setImageResource(R.mipmap.ic_new_user_online);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 2:

                // 加载svga的逻辑
                SVGAParser parser = new SVGAParser(mContext);
                // Decoding is asynchronous and runs again on every bind with status 2. The
                // drawable is set and started in the callback, while the text, color and
                // visibility below apply at once. A decode error leaves the view visible but
                // empty.
                parser.decodeFromAssets("microredwave.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaState.setImageDrawable(drawable);
                        // The frame is cleared when playback stops, rather than left on its last
                        // image.
                        svgaState.setClearsAfterStop(true);
                        svgaState.startAnimation();
                    }
                    @Override
                    public void onError() {
                    }
                }, null);
                tvState.setText("热聊中");
                tvState.setTextColor(0xFFFA56A0);
                svgaState.setVisibility(View.VISIBLE);
                break;
        }
        ImageView ivNewUser = helper.getView(R.id.iv_new_user);
        ImageView ivUserLevel = helper.getView(R.id.iv_user_level);    //用户等级
        ImageView ivExperLevel = helper.getView(R.id.iv_exper_level);   //经验等级
        ImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);   //用户魅力值
        // A missing view is skipped. A non-empty URL shows the view and loads the image into it;
        // an empty one hides it, so a recycled holder drops a stale image.
        if (ivNewUser != null) {
            if(StringUtils.isNotEmpty(item.getIsNewUserPic())){
                ivNewUser.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, item.getIsNewUserPic(), ivNewUser);
            } else {
                ivNewUser.setVisibility(View.GONE);
            }
        }

        if (ivUserLevel != null) {
            // The user level view shows the video-room experience level picture, separate from the
            // picture used for ivExperLevel below.
            if(StringUtils.isNotEmpty(item.getVideoRoomExperLevelPic())){
                ivUserLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, item.getVideoRoomExperLevelPic(), ivUserLevel);
            } else {
                ivUserLevel.setVisibility(View.GONE);
            }
        }

        if (ivExperLevel != null) {
            if(StringUtils.isNotEmpty(item.getExperLevelPic())){
                ivExperLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, item.getExperLevelPic(), ivExperLevel);
            } else {
                ivExperLevel.setVisibility(View.GONE);
            }
        }

        helper.setOnClickListener(R.id.rl_new_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens with the user's uid and the uid from getUserInRoom(), which
                // must be non-null by the time of the click.
                FindNavigator.openUserInfo(mContext, item.getUid(), item.getUserInRoom().getUid(), true);
            }
        });
    }
}
