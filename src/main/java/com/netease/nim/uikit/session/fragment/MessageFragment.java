// UIKit fork (written from its callers): a chat's message list and input panel. It shows the session's history
// and the messages that arrive, and sends what is typed once the app's InputPanelListener lets it through
// (it answers on CheckUserBlacklistListener); pictures wait for the app's CheckSendImageListener in the same way.
// A private chat's gift button hands the other user to the app's SendGiftListener.
package com.netease.nim.uikit.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.CheckImageResultListener;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.panl.CheckUserBlacklistListener;
import com.netease.nim.uikit.session.panl.InputPanelListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the app's blacklist and image-check listener while on screen: onResume registers it with
 * NimUIKit, and onPause unregisters it only if it is still the one registered.
 */
public class MessageFragment extends Fragment implements CheckUserBlacklistListener, CheckImageResultListener {
    /**
     * One query on view creation loads this many messages and no more.
     */
    private static final int HISTORY_PAGE = 20;

    /**
     * Set by the host before the fragment is added; the activity puts the fragment into the
     * container with this id.
     */
    private int containerId;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected EditText input;
    /**
     * Added to every outgoing message in send, below the message's own extension.
     */
    private Map<String, Object> msgExt;
    /**
     * The same list object the adapter shows, so every change to it must be followed by a notify
     * call to the adapter.
     */
    private final List<IMMessage> items = new ArrayList<>();
    /**
     * Images waiting for the app's verdict, keyed by the number sent with each check and removed
     * once answered.
     */
    private final Map<Integer, IMMessage> imagesWaiting = new HashMap<>();
    /**
     * Pre-incremented, so the first image waits under 1 and no number repeats while this fragment
     * lives.
     */
    private int lastImageWhat;
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView list;
    private String otherAvatar;
    private String myAvatar;

