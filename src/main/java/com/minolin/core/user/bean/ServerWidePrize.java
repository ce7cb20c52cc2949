/*
 * Plain holder for one prize entry with an id, a name, an image URL and a day count. Each field
 * has a direct getter and setter, and the numeric fields start at 0 until set.
 */
package com.minolin.core.user.bean;

public class ServerWidePrize {
	private long prizeId;
	private String prizeName;
	private String prizeImgUrl;
	private int days;

	public int getDays() {
		return days;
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

	public void setDays(int days) {
		this.days = days;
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

}
