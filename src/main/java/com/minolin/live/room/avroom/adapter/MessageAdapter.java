/*
 * Renders a chat room's message list, binding each ChatRoomMessage into one shared row layout. The
 * row holds an avatar, a nickname, a badge strip, a content text view, a picture view and a
 * face-result container. convert first resets all of these views, then branches on the message
 * type and, for custom messages, on the attachment's first and second codes. Each branch hands off
 * to a bind method that fills the header and a spannable or HTML body. Badge data flows from
 * buildMemberBadges or buildUserBadges into BadgeSpanHelper. Taps reach onClick through view tags
 * and go to the listener set by setListener, while addData appends batches and trims old history.
 */
package com.minolin.live.room.avroom.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.language.MultiLanguages;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.im.custom.bean.ChangeMicNumMsgAttachment;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.FaceAttachment;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.LuckyGiftAttachment;
import com.minolin.core.im.custom.bean.PictureMsgAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.im.custom.bean.PublicChatRoomAttachment;
import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.im.custom.bean.RoomRuleAttachment;
import com.minolin.core.im.custom.bean.RoomTipAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.face.FaceInfo;
import com.minolin.core.room.face.FaceReceiveInfo;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ColoredTextUtils;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.HtmlUtils;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.ui.widget.FaceResultView;
import com.minolin.live.ui.widget.RemoteImageSpan;
import com.minolin.live.utils.BadgeSpanHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.ResourceUtils;
import com.minolin.live.utils.VipUtils;
import com.minolin.live.view.htmlTextView.HtmlTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every message type shares one layout, so rows differ only by which views convert shows and what
 * the bind methods put in them. The adapter is also the click listener for the avatar, nick, badge
 * and picture views of every row.
 */
public class MessageAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> implements View.OnClickListener {
    /**
     * Scratch value used only inside onClick. It is cleared at the start of each tap, filled from
     * the attachment or the sender account, and parsed with Long.valueOf before it reaches the
     * listener.
     */
    private String clickedUid;
    private String emptyText = "";
    /**
     * Receives user ids through onIdEvent and picture URLs through onTextEvent. While it is null,
     * taps are resolved but nothing is reported.
     */
    private MessageView.RoomMessageListener listener;

    /**
     * Builds the map that BadgeSpanHelper.buildBadges reads by key. The keys "vip", "level" and
     * "badge" match the strings the callers put in their keyList. "vip" is added only when VIP
     * info exists. "level" and "badge" are added unconditionally.
     */
    private HashMap<String, Object> buildMemberBadges(IMChatRoomMember chatRoomMember) {
        HashMap<String, Object> badges = new HashMap<String, Object>();
        if (chatRoomMember.getVipInfo() != null) {
            // VIP标识
            BadgeSpanHelper.VipBadge vipBadge = new BadgeSpanHelper.VipBadge();
            // getVipInfo is dereferenced only inside the null check, so members without VIP data
            // skip this entry entirely.
            vipBadge.level = chatRoomMember.getVipInfo().getVipLevel();
            vipBadge.width = DensityUtil.dp2px(18f);
            vipBadge.height = DensityUtil.dp2px(18f);
            badges.put("vip", vipBadge);
        }
        // 等级标识
        BadgeSpanHelper.LevelBadge levelBadge = new BadgeSpanHelper.LevelBadge();
        // Two image URLs go into the list in a fixed order, experience first and charm second,
        // with no null check on either. The level badge is sized 33x15 dp.
        levelBadge.urls = new ArrayList<String>();
        levelBadge.urls.add(chatRoomMember.getExperLevelUrl());
        levelBadge.urls.add(chatRoomMember.getCharmLevelUrl());
        levelBadge.width = DensityUtil.dp2px(33f);
        levelBadge.height = DensityUtil.dp2px(15f);
        badges.put("level", levelBadge);
        // 勋章标识
        BadgeSpanHelper.MedalBadge badgeBadge = new BadgeSpanHelper.MedalBadge();
        // Medal list taken straight from the member for the 18x18 dp medal badge.
        badgeBadge.medals = chatRoomMember.getMedalList();
        badgeBadge.width = DensityUtil.dp2px(18f);
        badgeBadge.height = DensityUtil.dp2px(18f);
        badges.put("badge", badgeBadge);
        return badges;
    }

    /**
     * Same keys and sizes as buildMemberBadges, but fed from a UserInfo. The level images come
     * from getExperLevelPic and getCharmLevelPic. The gift binders use this one because the gift
     * sender arrives as a UserInfo rather than as a room member.
     */
    private HashMap<String, Object> buildUserBadges(UserInfo chatRoomMember) {
        HashMap<String, Object> badges = new HashMap<String, Object>();
        if (chatRoomMember.getVipInfo() != null) {
            // VIP标识
            BadgeSpanHelper.VipBadge vipBadge = new BadgeSpanHelper.VipBadge();
            vipBadge.level = chatRoomMember.getVipInfo().getVipLevel();
            vipBadge.width = DensityUtil.dp2px(18f);
            vipBadge.height = DensityUtil.dp2px(18f);
            badges.put("vip", vipBadge);
        }
        // 等级标识
        BadgeSpanHelper.LevelBadge levelBadge = new BadgeSpanHelper.LevelBadge();
        levelBadge.urls = new ArrayList<String>();
        levelBadge.urls.add(chatRoomMember.getExperLevelPic());
        levelBadge.urls.add(chatRoomMember.getCharmLevelPic());
        levelBadge.width = DensityUtil.dp2px(33f);
        levelBadge.height = DensityUtil.dp2px(15f);
        badges.put("level", levelBadge);
        // 勋章标识
        BadgeSpanHelper.MedalBadge badgeBadge = new BadgeSpanHelper.MedalBadge();
        badgeBadge.medals = chatRoomMember.getMedalList();
        badgeBadge.width = DensityUtil.dp2px(18f);
        badgeBadge.height = DensityUtil.dp2px(18f);
        badges.put("badge", badgeBadge);
        return badges;
    }

    /**
     * BaseQuickAdapter inflates this single layout for every row and passes the holder to convert.
     */
    public MessageAdapter() {
        super(R.layout.list_item_chatrrom_msg);
    }

