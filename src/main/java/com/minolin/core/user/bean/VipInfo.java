/*
 * Describes a user's VIP record as a Realm model that can also travel between Android components
 * as a Parcelable or through Java serialization, with a nested VipExtraInfo holding the feature
 * flags. As in VipExtraInfo, the public accessors forward to realmGet$/realmSet$, so a managed
 * proxy reads and writes its database row. writeToParcel writes eight fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. extraJson is not part of the parcel,
 * so an instance rebuilt from one has a null extraJson. equals and hashCode cover all nine fields,
 * extraJson included.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.com_minolin_core_user_bean_VipInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

public class VipInfo extends RealmObject implements Serializable, Parcelable, com_minolin_core_user_bean_VipInfoRealmProxyInterface {

    private int days;
    private int useDays;
    private double goldNum;
    private long uid;
    private int vipId;
    private int vipLevel;
    private String skipUri;
    private VipExtraInfo extraJson;
    private int canPurse; // 是否可继续购买 1可以购买， 2不可以继续购买

    public VipInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * hands the parcel to the protected constructor, and newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel in) {
            return new VipInfo(in);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };

    public int getDays() {
        return realmGet$days();
    }

    public void setDays(int days) {
        realmSet$days(days);
    }

    public int getUseDays() {
        return realmGet$useDays();
    }

    public void setUseDays(int useDays) {
        realmSet$useDays(useDays);
    }

    public double getGoldNum() {
        return realmGet$goldNum();
    }

    public void setGoldNum(double goldNum) {
        realmSet$goldNum(goldNum);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public int getVipId() {
        return realmGet$vipId();
    }

    public void setVipId(int vipId) {
        realmSet$vipId(vipId);
    }

    public int getVipLevel() {
        return realmGet$vipLevel();
    }

    public void setVipLevel(int vipLevel) {
        realmSet$vipLevel(vipLevel);
    }

    public String getSkipUri() {
        return realmGet$skipUri();
    }

    public void setSkipUri(String skipUri) {
        realmSet$skipUri(skipUri);
    }

    public VipExtraInfo getExtraJson() {
        return realmGet$extraJson();
    }

    public void setExtraJson(VipExtraInfo extraJson) {
        realmSet$extraJson(extraJson);
    }

    public int getCanPurse() {
        return realmGet$canPurse();
    }

    public void setCanPurse(int canPurse) {
        realmSet$canPurse(canPurse);
    }

    /**
     * Reads the realmGet$ accessors directly and leaves out extraJson, so nested VipExtraInfo
     * values never appear in this text.
     */
    @Override
    public String toString() {
        return "VipInfo{" +
                ", days=" + realmGet$days() +
                ", useDays=" + realmGet$useDays() +
                ", goldNum='" + realmGet$goldNum() + '\'' +
                ", uid='" + realmGet$uid() + '\'' +
                ", vipId=" + realmGet$vipId() +
                ", vipLevel='" + realmGet$vipLevel() +
                ", canPurse='" + realmGet$canPurse() +
                ", skipUri='" + realmGet$skipUri() +
                '}';
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with VipInfo(Parcel): days, useDays, goldNum, uid,
     * vipId, vipLevel, canPurse, skipUri. Adding or reordering a write without mirroring it there
     * shifts every later read onto the wrong field or type. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$days());
        dest.writeInt(realmGet$useDays());
        dest.writeDouble(realmGet$goldNum());
        dest.writeLong(realmGet$uid());
        dest.writeInt(realmGet$vipId());
        dest.writeInt(realmGet$vipLevel());
        dest.writeInt(realmGet$canPurse());
        // A null skipUri can be written, and readString gives null back, so a missing value
        // survives the round trip.
        dest.writeString(realmGet$skipUri());
    }

    /**
     * CREATOR calls this on a plain instance, so the proxy branch is skipped there. Values then go
     * in through realmSet$ in exactly the order writeToParcel used; extraJson keeps its null
     * default.
     */
    protected VipInfo(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$days(in.readInt());
        realmSet$useDays(in.readInt());
        realmSet$goldNum(in.readDouble());
        realmSet$uid(in.readLong());
        realmSet$vipId(in.readInt());
        realmSet$vipLevel(in.readInt());
        realmSet$canPurse(in.readInt());
        realmSet$skipUri(in.readString());
    }

    protected boolean canEqual(Object other) {
        return other instanceof VipInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VipInfo)) return false;
        VipInfo other = (VipInfo) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getDays() != other.getDays()) return false;
        if (this.getUseDays() != other.getUseDays()) return false;
        // Uses Double.compare rather than != so that two NaN values count as equal while 0.0 and
        // -0.0 do not, matching the bit-based hash below.
        if (Double.compare(this.getGoldNum(), other.getGoldNum()) != 0) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getVipId() != other.getVipId()) return false;
        if (this.getVipLevel() != other.getVipLevel()) return false;
        if (this.getCanPurse() != other.getCanPurse()) return false;
        Object this$skipUri = this.getSkipUri();
        Object other$skipUri = other.getSkipUri();
        if (this$skipUri == null ? other$skipUri != null : !this$skipUri.equals(other$skipUri))
            return false;
        Object this$extraJson = this.getExtraJson();
        Object other$extraJson = other.getExtraJson();
        // Delegates to VipExtraInfo.equals, which compares its 23 ints; two null references count
        // as equal.
        if (this$extraJson == null ? other$extraJson != null : !this$extraJson.equals(other$extraJson))
            return false;
        return true;
    }

    /**
     * Uses the same multiply-by-59 scheme as VipExtraInfo, with a null reference contributing 43
     * in place of a hash. The double and the long are folded to int by XORing their high and low
     * 32 bits. For example, uid 4294967297 (high 1, low 1) contributes 1 ^ 1 = 0, the same as uid
     * 0.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getDays();
        result = result * PRIME + this.getUseDays();
        final long $goldNum = Double.doubleToLongBits(this.getGoldNum());
        result = result * PRIME + (int) ($goldNum ^ $goldNum >>> 32);
        final long $uid = this.getUid();
        result = result * PRIME + (int) ($uid ^ $uid >>> 32);
        result = result * PRIME + this.getVipId();
        result = result * PRIME + this.getVipLevel();
        result = result * PRIME + this.getCanPurse();
        Object $skipUri = this.getSkipUri();
        result = result * PRIME + ($skipUri == null ? 43 : $skipUri.hashCode());
        Object $extraJson = this.getExtraJson();
        result = result * PRIME + ($extraJson == null ? 43 : $extraJson.hashCode());
        return result;
    }

    public int realmGet$days() {
        return days;
    }

    public void realmSet$days(int days) {
        this.days = days;
    }

    public int realmGet$useDays() {
        return useDays;
    }

    public void realmSet$useDays(int useDays) {
        this.useDays = useDays;
    }

    public double realmGet$goldNum() {
        return goldNum;
    }

    public void realmSet$goldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public long realmGet$uid() {
        return uid;
    }

    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    public int realmGet$vipId() {
        return vipId;
    }

    public void realmSet$vipId(int vipId) {
        this.vipId = vipId;
    }

    public int realmGet$vipLevel() {
        return vipLevel;
    }

    public void realmSet$vipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String realmGet$skipUri() {
        return skipUri;
    }

    public void realmSet$skipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public VipExtraInfo realmGet$extraJson() {
        return extraJson;
    }

    public void realmSet$extraJson(VipExtraInfo extraJson) {
        this.extraJson = extraJson;
    }

    public int realmGet$canPurse() {
        return canPurse;
    }

    public void realmSet$canPurse(int canPurse) {
        this.canPurse = canPurse;
    }
}
