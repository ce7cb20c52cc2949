/*
 * Plain holder for one reward: an id, a name, image, SVGA and MP4 URLs, a type string, two int
 * codes and a list of picture URLs. The class does not choose which media to show. It only stores
 * resourceType and picEffect beside the URLs, and callers decide.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class SvipReward {
	private long prizeId;
	private String prizeName;
	private String prizeImgUrl;
	private String svgaUrl;
	private String prizeType;
	private String mp4Url;
	private int resourceType;
	private int picEffect;
	/**
	 * The setter stores the caller's list object itself, so later edits to that list are visible
	 * here. It is null until set.
	 */
	private List<String> picUrlList;

	public String getMp4Url() {
		return mp4Url;
	}

	public int getPicEffect() {
		return picEffect;
	}

	public List<String> getPicUrlList() {
		return picUrlList;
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

	public String getPrizeType() {
		return prizeType;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getSvgaUrl() {
		return svgaUrl;
	}

	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public void setPicEffect(int picEffect) {
		this.picEffect = picEffect;
	}

	public void setPicUrlList(List<String> picUrlList) {
		this.picUrlList = picUrlList;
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

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public void setSvgaUrl(String svgaUrl) {
		this.svgaUrl = svgaUrl;
	}
}
