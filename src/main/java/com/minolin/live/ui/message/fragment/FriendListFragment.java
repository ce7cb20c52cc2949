/*
 * Shows the user's friends in a paged, pull-to-refresh list and, when created with showCheck, lets
 * the user pick up to 100 of them and share a picture card or a room with them. Pages come from
 * AttentionCore.getFriendList through requestFriendList, which is reached from onSetListener,
 * onLazyLoad, refreshList and loadMore. Once onFansLoaded has delivered a list (dataLoaded),
 * refresh and load-more only post AttentionEvents and wait for the next onFansLoaded call.
 * Selection lives in selectedFans together with each FansInfo's selected flag, and every path that
 * changes it also updates the share and select-all labels. onShareClick limits sends to 200 per
 * 60-second window using static counters on AttentionCoreImpl.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.core.im.custom.bean.SharePictureAttachment;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.AttentionCoreImpl;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.me.user.activity.RelationShipActivity;
import com.minolin.live.ui.message.adapter.AttentionListAdapter;
import com.minolin.live.ui.widget.dialog.ShareRoomDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友列表
 */
public class FriendListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AttentionListAdapter adapter;
    /**
     * Last page that loaded successfully; only a successful response moves it, so loadMore asks
     * for page + 1 and a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size; a first page with fewer rows than this turns load-more
     * off.
     */
    private final int pageSize = 15;
    /**
     * Cleared after the first successful response; this class never reads it back.
     */
    public boolean firstLoad = true;

    private TextView selectAllView, shareView;

    private boolean showCheck;
    /**
     * Keyed by uid, so picking the same friend twice overwrites the entry instead of adding
     * another; its size is the count shown on the share button.
     */
    private HashMap<Long, FansInfo> selectedFans = new HashMap<>();

    /**
     * Set by onFansLoaded and cleared by onLazyLoad; while true, refreshList and loadMore post
     * events instead of requesting pages themselves.
     */
    private boolean dataLoaded = false;
    /** Counts the first-page requests: an older one's answer is not shown (it would drop the friends picked since). */
    private int firstPageRequest;

    /**
     * Upper limit on picked friends, checked by the row click, select-all and the preselection of
     * newly loaded pages.
     */
    private int maxSelect = 100;
    /**
     * True after select-all, or when manual picks reach min(maxSelect, loaded rows); while true,
     * rows arriving by load-more are preselected up to the remaining room.
     */
    private boolean allSelected = false;

    /**
     * Share parameters come from setShareParams; with no picUrl and actId <= 0, onShareClick opens
     * the room share dialog instead of sending cards.
     */
    private int actId;
    private String title, picUrl, skipUri;

    /**
     * Builds a peer-to-peer custom message addressed to the uid as a decimal string, carrying a
     * SharePictureAttachment with the stored title, picture and skip URI.
     */
    private IMMessage createShareMessage(long account) {
        SharePictureAttachment attachment = new SharePictureAttachment(21, 21);
        attachment.setTitle(title);
        attachment.setPicUrl(picUrl);
        attachment.setSkipUri(skipUri);
        // 创建IMMessage
        IMMessage chatRoomMessage = MessageBuilder.createCustomMessage(
                account + "",
                SessionTypeEnum.P2P, attachment);
        return chatRoomMessage;
    }

    /**
     * In direct mode this restarts from page 1; because page 1 takes a new firstPageRequest token,
     * any answer still pending for an older request is dropped.
     */
    private void refreshList() {
        if (dataLoaded) {
            EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_REFRESH_SEARCH_FRIENDLIST));
            return;
        }
        page = 1;
        requestFriendList(page);
        EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_REFRESH_FRIENDLIST));
    }

    /**
     * Asks for the page after the last successful one; in event mode it only posts the load-more
     * event.
     */
    private void loadMore() {
        if (dataLoaded) {
            EventBus.getDefault().post(new AttentionEvent(AttentionEvent.EVENT_LOADMORE_SEARCH_FRIENDLIST));
            return;
        }
        requestFriendList(page + 1);
    }

    /**
     * Toggles between selecting and clearing. Example: 30 rows loaded gives max = min(100, 30) =
     * 30; with 30 picked the click clears every row, otherwise it marks unpicked rows among the
     * first 30 until 30 are picked.
     */
    private void onSelectAllClick(View view) {
        int max = Math.min(maxSelect, adapter.getData().size());
        if (selectedFans.size() == max) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(false);
            }
            resetSelection();
            selectAllView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.all));
            allSelected = false;
        } else {
            for (int i = 0; i < max; i++) {
                // Earlier manual picks count toward the limit, so the loop stops as soon as the
                // map reaches max, even before reaching row max.
                if (selectedFans.size() >= max)
                    break;

                if (!adapter.getData().get(i).isSelected()) {
                    adapter.getData().get(i).setSelected(true);
                    selectedFans.put(adapter.getData().get(i).getUid(), adapter.getData().get(i));
                }
            }
            shareView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share) + "(" + toCountString(selectedFans.size()) + ")");
            shareView.setAlpha(1f);
            shareView.setEnabled(true);
            selectAllView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));

            allSelected = true;
        }
        // Redraws all rows so their check marks follow the changed flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends only to entries whose FansInfo is still flagged selected, so a map entry whose flag
     * was cleared elsewhere is skipped.
     */
    private void onShareClick(View view) {
        List<Long> chosenList = new ArrayList<>();
        for (Map.Entry<Long, FansInfo> entry : selectedFans.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isSelected())
                chosenList.add(entry.getValue().getUid());
        }

        long now = System.currentTimeMillis();
        // Rate window of 60 s from AttentionCoreImpl.shareTime. Example: 150 shared 30 s ago and
        // 60 chosen now gives 210 > 200, so a dialog is shown and nothing is sent; after 60 s both
        // counters restart at zero.
        if (now - AttentionCoreImpl.shareTime <= 60 * 1000) {
            if (AttentionCoreImpl.shareCount + chosenList.size() > 200) {
                getDialogManager().showOkDialog("", BasicConfig.INSTANCE.getAppContext().getString(R.string.frequent_operations), null);
                return;
            }
        } else {
            AttentionCoreImpl.shareTime = now;
            AttentionCoreImpl.shareCount = 0;
        }

        // Without a picture and without an activity id, sending is left to ShareRoomDialog, and
        // the counters below are not updated here.
        if (TextUtils.isEmpty(picUrl) && actId <= 0) {
            ShareRoomDialog.Companion.show(mContext, chosenList);
            return;
        }
        for (int i = 0; i < chosenList.size(); i++) {
            sendShareMessage(chosenList.get(i));
        }
        // The window start moves to the latest share, so the next 60 seconds count from this send.
        AttentionCoreImpl.shareTime = System.currentTimeMillis();
        AttentionCoreImpl.shareCount += chosenList.size();
        // Posts two ShareFansEvents: the first carries the activity id, the number of recipients
        // and share type 1; the second carries only its code.
        EventBus.getDefault().post(new ShareFansEvent(3).setActId(actId).setShareNum(chosenList.size()).setShareType(1));
        EventBus.getDefault().post(new ShareFansEvent(2));
    }

    /**
     * showCheck travels through the fragment arguments and is read back in readArguments.
     */
    public static FriendListFragment newInstance(boolean showCheck) {
        FriendListFragment contactsFragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putBoolean("showCheck", showCheck);
        contactsFragment.setArguments(args);
        return contactsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relationship_list;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Without arguments showCheck stays false and the list opens in browse mode.
        if (bundle != null) {
            showCheck = bundle.getBoolean("showCheck");
        }
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        selectAllView = rootView.findViewById(R.id.tv_all);
        shareView = rootView.findViewById(R.id.tv_share);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts without data; in select mode rows drop the red dot, show check boxes,
        // and the share bar cl_share becomes visible.
        adapter = new AttentionListAdapter(null, false);
        recyclerView.setAdapter(adapter);
        if (showCheck) {
            adapter.setShowRedDot(false);
            adapter.setSelectMode(true);
            rootView.findViewById(R.id.cl_share).setVisibility(View.VISIBLE);
        }
    }

    private String toCountString(int count) {
        return String.valueOf(count);
    }

    /**
     * 获取好友列表
     */
    private void requestFriendList(final int pageNum) {

        // Requests go out only while tab 2 of RelationShipActivity is active or the list is in
        // select mode; otherwise the call does nothing and no spinner is cleared.
        if (RelationShipActivity.tabPosition != 2 && !showCheck)
            return;

        // Page 1 takes a fresh token while later pages reuse the current one. Example: refresh A
        // takes 1 and refresh B takes 2, so A's answer sees 2 != 1 and is ignored, as is any
        // load-more started before B.
        int asked = pageNum == 1 ? ++firstPageRequest : firstPageRequest;
        CoreDispatcher.getCore(AttentionCore.class)
                .getFriendList(pageNum, pageSize, new RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult result) {
                        if (asked != firstPageRequest) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            firstLoad = false;
                            page = pageNum;
                            // An empty result on page 1 shows the empty-friends view; on a later
                            // page it marks the end of the list.
                            if (ListUtils.isEmpty((List<FansInfo>) result.getData())) {
                                if (page == 1) {
                                    refreshLayout.setRefreshing(false);
                                    DefaultEmptyEnum defaultEmptyEnum = DefaultEmptyEnum.EMPTY_FRIENDS;
                                    FriendListFragment.this.showNoData(defaultEmptyEnum.getResId(), defaultEmptyEnum.getTitle());
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                                return;
                            }
                            if (page != 1) {
                                adapter.loadMoreComplete();
                                // Preselects the leading rows of the new page. Example: limit 100
                                // with 95 picked and 15 rows arriving gives min(5, 15) = 5 newly
                                // picked rows, for 100 in total.
                                if (allSelected && selectedFans.size() < maxSelect) {
                                    int max = Math.min(maxSelect - selectedFans.size(), ((List<FansInfo>) result.getData()).size());
                                    for (int i = 0; i < max; i++) {
                                        ((List<FansInfo>) result.getData()).get(i).setSelected(true);
                                        selectedFans.put(((List<FansInfo>) result.getData()).get(i).getUid(), ((List<FansInfo>) result.getData()).get(i));
                                    }
                                    shareView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share) + "(" + toCountString(selectedFans.size()) + ")");
                                }
                                adapter.addData((Collection<? extends FansInfo>) result.getData());
                                return;
                            } else
                                hideStatus();

                            // A first page replaces every row, so the old selection is dropped
                            // before the new data is set.
                            refreshLayout.setRefreshing(false);
                            resetSelection();
                            adapter.setNewData((List<FansInfo>) result.getData());
                            if (((List<FansInfo>) result.getData()).size() < pageSize) {
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            // On failure page 1 shows the network error view, while a later page
                            // marks load-more failed and toasts the server message when one came
                            // back.
                            if (pageNum == 1) {
                                refreshLayout.setRefreshing(false);
                                FriendListFragment.this.showNetworkErr();
                            } else {
                                adapter.loadMoreFail();
                                if (result != null) {
                                    toast(result.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // The stack trace is printed even for a stale request; only the UI update
                        // is skipped.
                        if (asked != firstPageRequest) {
                            return;
                        }
                        if (pageNum == 1) {
                            refreshLayout.setRefreshing(false);
                            FriendListFragment.this.showNetworkErr();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onSetListener() {
        // Wires refresh, row clicks and load-more, then starts the first load under the same
        // tab-or-select condition that requestFriendList checks.
        refreshLayout.setOnRefreshListener(FriendListFragment.this::refreshList);

        adapter.setListener(new AttentionListAdapter.AttentionActionListener() {
            @Override
            public void onContainerClick(int position, FansInfo item) {
                // In select mode a click toggles the row; in browse mode it opens the friend's
                // profile.
                if (showCheck) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectedFans.remove(item.getUid());
                    } else {
                        // At 100 picks a new pick is refused with a toast, while unpicking still
                        // works.
                        if (selectedFans.size() == maxSelect) {
                            toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.select_friend_limit));
                            return;
                        }
                        item.setSelected(true);
                        selectedFans.put(item.getUid(), item);
                    }
                    adapter.notifyItemChanged(position);
                    if (selectedFans.size() > 0) {
                        shareView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share) + "(" + toCountString(selectedFans.size()) + ")");
                        shareView.setAlpha(1f);
                        shareView.setEnabled(true);

                        // The select-all label reads cancel once the pick count equals min(limit,
                        // loaded rows). Example: with 10 rows loaded, picking the 10th gives 10 ==
                        // 10, so allSelected becomes true.
                        int max = Math.min(maxSelect, adapter.getData().size());
                        if (selectedFans.size() == max) {
                            selectAllView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));
                            allSelected = true;
                        } else {
                            selectAllView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.all));
                            allSelected = false;
                        }

                    } else
                        resetSelection();
                } else
                    UserNavigator.openUserInfo(mContext, item.getUid());
            }

            @Override
            public void onSendClick(FansInfo item) {

            }

            @Override
            public void onFindClick(FansInfo item) {
                // Only friends currently in a room can be followed there, and the room uid is
                // captured before the async check.
                if (item.getUserInRoom() != null) {
                    long roomUid = item.getUserInRoom().getUid();
                    FocusMsgSwitchUtil.queryFocusMsgSwitch(item.getUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onResponse(SafeJsonObject response) {
                            if (response != null) {
                                // The room opens only when the reply has code 200, a data object
                                // and disableFollowRoom 0; a non-zero flag shows a toast, and
                                // other replies do nothing.
                                if (response.readInt("code") == 200) {
                                    SafeJsonObject jsonResultData = response.getObjectOrNull("data");
                                    if (jsonResultData != null) {
                                        if (jsonResultData.readInt("disableFollowRoom") == 0) {
                                            LiveRoomActivity.openRoom(mContext, roomUid);
                                        } else {
                                            SingleToast.showLong(FriendListFragment.this.getString(R.string.unable_follow_room));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to the toast.
                            SingleToast.showLong(error.getMessage() + "");
                        }
                    });
                }
            }
        });
        adapter.setOnLoadMoreListener(FriendListFragment.this::loadMore, recyclerView);

        if (RelationShipActivity.tabPosition == 2 || showCheck)
            loadFirstPage();

        selectAllView.setOnClickListener(this::onSelectAllClick);
        shareView.setOnClickListener(this::onShareClick);
    }

    public View.OnClickListener getEmptyClickListener() {
        return null;
    }

    public void onEmptyCallback() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (adapter != null) {
            adapter.pauseAnimation = isHidden;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseAnimation = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialogManager().dismissDialog();
        // Resuming redraws only when animations were actually paused, which avoids a needless full
        // rebind.
        if (adapter != null && adapter.pauseAnimation) {
            adapter.pauseAnimation = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        dataLoaded = false;
        resetSelection();
        page = 1;
        requestFriendList(page);
    }

    /**
     * Shows the loading view and requests the current page, which is 1 until a load succeeds.
     */
    public void loadFirstPage() {
        showLoading();
        requestFriendList(page);
    }

    public void resetSelection() {
        // Before initViews has run there are no views to update, so the selection map is left
        // untouched.
        if (shareView == null)
            return;

        // Only the map is cleared; row flags stay as they are, so callers that keep the rows clear
        // them first, as onSelectAllClick does.
        selectedFans.clear();
        shareView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share));
        shareView.setAlpha(0.5f);
        shareView.setEnabled(false);
        selectAllView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.all));
        allSelected = false;
    }

    /**
     * Receives friend lists from outside this class: type 1 replaces the list, and any other type
     * appends to it.
     */
    public void onFansLoaded(int type, List<FansInfo> fansList) {
        dataLoaded = true;
        refreshLayout.setRefreshing(false);
        if (adapter == null) {
            return;
        }
        if (type == 1) {
            resetSelection();
            adapter.setNewData(fansList);
            if (ListUtils.isEmpty(fansList))
                showNoData(DefaultEmptyEnum.EMPTY_FRIENDS.getResId(), DefaultEmptyEnum.EMPTY_FRIENDS.getTitle());
            else {
                hideStatus();
                // In this path load-more stays enabled only when a batch holds 20 or more rows,
                // whatever pageSize is.
                adapter.setEnableLoadMore(fansList.size() < 20 ? false : true);
            }
            adapter.loadMoreComplete();
        } else {
            if (selectedFans.size() > 0) {
                // Appended rows are preselected only when something is already picked and
                // select-all is active, up to the remaining room under the limit.
                if (allSelected && selectedFans.size() < maxSelect) {
                    int max = Math.min(maxSelect - selectedFans.size(), fansList.size());
                    for (int i = 0; i < max; i++) {
                        fansList.get(i).setSelected(true);
                        selectedFans.put(fansList.get(i).getUid(), fansList.get(i));
                    }
                }
                shareView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share) + "(" + toCountString(selectedFans.size()) + ")");
                shareView.setAlpha(1f);
                shareView.setEnabled(true);
            }
            adapter.addData(fansList);
            hideStatus();
            adapter.setEnableLoadMore(fansList.size() < 20 ? false : true);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Must be called before onShareClick for the card fields to reach createShareMessage;
     * otherwise they stay null and actId 0.
     */
    public void setShareParams(int actId, String title, String picUrl, String skipUri) {
        this.actId = actId;
        this.title = title;
        this.picUrl = picUrl;
        this.skipUri = skipUri;
    }

    /**
     * Sends one card to the given uid; the result of sendMessage is not observed, so a failed send
     * is not reported here.
     */
    private void sendShareMessage(long account) {
        IMMessage message = createShareMessage(account);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
