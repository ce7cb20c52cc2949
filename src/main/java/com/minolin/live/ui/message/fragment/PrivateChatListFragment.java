/*
 * Keeps its own list of recent contacts, filled by a full query and then patched by the NIM
 * recent-contact observer, which calls merge with each batch of changes. Each merge sorts the list
 * newest first, gives the adapter a copy, and reports the unread total to the callback. The
 * observer is registered when the views are found and removed in onDestroy. setCallback works
 * before or after the views exist, because the adapter receives the callback both at creation and
 * on later calls.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.message.adapter.PrivateChatListAdapter;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The recent chats with users and teams (the official accounts' chats are NoticeFragment's), the
 * latest first. A tap and the unread total go to the callback the hosting fragment sets.
 */
public class PrivateChatListFragment extends BaseFragment {

    private RecentContactsCallback callback;
    private PrivateChatListAdapter adapter;
    private final List<RecentContact> contacts = new ArrayList<>();
    /**
     * A single Observer instance is held in a field so the same object is passed both to register
     * and to unregister.
     */
    private final Observer<List<RecentContact>> recentObserver = this::merge;

    @Override
    public int getLayoutId() {
        return R.layout.nim_recent_contacts;
    }

    @Override
    public void onFindViews() {
        adapter = new PrivateChatListAdapter(new ArrayList<>());
        adapter.setCallback(callback);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (callback != null) {
                callback.onItemClick(adapter.getItem(position));
            }
        });
        RecyclerView list = rootView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        requestMessages(false);
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    /** Loads the recent contacts again, after 250 ms when delay is set. */
    public void requestMessages(boolean delay) {
        // Posted to the main looper, so the query always starts on the main thread; the 250 ms
        // delay applies only when delay is true.
        new Handler(Looper.getMainLooper()).postDelayed(() -> NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        if (code == 200 && recents != null) {
                            // A successful full query rebuilds the list from scratch; a failing
                            // code or a null list leaves the current entries untouched.
                            contacts.clear();
                            merge(recents);
                            if (callback != null) {
                                callback.onRecentContactsLoaded();
                            }
                        }
                    }
                }), delay ? 250 : 0);
    }

    /** Each changed contact replaces its old entry; the list is shown again with its unread total. */
    private void merge(List<RecentContact> changed) {
        for (RecentContact recent : changed) {
            // Entries match on contact id and session type together, so a user and a team with the
            // same id stay separate; an official account is removed and not added back.
            contacts.removeIf(c -> c.getContactId().equals(recent.getContactId()) && c.getSessionType() == recent.getSessionType());
            if (ContactHelper.getOfficialAccountInfo(recent.getContactId()) == null) {
                contacts.add(recent);
            }
        }
        // For example, entries A at time 5 and B at time 3, with B changed to time 9, end up
        // ordered B then A.
        contacts.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        int unread = 0;
        for (RecentContact recent : contacts) {
            unread += recent.getUnreadCount();
        }
        if (adapter != null) {
            // Handing the adapter a copy means it never shares this list with later merges.
            adapter.setNewData(new ArrayList<>(contacts));
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }
}
