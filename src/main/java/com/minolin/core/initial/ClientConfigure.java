/*
 * Holds one flat set of client configuration values: string options, int switches and channels, a
 * system-message id with its account list, key credentials, gift banner bounds, id lists and a
 * string map. Each value has a plain getter and setter, and no method derives, parses or checks a
 * value. Setters store exactly what they receive, including null and references to caller-owned
 * collections. equals and hashCode work on field values rather than identity, and canEqual lets a
 * subclass opt out of equality with plain instances. Unset fields read as null, 0 or false, except
 * lucky_treasure_chest_flag, which starts at 1.
 */
package com.minolin.core.initial;

import com.netease.nim.uikit.contact.core.model.OfficialAccount;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 客户端配置信息
 */
public class ClientConfigure implements Serializable {

    /**
     * The class implements Serializable but declares no serialVersionUID, so the JVM derives one
     * from the class shape. Adding, removing or retyping a field changes that id, and instances
     * serialized before the change no longer read back. Every field here also appears in equals,
     * hashCode and toString (all but the secret awsAccessKeySecret), so a new field needs all three.
     */
    private String isExchangeAwards;
    /**
     * Kept as text, not as a number, so equals compares exact characters: "0100" and "100" make
     * two configurations unequal.
     */
    private String timestamps;
    //麦上列表选项
    private String micInListOption;
    //抽奖盒子选项
    private String lottery_box_option;
    /**
     * These string options are stored raw and nothing in this class interprets them, so any
     * meaning of their values lives in the code that reads them.
     */
    private String word_draw_niu_dan_enable_option;
    private String greenRoomIndex;
    private String lotteryBoxBigGift;
    //m币选项
    private String mcoinOption;
    /**
     * Both lishi fields are plain strings with no link enforced between them; either can be null
     * while the other is set.
     */
    private String lishi_flag;
    private String lishi_show_text;
    private String send_pic_left_level;
    // 默认为 1
    private int lucky_treasure_chest_flag = 1;
    /**
     * 种瓜开关
     */
    private int seed_melon_switch;

    /**
     * 支付通道
     */
    private int payChannel;
    /**
     * 支付宝通道
     */
    private int alipayChannel;

    /**
     * Like the other int switches apart from lucky_treasure_chest_flag, this starts at 0 until a
     * setter runs, so a reader cannot tell an explicit 0 from a value never set.
     */
    private int joinpay_mobilePay;

    /**
     * 新礼物优惠开关
     */
    private int gift_preferential_switch;
    /**
     * 新礼物优惠等待时间
     */
    private int gift_preferential_watting_time;
    /**
     * Null until set; compared with String.equals, so case and spacing differences count as
     * different values.
     */
    private String faceBookNewLoginOption;
    private String snapchatLoginOption;

    /**
     * 系统消息uid
     */
    private long sysMsgUid;

    /**
     * 系统消息用户信息
     */
    private List<OfficialAccount> sysMsgUserList;

    // AWS 参数
    private String awsAccessKeyId;
    private String awsAccessKeySecret;

    /**
     * Defaults to false; in hashCode it contributes 79 when true and 97 when false rather than 1
     * or 0.
     */
    private boolean giftPushStrategy;
    /**
     * The setters store any int, so nothing here keeps the min at or below the max.
     */
    private int giftBannerMin;
    private int giftBannerMax;
    /**
     * Both lists stay null until set; selfGiftTypeList compares its Integer elements by value, not
     * by reference.
     */
    private List<String> partitionList;
    private List<Integer> selfGiftTypeList;
    /**
     * 红包房间黑名单
     */
    private List<String> redPacketRoomBlackList;
    /**
     * VIP等级上限
     */
    private int maxVipLevel;
    /**
     * SVIP等级上限
     */
    private int maxSvipLevel;

    /**
     * 客服信息
     */
    private Map<String,String> customerServiceMap;