    /**
     * Holders are recycled, so the first block puts every view back to its default before any
     * branch runs. That means white text, empty nick, badge and content text, a hidden picture and
     * face container, and the default background with 10 dp padding. The VIP branches in the bind
     * methods change colours, backgrounds and padding. Without this reset, those changes would
     * carry over to whatever message is bound into the same holder next.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomMessage message) {
        // A null item returns before any view is touched.
        if (message == null) {
            return;
        }
        ImageView ivAvatar = baseViewHolder.getView(R.id.iv_avatar);
        TextView tvNick = baseViewHolder.getView(R.id.tv_nick);
        TextView tvIcon = baseViewHolder.getView(R.id.tv_icon);
        // The message itself goes into each clickable view's tag. The shared onClick reads it back
        // from the tapped view instead of looking up an adapter position.
        ivAvatar.setTag(message);
        tvNick.setTag(message);
        tvIcon.setTag(message);
        ivAvatar.setOnClickListener(this);
        tvNick.setOnClickListener(this);
        tvIcon.setOnClickListener(this);
        // The nick colour is reset here because the VIP branches replace it with
        // VipUtils.getNickColor.
        tvNick.setTextColor(mContext.getResources().getColor(R.color.white));
        tvNick.setText("");
        tvIcon.setText("");

        HtmlTextView tvContent = baseViewHolder.getView(R.id.tv_content);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText("");

        RoundedImageView ivPicture = baseViewHolder.getView(R.id.iv_picture);
        // Hidden by default. Only the first-code-47 branch shows the picture view.
        ivPicture.setVisibility(View.GONE);
        ivPicture.setTag(message);
        ivPicture.setOnClickListener(this);

        ConstraintLayout constraintLayout = baseViewHolder.getView(R.id.bg_faceResultView);
        FaceResultView faceResultView = baseViewHolder.getView(R.id.faceResultView);
        // Hidden by default. Only the first-code-91 branch shows the face container. Its
        // background is reset as well because bindFaceResultMessage may swap in a VIP background.
        constraintLayout.setVisibility(View.GONE);
        constraintLayout.setTag(message);
        constraintLayout.setBackgroundResource(R.drawable.bg_white_alpha10_corner8);

        tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
        tvContent.setBackgroundResource(R.drawable.bg_white_alpha10_corner8);
        // 10 dp on every side. The VIP paths enlarge this to 20/25 dp, so it has to be restored on
        // each bind.
        int padding = DensityUtil.dp2px(10f);
        tvContent.setPadding(padding, padding, padding, padding);

        // Tip messages show only the content line, with their own text colour and background and
        // no header views.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            ivAvatar.setVisibility(View.GONE);
            tvNick.setVisibility(View.GONE);
            tvIcon.setVisibility(View.GONE);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.color_2FFFF9));
            tvContent.setText(message.getContent());
            tvContent.setBackgroundResource(R.drawable.bg_black_alpha30_corner8);
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvNick.setVisibility(View.VISIBLE);
            tvIcon.setVisibility(View.VISIBLE);
            bindTextMessage(ivAvatar, tvNick, tvIcon, message, tvContent);
        } else if (message.getMsgType() == MsgTypeEnum.notification) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvNick.setVisibility(View.VISIBLE);
            tvIcon.setVisibility(View.VISIBLE);
            bindRoomMemberIn(ivAvatar, tvNick, tvIcon, message, tvContent);
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvNick.setVisibility(View.VISIBLE);
            tvIcon.setVisibility(View.VISIBLE);
            IMCustomAttachment customAttachment = null;
            // A protobuf gift is rewrapped as a GiftAttachment carrying the same first/second
            // codes, uid and receive info. This lets the code-104 binders cast to GiftAttachment
            // without a separate path. onClick repeats the same conversion.
            if (message.getAttachment() instanceof ProtobufGiftAttachment) {
                ProtobufGiftAttachment attachment = (ProtobufGiftAttachment) message.getAttachment();
                customAttachment = new GiftAttachment(attachment.getFirst(), attachment.getSecond());
                ((GiftAttachment) customAttachment).setUid("" + attachment.getUid());
                ((GiftAttachment) customAttachment).setGiftRecieveInfo(attachment.getGiftRecieveInfo());
            } else {
                // Assumes every other custom attachment implements IMCustomAttachment. If the
                // attachment is null, the getFirst call below throws.
                customAttachment = (IMCustomAttachment) message.getAttachment();
            }
            // For this code the header stays visible and the content stays blank from the reset.
            // onClick still reads the uid through RoomTipAttachment.
            if (customAttachment.getFirst() == 2) {
                // room tip messages show no content here
            } else if (customAttachment.getFirst() == 104 && customAttachment.getSecond() == 1041) {
                // Only seconds 1041 and 1042 under first code 104 get a body. Any other second
                // under 104 matches none of the later checks and shows just the header over empty
                // content.
                bindGiftSend(ivAvatar, tvNick, tvIcon, tvContent, customAttachment);
            } else if (customAttachment.getFirst() == 104 && customAttachment.getSecond() == 1042) {
                bindGiftSentEvery(ivAvatar, tvNick, tvIcon, tvContent, customAttachment);
            } else if (customAttachment.getFirst() == 9) {
                // Face attachments render their result images as inline spans in the content view.
                bindFaceReceive(ivAvatar, tvNick, tvIcon, tvContent, message);
            } else if (customAttachment.getFirst() == 18 || customAttachment.getFirst() == 19) {
                // these types show no content here
            } else if (customAttachment.getFirst() == 4) {
                // For first code 4 the header is hidden. Text appears only when the attachment
                // really is a RoomRuleAttachment; otherwise the content stays empty.
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                if (customAttachment instanceof RoomRuleAttachment) {
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.color_FFFFE300));
                    tvContent.setText(((RoomRuleAttachment) customAttachment).getRule());
                }
            } else if (customAttachment.getFirst() == 8) {
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                // The second code is passed separately. bindRoomQueue uses it to choose the
                // notice, and this line assumes the attachment is a RoomQueueMsgAttachment.
                bindRoomQueue(customAttachment.getSecond(), (RoomQueueMsgAttachment) customAttachment, tvContent);
            } else if (customAttachment.getFirst() == 32) {
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                // Header hidden. The whole body is coloured by the attachment's own colour string.
                bindPublicChatRoom(customAttachment, tvContent);
            } else if (customAttachment.getFirst() == 34 && customAttachment.getSecond() == 2) {
                //中奖消息
                ivAvatar.setVisibility(View.GONE);
                // Only second 2 under first code 34 reaches here. Any other second under 34 falls
                // through to a header with empty content.
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                bindLuckyGift(customAttachment, tvContent);
            } else if (customAttachment.getFirst() == 35) {
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                // Under first code 35 only second 1 fills the content. Every other second gives a
                // headerless row with an empty bubble.
                if (customAttachment.getSecond() == 1) {
                    bindRoomHtmlText((RoomHtmlTextAttachment) customAttachment, tvContent);
                }
            } else if (customAttachment.getFirst() == 10000) {
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                // Differs from the first-code-35 path only in that the HTML passes through
                // HtmlUtils.format before rendering.
                bindRoomHtmlTextWithLinks((RoomHtmlTextAttachment) customAttachment, tvContent);
            } else if (customAttachment.getFirst() == 46) {
                // Header hidden and nothing bound, so the row is the empty content bubble left by
                // the reset.
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
            } else if (customAttachment.getFirst() == 47) {
                // The content view is hidden so only the picture shows under the header.
                // bindPictureMessage sizes and loads the picture.
                tvContent.setVisibility(View.GONE);
                ivPicture.setVisibility(View.VISIBLE);
                bindPictureMessage(ivAvatar, tvNick, tvIcon, message, ivPicture);
            } else if (customAttachment.getFirst() == 91) {
                // The text bubble is replaced by the face-result container, which
                // bindFaceResultMessage styles and fills.
                tvContent.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.VISIBLE);
                bindFaceResultMessage(ivAvatar, tvNick, tvIcon, constraintLayout,faceResultView, message);
            } else if (customAttachment.getFirst() == 48) {
                // Header hidden. The body is one of three fixed strings chosen by the mic count.
                ivAvatar.setVisibility(View.GONE);
                tvNick.setVisibility(View.GONE);
                tvIcon.setVisibility(View.GONE);
                bindMicNumChange(message, tvContent);
            }
        } else {
            // Any other message type shows no header. The content view stays visible but empty
            // from the reset.
            ivAvatar.setVisibility(View.GONE);
            tvNick.setVisibility(View.GONE);
            tvIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a tap into a user id. For the custom codes listed below, the uid comes from the
     * attachment; gift codes read it from the receive info. If nothing is found, or the result is
     * "0", the sender account is used instead. A tap on the picture of a first-code-47 message
     * reports the image URL instead and stops.
     */
    @Override
    public void onClick(View v) {
        // The field lives across taps, so it is cleared first. Otherwise a code that sets nothing
        // would report the previous tap's uid.
        clickedUid = null;
        ChatRoomMessage message = (ChatRoomMessage) v.getTag();
        if (message == null) {
            return;
        }
        // Tip rows have no sender, so taps on them report nothing.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return;
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            IMCustomAttachment customAttachment = null;
            // Same rewrap as in convert. Without it, a protobuf gift would fail the GiftAttachment
            // cast in the code-104 branch.
            if (message.getAttachment() instanceof ProtobufGiftAttachment) {
                ProtobufGiftAttachment attachment = (ProtobufGiftAttachment) message.getAttachment();
                customAttachment = new GiftAttachment(attachment.getFirst(), attachment.getSecond());
                ((GiftAttachment) customAttachment).setUid("" + attachment.getUid());
                ((GiftAttachment) customAttachment).setGiftRecieveInfo(attachment.getGiftRecieveInfo());
            } else {
                customAttachment = (IMCustomAttachment) message.getAttachment();
            }
            if (customAttachment.getFirst() == 2) {
                // Each branch prefixes the uid with "" to make a string. Codes not listed here
                // leave clickedUid null, which leads to the sender-account fallback below.
                clickedUid = "" + ((RoomTipAttachment) customAttachment).getUid();
            } else if (customAttachment.getFirst() == 32) {
                clickedUid = "" + ((PublicChatRoomAttachment) customAttachment).getUid();
            } else if (customAttachment.getFirst() == 104) {
                // Any second under first code 104 reads the uid from the gift receive info.
                clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
            } else if (customAttachment.getFirst() == 37) {
                // Seconds 377, 378 and 379 resolve identically. Any other second under 37 leaves
                // the uid null.
                if (customAttachment.getSecond() == 377) {
                    clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
                } else if (customAttachment.getSecond() == 378) {
                    clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
                } else if (customAttachment.getSecond() == 379) {
                    clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
                }
            } else if (customAttachment.getFirst() == 39) {
                clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
            } else if (customAttachment.getFirst() == 43) {
                clickedUid = "" + (((GiftAttachment) customAttachment).getGiftRecieveInfo().getUid());
            } else if (customAttachment.getFirst() == 9) {
                clickedUid = "" + (((FaceAttachment) customAttachment).getUid());
            } else if (customAttachment.getFirst() == 91) {
                clickedUid = "" + (((CommonFaceAttachment) customAttachment).getUid());
            } else if (customAttachment.getFirst() == 47) {
                // Only the picture view triggers the URL event. Taps on the avatar or nick of a
                // picture message fall through to the sender-account fallback.
                if (v.getId() == R.id.iv_picture && listener != null) {
                    listener.onTextEvent(((PictureMsgAttachment) customAttachment).url);
                    return;
                }
            }
        }
        // Worked case: an attachment uid of 0 becomes the string "0", which is rejected here, so
        // the message's from-account is used instead.
        if (TextUtils.isEmpty(clickedUid) || clickedUid.equals("0")) {
            clickedUid = message.getFromAccount();
        }
        // Checked again because the from-account can itself be empty or "0". Long.valueOf assumes
        // the value is all decimal digits and throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(clickedUid) && !clickedUid.equals("0")) {
            if (listener != null) {
                listener.onIdEvent(Long.valueOf(clickedUid));
            }
        }
    }

    /**
     * Renders the attachment's HTML unchanged. A null attachment leaves the content empty from the
     * reset.
     */
    private void bindRoomHtmlText(RoomHtmlTextAttachment attachment, HtmlTextView textView) {
        if (attachment == null) {
            return;
        }
        textView.setHtmlText(attachment.getHtml());
    }

    /**
     * Same as bindRoomHtmlText, except the HTML is first rewritten by HtmlUtils.format.
     */
    private void bindRoomHtmlTextWithLinks(RoomHtmlTextAttachment attachment, HtmlTextView textView) {
        if (attachment == null) {
            return;
        }
        textView.setHtmlText(HtmlUtils.format(attachment.getHtml()));
    }

    /**
     * @param spannableStringBuilder 追加图片的文本
     * @param url                    图片URL
     */
    private void appendImageSpan(SpannableStringBuilder spannableStringBuilder, String url, HtmlTextView textView) {
        // Appends a 17-character placeholder and covers exactly that range with a RemoteImageSpan,
        // so the placeholder text itself is never drawn. The hard-coded 17 must match the literal.
        // Example: appending to a builder of length 6 gives length 23, so the span runs from 6 to
        // 23.
        spannableStringBuilder.append("label_placeholder");
        int start = spannableStringBuilder.toString().length() - 17;
        int end = spannableStringBuilder.toString().length();

        RemoteImageSpan span = new RemoteImageSpan(mContext, url, textView);
        // Each inline image is a 62 dp square.
        span.setWidth(ScreenUtils.dip2px(mContext, 62));
        span.setHeight(ScreenUtils.dip2px(mContext, 62));
        spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The trailing space lies outside the exclusive-exclusive span. It separates consecutive
        // images and keeps later appends from joining the span's range.
        spannableStringBuilder.append(" ");
    }

    private void bindLuckyGift(IMCustomAttachment customAttachment, HtmlTextView tvContent) {
        // 哇塞，恭喜 XXX 通过赠送幸运礼物获得 XX倍 返币
        LuckyGiftAttachment luckyGiftAttachment = (LuckyGiftAttachment) customAttachment;
        // The sentence is built piece by piece. Each piece is coloured right after it is appended,
        // by measuring back from the current length.
        String userName = luckyGiftAttachment.getNick();
        // The multiplier is truncated to int before the suffix is added, so a proportion of 2.9
        // shows as "2倍".
        String proportion = (int) luckyGiftAttachment.getProportion() + "倍";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("哇塞，恭喜 ");
        // Range 0..6 covers the opening text exactly: five characters plus the trailing space.
        setColorSpan(spannableStringBuilder, 0, 6, R.color.white);
        spannableStringBuilder.append(userName);

        // Measuring back by the nick's length selects just the nick. Example: a length-6 builder
        // plus a 3-character nick gives length 9, so the span is 6..9. A null nick would make the
        // length call throw.
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - userName.length(), spannableStringBuilder.toString().length(), R.color.color_FFFFE300);
        spannableStringBuilder.append(" 通过赠送幸运礼物获得 ");
        // The 12 must equal the length of the phrase just appended, leading and trailing spaces
        // included.
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - 12, spannableStringBuilder.toString().length(), R.color.white);
        spannableStringBuilder.append(proportion);
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - proportion.length(), spannableStringBuilder.toString().length(), R.color.color_FFFFE300);
        spannableStringBuilder.append(" 返币");
        // The 3 covers the leading space and the two-character suffix.
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - 3, spannableStringBuilder.toString().length(), R.color.white);

        // Replaces the default background set by the reset in convert.
        tvContent.setBackgroundResource(R.drawable.ic_msg_bg_full_purple);
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Mic counts 9, 10 and 15 each map to a fixed string resource. Any other count sets empty
     * HTML.
     */
    private void bindMicNumChange(ChatRoomMessage message, HtmlTextView tvContent) {
        ChangeMicNumMsgAttachment numMsgAttachment = (ChangeMicNumMsgAttachment) message.getAttachment();
        switch (numMsgAttachment.micNum) {
            case 9:
                tvContent.setHtmlText(ResourceUtils.getString(R.string.room_type_toast1));
                break;
            case 10:
                tvContent.setHtmlText(ResourceUtils.getString(R.string.room_type_toast3));
                break;
            case 15:
                tvContent.setHtmlText(ResourceUtils.getString(R.string.room_type_toast5));
                break;
            default:
                tvContent.setHtmlText("");
                break;
        }
    }

    /**
     * Fills the header for a face result and gives the attachment to the FaceResultView. Sender
     * data is tried in order: the remote extension's "member" map, then the chat-room extension,
     * then a default avatar with the "me" label.
     */
    private void bindFaceResultMessage(ImageView ivAvatar, TextView tvNick,TextView tvIcon,ConstraintLayout constraintLayout, FaceResultView faceResultView, ChatRoomMessage message) {
        ViewGroup.LayoutParams layoutParams = faceResultView.getLayoutParams();
        // The layout params object is edited in place to a fixed 70x70 dp on every bind.
        layoutParams.height = ScreenUtils.dip2px(mContext, 70);
        layoutParams.width = ScreenUtils.dip2px(mContext, 70);

        Map<String, Object> extension = message.getRemoteExtension();
        // With no remote extension, the sender extension's "avatar" and "nick" keys take priority
        // over the plain sender avatar and nick.
        if (extension == null) {
            ChatRoomMessageExtension chatRoomMessage = message.getChatRoomMessageExtension();
            String avatar = "";
            String nick = "";
            // A message with no chat-room extension is labelled with the "me" string and the
            // default avatar.
            if (chatRoomMessage == null) {
                ivAvatar.setImageResource(R.drawable.nim_avatar_default_circle);
                tvNick.setText(mContext.getString(R.string.me));
            } else {
                if (chatRoomMessage.getSenderExtension() == null) {
                    avatar = chatRoomMessage.getSenderAvatar();
                } else {
                    avatar = chatRoomMessage.getSenderExtension().get("avatar") + "";
                }
                if (chatRoomMessage.getSenderExtension() == null) {
                    nick = chatRoomMessage.getSenderNick() + "";
                } else {
                    nick = chatRoomMessage.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadAvatar(mContext, avatar, ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(nick);
            }
        } else {
            // The "member" value is cast to a Map, serialised by fastjson and parsed back by Gson
            // into IMChatRoomMember. If the key is missing, the header is left as the reset made
            // it.
            Map<String, Object> map = (Map<String, Object>) extension.get("member");
            if (map != null) {
                JSON json = new JSONObject(map);
                IMChatRoomMember chatRoomMember = new Gson().fromJson(json.toJSONString(), IMChatRoomMember.class);
                List<String> keyList = new ArrayList<>();
                if (chatRoomMember.getVipInfo() != null) {
                    keyList.add("vip");
                    tvNick.setTextColor(VipUtils.getNickColor(chatRoomMember.getVipInfo().getVipLevel()));
                    // VIP members get a VIP background on the face container with 20/15 dp
                    // padding. Other members get a uniform 5 dp.
                    constraintLayout.setBackgroundResource(VipUtils.getBackgroundRes(chatRoomMember.getVipInfo().getVipLevel()));
                    constraintLayout.setPadding(DensityUtil.dp2px(20f), DensityUtil.dp2px(15f), DensityUtil.dp2px(20f), DensityUtil.dp2px(15f));
                } else {
                    constraintLayout.setPadding(DensityUtil.dp2px(5f), DensityUtil.dp2px(5f), DensityUtil.dp2px(5f), DensityUtil.dp2px(5f));
                }
                keyList.add("level");
                keyList.add("badge");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                CharSequence charSequence = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildMemberBadges(chatRoomMember));
                tvIcon.setText(charSequence);
                ImageLoader.loadAvatar(mContext, chatRoomMember.getAvatar(), ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(chatRoomMember.getNick());
            }
        }
        // The attachment is cast to CommonFaceAttachment on every path, whichever header branch
        // ran.
        faceResultView.setSvgaData((CommonFaceAttachment) message.getAttachment());
    }

    /**
     * Shows one 62 dp image for each result index of each face in the attachment. Face info is
     * looked up through IFaceCore. The header here uses only the sender avatar and nick, with no
     * badges.
     */
    private void bindFaceReceive(ImageView ivAvatar, TextView tvNick, TextView tvIcon, HtmlTextView tvContent, ChatRoomMessage message) {
        FaceAttachment faceAttachment = (FaceAttachment) message.getAttachment();
        ChatRoomMessageExtension chatRoomMessage = message.getChatRoomMessageExtension();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (chatRoomMessage != null) {
            String avatar = chatRoomMessage.getSenderAvatar();
            ImageLoader.loadAvatar(mContext, avatar, ivAvatar, R.drawable.nim_avatar_default_circle);
            tvNick.setText(chatRoomMessage.getSenderNick() + "");
        }
        List<FaceReceiveInfo> faceReceiveInfos = faceAttachment.getFaceReceiveInfos();
        for (int i = 0; i < faceReceiveInfos.size(); i++) {
            FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(i);
            FaceInfo faceInfo = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceReceiveInfo.getFaceId());
            // A face the core does not know, or one with no result indexes, adds nothing. Example:
            // indexes [2, 5] append two images, from getFacePath(2) and getFacePath(5).
            if (faceReceiveInfo.getResultIndexes().size() > 0 && faceInfo != null) {
                for (Integer resultIndex : faceReceiveInfo.getResultIndexes()) {
                    appendImageSpan(spannableStringBuilder, faceInfo.getFacePath(resultIndex), tvContent);
                }
            }
        }
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Renders a gift sent to one target. The header shows the gift record's nick and avatar, and
     * the badges come from its send user. The body has two lines: the send text with the coloured
     * target name, then the gift image and count. If the receive info or its gift is missing, the
     * method returns early with empty content.
     */
    private void bindGiftSend(ImageView ivAvatar, TextView tvNick,TextView tvIcon, HtmlTextView tvContent, IMCustomAttachment customAttachment) {
        GiftAttachment giftAttachment = (GiftAttachment) customAttachment;
        GiftReceiveInfo giftReceiveInfo = giftAttachment.getGiftRecieveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            return;
        }

        String userName = "" + giftAttachment.getGiftRecieveInfo().getNick();
        String targetName = giftAttachment.getGiftRecieveInfo().getTargetNick();
        String targetAvatar = "" + giftAttachment.getGiftRecieveInfo().getAvatar();

        ImageLoader.loadAvatar(mContext, targetAvatar, ivAvatar, R.drawable.nim_avatar_default_circle);
        tvNick.setText(userName);

        // Badges and VIP styling apply only when the record carries a send user. Otherwise the
        // badge text stays empty from the reset.
        UserInfo userInfo = giftReceiveInfo.getSendUser();
        if (userInfo != null) {
            List<String> keyList = new ArrayList<>();
            if (userInfo.getVipInfo() != null) {
                keyList.add("vip");
                tvNick.setTextColor(VipUtils.getNickColor(userInfo.getVipInfo().getVipLevel()));
                tvContent.setBackgroundResource(VipUtils.getBackgroundRes(userInfo.getVipInfo().getVipLevel()));
                // VIP rows get 20 dp horizontal and 25 dp vertical padding around the VIP
                // background.
                tvContent.setPadding(DensityUtil.dp2px(20f), DensityUtil.dp2px(25f), DensityUtil.dp2px(20f), DensityUtil.dp2px(25f));
            }
            keyList.add("level");
            keyList.add("badge");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            CharSequence cs = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildUserBadges(userInfo));
            tvIcon.setText(cs);
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // The app language decides the order of the pieces. Arabic puts the target before the verb
        // and the count before the image.
        boolean isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(mContext), Constants.LANG_AR);
        if (isArabic) {
            // The span is measured back from the end by the target's length, so it covers only the
            // name.
            spannableStringBuilder.append(targetName);
            int start = spannableStringBuilder.toString().length() - targetName.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            // U+200E is the left-to-right mark. It sits between the name and the send text to
            // steer bidirectional layout.
            spannableStringBuilder.append("\u200E" + mContext.getString(R.string.send));
            spannableStringBuilder.append(" ");
            // The newline moves the gift image and count onto a second line.
            spannableStringBuilder.append("\n");
        } else {
            spannableStringBuilder.append( mContext.getString(R.string.send));
            // The LRM is appended with the name but lies outside the span, because start is
            // measured back by the name's length only. Example: with a 4-character send text, the
            // LRM is at index 4 and a 3-character name spans 5..8.
            spannableStringBuilder.append("\u200E" + targetName);
            int start = spannableStringBuilder.toString().length() - targetName.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append("\n");
        }

        if (isArabic) {
            // Arabic builds the count as "5x " and puts it before the image. The other path builds
            // "x5 " and puts it after the image.
            final String giftNumStr = giftAttachment.getGiftRecieveInfo().getGiftNum() + "x ";
            spannableStringBuilder.append(giftNumStr);
            int start = spannableStringBuilder.toString().length() - giftNumStr.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            // The count, including its trailing space, is set to 25 dip (second argument true) and
            // bold.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(25, true), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The TypefaceSpan(Typeface) constructor exists only from API 28. Older devices keep
            // the bold default face.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN-Bold.otf");
                spannableStringBuilder.setSpan(new TypefaceSpan(typeface), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            appendImageSpan(spannableStringBuilder, giftInfo.getGiftUrl(), tvContent);
        } else {
            // Non-Arabic order: the image span comes first, then the coloured count.
            appendImageSpan(spannableStringBuilder, giftInfo.getGiftUrl(), tvContent);
            final String giftNumStr = "x" + giftAttachment.getGiftRecieveInfo().getGiftNum() + " ";
            spannableStringBuilder.append(giftNumStr);
            int start = spannableStringBuilder.toString().length() - giftNumStr.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(25, true), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN-Bold.otf");
                spannableStringBuilder.setSpan(new TypefaceSpan(typeface), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Same header, badge and count logic as bindGiftSend. The body's first line is the sent_every
     * string with no target name, and the language affects only whether the count comes before or
     * after the image.
     */
    private void bindGiftSentEvery(ImageView ivAvatar, TextView textView,TextView tvIcon, HtmlTextView tvContent, IMCustomAttachment customAttachment) {
        GiftAttachment giftAttachment = (GiftAttachment) customAttachment;
        GiftReceiveInfo giftReceiveInfo = giftAttachment.getGiftRecieveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            return;
        }

        String userName = "" + giftAttachment.getGiftRecieveInfo().getNick();
        String targetAvatar = "" + giftAttachment.getGiftRecieveInfo().getAvatar();

        ImageLoader.loadAvatar(mContext, targetAvatar, ivAvatar, R.drawable.nim_avatar_default_circle);
        textView.setText(userName);

        UserInfo userInfo = giftReceiveInfo.getSendUser();
        if (userInfo != null) {
            List<String> keyList = new ArrayList<>();
            if (userInfo.getVipInfo() != null) {
                keyList.add("vip");
                textView.setTextColor(VipUtils.getNickColor(userInfo.getVipInfo().getVipLevel()));
                tvContent.setBackgroundResource(VipUtils.getBackgroundRes(userInfo.getVipInfo().getVipLevel()));
                tvContent.setPadding(DensityUtil.dp2px(20f), DensityUtil.dp2px(25f), DensityUtil.dp2px(20f), DensityUtil.dp2px(25f));
            }
            keyList.add("level");
            keyList.add("badge");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            CharSequence cs = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildUserBadges(userInfo));
            tvIcon.setText(cs);
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        boolean isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(mContext), Constants.LANG_AR);
        // There is no target name, so this line does not change with language, unlike
        // bindGiftSend.
        spannableStringBuilder.append( mContext.getString(R.string.sent_every));
        spannableStringBuilder.append("\n");

        // The count styling matches bindGiftSend: 25 dip, bold, and the DIN face on API 28 and
        // later.
        if (isArabic) {
            final String giftNumStr = giftAttachment.getGiftRecieveInfo().getGiftNum() + "x ";
            spannableStringBuilder.append(giftNumStr);
            int start = spannableStringBuilder.toString().length() - giftNumStr.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(25, true), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN-Bold.otf");
                spannableStringBuilder.setSpan(new TypefaceSpan(typeface), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            appendImageSpan(spannableStringBuilder, giftInfo.getGiftUrl(), tvContent);
        } else {
            appendImageSpan(spannableStringBuilder, giftInfo.getGiftUrl(), tvContent);
            final String giftNumStr = "x" + giftAttachment.getGiftRecieveInfo().getGiftNum() + " ";
            spannableStringBuilder.append(giftNumStr);
            int start = spannableStringBuilder.toString().length() - giftNumStr.length();
            int end = spannableStringBuilder.toString().length();
            setColorSpan(spannableStringBuilder, start, end, R.color.color_FFA800);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(25, true), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN-Bold.otf");
                spannableStringBuilder.setSpan(new TypefaceSpan(typeface), start, spannableStringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Renders a room-entry line. The member data comes from the extension of a
     * ChatRoomRoomMemberInAttachment rather than from the remote extension. Any other attachment
     * leaves the extension null and uses the sender-extension fallback.
     */
    private void bindRoomMemberIn(ImageView ivAvatar, TextView tvNick,TextView tvIcon, ChatRoomMessage message, HtmlTextView tvContent) {
        Map<String, Object> extension = null;
        // The instanceof check lets non-entry notifications through without a ClassCastException.
        // They take the fallback header path.
        if (message.getAttachment() instanceof ChatRoomRoomMemberInAttachment) {
            extension = ((ChatRoomRoomMemberInAttachment) message.getAttachment()).getExtension();
        }
        if (extension == null) {
            ChatRoomMessageExtension chatRoomMessage = message.getChatRoomMessageExtension();
            String avatar = "";
            String nick = "";
            if (chatRoomMessage == null) {
                ivAvatar.setImageResource(R.drawable.nim_avatar_default_circle);
                tvNick.setText(mContext.getString(R.string.me));
            } else {
                if (chatRoomMessage.getSenderExtension() == null) {
                    avatar = chatRoomMessage.getSenderAvatar();
                } else {
                    avatar = chatRoomMessage.getSenderExtension().get("avatar") + "";
                }
                if (chatRoomMessage.getSenderExtension() == null) {
                    nick = chatRoomMessage.getSenderNick() + "";
                } else {
                    nick = chatRoomMessage.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadAvatar(mContext, avatar, ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(nick);
            }
        } else {
            JSONObject jsonObject = new JSONObject(extension);
            // fastjson extracts the "member" object and Gson maps it. Without that key, the header
            // stays at its reset state.
            if (jsonObject.containsKey("member")) {
                IMChatRoomMember chatRoomMember = new Gson().fromJson(jsonObject.getJSONObject("member").toJSONString(),
                        IMChatRoomMember.class);
                List<String> keyList = new ArrayList<>();
                if (chatRoomMember.getVipInfo() != null) {
                    keyList.add("vip");
                    tvNick.setTextColor(VipUtils.getNickColor(chatRoomMember.getVipInfo().getVipLevel()));
                    tvContent.setBackgroundResource(VipUtils.getBackgroundRes(chatRoomMember.getVipInfo().getVipLevel()));
                    tvContent.setPadding(DensityUtil.dp2px(20f), DensityUtil.dp2px(25f), DensityUtil.dp2px(20f), DensityUtil.dp2px(25f));
                }
                keyList.add("level");
                keyList.add("badge");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                CharSequence cs = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildMemberBadges(chatRoomMember));
                tvIcon.setText(cs);

                ImageLoader.loadAvatar(mContext, chatRoomMember.getAvatar(), ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(chatRoomMember.getNick());
            }
        }
        // The body is set on every path, so every notification row reads the in_room string.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(mContext.getString(R.string.in_room));
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Resolves the header the same way as text messages. VIP here only colours the nick, because
     * the content bubble is hidden for pictures. loadPicture then sizes and loads the image.
     */
    private void bindPictureMessage(ImageView ivAvatar, TextView tvNick,TextView tvIcon, ChatRoomMessage message, RoundedImageView roundedImageView) {
        Map<String, Object> extension = message.getRemoteExtension();
        if (extension == null) {
            ChatRoomMessageExtension chatRoomMessage = message.getChatRoomMessageExtension();
            String avatar = "";
            String nick = "";
            if (chatRoomMessage == null) {
                ivAvatar.setImageResource(R.drawable.nim_avatar_default_circle);
                tvNick.setText(mContext.getString(R.string.me));
            } else {
                if (chatRoomMessage.getSenderExtension() == null) {
                    avatar = chatRoomMessage.getSenderAvatar();
                } else {
                    avatar = chatRoomMessage.getSenderExtension().get("avatar") + "";
                }
                if (chatRoomMessage.getSenderExtension() == null) {
                    nick = chatRoomMessage.getSenderNick() + "";
                } else {
                    nick = chatRoomMessage.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadAvatar(mContext, avatar, ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(nick);
            }
        } else {
            // Same member-map conversion as the other binders: fastjson serialises the map and
            // Gson parses it into IMChatRoomMember.
            Map<String, Object> map = (Map<String, Object>) extension.get("member");
            if (map != null) {
                JSON json = new JSONObject(map);
                IMChatRoomMember chatRoomMember = new Gson().fromJson(json.toJSONString(), IMChatRoomMember.class);
                List<String> keyList = new ArrayList<>();
                if (chatRoomMember.getVipInfo() != null) {
                    keyList.add("vip");
                    tvNick.setTextColor(VipUtils.getNickColor(chatRoomMember.getVipInfo().getVipLevel()));
                }
                keyList.add("level");
                keyList.add("badge");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                CharSequence cs = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildMemberBadges(chatRoomMember));
                tvIcon.setText(cs);

                ImageLoader.loadAvatar(mContext, chatRoomMember.getAvatar(), ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(chatRoomMember.getNick());
            }
        }

        // The attachment's width and height only choose one of three fixed box shapes. They are
        // not used as display dimensions.
        PictureMsgAttachment faceAttachment = (PictureMsgAttachment) message.getAttachment();
        loadPicture(faceAttachment.url, faceAttachment.width, faceAttachment.height, roundedImageView);
    }

    /**
     * Resolves the header from the remote extension's member, or else from the fallbacks. For VIP
     * members it changes the nick colour, the content background and the padding. The body is the
     * message's raw content.
     */
    private void bindTextMessage(ImageView ivAvatar, TextView tvNick,TextView tvIcon, ChatRoomMessage message, HtmlTextView tvContent) {
        Map<String, Object> extension = message.getRemoteExtension();
        if (extension == null) {
            ChatRoomMessageExtension chatRoomMessage = message.getChatRoomMessageExtension();
            String avatar = "";
            String nick = "";
            if (chatRoomMessage == null) {
                ivAvatar.setImageResource(R.drawable.nim_avatar_default_circle);
                tvNick.setText(mContext.getString(R.string.me));
            } else {
                if (chatRoomMessage.getSenderExtension() == null) {
                    avatar = chatRoomMessage.getSenderAvatar();
                } else {
                    avatar = chatRoomMessage.getSenderExtension().get("avatar") + "";
                }
                if (chatRoomMessage.getSenderExtension() == null) {
                    nick = chatRoomMessage.getSenderNick() + "";
                } else {
                    nick = chatRoomMessage.getSenderExtension().get("nick") + "";
                }
                ImageLoader.loadAvatar(mContext, avatar, ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(nick);
            }
        } else {
            // A remote extension without a "member" entry leaves the header blank, as the reset
            // made it.
            Map<String, Object> map = (Map<String, Object>) extension.get("member");
            if (map != null) {
                JSON json = new JSONObject(map);
                IMChatRoomMember chatRoomMember = new Gson().fromJson(json.toJSONString(), IMChatRoomMember.class);
                List<String> keyList = new ArrayList<>();
                if (chatRoomMember.getVipInfo() != null) {
                    keyList.add("vip");
                    tvNick.setTextColor(VipUtils.getNickColor(chatRoomMember.getVipInfo().getVipLevel()));
                    tvContent.setBackgroundResource(VipUtils.getBackgroundRes(chatRoomMember.getVipInfo().getVipLevel()));
                    tvContent.setPadding(DensityUtil.dp2px(20f), DensityUtil.dp2px(25f), DensityUtil.dp2px(20f), DensityUtil.dp2px(25f));
                }
                keyList.add("level");
                keyList.add("badge");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                CharSequence cs = BadgeSpanHelper.buildBadges(tvIcon, spannableStringBuilder, keyList, buildMemberBadges(chatRoomMember));
                tvIcon.setText(cs);

                ImageLoader.loadAvatar(mContext, chatRoomMember.getAvatar(), ivAvatar, R.drawable.nim_avatar_default_circle);
                tvNick.setText(chatRoomMember.getNick());
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // The message content is appended unchanged, with no spans of its own.
        spannableStringBuilder.append(message.getContent());
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Picks one of three fixed boxes from the aspect alone: landscape stays 100x75 dp, portrait
     * becomes 75x100, and square becomes 100x100. Example: 1080x1920 is portrait, so 75x100 dp. A
     * 0x0 size counts as square.
     */
    private void loadPicture(String url, int width, int height, RoundedImageView roundedImageView) {
        int w = 100;
        int h = 75;
        if (width > height) {

        } else if (width < height) {
            w = 75;
            h = 100;
        } else if (width == height) {
            h = 100;
        }
        // The recycled layout params are edited in place, and both dimensions are set on every
        // call so a previous shape cannot remain.
        ViewGroup.LayoutParams layoutParams = roundedImageView.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(mContext, h);
        layoutParams.width = ScreenUtils.dip2px(mContext, w);
        ImageLoader.loadImage(mContext, url, roundedImageView);
    }

    /**
     * Colours the whole message text with the attachment's colour string.
     */
    private void bindPublicChatRoom(IMCustomAttachment customAttachment, HtmlTextView tvContent) {
        PublicChatRoomAttachment attachment = (PublicChatRoomAttachment) customAttachment;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(attachment.getMsg());
        int end = spannableStringBuilder.toString().length();
        // The builder starts empty, so start is always 0 here and the span covers the entire
        // message.
        int nickLength = attachment.getMsg().length();
        int start = end - nickLength;
        setColorSpanByName(spannableStringBuilder, start, end, attachment.getTxtColor());
        tvContent.setText(spannableStringBuilder);
    }

    /**
     * Skips the span when start is negative. That happens when a back-measured start exceeds the
     * builder's length. end is not checked.
     */
    private void setColorSpan(SpannableStringBuilder spannableStringBuilder, int start, int end, int color) {
        if (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A null colour falls back to "#1A1A1A". Any other string must be something Color.parseColor
     * accepts, or it throws IllegalArgumentException.
     */
    private void setColorSpanByName(SpannableStringBuilder spannableStringBuilder, int start, int end, String color) {
        if (start >= 0) {
            if (color == null) {
                color = "#1A1A1A";
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void bindRoomQueue(int second, RoomQueueMsgAttachment customAttachment, HtmlTextView tvContent) {
        String targetUid = customAttachment.getUid();
        if (!AvRoomDataManager.get().isRoomOwner(targetUid)) {
            AvRoomDataManager.get().isRoomAdmin(targetUid);
        }
        // Segments are rendered in list order by ColoredTextUtils.build. The system-information
        // label always comes first, in semi-transparent white with alpha 0x8A.
        List<HashMap<String, Object>> result = new ArrayList<>();
        result.add(ColoredTextUtils.createItem(mContext.getString(R.string.system_information), 0x8AFFFFFF));
        // Seconds 153 through 156 each add an empty white separator item and one notice string.
        // Any other second shows only the label.
        if (second == 155) {
            //房主主动禁止
            result.add(ColoredTextUtils.createItem("", 0xffffffff));
            result.add(ColoredTextUtils.createItem(mContext.getString(R.string.room_owner_has_banned_lowvalue_gifts), 0x8AFFFFFF));
        } else if (second == 156) {
            //房主设置系统触发自动关
            result.add(ColoredTextUtils.createItem("", 0xffffffff));
            result.add(ColoredTextUtils.createItem(mContext.getString(R.string.room_owner_triggered_lowvalue_gifts), 0x8AFFFFFF));
        } else if (second == 154) {
            //房主开启公屏
            result.add(ColoredTextUtils.createItem("", 0xffffffff));
            result.add(ColoredTextUtils.createItem(mContext.getString(R.string.chat_zone_turned_on), 0x8AFFFFFF));
        } else if (second == 153) {
            //房主关闭公屏
            result.add(ColoredTextUtils.createItem("", 0xffffffff));
            result.add(ColoredTextUtils.createItem(mContext.getString(R.string.chat_zone_closed), 0x8AFFFFFF));
        }
        tvContent.setText(ColoredTextUtils.build(result));
    }

    /**
     * Appends a batch and caps the history. When the size passes 1500, the oldest 500 entries are
     * dropped. Example: 1400 held plus 200 added gives 1600, which is over 1500, so 500 are
     * removed and 1100 remain. Because positions shifted, the whole list is redrawn.
     */
    @Override
    public void addData(Collection<? extends ChatRoomMessage> items) {
        boolean refreash = false;
        // When the list was empty, a full refresh is used instead of a range insert.
        if (mData.size() == 0) {
            refreash = true;
        }
        mData.addAll(items);
        try {
            if (mData.size() > 1500) {
                // The first 500 are copied because a subList view is backed by mData, which
                // removeAll is about to modify. removeAll drops every element equal to one of the
                // copied ones, so an equal message later in the list would also go.
                ArrayList<ChatRoomMessage> newList = new ArrayList<>(mData.subList(0, 500));
                mData.removeAll(newList);
                refreash = true;
            }

        } catch (Exception e) {
            // A failure while trimming is only logged. The new items stay appended and the adapter
            // is still notified below.
            e.printStackTrace();
            LogUtil.w("messageView", " add data limit fail = " + e.getMessage());
        }
        if (refreash) {
            notifyDataSetChanged();
        } else {
            // The insert starts at the new size minus the batch size, shifted by the header count
            // because adapter positions include headers. Example: 10 held, 3 added and 1 header
            // gives an insert at position 11 with count 3.
            notifyItemRangeInserted(mData.size() - items.size() + getHeaderLayoutCount(), items.size());
        }
    }

    /**
     * Replaces any previous listener. Pass null to stop reporting taps.
     */
    public void setListener(MessageView.RoomMessageListener listener) {
        this.listener = listener;
    }
}
