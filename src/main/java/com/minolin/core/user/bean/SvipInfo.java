/*
 * Plain holder for a user's membership display data: a uid, an id, a level and three URLs. Each
 * getter and setter reads or writes one field directly, and nothing checks the level or the URLs.
 */
package com.minolin.core.user.bean;

public class SvipInfo {
	private long uid;//用户uid
	private String entryUrl;//会员入场特效swga地址
	private String identifierUrl;//会员身份标识
	private long svipId;//id
	private int svipLevel;//会员等级
	/**
	 * Stored and returned as given, with no link to the level or id.
	 */
	private String tagUrl;
	public String getEntryUrl() {
		return entryUrl;
	}

	public String getIdentifierUrl() {
		return identifierUrl;
	}

	public long getSvipId() {
		return svipId;
	}

	public int getSvipLevel() {
		return svipLevel;
	}

	public String getTagUrl() {
		return tagUrl;
	}

	public long getUid() {
		return uid;
	}

	public void setEntryUrl(String entryUrl) {
		this.entryUrl = entryUrl;
	}

	public void setIdentifierUrl(String identifierUrl) {
		this.identifierUrl = identifierUrl;
	}

	public void setSvipId(long svipId) {
		this.svipId = svipId;
	}

	public void setSvipLevel(int svipLevel) {
		this.svipLevel = svipLevel;
	}

	public void setTagUrl(String tagUrl) {
		this.tagUrl = tagUrl;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
