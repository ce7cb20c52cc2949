/*
 * Opens a live room from a tapped NIM notification. It reads the serialized message list from the
 * notification-content extra and checks only the last message. A room opens only when that message
 * is custom, its attachment reports first value 6, and the attachment's uid is positive. The
 * activity finishes in every case, so it never stays on screen.
 */
package com.minolin.live.ui.launch.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.OpenRoomNotiAttachment;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.LiveRoomActivity;

import java.util.ArrayList;

public class NimMiddleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra or an empty list skips straight to finish.
            ArrayList<IMMessage> list = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

            if (list != null && list.size() > 0) {
                // The last entry is the one used. For example, with three messages, index 2 is
                // read.
                IMMessage message = list.get(list.size() - 1);
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    IMCustomAttachment customAttachment = (IMCustomAttachment) message.getAttachment();
                    if (customAttachment != null) {
                        // Only first value 6 is cast to OpenRoomNotiAttachment; any other custom
                        // attachment is ignored.
                        if (customAttachment.getFirst() == 6) {
                            OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) customAttachment;

                            // A uid of 0 or below opens nothing.
                            if (attachment.getUid() > 0) {
                                // 跳转房间
                                LiveRoomActivity.openRoom(this, attachment.getUid());
                            }
                        }
                    }
                }

            }

        }

        // Reached on every branch, including the ones that open nothing.
        finish();
    }
}
