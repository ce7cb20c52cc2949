/*
 * Gathers what a pet space page shows: the owner's identity and VIP data, the pet's detail, owned
 * pets, coin balance and three decoration slots of the nested item type. Most members are plain
 * accessors. getAppNoStr is the exception: it falls back to the numeric erbanNo when the string
 * form is absent.
 */
package com.minolin.core.pet.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.VipInfo;

import java.util.ArrayList;
import java.util.Map;

public class PetSpaceInfo {
    private String appNoStr;//无靓号时返回erb_no的字符串格式
    private String avatar;
    /**
     * Bed, brand and toy share the nested PetSpaceItem type; each slot is null until set.
     */
    private PetSpaceItem bedItem;
    private PetSpaceItem brandItem;
    /**
     * Declared as ArrayList, not List, so the setter accepts only that concrete type.
     */
    private ArrayList<PetVo> buyPetList;//购买的宠物列表
    private boolean cardHideSwitch;//隐藏卡片开关 true-隐藏
    private long erbanNo;
    private String nick;
    private long petCoinValue;//宠物币
    private PetDetailInfo petInfoDTO;
    private PetSpaceItem toyItem;
    private long uid;
    private VipInfo userVipInfo;

    /**
     * TextUtils.isEmpty is true for both null and empty, so either case falls back; for example
     * erbanNo 123456 gives "123456", and an unset erbanNo gives "0".
     */
    public String getAppNoStr() {
        if (TextUtils.isEmpty(appNoStr)) {
            return "" + erbanNo;
        }
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public PetSpaceItem getBedItem() {
        return bedItem;
    }

    public PetSpaceItem getBrandItem() {
        return brandItem;
    }

    public ArrayList<PetVo> getBuyPetList() {
        return buyPetList;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public long getPetCoinValue() {
        return petCoinValue;
    }

    public PetDetailInfo getPetInfoDTO() {
        return petInfoDTO;
    }

    public PetSpaceItem getToyItem() {
        return toyItem;
    }

    public long getUid() {
        return uid;
    }

    public VipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public boolean isCardHideSwitch() {
        return cardHideSwitch;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBedItem(PetSpaceItem bedItem) {
        this.bedItem = bedItem;
    }

    public void setBrandItem(PetSpaceItem brandItem) {
        this.brandItem = brandItem;
    }

    public void setBuyPetList(ArrayList<PetVo> buyPetList) {
        this.buyPetList = buyPetList;
    }

    public void setCardHideSwitch(boolean cardHideSwitch) {
        this.cardHideSwitch = cardHideSwitch;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPetCoinValue(long petCoinValue) {
        this.petCoinValue = petCoinValue;
    }

    public void setPetInfoDTO(PetDetailInfo petInfoDTO) {
        this.petInfoDTO = petInfoDTO;
    }

    public void setToyItem(PetSpaceItem toyItem) {
        this.toyItem = toyItem;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserVipInfo(VipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    /**
     * A non-static inner class, so each PetSpaceItem is tied to an enclosing PetSpaceInfo and must
     * be created through one, as outer.new PetSpaceItem().
     */
    public class PetSpaceItem {
        private String iconUrl;
        /**
         * Stays null until set; the keys are not defined here.
         */
        private Map<String, String> pagUrlMap;
        private String spacePicUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public Map<String, String> getPagUrlMap() {
            return pagUrlMap;
        }

        public String getSpacePicUrl() {
            return spacePicUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPagUrlMap(Map<String, String> pagUrlMap) {
            this.pagUrlMap = pagUrlMap;
        }

        public void setSpacePicUrl(String spacePicUrl) {
            this.spacePicUrl = spacePicUrl;
        }
    }
}
