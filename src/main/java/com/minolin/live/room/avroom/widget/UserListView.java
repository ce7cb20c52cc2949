/*
 * Horizontal strip of mic seats backed by a MicListAdapter. The adapter is built once, in the
 * constructor, using the current room's type, or 1 when there is no room info. While the view is
 * attached, it listens to chat room events. Seat-changing events that carry a real mic position
 * refresh the adapter. Event 13 starts a speaking animation on the child view of each listed seat.
 * The subscription is made in onAttachedToWindow and disposed in onDetachedFromWindow, so a
 * detached strip receives no events.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.R;
import com.minolin.live.room.avroom.adapter.MicListAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class UserListView extends RecyclerView {

    private MicListAdapter adapter;
    /**
     * Kept so onDetachedFromWindow can end the subscription made on attach; it is null while the
     * view is detached.
     */
    private Disposable roomEventDisposable;

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            adapter = new MicListAdapter(roomInfo.getType());
        } else {
            // 1 is the room type used when no room info is available yet.
            adapter = new MicListAdapter(1);
        }

        setAdapter(adapter);
        // Refreshing right away fills the seats without waiting for the first room event.
        adapter.refresh();
    }

    private void init() {
        initAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // forEach subscribes and returns the Disposable, which is paired with dispose in
        // onDetachedFromWindow, so repeated attach and detach cycles do not stack listeners.
        roomEventDisposable = NIMNetEaseManager.get().getChatRoomEventObservable().forEach(new Consumer<RoomEvent>() {
            @Override
            public void accept(RoomEvent roomEvent) throws Exception {
                if (roomEvent == null) {
                    return;
                }
                switch (roomEvent.getEvent()) {
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                    case 9:
                        // A mic position of -1 marks an event that is not tied to a seat, and such
                        // events do not refresh the list.
                        if (-1 != roomEvent.getMicPosition() && null != adapter) {
                            adapter.refresh();
                        }
                        break;
                    case 13:
                        highlightSpeakingMics(roomEvent.getMicPositionList());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (roomEventDisposable != null) {
            roomEventDisposable.dispose();
            roomEventDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    public void setListViewItemClickListener(MicListAdapter.OnItemClickListener itemClickListener) {
        // The adapter is created in the constructor, so this can be called any time after
        // inflation.
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * 所有正在讲话的用户高亮
     */
    private void highlightSpeakingMics(List<Integer> micList) {
        // Seat positions are used directly as child indexes, so only seats whose index is below
        // the current child count are animated. For example, with 8 children, position 9 is
        // skipped and position 3 animates the fourth child.
        int childCount = getChildCount();
        for (int i = 0; i < micList.size(); i++) {
            if (micList.get(i) != -1) {
                int pos = micList.get(i);
                if (pos >= childCount) {
                    continue;
                }
                View view = getChildAt(pos);
                View speek = view.findViewById(R.id.user_speek);
                if (speek == null) {
                    continue;
                }
                // The background is cleared and then set again, so each speaking event attaches a
                // fresh drawable that is then started.
                speek.setBackground(null);
                speek.setBackgroundResource(R.drawable.home_party_mic_list_anim);
                // The cast requires home_party_mic_list_anim to be an animation-list drawable.
                AnimationDrawable anim = (AnimationDrawable) speek.getBackground();
                anim.start();
            }
        }
    }
}
