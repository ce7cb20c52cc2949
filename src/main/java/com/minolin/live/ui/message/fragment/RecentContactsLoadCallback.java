/*
 * Receives the IM SDK's recent-contact query result and filters it into the fragment's pending
 * list. A contact is kept only if it is a P2P session, is not an official account, and has a
 * contact id that, converted to a long, is in PraiseCoreImpl.starLikeUids. Team sessions are
 * passed to the fragment so their unread messages can be checked for @-mentions. After filtering,
 * and only while the fragment is still added, the fragment is told to move the pending list into
 * its displayed list.
 */
package com.minolin.live.ui.message.fragment;

import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.praise.PraiseCoreImpl;
import com.minolin.framework.util.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

class RecentContactsLoadCallback extends RequestCallbackWrapper<List<RecentContact>> {

    RecentContactsLoadCallback(StarMarkChatListFragment fragment) {
        this.fragment = fragment;
    }

    final StarMarkChatListFragment fragment;

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable e) {
        // A failed query or a null list returns early and leaves both the displayed list and the
        // pending contacts unchanged.
        if (code != ResponseCode.RES_SUCCESS || recents == null) {
            return;
        }
        try {
            // Resetting the pending list first means each completed query replaces earlier results
            // instead of appending to them.
            StarMarkChatListFragment.setPendingContacts(fragment, new ArrayList<>());
            for (RecentContact recent : recents) {
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    StarMarkChatListFragment.updateTeamAitedContact(fragment, recent);
                }
                if (ContactHelper.getOfficialAccountInfo(recent.getContactId()) == null
                        && recent.getSessionType() == SessionTypeEnum.P2P) {
                    if (PraiseCoreImpl.starLikeUids.contains(AccountUtils.toLong(recent.getContactId()))) {
                        StarMarkChatListFragment.getPendingContacts(fragment).add(recent);
                    }
                }
            }

            // If the fragment was detached while the query ran, the filtered list stays pending
            // and is never shown.
            if (!fragment.isAdded()) {
                return;
            }
            StarMarkChatListFragment.finishRecentContactsLoad(fragment);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
