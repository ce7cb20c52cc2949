package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;

/**
 * A bosom friend request: who asked, with which gift, and its state. Status 0 is a request still
 * open; the invited user (isCurrentUid) answers it here, confirm accepting and cancel refusing.
 * Status 1 shows the title the two now share; any other status shows the request as closed.
 */
public class BosomFriendDialog extends Dialog {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private final String nickname;
    private final String giftName;
    private final int status;
    private final boolean isCurrentUid;
    private final String title;
    private final OnDialogClickListener listener;

    /** type is where the request is shown from (3: a chat message). */
    public BosomFriendDialog(Context context, int type, String nickname, String giftName, int status,
                             boolean isCurrentUid, String title, OnDialogClickListener listener) {
        super(context);
        this.nickname = nickname;
        this.giftName = giftName;
        this.status = status;
        this.isCurrentUid = isCurrentUid;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bosom_friend);
        TextView content = findViewById(R.id.tv_content);
        if (status == 0) {
            content.setText(getContext().getString(R.string.bosom_friend_invite, nickname, giftName));
        } else if (status == 1) {
            content.setText(getContext().getString(R.string.bosom_friend_accepted, nickname, title));
        } else {
            content.setText(getContext().getString(R.string.bosom_friend_closed, nickname));
        }
        findViewById(R.id.ll_buttons).setVisibility(status == 0 && isCurrentUid ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }
}
