/*
 * Handles the asynchronous result of a recent-contacts query for NoticeFragment. On success it
 * builds a fresh pending list, updates the @-mention state for team sessions, and keeps only
 * contacts that resolve to official account info, then tells the fragment the load finished.
 */
package com.minolin.live.ui.message.fragment;

import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class RecentContactsQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final NoticeFragment fragment;

    RecentContactsQueryCallback(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        // Any non-200 code or a null list leaves the fragment's pending list untouched.
        if (code != 200 || recents == null) {
            return;
        }
        try {
            // 更新离线的消息中是否有@我的消息
            NoticeFragment.setPendingRecentContacts(fragment, new ArrayList<RecentContact>());
            for (RecentContact loadedRecent : recents) {
                if (loadedRecent.getSessionType() == SessionTypeEnum.Team) {
                    NoticeFragment.updateAitState(fragment, loadedRecent);
                }
                if (ContactHelper.getOfficialAccountInfo(loadedRecent.getContactId()) != null) {
                    NoticeFragment.getPendingRecentContacts(fragment).add(loadedRecent);
                }
            }
            // The notification only runs while the fragment is attached, but the filtered list
            // stays set either way.
            if (fragment.isAdded()) {
                NoticeFragment.notifyRecentContactsLoaded(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
