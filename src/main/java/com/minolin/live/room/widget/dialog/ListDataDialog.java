/*
 * Shows a bottom sheet of room members fetched from RoomInviteModel and turned into
 * OnlineChatMember rows for OnlineUserAdapter. onCreateView builds the list and starts the first
 * load. The adapter calls back into this dialog when members enter, leave or change role, and each
 * of those callbacks reloads the whole list rather than using the members it is handed. A row tap
 * goes to the OnlineUserFragment listener, and a room reset closes the sheet.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.core.room.model.RoomInviteModel;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.adapter.OnlineUserAdapter;
import com.minolin.live.room.avroom.fragment.OnlineUserFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Bottom sheet with a title over the room's online members and guests (RoomInviteModel), shown
 * through OnlineUserAdapter. Taps go to the OnlineUserListener. In invite mode, members already on a
 * mic are left out. The list reloads when members come, go or change role.
 */
public class ListDataDialog extends BaseDialogFragment implements OnlineUserAdapter.OnlineUserListener {
    private TextView titleView;
    private String title;
    private boolean inviteMode;
    /**
     * Receives row taps and may be null, in which case taps are ignored; setOnlineUserListener is
     * an alias of setListener.
     */
    private OnlineUserFragment.OnlineUserListener listener;
    private OnlineUserAdapter adapter;
    /**
     * Subscription of the load in progress, kept so a newer load or the view's destruction can
     * dispose it.
     */
    private Disposable loading;

    public static ListDataDialog newInstance(boolean inviteMode) {
        ListDataDialog dialog = new ListDataDialog();
        dialog.inviteMode = inviteMode;
        return dialog;
    }

    /**
     * The Activity parameter of this factory and the next two is not used; all three return
     * newInstance(inviteMode).
     */
    public static ListDataDialog newInstance(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public static ListDataDialog create(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public static ListDataDialog newOnlineUserDialog(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public void setListener(OnlineUserFragment.OnlineUserListener listener) {
        this.listener = listener;
    }

    public void setOnlineUserListener(OnlineUserFragment.OnlineUserListener listener) {
        setListener(listener);
    }

    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
    }

    /**
     * Before the view exists the title is only stored, and onCreateView applies it; after that the
     * TextView is updated directly.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public boolean isShowing() {
        return getShown();
    }

    public void onDismiss() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background, full width, content height and bottom gravity make the window
        // sit as a sheet along the bottom edge.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_list_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        titleView = view.findViewById(R.id.tv_list_data_title);
        titleView.setText(title);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OnlineUserAdapter();
        // Member changes reported by the adapter come to this dialog, while row taps go to the
        // outer listener below.
        adapter.setListener(this);
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            if (listener != null) {
                listener.onMemberClick(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        loadMembers();
        return view;
    }

    private void loadMembers() {
        // Disposing the earlier request first means only the latest response fills the list, so
        // two quick member changes cannot land out of order.
        if (loading != null) {
            loading.dispose();
        }
        loading = new RoomInviteModel().getPageMembers(1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                    // adapter is null after onDestroyView, so a late response is dropped; errors
                    // are only printed and leave the current rows in place.
                    if (adapter != null) {
                        adapter.setNewData(toOnlineMembers(members));
                    }
                }, Throwable::printStackTrace);
    }

    private List<OnlineChatMember> toOnlineMembers(List<IMChatRoomMember> members) {
        List<OnlineChatMember> result = new ArrayList<>();
        for (IMChatRoomMember member : members) {
            boolean onMic = AvRoomDataManager.get().isOnMic(member.getAccount());
            // In invite mode, members already on a mic are dropped: of three members with one on a
            // mic, two rows remain. Otherwise all members are kept, with isOnMic set.
            if (inviteMode && onMic) {
                continue;
            }
            OnlineChatMember onlineMember = new OnlineChatMember();
            onlineMember.chatRoomMember = member;
            onlineMember.roleType = member.getRoleType();
            onlineMember.isOnMic = onMic;
            result.add(onlineMember);
        }
        return result;
    }

    @Override
    public void onMemberStatusChanged(String account, boolean isEnter, List<OnlineChatMember> members) {
        loadMembers();
    }

    @Override
    public void onRoomReset() {
        dismiss();
    }

    @Override
    public void onRoleChanged(String account, int roleType, List<OnlineChatMember> members) {
        loadMembers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending response from reaching the released adapter; the view fields
        // are cleared because the fragment can outlive its view.
        if (loading != null) {
            loading.dispose();
        }
        adapter.release();
        adapter = null;
        titleView = null;
    }
}
