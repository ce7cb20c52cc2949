/*
 * Lists chat room members as invite candidates in a RecyclerView and keeps that list in step with
 * room events. While attached, it subscribes to the room event stream. Events 8, 6, 35 and 2
 * remove members with the event's account, and event 34 looks the account up in the room queue
 * data and appends that member if it is not already listed. After either change the optional count
 * listener receives the new item count. Callers fill the list through updateMembers, addMembers or
 * setNewData and call release to dispose of the subscription.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.MemberDiffCallback;
import com.minolin.live.utils.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RoomInviteAdapter extends RecyclerView.Adapter<RoomInviteAdapter.MemberViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of IMChatRoomMember items. updateMembers (when empty) and setNewData adopt the
     * caller's list object itself, after which the adapter's later additions and removals change
     * that same list.
     */
    private List members;
    private Disposable roomEventSubscription;
    private OnMemberCountListener memberCountListener;
    private OnInviteClickListener clickListener;

    public RoomInviteAdapter(Context context, OnInviteClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
        // Starting with an empty list lets getItemCount and the ListUtils emptiness checks work
        // before any data arrives.
        if (members == null) {
            members = new ArrayList();
        }
     
    }
 
    private void onRoomEvent(final RoomEvent event) {
        if (event == null) {
            return;
        }
        int nEvent = event.getEvent();
        if (event.getEvent() == 8
            || event.getEvent() == 6
            || nEvent == 35
            || event.getEvent() == 2) {

            // Removal runs only when the list has items; on an empty list there is no notification
            // and no count callback.
            if (!ListUtils.isEmpty(members)) {
                // The iterator allows removal during traversal without a
                // ConcurrentModificationException. Every entry with the account is removed, not
                // just the first.
                ListIterator it = members.listIterator();
                while (it.hasNext()) {
                    //房间成员信息变更时，更新列表中相应的部分
                    IMChatRoomMember mChatRoomMember = (IMChatRoomMember) it.next();
                    if (mChatRoomMember != null
                        && Objects.equals(mChatRoomMember.getAccount(), event.getAccount())) {
                        it.remove();
                    }
                }
                // The full refresh and the count report happen even when no entry matched the
                // account.
                notifyDataSetChanged();
                if (memberCountListener != null) {
                    memberCountListener.onMemberCountChanged(getItemCount());
                }
            }
        } else if (nEvent == 34) {
            addQueueMember(event);
        }
    }

    private void addQueueMember(RoomEvent event) {
        // The member is added only if the queue data has an entry for the account with a non-null
        // chat room member; otherwise the event is ignored.
        RoomQueueInfo roomQueueInfo =
            AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(event.getAccount());
        if (roomQueueInfo == null) {
            return;
        }
        IMChatRoomMember imRoomMember = roomQueueInfo.getMChatRoomMember();
        if (imRoomMember == null) {
            return;
        }
        // Deduplication by account means a repeated event 34 for a listed member changes nothing.
        if (!ListUtils.isEmpty(members)) {
            for (Object obj : members) {
                IMChatRoomMember mChatRoomMember = (IMChatRoomMember) obj;
                if (Objects.equals(mChatRoomMember.getAccount(), imRoomMember.getAccount())) {
                    //用户已经在列表中，就不做处理直接返回
                    return;
                }
            }
        }
        // A single-item list goes through updateMembers so an existing list gets a DiffUtil
        // insertion rather than a full refresh.
        List list = new ArrayList(1);
        list.add(imRoomMember);
        updateMembers(list);
        if (memberCountListener != null) {
            memberCountListener.onMemberCountChanged(getItemCount());
        }
    }

    public void updateMembers(List newMembers) {
        // When the current list is empty, the incoming list itself becomes the backing list and a
        // range change is issued over its size.
        if (ListUtils.isEmpty(members)) {
            members = newMembers;
            notifyItemRangeChanged(0, newMembers.size());
        } else {
            // The snapshot must be copied before addAll so the diff compares old contents with
            // new. For example, 3 old members plus 1 new gives a diff of 3 against 4, which
            // dispatches one insertion.
            List oldMembers = new ArrayList(members);
            members.addAll(newMembers);
            DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(new MemberDiffCallback(oldMembers, members), true);
            result.dispatchUpdatesTo(this);
        }
    }

    public void addMembers(List list) {
        // Null or empty input returns before any notification.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (members == null) {
            members = new ArrayList();
        }
        // Appends and redraws everything without diffing, and unlike addQueueMember it does not
        // check for accounts already listed.
        members.addAll(list);
        notifyDataSetChanged();
    }

    public List getMembers() {
        return members;
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        final IMChatRoomMember member = (IMChatRoomMember) members.get(position);

        if (member == null) {
            return;
        }

        // The gender icon comes from cached user info when present; otherwise it is requested
        // remotely and applied in the callback.
        NimUserInfo userInfo =
            NimUserInfoCache.getInstance().getUserInfo(member.getAccount());

        final ImageView sexView = MemberViewHolder.getSexView(holder);
        if (userInfo == null) {
            // While the request is pending the sex view keeps its previous state, and a null
            // result leaves it unchanged.
            NimUserInfoCache.getInstance()
                .getUserInfoFromRemote(member.getAccount(), new RequestCallbackWrapper<NimUserInfo>() {
                    @Override
                    public void onResult(
                        int code, NimUserInfo result, Throwable exception) {
                        if (result != null) {
                            if (result.getGenderEnum() == GenderEnum.MALE) {
                                sexView.setVisibility(View.VISIBLE);
                                sexView.setImageResource(R.drawable.icon_home_page_male);
                            } else if (result.getGenderEnum() == GenderEnum.FEMALE) {
                                sexView.setVisibility(View.VISIBLE);
                                sexView.setImageResource(R.drawable.icon_home_page_female);
                            } else {
                                sexView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        } else {
            if (userInfo.getGenderEnum() == GenderEnum.MALE) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.icon_home_page_male);
            } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.icon_home_page_female);
            } else {
                sexView.setVisibility(View.GONE);
            }
        }

        // The divider is hidden only on the last row. With 5 items, position 4 has no line.
        holder.lineView.setVisibility(position != (getItemCount() - 1) ? View.VISIBLE : View.GONE);

        ImageLoader.loadAvatar(context, member.getAvatar(), MemberViewHolder.getAvatarView(holder));
        TextView textView = MemberViewHolder.getNameView(holder);
        textView.setText(member.getNick());
        // A new listener is set on each bind so the click reports this row's member.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                  clickListener.onInviteClick(member);
                }
            }
        });
    }

    @Override
    public RoomInviteAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(
            inflater.inflate(R.layout.room_invite_list_item_layout, parent, false));
    }

    /**
     * The static accessors let the adapter reach the holder's private views.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView sexView;
        private TextView nameView;
        View lineView;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            sexView = itemView.findViewById(R.id.sex);
            nameView = itemView.findViewById(R.id.tv_member_name);
            lineView = itemView.findViewById(R.id.view_line);
        }

        static ImageView getAvatarView(MemberViewHolder holder) {
            return holder.avatarView;
        }

        static TextView getNameView(MemberViewHolder holder) {
            return holder.nameView;
        }

        static ImageView getSexView(MemberViewHolder holder) {
            return holder.sexView;
        }
    }

    /**
     * Nulling the field after dispose makes a second call do nothing.
     */
    public void release() {
        if (roomEventSubscription != null) {
            roomEventSubscription.dispose();
            roomEventSubscription = null;
        }
    }

    public interface OnMemberCountListener {
        void onMemberCountChanged(int count);
    }

    public void setMemberCountListener(OnMemberCountListener listener) {
        this.memberCountListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

       
        // Each attach creates a new subscription and stores it in the field. release is the only
        // method here that disposes it.
        roomEventSubscription = NIMNetEaseManager.get()
            .getRoomEventFlowable()
            .subscribe((flowable) -> {
                onRoomEvent(flowable);
            });
    }


    public interface OnInviteClickListener {
        void onInviteClick(IMChatRoomMember member);
    }

    /**
     * Null or empty input is ignored, so the list cannot be cleared this way. Otherwise the
     * caller's list object becomes the backing list.
     */
    public void setNewData(List targetList) {
        if (ListUtils.isEmpty(targetList)) {
            return;
        }

        this.members = targetList;
        notifyDataSetChanged();
    }
}
