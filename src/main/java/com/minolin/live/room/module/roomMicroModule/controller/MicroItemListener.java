/*
 * Turns taps, long presses and charm or lock clicks on mic seats into controller actions. The
 * menus depend on the current user's role (owner, admin or neither) and on who holds the seat. A
 * tap on another member builds the sheet straight away. A tap on your own seat first runs an
 * asynchronous self-gift check through IGiftCore; SelfGiftCallback then calls showMemberActions
 * with hasGiftMenu true. Most handlers share one click timestamp held on the controller, so a tap
 * on any handler that checks it blocks the others for 500 ms.
 */
package com.minolin.live.room.module.roomMicroModule.controller;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.BanUtil;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.room.avroom.other.RoomMenuItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import actionsheet.ActionSheetItem;
import app.urls.WebUrls;

class MicroItemListener extends MicActionListener {
    /**
     * The owning controller, which supplies the activity, dialog manager, click timestamp and
     * network actions. The blacklist and self-gift callbacks reach the controller through this
     * field.
     */
    final RoomMicroController controller;

    MicroItemListener(RoomMicroController controller) {
        this.controller = controller;
    }

    /**
     * Puts the current user onto seat pos with host 0 and the invite flag false.
     */
    private void embraceUpMic(int pos) {
        long selfUid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        controller.requestMicUp(pos, selfUid, 0, false);
    }

    private void takeMic(int pos) {
        controller.getActivity().inviteUpmic(pos);
    }

    /**
     * Sends the mute flag that info holds when the item is tapped, unchanged, to muteMicPosition.
     */
    private void toggleMicMute(int pos, RoomQueueInfo info) {
        controller.muteMicPosition(pos, info.mRoomMicInfo.isMicMute());
    }

    /**
     * Sends the negation of the current lock flag, so a seat reading true is sent false.
     */
    private void toggleMicLock(int pos, RoomQueueInfo info) {
        controller.lockMicPosition(pos, !info.mRoomMicInfo.isMicLock());
    }

    /**
     * This helper and the other four attached to gift_action items call checkGiftToSelf with the
     * account parsed as a long. Long.parseLong throws NumberFormatException if the account is not
     * numeric.
     */
    private void blockMemberAsOwner(IMChatRoomMember member) {
        controller.getActivity().checkGiftToSelf(Long.parseLong(member.getAccount()));
    }

    /**
     * Each detail helper opens the member's profile through controller.showUserInfo, using the
     * parsed account.
     */
    private void openMemberCardAsOwner(IMChatRoomMember member) {
        controller.showUserInfo(Long.parseLong(member.getAccount()));
    }

