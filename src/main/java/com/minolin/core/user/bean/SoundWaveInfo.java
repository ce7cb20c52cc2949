/*
 * Plain holder for one sound wave entry: an id, a name, picture and mark URLs, a gold price,
 * purchase and selection markers, day counts, a time-limit flag and skip settings. Getters and
 * setters read and write the fields directly with no cross-checks, and toString prints a selection
 * of the fields.
 */
package com.minolin.core.user.bean;

public class SoundWaveInfo {
	private long soundWaveId;
	private String soundWaveName;
	private String picUrl;
	private String markPic;
	private long goldPrice;
	private String vggUrl;
	/**
	 * Starts true and changes only through setAllowPurse.
	 */
	private boolean allowPurse = true;
	private int isPurse;
	private int days;
	private int effectiveTime;
    /**
     * Its accessors are named isTimeLimit() and setTimeLimit(boolean), without a second "is" in
     * the setter name.
     */
    private boolean isTimeLimit;
	private int daysRemaining;
	/**
	 * Field initializers run in declaration order, and isPurse still holds 0 at this point, so
	 * isSelect always starts at 0. The value is copied once, so a later setIsPurse(1) leaves
	 * isSelect at 0 until setIsSelect is called.
	 */
	private int isSelect = isPurse;
	private int skipType;
    private boolean skipFlag;
    private String skipUri;

	public void setAllowPurse(boolean allowPurse) {
		this.allowPurse = allowPurse;
	}

	public int getDays() {
		return days;
	}

	public int getDaysRemaining() {
		return daysRemaining;
	}

	public int getEffectiveTime() {
		return effectiveTime;
	}

	public long getGoldPrice() {
		return goldPrice;
	}

	public int getIsPurse() {
		return isPurse;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public String getMarkPic() {
		return markPic;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public long getSoundWaveId() {
		return soundWaveId;
	}

	public String getSoundWaveName() {
		return soundWaveName;
	}

	public String getVggUrl() {
		return vggUrl;
	}

	public boolean isAllowPurse() {
		return allowPurse;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setDaysRemaining(int daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public void setEffectiveTime(int effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public void setGoldPrice(long goldPrice) {
		this.goldPrice = goldPrice;
	}

	public void setIsPurse(int isPurse) {
		this.isPurse = isPurse;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	public void setMarkPic(String markPic) {
		this.markPic = markPic;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSoundWaveId(long soundWaveId) {
		this.soundWaveId = soundWaveId;
	}

	public void setSoundWaveName(String soundWaveName) {
		this.soundWaveName = soundWaveName;
	}

	public void setVggUrl(String vggUrl) {
		this.vggUrl = vggUrl;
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

    public boolean isTimeLimit() {
        return isTimeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        isTimeLimit = timeLimit;
    }

    @Override
	public String toString() {
		// Omits days, isTimeLimit and the skip fields, and quotes the two int day values. With
		// effectiveTime 30 and daysRemaining 5, the text reads effectiveTime='30',
		// daysRemaining='5'.
		return "SoundWaveInfo{" + "soundWaveId=" + soundWaveId +
			", soundWaveName='" + soundWaveName + '\'' +
			", picUrl='" + picUrl + '\'' +
			", markPic='" + markPic + '\'' +
			", goldPrice=" + goldPrice +
			", vggUrl='" + vggUrl + '\'' +
			", isPurse=" + isPurse +
			", effectiveTime='" + effectiveTime + '\'' +
			", daysRemaining='" + daysRemaining + '\'' +
			", allowPurse=" + allowPurse +
			", isSelect=" + isSelect +
			'}';
	}
}
