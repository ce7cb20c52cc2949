/*
 * Shows the room's description in an XPopup center popup. The room owner gets an editable field
 * and a Save button; anyone else gets read-only, scrollable text and an OK button, with the close
 * icon hidden. Saving as owner posts the text, along with tag id, uid, ticket, room id and type 3,
 * to the room-update endpoint. On code 200 it stores the text in AvRoomDataManager and the current
 * RoomInfo, then calls m(). showPrompt builds and shows an instance with outside-touch dismissal.
 */
package com.minolin.live.room.avroom.widget.dialog;

import com.lxj.xpopup.XPopup;

import params.RequestParams;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import java.util.Map;

public class RoomPromptDialog extends CenterPopupView {
    private EditText roomPlayEdit;   //房间介绍  房主
    private TextView roomPlayView;  //房间介绍  非房主
    private ImageView closeView;//关闭按钮
    private TextView saveView;//保存


    public RoomPromptDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_room_prompt;
    }

    @Override
    protected void initPopupContent() {
        // super runs first so getPopupImplView() returns the inflated content before the views are
        // looked up.
        super.initPopupContent();
        initView(getPopupImplView());
    }

    private void initView(View view) {
        roomPlayEdit = view.findViewById(R.id.et_room_play);//房间介绍  房主
        roomPlayView = view.findViewById(R.id.tv_room_play);//房间介绍  非房主
        closeView = view.findViewById(R.id.iv_close);//关闭按钮
        saveView = view.findViewById(R.id.tv_save);//保存

        // Ownership is read once here, so the popup does not switch modes if it changes while
        // open.
        roomPlayView.setVisibility(AvRoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
        roomPlayEdit.setVisibility(AvRoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);

        String roomDesc;
        // A missing RoomInfo gives an empty description.
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            roomDesc = AvRoomDataManager.get().getRoomInfo().getRoomDesc();
        } else {
            //如果第一次进房间没有房间提示   默认显示建议文案
            roomDesc = "";
        }

        // A non-empty description fills both views and puts the owner's cursor at its end. When it
        // is empty, non-owners see the hint and the owner sees an empty field.
        if (!StringUtils.isEmpty(roomDesc)) {
            roomPlayEdit.setText(roomDesc);
            roomPlayEdit.setSelection(roomPlayEdit.getText().length());
            roomPlayView.setText(roomDesc);
            roomPlayView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else if (!AvRoomDataManager.get().isRoomOwner()) {
            roomPlayView.setText(StringUtils.getString(R.string.room_prompt_hint));
        }
        //文字
        if (AvRoomDataManager.get().isRoomOwner()) {
            saveView.setText(StringUtils.getString(R.string.save));
        } else {
            closeView.setVisibility(View.GONE);
            saveView.setText(StringUtils.getString(R.string.ok));
        }
        saveView.setOnClickListener(this::onSaveClick);
        closeView.setOnClickListener(this::onCloseClick);

        // Added after the initial setText, so pre-filling does not fire it; after that, Save is
        // enabled only while the field holds text.
        roomPlayEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                saveView.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * 保存
     */
    private void onSaveClick(View view) {
        saveRoomDesc();

    }

    /**
     * 关闭
     */
    private void onCloseClick(View view) {
        m();

    }

    /**
     * Non-owners just call m(). An owner with empty text gets a toast, and a missing RoomInfo
     * returns without any feedback.
     */
    private void saveRoomDesc() {
        if (!AvRoomDataManager.get().isRoomOwner()) {
            m();
            return;
        }
        String roomDesc = roomPlayEdit.getText().toString();
        if (TextUtils.isEmpty(roomDesc)) {
            SingleToast.showLong(StringUtils.getString(R.string.room_promt_tips2));
            return;
        }

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;

        }
        // The request carries the current uid and ticket from the auth core alongside the room's
        // tagId and roomId.
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreDispatcher.getCore(IAuthCore.class).getTicket();
        Map<String, String> params = RequestParams.create();
        params.put("roomDesc", roomDesc);
        params.put("tagId", "" + roomInfo.tagId);
        params.put("uid", "" + uid);
        params.put("ticket", ticket);
        params.put("roomId", "" + roomInfo.getRoomId());
        // All parameters are sent as strings, including the fixed type "3".
        params.put("type", String.valueOf(3));
        RxNetClient.getInstance().request(UriProvider.liveUpdateRoom(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onError(Exception e) {
                // On a network error the popup stays open so the owner can retry.
                SingleToast.showLong(StringUtils.getString(R.string.network_error_reload));
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                // Only code 200 counts as saved; any other code shows the server's message, or the
                // network-error text when there is none.
                if (response.readInt("code") == 200) {
                    // Both the manager's room rule and the cached RoomInfo are updated so later
                    // readers see the new text.
                    AvRoomDataManager.get().setRoom_rule(roomDesc);
                    AvRoomDataManager.get().getRoomInfo().setRoomDesc(roomDesc);
                    SingleToast.showLong(StringUtils.getString(R.string.save_success));
                    RoomPromptDialog.this.m();
                } else {
                    SingleToast.showLong(response.readStringOr("message", StringUtils.getString(R.string.network_error_reload)));
                }
            }
        });
    }

    /**
     * Builds the popup, shows it with outside-touch dismissal enabled, and returns the same
     * instance.
     */
    public static RoomPromptDialog showPrompt(Context ctx) {
        RoomPromptDialog popup = new RoomPromptDialog(ctx);
        new XPopup.Builder(ctx).dismissOnTouchOutside(true).asCustom(popup).show();
        return popup;
    }
}
