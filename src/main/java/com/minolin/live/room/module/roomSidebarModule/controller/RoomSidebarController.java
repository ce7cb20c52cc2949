/*
 * Keeps two sidebar views in step for a live room: click actions are forwarded to the room
 * activity, and data loaded over the network is pushed to whichever sidebars are attached. The
 * setters must run before the loaders for views and the room API to be used, and clearViews
 * detaches them again, after which callbacks still in flight skip every view update. Lucky bags
 * are held in a local list sorted by start time. Treasure box state is cached in
 * AvRoomDataManager, whose pending-opening list is re-timed against the server clock before the
 * chosen opening is posted on the EventBus as room event 1009.
 */
package com.minolin.live.room.module.roomSidebarModule.controller;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.BoxOpenVo;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.core.room.model.LuckyBagModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomSidebarModule.view.RoomSidebarView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import roomapi.RoomApi;
import org.greenrobot.eventbus.EventBus;

/**
 * 房间侧边栏控制器,管理两个侧边栏视图
 * 主要用于转发侧边栏的点击事件,以及异步更新数据
 */
public class RoomSidebarController {
    /**
     * Either sidebar may be null, before its setter runs or after clearViews, so each view update
     * below checks it first.
     */
    private RoomSidebarView primarySidebar;
    private RoomSidebarView secondarySidebar;
    private LiveRoomActivity liveActivity;
    /**
     * Only refreshActionDialogs and loadRoomGames use it, and both do nothing while it is null.
     */
    private RoomApi roomApi;
    /**
     * Raw list of LuckyBagInfo sorted by ascending start time; it stays null until the first add
     * or successful load, so readers must check for null.
     */
    private List luckyBagList;

    /**
     * The activity receives forwarded actions and is the context passed to banner updates;
     * clearViews does not release it.
     */
    public RoomSidebarController(LiveRoomActivity activity) {
        this.liveActivity = activity;
    }

    public void setPrimarySidebar(RoomSidebarView sidebar) {
        this.primarySidebar = sidebar;
    }

    public void setSecondarySidebar(RoomSidebarView sidebar) {
        this.secondarySidebar = sidebar;
    }

    public void setRoomApi(RoomApi roomApi) {
        this.roomApi = roomApi;
    }

    /**
     * Shows only the first bag, the earliest by start time since every write path sorts the list;
     * a null or empty list does nothing.
     */
    public void openLuckyBag(long uid) {
        if (luckyBagList != null && luckyBagList.size() > 0) {
            liveActivity.showLuckyBagResult((LuckyBagInfo) luckyBagList.get(0), uid);
        }
    }

    /**
     * Delegates to the activity's lucky-wheel fetch; no sidebar state changes here.
     */
    public void showActivityPanel() {
        liveActivity.fetchLuckyWheel();
    }

    /**
     * Delegates to the activity's settings dialog.
     */
    public void showRankPanel() {
        liveActivity.showSettingDialog();
    }

    public void showBoxPanel() {
        liveActivity.showTreasureDialog();
    }

    /**
     * Applies the same highlight to whichever sidebars are attached so both views match.
     */
    public void setTreasureHighlight(boolean highlight) {
        if (primarySidebar != null) {
            primarySidebar.setTreasureHighlight(highlight);
        }
        if (secondarySidebar != null) {
            secondarySidebar.setTreasureHighlight(highlight);
        }
    }

    public void openActivityUrl(String url) {
        liveActivity.showWebViewDialog(url);
    }

    /**
     * Example: with five bags held, adding a sixth makes the size 6, so index 0 (the earliest
     * start from the last sort) is dropped before re-sorting places the new bag by its start time.
     */
    public void addLuckyBag(LuckyBagInfo data) {
        if (luckyBagList == null) {
            luckyBagList = new ArrayList<>();
        }
        luckyBagList.add(data);
        // Trimming runs before sorting, so the removed element is the head of the previous order
        // and never the bag just appended.
        if (luckyBagList.size() > 5) {
            luckyBagList.remove(0);
        }
        luckyBagList.sort((Comparator<LuckyBagInfo>) (o1, o2) -> (int)(o1.getStartTime()-o2.getStartTime()));
        if (primarySidebar != null) {
            primarySidebar.updateLuckyBag();
        }
        if (secondarySidebar != null) {
            secondarySidebar.updateLuckyBag();
        }
    }

