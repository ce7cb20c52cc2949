/*
 * Plain holder for one sign prize: an id, a name, image and SVGA URLs, a type string, a count, a
 * gold price, a day number, and a map of names keyed by String. Getters and setters read and write
 * the fields directly, and toString builds a one-line text dump of most of them.
 */
package com.minolin.core.user.bean;

import java.util.Map;

public class SignPrizeInfo {
	private long prizeId;
	private String prizeName;
	private String prizeImgUrl;
	private int day;
	private String svgaUrl;
	private String prizeType;
	private int prizeNum;
	private long goldPrice;
	/**
	 * Kept as the map object passed to the setter, not a copy, and null until set.
	 */
	private Map<String, String> prizeNameI18n;

	public int getDay() {
		return day;
	}

	public long getGoldPrice() {
		return goldPrice;
	}

	public long getPrizeId() {
		return prizeId;
	}

	public String getPrizeImgUrl() {
		return prizeImgUrl;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public Map<String, String> getPrizeNameI18n() {
		return prizeNameI18n;
	}

	public int getPrizeNum() {
		return prizeNum;
	}

	public String getPrizeType() {
		return prizeType;
	}

	public String getSvgaUrl() {
		return svgaUrl;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setGoldPrice(long goldPrice) {
		this.goldPrice = goldPrice;
	}

	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}

	public void setPrizeImgUrl(String prizeImgUrl) {
		this.prizeImgUrl = prizeImgUrl;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setPrizeNameI18n(Map<String, String> prizeNameI18n) {
		this.prizeNameI18n = prizeNameI18n;
	}

	public void setPrizeNum(int prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	public void setSvgaUrl(String svgaUrl) {
		this.svgaUrl = svgaUrl;
	}

	@Override
	public String toString() {
		// Leaves out prizeNameI18n and wraps some numbers in quotes. For prizeNum 3 and day 7, the
		// text shows prizeNum='3', day='7'.
		return "SignPrizeInfo{" +
			", prizeId=" + prizeId +
			", prizeName='" + prizeName + '\'' +
			", prizeNum='" + prizeNum + '\'' +
			", day='" + day + '\'' +
			", prizeImgUrl='" + prizeImgUrl + '\'' +
			", prizeType=" + prizeType +
			", svgaUrl='" + svgaUrl + '\'' +
			", goldPrice=" + goldPrice +
			'}';
	}
}
