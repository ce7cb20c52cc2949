/*
 * Carries one room event as a flat set of optional fields: the publisher fills only the fields its
 * event code needs, and the rest keep Java defaults (null, 0, false). Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field, and @Accessors(chain = true)
 * makes each setter return this, so an event can be built and posted in one chained expression.
 * Subscribers read the code first, then only the fields that code carries.
 */
package com.minolin.core.manager;

import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.UserExperienceUpdateInfo;
import com.minolin.core.gift.ILuckyGiftBannerVo;
import com.minolin.core.home.SearchResult;
import com.minolin.core.im.custom.bean.RoomCharmAttachment;
import com.minolin.core.im.custom.bean.RoomOnlineNumChangeMsgAttachment;
import com.minolin.core.im.custom.bean.SendGiftDayAttachment;
import com.minolin.core.im.custom.bean.TreasureUpdateAttachment;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.room.bean.CPKInviteBean;
import com.minolin.core.room.bean.CPKMsgBean;
import com.minolin.core.room.bean.CPKResultBean;
import com.minolin.core.room.bean.HeadLineStarAnnounce;
import com.minolin.core.room.bean.HeadLineStarDistance;
import com.minolin.core.room.bean.PigFightBean;
import com.minolin.core.room.bean.PigFightCrtBean;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.RoomLevelUpdateVo;
import com.minolin.core.room.bean.RoomLuckyTips;
import com.minolin.core.room.bean.RoomMemberLevelUpdateVo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * What happens in the current room (enter, leave, mic up/down, kick, messages, PK...), posted on
 * the room's event stream; event is the code the subscribers switch on.
 */
@Data
@Accessors(chain = true)
public class RoomEvent {
    /**
     * A newly built event holds 0 here until setEvent is called.
     */
    private int event;
    private String account;
    private String message;
    /**
     * As a primitive boolean, Lombok names its getter isSuccess rather than getSuccess.
     */
    private boolean success;
    private int micNum;
    private int micPosition;
    private int currentMicPosition;
    private float currentMicStreamLevel;
    private List<Integer> micPositionList;
    private List<Long> speakerList;
    private int roleType;
    private long roomUid;
    private int themeId;
    private long operatorUid;
    private int publicChatSwitch;
    private boolean lianMicroAgree;
    private int networkDelay;
    private int netWorkQuality;
    /**
     * Lombok keeps the underscore, so the accessors are getReason_no and setReason_no; reason_msg
     * follows the same pattern.
     */
    private int reason_no;
    private String reason_msg;
    private ChatRoomKickOutEvent reason;
    private String receiveSum;
    private HeadLineStarDistance headLineStarDistance;
    private HeadLineStarAnnounce headLineStarAnnounce;
    private RoomInfo roomInfo;
    private ChatRoomMessage chatRoomMessage;
    private RoomQueueInfo roomQueueInfo;
    private PKInfo pkInfo;
    private RoomCharmAttachment roomCharmAttachment;
    private RoomOnlineNumChangeMsgAttachment roomOnlineNumChangeMsgAttachment;
    private TreasureUpdateAttachment treasureUpdateAttachment;
    private SendGiftDayAttachment sendGiftDayAttachment;
    private List<SearchResult> roomSearchResList;
    private ILuckyGiftBannerVo roomMultipleGiftVo;
    private UserExperienceUpdateInfo userExperienceUpdateInfo;
    private RoomLevelUpdateVo roomLevelUpdateVo;
    private RoomMemberLevelUpdateVo roomMemberLevelUpdateVo;
    private RoomLuckyTips roomLuckyTips;
    private RoomRedPackageInfo roomRedPackageInfo;
    private CPKInviteBean cpkInviteBean;
    /**
     * The field name starts with capitals, so Lombok generates getCPKResultBean and
     * setCPKResultBean for it.
     */
    private CPKResultBean CPKResultBean;
    private CPKMsgBean cpkMsgBean;
    private PigFightBean pigFightBean;
    private PigFightCrtBean pigFightCrtBean;
}
