package publicchat;

import android.view.View;

import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.module.roomPublicChatModule.controller.RoomPublicChatController;
import com.minolin.live.room.module.roomPublicChatModule.view.RoomPublicChatView;

import roommodule.BaseRoomModule;

/**
 * The room's public chat: the chat list on the room page and the full chat on the chat page.
 */
public class PublicChatModule extends BaseRoomModule {
    private RoomPublicChatController controller;
    private RoomPublicChatView chatView;
    private RoomPublicChatView fullChatView;

    @Override
    public void initModule(LiveRoomActivity roomActivity) {
        super.initModule(roomActivity);
        controller = new RoomPublicChatController(roomActivity);
        chatView = new RoomPublicChatView(roomActivity);
        fullChatView = new RoomPublicChatView(roomActivity);
        controller.bindChatView(chatView);
        controller.bindFullChatView(fullChatView);
    }

    public View getChatView() {
        return chatView;
    }

    public View getInputView() {
        return fullChatView;
    }

    /** Reloads the current tab and scrolls it to the newest message. */
    public void refresh() {
        if (chatView != null) {
            chatView.setFreeze(false);
        }
    }

    /** True when the chat list is not at its newest message, so it has to be brought down later. */
    public boolean needsRefresh() {
        return chatView != null && !chatView.isCurrentFragmentActive();
    }

    /** Reloads both chat views from the room's message list. */
    public void refreshMessages() {
        if (chatView != null) {
            chatView.setFreeze(false);
            fullChatView.setFreeze(false);
        }
    }

    /** Hides the new-message tip and scrolls to the newest message. */
    public void release() {
        if (chatView != null) {
            chatView.hideNewMsgTip();
        }
    }

    /**
     * Scrolling moves to the chat page (true) or back to the room page (false); the room-page list
     * is frozen while the chat page shows, and reloaded when the room page shows again.
     */
    public void setScrollEnabled(boolean enabled) {
        if (chatView != null) {
            chatView.setFreeze(enabled);
        }
    }

    public void setVisible(boolean visible) {
        if (chatView != null) {
            chatView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        if (chatView != null) {
            chatView.releaseResources();
            fullChatView.releaseResources();
        }
        controller = null;
        chatView = null;
        fullChatView = null;
        super.onDestroy();
    }
}