    /**
     * Returns true for any ClientConfigure, subclasses included. A subclass that adds fields
     * should override this to test for its own type along with equals, so base and subclass
     * instances never compare equal in one direction only.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ClientConfigure;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuit: an object always equals itself, and the field comparisons are
        // skipped.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(o instanceof ClientConfigure)) return false;
        ClientConfigure other = (ClientConfigure) o;
        // The check is asked from the other object's side, so a subclass whose canEqual rejects
        // ClientConfigure makes base.equals(sub) false, matching sub.equals(base).
        if (!other.canEqual(this)) return false;
        // Primitive fields are compared first, since these are cheap int, long and boolean
        // comparisons that can reject a mismatch before any string or collection is walked.
        if (this.getLucky_treasure_chest_flag() != other.getLucky_treasure_chest_flag()) return false;
        if (this.getSeed_melon_switch() != other.getSeed_melon_switch()) return false;
        if (this.getPayChannel() != other.getPayChannel()) return false;
        if (this.getAlipayChannel() != other.getAlipayChannel()) return false;
        if (this.getJoinpay_mobilePay() != other.getJoinpay_mobilePay()) return false;
        if (this.getGift_preferential_switch() != other.getGift_preferential_switch()) return false;
        if (this.getGift_preferential_watting_time() != other.getGift_preferential_watting_time()) return false;
        if (this.getSysMsgUid() != other.getSysMsgUid()) return false;
        if (this.isGiftPushStrategy() != other.isGiftPushStrategy()) return false;
        if (this.getGiftBannerMin() != other.getGiftBannerMin()) return false;
        if (this.getGiftBannerMax() != other.getGiftBannerMax()) return false;
        if (this.getMaxVipLevel() != other.getMaxVipLevel()) return false;
        if (this.getMaxSvipLevel() != other.getMaxSvipLevel()) return false;
        Object thisIsExchangeAwards = this.getIsExchangeAwards();
        Object otherIsExchangeAwards = other.getIsExchangeAwards();
        // Null-safe pattern repeated for every object field: two nulls match, one null against a
        // value does not, so null versus "1" is unequal and equals is never called on null.
        if (thisIsExchangeAwards == null ? otherIsExchangeAwards != null : !thisIsExchangeAwards.equals(otherIsExchangeAwards))
            return false;
        Object thisTimestamps = this.getTimestamps();
        Object otherTimestamps = other.getTimestamps();
        if (thisTimestamps == null ? otherTimestamps != null : !thisTimestamps.equals(otherTimestamps))
            return false;
        Object thisMicInListOption = this.getMicInListOption();
        Object otherMicInListOption = other.getMicInListOption();
        if (thisMicInListOption == null ? otherMicInListOption != null : !thisMicInListOption.equals(otherMicInListOption))
            return false;
        Object thisLotteryBoxOption = this.getLottery_box_option();
        Object otherLotteryBoxOption = other.getLottery_box_option();
        if (thisLotteryBoxOption == null ? otherLotteryBoxOption != null : !thisLotteryBoxOption.equals(otherLotteryBoxOption))
            return false;
        Object thisWordDrawNiuDanEnableOption = this.getWord_draw_niu_dan_enable_option();
        Object otherWordDrawNiuDanEnableOption = other.getWord_draw_niu_dan_enable_option();
        if (thisWordDrawNiuDanEnableOption == null ? otherWordDrawNiuDanEnableOption != null : !thisWordDrawNiuDanEnableOption.equals(otherWordDrawNiuDanEnableOption))
            return false;
        Object thisGreenRoomIndex = this.getGreenRoomIndex();
        Object otherGreenRoomIndex = other.getGreenRoomIndex();
        if (thisGreenRoomIndex == null ? otherGreenRoomIndex != null : !thisGreenRoomIndex.equals(otherGreenRoomIndex))
            return false;
        Object thisLotteryBoxBigGift = this.getLotteryBoxBigGift();
        Object otherLotteryBoxBigGift = other.getLotteryBoxBigGift();
        if (thisLotteryBoxBigGift == null ? otherLotteryBoxBigGift != null : !thisLotteryBoxBigGift.equals(otherLotteryBoxBigGift))
            return false;
        Object thisMcoinOption = this.getMcoinOption();
        Object otherMcoinOption = other.getMcoinOption();
        if (thisMcoinOption == null ? otherMcoinOption != null : !thisMcoinOption.equals(otherMcoinOption))
            return false;
        Object thisLishiFlag = this.getLishi_flag();
        Object otherLishiFlag = other.getLishi_flag();
        if (thisLishiFlag == null ? otherLishiFlag != null : !thisLishiFlag.equals(otherLishiFlag))
            return false;
        Object thisLishiShowText = this.getLishi_show_text();
        Object otherLishiShowText = other.getLishi_show_text();
        if (thisLishiShowText == null ? otherLishiShowText != null : !thisLishiShowText.equals(otherLishiShowText))
            return false;
        Object thisSendPicLeftLevel = this.getSend_pic_left_level();
        Object otherSendPicLeftLevel = other.getSend_pic_left_level();
        if (thisSendPicLeftLevel == null ? otherSendPicLeftLevel != null : !thisSendPicLeftLevel.equals(otherSendPicLeftLevel))
            return false;
        Object thisFaceBookNewLoginOption = this.getFaceBookNewLoginOption();
        Object otherFaceBookNewLoginOption = other.getFaceBookNewLoginOption();
        if (thisFaceBookNewLoginOption == null ? otherFaceBookNewLoginOption != null : !thisFaceBookNewLoginOption.equals(otherFaceBookNewLoginOption))
            return false;
        Object thisSnapchatLoginOption = this.getSnapchatLoginOption();
        Object otherSnapchatLoginOption = other.getSnapchatLoginOption();
        if (thisSnapchatLoginOption == null ? otherSnapchatLoginOption != null : !thisSnapchatLoginOption.equals(otherSnapchatLoginOption))
            return false;
        Object thisSysMsgUserList = this.getSysMsgUserList();
        Object otherSysMsgUserList = other.getSysMsgUserList();
        // List.equals compares size and then elements in order, each through OfficialAccount's own
        // equals, so the same accounts in another order make the configurations unequal.
        if (thisSysMsgUserList == null ? otherSysMsgUserList != null : !thisSysMsgUserList.equals(otherSysMsgUserList))
            return false;
        Object thisAwsAccessKeyId = this.getAwsAccessKeyId();
        Object otherAwsAccessKeyId = other.getAwsAccessKeyId();
        if (thisAwsAccessKeyId == null ? otherAwsAccessKeyId != null : !thisAwsAccessKeyId.equals(otherAwsAccessKeyId))
            return false;
        Object thisAwsAccessKeySecret = this.getAwsAccessKeySecret();
        Object otherAwsAccessKeySecret = other.getAwsAccessKeySecret();
        if (thisAwsAccessKeySecret == null ? otherAwsAccessKeySecret != null : !thisAwsAccessKeySecret.equals(otherAwsAccessKeySecret))
            return false;
        Object thisPartitionList = this.getPartitionList();
        Object otherPartitionList = other.getPartitionList();
        // Order matters here too: a partition list of [a, b] does not equal [b, a].
        if (thisPartitionList == null ? otherPartitionList != null : !thisPartitionList.equals(otherPartitionList))
            return false;
        Object thisSelfGiftTypeList = this.getSelfGiftTypeList();
        Object otherSelfGiftTypeList = other.getSelfGiftTypeList();
        if (thisSelfGiftTypeList == null ? otherSelfGiftTypeList != null : !thisSelfGiftTypeList.equals(otherSelfGiftTypeList))
            return false;
        Object thisRedPacketRoomBlackList = this.getRedPacketRoomBlackList();
        Object otherRedPacketRoomBlackList = other.getRedPacketRoomBlackList();
        if (thisRedPacketRoomBlackList == null ? otherRedPacketRoomBlackList != null : !thisRedPacketRoomBlackList.equals(otherRedPacketRoomBlackList))
            return false;
        Object thisCustomerServiceMap = this.getCustomerServiceMap();
        Object otherCustomerServiceMap = other.getCustomerServiceMap();
        // Map.equals compares the key-value mappings only, so two maps with the same entries are
        // equal whatever their insertion order or map class.
        if (thisCustomerServiceMap == null ? otherCustomerServiceMap != null : !thisCustomerServiceMap.equals(otherCustomerServiceMap))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds one field's hash, so the field
        // order here shapes the final number while equal objects still hash the same.
        final int PRIME = 59;
        // Worked start for a fresh instance: 1 * 59 + 1 (lucky_treasure_chest_flag) = 60, then 60
        // * 59 + 0 (seed_melon_switch) = 3540, and so on; int overflow wraps silently and never
        // throws.
        int result = 1;
        result = result * PRIME + this.getLucky_treasure_chest_flag();
        result = result * PRIME + this.getSeed_melon_switch();
        result = result * PRIME + this.getPayChannel();
        result = result * PRIME + this.getAlipayChannel();
        result = result * PRIME + this.getJoinpay_mobilePay();
        result = result * PRIME + this.getGift_preferential_switch();
        result = result * PRIME + this.getGift_preferential_watting_time();
        final long sysMsgUid = this.getSysMsgUid();
        // Folds the 64-bit id into 32 bits by XORing its high half into the low half; for
        // 0x100000001 the low word becomes 1 ^ 1 = 0, so the cast gives 0.
        result = result * PRIME + (int) (sysMsgUid >>> 32 ^ sysMsgUid);
        result = result * PRIME + (this.isGiftPushStrategy() ? 79 : 97);
        result = result * PRIME + this.getGiftBannerMin();
        result = result * PRIME + this.getGiftBannerMax();
        result = result * PRIME + this.getMaxVipLevel();
        result = result * PRIME + this.getMaxSvipLevel();
        Object isExchangeAwards = this.getIsExchangeAwards();
        // A null field adds the constant 43, which matches equals treating two nulls as equal;
        // every field compared in equals must also be hashed here, or equal objects could hash
        // apart.
        result = result * PRIME + (isExchangeAwards == null ? 43 : isExchangeAwards.hashCode());
        Object timestamps = this.getTimestamps();
        result = result * PRIME + (timestamps == null ? 43 : timestamps.hashCode());
        Object micInListOption = this.getMicInListOption();
        result = result * PRIME + (micInListOption == null ? 43 : micInListOption.hashCode());
        Object lottery_box_option = this.getLottery_box_option();
        result = result * PRIME + (lottery_box_option == null ? 43 : lottery_box_option.hashCode());
        Object word_draw_niu_dan_enable_option = this.getWord_draw_niu_dan_enable_option();
        result = result * PRIME + (word_draw_niu_dan_enable_option == null ? 43 : word_draw_niu_dan_enable_option.hashCode());
        Object greenRoomIndex = this.getGreenRoomIndex();
        result = result * PRIME + (greenRoomIndex == null ? 43 : greenRoomIndex.hashCode());
        Object lotteryBoxBigGift = this.getLotteryBoxBigGift();
        result = result * PRIME + (lotteryBoxBigGift == null ? 43 : lotteryBoxBigGift.hashCode());
        Object mcoinOption = this.getMcoinOption();
        result = result * PRIME + (mcoinOption == null ? 43 : mcoinOption.hashCode());
        Object lishi_flag = this.getLishi_flag();
        result = result * PRIME + (lishi_flag == null ? 43 : lishi_flag.hashCode());
        Object lishi_show_text = this.getLishi_show_text();
        result = result * PRIME + (lishi_show_text == null ? 43 : lishi_show_text.hashCode());
        Object send_pic_left_level = this.getSend_pic_left_level();
        result = result * PRIME + (send_pic_left_level == null ? 43 : send_pic_left_level.hashCode());
        Object faceBookNewLoginOption = this.getFaceBookNewLoginOption();
        result = result * PRIME + (faceBookNewLoginOption == null ? 43 : faceBookNewLoginOption.hashCode());
        Object snapchatLoginOption = this.getSnapchatLoginOption();
        result = result * PRIME + (snapchatLoginOption == null ? 43 : snapchatLoginOption.hashCode());
        Object sysMsgUserList = this.getSysMsgUserList();
        // List hashCode depends on element order and each element's hashCode, so changing the list
        // after storing this object in a HashSet or as a HashMap key moves its hash and it can no
        // longer be found.
        result = result * PRIME + (sysMsgUserList == null ? 43 : sysMsgUserList.hashCode());
        Object awsAccessKeyId = this.getAwsAccessKeyId();
        result = result * PRIME + (awsAccessKeyId == null ? 43 : awsAccessKeyId.hashCode());
        Object awsAccessKeySecret = this.getAwsAccessKeySecret();
        result = result * PRIME + (awsAccessKeySecret == null ? 43 : awsAccessKeySecret.hashCode());
        Object partitionList = this.getPartitionList();
        result = result * PRIME + (partitionList == null ? 43 : partitionList.hashCode());
        Object selfGiftTypeList = this.getSelfGiftTypeList();
        result = result * PRIME + (selfGiftTypeList == null ? 43 : selfGiftTypeList.hashCode());
        Object redPacketRoomBlackList = this.getRedPacketRoomBlackList();
        result = result * PRIME + (redPacketRoomBlackList == null ? 43 : redPacketRoomBlackList.hashCode());
        Object customerServiceMap = this.getCustomerServiceMap();
        // Map hashCode sums its entries' hashes, so it is independent of iteration order, matching
        // Map.equals.
        result = result * PRIME + (customerServiceMap == null ? 43 : customerServiceMap.hashCode());
        return result;
    }

    /**
     * Getters return the stored value unchanged: no default substitution, trimming or parsing, so
     * callers must handle null themselves.
     */
    public String getIsExchangeAwards() {
        return this.isExchangeAwards;
    }

