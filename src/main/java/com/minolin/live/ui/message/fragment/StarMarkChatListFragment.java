/*
 * Shows a chat list limited to one-to-one conversations whose peers are in
 * PraiseCoreImpl.starLikeUids, built from the IM SDK's recent contacts. A load runs
 * requestMessages, then a timer, then the SDK query, then RecentContactsLoadCallback, which fills
 * pendingContacts; onRecentContactsLoaded then copies them into the static recentContacts.
 * refreshMessages sorts and filters that list and gives the adapter a new list. SDK and cache
 * observers, registered in onActivityCreated and removed in onDestroy, keep the list current
 * through incremental contact updates, message status changes, deletions, and friend and user-info
 * changes. Long-press offers delete and pin-to-top, where a pin is bit 1 of the contact tag.
 */
package com.minolin.live.ui.message.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.praise.PraiseCoreImpl;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.presenter.message.PrivateChatListPresenter;
import com.minolin.live.presenter.message.PrivateChatListView;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.message.adapter.PrivateChatListAdapter;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyView;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(PrivateChatListPresenter.class)
public class StarMarkChatListFragment extends BaseMvpFragment<PrivateChatListView, PrivateChatListPresenter>
        implements PrivateChatListView {

    private PrivateChatListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Static, so every instance shares it; initMessageList creates it and each refreshMessages
     * call replaces it with the filtered list, so after a refresh its indexes match the adapter
     * rows.
     */
    public static List recentContacts;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    /**
     * Set when a session is opened; onResume then redraws the list once and clears the flag.
     */
    private boolean resumeRefreshNeeded = false;
    // 置顶的会话排在前面，其次按时间倒序
    private static final Comparator<RecentContact> recentOrder = (o1, o2) -> {
        // Bit 1 of the tag marks a pinned contact. Example: o1 pinned (tag 1) and o2 not (tag 0)
        // gives tagDiff 1, which returns -1, so o1 sorts first.
        long tagDiff = (o1.getTag() & 1) - (o2.getTag() & 1);
        if (tagDiff != 0) {
            return tagDiff <= 0 ? 1 : -1;
        }

        // With equal pin bits, an o1 time of 200 and an o2 time of 100 give timeDiff 100, which
        // returns -1, so the newer contact sorts first.
        long timeDiff = o1.getTime() - o2.getTime();
        if (timeDiff == 0) {
            return 0;
        } else {
            return timeDiff <= 0 ? 1 : -1;
        }
    };

    private RecentContactsCallback recentContactsCallback;
    /**
     * Written by RecentContactsLoadCallback through the static accessors below, then consumed and
     * set to null by onRecentContactsLoaded.
     */
    private List pendingContacts;


    /**
     * The loading-state callbacks of the view interface do nothing here.
     */
    @Override
    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void onLoadFailed() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run before initMessageList, which uses recyclerView. Both must run before
        // any load or observer callback reaches refreshMessages, which uses the adapter.
        findViews();
        initMessageList();
        requestMessages(true);
        registerObservers(true);
    }

    @Override
    public void onCheckBlacklist(boolean black, RecentContact recentContact) {
        // When the check passes, the session still goes through the permission request before it
        // opens.
        if (black) {
            toast("لقد تم حظرك من قبل الطرف الآخر");
        } else {
            if (recentContact != null) {
                openSessionChecked(recentContact);
            }
        }
    }

    @Override
    public void onCheckBlacklistFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            toast(error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_recent_contacts;
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onActivityCreated, and cancels any pending gift-triggered
        // reload so it cannot call requestMessages after destruction.
        registerObservers(false);
        if (recyclerView != null) {
            recyclerView.removeCallbacks(refreshTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent event) {
        switch (event.getEvent()) {
            case AuthEvent.EVENT_LOGIN:
                onLoginSuccess();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        switch (event.getEvent()) {
            case PraiseEvent.EVENT_STAR_MARK_CHANGE:
                // A change to the star-marked set changes which contacts pass the filter, so the
                // whole list is queried again.
                requestMessages(true);
                break;
            default:
                break;
        }
    }

    public void onLoginSuccess() {
        requestMessages(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefreshNeeded) {
            notifyDataSetChanged();
            resumeRefreshNeeded = false;
        }
    }

    private void initMessageList() {
        try {
            // The adapter starts on this list, but the first refreshMessages gives it a separate
            // filtered list.
            recentContacts = new ArrayList<>();
            adapter = new PrivateChatListAdapter(recentContacts);
            adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));
            adapter.setOnItemLongClickListener((adapter, view, position) -> handleItemLongClick(adapter, view, position));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshMessages(boolean unreadChanged) {
        try {
            // Sorting comes before filtering so pmList keeps the pinned-then-newest order.
            sortRecentContacts(recentContacts);
            int unreadNum = 0;
            List<RecentContact> pmList = new ArrayList<>();
            for (int i = 0; i < recentContacts.size(); i++) {
                // A row is kept when it is not an official account, is not a team session, and its
                // contact id as a long is in starLikeUids.
                if (ContactHelper.getOfficialAccountInfo(((RecentContact) recentContacts.get(i)).getContactId()) == null
                        && ((RecentContact) recentContacts.get(i)).getSessionType() != SessionTypeEnum.Team) {
                    if (PraiseCoreImpl.starLikeUids.contains(AccountUtils.toLong(((RecentContact) recentContacts.get(i)).getContactId()))) {
                        pmList.add(((RecentContact) recentContacts.get(i)));
                    }
                }
            }

            // The empty view is created once, on the first refresh.
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(new DefaultEmptyView.EmptyViewBuilder(DefaultEmptyEnum.EMPTY_MESSAGE).build(getContext()));
            }
            adapter.setNewData(pmList);
            // From here recentContacts is the same list just passed to setNewData, so later index
            // lookups in the observers line up with adapter positions.
            recentContacts = pmList;
            // update unread
            if (unreadChanged) {

                // update unread num
                for (RecentContact r : pmList) {
                    unreadNum += r.getUnreadCount();
                }

                if (recentContactsCallback != null) {
                    recentContactsCallback.onUnreadCountChange(unreadNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The contact comes from the adapter's own data at the clicked position.
        RecentContact recentContact = (RecentContact) (adapter.getData().get(position));
        if (recentContact != null) {
            openSessionChecked(recentContact);
        }
    }


    private boolean handleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        RecentContact recentContact = (RecentContact) (adapter.getData().get(position));
        if (recentContact != null) {
            showLongClickMenu(recentContact, position);
        }

        // Returns true in every case.
        return true;
    }

    /**
     * A message is matched against each row's most recent message id, so only status changes of a
     * shown conversation's latest message update a row.
     */
    Observer msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            try {
                int index = getItemIndex(message.getUuid());
                // The range check guards against the list having been replaced between the lookup
                // and the read.
                if (index >= 0 && index < recentContacts.size()) {
                    RecentContact item = (RecentContact) recentContacts.get(index);
                    item.setMsgStatus(message.getStatus());
                    refreshViewHolderByIndex(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected void refreshViewHolderByIndex(final int index) {
        // Runs the single-row update on the UI thread through the host activity, so the fragment
        // must still be attached; failures surface in the observer's catch.
        getActivity().runOnUiThread(() -> refreshItemAt(index));
    }

    private void refreshItemAt(int index) {
        adapter.notifyItemChanged(index);
    }

    private int getItemIndex(String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact item = (RecentContact) recentContacts.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }
        // Returns -1 when no row's latest message matches; callers check the range before using
        // it.
        return -1;
    }

    Observer recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact messages) {
            // Only a null notification clears the list; a non-null single deletion is ignored by
            // this observer.
            if (messages == null) {
                try {
                    recentContacts.clear();
                    refreshMessages(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 注册/注销observer
    private void registerObservers(boolean register) {
        // The same SDK observers are added or removed on both paths, keyed by the register flag,
        // so each observer field must keep the same instance for removal to work.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(msgStatusObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendChangeObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    FriendDataCache.FriendDataChangedObserver friendChangeObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Friend and blacklist changes only redraw the current rows; passing false skips the
            // unread report because unread counts did not change.
            refreshMessages(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshMessages(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshMessages(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshMessages(false);
        }
    };

    private void registerUserInfoObserver() {
        // The observer is created once and reused so that unregisterUserInfoObserver removes the
        // same instance that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = accounts -> onUserInfoChanged(accounts);
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    private void onUserInfoChanged(List<String> accounts) {
        refreshMessages(false);
    }



    /**
     * 查询最近联系人，delay 为 true 时延迟 250 毫秒
     */
    public void requestMessages(boolean delay) {
        // Each call schedules one query after 250 ms or 0 ms; the timer's tick value is passed
        // along but not used by onQueryRecentContacts.
        addDisposable(io.reactivex.Observable.timer(delay ? 250L : 0L, TimeUnit.MILLISECONDS).subscribe(l -> onQueryRecentContacts(l)));
    }

    private void onQueryRecentContacts(Long delay) {
        // Every query gets its own callback, so overlapping queries each reset pendingContacts,
        // and the last one to finish decides the list.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsLoadCallback(this));
    }

    /**
     * These package-level static accessors let RecentContactsLoadCallback reach this fragment's
     * private state and methods.
     */
    static void setPendingContacts(StarMarkChatListFragment fragment, List contacts) {
        fragment.pendingContacts = contacts;
    }

    static List getPendingContacts(StarMarkChatListFragment fragment) {
        return fragment.pendingContacts;
    }

    static void updateTeamAitedContact(StarMarkChatListFragment fragment, RecentContact contact) {
        fragment.updateOfflineContactAited(contact);
    }

    static void finishRecentContactsLoad(StarMarkChatListFragment fragment) {
        fragment.onRecentContactsLoaded();
    }

    /**
     * @-messages collected by collectAitMessages, keyed by session id; onRecentContactChanged
     * applies them to team contacts and then clears the map.
     */
    private final Map<String, Set<IMMessage>> aitMessagesBySession = new HashMap<>();

    Observer<List<RecentContact>> recentContactObserver = messages -> onRecentContactChanged(messages);

    /**
     * Applies an SDK batch one contact at a time: it removes the row with the same contact id and
     * session type, then appends the new contact only if it is a P2P session. refreshMessages
     * afterwards re-sorts and re-filters, which restores order and drops contacts that are not
     * star-marked.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        try {
            int index;
            for (RecentContact r : recentContacts) {
                index = -1;
                for (int i = 0; i < this.recentContacts.size(); i++) {
                    if (Objects.equals(r.getContactId(), ((RecentContact) this.recentContacts.get(i)).getContactId())
                            && (r.getSessionType() == ((RecentContact) this.recentContacts.get(i)).getSessionType())) {
                        // Stops at the first match, so at most one existing row is replaced per
                        // changed contact.
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    this.recentContacts.remove(index);
                }

                if (r.getSessionType() == SessionTypeEnum.P2P) {
                    this.recentContacts.add(r);
                }
                if (r.getSessionType() == SessionTypeEnum.Team && aitMessagesBySession.get(r.getContactId()) != null) {
                    TeamMemberAitHelper.setRecentContactAited(r, aitMessagesBySession.get(r.getContactId()));
                }
            }

            // Cleared after every batch, so collected @-messages apply only to the next
            // contact-change notification.
            aitMessagesBySession.clear();
            refreshMessages(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRecentContactsLoaded() {
        // A full load replaces the list; if nothing is pending, the list is simply emptied before
        // the refresh.
        recentContacts.clear();

        if (pendingContacts != null) {
            recentContacts.addAll(pendingContacts);
            pendingContacts = null;
        }

        // The external callback is notified only after the rows and unread count have been
        // updated.
        refreshMessages(true);
        if (recentContactsCallback != null) {
            recentContactsCallback.onRecentContactsLoaded();
        }
    }

    private void updateOfflineContactAited(final RecentContact contact) {
        try {
            if (contact == null || contact.getSessionType() != SessionTypeEnum.Team) {
                return;
            }

            // Only team sessions with unread messages can carry @-marks worth checking.
            if (contact.getUnreadCount() <= 0) {
                return;
            }

            // 查询未读消息
            final List<String> uuids = new ArrayList<>(1);
            uuids.add(contact.getRecentMessageId());
            // A blocking query fetches the session's latest message to serve as the anchor for the
            // older-message query.
            List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (messages == null || messages.isEmpty()) {
                return;
            }
            final IMMessage anchor = messages.get(0);

            // Fetches unreadCount - 1 messages older than the anchor. Example: 4 unread gives the
            // anchor plus 3 older, so all 4 unread messages are checked.
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, contact.getUnreadCount() - 1,
                    false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> messages, Throwable e) {
                    if (code != ResponseCode.RES_SUCCESS || messages == null) {
                        return;
                    }

                    // The anchor is placed at the front so it is checked for @-mentions along with
                    // the older messages.
                    messages.add(0, anchor);
                    Set<IMMessage> set = null;
                    for (IMMessage msg : messages) {
                        if (TeamMemberAitHelper.isAitMessage(msg)) {
                            if (set == null) {
                                set = new HashSet<>();
                            }
                            set.add(msg);
                        }
                    }

                    // The contact is marked and the list redrawn only when at least one @-message
                    // was found.
                    if (set != null) {
                        TeamMemberAitHelper.setRecentContactAited(contact, set);
                        StarMarkChatListFragment.this.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortRecentContacts(List<RecentContact> list) {
        if (list.isEmpty()) {
            return;
        }
        Collections.sort(list, recentOrder);
    }

    private void notifyDataSetChanged() {
        // Notifying the adapter during a layout pass is deferred. The Runnable runs right away and
        // only posts message 1, which the handler turns into notifyDataSetChanged 1000 ms later.
        if (recyclerView.isComputingLayout()) {
            try {
                new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by collectAitMessages to debounce reloads triggered by gift messages.
     */
    private Runnable refreshTask = () -> requestMessagesNow();
    private void requestMessagesNow() {
        requestMessages(true);
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the fragment; only message code 1 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ***************************消息收发***********************************
     */

    private Observer<List<IMMessage>> messageObserver = (Observer<List<IMMessage>>) list -> collectAitMessages(list);

    private void collectAitMessages(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }

        try {
            for (IMMessage msg : messages) {
                // Removing the pending task before re-posting it means a burst of gift messages
                // arriving within 300 ms of each other causes one reload, which waits a further
                // 250 ms inside requestMessages.
                if(msg.getAttachment() instanceof ProtobufGiftAttachment){
                    if(recyclerView != null){
                        recyclerView.removeCallbacks(refreshTask);
                        recyclerView.postDelayed(refreshTask, 300);
                    }
                }
                // Only @-messages from non-team sessions reach the map, grouped by session id into
                // sets.
                if (!TeamMemberAitHelper.isAitMessage(msg)) {
                    continue;
                }
                if (msg.getSessionType() == SessionTypeEnum.Team) {
                    continue;
                }

                Set<IMMessage> set = aitMessagesBySession.get(msg.getSessionId());
                if (set == null) {
                    set = new HashSet<>();
                    aitMessagesBySession.put(msg.getSessionId(), set);
                }

                set.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ****************************** item onclick *******************************
     */

    private void openSessionChecked(final RecentContact recentContact) {
        // Every session opens only through the permission request, which calls openSession from
        // its callback.
        checkPermissionThen(() -> openSession(recentContact));
    }

    private void checkPermissionThen(final PermissionActivity.PermissionCallback callback) {
        // API 33 and above ask for media and audio permissions; older versions ask for external
        // storage and audio permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(callback, R.string.ask_again, Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        } else {
            requestPermissionsWithCallback(callback, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void openSession(RecentContact recentContact) {
        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(getActivity(), recentContact.getContactId());
        } else if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            AppP2PMessageActivity.start(getActivity(), recentContact.getContactId(), null);
        }
        // The flag is set even when the session type is neither team nor P2P and nothing was
        // opened.
        resumeRefreshNeeded = true;
    }


    /**
     * ****************************** item longclick *******************************
     */

    private void showLongClickMenu(final RecentContact recentContact, final int position) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        String[] items;
        // The second item's label depends on whether the pin bit is currently set.
        items = new String[]{
                this.getString(R.string.main_msg_list_delete_chatting),
                this.getString(isTagSet(recentContact, 1L) ? R.string.main_msg_list_clear_sticky_on_top :
                        R.string.main_msg_list_sticky_on_top)
        };

        for (String item : items) {
            // Items are told apart by comparing their text with the delete label; any other item
            // toggles the pin.
            if (item.equals(this.getString(R.string.main_msg_list_delete_chatting))) {
                alertDialog.addItem(item, () -> {
                    deleteContact(recentContact, position);
                });
            } else {
                alertDialog.addItem(item, () -> {
                    toggleStickyTop(recentContact);
                });
            }
        }
        alertDialog.show();
    }

    private void deleteContact(RecentContact recent, int index) {
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
        // The index is the long-press position. The identity check avoids removing the row twice
        // when recentContacts is the very list the adapter holds, as it is after refreshMessages.
        if ((adapter == null || recentContacts != adapter.getData()) && recentContacts.size() > index) {
            recentContacts.remove(index);
        }
        if (adapter != null && !ListUtils.isEmpty(adapter.getData()) && adapter.getData().size() > index) {
            adapter.remove(index);
        }
        // The refresh runs only while the fragment is attached, because refreshMessages builds the
        // empty view from the fragment's context.
        if (isAdded()) {
            refreshMessages(true);
        }
    }

    private void toggleStickyTop(RecentContact recentContact) {
        if (isTagSet(recentContact, 1L)) {
            removeTag(recentContact, 1L);
        } else {
            addTag(recentContact, 1L);
        }
        // The new tag is saved to the SDK, and the list is then re-sorted locally so the pinned
        // row moves without a reload.
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
        refreshMessages(false);
    }

    private void addTag(RecentContact recent, long tag) {
        // Example: a tag of 2 with bit 1 added becomes 2 | 1 = 3.
        long tags = recent.getTag() | tag;
        recent.setTag(tags);
    }

    private void removeTag(RecentContact recent, long tag) {
        // Example: a tag of 3 with bit 1 removed becomes 3 & ~1 = 2.
        long tags = recent.getTag() & ~tag;
        recent.setTag(tags);
    }

    private boolean isTagSet(RecentContact recent, long tag) {
        // True only when every bit of the given tag is set on the contact.
        return (recent.getTag() & tag) == tag;
    }

}
