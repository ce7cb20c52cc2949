/*
 * Renders a new-user welfare chat message with its text, a gift car name and a status button that
 * claims the reward from the server. bindContentView reads a claimed flag from the message's local
 * extension. Tapping the button calls getCar, which submits the current user's uid and credential
 * from IAuthCore to the welfare endpoint. On success the flag is written back into the local
 * extension and stored through MsgService, so later binds show the claimed state. A failure with
 * code 1456 only changes how the button looks.
 */
package com.minolin.live.im.holder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.custom.bean.NewUserWelfareAttachment;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.model.message.ImSessionModel;

import java.util.HashMap;
import java.util.Map;

import params.RequestParams;

public class MsgViewHolderNewUserWelfare extends MsgViewHolderBase {

    private ImSessionModel mMessageModel;

    private TextView tvContent;
    private TextView tvCarName;
    private TextView tvStatus;


    public MsgViewHolderNewUserWelfare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        mMessageModel = ImSessionModel.getInstance();
    }

    private void getCar() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().submit(UriProvider.getNewUserWelfare(), params, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                // Storing the flag before redrawing keeps the claimed look after the row is
                // rebound or the chat is reopened.
                updateLocalState(true);
                refreshView(true);
                // The blacklist listener in NimUIKit may be unset, so the null check guards the
                // call that passes the fixed thank-you text.
                if (NimUIKit.getCheckUserBlacklistListener() != null) {
                    NimUIKit.getCheckUserBlacklistListener().onTxtOperationResult("谢谢你啦~");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server's message is toasted for every failure, 1456 included.
                SingleToast.showLong(msg);
                // 1456: the reward has already been claimed
                if (code == 1456) {
                    refreshView(true);
                }
            }
        });
    }

    /**
     * true selects the button and shows grey 0xffa8a8a8 text with the claimed label; false
     * deselects it and shows white text with the claim label.
     */
    private void refreshView(boolean isGot) {
        if (isGot) {
            tvStatus.setSelected(true);
            tvStatus.setTextColor(0xffa8a8a8);
            tvStatus.setText("已领取");
        } else {
            tvStatus.setSelected(false);
            tvStatus.setTextColor(Color.WHITE);
            tvStatus.setText("领取");
        }
    }

    /**
     * The local extension is replaced by a new one-entry map, so any other keys it held are
     * dropped before the message is handed to MsgService.updateIMMessage.
     */
    private void updateLocalState(boolean isGot) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", isGot);
        message.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    @Override
    protected void bindContentView() {
        NewUserWelfareAttachment attachment = (NewUserWelfareAttachment) message.getAttachment();
        // With a null attachment nothing is rebound, so a recycled holder keeps the texts and
        // listener from its previous message.
        if (attachment == null) {
            return;
        }
        tvContent.setText(attachment.getMessage());
        tvCarName.setText(attachment.getGiftCarName());
        Map<String, Object> map = message.getLocalExtension();
        // A missing extension or a missing key reads as not claimed. For example, a fresh message
        // with a null extension gives isGot false and a white claim button.
        boolean isGot = map != null && map.containsKey("status") && (boolean) map.get("status");
        refreshView(isGot);
        // The listener is set again on every bind, so a tap claims for the message currently
        // shown.
        tvStatus.setOnClickListener(view -> getCar());
    }

    @Override
    protected void inflateContentView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_new_user_welfare;
    }
}
