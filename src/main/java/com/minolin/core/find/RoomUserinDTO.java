/*
 * Carries one room's details (identity, owner, texts, pictures, switches, tag, online count, timer
 * settings) as a Parcelable so Android can pass it between components. writeToParcel puts the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. hideFace and roomGameConfig are not part of the parcel, so a copy rebuilt
 * from a Parcel has them null.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

import com.minolin.core.room.bean.RoomInfo;

import java.util.List;

import lombok.Data;

@Data
public class RoomUserinDTO implements Parcelable {
    private long uid;
    private int officeUser;
    private long roomId;
    private long roomUid;
    private String title;
    private String nick;
    private String avatar;
    private int type;
    private String roomNotice;
    private String roomDesc;
    private String backPic;
    private String backPicUrl;
    private String playInfo;
    private int giftEffectSwitch;
    private int publicChatSwitch;
    private List<Integer> hideFace;
    private int audioLevel;
    private boolean valid;
    private int isPermitRoom;
    private int giftDrawEnable;
    private int charmEnable;
    private int openPigFight;
    private int audioChannel;
    private long erbanNo;
    public String roomPwd;

    private String roomTag;
    private String roomTagUrl;
    public int tagId;
    public String tagPict;
    private int onlineNum;
    private int isCanConnectMic;
    private int roomUserOnLiveClient;

    /**
     * Boxed so that "no value" stays distinct from zero; the parcel code keeps that null across a
     * round trip.
     */
    private Long receiveSum;

    private long headlineStarDistance;
    private String key;

    private List<RoomInfo.GameBean> roomGameConfig;
    private int isBlockGiftMsg;
    private boolean lock;
    private boolean isFans;
    private int degree;

    private int roomTimer;
    private int timerOpenOn;

    /**
     * Reads each value with the same type and in the same position that writeToParcel wrote it;
     * adding, removing or reordering a field on one side only shifts every later read and
     * scrambles the object.
     */
    protected RoomUserinDTO(Parcel in) {
        uid = in.readLong();
        officeUser = in.readInt();
        roomId = in.readLong();
        roomUid = in.readLong();
        title = in.readString();
        nick = in.readString();
        avatar = in.readString();
        type = in.readInt();
        roomNotice = in.readString();
        roomDesc = in.readString();
        backPic = in.readString();
        backPicUrl = in.readString();
        playInfo = in.readString();
        giftEffectSwitch = in.readInt();
        publicChatSwitch = in.readInt();
        audioLevel = in.readInt();
        // Booleans travel as a single byte, where 0 means false and any other value means true.
        valid = in.readByte() != 0;
        isPermitRoom = in.readInt();
        giftDrawEnable = in.readInt();
        charmEnable = in.readInt();
        openPigFight = in.readInt();
        audioChannel = in.readInt();
        erbanNo = in.readLong();
        roomPwd = in.readString();
        roomTag = in.readString();
        roomTagUrl = in.readString();
        tagId = in.readInt();
        tagPict = in.readString();
        onlineNum = in.readInt();
        isCanConnectMic = in.readInt();
        roomUserOnLiveClient = in.readInt();
        // A leading presence byte tells whether a long follows; with 0 nothing more is read for
        // this field and receiveSum stays null.
        if (in.readByte() == 0) {
            receiveSum = null;
        } else {
            receiveSum = in.readLong();
        }
        headlineStarDistance = in.readLong();
        key = in.readString();
        isBlockGiftMsg = in.readInt();
        lock = in.readByte() != 0;
        isFans = in.readByte() != 0;
        degree = in.readInt();
        roomTimer = in.readInt();
        timerOpenOn = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<RoomUserinDTO> CREATOR = new Creator<RoomUserinDTO>() {
        @Override
        public RoomUserinDTO createFromParcel(Parcel in) {
            return new RoomUserinDTO(in);
        }

        @Override
        public RoomUserinDTO[] newArray(int size) {
            return new RoomUserinDTO[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so any change here needs
     * the same change there; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(officeUser);
        dest.writeLong(roomId);
        dest.writeLong(roomUid);
        dest.writeString(title);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(type);
        dest.writeString(roomNotice);
        dest.writeString(roomDesc);
        dest.writeString(backPic);
        dest.writeString(backPicUrl);
        dest.writeString(playInfo);
        dest.writeInt(giftEffectSwitch);
        dest.writeInt(publicChatSwitch);
        dest.writeInt(audioLevel);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeInt(isPermitRoom);
        dest.writeInt(giftDrawEnable);
        dest.writeInt(charmEnable);
        dest.writeInt(openPigFight);
        dest.writeInt(audioChannel);
        dest.writeLong(erbanNo);
        dest.writeString(roomPwd);
        dest.writeString(roomTag);
        dest.writeString(roomTagUrl);
        dest.writeInt(tagId);
        dest.writeString(tagPict);
        dest.writeInt(onlineNum);
        dest.writeInt(isCanConnectMic);
        dest.writeInt(roomUserOnLiveClient);
        // Example: null writes only the byte 0, while a value of 500 writes the byte 1 and then
        // the long 500, which the reader mirrors.
        if (receiveSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(receiveSum);
        }
        dest.writeLong(headlineStarDistance);
        dest.writeString(key);
        dest.writeInt(isBlockGiftMsg);
        // lock and isFans are written as 1 or 0 and read back as nonzero checks, so they survive
        // the round trip unchanged.
        dest.writeByte((byte) (lock ? 1 : 0));
        dest.writeByte((byte) (isFans ? 1 : 0));
        dest.writeInt(degree);
        dest.writeInt(roomTimer);
        dest.writeInt(timerOpenOn);
    }
}
