/*
 * Shows whatever member list setList was last given and forwards row taps to
 * OnManagerItemClickListener. Each bind sets three click handlers that all capture the same
 * member: one for the row, one for set-admin and one for cancel-admin. With no listener set, these
 * taps do nothing. The adapter never refreshes itself, so the caller notifies it after changing
 * the list.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's managers: avatar and nick, a tap opens the user's card; each row offers changing the
 * member's admin level and removing the admin.
 */
public class RoomManagerAdapter extends RecyclerView.Adapter<RoomManagerAdapter.ManagerHolder> {

    /**
     * There is one callback per tappable area of a row, and each receives the member bound to that
     * row.
     */
    public interface OnManagerItemClickListener {
        void openUserInfo(IMChatRoomMember member);

        void onSetAdminClick(IMChatRoomMember member);

        void showCancelAdminDialog(IMChatRoomMember member);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setList is ever called.
     */
    private List<IMChatRoomMember> list = new ArrayList<>();
    private OnManagerItemClickListener listener;

    public RoomManagerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnManagerItemClickListener listener) {
        this.listener = listener;
    }

    /** The list is kept as given; call notifyDataSetChanged after. */
    public void setList(List<IMChatRoomMember> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. Any
        // other list is held by reference, so the caller's later edits show up after a notify.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ManagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ManagerHolder(LayoutInflater.from(context).inflate(R.layout.item_room_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ManagerHolder holder, int position) {
        // Every bind replaces all three handlers, so a recycled row reports its current member and
        // not the one it showed before.
        IMChatRoomMember member = list.get(position);
        ImageLoader.loadAvatar(context, member.getAvatar(), holder.avatar);
        holder.nick.setText(member.getNick());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.openUserInfo(member);
        });
        holder.setAdmin.setOnClickListener(v -> {
            if (listener != null) listener.onSetAdminClick(member);
        });
        holder.cancelAdmin.setOnClickListener(v -> {
            if (listener != null) listener.showCancelAdminDialog(member);
        });
    }

    /**
     * Looks up the row's four views once, when the holder is created, so binding does not search
     * the layout again.
     */
    static class ManagerHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final View setAdmin;
        final View cancelAdmin;

        ManagerHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nick = itemView.findViewById(R.id.tv_nick);
            setAdmin = itemView.findViewById(R.id.tv_set_admin);
            cancelAdmin = itemView.findViewById(R.id.tv_cancel_admin);
        }
    }
}