    private void unmuteMicAsOwner(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), false);
    }

    private void blockMemberAsAdmin(IMChatRoomMember member) {
        controller.getActivity().checkGiftToSelf(Long.parseLong(member.getAccount()));
    }

    private void openMemberCardAsAdmin(IMChatRoomMember member) {
        controller.showUserInfo(Long.parseLong(member.getAccount()));
    }

    private void muteMicAsAdmin(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), true);
    }

    private void unmuteMicAsAdmin(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), false);
    }

    private void blockMemberAsGuest(IMChatRoomMember member) {
        controller.getActivity().checkGiftToSelf(Long.parseLong(member.getAccount()));
    }

    private void openMemberCardAsGuest(IMChatRoomMember member) {
        controller.showUserInfo(Long.parseLong(member.getAccount()));
    }

    private void muteMicAsGuest(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), true);
    }

    private void unmuteMicAsGuest(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), false);
    }

    /**
     * Opens the activity's admin dialog for the member. showMemberActions reads the member's
     * current admin type before it builds the sheet.
     */
    private void setMemberAdminType(IMChatRoomMember member, int adminType) {
        controller.getActivity().showAdminDialog(Long.parseLong(member.getAccount()), adminType);
    }

    private void sendGiftFromMenu(IMChatRoomMember member) {
        controller.getActivity().checkGiftToSelf(Long.parseLong(member.getAccount()));
    }

    private void openMemberCardFromMenu(IMChatRoomMember member) {
        controller.showUserInfo(Long.parseLong(member.getAccount()));
    }

    private void blockMemberFromMenu(IMChatRoomMember member) {
        controller.getActivity().checkGiftToSelf(Long.parseLong(member.getAccount()));
    }

    private void openMemberCardFromList(IMChatRoomMember member) {
        controller.showUserInfo(Long.parseLong(member.getAccount()));
    }

    private void muteMicFromList(RoomMicInfo mRoomMicInfo) {
        controller.muteMicPosition(mRoomMicInfo.getPosition(), true);
    }

    /**
     * Builds and shows the action sheet for a seated member. Within these files, onMicClick passes
     * hasGiftMenu false for other members, and SelfGiftCallback passes true with showGiftOption
     * taken from the server's sendSelf flag. Items are chosen by role: owner first, then admin by
     * selfType, then everyone else. Each mute or unmute item is picked from micInfo at build time.
     */
    void showMemberActions(RoomMicInfo micInfo, IMChatRoomMember member, boolean hasGiftMenu, boolean showGiftOption) {
        // Leaves without building anything if a dialog is already up or the dialog manager refuses
        // to show, so quick taps cannot stack sheets.
        if (controller.getDialogManager().isShowing() || !controller.getDialogManager().canShow()) {
            return;
        }

        // The current user's uid is turned into a string, because admin types are looked up by
        // account string, the same key used for the target.
        int selfType = AvRoomDataManager.get().getAdminType(String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        int targetType = AvRoomDataManager.get().getAdminType(member.getAccount());
        boolean isTargetAdmin = AvRoomDataManager.get().isRoomAdmin(targetType);
        boolean isTargetOwner = AvRoomDataManager.get().isRoomOwner(member.getAccount());

        List<ActionSheetItem> actions = new ArrayList<>();

        if (AvRoomDataManager.get().isRoomOwner()) {
            // Another member on the seat gets the full management list: gift, detail, embrace
            // down, mute toggle, kick out, admin toggle and blacklist.
            if (!hasGiftMenu) {
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.gift_action), () -> blockMemberAsOwner(member)));
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.detail), () -> openMemberCardAsOwner(member)));
                actions.add(RoomMenuItems.createEmbraceDownMicItem(member.getAccount()));
                actions.add(micInfo.isMicMute() ?
                        RoomMenuItems.createUnmuteMicItem(micInfo.getPosition(), () -> muteMicAsGuest(micInfo)) :
                        RoomMenuItems.createMuteMicItem(micInfo.getPosition(), () -> unmuteMicAsGuest(micInfo)));
                actions.add(RoomMenuItems.createKickOutItem(controller.getActivity(), member, String.valueOf(AvRoomDataManager.get().getCurRoomId()), member.getAccount()));
                // The admin toggle is built from isTargetAdmin, and tapping it opens the admin
                // dialog with targetType.
                actions.add(RoomMenuItems.createManagerItem(isTargetAdmin, () -> setMemberAdminType(member, targetType)));
                actions.add(RoomMenuItems.createBlackListItem(controller.getActivity().getSupportFragmentManager(), member, false, new OwnerBlacklistCallback(this)));
                controller.getDialogManager().showActionSheetAt(actions, controller.getActivity().getString(R.string.cancel), 0);
            } else {
                if (showGiftOption) {
                    actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.gift_action), () -> sendGiftFromMenu(member)));
                }
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.detail), () -> openMemberCardFromMenu(member)));
                actions.add(RoomMenuItems.createDownMicItem());
                controller.getDialogManager().showActionSheetAt(actions, controller.getActivity().getString(R.string.cancel), 0);
            }
        } else if (AvRoomDataManager.get().isRoomAdmin(selfType)) {
            // An admin's own seat gets an optional gift item, detail, down mic and a mute toggle.
            if (hasGiftMenu) {
                if (showGiftOption) {
                    actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.gift_action), () -> blockMemberFromMenu(member)));
                }
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.detail), () -> openMemberCardFromList(member)));
                actions.add(RoomMenuItems.createDownMicItem());
                actions.add(micInfo.isMicMute() ?
                        RoomMenuItems.createUnmuteMicItem(micInfo.getPosition(), () -> muteMicFromList(micInfo)) :
                        RoomMenuItems.createMuteMicItem(micInfo.getPosition(), () -> unmuteMicAsOwner(micInfo)));
            } else {
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.gift_action), () -> blockMemberAsAdmin(member)));
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.detail), () -> openMemberCardAsAdmin(member)));
                // If the target is an admin or the owner, the admin sees only gift and detail.
                if (!isTargetAdmin && !isTargetOwner) {
                    actions.add(RoomMenuItems.createEmbraceDownMicItem(member.getAccount()));
                    actions.add(micInfo.isMicMute() ?
                            RoomMenuItems.createUnmuteMicItem(micInfo.getPosition(), () -> muteMicAsAdmin(micInfo)) :
                            RoomMenuItems.createMuteMicItem(micInfo.getPosition(), () -> unmuteMicAsAdmin(micInfo)));
                    // Kick out and blacklist are added only when selfType equals 2. Other admin
                    // types stop at embrace down and mute.
                    if (selfType == 2) {
                        actions.add(RoomMenuItems.createKickOutItem(controller.getActivity(), member, String.valueOf(AvRoomDataManager.get().getCurRoomId()), member.getAccount()));
                        actions.add(RoomMenuItems.createBlackListItem(controller.getActivity().getSupportFragmentManager(), member, false, new AdminBlacklistCallback(this)));
                    }
                }
            }
            // Both admin sub-branches share this one call, so the sheet shows even when it holds
            // only gift and detail.
            controller.getDialogManager().showActionSheetAt(actions, controller.getActivity().getString(R.string.cancel), 0);
        } else {
            if (hasGiftMenu) {
                if (showGiftOption) {
                    actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.gift_action), () -> blockMemberAsGuest(member)));
                }
                actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.detail), () -> openMemberCardAsGuest(member)));
                actions.add(RoomMenuItems.createDownMicItem());
                controller.getDialogManager().showActionSheetAt(actions, controller.getActivity().getString(R.string.cancel), 0);
            } else {
                // A non-admin tapping someone else gets no sheet; the profile opens directly.
                controller.showUserInfo(Long.parseLong(member.getAccount()));
            }
        }
    }

    @Override
    public void onMicClick(int micPosition, IMChatRoomMember roomMember) {
        long now = System.currentTimeMillis();
        if (now - controller.getLastClickTime() > 500) {
            controller.setLastClickTime(now);
            // Nothing happens if there is no room info, no queue entry for the seat, or if the
            // entry lacks a member or mic info.
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
                if (info != null) {
                    IMChatRoomMember member = info.mChatRoomMember;
                    RoomMicInfo micInfo = info.mRoomMicInfo;
                    if (member != null && micInfo != null) {
                        // Compares the current uid as a string with the member's account.
                        // Objects.equals returns false instead of throwing when the account is
                        // null.
                        boolean isSelf = Objects.equals(String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()), member.getAccount());
                        if (isSelf) {
                            // Your own seat waits for the server's self-gift check.
                            // SelfGiftCallback sets the blockLuckyGift flag and then opens the
                            // sheet.
                            CoreDispatcher.getCore(IGiftCore.class).checkSendGiftToSelf(new SelfGiftCallback(this, micInfo, member));
                        } else {
                            showMemberActions(micInfo, member, false, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMicAvatarClick(int micPosition) {
        // A banned user gets no mention. This handler has no click debounce.
        if (BanUtil.isBanned()) return;
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (info != null && info.mChatRoomMember != null) {
            IMChatRoomMember member = info.mChatRoomMember;
            controller.getActivity().insertAtMention(member.getUid(), member.getNick());
        }
    }

    @Override
    public void onUserCharmClick(long uid) {
        long now = System.currentTimeMillis();
        if (now - controller.getLastClickTime() <= 500) return;
        controller.setLastClickTime(now);
        // Opens the charm rank page for the room. For example, owner 100 and uid 42 give
        // ROOM_CHARM_RANK + "?roomUid=100&targetUid=42".
        controller.getActivity().showWebViewDialog(WebUrls.ROOM_CHARM_RANK +
                "?roomUid=" + AvRoomDataManager.get().getRoomOwnerUid() +
                "&targetUid=" + uid);
    }

    @Override
    public void onMicLockClick(int micPosition) {
        long now = System.currentTimeMillis();
        if (now - controller.getLastClickTime() <= 500) return;
        controller.setLastClickTime(now);
        // A click on a lock always asks to unlock that seat (isLock false). The controller drops
        // it if a lock request is still pending.
        controller.lockMicPosition(micPosition, false);
    }

    @Override
    public void onMicLongPress(int micPosition) {
        long now = System.currentTimeMillis();
        if (now - controller.getLastClickTime() <= 500) return;
        controller.setLastClickTime(now);

        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        // Does nothing if the seat has no queue entry or no mic info.
        if (info == null || info.mRoomMicInfo == null) return;

        // Owners and admins get embrace up, take mic, and mute and lock toggles. The labels are
        // read from the seat state when the sheet is built.
        if (AvRoomDataManager.get().isRoomOwnerOrAdmin()) {
            List<ActionSheetItem> actions = new ArrayList<>();
            actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.embrace_up_mic), () -> embraceUpMic(micPosition)));
            actions.add(new ActionSheetItem(controller.getActivity().getString(R.string.take_mic), () -> takeMic(micPosition)));
            actions.add(new ActionSheetItem(info.mRoomMicInfo.isMicMute() ?
                    controller.getActivity().getString(R.string.unmute_mic) :
                    controller.getActivity().getString(R.string.mute_mic), () -> toggleMicMute(micPosition, info)));
            actions.add(new ActionSheetItem(info.mRoomMicInfo.isMicLock() ?
                    controller.getActivity().getString(R.string.unlock_mic) :
                    controller.getActivity().getString(R.string.lock_mic), () -> toggleMicLock(micPosition, info)));
            controller.getDialogManager().showActionSheetAt(actions, controller.getActivity().getString(R.string.cancel), 0);
        } else if (!info.mRoomMicInfo.isMicLock()) {
            long selfUid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
            controller.requestMicUp(micPosition, selfUid, 0, false);
        }
    }
}