    public String getTimestamps() {
        return this.timestamps;
    }

    public String getMicInListOption() {
        return this.micInListOption;
    }

    public String getLottery_box_option() {
        return this.lottery_box_option;
    }

    public String getWord_draw_niu_dan_enable_option() {
        return this.word_draw_niu_dan_enable_option;
    }

    public String getGreenRoomIndex() {
        return this.greenRoomIndex;
    }

    public String getLotteryBoxBigGift() {
        return this.lotteryBoxBigGift;
    }

    public String getMcoinOption() {
        return this.mcoinOption;
    }

    public String getLishi_flag() {
        return this.lishi_flag;
    }

    public String getLishi_show_text() {
        return this.lishi_show_text;
    }

    public String getSend_pic_left_level() {
        return this.send_pic_left_level;
    }

    /**
     * Returns 1 on a new instance until setLucky_treasure_chest_flag overwrites it.
     */
    public int getLucky_treasure_chest_flag() {
        return this.lucky_treasure_chest_flag;
    }

    public int getSeed_melon_switch() {
        return this.seed_melon_switch;
    }

    public int getPayChannel() {
        return this.payChannel;
    }

    public int getAlipayChannel() {
        return this.alipayChannel;
    }

    public int getJoinpay_mobilePay() {
        return this.joinpay_mobilePay;
    }