    /**
     * Matches by red packet id with Objects.equals, so two null ids count as equal; only the first
     * match is removed, and both views refresh even when nothing matched or the list is null.
     */
    public void removeLuckyBag(LuckyBagInfo data) {
        if (luckyBagList != null) {
            for (int i = 0; i < luckyBagList.size(); i++) {
                if (Objects.equals(((LuckyBagInfo) luckyBagList.get(i)).getRedPacketId(), data.getRedPacketId())) {
                    luckyBagList.remove(i);
                    break;
                }
            }
        }
        if (primarySidebar != null) {
            primarySidebar.updateLuckyBag();
        }
        if (secondarySidebar != null) {
            secondarySidebar.updateLuckyBag();
        }
    }

    /**
     * Returns the field itself, so callers see later adds and removes, and get null before any
     * load or add.
     */
    public List getLuckyBagList() {
        return luckyBagList;
    }

    /**
     * Fetches bags for the current room owner; on code 200 the whole list is replaced, so bags
     * added earlier through addLuckyBag are not merged in.
     */
    public void loadLuckyBagList() {
        LuckyBagModel.getInstance().getRedPackList(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception exception) {
                LogUtil2.error("requestLuckyBagList", exception.getMessage());
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    int resultCode = response.readInt("code");
                    if (resultCode == 200) {
                        LogUtil2.info("requestLuckyBagList", "data=" + response.readString("data"));
                        // Parses the data string as a JSON array of LuckyBagInfo; a null result
                        // becomes an empty list so the sort and size checks that follow still
                        // work.
                        luckyBagList = (List) GsonFactory.getSingletonGson().fromJson(response.readString("data"), new TypeToken<List<LuckyBagInfo>>() {
                        }.getType());
                        if (luckyBagList == null) {
                            luckyBagList = new ArrayList<>();
                        }
                        luckyBagList.sort((Comparator<LuckyBagInfo>) (o1, o2) -> (int)(o1.getStartTime()-o2.getStartTime()));
                        if (primarySidebar != null) {
                            primarySidebar.updateLuckyBag();
                        }
                        if (secondarySidebar != null) {
                            secondarySidebar.updateLuckyBag();
                            return;
                        }
                        return;
                    }
                    // Any other code is only logged and leaves the list and views as they were; a
                    // null response is ignored without logging.
                    LogUtil2.info("requestLuckyBagList", "code=" + resultCode + " msg=" + response.readString("message"));
                }
            }
        });
    }

   /**
    * Requests the action dialog list with type 2 and turns each entry into a banner for both
    * sidebars.
    */
   public void refreshActionDialogs() {
        if (this.roomApi != null) {
            this.roomApi.getActionDialogList(2, new RxNetClient.ResponseCallback<ServiceResult<List<ActionDialogInfo>>>() {

                @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
                public void onResponse(ServiceResult<List<ActionDialogInfo>> response) {
                    // Nothing is shown unless both sidebars are attached; a null or failed
                    // response clears the banners, while success with null data leaves them
                    // unchanged.
                    if (primarySidebar != null && secondarySidebar != null) {
                        if (response == null || !response.isSuccess()) {
                            primarySidebar.setBanners(liveActivity, null);
                            secondarySidebar.setBanners(liveActivity, null);
                        } else if (response.getData() != null) {
                            List<BannerInfo> bannerInfos = new ArrayList<>();
                            for (ActionDialogInfo actionDialogInfo : response.getData()) {
                                BannerInfo bannerInfo = new BannerInfo();
                                bannerInfo.setBannerName(actionDialogInfo.getActName());
                                bannerInfo.setSkipType(actionDialogInfo.getSkipType());
                                bannerInfo.setSkipUri(actionDialogInfo.getSkipUrl());
                                bannerInfo.setBannerPic(actionDialogInfo.getAlertWinPic());
                                // The numeric activity id is stored on the banner as a string.
                                bannerInfo.setActId(String.valueOf(actionDialogInfo.getActId()));
                                bannerInfos.add(bannerInfo);
                            }
                            primarySidebar.setBanners(liveActivity, bannerInfos);
                            secondarySidebar.setBanners(liveActivity, bannerInfos);
                        }
                    }
                }

                @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
                public void onError(Exception e) {
                    // Errors clear banners on each attached sidebar separately, unlike onResponse,
                    // which needs both.
                    if (primarySidebar != null) {
                        primarySidebar.setBanners(liveActivity, null);
                    }
                    if (secondarySidebar != null) {
                        secondarySidebar.setBanners(liveActivity, null);
                    }
                }
            });
        }
    }

    /**
     * Loads the games of the current room id; errors are ignored.
     */
    public void loadRoomGames() {
        if (this.roomApi != null) {
            this.roomApi.getRoomGameList(AvRoomDataManager.get().getCurRoomId(), new RxNetClient.ResponseCallback<ServiceResult<List<RoomGameInfo>>>() {

                @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
                public void onResponse(ServiceResult<List<RoomGameInfo>> response) {
                    if (response != null && response.isSuccess()) {
                        // Cached in shared room data before the view checks, so the cache updates
                        // even when the sidebars are detached, and a null list is stored as is.
                        AvRoomDataManager.get().roomGameList = response.getData();
                        if (primarySidebar != null && RoomSidebarController.this.secondarySidebar != null) {
                            // The game icon shows only for a non-empty list; null or empty hides
                            // it on both sidebars.
                            if (response.getData() == null || response.getData().size() <= 0) {
                                primarySidebar.setGameIconVisible(false);
                                secondarySidebar.setGameIconVisible(false);
                                return;
                            }
                            primarySidebar.setGameIconVisible(true);
                            secondarySidebar.setGameIconVisible(true);
                        }
                    }
                }

                @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
                public void onError(Exception e) {
                }
            });
        }
    }

    public void loadLuckyWheel() {
        // Caches the wheel info on LuckyWheelModel, then passes it to each attached sidebar; null
        // data is forwarded too.
        LuckyWheelModel.getInstance().getLuckyWheelDetail(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<LuckyWheelInfo>>() {

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onResponse(ServiceResult<LuckyWheelInfo> response) {
                if (response != null && response.isSuccess()) {
                    LuckyWheelInfo luckyWheelInfo = response.getData();
                    LuckyWheelModel.getInstance().curLuckyWheelInfo = luckyWheelInfo;
                    if (primarySidebar != null) {
                        primarySidebar.updateLuckyWheel(luckyWheelInfo);
                    }
                    if (secondarySidebar != null) {
                        secondarySidebar.updateLuckyWheel(luckyWheelInfo);
                    }
                }
            }

            @Override // com.minolin.libcommon.net.rxnet.RxNetClient.ResponseCallback
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void loadRoomBoxInfo(boolean roomBoxListInfo) {
        // Runs only for a positive room owner uid. The flag lets the server's box list seed
        // pending openings, and only while no opening is already pending.
        if (AvRoomDataManager.get().getRoomOwnerUid() > 0) {
            CoreDispatcher.getCore(IRoomCore.class).queryRoomBoxInfo(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<RoomBoxInfoBean>>() {
                @Override
                public void onResponse(ServiceResult<RoomBoxInfoBean> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        // Caches the box info in shared room data, then draws its status, level,
                        // current value and maximum on both sidebars.
                        AvRoomDataManager.get().mRoomBoxInfo = response.getData();
                        RoomBoxInfoBean boxInfoBean = response.getData();
                        long curBoxValue = response.getData().getCurBoxValue();
                        long curBoxMaxValue = response.getData().getCurBoxMaxValue();
                        if (primarySidebar != null) {
                            primarySidebar.updateTreasureBox(boxInfoBean.getBoxStatus(), boxInfoBean.getCurBoxLevel(), curBoxValue, curBoxMaxValue, true);
                        }
                        if (secondarySidebar != null) {
                            secondarySidebar.updateTreasureBox(boxInfoBean.getBoxStatus(), boxInfoBean.getCurBoxLevel(), curBoxValue, curBoxMaxValue, true);
                        }
                        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
                        // Grace period in milliseconds added to a box's open duration, which is in
                        // seconds, to form the window during which an opening is still shown.
                        long timeOut = 12000;
                        if (AvRoomDataManager.get().treasureOpenList.size() > 0) {
                            TreaSureOpenAttachment attachment = AvRoomDataManager.get().treasureOpenList.get(0);
                            long duration = 0;
                            // A user who gave the last straw or is in the energy list keeps
                            // duration 0, meaning no waiting countdown; anyone else waits
                            // openDuration seconds.
                            if (uid != attachment.getLastStrawUid() && !attachment.getEnergyUids().contains(uid)) {
                                duration = attachment.getOpenDuration();
                            }
                            int countTime = 0;
                            TreaSureOpenAttachment treaSureOpenAttachment;
                            // Milliseconds since the opening message was stamped, measured on the
                            // server clock held in BasicConfig.
                            long diffTime = BasicConfig.serverCurTime - attachment.getMessTime();
                            long overTime;
                            // Both branches give openDuration*1000+timeOut, for example 30 seconds
                            // gives 42000 ms.
                            if (duration > 0) {
                                overTime = duration * 1000 + timeOut;
                            } else {
                                overTime = attachment.getOpenDuration() * 1000 + timeOut;
                            }
                            // Example with openDuration 30 for a waiting user: diffTime 5000 gives
                            // countTime round(5.0)=5 and duration stays 30; diffTime 20000 gives
                            // countTime 0 and duration round(22.0)=22 seconds left.
                            if (diffTime > 0 && diffTime < overTime) {
                                if (diffTime < 10000) {
                                    countTime = Math.round((10000 - diffTime) * 0.001f);
                                }
                                if (duration > 0 && diffTime > timeOut) {
                                    duration = Math.round((overTime - diffTime) * 0.001f);
                                }
                                attachment.setOpenDuration(duration);
                                attachment.setCountTime(countTime);
                                // The pending list shrinks to this one re-timed entry, dropping
                                // any later entries; an expired head instead empties the list.
                                AvRoomDataManager.get().treasureOpenList.clear();
                                AvRoomDataManager.get().treasureOpenList.add(attachment);
                                treaSureOpenAttachment = attachment;
                            } else {
                                AvRoomDataManager.get().treasureOpenList.clear();
                                treaSureOpenAttachment = null;
                            }
                            if (treaSureOpenAttachment != null) {
                                // Wraps the attachment as a chat room custom message for its room
                                // id and posts it as room event 1009 to subscribers of the default
                                // EventBus.
                                EventBus.getDefault().post(new RoomEvent().setEvent(1009).setChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(treaSureOpenAttachment.getRoomId()), treaSureOpenAttachment)));
                            }
                        } else if (roomBoxListInfo && boxInfoBean.getBoxList() != null && boxInfoBean.getBoxList().size() > 0) {
                            List<TreaSureOpenAttachment> roomBoxLists = new ArrayList<>();
                            for (int index = 0; index < boxInfoBean.getBoxList().size(); index++) {
                                BoxOpenVo boxOpenVo = boxInfoBean.getBoxList().get(index).getBoxOpenInfo();
                                // Only entries with open info, a positive message time and a box
                                // level of at most 6 are considered.
                                if (boxOpenVo != null && boxOpenVo.getMessTime() > 0 && boxOpenVo.getBoxLevel() <= 6) {
                                    long duration = 0;
                                    if (uid != boxOpenVo.getLastStrawUid() && !boxOpenVo.getEnergyUids().contains(uid)) {
                                        duration = boxOpenVo.getOpenDuration();
                                    }
                                    long diffTime = BasicConfig.serverCurTime - boxOpenVo.getMessTime();
                                    // After this fallback the window is openDuration*1000+timeOut
                                    // for every user; the per-user countdown is worked out later
                                    // in pickOpenableTreasure.
                                    if (duration <= 0) {
                                        duration = boxOpenVo.getOpenDuration();
                                    }
                                    if (diffTime > 0 && diffTime < duration * 1000 + timeOut) {
                                        // Copies the open info into a new attachment with a
                                        // countdown of 10, which pickOpenableTreasure recomputes
                                        // from the elapsed time before posting.
                                        TreaSureOpenAttachment treaSureOpenAttachment = new TreaSureOpenAttachment(103, 1032);
                                        treaSureOpenAttachment.setMessId(boxOpenVo.getMessId());
                                        treaSureOpenAttachment.setMessTime(boxOpenVo.getMessTime());
                                        treaSureOpenAttachment.setBoxDate(boxOpenVo.getBoxDate());
                                        treaSureOpenAttachment.setRoomId(boxOpenVo.getRoomId());
                                        treaSureOpenAttachment.setRoomUid(boxOpenVo.getRoomUid());
                                        treaSureOpenAttachment.setEnergyUids(boxOpenVo.getEnergyUids());
                                        treaSureOpenAttachment.setTopEnergyUid(boxOpenVo.getTopEnergyUid());
                                        treaSureOpenAttachment.setOpenDuration(boxOpenVo.getOpenDuration());
                                        treaSureOpenAttachment.setLastStrawUidAvatar(boxOpenVo.getLastStrawUidAvatar());
                                        treaSureOpenAttachment.setLastStrawUid(boxOpenVo.getLastStrawUid());
                                        treaSureOpenAttachment.setBoxLevel(boxOpenVo.getBoxLevel());
                                        treaSureOpenAttachment.setCountTime(10);
                                        roomBoxLists.add(treaSureOpenAttachment);
                                    }
                                }
                            }
                            if (AvRoomDataManager.get().treasureOpenList.size() > 0) {
                                for (int idx = 0; idx < roomBoxLists.size(); idx++) {
                                    boolean isHasOne = false;
                                    for (int j = 0; j < AvRoomDataManager.get().treasureOpenList.size(); j++) {
                                        // An entry counts as already pending when both box level
                                        // and message time match; only unmatched entries are
                                        // appended.
                                        if (roomBoxLists.get(idx).getBoxLevel() == AvRoomDataManager.get().treasureOpenList.get(j).getBoxLevel() && roomBoxLists.get(idx).getMessTime() == AvRoomDataManager.get().treasureOpenList.get(j).getMessTime()) {
                                            isHasOne = true;
                                        }
                                    }
                                    if (!isHasOne) {
                                        AvRoomDataManager.get().treasureOpenList.add(roomBoxLists.get(idx));
                                    }
                                }
                            } else {
                                AvRoomDataManager.get().treasureOpenList.addAll(roomBoxLists);
                            }
                            // Drops expired heads from the pending list and re-times the first
                            // live entry, if any, before it is posted.
                            TreaSureOpenAttachment treaSureOpenAttachment = pickOpenableTreasure(uid, timeOut);
                            if (treaSureOpenAttachment != null) {
                                EventBus.getDefault().post(new RoomEvent().setEvent(1009).setChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(treaSureOpenAttachment.getRoomId()), treaSureOpenAttachment)));
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception v) {
                    LogUtil2.info("queryRoomBoxInfo", "" + v.getMessage());
                }
            });
        }
    }

    /**
     * 返回列表中第一个仍可开启的宝箱,并移除已过期的宝箱
     */
    private TreaSureOpenAttachment pickOpenableTreasure(long uid, long timeOut) {
        // Recursive: each call removes one expired head and retries, ending with an empty list
        // (null) or a head still inside its window. The returned attachment stays in the list with
        // its openDuration and countTime overwritten.
        if (AvRoomDataManager.get().treasureOpenList.size() <= 0) {
            return null;
        }
        TreaSureOpenAttachment treaSureOpenAttachment = AvRoomDataManager.get().treasureOpenList.get(0);
        long duration = 0;
        // The same per-user rule as in loadRoomBoxInfo: the last-straw user and energy
        // contributors keep duration 0.
        if (uid != treaSureOpenAttachment.getLastStrawUid() && !treaSureOpenAttachment.getEnergyUids().contains(uid)) {
            duration = treaSureOpenAttachment.getOpenDuration();
        }
        int countTime = 0;
        long diffTime = BasicConfig.serverCurTime - treaSureOpenAttachment.getMessTime();
        long overTime;
        if (duration > 0) {
            overTime = duration * 1000 + timeOut;
        } else {
            overTime = treaSureOpenAttachment.getOpenDuration() * 1000 + timeOut;
        }
        // diffTime must be positive, so a message time at or after the server clock also counts as
        // expired and is discarded.
        boolean chanceOpen = diffTime > 0 && diffTime < overTime;

        if (!chanceOpen) {
            AvRoomDataManager.get().treasureOpenList.remove(0);
            return pickOpenableTreasure(uid, timeOut);
        } else {
            // Within the first 10000 ms the countdown is the remaining whole seconds, e.g.
            // diffTime 3400 gives round(6.6)=7.
            if (diffTime < 10000) {
                countTime = Math.round((10000 - diffTime) * 0.001f);
            }
            // Past the grace period the remaining seconds are recomputed; a user with duration 0
            // keeps 0.
            if (duration > 0 && diffTime > timeOut) {
                duration = Math.round((overTime - diffTime) * 0.001f);
            }
            treaSureOpenAttachment.setOpenDuration(duration);
            treaSureOpenAttachment.setCountTime(countTime);
            return treaSureOpenAttachment;
        }
    }

    /**
     * Detaches the views and the API: refreshActionDialogs and loadRoomGames then do nothing,
     * while the other loaders still run and update shared caches without drawing.
     */
    public void clearViews() {
        primarySidebar = null;
        secondarySidebar = null;
        roomApi = null;
    }
}
