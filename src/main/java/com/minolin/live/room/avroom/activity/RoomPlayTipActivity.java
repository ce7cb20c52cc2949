/*
 * Lets the user edit the current room's description and save it to the server. onCreate builds the
 * title bar before initSaveView, because the save button is attached to that title bar.
 * initSaveView fills the text field from the room info held by AvRoomDataManager. A save posts the
 * text to the room-update endpoint. On code 200 it stores the text in both the data manager and
 * the room info object, then closes the screen.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import java.util.Map;
import java.util.Objects;

import params.RequestParams;

public class RoomPlayTipActivity extends BaseActivity {
    private EditText descEdit;
    private int maxLength = 15;

    private void initSaveView() {
        descEdit = (EditText) findView(R.id.et_room_play);
        // With no current room, the method returns before the input filters and the save button
        // are added, so the screen has no save action.
        if (AvRoomDataManager.get().getRoomInfo() == null) {
            return;
        }
        // Strips zero-width characters from typed or pasted text. Returning null tells Android to
        // accept the input unchanged, so the replacement string is only returned when something
        // was removed.
        InputFilter inputFilter = (source, start, end, dest, dStart, dEnd) -> {
            String filtered = InvisibleCharFilter.removeZeroWidthChars(String.valueOf(source));
            if (Objects.equals(filtered, String.valueOf(source))) {
                return null;
            }
            return filtered;
        };
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(300);
        // The filters run in array order, so zero-width characters are dropped before the
        // 300-character cap is counted.
        descEdit.setFilters(new InputFilter[]{inputFilter,lengthFilter});

        if (StringUtils.isNotEmpty(AvRoomDataManager.get().getRoomInfo().getRoomDesc())) {
            descEdit.setText(AvRoomDataManager.get().getRoomInfo().getRoomDesc());
        }
        TextView saveText = new TextView(this);
        saveText.setTextColor(Color.parseColor("#1091FF"));
        saveText.setTextSize(14);
        saveText.setText(getString(R.string.save));
        saveText.setOnClickListener(v -> onSaveClick(v));
        // titleBar is set by initTitleBar in onCreate. If it is null, the save button is created
        // but never shown.
        if (titleBar != null) {
            titleBar.actionLayout.addView(saveText);
        }
    }

    private void onSaveClick(View v) {
        saveRoomDesc();
    }

    private void saveRoomDesc() {
        String nick = descEdit.getText().toString();
        // Only an empty field is rejected here. Text made only of spaces is sent as is.
        if (TextUtils.isEmpty(nick)) {
            toast(getString(R.string.room_promt_tips2));
            return;
        }
        // The room info is read again at save time, so a room cleared since the screen opened
        // stops the save without a request.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        final String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        Map<String, String> params = RequestParams.create();
        params.put("roomDesc", nick);
        params.put("tagId", "" + roomInfo.tagId);
        params.put("uid", "" + currentUid);
        params.put("ticket", ticket);
        params.put("roomId", "" + roomInfo.getRoomId());
        params.put("type", String.valueOf(3));
        // The response callbacks capture nick and roomInfo, so the values stored on success are
        // the ones that were sent, even if the field is edited meanwhile.
        RxNetClient.getInstance().request(UriProvider.liveUpdateRoom(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                toast(getString(R.string.network_error_reload));
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                int code = response.readInt("code");
                if (code == 200) {
                    // Both the data manager's rule and the room info object are updated, so code
                    // reading either one sees the new text.
                    AvRoomDataManager.get().setRoom_rule(nick);
                    roomInfo.setRoomDesc(nick);
                    toast(getString(R.string.save_success));
                    finish();
                } else {
                    // Any code other than 200 shows the server's message, or the generic network
                    // error when the response has none.
                    toast(response.readStringOr("message", getString(R.string.network_error_reload)));
                }
            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, RoomPlayTipActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_play_tip);
        initTitleBar(getString(R.string.room_guide));
        initSaveView();
    }
}