    public int getGift_preferential_switch() {
        return this.gift_preferential_switch;
    }

    public int getGift_preferential_watting_time() {
        return this.gift_preferential_watting_time;
    }

    public String getFaceBookNewLoginOption() {
        return this.faceBookNewLoginOption;
    }

    public String getSnapchatLoginOption() {
        return this.snapchatLoginOption;
    }

    public long getSysMsgUid() {
        return this.sysMsgUid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object's state
     * and its equals and hashCode results.
     */
    public List<OfficialAccount> getSysMsgUserList() {
        return this.sysMsgUserList;
    }

    public String getAwsAccessKeyId() {
        return this.awsAccessKeyId;
    }

    public String getAwsAccessKeySecret() {
        return this.awsAccessKeySecret;
    }

    /**
     * The boolean getter uses the is prefix, while every other getter here uses get.
     */
    public boolean isGiftPushStrategy() {
        return this.giftPushStrategy;
    }

    public int getGiftBannerMin() {
        return this.giftBannerMin;
    }

    public int getGiftBannerMax() {
        return this.giftBannerMax;
    }

    public List<String> getPartitionList() {
        return this.partitionList;
    }

    public List<Integer> getSelfGiftTypeList() {
        return this.selfGiftTypeList;
    }

    public List<String> getRedPacketRoomBlackList() {
        return this.redPacketRoomBlackList;
    }

    public int getMaxVipLevel() {
        return this.maxVipLevel;
    }

    public int getMaxSvipLevel() {
        return this.maxSvipLevel;
    }

    public Map<String, String> getCustomerServiceMap() {
        return this.customerServiceMap;
    }

    /**
     * Setters assign the argument as given: null is accepted and no value is checked or
     * normalised.
     */
    public void setIsExchangeAwards(String isExchangeAwards) {
        this.isExchangeAwards = isExchangeAwards;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public void setMicInListOption(String micInListOption) {
        this.micInListOption = micInListOption;
    }

    public void setLottery_box_option(String lottery_box_option) {
        this.lottery_box_option = lottery_box_option;
    }

    public void setWord_draw_niu_dan_enable_option(String word_draw_niu_dan_enable_option) {
        this.word_draw_niu_dan_enable_option = word_draw_niu_dan_enable_option;
    }

    public void setGreenRoomIndex(String greenRoomIndex) {
        this.greenRoomIndex = greenRoomIndex;
    }

    public void setLotteryBoxBigGift(String lotteryBoxBigGift) {
        this.lotteryBoxBigGift = lotteryBoxBigGift;
    }

    public void setMcoinOption(String mcoinOption) {
        this.mcoinOption = mcoinOption;
    }

    public void setLishi_flag(String lishi_flag) {
        this.lishi_flag = lishi_flag;
    }

    public void setLishi_show_text(String lishi_show_text) {
        this.lishi_show_text = lishi_show_text;
    }

    public void setSend_pic_left_level(String send_pic_left_level) {
        this.send_pic_left_level = send_pic_left_level;
    }

    /**
     * Overwrites the starting value of 1; setting 0 here makes the field indistinguishable from
     * the other int switches' defaults.
     */
    public void setLucky_treasure_chest_flag(int lucky_treasure_chest_flag) {
        this.lucky_treasure_chest_flag = lucky_treasure_chest_flag;
    }

    public void setSeed_melon_switch(int seed_melon_switch) {
        this.seed_melon_switch = seed_melon_switch;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setAlipayChannel(int alipayChannel) {
        this.alipayChannel = alipayChannel;
    }

    public void setJoinpay_mobilePay(int joinpay_mobilePay) {
        this.joinpay_mobilePay = joinpay_mobilePay;
    }

    public void setGift_preferential_switch(int gift_preferential_switch) {
        this.gift_preferential_switch = gift_preferential_switch;
    }

    public void setGift_preferential_watting_time(int gift_preferential_watting_time) {
        this.gift_preferential_watting_time = gift_preferential_watting_time;
    }

    public void setFaceBookNewLoginOption(String faceBookNewLoginOption) {
        this.faceBookNewLoginOption = faceBookNewLoginOption;
    }

    public void setSnapchatLoginOption(String snapchatLoginOption) {
        this.snapchatLoginOption = snapchatLoginOption;
    }

    public void setSysMsgUid(long sysMsgUid) {
        this.sysMsgUid = sysMsgUid;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setSysMsgUserList(List<OfficialAccount> sysMsgUserList) {
        this.sysMsgUserList = sysMsgUserList;
    }

    public void setAwsAccessKeyId(String awsAccessKeyId) {
        this.awsAccessKeyId = awsAccessKeyId;
    }

    public void setAwsAccessKeySecret(String awsAccessKeySecret) {
        this.awsAccessKeySecret = awsAccessKeySecret;
    }

    public void setGiftPushStrategy(boolean giftPushStrategy) {
        this.giftPushStrategy = giftPushStrategy;
    }

    public void setGiftBannerMin(int giftBannerMin) {
        this.giftBannerMin = giftBannerMin;
    }

    public void setGiftBannerMax(int giftBannerMax) {
        this.giftBannerMax = giftBannerMax;
    }

    public void setPartitionList(List<String> partitionList) {
        this.partitionList = partitionList;
    }

    public void setSelfGiftTypeList(List<Integer> selfGiftTypeList) {
        this.selfGiftTypeList = selfGiftTypeList;
    }

    public void setRedPacketRoomBlackList(List<String> redPacketRoomBlackList) {
        this.redPacketRoomBlackList = redPacketRoomBlackList;
    }

    public void setMaxVipLevel(int maxVipLevel) {
        this.maxVipLevel = maxVipLevel;
    }

    public void setMaxSvipLevel(int maxSvipLevel) {
        this.maxSvipLevel = maxSvipLevel;
    }

    /**
     * Stores the map reference itself; the caller and this object share one map from here on.
     */
    public void setCustomerServiceMap(Map<String, String> customerServiceMap) {
        this.customerServiceMap = customerServiceMap;
    }

    /**
     * Prints every field but the secret awsAccessKeySecret in declaration order. Lists and the map
     * print through their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        // Reads every value through its getter, so a subclass overriding a getter changes what is
        // printed.
        return "ClientConfigure(isExchangeAwards=" + this.getIsExchangeAwards() + ", timestamps=" + this.getTimestamps() + ", micInListOption=" + this.getMicInListOption() + ", lottery_box_option=" + this.getLottery_box_option() + ", word_draw_niu_dan_enable_option=" + this.getWord_draw_niu_dan_enable_option() + ", greenRoomIndex=" + this.getGreenRoomIndex() + ", lotteryBoxBigGift=" + this.getLotteryBoxBigGift() + ", mcoinOption=" + this.getMcoinOption() + ", lishi_flag=" + this.getLishi_flag() + ", lishi_show_text=" + this.getLishi_show_text() + ", send_pic_left_level=" + this.getSend_pic_left_level() + ", lucky_treasure_chest_flag=" + this.getLucky_treasure_chest_flag() + ", seed_melon_switch=" + this.getSeed_melon_switch() + ", payChannel=" + this.getPayChannel() + ", alipayChannel=" + this.getAlipayChannel() + ", joinpay_mobilePay=" + this.getJoinpay_mobilePay() + ", gift_preferential_switch=" + this.getGift_preferential_switch() + ", gift_preferential_watting_time=" + this.getGift_preferential_watting_time() + ", faceBookNewLoginOption=" + this.getFaceBookNewLoginOption() + ", snapchatLoginOption=" + this.getSnapchatLoginOption() + ", sysMsgUid=" + this.getSysMsgUid() + ", sysMsgUserList=" + this.getSysMsgUserList() + ", awsAccessKeyId=" + this.getAwsAccessKeyId() + ", giftPushStrategy=" + this.isGiftPushStrategy() + ", giftBannerMin=" + this.getGiftBannerMin() + ", giftBannerMax=" + this.getGiftBannerMax() + ", partitionList=" + this.getPartitionList() + ", selfGiftTypeList=" + this.getSelfGiftTypeList() + ", redPacketRoomBlackList=" + this.getRedPacketRoomBlackList() + ", maxVipLevel=" + this.getMaxVipLevel() + ", maxSvipLevel=" + this.getMaxSvipLevel() + ", customerServiceMap=" + this.getCustomerServiceMap() + ")";
    }
}
