/*
 * Extends the paged member-list view with actions on a single IMChatRoomMember: building its
 * action sheet items for a position, showing items in a dialog, and opening a user info dialog by
 * account.
 */
package com.minolin.core.room.view;

import android.util.SparseArray;

import com.minolin.core.bean.IMChatRoomMember;

import java.util.List;

import actionsheet.ActionSheetItem;

// 房间内的 View 层
public interface ILightChatOnlineView extends IHomePartyUserListView {

    SparseArray<ActionSheetItem> getButtonItemList(final IMChatRoomMember member, int position);

    void showItemClickDialog(List<ActionSheetItem> items);

    void showUserInfoDialog(String account);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);

    @Override
    void dismissDialog();

    @Override
    void finish();
}
