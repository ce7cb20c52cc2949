/*
 * Binds NetEase chat room messages into the rows of a room's public chat list, using a single item
 * layout for every kind of message. convert resets each recycled row to a default look. It then
 * switches on the message type and, for custom messages, on the attachment's first and second
 * codes, to pick a bind method. That method fills the avatar, the nickname with tag icons from the
 * build*Tags helpers, and a spanned content text. Each clickable view carries the bound message as
 * its tag, which the click handlers read back to route taps to the listener and which async bubble
 * loads check before applying. addData trims the list once it passes the local message limit.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.im.custom.bean.ChangeMicNumMsgAttachment;
import com.minolin.core.im.custom.bean.ChatMsgAttachment;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.FaceAttachment;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.JoinRoomAttachment;
import com.minolin.core.im.custom.bean.LuckyBagMessageAttachment;
import com.minolin.core.im.custom.bean.LuckyWheelMessageAttachment;
import com.minolin.core.im.custom.bean.PictureMsgAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.im.custom.bean.PublicChatRoomAttachment;
import com.minolin.core.im.custom.bean.RoomRuleAttachment;
import com.minolin.core.im.custom.bean.UpgradeGiftMessageAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.JoinRoomInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.BitmapUtils;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.SpanUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.ui.widget.FaceResultView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.ui.widget.RemoteImageSpan;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.NinePatchBuilder;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.view.htmlTextView.HtmlTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The adapter acts as click and long-click listener for every row itself, so the row and the view
 * that fired are worked out from the view's tag and id rather than from per-row listener objects.
 */
