/*
 * One page of the public chat list, created per tab index, showing PublicChatMultiItemEntry rows
 * in a RecyclerView anchored to the bottom. Child taps are matched by view id to calls on the
 * MsgContentClickListener that the host supplies. A long press on message text copies it.
 * appendMessages tracks whether the reader was at the bottom: if so it auto-scrolls, otherwise it
 * records that unseen messages exist and returns true. Most public methods check adapter or
 * layoutManager for null, because they stay null until initView has run.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.room.bean.PublicChatMultiItemEntry;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.avroom.other.ScrollSpeedLinearLayoutManger;

import java.util.List;

public class RoomPublicChatFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RoomPublicChatMultiAdapter adapter;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private RoomPublicChatView.MsgContentClickListener chatListener;
    private int tabIndex;
    private boolean hasNewMessages = false;

    /**
     * The size check skips positions that are stale after the list has changed.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < this.adapter.getData().size()) {
            PublicChatMultiItemEntry multiItem = this.adapter.getItem(position);
            if (multiItem != null && chatListener != null) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                    case R.id.tv_nick:
                        chatListener.onUserClick(multiItem.senderUid);
                        break;
                    case R.id.iv_picture:
                        chatListener.onTextClick(multiItem.picUrl);
                        break;
                    case R.id.tv_agree:
                        chatListener.onAttachmentClick(multiItem.applyUpMicAttachment);
                        break;
                    case R.id.tv_content:
                        // A content tap reaches onEmptyAreaClick only when the entry has a
                        // luckyWheelAttachment whose getSecond() is 10801. Other content taps do
                        // nothing.
                        IMCustomAttachment attachment = multiItem.luckyWheelAttachment;
                        if (attachment != null && attachment.getSecond() == 10801) {
                            chatListener.onEmptyAreaClick();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns false on every path, including after a copy.
     */
    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < this.adapter.getData().size()) {
            PublicChatMultiItemEntry multiItem = this.adapter.getItem(position);
            if (multiItem == null) {
                return false;
            }

            switch (view.getId()) {
                case R.id.tv_content:
                    ClipboardManager clipboard = (ClipboardManager) context.
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    // String concatenation turns a null content into the text "null" rather than
                    // throwing.
                    ClipData cd = ClipData.newPlainText("LabelMsg", multiItem.content + "");
                    clipboard.setPrimaryClip(cd);
                    SingleToast.showShort(BasicConfig.INSTANCE.getAppContext().getString(R.string.copy_success));
                    break;
            }
        }
        return false;
    }

    /**
     * The index is passed through the arguments bundle and read back in initView. With no
     * arguments, tabIndex stays 0.
     */
    public static RoomPublicChatFragment newInstance(int tabIndex) {
        RoomPublicChatFragment fragment = new RoomPublicChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tab");
        }
        layoutManager = new ScrollSpeedLinearLayoutManger(BasicConfig.INSTANCE.getAppContext());
        // Stacking from the end keeps a short list pinned to the bottom edge, like a chat.
        layoutManager.setStackFromEnd(true);
        recyclerView = rootView.findViewById(R.id.list_view);
        try {
            // Width matches the parent and height wraps the content. Any exception is printed and
            // setup continues.
            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data. Rows arrive through setMessages or appendMessages.
        adapter = new RoomPublicChatMultiAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_public_chat;
    }

    public void onPageVisible() {

    }

    public void onPageHidden() {

    }

    public void setChatListener(RoomPublicChatView.MsgContentClickListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Compares the last visible position with the last index. For an empty list both are -1
     * (RecyclerView.NO_POSITION and 0 - 1), so this returns true.
     */
    public boolean isAtBottom() {
        if (layoutManager == null) {
            return false;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        return lastVisible == adapter.getItemCount() - 1;
    }

    public boolean appendMessages(List<PublicChatMultiItemEntry> list) {
        if (layoutManager == null) {
            return false;
        }
        // Bottom is measured before adding. With 20 rows and row 19 visible, 3 new rows scroll to
        // row 22 and the method returns false. With row 15 as the last visible row, the flag is
        // set and it returns true.
        int position = layoutManager.findLastVisibleItemPosition();
        boolean atBottom = position == (adapter.getItemCount() - 1);
        adapter.addData(list);
        if (atBottom) {
            scrollToBottom();
            return false;
        } else {
            hasNewMessages = true;
            return true;
        }
    }

    /**
     * The flag is cleared even when layoutManager is null.
     */
    public void scrollToBottom() {
        hasNewMessages = false;
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
        }
    }

    /**
     * Replaces the whole list without scrolling or touching hasNewMessages.
     */
    public void setMessages(List<PublicChatMultiItemEntry> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /**
     * Empties the adapter's own list in place, then redraws everything.
     */
    public void clearMessages() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any exception from the change notification is printed and swallowed.
     */
    public void refreshItem(int index) {
        if (adapter != null) {
            try {
                adapter.notifyItemChanged(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
