/*
 * Holds one search hit for a user and their room, with getters and setters that Lombok generates.
 * Boolean fields have hand-written is-accessors, and getAppNoStr falls back to the numeric
 * erbanNo.
 */
package com.minolin.core.home;

import android.text.TextUtils;

import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.VipInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchResult {
    private long uid;
    private long erbanNo;
    private String appNoStr;
    private String nick;
    private String avatar;
    private int gender;
    private int experLevel;
    private String experLevelPic;
    private int charmLevel;
    private String charmLevelPic;
    private boolean isFans;
    private long roomUid;
    private long roomId;
    private int type;
    private String title;
    private int fansNum;
    private boolean hasRoomCoverGif;
    private List<Medal> medalList;
    private String countryIcon;
    private int svipLevel;
    private String svipIcon;
    private boolean valid;
    private long regionId;
    private long experience;
    private int prettyNoLevel;
    private VipInfo vipInfo;
    private boolean isInRoom;
    private boolean hasPrettyErbanNo;


    /**
     * Lombok does not generate a getter when a method with that name already exists, so these
     * explicit methods fix the names callers use.
     */
    public boolean isFans() {
        return isFans;
    }

    public boolean isHasRoomCoverGif() {
        return hasRoomCoverGif;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public String getAppNoStr() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns erbanNo as
        // decimal text; for example, erbanNo 12345 gives "12345".
        if (TextUtils.isEmpty(appNoStr)) {
            return ""+erbanNo;
        }
        return appNoStr;
    }
}
