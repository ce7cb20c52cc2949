/*
 * Shows chat room messages in a scrolling list, with a jump-to-latest button over its bottom start
 * corner. On construction it fills the list from the manager's cached entries. While attached it
 * subscribes to the manager's message flowable and room event stream; both feed addMessages, which
 * filters each batch through filterMessages before appending. A batch is followed to the bottom
 * only when the last item was already visible; otherwise the button shows and hasPendingScroll is
 * set, and the scroll listener or scrollToBottom clears it. Subscriptions live in a
 * CompositeDisposable that is disposed and nulled on detach and rebuilt on the next attach.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.LotteryBoxAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.PublicChatMultiItemEntry;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.avroom.adapter.MessageAdapter;
import com.minolin.live.room.avroom.other.ScrollSpeedLinearLayoutManger;
import com.minolin.live.ui.widget.decoration.ColorDividerDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends FrameLayout {
    public MessageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MessageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private RecyclerView recyclerView;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private MessageAdapter adapter;
    private TextView newMessageButton;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One-element batch reused by onRoomEvent, which clears and refills it on each handled event,
     * so its contents change with every such event.
     */
    private List<ChatRoomMessage> messages;
    public void release() {
    }
    /**
     * Set when messages arrive while the user is scrolled up. Cleared by scrollToBottom, or by the
     * next drag, which also refreshes the whole adapter.
     */
    private boolean hasPendingScroll = false;

    private void initView(Context context) {
        layoutManager = new ScrollSpeedLinearLayoutManger(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Arabic layouts keep the 30dp gap on the left and all other languages keep it on the
        // right, so the button column stays clear on one side.
        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)) {
            layoutParams.leftMargin = ScreenUtils.dip2px(context, 30.0F);
        } else {
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 30.0F);
        }
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a divider in the transparent colour, of size 1, along the layout manager's
        // orientation, so items are spaced without a visible line.
        recyclerView.addItemDecoration(new ColorDividerDecoration(context,
                layoutManager.getOrientation(), 1, R.color.transparent));

        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        // newMessageButton 作为FrameLayout的子视图，放在recyclerView上方
        newMessageButton = new TextView(context);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;  // 设置按钮位于左下角
        buttonLayoutParams.leftMargin = ScreenUtils.dip2px(context, 8.0F);
        buttonLayoutParams.bottomMargin = ScreenUtils.dip2px(context, 0.0F);
        newMessageButton.setBackgroundResource(R.drawable.ic_publicchat_bottom_new_msg);
        newMessageButton.setLayoutParams(buttonLayoutParams);
        newMessageButton.setVisibility(View.GONE);
        newMessageButton.setOnClickListener(this::onNewMessageButtonClick);
        addView(newMessageButton);  // 将按钮添加到FrameLayout中

        // 加载已存在的消息
        messages = new ArrayList<>();
        // Must run after adapter and newMessageButton exist, because it calls scrollToBottom,
        // which touches both.
        loadInitialMessages();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first drag after a deferred scroll clears the flag and redraws the whole
                // list with notifyDataSetChanged.
                if (hasPendingScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasPendingScroll = false;
                    adapter.notifyDataSetChanged();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 检查是否滚动到最下方
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Settling on the last item by hand hides the button; e.g. with 20 items,
                    // stopping with position 19 visible hides it. hasPendingScroll is not reset
                    // here.
                    if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        newMessageButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fills the list from the messages of the manager's cached chat entries (local rows carry
     * none). The adapter is always reset first, so an empty cache still leaves an empty list.
     */
    private void loadInitialMessages() {
        List<ChatRoomMessage> messages = new ArrayList<>();
        // Holds the shared list's monitor while copying, so the copy is taken under the same lock
        // as any other code synchronizing on that list.
        synchronized (NIMNetEaseManager.get().messages) {
            for (PublicChatMultiItemEntry entry : NIMNetEaseManager.get().messages) {
                if (entry.message != null) {
                    messages.add(entry.message);
                }
            }
        }

        adapter.setNewData(new ArrayList<>());

        if(!ListUtils.isEmpty(messages)) {

            List<ChatRoomMessage> list = filterMessages(messages);

            adapter.addData(list);
            scrollToBottom();
        }
    }

    /**
     * Hides the button and jumps to the newest message, which also clears the pending-scroll flag.
     */
    private void onNewMessageButtonClick(View view) {
        newMessageButton.setVisibility(View.GONE);
        scrollToBottom();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach disposables is null, so a fresh composite is created here before
        // subscribing.
        if(disposables == null){
            disposables = new CompositeDisposable();
        }

        // Each new chat entry from the manager reaches onChatRoomMessage. forEach on the event
        // observable returns a Disposable, so both subscriptions join the same composite.
        disposables.add(NIMNetEaseManager.get().getChatRoomMsgFlowable()
                .subscribe(this::onChatRoomMessage));

        disposables.add(NIMNetEaseManager.get().getChatRoomEventObservable()
                .forEach(this::onRoomEvent));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(disposables != null){
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Wraps a single entry's message in a one-item batch. Null entries, and entries without a
     * message, are ignored.
     */
    private void onChatRoomMessage(PublicChatMultiItemEntry entry) throws Exception {
        if (entry == null || entry.message == null) {
            return;
        }

        List<ChatRoomMessage> messages = new ArrayList<>();
        messages.add(entry.message);

        addMessages(messages);
    }

    private void onRoomEvent(RoomEvent roomEvent) throws Exception {
        if(roomEvent == null){
            return;
        }
        // Only event code 3 is handled; its message goes through the shared messages field into
        // addMessages.
        if (roomEvent.getEvent() == 3) {
            ChatRoomMessage chatRoomMessage = roomEvent.getChatRoomMessage();

            messages.clear();
            messages.add(chatRoomMessage);
            addMessages(messages);
        }
    }

    /**
     * Returns a new list holding every message except custom attachments that match a drop rule;
     * other attachment types always pass. Worked case: an attachment with first 16 that is a
     * LotteryBoxAttachment from uid 42 is skipped when the current uid is 7 and the stored
     * KEY_PLANT_BEAN_MSG value is false. With that value true, its default, the message goes on to
     * the room check.
     */
    private List<ChatRoomMessage> filterMessages(List<ChatRoomMessage> messages) {

        // 过滤房间消息
        List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment instanceof IMCustomAttachment) {
                IMCustomAttachment customAttachment = (IMCustomAttachment) msgAttachment;
                // An attachment whose first is 15, or whose second is 26, is dropped.
                if (customAttachment.getFirst() == 15 ||
                        customAttachment.getSecond() == 26){
                    continue;
                } else if (customAttachment.getFirst() == 16) {
                    if (msgAttachment instanceof LotteryBoxAttachment) {
                        // 关闭开箱消息时，不显示他人的开箱消息
                        Boolean isShow = (Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "KEY_PLANT_BEAN_MSG", true);
                        if (!isShow && CoreManager.getCore(IAuthCore.class).getCurrentUid() != ((LotteryBoxAttachment) msgAttachment).getUid()) {
                            continue;
                        }
                    }
                }
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                if (roomInfo != null) {
                    // In rooms of type 3 with isBlockGiftMsg set, attachments whose first is 104
                    // or 37 are dropped as well.
                    if (roomInfo.getType() == 3) {
                        if (roomInfo.isBlockGiftMsg() && (customAttachment.getFirst() == 104
                                || customAttachment.getFirst() == 37)) {
                            continue;
                        }
                    }
                }
            }
            chatRoomMessages.add(message);
        }
        return chatRoomMessages;
    }
    private void appendMessages(List<ChatRoomMessage> newMessages) {
        // The bottom check runs before adding, because afterwards the count has grown. E.g. 10
        // items with position 9 visible counts as bottom, but after adding 2 it would compare 9
        // with 11. An empty list gives NO_POSITION (-1) against -1, so the first messages also
        // scroll.
        boolean isAtBottom = layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;

        List<ChatRoomMessage> chatRoomMessages = filterMessages(newMessages);
        adapter.addData(chatRoomMessages);

        if (isAtBottom) {
            scrollToBottom();
        } else {
            hasPendingScroll = true;
            newMessageButton.setVisibility(View.VISIBLE);
        }
    }

    public void addMessages(List<ChatRoomMessage> newMessages) {
        // Batches that ListUtils reports as empty return before any scroll or button change.
        if(ListUtils.isEmpty(newMessages)) {
            return;
        }

        appendMessages(newMessages);
    }

    public void scrollToBottom() {
        hasPendingScroll = false;
        newMessageButton.setVisibility(View.GONE);
        // Aligns the last item to the list's start with zero offset. The post after 50 ms reads
        // the item count again, so items added within that delay are also reached.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
        // 延迟50毫秒后再次滚动到底部
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            }
        }, 50);
    }

    public boolean isAtBottom() {
        // Same test that appendMessages applies before adding a batch.
        return layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;
    }

    public void clearMessages() {
        if (adapter != null) {
            // Empties the adapter's backing list in place and refreshes it; the button and the
            // pending-scroll flag are left as they are.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public MessageAdapter getAdapter() {
        return adapter;
    }

    public interface RoomMessageListener {
        void onTextEvent(String text);
        void onIdEvent(long id);
    }

}
