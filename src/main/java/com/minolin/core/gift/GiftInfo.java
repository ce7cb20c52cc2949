/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for every field. Serializable
 * lets a whole gift be put into an Intent extra or Bundle.
 */
package com.minolin.core.gift;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A gift of the gift panel as the server lists it (gift/listV3), with its price, art and limits.
 */
@Data
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private int giftType; // 2 普通礼物 3 背包礼物
    private String giftSubType;
    private int giftNum;
    private int goldPrice;
    private String giftUrl;
    private String picUrl;
    private String giftIconUrls;
    private String mp4Url;
    private String vggUrl;
    /**
     * For boolean fields Lombok names the getters with "is", for example isHasMp4Pic, isHasVggPic,
     * isDoubleHit and isLuckyGift.
     */
    private boolean hasMp4Pic;
    private boolean hasVggPic;
    private boolean hasEffect;
    private boolean doubleHit;
    private boolean displayable;
    private boolean luckyGift;
    private String luckyGiftTips;
    private int moonBoxType;
    private int vipLimit;
    private int memberLevelLimit;
    private String memberLevelPic;
    private int roomGiftFlag;
    private int agencyLevel;
    private int userGiftPurseNum;
    private String bannerPic;
    private String bannerSkipUri;
    private List<String> imageKey;
    private List<String> textKey;
}
