/*
 * Shows a room owner's end-of-live summary: duration, earnings, viewer count, new fans and the
 * owner's avatar. newInstance stores the room id and uid in the arguments. initiate creates the
 * request service and then calls loadFinishInfo, which reads those arguments and requests the
 * summary. The response fills the text views found in onFindViews, while the avatar comes from the
 * cached login user.
 */
package com.minolin.live.room.avroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.room.bean.LiveRoomFinishInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.model.RoomRequestService;
import com.minolin.live.utils.ImageLoader;

/**
 * 房主退出之后的房间统计页面
 */
public class LiveRoomOwnerFinishFragment extends BaseFragment {
    private ImageView avatarView;
    private TextView liveTimeView;
    private TextView earningsView;
    private TextView watchNumView;
    private TextView addFansView;
    private Button exitButton;
    private RoomRequestService roomApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_finish;
    }

    /**
     * Use this factory rather than the constructor, because loadFinishInfo does nothing without
     * the arguments bundle set here.
     */
    public static LiveRoomOwnerFinishFragment newInstance(long roomId, long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putLong("roomId", roomId);
        bundle.putString("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        LiveRoomOwnerFinishFragment fragment = new LiveRoomOwnerFinishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFindViews() {
        avatarView = (ImageView) mView.findViewById(R.id.avatar_iv);
        liveTimeView = (TextView) mView.findViewById(R.id.live_time_tv);
        earningsView = (TextView) mView.findViewById(R.id.earnings_tv);
        watchNumView = (TextView) mView.findViewById(R.id.beholder_tv);
        addFansView = (TextView) mView.findViewById(R.id.add_fans_tv);
        exitButton = (Button) mView.findViewById(R.id.exit_btn);
    }

    @Override
    public void onSetListener() {
        // The exit button only finishes the page and sends no request.
        exitButton.setOnClickListener(this::exit);
    }

    @Override
    public void initiate() {
        // roomApi must be created before loadFinishInfo runs, because the request is made through
        // it.
        roomApi = new RoomRequestService();
        loadFinishInfo();
    }

    private void exit(View view) {
        finish();
    }

    private void showFinishInfo(LiveRoomFinishInfo info) {
        // A null response leaves every view with its layout text.
        if (info == null) {
            return;
        }
        // An empty or null live time shows "00:00:00".
        liveTimeView.setText(!TextUtils.isEmpty(info.getLiveTime()) ? info.getLiveTime() : "00:00:00");
        // Concatenating with an empty string turns the count into display text.
        watchNumView.setText((info.getWatchNum()) + "");
        // Earnings are shown as the raw red bean count followed by a fixed currency suffix.
        earningsView.setText(info.getRedBeanNum() + "ACME");
        addFansView.setText(info.getFansNum() + "");
    }

    private void loadFinishInfo() {
        Bundle bundle = getArguments();
        // Without an arguments bundle, neither the request nor the avatar load happens.
        if (bundle != null) {
            // Bundle.getLong returns 0 when a key is missing, so a bundle without these keys still
            // sends a request with id 0.
            long roomId = bundle.getLong("roomId");
            long uid = bundle.getLong("uid");
            // The request uses the ticket read from IAuthCore at load time.
            roomApi.getFinishInfo(roomId, uid, CoreManager.getCore(IAuthCore.class).getTicket(), new RequestCallback2<LiveRoomFinishInfo>() {

                @Override
                public void onSuccess(String msg, LiveRoomFinishInfo data) {
                    showFinishInfo(data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure, only the server message is toasted, and the statistics keep
                    // their layout defaults.
                    toast(msg);
                }
            });

            // The avatar comes from the locally cached login user, not from the response, so it
            // loads even if the request fails. It is skipped when no cached user exists.
            UserInfo localLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (localLoginUserInfo != null) {
                ImageLoader.loadAvatar(getContext(), localLoginUserInfo.getAvatar(), avatarView);
            }
        }
    }
}
