/*
 * Plain holder for one entry of an honor list: a user id and number, nick, avatar, gender, two
 * level ints, a total amount, several picture and PAG URLs, and a skip-page marker. Getters and
 * setters read and write the fields directly. Nothing here derives or validates a value, so
 * callers read back exactly what they stored.
 */
package com.minolin.core.user.bean;

public class SvipHonorInfo {
	private long uid;
	/**
	 * Held as a long here, while SpecialInfo keeps a field of the same name as a String. Any
	 * conversion between the two happens outside these classes.
	 */
	private long erbanNo;
	private String nick;
	private String avatar;
	private int gender;
	private int svipLevel;
	/**
	 * Stored as a double, so amounts follow binary floating point. A value such as 0.1 is kept as
	 * the nearest double rather than exactly.
	 */
	private double totalAmount;
	private String appNoStr;
	private String petSmallPagUrl;
	private String honorSmallPagUrl;
	private String expLevelPic;
	private String charmLevelPic;
	private int vipLevel;
	private String regionPic;
	/**
	 * An int marker rather than a boolean. Any int is stored as given, and this class maps no
	 * value to a meaning.
	 */
	private int hasSkipPage;

	public String getAppNoStr() {
		return appNoStr;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCharmLevelPic() {
		return charmLevelPic;
	}

	public long getErbanNo() {
		return erbanNo;
	}

	public String getExpLevelPic() {
		return expLevelPic;
	}

	public int getGender() {
		return gender;
	}

	public int getHasSkipPage() {
		return hasSkipPage;
	}

	public String getHonorSmallPagUrl() {
		return honorSmallPagUrl;
	}

	public String getNick() {
		return nick;
	}

	public String getPetSmallPagUrl() {
		return petSmallPagUrl;
	}

	public String getRegionPic() {
		return regionPic;
	}

	public int getSvipLevel() {
		return svipLevel;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public long getUid() {
		return uid;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setAppNoStr(String appNoStr) {
		this.appNoStr = appNoStr;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCharmLevelPic(String charmLevelPic) {
		this.charmLevelPic = charmLevelPic;
	}

	public void setErbanNo(long erbanNo) {
		this.erbanNo = erbanNo;
	}

	public void setExpLevelPic(String expLevelPic) {
		this.expLevelPic = expLevelPic;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHasSkipPage(int hasSkipPage) {
		this.hasSkipPage = hasSkipPage;
	}

	public void setHonorSmallPagUrl(String honorSmallPagUrl) {
		this.honorSmallPagUrl = honorSmallPagUrl;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPetSmallPagUrl(String petSmallPagUrl) {
		this.petSmallPagUrl = petSmallPagUrl;
	}

	public void setRegionPic(String regionPic) {
		this.regionPic = regionPic;
	}

	public void setSvipLevel(int svipLevel) {
		this.svipLevel = svipLevel;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