public class RoomPublicChatAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set once at construction by comparing the app language with Constants.LANG_AR. Every bind
     * reads it to order text and images, and loadBubbleBackground reads it to flip the bubble
     * width. It is not refreshed afterwards, so a language change only takes effect in a new
     * adapter.
     */
    private boolean isRtl;
    /**
     * Applied to gift counts on API 28 and up; the constructor's fallback means it is never null
     * once the adapter exists.
     */
    private Typeface digitTypeface;
    /**
     * Half of the system display density, computed once and used only as the scale factor for chat
     * bubble bitmaps.
     */
    private float halfDensity;

    /**
     * May be null; onClick checks it before each callback, and most taps are dropped when it is
     * unset.
     */
    private RoomPublicChatView.MsgContentClickListener listener;


    /**
     * Reads language, digit font and density once, so binds never repeat this work; the try/catch
     * keeps a missing or unreadable font asset from failing adapter creation.
     */
    public RoomPublicChatAdapter() {
        super(R.layout.list_item_chatrrom_msg);
        isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);
        try {

            digitTypeface = Typeface.createFromAsset(BasicConfig.INSTANCE.getAppContext().getAssets(), "DIN-Bold.otf");
        }catch (Exception e){
            digitTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        // Resources.getSystem() gives the device's display density rather than a value from an
        // app-level configuration.
        float density = Resources.getSystem().getDisplayMetrics().density;
        halfDensity = 0.5f * density;
    }

    /**
     * Can be set or replaced at any time, because onClick reads the field afresh on every tap.
     */
    public void setOnMsgContentClickListener(RoomPublicChatView.MsgContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the map that UserTagUtils.appendUserTags reads to draw icons after a nickname, keyed
     * by the same strings the callers put in their key lists. The vip and member_lv entries exist
     * only when the member carries that info object; level and badge are always added. Most icons
     * are 18 by 18 dp.
     */
    private HashMap buildMemberTags(IMChatRoomMember imChatRoomMember){
        HashMap tags = new HashMap();

        if (imChatRoomMember.getVipInfo() != null){
            UserTagUtils.VipTag vipInfo = new UserTagUtils.VipTag();
            vipInfo.level = imChatRoomMember.getVipInfo().getVipLevel();
            vipInfo.width = DensityUtil.dp2px(18);
            vipInfo.height = DensityUtil.dp2px(18);
            tags.put("vip", vipInfo);
        }

        if (imChatRoomMember.getMemberLevelInfo() != null){
            UserTagUtils.MemberLevelTag memberLvInfo = new UserTagUtils.MemberLevelTag();
            memberLvInfo.pic = imChatRoomMember.getMemberLevelInfo().getLevelPic();
            memberLvInfo.width = DensityUtil.dp2px(18);
            memberLvInfo.height = DensityUtil.dp2px(18);
            tags.put("member_lv", memberLvInfo);
        }

        // The level tag always holds exactly two pictures, experience first and charm second,
        // whichever branch runs.
        UserTagUtils.LevelTag levelInfo = new UserTagUtils.LevelTag();
        levelInfo.pics = new ArrayList<>();

        // The hide pictures replace the real ones only when the member is someone else and their
        // hide switch is 1. The current user always sees their own real level pictures, whatever
        // the switch says.
        if (imChatRoomMember.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            if (imChatRoomMember.getHideLevelSwitch() == 1){
                levelInfo.pics.add(imChatRoomMember.getExperLevelHidePic());
                levelInfo.pics.add(imChatRoomMember.getCharmLevelHidePic());
            } else {
                levelInfo.pics.add(imChatRoomMember.getExperLevelUrl());
                levelInfo.pics.add(imChatRoomMember.getCharmLevelUrl());
            }
        } else {
            levelInfo.pics.add(imChatRoomMember.getExperLevelUrl());
            levelInfo.pics.add(imChatRoomMember.getCharmLevelUrl());
        }
        // Level pictures get a wide 33 by 15 dp box, unlike the square 18 dp used for the other
        // tags.
        levelInfo.width = DensityUtil.dp2px(33);
        levelInfo.height = DensityUtil.dp2px(15);
        tags.put("level", levelInfo);


        UserTagUtils.BadgeTag badgeInfo = new UserTagUtils.BadgeTag();
        // The medal list is stored as returned, with no null or empty check here.
        badgeInfo.medals = imChatRoomMember.getMedalList();
        badgeInfo.width = DensityUtil.dp2px(18);
        badgeInfo.height = DensityUtil.dp2px(18);
        tags.put("badge", badgeInfo);

        return tags;
    }

    /**
     * Same tag map as buildMemberTags, built from a join notice. This source has flat fields
     * instead of nested info objects, so vip needs a level above zero and member_lv needs a
     * non-empty picture URL.
     */
    private HashMap buildJoinRoomTags(JoinRoomInfo joinRoomInfo){
        HashMap tags = new HashMap();

        if (joinRoomInfo.getVipLevel() > 0){
            UserTagUtils.VipTag vipInfo = new UserTagUtils.VipTag();
            vipInfo.level = joinRoomInfo.getVipLevel();
            vipInfo.width = DensityUtil.dp2px(18);
            vipInfo.height = DensityUtil.dp2px(18);
            tags.put("vip", vipInfo);
        }

        if (!TextUtils.isEmpty(joinRoomInfo.getMemberLevelPic())){
            UserTagUtils.MemberLevelTag memberLvInfo = new UserTagUtils.MemberLevelTag();
            memberLvInfo.pic = joinRoomInfo.getMemberLevelPic();
            memberLvInfo.width = DensityUtil.dp2px(18);
            memberLvInfo.height = DensityUtil.dp2px(18);
            tags.put("member_lv", memberLvInfo);
        }

        UserTagUtils.LevelTag levelInfo = new UserTagUtils.LevelTag();
        levelInfo.pics = new ArrayList<>();

        // Same hide rule as for members: hide pictures only for another uid whose switch is 1.
        if (joinRoomInfo.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            if (joinRoomInfo.getHideLevelSwitch() == 1){
                levelInfo.pics.add(joinRoomInfo.getExperLevelHidePic());
                levelInfo.pics.add(joinRoomInfo.getCharmLevelHidePic());
            } else {
                levelInfo.pics.add(joinRoomInfo.getExperLevelPic());
                levelInfo.pics.add(joinRoomInfo.getCharmLevelPic());
            }
        } else {
            levelInfo.pics.add(joinRoomInfo.getExperLevelPic());
            levelInfo.pics.add(joinRoomInfo.getCharmLevelPic());
        }

        levelInfo.width = DensityUtil.dp2px(33);
        levelInfo.height = DensityUtil.dp2px(15);
        tags.put("level", levelInfo);

        UserTagUtils.BadgeTag badgeInfo = new UserTagUtils.BadgeTag();
        badgeInfo.medals = joinRoomInfo.getMedalList();
        badgeInfo.width = DensityUtil.dp2px(18);
        badgeInfo.height = DensityUtil.dp2px(18);
        tags.put("badge", badgeInfo);

        return tags;
    }

    /**
     * Tag map for the sender of a gift upgrade. vip depends on a non-null VipInfo, member_lv on a
     * non-empty picture URL, and level and badge are always present.
     */
    private HashMap buildUpgradeGiftTags(UpgradeGiftInfo upgradeGiftInfo){
        HashMap tags = new HashMap();

        if (upgradeGiftInfo.getVipInfo() != null){
            UserTagUtils.VipTag vipInfo = new UserTagUtils.VipTag();
            vipInfo.level = upgradeGiftInfo.getVipInfo().getVipLevel();
            vipInfo.width = DensityUtil.dp2px(18);
            vipInfo.height = DensityUtil.dp2px(18);
            tags.put("vip", vipInfo);
        }

        if (!TextUtils.isEmpty(upgradeGiftInfo.getMemberLevelPic())){
            UserTagUtils.MemberLevelTag memberLvInfo = new UserTagUtils.MemberLevelTag();
            memberLvInfo.pic = upgradeGiftInfo.getMemberLevelPic();
            memberLvInfo.width = DensityUtil.dp2px(18);
            memberLvInfo.height = DensityUtil.dp2px(18);
            tags.put("member_lv", memberLvInfo);
        }

        UserTagUtils.LevelTag levelInfo = new UserTagUtils.LevelTag();
        levelInfo.pics = new ArrayList<>();

        // The hide rule compares this sender's uid with the logged-in uid fetched from IAuthCore
        // on each call.
        if (upgradeGiftInfo.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            if (upgradeGiftInfo.getHideLevelSwitch() == 1){
                levelInfo.pics.add(upgradeGiftInfo.getExperLevelHidePic());
                levelInfo.pics.add(upgradeGiftInfo.getCharmLevelHidePic());
            } else {
                levelInfo.pics.add(upgradeGiftInfo.getExperLevelPic());
                levelInfo.pics.add(upgradeGiftInfo.getCharmLevelPic());
            }
        } else {
            levelInfo.pics.add(upgradeGiftInfo.getExperLevelPic());
            levelInfo.pics.add(upgradeGiftInfo.getCharmLevelPic());
        }

        levelInfo.width = DensityUtil.dp2px(33);
        levelInfo.height = DensityUtil.dp2px(15);
        tags.put("level", levelInfo);

        UserTagUtils.BadgeTag badgeInfo = new UserTagUtils.BadgeTag();
        badgeInfo.medals = upgradeGiftInfo.getMedalList();
        badgeInfo.width = DensityUtil.dp2px(18);
        badgeInfo.height = DensityUtil.dp2px(18);
        tags.put("badge", badgeInfo);

        return tags;
    }

    /**
     * Tag map for a gift sender's UserInfo. It uses the same key names and sizes as the other
     * builders, so the key lists built in bindGiftMsg match it.
     */
    private HashMap buildUserTags(UserInfo userInfo){
        HashMap tags = new HashMap();

        if (userInfo.getVipInfo() != null){
            UserTagUtils.VipTag vipInfo = new UserTagUtils.VipTag();
            vipInfo.level = userInfo.getVipInfo().getVipLevel();
            vipInfo.width = DensityUtil.dp2px(18);
            vipInfo.height = DensityUtil.dp2px(18);
            tags.put("vip", vipInfo);
        }

        if (!TextUtils.isEmpty(userInfo.getMemberLevelPic())){
            UserTagUtils.MemberLevelTag memberLvInfo = new UserTagUtils.MemberLevelTag();
            memberLvInfo.pic = userInfo.getMemberLevelPic();
            memberLvInfo.width = DensityUtil.dp2px(18);
            memberLvInfo.height = DensityUtil.dp2px(18);
            tags.put("member_lv", memberLvInfo);
        }

        UserTagUtils.LevelTag levelInfo = new UserTagUtils.LevelTag();
        levelInfo.pics = new ArrayList<>();

        // A switch value other than 1 shows the real pictures even for other users.
        if (userInfo.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            if (userInfo.getHideLevelSwitch() == 1){
                levelInfo.pics.add(userInfo.getExperLevelHidePic());
                levelInfo.pics.add(userInfo.getCharmLevelHidePic());
            } else {
                levelInfo.pics.add(userInfo.getExperLevelPic());
                levelInfo.pics.add(userInfo.getCharmLevelPic());
            }
        } else {
            levelInfo.pics.add(userInfo.getExperLevelPic());
            levelInfo.pics.add(userInfo.getCharmLevelPic());
        }
        levelInfo.width = DensityUtil.dp2px(33);
        levelInfo.height = DensityUtil.dp2px(15);
        tags.put("level", levelInfo);

        UserTagUtils.BadgeTag badgeInfo = new UserTagUtils.BadgeTag();
        badgeInfo.medals = userInfo.getMedalList();
        badgeInfo.width = DensityUtil.dp2px(18);
        badgeInfo.height = DensityUtil.dp2px(18);
        tags.put("badge", badgeInfo);

        return tags;
    }

    /**
     * Loads a chat bubble image from a URL, scales it (mirrored for RTL) and sets it as a
     * nine-patch background while the view is still bound to the same message.
     */
    private void loadBubbleBackground(View view, ChatRoomMessage message, String url) {
        // The request uses the application context rather than the row. Nothing here cancels it
        // when the row is recycled, so the tag check further down is what keeps a late result off
        // a different message.
        Context applicationContext = BasicConfig.INSTANCE.getAppContext();
        GlideApp.with(applicationContext)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {

                    // Returning false lets Glide continue its normal failure handling, and the
                    // view keeps the background convert already gave it.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target
                            , boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Bitmap bitmap, Object model, Target<Bitmap> target
                            , DataSource dataSource, boolean isFirstResource) {

                        if (view != null) {

                            // In RTL the width is passed as a negative number. For example, on a
                            // density of 3.0 (halfDensity 1.5), a 100 by 60 pixel bubble gives
                            // -150 by 90 in RTL and 150 by 90 otherwise.
                            int targetWidth = (int) (bitmap.getWidth() * halfDensity * (isRtl ? -1 : 1));
                            int targetHeight = (int) (bitmap.getHeight() * halfDensity);
                            Bitmap resized = BitmapUtils.resizeBitmap(bitmap, targetWidth, targetHeight);
                            NinePatchBuilder builder = new NinePatchBuilder(applicationContext.getResources(), resized);
                            builder.addHorizontalPadding(1)
                                    .addVerticalPadding(1);

                            // The drawable is fully built before anything touches the view; only
                            // the final setBackground is posted.
                            NinePatchDrawable drawable = builder.toDrawable();
                            // Posting queues setBackground on the view's message queue. By the
                            // time it runs the row may have been rebound, so the background is
                            // applied only if the view's tag, set by convert or bindFaceResult,
                            // still equals this message.
                            view.post(() -> {
                                if (Objects.equals(view.getTag(), message)){
                                    view.setBackground(drawable);
                                }
                            });
                        }
                        // Returning true tells Glide the resource was handled in the listener, so
                        // the submitted target does not receive it.
                        return true;
                    }
                })
                .submit();
    }

    /**
     * Appends a batch and keeps the list bounded. Once the size passes
     * NIMNetEaseManager.MESSAGE_COUNT_LOCAL_LIMIT (call it L), the first L/3 messages at the head
     * are removed. A full refresh is issued if the list was empty beforehand or a trim happened;
     * otherwise only the appended range is announced.
     */
    @Override
    public void addData(Collection<? extends ChatRoomMessage> newData) {
        // Captured before addAll, because afterwards the list is no longer empty for any non-empty
        // batch.
        boolean needNotify = mData.isEmpty();
        mData.addAll(newData);
        try {
            if (mData.size() > NIMNetEaseManager.MESSAGE_COUNT_LOCAL_LIMIT) {
                // The head slice is copied into its own list so removeAll does not read from a
                // view of the list it is changing. With integer division, a limit of 300 and 301
                // messages would remove the first 100 and leave 201. removeAll also drops any
                // later message that equals one in the slice.
                ArrayList<ChatRoomMessage> msgList = new ArrayList<>(mData.subList(0, NIMNetEaseManager.MESSAGE_COUNT_LOCAL_LIMIT / 3));
                mData.removeAll(msgList);
                needNotify = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("messageView", " add data limit fail = " + e.getMessage());
        }

        if (needNotify) {
            notifyDataSetChanged();
        } else {
            // Adapter positions are offset by header rows. With 10 messages already held, 3 new
            // ones and 1 header, this announces 3 items starting at position 11.
            notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        }
    }

    /**
     * Wraps each inflated row in a plain BaseViewHolder.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * Rows are recycled, so every view is reset before the type switch. Otherwise visibility,
     * text, colour, background, padding, tags and listeners left by the previous message would
     * show through. The branches below only change what differs from this default.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatRoomMessage item) {
        // A null item returns before any reset, so the recycled row keeps whatever it showed last.
        if (item == null) {
            return;
        }

        // The start time is used only for the debug log at the end of the bind.
        long startTime = System.currentTimeMillis();

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        AnimatedGradientTextView tvNick = helper.getView(R.id.tv_nick);
        // The message is stored as the tag on every clickable view so onClick and onLongClick can
        // recover it.
        ivAvatar.setTag(item);
        tvNick.setTag(item);
        ivAvatar.setOnClickListener(this);
        tvNick.setOnClickListener(this);
        // Clears VIP nickname styling left from the previous message before a bind method applies
        // its own.
        VipResourceUtils.applyVipNickStyle(tvNick, null, true, R.color.color_white,"");

        HtmlTextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setTextIsSelectable(false);
        tvContent.setVisibility(View.VISIBLE);
        // Emptied so that branches which bind nothing, or return early, leave no stale text.
        tvContent.setText("");

        ImageView ivPic = helper.getView(R.id.iv_picture);
        ivPic.setVisibility(View.GONE);
        ivPic.setOnClickListener(this);

        // The face result view may not exist yet, because bindFaceResult adds it to the row only
        // the first time it is needed. Once added it stays in the row, so it is hidden here for
        // every other message.
        FaceResultView faceResultView = helper.getView(R.id.view_face_result);
        if (faceResultView != null) {
            faceResultView.setVisibility(View.GONE);
        }

        // 设置默认背景和颜色
        tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
        // This rounded background and 10 dp padding are the default. The bubble, notice, mic,
        // lucky wheel, lucky bag and face binds replace one or both.
        tvContent.setBackgroundResource(R.drawable.bg_white_alpha10_corner8);
        int userPadding = DensityUtil.dp2px(10);
        tvContent.setPadding(userPadding, userPadding, userPadding, userPadding);
        // The content view's tag is also what loadBubbleBackground compares against before
        // applying a bubble.
        tvContent.setTag(item);
        tvContent.setOnClickListener(this);
        // Only the content view gets a long-click listener; onLongClick copies text messages from
        // it.
        tvContent.setOnLongClickListener(this);

        TextView tvAgree = helper.getView(R.id.tv_agree);
        // The agree button starts hidden on every bind; only bindApplyUpMic may show it again.
        tvAgree.setVisibility(View.GONE);
        tvAgree.setOnClickListener(this);

        // Text and tip messages are handled directly, while custom messages are routed on their
        // attachment's codes. Any other message type shows the default content box with empty text
        // and no avatar or nick.
        switch (item.getMsgType()) {
            case custom: // 自定义消息
                ivAvatar.setVisibility(View.VISIBLE);
                tvNick.setVisibility(View.VISIBLE);

                IMCustomAttachment attachment = null;
                // Protobuf gift attachments are rebuilt as a GiftAttachment with the same codes,
                // uid and receive info, so the gift bind and onClick can treat both forms alike.
                if (item.getAttachment() instanceof ProtobufGiftAttachment) {
                    ProtobufGiftAttachment gift = (ProtobufGiftAttachment) item.getAttachment();
                    attachment = new GiftAttachment(gift.getFirst(), gift.getSecond());
                    ((GiftAttachment) attachment).setUid(gift.getUid() + "");
                    ((GiftAttachment) attachment).setGiftRecieveInfo(gift.getGiftRecieveInfo());
                } else {
                    // Every other custom attachment is assumed to be an IMCustomAttachment.
                    attachment = (IMCustomAttachment) item.getAttachment();
                }

                // Codes with no case keep the default row: avatar and nick visible but not filled,
                // and empty content.
                switch (attachment.getFirst()) {

                    case 4: // 通知
                        ivAvatar.setVisibility(View.GONE);
                        tvNick.setVisibility(View.GONE);
                        // If an attachment of another class arrives under this code, the row shows
                        // an empty content box with no avatar or nick.
                        if (attachment instanceof RoomRuleAttachment) {
                            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_FFFFE300));
                            tvContent.setText(((RoomRuleAttachment) attachment).getRule());
                        }
                        break;
                    case 2: // 申请上麦
                        // Only second code 24 is bound; any other second code under this first
                        // code keeps the default row with empty content.
                        if (attachment.getSecond() == 24) {
                            ivAvatar.setVisibility(View.GONE);
                            tvNick.setVisibility(View.GONE);
                            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_2FFFF9));
                            // A resource id of 0 removes the content background entirely for this
                            // row.
                            tvContent.setBackgroundResource(0);
                            // bindApplyUpMic writes this layout position into the attachment. The
                            // agree button's tag is set after, so onClick can reach the message
                            // from that button.
                            bindApplyUpMic(item, tvContent, tvAgree, helper.getLayoutPosition());
                            tvAgree.setTag(item);
                        }
                        break;
                    case 8: // 系统通知
                        ivAvatar.setVisibility(View.GONE);
                        tvNick.setVisibility(View.GONE);
                        tvContent.setTextColor(mContext.getResources().getColor(R.color.color_2FFFF9));
                        tvContent.setBackgroundResource(R.drawable.bg_black_alpha30_corner8);
                        // The cast assumes every attachment under this code is a
                        // RoomQueueMsgAttachment; its second code picks the notice text.
                        bindSystemNotice(attachment.getSecond(), (RoomQueueMsgAttachment) attachment, tvContent);
                        break;
                    case 48: // 麦位数量变更
                        ivAvatar.setVisibility(View.GONE);
                        tvNick.setVisibility(View.GONE);
                        tvContent.setTextColor(mContext.getResources().getColor(R.color.color_2FFFF9));
                        tvContent.setBackgroundResource(R.drawable.bg_black_alpha30_corner8);
                        bindMicNumChange(item, tvContent);
                        break;

                    case 104: // 礼物
                        // Gift rows keep the avatar and nick visible, because the sender is shown
                        // in them.
                        bindGiftMsg(ivAvatar, tvNick, tvContent, attachment);
                        break;
                    case 1080: // 幸运转盘
                        ivAvatar.setVisibility(View.GONE);
                        tvNick.setVisibility(View.GONE);
                        bindLuckyWheel(item,tvContent);
                        break;
                    case 107: // 福袋
                        ivAvatar.setVisibility(View.GONE);
                        tvNick.setVisibility(View.GONE);
                        bindLuckyBag(item, tvContent);
                        break;

                    case 47: // 图片消息
                        // Picture messages hide the text box and show the image view. The
                        // picture's own tag lets a tap on it reach the picture case in onClick.
                        tvContent.setVisibility(View.GONE);
                        ivPic.setVisibility(View.VISIBLE);
                        bindPicture(ivAvatar, tvNick, item, ivPic);
                        ivPic.setTag(item);
                        break;

                    case 111://进入通知
                        ivAvatar.setVisibility(View.VISIBLE);
                        tvNick.setVisibility(View.VISIBLE);
                        bindJoinRoom(ivAvatar, tvNick, item, tvContent);
                        break;
                    case 112: // 礼物升级
                        bindUpgradeGift(ivAvatar, tvNick,tvContent,attachment);
                        break;
                    case 91: // 表情结果
                        // The face result is drawn in its own view, so the text box is hidden for
                        // this row.
                        tvContent.setVisibility(View.GONE);
                        bindFaceResult(helper, ivAvatar, tvNick, item);
                        break;
                }
                break;
            case tip: // 提示
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                // Tips show the message content unchanged, styled as a notice with no avatar or
                // nick.
                tvContent.setTextColor(
                        mContext.getResources().getColor(R.color.color_2FFFF9)
                );
                tvContent.setText(item.getContent());
                tvContent.setBackgroundResource(R.drawable.bg_black_alpha30_corner8);
                break;
            case text: // 文本
                ivAvatar.setVisibility(View.VISIBLE);
                tvNick.setVisibility(View.VISIBLE);

                bindText(ivAvatar, tvNick, item, tvContent);
                break;
            default:
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                break;
        }


        // Logs the time the bind took for this row at debug level.
        LogUtil2.debug("setMsgContent",
                "setMsgContent cost:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Shows the sender's avatar and tagged nick, then content made of the unlock text and a
     * coloured "Lv.N" label, followed on a new line by the level picture at 62 dp. If either the
     * info or its level info is null, nothing is drawn and the row keeps its empty default.
     */
    private void bindUpgradeGift(ImageView ivAvatar, AnimatedGradientTextView tvNick, HtmlTextView tvContent,
                                 IMCustomAttachment attachment) {
        UpgradeGiftInfo info = ((UpgradeGiftMessageAttachment) attachment).getUpgradeGiftInfo();
        if (info != null) {
            if (info.getGiftLevelInfo() == null) {
                return;
            }
            String nick = info.getNick();
            ImageLoader.loadCircleImage(info.getAvatar(), ivAvatar, false, 80, 80);

            // The vip key is requested only when VipInfo is present. The other three keys are
            // always requested, matching the entries buildUpgradeGiftTags may put in the map.
            List<String> keys = new ArrayList<>();
            if (info.getVipInfo() != null){
                keys.add("vip");
            }
            keys.add("member_lv");
            keys.add("level");
            keys.add("badge");

            // The VIP style is applied with the plain nick first; setText below then replaces the
            // text with the nick plus tag icons.
            VipResourceUtils.applyVipNickStyle(tvNick,
                    info.getVipInfo(), true, R.color.color_white, nick);

            SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(nick), keys, buildUpgradeGiftTags(info));
            tvNick.setText(sb);

            sb = new SpannableStringBuilder("");
            // In RTL the label comes first and its colour span starts at 0, covering the mark and
            // spaces too. In LTR the span starts after the mark. For a 6-character unlock text and
            // level 3, the index is 7 and the span covers " Lv.3 " up to 13.
            if (isRtl){
                sb.append("\u200E");
                sb.append(" ");
                sb.append("Lv." + info.getGiftLevelInfo().getLevel());
                sb.append(" ");
                setColor(sb, 0, sb.toString().length(), R.color.color_FFEA34);
                sb.append(mContext.getString(R.string.unlock));
            } else {
                sb.append(mContext.getString(R.string.unlock));
                sb.append("\u200E");
                int index = sb.toString().length();
                sb.append(" ");
                sb.append("Lv." + info.getGiftLevelInfo().getLevel());
                sb.append(" ");
                setColor(sb, index, sb.toString().length(), R.color.color_FFEA34);
            }

            sb.append("\n");
            // The picture is added with the right-span flag false, as in the gift binds.
            appendRemoteImage(sb, info.getGiftLevelInfo().getPicUrl(), tvContent,62, 62, false);

            tvContent.setText(sb);
        }
    }

    /**
     * Picks a notice string by the new mic count. Only counts 9, 10 and 15 have text; any other
     * count sets empty HTML text.
     */
    private void bindMicNumChange(ChatRoomMessage item, HtmlTextView tvContent){
        ChangeMicNumMsgAttachment attachment = (ChangeMicNumMsgAttachment) item.getAttachment();
        String text = "";
        switch (attachment.micNum){
            case 9:
                text = StringResUtil.getRawString(R.string.room_type_toast1);
                break;
            case 10:
                text = StringResUtil.getRawString(R.string.room_type_toast3);
                break;
            case 15:
                text = StringResUtil.getRawString(R.string.room_type_toast5);
                break;
        }

        tvContent.setHtmlText(text);
    }

    /**
     * Sender details come from the attachment's member when present, including tag icons.
     * Otherwise they come from the message extension, which prefers the sender extension's avatar
     * and nick entries over the plain sender fields. A missing map entry becomes the literal text
     * "null" through string concatenation.
     */
    private void bindPicture(ImageView ivAvatar, AnimatedGradientTextView tvNick, ChatRoomMessage item, ImageView ivPic) {
        PictureMsgAttachment attachment = (PictureMsgAttachment) item.getAttachment();
        IMChatRoomMember imChatRoomMember = attachment.member;
        if (imChatRoomMember == null) {
            ChatRoomMessageExtension extension = item.getChatRoomMessageExtension();
            String avatar;
            String nick;
            // With no extension, the nick becomes the "me" string and no avatar is loaded.
            if (extension == null) {
                nick = mContext.getString(R.string.me);
            } else {
                if (extension.getSenderExtension() == null) {
                    avatar = extension.getSenderAvatar();
                } else {
                    avatar = extension.getSenderExtension().get("avatar") + "";
                }
                if (extension.getSenderExtension() == null) {
                    nick = extension.getSenderNick();
                } else {
                    nick = extension.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadCircleImage(avatar, ivAvatar, false, 80, 80);

            }

            VipResourceUtils.applyVipNickStyle(tvNick,
                    null, true, R.color.color_white, nick);

        } else {

            List<String> keys = new ArrayList<>();
            if (imChatRoomMember.getVipInfo() != null){
                keys.add("vip");
            }
            keys.add("member_lv");
            keys.add("level");
            keys.add("badge");

            ImageLoader.loadCircleImage(imChatRoomMember.getAvatar(), ivAvatar, false, 80, 80);
            VipResourceUtils.applyVipNickStyle(tvNick,
                    imChatRoomMember.getVipInfo(), true, R.color.color_white,imChatRoomMember.getNick());
            SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(imChatRoomMember.getNick()), keys, buildMemberTags(imChatRoomMember));
            tvNick.setText(sb);
        }

        // The picture is sized from the attachment's own width and height, whichever sender branch
        // ran.
        loadPicture(attachment.url, attachment.width, attachment.height, ivPic);
    }

    /**
     * Fills a gift row according to the second code. 1044, 1041 and 1042 each show the sender's
     * avatar and nick, a line of text, then the gift image and a large bold count whose order
     * flips in RTL. Other second codes keep the default empty row.
     */
    private void bindGiftMsg(ImageView ivAvatar, AnimatedGradientTextView tvNick, HtmlTextView tvContent, IMCustomAttachment attachment) {

        GiftAttachment giftAttachment = (GiftAttachment) attachment;

        switch (attachment.getSecond()) {

            case 1044://赠送礼物
                GiftReceiveInfo info = giftAttachment.getGiftRecieveInfo();
                if (info != null) {

                    // A receive info without a gift returns before any view is filled.
                    GiftInfo giftInfo = info.getGift();
                    if (giftInfo == null) {
                        return;
                    }

                    // The avatar and nick come from the receive info itself; the send user, when
                    // present, only adds VIP style and tag icons.
                    String nick = giftAttachment.getGiftRecieveInfo().getNick();
                    ImageLoader.loadCircleImage(giftAttachment.getGiftRecieveInfo().getAvatar(), ivAvatar, false, 80, 80);

                    UserInfo userInfo = info.getSendUser();
                    if (userInfo != null){
                        List<String> keys = new ArrayList<>();
                        if (userInfo.getVipInfo() != null){
                            keys.add("vip");
                        }
                        keys.add("member_lv");
                        keys.add("level");
                        keys.add("badge");

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                userInfo.getVipInfo(), true, R.color.color_white, nick);

                        SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(nick), keys, buildUserTags(userInfo));
                        tvNick.setText(sb);

                    } else {

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                null, true, R.color.color_white, nick);
                    }

                    SpannableStringBuilder sb = new SpannableStringBuilder("");
                    sb.append(BasicConfig.INSTANCE.getAppContext().getString(R.string.all_in_room));
                    sb.append("\n");

                    // RTL appends the count as "Nx " before the image, while LTR appends the image
                    // and then "xN ". The span start is found from the end: for op "x12 " and a
                    // builder 20 characters long after appending, the spans cover 16 to 20,
                    // including the trailing space.
                    if (isRtl){
                        String op = giftAttachment.getGiftRecieveInfo().getGiftNum() + "x ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        // With dip set to true, AbsoluteSizeSpan sizes the count at 25 dp rather
                        // than 25 pixels.
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The TypefaceSpan(Typeface) constructor exists only from API 28, so older
                        // devices show the count bold in the default face.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent,62, 62, false);
                    } else {
                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent,62, 62, false);

                        String op = "x" + giftAttachment.getGiftRecieveInfo().getGiftNum() + " ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    tvContent.setText(sb);
                }

                break;
            case 1041://赠送给指定用户
                GiftReceiveInfo targetInfo = giftAttachment.getGiftRecieveInfo();
                if (targetInfo != null) {
                    GiftInfo giftInfo = targetInfo.getGift();
                    if (giftInfo == null) {
                        return;
                    }
                    String nick = giftAttachment.getGiftRecieveInfo().getNick();
                    String targetNick;
                    // More than one target user replaces the target nick with the many_people
                    // string; a null list or a single entry uses the receive info's target nick.
                    if (targetInfo.getTargetUsers() != null && targetInfo.getTargetUsers().size() > 1) {
                        targetNick = mContext.getString(R.string.many_people);
                    } else {
                        targetNick = giftAttachment.getGiftRecieveInfo().getTargetNick();
                    }
                    ImageLoader.loadCircleImage(giftAttachment.getGiftRecieveInfo().getAvatar(), ivAvatar, false, 80, 80);

                    UserInfo userInfo = targetInfo.getSendUser();
                    if (userInfo != null){
                        List<String> keys = new ArrayList<>();
                        if (userInfo.getVipInfo() != null){
                            keys.add("vip");
                        }
                        keys.add("member_lv");
                        keys.add("level");
                        keys.add("badge");

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                userInfo.getVipInfo(), true, R.color.color_white, nick);

                        SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(nick), keys, buildUserTags(userInfo));
                        tvNick.setText(sb);

                    } else {

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                null, true, R.color.color_white, nick);
                    }

                    SpannableStringBuilder sb = new SpannableStringBuilder("");
                    // The target nick's colour span is measured from the end of the builder. For
                    // example, a 5-character nick appended to an empty builder is coloured from 0
                    // to 5.
                    if (isRtl){
                        sb.append(targetNick);
                        setColor(sb, sb.toString().length() - targetNick.length(), sb.toString().length(), R.color.color_FFA800);
                        sb.append("\u200E");
                        sb.append(mContext.getString(R.string.send));
                    } else {
                        sb.append(mContext.getString(R.string.send));
                        sb.append("\u200E");
                        sb.append(targetNick);
                        setColor(sb, sb.toString().length() - targetNick.length(), sb.toString().length(), R.color.color_FFA800);
                    }


                    // The space and newline end the send line, so the gift image and count start
                    // on a line of their own.
                    sb.append(" ");
                    sb.append("\n");

                    if (isRtl){
                        String op = giftAttachment.getGiftRecieveInfo().getGiftNum() + "x ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent,62, 62, false);
                    } else {
                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent, 62, 62, false);

                        String op = "x" + giftAttachment.getGiftRecieveInfo().getGiftNum() + " ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    tvContent.setText(sb);
                }



                break;
            case 1042://每个人礼物
                GiftReceiveInfo info2 = giftAttachment.getGiftRecieveInfo();
                if (info2 != null) {

                    GiftInfo giftInfo = info2.getGift();
                    if (giftInfo == null) {
                        return;
                    }

                    String nick = giftAttachment.getGiftRecieveInfo().getNick();
                    ImageLoader.loadCircleImage(giftAttachment.getGiftRecieveInfo().getAvatar(), ivAvatar, false, 80, 80);

                    UserInfo userInfo = info2.getSendUser();
                    if (userInfo != null) {
                        List<String> keys = new ArrayList<>();
                        if (userInfo.getVipInfo() != null){
                            keys.add("vip");
                        }
                        keys.add("member_lv");
                        keys.add("level");
                        keys.add("badge");

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                userInfo.getVipInfo(), true, R.color.color_white, nick);

                        SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(nick), keys, buildUserTags(userInfo));
                        tvNick.setText(sb);
                    } else {

                        VipResourceUtils.applyVipNickStyle(tvNick,
                                null, true, R.color.color_white, nick);
                    }

                    // Unlike 1041, no target is named here; the first line is the fixed sent_every
                    // text.
                    SpannableStringBuilder sb = new SpannableStringBuilder("");
                    sb.append(mContext.getString(R.string.sent_every));
                    sb.append("\n");

                    if (isRtl){
                        String op = giftAttachment.getGiftRecieveInfo().getGiftNum() + "x ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent,62, 62, false);
                    } else {
                        appendRemoteImage(sb, giftInfo.getGiftUrl(), tvContent,62, 62, false);

                        String op = "x" + giftAttachment.getGiftRecieveInfo().getGiftNum() + " ";
                        sb.append(op);
                        int index = sb.toString().length() - op.length();
                        setColor(sb, index, sb.toString().length(), R.color.color_FFA800);
                        sb.setSpan(new AbsoluteSizeSpan(25, true), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        sb.setSpan(new StyleSpan(Typeface.BOLD), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            sb.setSpan(new TypefaceSpan(digitTypeface), index, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }

                    tvContent.setText(sb);
                }
                break;
        }

    }

    /**
     * Writes the mic request line and decides whether the agree button shows. The row's layout
     * position is stored in the attachment itself, so the message object keeps the last position
     * it was bound at.
     */
    private void bindApplyUpMic(ChatRoomMessage item, HtmlTextView tvContent, TextView textView, int position) {
        ApplyUpMicAttachment attachment = (ApplyUpMicAttachment) item.getAttachment();
        attachment.layoutPos = position;
        // Concatenating with an empty string turns a null applyNick into the text "null". Nicks
        // longer than 10 characters are cut, so a 12-character nick keeps its first 10 plus three
        // dots.
        String nick = "" + attachment.applyNick;
        if (nick.length() > 10) {
            nick = nick.substring(0, 10) + "...";
        }
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(nick + " ");
        if (attachment.isApply) {
            span.append(BasicConfig.INSTANCE.getAppContext().getString(R.string.apply_for_mic));
            //房主或管理员可以查看
            if (AvRoomDataManager.get().isRoomOwnerOrAdmin()) {
                // Among owners and admins, the button disappears once isAgree is set on the
                // attachment.
                if (attachment.isAgree) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            // When isApply is false, the line reports the user taking the mic and the button keeps
            // the hidden default from convert.
            span.append(BasicConfig.INSTANCE.getAppContext().getString(R.string.has_taken_the_mic));
        }

        tvContent.setText(span);
    }


    /**
     * Fills a join notice with the avatar, optional chat bubble, VIP nick and tag icons from the
     * JoinRoomInfo, then the in_room text. If the attachment is another class, the in_room text
     * still shows but avatar and nick get no data. A null JoinRoomInfo returns early and leaves
     * the content empty.
     */
    private void bindJoinRoom(ImageView ivAvatar, AnimatedGradientTextView tvNick, ChatRoomMessage item, HtmlTextView tvContent) {
        if (item.getAttachment() instanceof JoinRoomAttachment) {
            JoinRoomInfo joinRoomInfo = ((JoinRoomAttachment) item.getAttachment()).getJoinRoomInfo();
            if (joinRoomInfo == null) {
                return;
            }
            ImageLoader.loadCircleImage(joinRoomInfo.getAvatar(), ivAvatar, false, 80, 80);

            // A bubble URL replaces the default background asynchronously. The wider 31/20/31/21
            // dp padding is set at once, so the text is laid out for the bubble before the image
            // arrives.
            if (!TextUtils.isEmpty(joinRoomInfo.getChatBubbleUrl())){
                loadBubbleBackground(tvContent, item, joinRoomInfo.getChatBubbleUrl());
                tvContent.setPadding(DensityUtil.dp2px(31),
                        DensityUtil.dp2px(20),DensityUtil.dp2px(31),
                        DensityUtil.dp2px(21));
            }

            // applyVipNickStyle takes a VipInfo, so one is built that holds only the join notice's
            // level.
            VipInfo vipInfo = new VipInfo();
            vipInfo.setVipLevel(joinRoomInfo.getVipLevel());
            VipResourceUtils.applyVipNickStyle(tvNick,
                    vipInfo, true, R.color.color_white, joinRoomInfo.getNick());

            List<String> keys = new ArrayList<>();
            if (joinRoomInfo.getVipLevel() > 0){
                keys.add("vip");
            }
            keys.add("member_lv");
            keys.add("level");
            keys.add("badge");


            SpannableStringBuilder tempSb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder(joinRoomInfo.getNick()), keys, buildJoinRoomTags(joinRoomInfo));
            tvNick.setText(tempSb);

        }

        SpannableStringBuilder sb = new SpannableStringBuilder("");
        sb.append(mContext.getString(R.string.in_room));
        tvContent.setText(sb);
    }

    /**
     * Draws a lucky wheel notice on its own background: a direction mark, the member's 25 dp
     * avatar, the nick in bold colour, and text for second code 10801 or 10802, with a coin amount
     * added for 10802. With no member or another second code, only the background and padding are
     * applied and the text is empty.
     */
    private void bindLuckyWheel(ChatRoomMessage item, HtmlTextView tvContentRight) {

        LuckyWheelMessageAttachment attachment = (LuckyWheelMessageAttachment) item.getAttachment();
        tvContentRight.setBackgroundResource(R.drawable.bg_lucky_wheel_message);
        SpannableStringBuilder sbRight = new SpannableStringBuilder("");
        // A right-to-left mark in RTL, or a left-to-right mark otherwise, is placed before the
        // avatar and before the coin icon.
        String tag = isRtl ? "\u200F" : "\u200E";

        if (attachment.luckyWheelMember != null) {
            String nickRed;
            int index;
            switch (attachment.getSecond()) {
                case 10801://开始通知
                    // Nicks longer than 8 characters are cut to 8 plus three dots, so a
                    // 10-character nick shows its first 8 followed by "...".
                    if (attachment.luckyWheelMember.getNick().length() > 8) {
                        nickRed = attachment.luckyWheelMember.getNick().substring(0, 8) + "...";
                    } else {
                        nickRed = attachment.luckyWheelMember.getNick();
                    }
                    sbRight.append(tag);

                    appendRemoteImage(sbRight, attachment.luckyWheelMember.getAvatar(), tvContentRight, 25, 25, true);

                    sbRight.append(nickRed);
                    // After appending, the nick occupies the last nickRed.length() characters,
                    // which gives the start of its colour and bold spans.
                    index = sbRight.toString().length() - nickRed.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);
                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sbRight.append(" ");
                    sbRight.append(mContext.getString(R.string.started_the_lucky_wheel));
                    sbRight.append("\n");

                    String msg = mContext.getString(R.string.join_now);
                    sbRight.append(msg);

                    index = sbRight.toString().length() - msg.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);

                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                case 10802://中奖通知
                    if (attachment.luckyWheelMember.getNick().length() > 8) {
                        nickRed = attachment.luckyWheelMember.getNick().substring(0, 8) + "...";
                    } else {
                        nickRed = attachment.luckyWheelMember.getNick();
                    }

                    sbRight.append(tag);
                    appendRemoteImage(sbRight, attachment.luckyWheelMember.getAvatar(), tvContentRight, 25, 25, true);

                    sbRight.append(nickRed);
                    index = sbRight.toString().length() - nickRed.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);

                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sbRight.append(" ");
                    sbRight.append(mContext.getString(R.string.win_the_lucky_wheel));
                    sbRight.append("\n");
                    sbRight.append(mContext.getString(R.string.get));
                    sbRight.append(" ");
                    sbRight.append(tag);

                    // The coin icon uses the local drawable helper, so it appears at once without
                    // a network load.
                    appendLocalImage(sbRight, R.drawable.ic_coin_mini);

                    // Concatenating with an empty string renders the win gold as decimal text,
                    // whose length sets the span start.
                    String winGold = attachment.luckyWheelMember.getWinGold() + "";
                    sbRight.append(winGold);

                    index = sbRight.toString().length() - winGold.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FDD846);

                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
            }
        }

        // The padding is set on every path, overriding the 10 dp default from convert.
        int luckyBagSideMargin = DensityUtil.dp2px(31);
        tvContentRight.setPadding(luckyBagSideMargin,
                DensityUtil.dp2px(20),luckyBagSideMargin,
                DensityUtil.dp2px(21));
        tvContentRight.setText(sbRight);
    }

    /**
     * Draws a lucky bag notice. 1070 shows the sender's avatar, nick and the bag amount with a
     * coin icon. 1071 shows who received how much from whose bag, using a three-part string around
     * the names. Another code, a null bag info, a null receiving member or fewer than three parts
     * leaves only the background, padding and empty text.
     */
    private void bindLuckyBag(ChatRoomMessage item, HtmlTextView tvContentRight) {

        LuckyBagMessageAttachment attachment = (LuckyBagMessageAttachment) item.getAttachment();


        tvContentRight.setBackgroundResource(R.drawable.bg_lucky_bag_message);
        String tag = isRtl ? "\u200F" : "\u200E";


        SpannableStringBuilder sbRight = new SpannableStringBuilder("");


        if (attachment.luckyBagInfo != null) {

            String nickRed;

            int index;

            switch (attachment.getSecond()) {
                case 1070://红包
                    // Names here are cut at 10 characters, not the lucky wheel's 8.
                    if (attachment.luckyBagInfo.getNick().length() > 10) {
                        nickRed = attachment.luckyBagInfo.getNick().substring(0, 10) + "...";
                    } else {
                        nickRed = attachment.luckyBagInfo.getNick();
                    }
                    sbRight.append(tag);

                    appendRemoteImage(sbRight, attachment.luckyBagInfo.getAvatar(), tvContentRight, 25, 25, true);

                    sbRight.append(nickRed);
                    index = sbRight.toString().length() - nickRed.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);
                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sbRight.append("  ");
                    sbRight.append(mContext.getString(R.string.Send_world_lucky_bag));
                    sbRight.append("  ");
                    sbRight.append(tag);
                    appendLocalImage(sbRight, R.drawable.ic_coin_mini);
                    String amount = attachment.luckyBagInfo.getAmount() + "";
                    sbRight.append(amount);
                    index = sbRight.toString().length() - amount.length();
                    setColor(sbRight, index, sbRight.toString().length(), R.color.color_FDD846);
                    sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                case 1071://领取红包
                    IMChatRoomMember info = attachment.member;
                    if (info != null) {
                        // The parts from StringResUtil.getStringArray are used in order: part 0
                        // before the receiver, part 1 before the gold, and part 2 before the bag
                        // owner's avatar and nick.
                        String[] receiveBagStrings = StringResUtil.getStringArray(R.string.recive_luck_bag);
                        if (receiveBagStrings.length >= 3) {
                            String sb1 = attachment.luckyBagInfo.getNick();
                            if (sb1.length() > 10) {
                                sb1 = sb1.substring(0, 10) + "...";
                            }
                            // The length of goldNumber is read to place its span, so this code
                            // needs it set.
                            String goldNumber = attachment.goldNumber;
                            String nickGreen = info.getNick();
                            if (nickGreen.length() > 10) {
                                nickGreen = nickGreen.substring(0, 10) + "...";
                            }
                            sbRight.append(tag);
                            sbRight.append(receiveBagStrings[0]);

                            appendRemoteImage(sbRight, info.getAvatar(), tvContentRight, 25, 25, true);
                            sbRight.append(nickGreen);
                            index = sbRight.toString().length() - nickGreen.length();
                            setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);
                            sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                            sbRight.append(" ").append(receiveBagStrings[1]).append(" ");
                            sbRight.append(tag);
                            appendLocalImage(sbRight, R.drawable.ic_coin_mini);
                            sbRight.append(goldNumber);
                            index = sbRight.toString().length() - goldNumber.length();
                            setColor(sbRight, index, sbRight.toString().length(), R.color.color_FDD846);
                            sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            sbRight.append(" ");
                            sbRight.append(receiveBagStrings[2]);
                            sbRight.append(" ");

                            appendRemoteImage(sbRight, attachment.luckyBagInfo.getAvatar(), tvContentRight, 25, 25, true);

                            sbRight.append(sb1);
                            index = sbRight.toString().length() - sb1.length();
                            setColor(sbRight, index, sbRight.toString().length(), R.color.color_FFE65E);
                            sbRight.setSpan(new StyleSpan(Typeface.BOLD), index, sbRight.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    break;
            }
        }

        int luckyBagSideMargin = DensityUtil.dp2px(31);
        tvContentRight.setPadding(luckyBagSideMargin,
                DensityUtil.dp2px(20),luckyBagSideMargin,
                DensityUtil.dp2px(21));

        tvContentRight.setText(sbRight);

    }

    /**
     * Inserts an image by appending the 17-character word label_placeholder and covering exactly
     * those characters with a RemoteImageSpan. start + 17 relies on that length: a builder of 10
     * characters grows to 27, and the span covers 10 to 27. A space follows so later text does not
     * touch the image. Width and height arrive in dp and are converted to pixels.
     */
    private void appendRemoteImage(SpannableStringBuilder builder, String url, HtmlTextView tvContentRight, int width, int height, boolean useRightSpan){
        builder.append("label_placeholder");
        int messageLength = builder.toString().length();
        int start = messageLength - "label_placeholder".length();

        RemoteImageSpan span = new RemoteImageSpan(mContext, url
                , tvContentRight, useRightSpan);
        span.setWidth(ScreenUtils.dip2px(mContext, width));
        span.setHeight(ScreenUtils.dip2px(mContext, height));

        builder.setSpan(span, start, start + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
    }

    /**
     * Same placeholder technique as appendRemoteImage, but with a drawable resource. Versions
     * above API 29 (API 30 and later) centre-align the icon; older versions align it to the
     * baseline.
     */
    private void appendLocalImage(SpannableStringBuilder builder, @DrawableRes int resId){
        builder.append("label_placeholder");
        int messageLength = builder.toString().length();
        int start = messageLength - "label_placeholder".length();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ImageSpan span =new ImageSpan(mContext, resId, ImageSpan.ALIGN_CENTER);

            builder.setSpan(span, start, start + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ImageSpan(mContext, resId, ImageSpan.ALIGN_BASELINE), start
                    , start + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(" ");
    }

    /**
     * Shows a face result. It creates the FaceResultView once per row and binds sender info the
     * way bindPicture does. It also sets the member's chat bubble or the default background on the
     * face view, then hands the whole attachment to setSvgaData.
     */
    private void bindFaceResult(BaseViewHolder helper, ImageView imageView
            , AnimatedGradientTextView textView, ChatRoomMessage item) {

        CommonFaceAttachment messageAttachment = (CommonFaceAttachment) item.getAttachment();
        // Looking up by id finds a view added on an earlier bind of this row, so creation below
        // happens only once per row view.
        FaceResultView faceResultView = helper.getView(R.id.view_face_result);
        if (faceResultView == null) {
            faceResultView = new FaceResultView(mContext);
            faceResultView.setId(R.id.view_face_result);

            // The new view is 90 by 90 dp, placed after the avatar and below the nick with a 3 dp
            // top margin and a 4 dp start margin; its constraints name ids from the row layout.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ScreenUtils.dip2px(mContext, 90),
                    ScreenUtils.dip2px(mContext, 90));

            faceResultView.setVisibility(View.VISIBLE);
            layoutParams.startToEnd = R.id.iv_avatar;
            layoutParams.topToBottom = R.id.tv_nick;
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 3);
            layoutParams.setMarginStart(ScreenUtils.dip2px(mContext, 4));

            // 添加新的布局到最顶层
            ((ViewGroup) helper.itemView).addView(faceResultView, layoutParams);

        }
        // Tagged with the message so a pending bubble load is applied only while this view still
        // shows the same message.
        faceResultView.setTag(item);
        faceResultView.setVisibility(View.VISIBLE);

        IMChatRoomMember imChatRoomMember = messageAttachment.member;

        if (imChatRoomMember == null) {
            // Without a member, the face view gets the default background and no bubble, and its
            // padding is left as it was.
            faceResultView.setBackgroundResource(R.drawable.bg_white_alpha10_corner8);
            ChatRoomMessageExtension extension = item.getChatRoomMessageExtension();
            String avatar;
            String nick;
            if (extension == null) {
                nick = mContext.getString(R.string.me);
            } else {
                if (extension.getSenderExtension() == null) {
                    avatar = extension.getSenderAvatar();
                } else {
                    avatar = extension.getSenderExtension().get("avatar") + "";
                }
                if (extension.getSenderExtension() == null) {
                    nick = extension.getSenderNick();
                } else {
                    nick = extension.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadCircleImage(avatar, imageView, false, 80, 80);
            }

            VipResourceUtils.applyVipNickStyle(textView,
                    null, true, R.color.color_white, nick);

        } else {

            // With a bubble URL, the face view's old background stays until the image loads. The
            // 20/15/20/15 dp padding is set in both cases.
            if (!TextUtils.isEmpty(imChatRoomMember.getChatBubbleUrl())){
                loadBubbleBackground(faceResultView, item, imChatRoomMember.getChatBubbleUrl());
            } else {
                faceResultView.setBackgroundResource(R.drawable.bg_white_alpha10_corner8);
            }
            faceResultView.setPadding(DensityUtil.dp2px(20),
                    DensityUtil.dp2px(15), DensityUtil.dp2px(20),
                    DensityUtil.dp2px(15));

            List<String> keys = new ArrayList<>();
            if (imChatRoomMember.getVipInfo() != null){
                keys.add("vip");
            }
            keys.add("member_lv");
            keys.add("level");
            keys.add("badge");

            ImageLoader.loadCircleImage(imChatRoomMember.getAvatar(), imageView, false, 80, 80);
            VipResourceUtils.applyVipNickStyle(textView,
                    imChatRoomMember.getVipInfo(), true, R.color.color_white,imChatRoomMember.getNick());
            SpannableStringBuilder sb = UserTagUtils.appendUserTags(textView, new SpannableStringBuilder(imChatRoomMember.getNick()), keys, buildMemberTags(imChatRoomMember));
            textView.setText(sb);
        }

        // setSvgaData runs last, after visibility, background and padding are settled.
        faceResultView.setSvgaData(messageAttachment);
    }

    /**
     * Binds a text message. ChatMsgAttachment messages take sender data from the attachment's
     * member; others take it from the message extension, as in bindPicture. The content is shown
     * as plain text, or nothing when empty.
     */
    private void bindText(ImageView ivAvatar, AnimatedGradientTextView tvNick, ChatRoomMessage item, HtmlTextView tvContent) {
        if (item.getAttachment() instanceof ChatMsgAttachment) {

            IMChatRoomMember imChatRoomMember = ((ChatMsgAttachment) item.getAttachment()).getMember();

            // A ChatMsgAttachment with a null member leaves avatar and nick without data, though
            // the content below is still shown.
            if (imChatRoomMember != null) {

                if (!TextUtils.isEmpty(imChatRoomMember.getChatBubbleUrl())){
                    loadBubbleBackground(tvContent, item, imChatRoomMember.getChatBubbleUrl());
                    tvContent.setPadding(DensityUtil.dp2px(31),
                            DensityUtil.dp2px(20),DensityUtil.dp2px(31),
                            DensityUtil.dp2px(21));
                }

                List<String> keys = new ArrayList<>();
                if (imChatRoomMember.getVipInfo() != null){
                    keys.add("vip");
                }
                keys.add("member_lv");
                keys.add("level");
                keys.add("badge");

                ImageLoader.loadCircleImage(imChatRoomMember.getAvatar(), ivAvatar, false, 80, 80);
                VipResourceUtils.applyVipNickStyle(tvNick,imChatRoomMember.getVipInfo(), true, R.color.color_white,imChatRoomMember.getNick());

                // Prefixing with an empty string turns a null nick into the text "null" instead of
                // passing null to the builder.
                SpannableStringBuilder sb = UserTagUtils.appendUserTags(tvNick, new SpannableStringBuilder("" + imChatRoomMember.getNick()), keys, buildMemberTags(imChatRoomMember));
                tvNick.setText(sb);
            }
        } else {
            ChatRoomMessageExtension extension = item.getChatRoomMessageExtension();
            String avatar;
            String nick;
            if (extension == null) {
                nick = mContext.getString(R.string.me);
            } else {
                if (extension.getSenderExtension() == null) {
                    avatar = extension.getSenderAvatar();
                } else {
                    avatar = extension.getSenderExtension().get("avatar") + "";
                }
                if (extension.getSenderExtension() == null) {
                    nick = extension.getSenderNick();
                } else {
                    nick = extension.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadCircleImage(avatar, ivAvatar, false, 80, 80);
            }
            VipResourceUtils.applyVipNickStyle(tvNick,
                    null, true, R.color.color_white, nick);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(item.getContent())) {
            sb.append(item.getContent());
        }
        tvContent.setText(sb);
    }

    /**
     * Picks a box by orientation: portrait is 75 by 100 dp, landscape 100 by 75, and square 100 by
     * 100. For example, 1080 wide by 1920 high gives 75 by 100 dp. The layout params object is
     * changed in place, and the same pixel size is passed to the loader.
     */
    private void loadPicture(String url, int width, int height, ImageView imageView) {
        int viewWidth = 100;
        int viewHeight = 100;
        if (width < height) {
            viewWidth = 75;
            viewHeight = 100;
        } else if (width > height) {
            viewWidth = 100;
            viewHeight = 75;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(mContext, viewHeight);
        layoutParams.width = ScreenUtils.dip2px(mContext, viewWidth);
        ImageLoader.loadCornerImageSized(imageView, url, R.dimen.dp_8, false, layoutParams.width, layoutParams.height);
    }

    /**
     * Adds a colour span from index up to length, which is an end offset rather than a count. A
     * negative index adds nothing.
     */
    private void setColor(SpannableStringBuilder sb, int index, int length, int resId) {
        if (index >= 0) {
            sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(resId)),
                    index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Builds a colour list for SpanUtils.buildSpannable: the system_information header, an empty
     * entry, then the notice text chosen by actionType 153 to 156. Any other actionType leaves
     * only the header. All entries share one colour value.
     */
    private void bindSystemNotice(int actionType, RoomQueueMsgAttachment attachment, HtmlTextView tvContent) {
        attachment.getUid();
        List transitNickList = new ArrayList<>();
        transitNickList.add(SpanUtils.createColorMap(
                mContext.getString(R.string.system_information), 0xFF2FFFF9));

        switch (actionType) {
            case 153:
                transitNickList.add(SpanUtils.createColorMap("", 0xFF2FFFF9));
                transitNickList.add(SpanUtils.createColorMap(
                        mContext.getString(R.string.chat_zone_closed), 0xFF2FFFF9));
                break;
            case 154:
                transitNickList.add(SpanUtils.createColorMap("", 0xFF2FFFF9));
                transitNickList.add(SpanUtils.createColorMap(
                        mContext.getString(R.string.chat_zone_turned_on), 0xFF2FFFF9));
                break;
            case 155:
                transitNickList.add(SpanUtils.createColorMap("", 0xFF2FFFF9));
                transitNickList.add(SpanUtils.createColorMap(
                        mContext.getString(R.string.room_owner_has_banned_lowvalue_gifts), 0xFF2FFFF9));
                break;
            case 156:
                transitNickList.add(SpanUtils.createColorMap("", 0xFF2FFFF9));
                transitNickList.add(SpanUtils.createColorMap(
                        mContext.getString(R.string.room_owner_triggered_lowvalue_gifts), 0xFF2FFFF9));
                break;
        }

        tvContent.setText(SpanUtils.buildSpannable(transitNickList));
    }

    /**
     * Resolves a tap from the view's tagged message, and tips are ignored. For custom messages,
     * the attachment's first code either names the user account to open or sends a picture,
     * mic-agree or lucky wheel tap to the listener and returns. Without an account, the sender's
     * account is used, and onUserClick fires only for taps outside tv_content.
     */
    @Override
    public void onClick(View view) {
        // A view with no tag gives null and the tap is ignored.
        ChatRoomMessage msg = (ChatRoomMessage) view.getTag();
        if (msg != null && msg.getMsgType() != MsgTypeEnum.tip) {
            String account = null;
            if (msg.getMsgType() == MsgTypeEnum.custom) {
                IMCustomAttachment attachment = null;
                // Same protobuf-to-GiftAttachment rebuild as in convert, so the gift cases below
                // can read the receive info.
                if (msg.getAttachment() instanceof ProtobufGiftAttachment) {
                    ProtobufGiftAttachment gift = (ProtobufGiftAttachment) msg.getAttachment();
                    attachment = new GiftAttachment(gift.getFirst(), gift.getSecond());
                    ((GiftAttachment) attachment).setUid(gift.getUid() + "");
                    ((GiftAttachment) attachment).setGiftRecieveInfo(gift.getGiftRecieveInfo());
                } else {
                    attachment = (IMCustomAttachment) msg.getAttachment();
                }

                // Codes with no case, and 2 or 47 when the tap is not on their button or picture
                // or no listener is set, leave the account null and go to the sender fallback.
                switch (attachment.getFirst()) {

                    case 32:
                        account = ((PublicChatRoomAttachment) attachment).getUid() + "";
                        break;
                    case 91:
                        account = ((CommonFaceAttachment) attachment).getUid() + "";
                        break;
                    case 9:
                        account = ((FaceAttachment) attachment).getUid() + "";
                        break;
                    case 37:
                        // Under 37, only second codes 377, 378 and 379 set an account; other
                        // second codes use the sender fallback.
                        if (attachment.getSecond() == 377) {
                            account = ((GiftAttachment) attachment).getGiftRecieveInfo().getUid() + "";
                        } else if (attachment.getSecond() == 378) {
                            account = ((GiftAttachment) attachment).getGiftRecieveInfo().getUid() + "";
                        } else if (attachment.getSecond() == 379) {
                            account = ((GiftAttachment) attachment).getGiftRecieveInfo().getUid() + "";
                        }
                        break;
                    case 39:
                    case 43:
                    case 104:
                        account = ((GiftAttachment) attachment).getGiftRecieveInfo().getUid() + "";
                        break;
                    case 2:
                        // Only a tap on the agree button of a second code 24 message reaches the
                        // listener, with the original attachment cast to ApplyUpMicAttachment.
                        if (view.getId() == R.id.tv_agree &&
                                attachment.getSecond() == 24) {
                            if (listener != null) {
                                listener.onAttachmentClick((ApplyUpMicAttachment) msg.getAttachment());
                                return;
                            }
                        }
                        break;
                    case 47:
                        if (view.getId() == R.id.iv_picture) {
                            if (listener != null) {
                                listener.onTextClick(((PictureMsgAttachment) attachment).url);
                                return;
                            }
                        }
                        break;
                    case 111:
                        account = ((JoinRoomAttachment) attachment).getJoinRoomInfo().getUid() + "";
                        break;
                    // Under 1080, second code 10801 with a listener reports an empty-area tap.
                    // 10801 without a listener falls through to the account fallback, and every
                    // other second code ends the tap here.
                    case 1080:
                        if (attachment.getSecond() == 10801) {
                            if (listener != null) {
                                listener.onEmptyAreaClick();
                                return;
                            }
                            break;
                        }
                        return;
                }
            }

            // An empty or "0" account counts as not found, so the message sender's account is
            // tried. If that is also empty or "0", the tap is dropped.
            if (TextUtils.isEmpty(account) || account.equals("0")) {
                account = msg.getFromAccount();
            }
            if (TextUtils.isEmpty(account) || account.equals("0")) {
                return;
            }
            if (listener == null) {
                return;
            }

            // Taps on tv_content stop here without opening a user. Long.parseLong expects the
            // account to be a decimal number.
            if (view.getId() != R.id.tv_content) {
                listener.onUserClick(Long.parseLong(account));
            }
        }
    }

    /**
     * Copies a text message's content to the clipboard under the label LabelMsg and shows a toast;
     * returning true consumes the long press. Other types return false, so the press is not
     * consumed. A null content is copied as the text "null".
     */
    @Override
    public boolean onLongClick(View view) {
        ChatRoomMessage message = (ChatRoomMessage) view.getTag();
        if (message == null) {
            return false;
        }
        if (message.getMsgType() == MsgTypeEnum.text) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("LabelMsg", "" + message.getContent()));

            SingleToast.showShort(BasicConfig.INSTANCE.getAppContext().getString(R.string.copy_success));
            return true;
        }

        return false;
    }

    /**
     * Each time a row is attached to the window, its nickname animation is resumed; a row without
     * a nick view is skipped.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AnimatedGradientTextView view = holder.getView(R.id.tv_nick);

        if (view != null) {
            view.resumeAnimation();
        }
    }


}
