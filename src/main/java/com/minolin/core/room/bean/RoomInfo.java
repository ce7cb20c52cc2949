/*
 * Holds a room's server data as Lombok @Data fields, and is Serializable so it can be passed
 * whole. Primitive fields read 0 or false when unset and object fields read null. For boolean
 * fields Lombok names the getters with is, such as isValid and isHasApplyMic.
 */
package com.minolin.core.room.bean;

import com.minolin.core.bean.IMChatRoomMember;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A room as the server sends it (room/get, room/open): its owner, mic layout, theme, switches and
 * the entering user's member info.
 */
@Data
public class RoomInfo implements Serializable {
    private long uid;
    private long roomId;
    private long displayUid;
    private String agora;
    private int type;
    private String title;
    private String nick;
    private String avatar;
    private String frontCover;
    private String roomDesc;
    private String roomNotice;
    private String roomPwd;
    private String backPic;
    private String backPicUrl;
    private String defBackpic;
    private String bgAnimationUrl;
    /**
     * Public, so it can be read directly as well as through the generated getTagId.
     */
    public int tagId;
    private int micNum;
    private int themeId;
    private int takeMic;
    private int totalApplyNum;
    private boolean hasApplyMic;
    private int isCanConnectMic;
    private int isPermitRoom;
    private int publicChatSwitch;
    private int giftEffectSwitch;
    private boolean blockGiftMsg;
    private int giftDrawEnable;
    private int kickMemberTime;
    /**
     * Boxed, unlike the other counters, so it stays null when not set, and unboxing it then
     * throws.
     */
    private Long receiveSum;
    private int audioLevel;
    private int roomUserOnLiveClient;
    private int pkStatus;
    private int pkTeamSize;
    private int openPigFight;
    private int pkInvitedOpen;
    private int customMicNum;
    private boolean hasInteractiveGame;
    private String interactiveGameUrl;
    private String interactiveGameBgUrl;
    private boolean valid;
    private boolean checkUser;
    private int officialRoom;
    private int charmEnable;
    private long sendGiftDay;
    private long headlineStarDistance;
    private int roomTimer;
    private int timerOpenOn;
    private String interactiveGameName;
    private String interactiveGameIcon;
    private String interactiveGameCoverIcon1;
    private String interactiveGameCoverIcon2;
    private String interactiveGameCoverIconAR;
    /**
     * Null until set, so code reading it must allow for a room without a game list.
     */
    private List<GameBean> roomGameConfig;
    private RoomLevelInfo roomLevelInfo;
    private IMChatRoomMember member;
    private IMChatRoomMember owner;

    /**
     * One game the room can open, by type (2 is the pig fight).
     */
    @Data
    public static class GameBean implements Serializable {
        private int type;
        /**
         * As an int, Lombok gives it getIsOpen and setIsOpen, since its is-prefix rule applies
         * only to booleans.
         */
        private int isOpen;
    }
}
