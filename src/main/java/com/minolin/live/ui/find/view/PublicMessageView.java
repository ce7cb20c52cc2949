/*
 * Shows chat room messages in a vertical RecyclerView that fills this FrameLayout, with an image
 * button stacked at the bottom center that jumps to the newest message. Construction builds both
 * children in order; tapping a row child opens the sender's profile, and a scroll listener hides
 * the button once scrolling stops with the last row in view. The adapter's own data list holds the
 * messages: clearMessages empties it and getChatRoomMessages returns it. A CompositeDisposable
 * made at construction is disposed when the view leaves the window.
 */
package com.minolin.live.ui.find.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.ScrollSpeedLinearLayoutManger;
import com.minolin.live.ui.widget.decoration.ColorDividerDecoration;
import com.minolin.live.utils.UserNavigator;

import com.minolin.framework.util.util.ScreenUtils;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开展示消息的view
 */
public class PublicMessageView extends FrameLayout{

    /**
     * Created once in the constructor and kept for the view's lifetime; its data list is where
     * messages are read and cleared.
     */
    private MessageAdapter messageAdapter;
    private ImageView newMessageButton;
    private RecyclerView recyclerView;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    private CompositeDisposable disposable;
    public PublicMessageView(@NonNull Context context) {
        this(context, null);
    }

    public PublicMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        disposable = new CompositeDisposable();
        // The list is added first and the button second, so FrameLayout draws the button on top of
        // the list.
        initRecyclerView(context);
        initNewMessageButton(context);
    }

    private void initNewMessageButton(Context context) {
        newMessageButton = new ImageView(context);

        FrameLayout.LayoutParams bottomButtonLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomButtonLayout.gravity =  Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM;
        newMessageButton.setLayoutParams(bottomButtonLayout);
        newMessageButton.setOnClickListener(this::scrollToBottom);
        // Starts hidden; within this class it is only ever hidden again, in scrollToBottom and
        // when scrolling stops at the last row.
        newMessageButton.setVisibility(GONE);
        addView(newMessageButton);
    }

    private void initRecyclerView(Context context) {
        layoutManager = new ScrollSpeedLinearLayoutManger(context);
        LayoutParams recyclerViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps a 5dp gap on the right, converted to pixels for the screen density.
        recyclerViewLayout.rightMargin = ScreenUtils.dip2px(context, 5.0F);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(recyclerViewLayout);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new ColorDividerDecoration(context, layoutManager.getOrientation(), 3, R.color.transparent));
        messageAdapter = new MessageAdapter();
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position comes from the click, so the cast item is the message of the tapped
            // row.
            ChatRoomMessage data = (ChatRoomMessage) adapter.getData().get(position);
            String fromAccount = data.getFromAccount();
            // Null or empty accounts are skipped; any other account must be numeric, since
            // Long.parseLong throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(fromAccount)) {
                UserNavigator.openUserInfo(context,Long.parseLong(fromAccount));
            }
        });
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only once scrolling has stopped: with 20 messages the button hides
                    // when row 19 is the last visible; with no messages both sides are -1
                    // (NO_POSITION and 0 - 1), so it also hides.
                    if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
                        newMessageButton.setVisibility(GONE);
                    }
                }
            }
        });

        addView(recyclerView);
    }

    private void scrollToBottom(View v){
        newMessageButton.setVisibility(GONE);
        // scrollToPosition jumps without animation to the last index, unlike
        // smoothScrollToPosition.
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    public void clearMessages(){
        if(messageAdapter!=null){
            // Empties the list in place and redraws every row, since no single range of removed
            // items is reported.
            messageAdapter.getData().clear();
            messageAdapter.notifyDataSetChanged();
        }
    }

    public List<ChatRoomMessage> getChatRoomMessages(){
        return messageAdapter.getData();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is nulled so a second detach does not dispose again; it is not recreated on
        // reattach, so code adding subscriptions must check for null.
        if(disposable!=null){
            disposable.dispose();
            disposable = null;
        }
    }

    private static class MessageAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.list_item_public_chatrrom_msg);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatRoomMessage item) {
        }
    }
}
