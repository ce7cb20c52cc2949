/*
 * Renders a room invitation card, with the room title, avatar and inviter id taken from the
 * attachment's JSON data object. bindContentView fills the views for each message. For received
 * messages only, it wires the background, title and button to post a JoinSuperadminEvent on
 * EventBus. For sent messages it clears those listeners.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nim.uikit.session.module.JoinSuperadminEvent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.framework.util.util.SafeJsonObject;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderJoinSuperadmin extends MsgViewHolderBase {
    protected TextView bodyTextView;
    private TextView tvId;
    private ImageView imageViewIcon;
    private View bg;
    private View buJoin;

    public MsgViewHolderJoinSuperadmin(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_join_superadmin;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(com.netease.nim.uikit.R.id.tv_title);
        tvId = findViewById(R.id.tv_id);
        imageViewIcon = findViewById(R.id.iv_user_icon);
        bg = findViewById(R.id.ll_bg);
        buJoin = findViewById(R.id.bu_join);
    }

    @Override
    protected void bindContentView() {
        IMMessage imMessage = message;
        SafeJsonObject jsonObject = SafeJsonObject.parse(imMessage.getAttachment().toJson(false)).getObjectOrNull("data");
        bodyTextView.setText(jsonObject.readString("roomTitle"));
        // The string app number wins when it is non-empty; otherwise the numeric inviteErbanNo is
        // shown, e.g. an empty string and 8812 give "ID:8812".
        if (TextUtils.isEmpty(jsonObject.readString("inviteAppNoStr"))) {
            tvId.setText("ID:" + jsonObject.readLong("inviteErbanNo"));
        } else {
            tvId.setText("ID:" + jsonObject.readString("inviteAppNoStr"));
        }
        // LinkMovementMethod lets link spans in the title respond to taps; the long-click listener
        // comes from the base holder.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);

        GlideApp.with(context)
                .load(jsonObject.readString("roomAvatar"))
                .into(imageViewIcon);

        // Read once into finals so the click listener posts the ids of the message bound here, not
        // values read at click time.
        final long inviteId = jsonObject.readLong("inviteId");
        final long inviteUid = jsonObject.readLong("inviteUid");
        final long targetUid = jsonObject.readLong("targetUid");

        if (isReceivedMessage()) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JoinSuperadminEvent(JoinSuperadminEvent.EVENT_SUPERADMIN_JOIN).setInviteId(inviteId)
                            .setInviteUid(inviteUid).setTargetUid(targetUid));
                }
            };
            // The same listener on all three views makes the whole card clickable.
            bg.setOnClickListener(onClickListener);
            bodyTextView.setOnClickListener(onClickListener);
            buJoin.setOnClickListener(onClickListener);
        } else {
            // Listeners are cleared for sent messages so a reused holder does not keep the
            // listener of a previous received message.
            bg.setOnClickListener(null);
            bodyTextView.setOnClickListener(null);
            buJoin.setOnClickListener(null);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
