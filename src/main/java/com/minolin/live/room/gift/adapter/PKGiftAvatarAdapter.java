/*
 * Shows mic members as selectable avatars in a gift dialog, colouring and counting them by team
 * during a team PK. getTeamIndex derives a member's team from its mic position and the room's PK
 * team size. convert, the selection handlers and the isLocked and isSingleMode checks all rely on
 * it. teamTwoList copies the member list from setNewData; onCheckBoxChanged and onSelectAllChanged
 * rebuild mData from it as team one or team two only, and onSelectionReset restores all members.
 * Each toggle adjusts the per-team counters with the inherited selectedCount and reports to
 * listener.
 */
package com.minolin.live.room.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PKGiftAvatarAdapter extends GiftAvatarAdapterNew {

    /**
     * Selected members of team one and team two; every handler below adjusts or resets them
     * together with selectedCount.
     */
    private int selectedTeamOneCount = 0;
    private int selectedTeamTwoCount = 0;

    /**
     * Holds every member last passed to setNewData with non-null data; the filtered and reset
     * lists are all rebuilt from it.
     */
    private List teamTwoList = new ArrayList();
    /**
     * Scratch list holding the members kept by a team filter before they are copied into mData.
     */
    private List totalList = new ArrayList();
    public PKGiftAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MicMemberInfo item) {
        ImageView view = helper.getView(R.id.avatar);
        ConstraintLayout avatar_container = helper.getView(R.id.avatar_container);
        ImageLoader.loadCircleImage(item.getAvatar(), view, false, 80, 80);
        CheckBox checkBox = helper.getView(R.id.cb_member_select);
        // Mic positions start at -1 for the room owner, so the label is shifted by two: the owner
        // shows 1 and position 0 shows 2.
        checkBox.setText(String.valueOf(item.getMicPosition() + 2));
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);

        ImageView bgSwitch = helper.getView(R.id.iv_bg);

        // Team one uses red selectors and team two blue; members outside a team PK or outside the
        // mapped positions get the default ones.
        if (getTeamIndex(item) == 1) {
            bgSwitch.setImageResource(R.drawable.selector_gift_avatar_red);
            checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num_red);
        } else if (getTeamIndex(item) == 2) {
            bgSwitch.setImageResource(R.drawable.selector_gift_avatar_blue);
            checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num_blue);
        } else {
            bgSwitch.setImageResource(R.drawable.selector_gift_avatar);
            checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num);
        }
        // The selected flag drives both the background selector and the check box, so both match
        // after a rebind.
        bgSwitch.setSelected(item.isSelect());
        checkBox.setChecked(item.isSelect());
        avatar_container.setOnClickListener(v -> onItemSelected(item, v));
    }

    @Override
    public boolean isSingleMode() {
        // True only when the visible items are all selected team-two members; for example, after
        // onSelectAllChanged(true) with three team-two members, the count 3 equals the item count
        // 3.
        return selectedTeamTwoCount > 0 && selectedTeamTwoCount == getItemCount();
    }

    @Override
    public boolean isLocked() {
        // Same test for team one, reached after onCheckBoxChanged(true) shows only team one.
        return selectedTeamOneCount > 0 && selectedTeamOneCount == getItemCount();
    }

    private void onItemSelected(final MicMemberInfo item, final View v) {

        // A toggle moves the overall count and the matching team count by one; members with team
        // index 0 change only selectedCount.
        if (item.isSelect()) {
            item.setSelect(false);
            selectedCount--;
            if (getTeamIndex(item) == 1) selectedTeamOneCount--;
            else if (getTeamIndex(item) == 2) selectedTeamTwoCount--;
        } else {
            item.setSelect(true);
            selectedCount++;
            if (getTeamIndex(item) == 1) selectedTeamOneCount++;
            else if (getTeamIndex(item) == 2) selectedTeamTwoCount++;
        }

        // Reports the all-selected state when something is selected and either every visible item
        // is selected or one team's count covers the whole visible list; the nick passed is the
        // member just toggled.
        if (selectedCount > 0 && (selectedCount == getItemCount() || selectedTeamOneCount == getItemCount() || selectedTeamTwoCount == getItemCount())) {
            if (listener != null) {
                listener.onSelectChanged(true, isLocked(), isSingleMode(), selectedCount, item.getNick());
            }
        } else {
            if (listener != null) {
                listener.onSelectChanged(false, isLocked(), isSingleMode(), selectedCount, item.getNick());
            }
        }
        // A full rebind redraws the toggled row's background and check box from its new selected
        // flag.
        notifyDataSetChanged();

    }

    /**
     * Maps mic positions to teams by PK team size. Size 1 puts the owner (-1) against position 0,
     * size 2 puts -1 and 0 against 1 and 2, and size 4 puts -1 to 2 against 3 to 6. Any other
     * size, an unmatched position, or no team PK gives 0.
     */
    private int getTeamIndex(MicMemberInfo info) {
        if (AvRoomDataManager.get().isInTeamPk()) {
            switch (AvRoomDataManager.get().getPkInfo().getTeamSize()) {
                case 1:
                    //区分队伍索引
                    if (info.getMicPosition() == -1) {
                        //房主
                        return 1;
                    } else if (info.getMicPosition() == 0) {
                        return 2;
                    }
                    break;
                case 2:
                    //区分队伍索引
                    if (info.getMicPosition() == -1 || info.getMicPosition() == 0) {
                        //一号和房主,一队
                        return 1;
                    } else if (info.getMicPosition() == 1 || info.getMicPosition() == 2) {
                        //二号和三号,二队
                        return 2;
                    }

                    break;
                case 4:
                    //区分队伍索引
                    if (info.getMicPosition() == -1 || info.getMicPosition() == 0 || info.getMicPosition() == 1 || info.getMicPosition() == 2) {
                        //房主和一二三号,一队
                        return 1;
                    } else if (info.getMicPosition() == 3 || info.getMicPosition() == 4 || info.getMicPosition() == 5 || info.getMicPosition() == 6) {
                        //四五六七号,二队
                        return 2;
                    }
                    break;
            }
        }
        return 0;
    }

    @Override
    public void onSelectAllChanged(boolean isChecked) {
        if (AvRoomDataManager.get().isInTeamPk()) {
            // Keeps only team-two members, selects them all when checked, and clears the selection
            // on every other member of the source list.
            totalList.clear();
            selectedTeamTwoCount = 0;
            for (int i = 0; i < teamTwoList.size(); i++) {
                MicMemberInfo info = (MicMemberInfo) teamTwoList.get(i);
                if (getTeamIndex(info) == 2) {
                    totalList.add(info);
                    if (isChecked) info.setSelect(true);
                    if (info.isSelect()) {
                        selectedTeamTwoCount++;
                    }
                } else {
                    info.setSelect(false);
                }
            }
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            mData.addAll(totalList);
            notifyDataSetChanged();
            // Afterwards the overall count equals the team-two count and team one's count is
            // cleared, matching the filtered list.
            selectedCount = selectedTeamTwoCount;
            selectedTeamOneCount = 0;
        }
    }

    @Override
    public void onSelectionReset() {
        // Restores the full member list, sets the overall count to its size and zeroes both team
        // counts, without reading each member's selected flag.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(teamTwoList);
        notifyDataSetChanged();
        selectedCount = mData.size();
        selectedTeamOneCount = 0;
        selectedTeamTwoCount = 0;
    }

    @Override
    public void onCheckBoxChanged(boolean isChecked) {
        if (AvRoomDataManager.get().isInTeamPk()) {
            // Mirrors onSelectAllChanged for team one: it filters to team-one members, selects
            // them all when checked, deselects the rest, and sets selectedCount to team one's
            // count.
            totalList.clear();
            selectedTeamOneCount = 0;
            for (int i = 0; i < teamTwoList.size(); i++) {
                MicMemberInfo info = (MicMemberInfo) teamTwoList.get(i);
                if (getTeamIndex(info) == 1) {
                    totalList.add(info);
                    if (isChecked) info.setSelect(true);
                    if (info.isSelect()) {
                        selectedTeamOneCount++;
                    }
                } else {
                    info.setSelect(false);
                }
            }
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            mData.addAll(totalList);
            notifyDataSetChanged();
            selectedCount = selectedTeamOneCount;
            selectedTeamTwoCount = 0;
        }
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // The base call runs first, and the copy is refreshed only for non-null data, so a null
        // update leaves the previous members available for later filtering.
        if (data != null) {
            teamTwoList.clear();
            teamTwoList.addAll(data);
        }
    }

}
