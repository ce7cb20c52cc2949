/*
 * Plain data holder for one item entry: an id and name, several media URLs and a picture list, a
 * kind tag in propType, remaining days and levels, give-related limits, and skip settings. Each
 * field has a direct getter and setter except allowPurse, which has only a getter. No method
 * computes one field from another, so callers fill the object field by field and read back exactly
 * what they stored.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class SendItemInfo {
	/**
	 * Fixed string tags for the kinds of item. propType is a free String, and nothing in this
	 * class checks it against these values, so any other string is stored as given.
	 */
	public static final String TYPE_HEADWEAR = "headwear";
	public static final String TYPE_CAR = "car";
	public static final String TYPE_FLOATING_SCREEN = "floating_screen";
	public static final String TYPE_BUBBLE = "chat_bubble";
	public static final String TYPE_SOUND_WAVE = "sound_wave";
	public static final String TYPE_VIP = "vip";
	public static final String TYPE_ENTRANCE_EFFECT = "entrance_effect";

	private long itemId;
	private String itemName;
	private String picUrl;
	private String mp4Url;
	private String markPic;
	private String vggUrl;
	/**
	 * Starts as true, and because the class has only a getter for it, no code in this class ever
	 * changes it.
	 */
	private boolean allowPurse = true;
	private String propType;
	private int daysRemaining;
	private int leftLevel;
	private int resourceType;
	private int picEffect;
	/**
	 * Holds the list object the setter received, not a copy, so later changes the caller makes to
	 * that list show up here. It stays null until set.
	 */
	private List<String> picUrlList;
	/**
	 * canGive and the three int limits below are stored separately, so setting canGive to false
	 * does not clear canGiveLevel, canGiveDays or giveDayProportion.
	 */
	private boolean canGive;
	private int canGiveLevel;
	private int canGiveDays;
	private int giveDayProportion;
	/**
	 * skipType, skipFlag and skipUri are independent fields, and this class does not require
	 * skipUri to be set when skipFlag is true.
	 */
	private int skipType;
    private boolean skipFlag;
    private String skipUri;
	private int itemLevel;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getMp4Url() {
		return mp4Url;
	}

	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public String getMarkPic() {
		return markPic;
	}

	public void setMarkPic(String markPic) {
		this.markPic = markPic;
	}

	public String getVggUrl() {
		return vggUrl;
	}

	public void setVggUrl(String vggUrl) {
		this.vggUrl = vggUrl;
	}

	public boolean isAllowPurse() {
		return allowPurse;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public int getDaysRemaining() {
		return daysRemaining;
	}

	public void setDaysRemaining(int daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public int getLeftLevel() {
		return leftLevel;
	}

	public void setLeftLevel(int leftLevel) {
		this.leftLevel = leftLevel;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public int getPicEffect() {
		return picEffect;
	}

	public void setPicEffect(int picEffect) {
		this.picEffect = picEffect;
	}

	public List<String> getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(List<String> picUrlList) {
		this.picUrlList = picUrlList;
	}

	public boolean isCanGive() {
		return canGive;
	}

	public void setCanGive(boolean canGive) {
		this.canGive = canGive;
	}

	public int getCanGiveLevel() {
		return canGiveLevel;
	}

	public void setCanGiveLevel(int canGiveLevel) {
		this.canGiveLevel = canGiveLevel;
	}

	public int getCanGiveDays() {
		return canGiveDays;
	}

	public void setCanGiveDays(int canGiveDays) {
		this.canGiveDays = canGiveDays;
	}

	public int getGiveDayProportion() {
		return giveDayProportion;
	}

	public void setGiveDayProportion(int giveDayProportion) {
		this.giveDayProportion = giveDayProportion;
	}

	public int getSkipType() {
		return skipType;
	}

	public void setSkipType(int skipType) {
		this.skipType = skipType;
	}

    public boolean isSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public int getItemLevel() {
		return itemLevel;
	}

	public void setItemLevel(int itemLevel) {
		this.itemLevel = itemLevel;
	}
}
