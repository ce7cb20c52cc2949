/*
 * Backs the room settings screen. It loads several configs through the singleton RoomSettingModel
 * and submits room-info edits. Kick-out durations and take-mic entries are stored in public fields
 * for the view to read later. Pay-background price, cover review status and tag lists go straight
 * to the view. updateRoomInfo records whether the gift-effect switch is changing, and its success
 * callback uses that flag to send a system notification. Most fetch errors are only printed, and
 * the view is not told.
 */
package com.minolin.core.room.presenter;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.TabInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomCheckInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.model.RoomSettingModel;
import com.minolin.core.room.view.IRoomSettingView;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomSettingPresenter extends BasePresenter<IRoomSettingView> {

    /**
     * Replaced as a whole only after the full take-mic array parses; if parsing fails, the
     * previous contents stay.
     */
    public List<JSONObject> takeMicList = new ArrayList<>();
    /**
     * Filled when the kick-out request returns code 200. The view is never notified, so readers
     * must check this field after the request has completed.
     */
    public List<Integer> kickOutTimeList = new ArrayList<>();
    /**
     * Set by updateRoomInfo before the request starts, then read and reset in that request's
     * success callback.
     */
    boolean changeGiftEffect = false;
    private final RoomSettingModel model = RoomSettingModel.getInstance();

    /**
     * 踢出房间时间
     */
    public void getKickOutTimeLimit() {
        model.getKickOutTimeLimit(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {

                if (response.readInt("code") == 200) {
                    // "data" holds a JSON array string that is parsed into integers; on a non-200
                    // code, the old list is kept.
                    kickOutTimeList = GsonFactory.getSingletonGson().fromJson(response.readString("data"), new TypeToken<List<Integer>>() {
                    }.getType());

                }

            }
        });

    }

    public void getPayBgConfig() {

        model.getPayBgConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null && response.readInt("code") == 200) {
                    // optInt and optLong return 0 when a key is missing, so a config without days
                    // or priceGold reaches the view as 0.
                    int days = response.getObjectOrNull("data").optInt("days");
                    long priceGold = response.getObjectOrNull("data").optLong("priceGold");
                    if (getMvpView() != null) {
                        getMvpView().onGetPayRoomBgConfig(days, priceGold);
                    }
                }
            }
        });
    }

    public void getRoomCheckInfo() {

        model.getRoomCheckInfo(new RxNetClient.ResponseCallback<ServiceResult<RoomCheckInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<RoomCheckInfo> result) {
                // The view is updated only when the call succeeds with non-null data; any other
                // outcome is silent.
                if (result.isSuccess() && result.getData() != null) {
                    if (getMvpView() != null) {
                        getMvpView().setCoverCheckStatus(result.getData().getFrontCover(), result.getData().getStatus());
                    }
                }
            }
        });

    }

    // 上麦配置
    public void getTakeMicConfig() {
        model.getTakeMicConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {
                    try {
                        // Each element is copied into a local list, which is assigned to
                        // takeMicList only after the loop ends, so a bad element never leaves a
                        // partly filled list in the field.
                        JSONArray array = new JSONArray(response.readString("data"));
                        List<JSONObject> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                        takeMicList = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setTakeMic is called even when parsing threw, so the view reads whichever
                    // list is current at that point.
                    if (getMvpView() != null) {
                        getMvpView().setTakeMic();
                    }

                }
            }
        });
    }

    // 获取全部房间标签
    public void requestTagAll() {
        // The auth core's ticket is sent with the request.
        model.requestTagAll(CoreManager.getCore(IAuthCore.class).getTicket(), new RxNetClient.ResponseCallback<ServiceResult<List<TabInfo>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().onResultRequestTagAllFail(e.getMessage());
                }

            }

            @Override
            public void onResponse(ServiceResult<List<TabInfo>> result) {

                // A detached view stops the callback at this point, so neither success nor failure
                // is reported.
                if (getMvpView() == null) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    getMvpView().onResultRequestTagAllSuccess(result.getData());
                } else {
                    // A null result is reported as a failure with a null message.
                    getMvpView().onResultRequestTagAllFail(result == null ? null : result.getMessage());
                }
            }
        });
    }

    //更新房间信息
    public void updateRoomInfo(long roomUid, String title, String desc,
                               String chatNotice, String roomPwd, String tag,
                               int giftEffectSwitch, int titleBar, int localVoice, boolean isFinish) {

        // Precondition: AvRoomDataManager must already hold a room info, because it is read
        // without a null check.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // Example: the stored switch is 0 and giftEffectSwitch is 1, so the flag becomes true.
        // With equal values it becomes false and no notification is sent.
        changeGiftEffect = roomInfo.getGiftEffectSwitch() != giftEffectSwitch;
        model.updateRoomInfo(roomUid, title, desc, chatNotice, roomPwd, tag,
                giftEffectSwitch, titleBar, localVoice,
                new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) {
                            getMvpView().updateRoomInfoFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<RoomInfo> result) {
                        IRoomSettingView mvpView = getMvpView();
                        if (mvpView != null) {
                            if (result == null || !result.isSuccess()) {
                                mvpView.updateRoomInfoFail(result == null ? null : result.getMessage());
                            } else {
                                // isFinish is passed through unchanged, so the view decides what
                                // to do after saving.
                                mvpView.updateRoomInfoSuccess(result.getData(), isFinish);
                                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                                if (roomInfo != null) {
                                    if (changeGiftEffect) {
                                        // The notification is sent only when the switch changed
                                        // and room info is still present. A switch value of 1
                                        // sends 155, and any other value sends 156.
                                        NIMNetEaseManager.get().systemNotificationBySdk(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                                                giftEffectSwitch == 1 ? 155 : 156, -1);
                                        // The flag is cleared so a later update with an unchanged
                                        // switch does not resend the notification.
                                        changeGiftEffect = false;
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
