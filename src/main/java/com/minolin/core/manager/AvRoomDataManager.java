/*
 * Keeps the state of the current room in one lazily created instance whose public fields screens
 * read and change directly. setRoomInfo copies owner details out of RoomInfo and recomputes the
 * cached role and PK booleans from roomInfo, the current uid (taken live from IAuthCore) and
 * mRoomManagerList; the PK, manager and release methods recompute them too. Seats live in a
 * SparseArray keyed by mic position, and every lookup by account or uid scans it, using
 * Integer.MIN_VALUE for a user without a seat. During a cross PK, the other room's seats are added
 * after ours at positions shifted by five. Charm and PK values reach each seat through postValue
 * on its RoomQueueInfo, and entrance effects wait in two FIFO queues.
 */
package com.minolin.core.manager;

import android.graphics.Point;
import android.util.SparseArray;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.bean.RoomCharmInfo;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.FreeGiftUpdateAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.bean.PKTeamValueInfo;
import com.minolin.core.pk.bean.TargetRoomMicListBean;
import com.minolin.core.room.bean.DiscountGiftSetting;
import com.minolin.core.room.bean.HeadLineStarAnnounce;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.RoomLevelInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.coremanager.CoreManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The state of the room the user is in: the room, its seats (mMicQueueMemberMap by mic position,
 * -1 being the owner's seat), the members and managers, PK state and the queues of entrance
 * effects. Role types: 1 owner, 2 senior admin, 4 regular admin.
 */
public class AvRoomDataManager {

    /**
     * Codes compared with IMChatRoomMember.getRoleType(); getAdminType answers 0 for anyone who is
     * neither the owner nor in mRoomManagerList.
     */
    private static final int ROLE_OWNER = 1;
    private static final int ROLE_SENIOR_ADMIN = 2;
    private static final int ROLE_REGULAR_ADMIN = 4;
    /** Seats of the other room in a cross PK sit after ours, from mic position 4. */
    private static final int TARGET_ROOM_MIC_OFFSET = 5;

    /**
     * volatile for the double-checked locking in get().
     */
    private static volatile AvRoomDataManager instance;

    /** Uid of the last room entered, kept after leaving so it can be reopened. */
    public static long curRoomUid;

    public RoomInfo roomInfo;
    /**
     * Fallbacks for getCurRoomId and getRoomOwnerUid when roomInfo is null. setRoomInfo(null)
     * leaves them at the last room's values, while release sets them to 0.
     */
    public long curRoomId;
    public long roomOwnerUid;
    public String roomOwnerNick;
    public String roomOwnerAvatar;
    public String roomOwnerDisplayId;
    public VipInfo ownerVipInfo;
    public int onlineNum;
    public int roomMode;
    public IMChatRoomMember mOwnerMember;
    /**
     * SparseArray keeps its keys sorted, so the index loops below visit seats from -1 upward, and
     * the first match is the lowest position.
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    /**
     * Keyed by account string; addAdminMember reuses and mutates these member objects.
     */
    public Map<String, IMChatRoomMember> mRoomAllMemberList = new HashMap<>();
    public List<IMChatRoomMember> mRoomManagerList = new ArrayList<>();
    public boolean mIsNeedOpenMic = true;

    public PKInfo pkInfo;
    public int roomPKTeamType;
    public long pkTargetRoomUid;
    /**
     * Snapshots kept by updatePkFlags, which setRoomInfo, setPkInfo and release call; the methods
     * with the same names read roomInfo live.
     */
    public boolean isInPK;
    public boolean isInTeamPk;
    public boolean isInCrossPk;
    public boolean isPkBattleMode;
    /**
     * Snapshots kept by updateRoleFlags, which setRoomInfo, setMOwnerMember, addAdminMember,
     * removeManagerMember and release call. Changing mRoomManagerList or the login elsewhere
     * leaves them unchanged until the next such call.
     */
    public boolean isRoomOwner;
    public boolean isRoomOwnerOrAdmin;
    public boolean isRoomOwnerOrSeniorAdmin;
    /**
     * PK values by account, kept apart from the seats so that updatePKValue can show a value again
     * when its account sits down.
     */
    private final Map<String, PKTeamValueInfo> pkValues = new HashMap<>();

    public RoomBoxInfoBean mRoomBoxInfo;
    public List<TreaSureOpenAttachment> treasureOpenList = new ArrayList<>();
    public TreaSureOpenAttachment treaSureOpenAttachment;
    public FreeGiftUpdateAttachment freeGiftUpdateAttachment;
    public List<RoomGameInfo> roomGameList;
    public long sendGiftNum;
    public int curPublicChatTab;
    public boolean blockLuckyGift;
    public boolean showRoomReword;
    public boolean showFreeGiftRedDot;
    public boolean isSmogPlaying;

    /**
     * FIFO queues with no size limit: adding appends, and the getAndRemoveFirst methods use
     * pollFirst, which returns null when the queue is empty.
     */
    private final LinkedList<RoomMemberComeInfo> memberComeInfos = new LinkedList<>();
    private final LinkedList<RoomMemberComeInfo> memberCarInfos = new LinkedList<>();
    private SparseArray<Point> micPoint;
    private HeadLineStarAnnounce announce;
    private DiscountGiftSetting discountGiftSetting;
    private String room_rule;
    private boolean minimize;
    private boolean dialogShow;
    private boolean bubbleActivated;
    private boolean startPlayFull;
    private boolean sendNewHandMsg;
    private boolean sendRoomRule;
    private boolean hasDelay;
    private boolean hasCharm;
    private int cameraFacing = 1;

    public static AvRoomDataManager get() {
        if (instance == null) {
            synchronized (AvRoomDataManager.class) {
                if (instance == null) {
                    instance = new AvRoomDataManager();
                }
            }
        }
        return instance;
    }

    /** Seat views start with the owner's seat (mic position -1) at view position 0. */
    public static int getMicroViewPositionByMicPosition(int micPosition) {
        // Example: mic position 3 is view position 4, and the method below maps 4 back to 3.
        return micPosition + 1;
    }

    public static int getMicPositionByMicroViewPosition(int microViewPosition) {
        return microViewPosition - 1;
    }

    private static long myUid() {
        // Read on every call, so role checks follow the current login.
        return CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    private static String myAccount() {
        return String.valueOf(myUid());
    }

    // ---------------------------------------------------------------- room

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        // roomInfo is stored before the flag updates because both read it. A null roomInfo leaves
        // the cached ids and names as they were.
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            curRoomId = roomInfo.getRoomId();
            roomOwnerUid = roomInfo.getUid();
            // The static curRoomUid is set here too, and it survives release.
            curRoomUid = roomInfo.getUid();
            roomOwnerNick = roomInfo.getNick();
            roomOwnerAvatar = roomInfo.getAvatar();
            roomOwnerDisplayId = String.valueOf(roomInfo.getDisplayUid());
        }
        updateRoleFlags();
        updatePkFlags();
    }

    public long getCurRoomId() {
        // Example: after setRoomInfo(null) following room 42, this still answers 42 until release.
        return roomInfo == null ? curRoomId : roomInfo.getRoomId();
    }

    public long getRoomOwnerUid() {
        return roomInfo == null ? roomOwnerUid : roomInfo.getUid();
    }

    public long getRoomUid() {
        return getRoomOwnerUid();
    }

    public long getThemeId() {
        return roomInfo == null ? 0 : roomInfo.getThemeId();
    }

    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomUid, int type) {
        // True when there is no room yet, when the owner uid differs, or when the same uid comes
        // with another room type; for example, uid 100 with type 3 against a stored uid 100 with
        // type 5 gives true.
        return roomInfo == null || roomInfo.getUid() != roomUid || roomInfo.getType() != type;
    }

    public void updateRoomLevelInfo(RoomLevelInfo roomLevelInfo) {
        if (roomInfo != null) {
            roomInfo.setRoomLevelInfo(roomLevelInfo);
        }
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    /** Leaves the room: every piece of room state goes back to its start. */
    public void release() {
        // Leaves the static curRoomUid, micPoint, bubbleActivated, hasCharm and cameraFacing as
        // they are. The flag updates at the end run with roomInfo null, so every role and PK
        // boolean becomes false.
        roomInfo = null;
        curRoomId = 0;
        roomOwnerUid = 0;
        roomOwnerNick = null;
        roomOwnerAvatar = null;
        roomOwnerDisplayId = null;
        ownerVipInfo = null;
        onlineNum = 0;
        roomMode = 0;
        mOwnerMember = null;
        mMicQueueMemberMap.clear();
        mRoomAllMemberList.clear();
        // A new list rather than clear(), so code still holding the old list keeps its managers.
        mRoomManagerList = new ArrayList<>();
        mIsNeedOpenMic = true;
        pkInfo = null;
        roomPKTeamType = 0;
        pkTargetRoomUid = 0;
        pkValues.clear();
        mRoomBoxInfo = null;
        treasureOpenList.clear();
        treaSureOpenAttachment = null;
        freeGiftUpdateAttachment = null;
        roomGameList = null;
        sendGiftNum = 0;
        curPublicChatTab = 0;
        blockLuckyGift = false;
        showRoomReword = false;
        showFreeGiftRedDot = false;
        isSmogPlaying = false;
        memberComeInfos.clear();
        memberCarInfos.clear();
        announce = null;
        discountGiftSetting = null;
        room_rule = null;
        minimize = false;
        dialogShow = false;
        startPlayFull = false;
        sendNewHandMsg = false;
        sendRoomRule = false;
        hasDelay = false;
        updateRoleFlags();
        updatePkFlags();
    }

    // ---------------------------------------------------------------- roles

    public IMChatRoomMember getMOwnerMember() {
        return mOwnerMember;
    }

    public void setMOwnerMember(IMChatRoomMember member) {
        this.mOwnerMember = member;
        updateRoleFlags();
    }

    public IMChatRoomMember getChatRoomMember(String account) {
        return mRoomAllMemberList.get(account);
    }

    /** Whether the account or uid is the current user. */
    public boolean isOwner(String account) {
        // Compares with the current user, not the room owner, using the uid as a decimal string; a
        // null account gives false.
        return myAccount().equals(account);
    }

    public boolean isOwner(long uid) {
        return uid == myUid();
    }

    /** Whether the current user owns the room. */
    public boolean isRoomOwner() {
        return roomInfo != null && roomInfo.getUid() == myUid();
    }

    public boolean isRoomOwner(String account) {
        // The account is matched against the owner uid in decimal, so "100" matches but "0100"
        // does not.
        return roomInfo != null && String.valueOf(roomInfo.getUid()).equals(account);
    }

    public boolean isRoomOwner(long uid) {
        return roomInfo != null && roomInfo.getUid() == uid;
    }

    public boolean isRoomOwner(int roleType) {
        return roleType == ROLE_OWNER;
    }

    public boolean isRoomSeniorAdmin(int roleType) {
        return roleType == ROLE_SENIOR_ADMIN;
    }

    public boolean isRoomRegularAdmin(int roleType) {
        return roleType == ROLE_REGULAR_ADMIN;
    }

    public boolean isRoomAdmin(int roleType) {
        return isRoomSeniorAdmin(roleType) || isRoomRegularAdmin(roleType);
    }

    public boolean isRoomAdmin(String account) {
        return isRoomAdmin(getAdminType(account));
    }

    public boolean isRoomAdmin(long uid) {
        return isRoomAdmin(String.valueOf(uid));
    }

    /** Whether the current user is an admin of the room. */
    public boolean isRoomAdmin() {
        return isRoomAdmin(myAccount());
    }

    public boolean isRoomOwnerOrAdmin(int roleType) {
        return isRoomOwner(roleType) || isRoomAdmin(roleType);
    }

    public boolean isRoomOwnerOrAdmin() {
        return isRoomOwner() || isRoomAdmin();
    }

    public boolean isRoomOwnerOrSeniorAdmin() {
        // Only a senior admin (2) in the manager list counts here; a regular admin (4) does not.
        return isRoomOwner() || isRoomSeniorAdmin(getAdminType(myAccount()));
    }

    /** The role of the account in the room: 1 owner, 2 or 4 admin, 0 anyone else. */
    public int getAdminType(String account) {
        // The owner is checked first, so the owner gets 1 even when also in the manager list.
        // Otherwise the result is the first matching manager's stored role, for example 4 for a
        // regular admin.
        if (isRoomOwner(account)) {
            return ROLE_OWNER;
        }
        for (IMChatRoomMember manager : mRoomManagerList) {
            if (manager.getAccount() != null && manager.getAccount().equals(account)) {
                return manager.getRoleType();
            }
        }
        return 0;
    }

    public void addAdminMember(String account, boolean isSenior) {
        // Removing first keeps one entry per account, so promoting a regular admin to senior
        // replaces the old entry.
        removeManager(account);
        // An existing member object is reused and its role changed in place, so the change also
        // shows through mRoomAllMemberList. Otherwise a bare member holding only the account is
        // created.
        IMChatRoomMember manager = mRoomAllMemberList.get(account);
        if (manager == null) {
            manager = new IMChatRoomMember();
            manager.setAccount(account);
        }
        manager.setRoleType(isSenior ? ROLE_SENIOR_ADMIN : ROLE_REGULAR_ADMIN);
        mRoomManagerList.add(manager);
        updateRoleFlags();
    }

    public void removeManagerMember(String account) {
        removeManager(account);
        // When the removed account belongs to the current user, mOwnerMember's role is also reset
        // to 0.
        if (isOwner(account) && mOwnerMember != null) {
            mOwnerMember.setRoleType(0);
        }
        updateRoleFlags();
    }

    private void removeManager(String account) {
        // Walks backwards so that removing an index does not skip the next entry; every duplicate
        // of the account is removed.
        for (int i = mRoomManagerList.size() - 1; i >= 0; i--) {
            if (account != null && account.equals(mRoomManagerList.get(i).getAccount())) {
                mRoomManagerList.remove(i);
            }
        }
    }

    private void updateRoleFlags() {
        // With no room, all three flags are false, whatever the manager list holds.
        isRoomOwner = roomInfo != null && isRoomOwner();
        isRoomOwnerOrAdmin = roomInfo != null && isRoomOwnerOrAdmin();
        isRoomOwnerOrSeniorAdmin = roomInfo != null && isRoomOwnerOrSeniorAdmin();
    }

    public void updateOwnerMemberLevel(IMChatRoomMember.MemberLevelInfo memberLevelInfo) {
        if (mOwnerMember != null) {
            mOwnerMember.setMemberLevelInfo(memberLevelInfo);
        }
    }

    /** Whether the current user's member level lets them send fly (bubble) messages. */
    public boolean hasFlyContent() {
        return mOwnerMember != null && mOwnerMember.getMemberLevelInfo() != null
                && mOwnerMember.getMemberLevelInfo().getPrivilege() != null
                && mOwnerMember.getMemberLevelInfo().getPrivilege().isHasFlyContent();
    }

    // ---------------------------------------------------------------- seats

    public SparseArray<RoomQueueInfo> getMMicQueueMemberMap() {
        return mMicQueueMemberMap;
    }

    /** Rebuilds the seats for micNum seats (the owner's at -1 and micNum - 1 guests), all empty. */
    public void addRoomQueueInfo(int micNum) {
        // Clearing first drops every seat along with its member, the other room's seats included.
        mMicQueueMemberMap.clear();
        // Example: micNum 9 makes keys -1 to 7, nine seats; micNum 0 makes none.
        for (int position = -1; position < micNum - 1; position++) {
            RoomMicInfo micInfo = new RoomMicInfo();
            micInfo.setPosition(position);
            mMicQueueMemberMap.put(position, new RoomQueueInfo(micInfo, null));
        }
    }

    public void addRoomQueueInfo(String micPosition, IMChatRoomMember member) {
        // A non-numeric position throws NumberFormatException. An existing seat keeps its
        // RoomMicInfo and only its member changes, while a missing seat is created with a fresh
        // one. A null member empties the seat.
        int position = Integer.parseInt(micPosition);
        RoomQueueInfo queueInfo = mMicQueueMemberMap.get(position);
        if (queueInfo == null) {
            RoomMicInfo micInfo = new RoomMicInfo();
            micInfo.setPosition(position);
            mMicQueueMemberMap.put(position, new RoomQueueInfo(micInfo, member));
        } else {
            queueInfo.mChatRoomMember = member;
        }
    }

    /** Empties every seat of its member; the seats themselves stay. */
    public void resetMicMembers() {
        // Keeps each seat's RoomMicInfo, including its lock and hide state.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            mMicQueueMemberMap.valueAt(i).mChatRoomMember = null;
        }
    }

    public int getRoomQueueSize() {
        return mMicQueueMemberMap.size();
    }

    public ArrayList<RoomQueueInfo> getRoomQueueMemberInfos() {
        // A new list in ascending key order holding the same RoomQueueInfo objects, so changes
        // made to them show in the map.
        ArrayList<RoomQueueInfo> list = new ArrayList<>();
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            list.add(mMicQueueMemberMap.valueAt(i));
        }
        return list;
    }

    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        return mMicQueueMemberMap.get(micPosition);
    }

    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        int position = getMicPosition(account);
        return position == Integer.MIN_VALUE ? null : mMicQueueMemberMap.get(position);
    }

    public RoomQueueInfo getRoomQueueMemberInfoMyself() {
        return getRoomQueueMemberInfoByAccount(myAccount());
    }

    /** The mic position of the account, or Integer.MIN_VALUE when it holds no seat. */
    public int getMicPosition(String account) {
        // A null account never matches, not even an empty seat whose member is null.
        if (account == null) {
            return Integer.MIN_VALUE;
        }
        // Linear scan; if an account sits on two seats, the lowest position wins.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMChatRoomMember member = mMicQueueMemberMap.valueAt(i).mChatRoomMember;
            if (member != null && account.equals(member.getAccount())) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return Integer.MIN_VALUE;
    }

    public int getMicPosition(long uid) {
        // Matching assumes accounts are uids written in decimal.
        return getMicPosition(String.valueOf(uid));
    }

    public boolean isOnMic(String account) {
        return getMicPosition(account) != Integer.MIN_VALUE;
    }

    public boolean isOnMic(long uid) {
        return isOnMic(String.valueOf(uid));
    }

    public boolean isOwnerOnMic() {
        return isOnMic(myUid());
    }

    /** The first unlocked, visible and empty guest seat, or Integer.MIN_VALUE when there is none. */
    public int findFreePosition() {
        // Skips the owner's seat (-1) and, in a cross PK, the other room's seats from 4. For
        // example, with seat 0 locked, 1 taken and 2 empty, the result is 2.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            int position = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
            RoomMicInfo micInfo = queueInfo.mRoomMicInfo;
            if (position >= 0 && queueInfo.mChatRoomMember == null && micInfo != null
                    && (!isInCrossPk() || position < TARGET_ROOM_MIC_OFFSET - 1)
                    && !micInfo.isMicLock() && !micInfo.isMicHideFlag()) {
                return position;
            }
        }
        return Integer.MIN_VALUE;
    }

    public SparseArray<Point> getMicPoint() {
        // Null until setMicPoint is called; release leaves it as set.
        return micPoint;
    }

    public void setMicPoint(SparseArray<Point> micPoint) {
        this.micPoint = micPoint;
    }

    /** Puts each seat's charm value on the seat of its member. */
    public void addMicRoomCharmInfo(List<RoomCharmInfo> charmInfos) {
        if (charmInfos == null) {
            return;
        }
        // Charm for a uid that holds no seat is dropped.
        for (RoomCharmInfo charmInfo : charmInfos) {
            RoomQueueInfo queueInfo = getRoomQueueMemberInfoByAccount(String.valueOf(charmInfo.getUid()));
            if (queueInfo != null) {
                queueInfo.charmLiveData.postValue(charmInfo.getValue());
            }
        }
    }

    // ---------------------------------------------------------------- PK

    public PKInfo getPkInfo() {
        return pkInfo;
    }

    /** Sets the PK and works out our team (1 red, 2 blue) and the other room of a cross PK. */
    public void setPkInfo(PKInfo pkInfo) {
        this.pkInfo = pkInfo;
        if (pkInfo != null) {
            // We are red only when the red room uid equals our owner uid; any other value,
            // including a mismatch on both sides, makes us blue. For example, red 100, blue 200
            // and owner 200 give team 2 and target 100. Call this after setRoomInfo, since the
            // owner uid comes from there.
            boolean red = pkInfo.getRedRoomUid() == getRoomOwnerUid();
            roomPKTeamType = red ? 1 : 2;
            pkTargetRoomUid = red ? pkInfo.getBlueRoomUid() : pkInfo.getRedRoomUid();
        } else {
            roomPKTeamType = 0;
            pkTargetRoomUid = 0;
        }
        updatePkFlags();
    }

    public int getRoomPKTeamType() {
        return roomPKTeamType;
    }

    public long getPkTargetRoomUid() {
        return pkTargetRoomUid;
    }

    /** A PK is under way while the room's pkStatus is set: 1 a team PK in the room, 2 a cross-room PK. */
    public boolean isInPK() {
        return roomInfo != null && roomInfo.getPkStatus() != 0;
    }

    public boolean isInTeamPk() {
        return roomInfo != null && roomInfo.getPkStatus() == 1;
    }

    public boolean isInCrossPk() {
        return roomInfo != null && roomInfo.getPkStatus() == 2;
    }

    public boolean isPkBattleMode() {
        // Battle mode needs a running PK and pkMode 1 on the current PKInfo.
        return isInPK() && pkInfo != null && pkInfo.getPkMode() == 1;
    }

    private void updatePkFlags() {
        isInPK = isInPK();
        isInTeamPk = isInTeamPk();
        isInCrossPk = isInCrossPk();
        isPkBattleMode = isPkBattleMode();
    }

    /** In a cross PK our seats stream to the other room, unless the PK closed our stream. */
    public boolean needPushStream() {
        // Our seats are -1 to 3, so the owner's seat streams as well; note that the seat scan runs
        // twice.
        return isInCrossPk() && pkInfo != null && pkInfo.getPkClosePushStream() == 0
                && getMicPosition(myUid()) != Integer.MIN_VALUE && getMicPosition(myUid()) <= 3;
    }

    /** Whether the uid sits on one of the other room's seats in a cross PK. */
    public boolean isOtherMvp(long uid) {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMChatRoomMember member = mMicQueueMemberMap.valueAt(i).mChatRoomMember;
            // The test is on the key alone (4 and above), not on isInCrossPk, and it compares the
            // member's uid.
            if (mMicQueueMemberMap.keyAt(i) >= TARGET_ROOM_MIC_OFFSET - 1 && member != null && member.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /** Puts the other room's seats after ours (its owner's seat -1 at position 4). */
    public void setupTargetRoomMicList(List<TargetRoomMicListBean> targetRoomMicList) {
        if (targetRoomMicList == null) {
            // A null list does nothing, and an empty list posts the event with no seat change.
            // Seats are put over any at the same keys, and earlier seats at other keys stay.
            return;
        }
        for (TargetRoomMicListBean bean : targetRoomMicList) {
            RoomMicInfo micInfo = new RoomMicInfo();
            // Example: the other room's seat -1 goes to key 4, and its seat 3 to key 8.
            int position = bean.getPosition() + TARGET_ROOM_MIC_OFFSET;
            micInfo.setPosition(position);
            micInfo.setPosState(bean.getPosState());
            micInfo.setMicState(bean.getMicState());
            mMicQueueMemberMap.put(position, new RoomQueueInfo(micInfo, bean.getMicUser()));
        }
        // Posted after all seats are in place, so listeners see the full layout.
        EventBus.getDefault().post(new RoomEvent().setEvent(10));
    }

    /**
     * The team (1 red, 2 blue) of the seat at micPosition, for PK teams of pkTeamSize seats (the
     * seat adapter passes its team size): in a cross PK the first five seats (-1 to 3) are ours and
     * the rest the other room's; in a team PK the first pkTeamSize seats from the owner's (-1) are
     * red, the next blue and the last is the host's (0), as RoomPKPropDialog.getTeamSide counts.
     */
    public int getMicTeamType(int pkTeamSize, int micPosition) {
        if (isInCrossPk()) {
            // With no team set yet we count as red; 3 - ours swaps 1 and 2.
            int ours = roomPKTeamType == 0 ? 1 : roomPKTeamType;
            return micPosition < TARGET_ROOM_MIC_OFFSET - 1 ? ours : 3 - ours;
        }
        // Example with pkTeamSize 4: seats -1 to 2 give 1, seats 3 to 6 give 2, and seats 7 and
        // above give 0.
        if (micPosition < pkTeamSize - 1) {
            return 1;
        }
        return micPosition < 2 * pkTeamSize - 1 ? 2 : 0;
    }

    public void updatePKValues(List<PKTeamValueInfo> values) {
        if (values == null) {
            return;
        }
        for (PKTeamValueInfo value : values) {
            // The value is stored even when its account holds no seat, ready for updatePKValue
            // when it sits down.
            pkValues.put(value.getUid(), value);
            updatePKValue(value.getUid());
        }
    }

    /** Shows the account's PK value on its seat (used when it takes a seat). */
    public void updatePKValue(String account) {
        RoomQueueInfo queueInfo = getRoomQueueMemberInfoByAccount(account);
        if (queueInfo != null) {
            // Posts null when no value is stored for the account.
            queueInfo.pkValueData.postValue(pkValues.get(account));
        }
    }

    public void clearPkValueLiveData() {
        // Clears the stored values and posts null to every seat, the other room's seats included.
        pkValues.clear();
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            mMicQueueMemberMap.valueAt(i).pkValueData.postValue(null);
        }
    }

    // ---------------------------------------------------------------- entrance effects

    public void addMemberComeInfo(RoomMemberComeInfo comeInfo) {
        memberComeInfos.add(comeInfo);
    }

    public RoomMemberComeInfo getAndRemoveFirstMemberComeInfo() {
        return memberComeInfos.pollFirst();
    }

    public int getMemberComeSize() {
        return memberComeInfos.size();
    }

    public void clearMemberComeInfo() {
        memberComeInfos.clear();
    }

    public void addMemberCarMsg(RoomMemberComeInfo comeInfo) {
        memberCarInfos.add(comeInfo);
    }

    public RoomMemberComeInfo getAndRemoveFirstMemberCarInfo() {
        return memberCarInfos.pollFirst();
    }

    public int getMemberCarSize() {
        return memberCarInfos.size();
    }

    public void clearMemberCarInfo() {
        memberCarInfos.clear();
    }

    // ---------------------------------------------------------------- screen state

    public HeadLineStarAnnounce getAnnounce() {
        // Plain holders for screen state; release resets all of them except bubbleActivated,
        // hasCharm and cameraFacing.
        return announce;
    }

    public void setAnnounce(HeadLineStarAnnounce announce) {
        this.announce = announce;
    }

    public void setDiscountGiftSetting(DiscountGiftSetting discountGiftSetting) {
        this.discountGiftSetting = discountGiftSetting;
    }

    public void setRoom_rule(String room_rule) {
        this.room_rule = room_rule;
    }

    public boolean isMinimize() {
        return minimize;
    }

    public void setMinimize(boolean minimize) {
        this.minimize = minimize;
    }

    public boolean isDialogShow() {
        return dialogShow;
    }

    public void setDialogShow(boolean dialogShow) {
        this.dialogShow = dialogShow;
    }

    public boolean isBubbleActivated() {
        return bubbleActivated;
    }

    public void setBubbleActivated(boolean bubbleActivated) {
        this.bubbleActivated = bubbleActivated;
    }

    public boolean isStartPlayFull() {
        return startPlayFull;
    }

    public void setStartPlayFull(boolean startPlayFull) {
        this.startPlayFull = startPlayFull;
    }

    public boolean isSendNewHandMsg() {
        return sendNewHandMsg;
    }

    public void setSendNewHandMsg(boolean sendNewHandMsg) {
        this.sendNewHandMsg = sendNewHandMsg;
    }

    public void setSendRoomRule(boolean sendRoomRule) {
        this.sendRoomRule = sendRoomRule;
    }

    public boolean isHasDelay() {
        return hasDelay;
    }

    public void setHasDelay(boolean hasDelay) {
        this.hasDelay = hasDelay;
    }

    public void setHasCharm(boolean hasCharm) {
        this.hasCharm = hasCharm;
    }

    public int getCameraFacing() {
        // Starts at 1, and nothing in this class changes it, release included.
        return cameraFacing;
    }
}
