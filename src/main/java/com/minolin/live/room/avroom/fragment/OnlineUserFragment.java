package com.minolin.live.room.avroom.fragment;

import com.minolin.core.room.bean.OnlineChatMember;

/**
 * The online users of a room, as the room screens and the online-user list dialog know them: the
 * list reports a tap on a member and the action on a member through OnlineUserListener.
 */
public final class OnlineUserFragment {
    private OnlineUserFragment() {
    }

    public interface OnlineUserListener {
        void onMemberClick(OnlineChatMember member);

        /** The member's action button; screens that offer none ignore it. */
        default void onMemberAction(OnlineChatMember member) {
        }
    }
}
