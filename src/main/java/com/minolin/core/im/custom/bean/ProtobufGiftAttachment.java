/*
 * Wraps a gift-receive event whose payload is a Base64 string holding a protobuf message, and
 * exposes it as a GiftReceiveInfo. parseData decodes the string and builds the sender's UserInfo,
 * the target users, the GiftInfo, and the combo, pool and CP fields. toJson sends the raw string
 * back out through CustomAttachParser under the first and second type values. The raw string and
 * the decoded object are kept apart: parseData never stores its input, so getData and packData
 * return only what setData was given.
 */
package com.minolin.core.im.custom.bean;

import android.util.Base64;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.YOOYGiftReciveInfo;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class ProtobufGiftAttachment implements MsgAttachment {

    /**
     * first and second identify the attachment type and are packed with the payload by toJson; uid
     * becomes the sender's uid once parseData decodes a message.
     */
    protected int first;
    protected int second;
    protected long uid;

    public ProtobufGiftAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    private GiftReceiveInfo giftRecieveInfo;
    private String data;

    public String getData() {
        return data;
    }

    public int getFirst() {
        return first;
    }

    public GiftReceiveInfo getGiftRecieveInfo() {
        return giftRecieveInfo;
    }

    public int getSecond() {
        return second;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns the stored string as is, without re-encoding giftRecieveInfo, so edits made to the
     * decoded object are not sent.
     */
    public String packData() {
        return data;
    }

    public void parseData(String str) {
        // Decoding and every field copy share one try block. If Base64 or protobuf parsing fails,
        // uid and giftRecieveInfo keep their previous values; if a later step throws,
        // giftRecieveInfo already points at a partly filled object. Errors are only printed.
        try {
            YOOYGiftReciveInfo.GiftReciveInfoObj tGift = YOOYGiftReciveInfo.GiftReciveInfoObj.parseFrom(Base64.decode(str, Base64.DEFAULT));
            uid = tGift.getSendUser().getUid();
            giftRecieveInfo = new GiftReceiveInfo();
            UserInfo user = new UserInfo();
            user.setAvatar(tGift.getSendUser().getAvatar());
            user.setNick(tGift.getSendUser().getNick());
            user.setUid(uid);
            user.setCharmLevelPic(tGift.getSendUser().getCharmLevelPic());
            user.setExperLevelPic(tGift.getSendUser().getExperLevelPic());
            user.setCarMp4Url(tGift.getSendUser().getCarMp4Url());
            user.setCarUrl(tGift.getSendUser().getCarUrl());
            user.setChatBubbleUrl(tGift.getSendUser().getChatBubbleUrl());
            user.setMemberLevelPic(tGift.getSendUser().getMemberLevelPic());
            // VIP info is attached only for a level above zero; otherwise the user's vipInfo is
            // left unset. Long protobuf values are narrowed to int here and in later steps.
            if (tGift.getSendUser().getVipInfo().getVipLevel() > 0) {
                VipInfo vipInfo = new VipInfo();
                vipInfo.setVipLevel((int) tGift.getSendUser().getVipInfo().getVipLevel());
                vipInfo.setUseDays((int) tGift.getSendUser().getVipInfo().getUseDays());
                user.setVipInfo(vipInfo);
            }
            // Only each medal's picture URL is copied.
            RealmList<Medal> medalList = new RealmList<>();
            for (int i = 0; i < tGift.getSendUser().getMedalListList().size(); i++) {
                Medal m = new Medal();
                m.setPicUrl(tGift.getSendUser().getMedalList(i).getPicUrl());
                medalList.add(m);
            }
            user.setMedalList(medalList);
            user.setHideLevelSwitch((int) tGift.getSendUser().getHideLevelSwitch());
            user.setCharmLevelHidePic(tGift.getSendUser().getCharmLevelHidePic());
            user.setExperLevelHidePic(tGift.getSendUser().getExperLevelHidePic());
            user.setSvipLevel((int) tGift.getSendUser().getSvipLevel());
            user.setSvipIcon(tGift.getSendUser().getSvipIcon());
            giftRecieveInfo.setSendUser(user);
            // Each target keeps uid, nick, avatar, CP flag and relation type; an empty list in the
            // message gives an empty list here.
            List<SimpleUserInfo> targerUsers = new ArrayList<>();
            for (int i = 0; i < tGift.getTargetUsersList().size(); i++) {
                SimpleUserInfo u = new SimpleUserInfo();
                u.setUid(tGift.getTargetUsers(i).getUid());
                u.setNick(tGift.getTargetUsers(i).getNick());
                u.setAvatar(tGift.getTargetUsers(i).getAvatar());
                u.setCpFlag(tGift.getTargetUsers(i).getCpFlag());
                u.setRelationType((int) tGift.getTargetUsers(i).getRelationType());
                targerUsers.add(u);
            }
            giftRecieveInfo.setTargetUsers(targerUsers);
            giftRecieveInfo.setSendAll(tGift.getSendAll());
            giftRecieveInfo.setRoomId(tGift.getRoomId());
            giftRecieveInfo.setRoomUid(tGift.getRoomUid());
            giftRecieveInfo.setGiftNum((int) tGift.getGiftNum());
            GiftInfo gift = new GiftInfo();
            gift.setGiftId((int) tGift.getGift().getGiftId());
            gift.setGiftType((int) tGift.getGift().getGiftType());
            gift.setGiftUrl(tGift.getGift().getGiftUrl());
            gift.setHasMp4Pic(tGift.getGift().getHasMp4Pic());
            gift.setMp4Url(tGift.getGift().getMp4Url());
            gift.setHasVggPic(tGift.getGift().getHasVggPic());
            gift.setVggUrl(tGift.getGift().getVggUrl());
            gift.setPicUrl(tGift.getGift().getPicUrl());
            gift.setGoldPrice((int) tGift.getGift().getGoldPrice());
            gift.setImageKey(tGift.getGift().getImageKeyList());
            gift.setTextKey(tGift.getGift().getTextKeyList());
            gift.setDoubleHit(tGift.getGift().getIsDoubleHit());
            giftRecieveInfo.setGift(gift);
            // The combo id is the sender's uid.
            giftRecieveInfo.setComboId(uid);
            giftRecieveInfo.setComboCount(tGift.getComboCount());
            giftRecieveInfo.setComboIndex(tGift.getComboIndex());
            giftRecieveInfo.setComboFrequencyCount(tGift.getComboIndex());
            giftRecieveInfo.setComboTargetName(tGift.getComboTargetName());
            giftRecieveInfo.setPoolGold(tGift.getPoolGold());
            giftRecieveInfo.setTimestamp(tGift.getTimestamp());
            giftRecieveInfo.setHasSelf(tGift.getHasSelf());
            // CP ids arrive as strings and go through Long.parseLong; a non-numeric id throws and
            // stops parsing here, leaving the remaining fields unset.
            List<Long> cpIds = new ArrayList<>();
            for (int i = 0; i < tGift.getCpIdsList().size(); i++) {
                cpIds.add(Long.parseLong(tGift.getCpIdsList().get(i)));
            }
            giftRecieveInfo.setCpIds(cpIds);
            giftRecieveInfo.setCpVaule(tGift.getCpVaule());
            giftRecieveInfo.setVersionCode(tGift.getVersionCode());
            giftRecieveInfo.setAgencyLevel((int) tGift.getAgencyLevel());
            giftRecieveInfo.setLaborUnionId(tGift.getLaborUnionId());
            giftRecieveInfo.setLaborName(tGift.getLaborName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The send flag is ignored; the output is whatever CustomAttachParser.packData builds from the
     * type pair and the raw stored string.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(first, second, packData());
    }
}
