/*
 * Shows, inside the live-room activity, a list of room speakers with speaking indicators and a
 * paged list of public chat messages. Room events from EventBus update a SparseArray of
 * uid-to-speaking flags, and a 500 ms delayed task posted on groupView batches these changes into
 * one rebuild of the speaker list. Chat pages come from IUserCore, with latestChatId and
 * oldestChatId as cursors: pull-to-refresh inserts results at the top and load-more appends them
 * at the bottom. onFindViews must run first, since it registers for events, sets activityRef and
 * creates both adapters. release undoes the registration and pending callbacks, once.
 */
package com.minolin.live.room.avroom.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.SpeakerInfo;
import com.minolin.core.user.bean.UserChatInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.ui.widget.dialog.UserInfoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ReviewFragment extends BaseFragment {
    private RecyclerView speakerListView;
    private SpeakerAdapter speakerAdapter;
    private RecyclerView chatListView;
    private ChatAdapter chatAdapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView closeButton;
    /**
     * Guards release so the path from onPause and the later one from onDestroy do the cleanup only
     * once.
     */
    private boolean released = false;
    /**
     * Holds the hosting LiveRoomActivity so callbacks do not keep it alive; it stays null until
     * onFindViews runs.
     */
    private WeakReference activityRef;
    private long latestChatId;
    private long oldestChatId;
    private List speakerList = new ArrayList<>();
    /**
     * Maps uid to a Boolean speaking flag; it is the source that updateSpeakersTask copies into
     * speakerList.
     */
    private SparseArray speakingStates = new SparseArray<>();
    private TextView speakerTitle;
    /**
     * Size of the last non-empty speaker list from event 13, so that repeated empty lists reset
     * the flags only once.
     */
    private int speakerCount = 0;
    private boolean paused = false;
    private boolean refreshScheduled = false;
    private ViewGroup groupView;

    private void release() {
        if (released) {
            return;
        }
        //释放资源
        getDialogManager().dismissDialog();
        EventBus.getDefault().unregister(this);
        // Pending tasks are removed so neither runs against views after the fragment is released.
        if (groupView != null) {
            groupView.removeCallbacks(updateSpeakersTask);
            groupView.removeCallbacks(scrollToBottomTask);
        }
        released = true;
    }

    private Runnable scrollToBottomTask = () -> {
        if (chatListView != null) {
            // Posted from onFindViews 1000 ms after the first chat query is sent, so it targets
            // whatever has loaded by then.
            chatListView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    };

    private final Runnable updateSpeakersTask = () -> {
        if (speakerAdapter == null) {
            return;
        }
        // Cleared before rebuilding, so any event arriving after this run schedules a fresh
        // update.
        refreshScheduled = false;
        speakerList.clear();
        // SparseArray keeps its keys in ascending order, so states {42:true, 7:false} give the
        // rows uid 7 (silent) then uid 42 (speaking), and the title "Speaker list (2)".
        for (int i = 0; i < speakingStates.size(); i++) {
            SpeakerInfo speakerInfo = new SpeakerInfo();
            speakerInfo.setUid(speakingStates.keyAt(i));
            speakerInfo.setSpeaking((Boolean) speakingStates.valueAt(i));
            speakerList.add(speakerInfo);
        }
        speakerAdapter.setNewData(speakerList);
        speakerTitle.setText("Speaker list (" + speakerList.size() + ")");
    };

    private void onSpeakerChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the adapter count, and only the profile view opens the
        // user-info dialog. Nothing happens if the activity has already been collected.
        if (position < speakerAdapter.getItemCount()) {
            SpeakerInfo speakerInfo = speakerAdapter.getItem(position);
            if (speakerInfo != null) {
                if (view.getId() == R.id.tv_profile && activityRef.get() != null) {
                    ((LiveRoomActivity) activityRef.get())
                            .showUserInfoWithPermission(speakerInfo.getUid(),
                                    UserInfoDialog.Companion.getModeDefault());
                }
            }
        }
    }

    private void onChatChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < chatAdapter.getItemCount()) {
            UserChatInfo chatInfo = chatAdapter.getItem(position);
            if (chatInfo != null) {
                if (view.getId() == R.id.tv_profile && activityRef.get() != null) {
                    ((LiveRoomActivity) activityRef.get())
                            .showUserInfoWithPermission(chatInfo.getUid(), UserInfoDialog.Companion.getModeDefault());
                }
            }
        }
    }

    private void onRefreshTop(RefreshLayout refresh) {
        // Sends a page of 50 keyed by latestChatId with firstQuery set, so the result is sorted
        // and inserted at the top. The indicator stops right away, and the callback stops it again
        // when the response arrives.
        queryChatList(latestChatId, true, 50);
        refreshLayout.finishRefresh();
    }

    private void onLoadMore(RefreshLayout refresh) {
        // Sends a page of 100 keyed by oldestChatId; the result is appended unsorted and moves
        // oldestChatId to its last element.
        queryChatList(oldestChatId, false, 100);
        refreshLayout.finishLoadMore();
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        // Releases the enter handle and broadcasts event 18 before finishing the host activity.
        LiveRoomEnterHandle.getInstance().release();
        EventBus.getDefault().post(new RoomEvent().setEvent(18));
        if (activityRef.get() != null) {
            ((LiveRoomActivity) activityRef.get()).finish();
        }
    }

    public static ReviewFragment newInstance() {
        return new ReviewFragment();
    }

    private void queryChatList(long chatId, boolean firstQuery, int size) {
        CoreManager.getCore(IUserCore.class)
                .queryRoomPublicChatList(chatId, AvRoomDataManager.get().getCurRoomId(), 1, size,
                        firstQuery,
                        new RxNetClient.ResponseCallback<ServiceResult<List<UserChatInfo>>>() {
                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }

                            @Override
                            public void onResponse(ServiceResult response) {
                                // groupView is null only if onFindViews returned early, in which
                                // case the adapters do not exist either.
                                if (groupView == null) {
                                    return;
                                }
                                // A failed, null or empty page leaves both cursors and the list
                                // unchanged but still stops both indicators below.
                                if (response.isSuccess() && response.getData() != null
                                        && !((List) response.getData()).isEmpty()) {
                                    if (firstQuery) {
                                        //排序
                                        Collections.sort(((List) response.getData()),
                                                (UserChatInfo o1, UserChatInfo o2) -> {
                                                    // Sorts by ascending create time: times [300, 100,
                                                    // 200] become [100, 200, 300]. The first element
                                                    // then sets latestChatId, and the last sets
                                                    // oldestChatId only on the first fill.
                                                    long diff = o2.getCreateTime() - o1.getCreateTime();
                                                    if (diff > 0) return -1;
                                                    else if (diff < 0) return 1;
                                                    return 0;
                                                });
                                        // oldestChatId is seeded only while the list is empty, so
                                        // later refreshes do not move the load-more cursor.
                                        if (chatAdapter.getItemCount() == 0) {
                                            oldestChatId= ((UserChatInfo) ((List)
                                                    response.getData()).get(((List)
                                                    response.getData()).size() - 1))
                                                    .getId();
                                        }

                                        chatAdapter.addData(0, (List) response.getData());
                                        latestChatId = ((UserChatInfo) ((List)
                                                response.getData()).get(0)).getId();
                                    } else {
                                        chatAdapter.addData((List) response.getData());
                                        oldestChatId = ((UserChatInfo) ((List)
                                                response.getData()).get(((List)
                                                response.getData()).size() - 1))
                                                .getId();
                                    }
                                }
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        });
    }

    public static class ChatAdapter extends BaseQuickAdapter<UserChatInfo, BaseViewHolder> {

        public ChatAdapter() {
            super(R.layout.item_user_chat);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserChatInfo item) {
            TextView tvUserInfo = helper.getView(R.id.tv_uid);
            TextView tvContent = helper.getView(R.id.tv_content);
            tvUserInfo.setText("uid: " + item.getUid());
            // Concatenating with "" shows the text "null" when the message has no text, instead of
            // throwing.
            tvContent.setText("" + item.getSendText());
            // Registers the profile view so taps reach the fragment's child-click listener with
            // the row position.
            helper.addOnClickListener(R.id.tv_profile);
        }
    }

    public static class SpeakerAdapter extends BaseQuickAdapter<SpeakerInfo, BaseViewHolder> {

        public SpeakerAdapter() {
            super(R.layout.item_speaker);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpeakerInfo item) {
            TextView tvUserInfo = helper.getView(R.id.tv_uid);
            ImageView ivMicState = helper.getView(R.id.iv_speak);
            tvUserInfo.setText("uid: " + item.getUid());
            // Rows are recycled, so the GONE branch is needed to hide an indicator left over from
            // an earlier speaking row.
            if (item.isSpeaking()) {
                ivMicState.setVisibility(View.VISIBLE);
                // The drawable is set again on every bind and its animation restarted, so each
                // visible speaking row animates.
                ivMicState.setImageResource(R.drawable.anim_speak);
                ((AnimationDrawable) ivMicState.getDrawable()).start();
            } else {
                ivMicState.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.tv_profile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_review_fragment;
    }

    @Override
    public void initiate() {
        LogUtil2.info("ReviewFragment", "initiate");
    }

    @Override
    public void onFindViews() {
        // When the host is not a LiveRoomActivity, no views, adapters or event registration are
        // set up.
        if (!(getActivity() instanceof LiveRoomActivity)) {
            return;
        }

        // The check prevents a second registration if views are created again for the same
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activityRef = new WeakReference<LiveRoomActivity>(((LiveRoomActivity) getActivity()));
        groupView = rootView.findViewById(R.id.rl_group);
        closeButton = rootView.findViewById(R.id.btn_close);
        speakerTitle = rootView.findViewById(R.id.tv_list_title);
        speakerListView = rootView.findViewById(R.id.speaker_list_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        chatListView = rootView.findViewById(R.id.chat_list_view);
        {
            speakerListView.setLayoutManager(new LinearLayoutManager(getContext()));
            speakerAdapter = new SpeakerAdapter();
            speakerListView.setAdapter(speakerAdapter);
            speakerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                onSpeakerChildClick(adapter, view, position);
            });
        }
        {
            chatListView.setLayoutManager(new LinearLayoutManager(getContext()));
            chatAdapter = new ChatAdapter();
            chatListView.setAdapter(chatAdapter);
            chatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                onChatChildClick(adapter, view, position);
            });
            refreshLayout.setOnRefreshListener(refresh -> {
                onRefreshTop(refresh);
            });
            refreshLayout.setOnLoadMoreListener(refresh -> {
                onLoadMore(refresh);
            });
            // The initial load starts from chat id 0 as a first query, so it fills the empty list
            // and seeds both cursors.
            queryChatList(0, true, 50);
            groupView.postDelayed(scrollToBottomTask, 1000);
        }
    }

    @Override
    public void onSetListener() {
        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // When the activity is finishing, cleanup runs here, so events stop before onDestroy; the
        // released flag then makes the onDestroy call a no-op.
        if (activityRef != null && activityRef.get() != null && ((LiveRoomActivity) activityRef.get()).isFinishing()) {
            release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // With no room info but a positive current room uid, the room is opened again through the
        // host activity.
        if (AvRoomDataManager.get().getRoomInfo() == null &&
                AvRoomDataManager.curRoomUid > 0) {
            //异常情况下跳转到房间
            LiveRoomActivity.openRoom((Context) activityRef.get(), AvRoomDataManager.curRoomUid);
        }
    }

    private void scheduleSpeakerUpdate() {
        // Coalesces bursts: three speaker events within 500 ms lead to one rebuild.
        // removeCallbacks keeps at most one task pending.
        if (!refreshScheduled) {
            refreshScheduled = true;
            groupView.removeCallbacks(updateSpeakersTask);
            groupView.postDelayed(updateSpeakersTask, 500);
        }
    }

    /**
     * 接受事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) {
            return;
        }
        switch (roomEvent.getEvent()) {
            // Leaves the room through the enter handle and then closes the screen.
            case 20:
                LiveRoomEnterHandle.getInstance().exitRoom();
                finish();
                break;
            case 38:
                toast(getString(R.string.network_unstable));
                break;
            case 39:
                LogUtil2.warn("ReviewFragment", "RTC_ENGINE_NETWORK_CLOSE");
                break;
            case 1013:
                // Adds the uid as not speaking, or resets it to silent if it is already known. The
                // account must be a decimal int, or parseInt throws.
                speakingStates.put(Integer.parseInt(roomEvent.getAccount()), false);
                scheduleSpeakerUpdate();
                break;
            case 1014:
                // Drops the uid from the speaker rows; removing an unknown uid changes nothing but
                // still schedules a rebuild.
                speakingStates.remove(Integer.parseInt(roomEvent.getAccount()));
                scheduleSpeakerUpdate();
                break;
            case 13:
                if (roomEvent.getSpeakerList() != null && roomEvent.getSpeakerList()
                        .size() > 0) {
                    speakerCount = roomEvent.getSpeakerList().size();
                    // Every known uid is first marked silent, then each listed uid is set speaking
                    // and added if new. For example, {7:true, 42:false} with the list [42] becomes
                    // {7:false, 42:true}.
                    for (int i = 0; i < speakingStates.size(); i++) {
                        speakingStates.setValueAt(i, false);
                    }
                    for (int i = 0; i < roomEvent.getSpeakerList().size(); i++) {
                        speakingStates.put(roomEvent.getSpeakerList().get(i).intValue(), true);
                    }
                    scheduleSpeakerUpdate();
                } else {
                    // An empty or null list resets the flags only if the previous list was
                    // non-empty, which avoids redundant rebuilds.
                    if (speakerCount > 0) {
                        speakerCount = 0;
                        for (int i = 0; i < speakingStates.size(); i++) {
                            speakingStates.setValueAt(i, false);
                        }
                        scheduleSpeakerUpdate();
                    }
                }
                break;
        }
    }
}
