/*
 * Works as an invisible trampoline that collects a live-room target from the intent and opens or
 * re-enters that room before finishing at once. onCreate first reads plain extras, then calls
 * readRoomFromExtras and readRoomFromData, and these two parse push-style JSON and overwrite the
 * shared launchType, roomType and roomUid fields when they succeed. So a data URI wins over the
 * JMessageExtra string, which wins over plain extras. Callers inside the app use launch, which
 * sets the same extra keys onCreate reads.
 */
package com.minolin.live.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.LiveRoomActivity;

public class EmptyActivity extends BaseMvpActivity<BaseView, Object> implements BaseView {

    private int launchType = 0;
    private int roomType = 3;
    private long roomUid = 0;

    /**
     * Parses the whole data URI string as JSON and reads roomType and roomUid from its n_extras
     * object. A missing URI or object throws, and the catch leaves launchType as it was, though
     * roomType may already have been overwritten if only the roomUid read failed.
     */
    private void readRoomFromData() {
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String uriStr = uri.toString();
            SafeJsonObject jobj = new SafeJsonObject(uriStr);
            jobj = jobj.getObjectOrNull("n_extras");
            roomType = jobj.readInt("roomType");
            roomUid = jobj.readInt("roomUid");
            launchType = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as readRoomFromData, but on the JMessageExtra string in the extras. With no
     * extras bundle it returns before touching any field.
     */
    private void readRoomFromExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String jpush_msg = bundle.getString("JMessageExtra");
        try {
            SafeJsonObject msg = new SafeJsonObject(jpush_msg);
            msg = msg.getObjectOrNull("n_extras");
            roomType = msg.readInt("roomType");
            roomUid = msg.readInt("roomUid");
            launchType = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldUseToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transparent);
        // Touching the transparent content closes the activity; returning false leaves the event
        // unconsumed.
        findViewById(R.id.content_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });
        // Defaults when extras are absent: type 0 (no room opened), room type 3, uid 0. For
        // example launch(ctx, 0, 2) gives type 1 and uid 0, so with no held RoomInfo the room
        // opened is curRoomUid.
        launchType = getIntent().getIntExtra("TYPE",0);
        roomType = getIntent().getIntExtra("ROOM_TYPE", 3);
        roomUid = getIntent().getLongExtra("ROOM_UID", 0);
        readRoomFromExtras();
        readRoomFromData();
        // Only type 1 opens a room. Room info already held by AvRoomDataManager is re-entered;
        // otherwise the requested roomUid is opened, or curRoomUid when none was given.
        if(launchType == 1){
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null) {
                LiveRoomActivity.enterRoom(this, roomInfo);
            } else {
                LiveRoomActivity.openRoom(this, roomUid != 0 ? roomUid : AvRoomDataManager.curRoomUid);
            }
        }
        // Runs on every path, so the activity never stays on screen after onCreate.
        finish();
    }

    public static void launch(Context context,long roomId, int roomType) {
        Intent intent = new Intent(context, EmptyActivity.class);
        // NEW_TASK lets a non-activity Context, such as an application context, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TYPE",1);
        intent.putExtra("ROOM_UID", roomId);
        intent.putExtra("ROOM_TYPE", roomType);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
