/*
 * Gives RecyclerView's DiffUtil the rules for comparing two snapshots of room members, so that
 * only changed rows are updated. Identity is the account and visible content is account plus
 * nickname, and a null list counts as empty.
 */
package com.minolin.live.room.avroom.other;

import androidx.recyclerview.widget.DiffUtil;

import com.minolin.core.bean.IMChatRoomMember;

import java.util.List;
import java.util.Objects;

/**
 * 对比新旧两个成员列表：账号相同视为同一成员，账号和昵称都相同视为内容无变化
 */
public  class MemberDiffCallback extends DiffUtil.Callback{

    private List<IMChatRoomMember> oldList;
    private List<IMChatRoomMember> newList;

    public MemberDiffCallback(List<IMChatRoomMember> oldList,
                              List<IMChatRoomMember> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * 按账号判断是否为同一成员
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals treats two null accounts as the same member.
        return Objects.equals(oldList.get(oldItemPosition).getAccount(), newList.get(newItemPosition).getAccount());
    }

    /**
     * 判断元素是否有变化
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Repeats the account check and adds the nickname; a null nickname on both sides counts as
        // unchanged.
        return Objects.equals(oldList.get(oldItemPosition).getAccount(), newList.get(newItemPosition).getAccount()) && Objects.equals(oldList.get(oldItemPosition).getNick(), newList.get(newItemPosition).getNick());
    }

    @Override
    public int getOldListSize() {
        // With a size of 0, DiffUtil never asks for a position in that list, so the get calls
        // above are not reached for a null list.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }
}
