/*
 * Lets the room owner or a room admin edit the room's title and notice and save them to the
 * server. onCreate fills the two fields from the current RoomInfo in AvRoomDataManager and wires
 * the toolbar: the left button closes the page and the right one runs submitTopic. submitTopic
 * checks the title, picks the endpoint by role and hands off to updateRoomTopic. updateRoomTopic
 * posts the form and closes the activity only when the reply code is 200.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

public class RoomTopicActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    AppToolBar titleBar;
    @BindView(R.id.edt_topic_title)
    EditText edtTopicTitle;
    @BindView(R.id.edt_topic_content)
    EditText edtTopicContent;

    private void closeTopicPage() {
        finish();
    }

    /**
     * Only the title must be non-empty; the content may be blank and is sent as is.
     */
    private void submitTopic() {
        String title = edtTopicTitle.getText().toString();
        String content = edtTopicContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toast("标题不能为空");
            return;
        }
        String topicUrl = null;
        // Owner is checked first, so a user who is both owner and admin goes to the owner
        // endpoint. A user who is neither gets no request and no message.
        if(AvRoomDataManager.get().isRoomOwner()){
            topicUrl = "/room/update";
        }else if(AvRoomDataManager.get().isRoomAdmin()){
            topicUrl = "/room/updateByAdmin";
        }else{
            return;
        }
        updateRoomTopic(topicUrl, title, content);
    }

    /**
     * The title arrives as roomDesc and the content as roomNotice. If the room info is gone by
     * now, nothing is sent. The signed-in user's uid and ticket travel with the room owner's uid.
     */
    private void updateRoomTopic(String topicUrl,String roomDesc ,String roomNotice ) {

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        long currentUid =
                CoreManager.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        Map<String, String> params = RequestParams.create();
        params.put("type", String.valueOf(3));
        params.put("roomDesc", roomDesc);
        params.put("tagId", roomInfo.tagId + "");
        params.put("uid", currentUid + "");
        params.put("ticket", ticket);
        //房主的ID
        params.put("roomUid",roomInfo.getUid() + "" );
        params.put("roomNotice", roomNotice);
        RxNetClient.getInstance().request(UriProvider.JAVA_WEB_URL + topicUrl, params,
                new RxNetClient.ResponseCallback<SafeJsonObject>() {

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        if (response.readInt("code") == 200) {
                            toast("保存成功");
                            finish();
                        } else {
                            // Any code other than 200 keeps the page open. It shows the server's
                            // message, or the generic network error text when the reply has none.
                            toast(response.readStringOr("message", "网络异常"));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The page stays open with the entered text intact, so the user can retry.
                        toast("网络异常");

                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        setContentView(R.layout.room_topic_edit);
        ButterKnife.bind(RoomTopicActivity.this);
        // Empty notice or title values leave the fields at their layout defaults.
        String notice = roomInfo.getRoomNotice();
        if(!TextUtils.isEmpty(notice)){
            edtTopicContent.setText(notice);
        }
        String title = roomInfo.getRoomDesc();
        if(!TextUtils.isEmpty(title)){
            edtTopicTitle.setText(title+"");
        }

        titleBar.setOnLeftImgBtnClickListener(() -> closeTopicPage());
        titleBar.setOnRightImgBtnClickListener(() -> submitTopic());
    }

}
