/*
 * Drives the room's mic-apply screen. It loads pending applications, agrees to one, sends one or
 * many through the rejection request, passes a mic position to downMicroPhoneBySdk, and toggles
 * whether the room can connect mic. Each model request uses a RequestCallback2 whose handlers
 * first check that a view is still attached, and the onFinish handlers call dismissDialog. Results
 * that carry application data go to onMicroApplyLoaded. Before a batch is sent, an RxJava chain
 * tied to the presenter's lifecycle turns the applications into a comma-separated uid string.
 */
package com.minolin.live.room.presenter;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.RoomMicroApplyInfo;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.RoomMicModel;

import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.List;

public class RoomMicroPresenter extends BasePresenter<IRoomMicroView> {
    protected RoomMicModel model = new RoomMicModel();

    /**
     * Wraps the single application in a one-element list so it follows the same uid-joining path
     * as a batch.
     */
    public void queueMicroApply(RoomMicroApplyInfo.MicroApplyInfo applyInfo, int position) {
        List<RoomMicroApplyInfo.MicroApplyInfo> list = new LinkedList<>();
        list.add(applyInfo);
        this.submitMicroApplies(list);
    }

    //下麦
    public void downMicroPhone(int micPosition, callback.ResultCallback callback) {
        // The position and callback go straight to NIMNetEaseManager; this presenter reports
        // nothing to the view itself.
        NIMNetEaseManager.get().downMicroPhoneBySdk(micPosition, callback);
    }

    //获取麦位请求列表
    public void loadMicroApplyList() {
        // The 6 is passed to the model unchanged, as it is in switchCanConnectMic.
        this.model.loadLiveMicList(6, new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo data) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    // A successful response with no data leaves the view as it was.
                    if (data != null) {
                        RoomMicroPresenter.this.getMvpView().onMicroApplyLoaded(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().toast(msg);
                    // Unlike the success path, failure reports null, so onMicroApplyLoaded must
                    // handle a null argument.
                    RoomMicroPresenter.this.getMvpView().onMicroApplyLoaded((RoomMicroApplyInfo) null);
                }
            }

            @Override
            public void onFinish() {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().dismissDialog();
                }
            }
        });
    }

    //同意申请
    public void fetchMicroApplyInfo(RoomMicroApplyInfo.MicroApplyInfo data) {
        // On success the view receives the application data returned by the agree call, if any.
        this.model.agreeMicApply(data.getUid(), new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo data) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    if (data != null) {
                        RoomMicroPresenter.this.getMvpView().onMicroApplyLoaded(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().toast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().dismissDialog();
                }
            }
        });
    }

    // collects the uids off the main thread, then submits them on the main thread
    public void submitMicroApplies(List<RoomMicroApplyInfo.MicroApplyInfo> applies) {
        // bindToLifecycle ends the chain with the presenter's lifecycle. toList gathers every uid
        // into one list, so a single request covers all the applications.
        Observable.fromIterable(applies).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindToLifecycle()).map(t -> String.valueOf(t.getUid())).
                toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((data, throwable) -> submitUids(data, throwable));
    }

    private void submitUids(List<String> data, Throwable throwable) {
        // Example: applications with uids 12 and 34 are joined into "12,34".
        String uids = StringUtils.join(data, ",");
        this.model.rejectMicApply(uids, new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo data) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    // Unlike the load and agree paths, null data is still passed on here.
                    RoomMicroPresenter.this.getMvpView().onMicroApplyLoaded(data);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().toast(msg);
                }

            }

            @Override
            public void onFinish() {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().dismissDialog();
                }

            }
        });
    }

    public void switchCanConnectMic(boolean canConnectMic) {
        // The flag travels as 1 or 0, with true becoming 1.
        int value = canConnectMic ? 1 : 0;
        this.model.setRoomConnectMic(value, 6, new RequestCallback2<RoomInfo>() {
            @Override
            public void onSuccess(String message, RoomInfo data) {
                if (data != null) {
                    if (AvRoomDataManager.get().getRoomInfo() != null) {
                        // The cached RoomInfo takes the value the server returned rather than the
                        // requested one, so the cache agrees with the server.
                        AvRoomDataManager.get().getRoomInfo().setIsCanConnectMic(data.getIsCanConnectMic());
                    }

                    if (RoomMicroPresenter.this.getMvpView() != null) {
                        // The view gets the new state as a boolean, which is true only when the
                        // server returned 1.
                        RoomMicroPresenter.this.getMvpView().onCanConnectMicChanged(data.getIsCanConnectMic() == 1);
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().toast(msg);
                }

            }

            @Override
            public void onFinish() {
                if (RoomMicroPresenter.this.getMvpView() != null) {
                    RoomMicroPresenter.this.getMvpView().dismissDialog();
                }

            }
        });
    }
}