    /**
     * The SDK reports arriving messages of every session in batches; addLocalMessage drops the
     * ones from other chats and those already shown.
     */
    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        for (IMMessage message : messages) addLocalMessage(message);
    };

    /**
     * A status change, such as sending becoming sent or failed, re-binds only that message's row;
     * messages not in the list are ignored.
     */
    private final Observer<IMMessage> statusObserver = message -> {
        int index = indexOf(message);
        if (index >= 0 && adapter != null) adapter.notifyItemChanged(index);
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getAccount() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Remote extension given to every message this chat sends. */
    public void setMsgExt(Map<String, Object> msgExt) {
        this.msgExt = msgExt;
    }

    public void setChatAvatar(String otherAvatar, String myAvatar) {
        this.otherAvatar = otherAvatar;
        this.myAvatar = myAvatar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        Bundle args = getArguments();
        // The session comes from the fragment's arguments, so the host must put the account, type
        // and customization there before the view is created.
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseMultiItemFetchLoadAdapter(items);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the height the input panel leaves over.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout panel = new LinearLayout(context);
        input = new EditText(context);
        // Weight 1 stretches the input across the width the buttons leave free.
        panel.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.send);
        send.setOnClickListener(this::onSendClicked);
        panel.addView(send);
        if (sessionType == SessionTypeEnum.P2P) {
            // A private chat's gift button: the app opens its gift panel for the other user.
            Button gift = new Button(context);
            gift.setText(R.string.gift);
            gift.setOnClickListener(v -> {
                // The session id of a private chat is the other user's account, read here as a
                // number.
                if (NimUIKit.getSendGiftListener() != null) NimUIKit.getSendGiftListener().onSendGift(Long.parseLong(sessionId));
            });
            panel.addView(gift);
        }
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                BaseAction action = customization.actions.get(i);
                // The index becomes the high byte of the action's request codes, so the order of
                // the actions decides their codes.
                action.attach(this, i);
                ImageButton button = new ImageButton(context);
                button.setImageResource(action.getIconResId());
                button.setContentDescription(getString(action.getTitleId()));
                button.setOnClickListener(v -> action.onClick());
                panel.addView(button);
            }
        }
        root.addView(panel);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        // Registered here and released in onDestroyView, so the observers live exactly as long as
        // the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        loadHistory();
    }

    private void loadHistory() {
        // An empty message stamped with the current time is the starting point, and QUERY_OLD
        // looks back from it for the latest page.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> history, Throwable exception) {
                        // On failure the list simply stays without history; nothing is retried.
                        if (code != ResponseCode.RES_SUCCESS || history == null) return;
                        // History goes in front, so messages that arrived while the query ran stay
                        // at the end.
                        items.addAll(0, history);
                        adapter.notifyDataSetChanged();
                        scrollToEnd();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume takes over the global listeners, so the app's answers reach the chat that is
        // on screen.
        NimUIKit.setCheckUserBlacklistListener(this);
        NimUIKit.setCheckImageResultListener(this);
        // The chat on screen: the IM counts what arrives in it as read.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no chatting account set, messages arriving for this chat count as unread again
        // while it is hidden.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        // The check keeps the listener of another chat that has already registered itself.
        if (NimUIKit.getCheckUserBlacklistListener() == this) NimUIKit.setCheckUserBlacklistListener(null);
        if (NimUIKit.getCheckImageResultListener() == this) NimUIKit.setCheckImageResultListener(null);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }

    private void onSendClicked(View button) {
        String text = input.getText().toString();
        // Text that is only whitespace is neither sent nor cleared.
        if (text.trim().isEmpty()) return;
        InputPanelListener listener = NimUIKit.getInputPanelListener();
        // With an app listener the app decides and answers through onTxtOperationResult; without
        // one the text goes out at once.
        if (listener != null) {
            listener.onTxtOperation(button, sessionId, text);
        } else {
            onTxtOperationResult(button, text);
        }
    }

    /** The app lets the text typed go out. */
    @Override
    public void onTxtOperationResult(View view, String txt) {
        // Only this path clears the input; a quick reply comes through the one-argument form and
        // leaves the typed text alone.
        input.setText("");
        onTxtOperationResult(txt);
    }

    /** Sends a text, as typed or as a quick reply. */
    @Override
    public void onTxtOperationResult(String txt) {
        sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, txt));
    }

    /** The app keeps its blacklist itself and answers through onTxtOperationResult; there is nothing to check here. */
    @Override
    public void onCheckUserBlacklist(View underView) {
    }

    /** Result 1 lets the picture waiting under what go out; any other result drops it. */
    @Override
    public void onCheckImageResult(int result, int what) {
        // Removing the entry means each number is answered once; an unknown or repeated number
        // does nothing. For example, (1, 3) sends the third image waiting, and (0, 3) drops it.
        IMMessage message = imagesWaiting.remove(what);
        if (message != null && result == 1) send(message);
    }

    public void sendMessage(IMMessage message) {
        // Only image messages wait for a check, and only when the app has set a checker;
        // everything else is sent straight away.
        if (message.getMsgType() == MsgTypeEnum.image && NimUIKit.getCheckSendImageListener() != null) {
            int what = ++lastImageWhat;
            imagesWaiting.put(what, message);
            NimUIKit.getCheckSendImageListener().onCheckSendImage(what, Long.parseLong(sessionId));
            return;
        }
        send(message);
    }

    protected void send(IMMessage message) {
        if (msgExt != null) {
            // The message's own keys are put over a copy of msgExt: {a:1, b:2} merged with the
            // message's {b:3} gives {a:1, b:3}.
            Map<String, Object> extension = new HashMap<>(msgExt);
            if (message.getRemoteExtension() != null) extension.putAll(message.getRemoteExtension());
            message.setRemoteExtension(extension);
        }
        // Shown before it is sent; statusObserver later updates its row as the status changes.
        addLocalMessage(message);
        // False sends it as a new message rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Shows a message of this chat at the end of the list, once. */
    public void addLocalMessage(IMMessage message) {
        // Drops messages of another session type or id, and any message whose uuid is already
        // listed; this check also removes duplicates from the observer.
        if (message == null || message.getSessionType() != sessionType || !message.getSessionId().equals(sessionId)
                || indexOf(message) >= 0) {
            return;
        }
        items.add(message);
        // Before the view exists there is no adapter; the message is still kept in items and
        // appears once the list is built.
        if (adapter != null) {
            adapter.notifyItemInserted(items.size() - 1);
            scrollToEnd();
        }
    }

    private int indexOf(IMMessage message) {
        // Messages match by uuid, so a status update arriving as a different object still finds
        // its row.
        for (int i = 0; i < items.size(); i++) if (items.get(i).getUuid().equals(message.getUuid())) return i;
        return -1;
    }

    private void scrollToEnd() {
        // Guarded because scrolling to position -1 on an empty list makes no sense.
        if (list != null && !items.isEmpty()) list.scrollToPosition(items.size() - 1);
    }

    public void refreshMessageList() {
        // Re-binds every row without changing the list itself.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void collapseInputPanel() {
        if (input == null) return;
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the input's window, then takes focus away from the input.
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customization passes the result to every action, and each one checks whether the
        // request code is its own.
        if (customization != null) customization.onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
