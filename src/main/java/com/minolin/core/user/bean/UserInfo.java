/*
 * Realm-stored user profile: extending RealmObject makes each field a column, Lombok @Getter and
 * @Setter generate plain accessors, and every list field uses RealmList because Realm persists
 * only that list type. Adding, renaming or retyping a field changes the Realm schema.
 */
package com.minolin.core.user.bean;

import com.minolin.core.bean.UserInRoom;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server sends it (user/get, user/v2/get), kept in Realm by uid.
 */
@Getter
@Setter
public class UserInfo extends RealmObject implements Serializable {

    private long uid;
    private long erbanNo;
    private String appNoStr;
    private String nick;
    private String avatar;
    private int gender; // 1 男 2 女
    private String birth;
    private String birthStr;
    private int age;
    private String signture;
    private String userDesc;
    private String phone;
    private String lang;
    private String constellation;
    private String timbre;
    private String interest;
    private long followNum;
    private long fansNum;
    /**
     * Boolean fields get Lombok getters with an is prefix, so this one is read through
     * isNewRegister, like isAnchorUser and isReplaceCharge below.
     */
    private boolean newRegister;

    private int experLevel;
    private String experLevelPic;
    private String experLevelHidePic;
    private String videoRoomExperLevelPic;
    private int charmLevel;
    private String charmLevelPic;
    private String charmLevelHidePic;
    private String memberLevelPic;
    private int hideLevelSwitch;
    private int prettyNoLevel;
    private int svipLevel;
    private String svipIcon;
    private VipInfo vipInfo;

    private String carUrl;
    private String carMp4Url;
    private String carFloatVggUrl;
    private boolean spaceCarSwitch;
    private String headwearUrl;
    private String headwearVggUrl;
    private String chatBubbleUrl;
    private String soundWaveUrl;
    private UserFloatingScreenInfo floatingScreenItem;

    private RegionInfo regionInfoVO;
    private Medal medal;
    private String customMedalName;
    private String customMedalPicUrl;
    private RealmList<Medal> medalList;
    private RealmList<Medal> titleList;
    private RealmList<MedalInfo> certList;
    /**
     * A RealmList of Integer holds plain values rather than linked objects.
     */
    private RealmList<Integer> userIdentity;
    private RealmList<UserPhoto> privatePhoto;
    /**
     * Lombok derives the accessor names from the field as written, giving getRoomUserinDTO and
     * setRoomUserinDTO.
     */
    private UserInRoom roomUserinDTO;

    private String laborId;
    private String laborName;
    private int anchorType;
    private int anchorStatus;
    private boolean anchorUser;
    private boolean modelUser;
    private int auditStatus;
    private int salaryType;
    private boolean replaceCharge;
    private boolean inProgress;
    private int silentBlock;
    private int topPartitionId;
    private int secondPartitionId;
}
