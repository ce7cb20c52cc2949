/*
 * Carries one comment record (ids, author and parent-author details, content, like count,
 * timestamps and badge pictures) so Android can pass it between components as a Parcelable.
 * Lombok's @Data supplies accessors, equals, hashCode and toString. The parcel constructor and
 * writeToParcel must keep the same field order, because a Parcel is read back by position. The
 * nested RoomInfo field is not written to the parcel, so it comes back null after a round trip.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

import com.minolin.core.room.bean.RoomInfo;

import lombok.Data;

@Data
public class CommentInto implements Parcelable {
    private int id;
    private int pid;
    private int momentsId;
    private long uid;
    private int no;
    private String nick;
    private int type;
    private int state;
    private String content;
    private int likeNum;
    private int adminId;
    private long createTime;
    private long updateTime;
    private String idPath;
    private int parentUid;
    private int parentNo;
    private String parentNick;
    private String parentAvatar;
    private int parentGender;
    private int gender;
    private String avatar;
    private boolean isPrettyErbanNo;
    private String experLevelPic;
    private String charmLevelPic;
    private String customMedalPicUrl;
    private String customMedalName;
    private RoomInfo roomUserinDTO;
    private boolean likeFlag;
    private String showTimeText;

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
     * Adding, removing or reordering a field on one side but not the other misaligns every later
     * read. roomUserinDTO is not read, so it stays null.
     */
    protected CommentInto(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        momentsId = in.readInt();
        uid = in.readLong();
        no = in.readInt();
        nick = in.readString();
        type = in.readInt();
        state = in.readInt();
        content = in.readString();
        likeNum = in.readInt();
        adminId = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        idPath = in.readString();
        parentUid = in.readInt();
        parentNo = in.readInt();
        parentNick = in.readString();
        parentAvatar = in.readString();
        parentGender = in.readInt();
        gender = in.readInt();
        avatar = in.readString();
        // A boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isPrettyErbanNo = in.readByte() != 0;
        experLevelPic = in.readString();
        charmLevelPic = in.readString();
        customMedalPicUrl = in.readString();
        customMedalName = in.readString();
        likeFlag = in.readByte() != 0;
        showTimeText = in.readString();
    }

    /**
     * Factory Android uses to recreate instances and typed arrays from a parcel; it must stay a
     * public static field named CREATOR.
     */
    public static final Creator<CommentInto> CREATOR = new Creator<CommentInto>() {
        @Override
        public CommentInto createFromParcel(Parcel in) {
            return new CommentInto(in);
        }

        @Override
        public CommentInto[] newArray(int size) {
            return new CommentInto[size];
        }
    };

    /**
     * Accessors are written by hand for this boolean field whose name starts with is; Lombok skips
     * generating a method that already exists.
     */
    public boolean isPrettyErbanNo() {
        return isPrettyErbanNo;
    }

    public void setPrettyErbanNo(boolean prettyErbanNo) {
        isPrettyErbanNo = prettyErbanNo;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the protected constructor reads
        // back.
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeInt(momentsId);
        dest.writeLong(uid);
        dest.writeInt(no);
        dest.writeString(nick);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeString(content);
        dest.writeInt(likeNum);
        dest.writeInt(adminId);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(idPath);
        dest.writeInt(parentUid);
        dest.writeInt(parentNo);
        dest.writeString(parentNick);
        dest.writeString(parentAvatar);
        dest.writeInt(parentGender);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeByte((byte) (isPrettyErbanNo ? 1 : 0));
        dest.writeString(experLevelPic);
        dest.writeString(charmLevelPic);
        dest.writeString(customMedalPicUrl);
        dest.writeString(customMedalName);
        dest.writeByte((byte) (likeFlag ? 1 : 0));
        dest.writeString(showTimeText);
    }
}
