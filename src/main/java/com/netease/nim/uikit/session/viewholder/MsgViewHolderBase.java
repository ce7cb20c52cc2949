// UIKit fork (written from its callers): one message row of a chat list. The row shows the sender's avatar and
// the content view of the subclass, on the left for messages received and on the right for messages sent.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The content view of the row, made from getContentResId. */
    protected View view;
    protected IMMessage message;
    /** Long press on a content view; the chat list has no message menu, so none is set. */
    protected View.OnLongClickListener longClickListener;
    private LinearLayout row;
    private ImageView avatar;
    private FrameLayout content;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the views of the content once, after it is made. */
    protected abstract void inflateContentView();

    /** Shows the current message in the content views. */
    protected abstract void bindContentView();

    /** Background of the content of a message received, or 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Background of the content of a message sent, or 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentResId(), parent, false);
    }

    /** Makes the row: avatar and content. */
    public View createRow(ViewGroup parent) {
        context = parent.getContext();
        row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = (int) context.getResources().getDimension(R.dimen.avatar_notification_size);
        avatar = new ImageView(context);
        avatar.setImageResource(R.drawable.nim_avatar_default_circle);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        content = new FrameLayout(context);
        view = createContentView(LayoutInflater.from(context), content);
        content.addView(view);
        row.addView(avatar);
        row.addView(content);
        inflateContentView();
        avatar.setOnClickListener(v -> {
            if (NimUIKit.getSessionListener() != null) NimUIKit.getSessionListener().onAvatarClicked(context, message);
        });
        avatar.setOnLongClickListener(v -> {
            if (NimUIKit.getSessionListener() == null) return false;
            NimUIKit.getSessionListener().onAvatarLongClicked(context, message);
            return true;
        });
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        row.setGravity(received ? Gravity.START : Gravity.END);
        row.removeAllViews();
        if (received) {
            row.addView(avatar);
            row.addView(content);
        } else {
            row.addView(content);
            row.addView(avatar);
        }
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) content.setBackgroundResource(background);
        bindContentView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }
}
