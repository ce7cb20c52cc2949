package com.minolin.live.ui.me.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The family page's entrance to the family's team chat: the family title, the team's last message
 * and its unread count, kept up to date from the IM's recent contacts until unobserve. A click opens
 * the team session.
 */
public class FamilyChatEntranceView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvUnread;
    private String tid;
    private boolean observing;

    private final Observer<List<RecentContact>> recentObserver = contacts -> {
        for (RecentContact contact : contacts) {
            if (contact.getSessionType() == SessionTypeEnum.Team && contact.getContactId().equals(tid)) {
                showRecent(contact);
            }
        }
    };

    public FamilyChatEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(context);
        tvContent = new TextView(context);
        tvUnread = new TextView(context);
        tvUnread.setVisibility(GONE);
        addView(tvTitle);
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvUnread);
        setOnClickListener(v -> {
            if (tid != null) NimUIKit.startTeamSession(getContext(), tid);
        });
    }

    public void setTid(long tid) {
        this.tid = String.valueOf(tid);
        if (!observing) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
            observing = true;
        }
    }

    public void setFamilyTitle(String title) {
        tvTitle.setText(title);
    }

    public void unobserve() {
        if (observing) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
            observing = false;
        }
    }

    private void showRecent(RecentContact contact) {
        tvContent.setText(contact.getContent());
        int unread = contact.getUnreadCount();
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
