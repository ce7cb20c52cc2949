/*
 * Short user record that can be stored by Realm, passed through Android Parcels, and serialized
 * with Java serialization. It holds a uid, nick, avatar, two flags and a relation type. Every
 * public getter and setter goes through the realmGet$ and realmSet$ accessors instead of the
 * fields, so when Realm supplies a proxy for a managed object, reads and writes reach the
 * database. On a plain instance, the accessors just use the fields. writeToParcel and the Parcel
 * constructor must handle the six values in the same order.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_minolin_core_user_bean_SimpleUserInfoRealmProxyInterface;

import java.io.Serializable;

public class SimpleUserInfo extends RealmObject implements Serializable, Parcelable, com_minolin_core_user_bean_SimpleUserInfoRealmProxyInterface {

	private long uid;
	private String nick;
	private String avatar;
	private boolean cpFlag;
	private boolean hasRelation;
	private int relationType;

	public String getAvatar() {
		return realmGet$avatar();
	}

	public String getNick() {
		return realmGet$nick();
	}

	public int getRelationType() {
		return realmGet$relationType();
	}

	public long getUid() {
		return realmGet$uid();
	}

	public boolean isCpFlag() {
		return realmGet$cpFlag();
	}

	public boolean isHasRelation() {
		return realmGet$hasRelation();
	}

	public void setAvatar(String avatar) {
		realmSet$avatar(avatar);
	}

	public void setCpFlag(boolean cpFlag) {
		realmSet$cpFlag(cpFlag);
	}

	public void setHasRelation(boolean hasRelation) {
		realmSet$hasRelation(hasRelation);
	}

	public void setNick(String nick) {
		realmSet$nick(nick);
	}

	public void setRelationType(int relationType) {
		realmSet$relationType(relationType);
	}

	public void setUid(long uid) {
		realmSet$uid(uid);
	}

	/**
	 * Returns 0 because no value written to the Parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.realmGet$uid());
		dest.writeString(this.realmGet$nick());
		dest.writeString(this.realmGet$avatar());
		// Each boolean goes out as one byte, 1 for true and 0 for false. The reading side treats
		// any nonzero byte as true.
		dest.writeByte(this.realmGet$cpFlag() ? (byte) 1 : (byte) 0);
		dest.writeByte(this.realmGet$hasRelation() ? (byte) 1 : (byte) 0);
		dest.writeInt(this.realmGet$relationType());
	}

	public SimpleUserInfo() {
		// On a Realm proxy instance, the object context is injected before any accessor runs. A
		// plain instance skips this step.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	protected SimpleUserInfo(Parcel in) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Reads in the exact order writeToParcel writes: uid, nick, avatar, cpFlag, hasRelation,
		// relationType. Adding a field means adding it at the same position on both sides, or
		// every later value is read from the wrong bytes.
		this.realmSet$uid(in.readLong());
		this.realmSet$nick(in.readString());
		this.realmSet$avatar(in.readString());
		this.realmSet$cpFlag(in.readByte() != 0);
		this.realmSet$hasRelation(in.readByte() != 0);
		this.realmSet$relationType(in.readInt());
	}

	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only sizes
	 * an array and leaves every slot null.
	 */
	public static final Parcelable.Creator<SimpleUserInfo> CREATOR = new Parcelable.Creator<SimpleUserInfo>() {
		@Override
		public SimpleUserInfo createFromParcel(Parcel source) {
			return new SimpleUserInfo(source);
		}

		@Override
		public SimpleUserInfo[] newArray(int size) {
			return new SimpleUserInfo[size];
		}
	};

    /**
     * Field-backed accessors required by Realm's proxy interface. A Realm proxy for a managed
     * object overrides them, which is why the public getters and setters call these instead of
     * touching the fields.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public boolean realmGet$cpFlag() {
        return cpFlag;
    }

    @Override
    public boolean realmGet$hasRelation() {
        return hasRelation;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public int realmGet$relationType() {
        return relationType;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar= avatar;
    }

    @Override
    public void realmSet$cpFlag(boolean cpFlag) {
        this.cpFlag=cpFlag;
    }

    @Override
    public void realmSet$hasRelation(boolean hasRelation) {
        this.hasRelation=hasRelation;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick=nick;

    }

    @Override
    public void realmSet$relationType(int relationType) {
        this.relationType=relationType;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid=uid;
    }
}
