/*
 * Shows a chat message carrying a BosomFriendAttachment and lets the reader answer it.
 * bindContentView styles the content by message direction, fills in the attachment's title and
 * desc, and makes the desc text start a status lookup for the attachment's record id.
 * statusBosomFriend fetches the record through MessageModel and, on success, opens a
 * BosomFriendDialog whose confirm and cancel buttons call assentRequest or rejectRequest. Those
 * send the record id with the current uid and report the outcome, or any error message, in a
 * toast.
 */
package com.minolin.live.im.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.custom.bean.BosomFriendAttachment;
import com.minolin.core.user.bean.BosomFriendInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.model.message.MessageModel;
import com.minolin.live.room.avroom.widget.dialog.BosomFriendDialog;
import com.minolin.live.ui.home.view.ThrottledClickListener;

public class MsgViewHolderBosomFriend extends MsgViewHolderBase {
    /**
     * One MessageModel instance serves the status, agree and reject calls of this holder.
     */
    private MessageModel mMessageModel = MessageModel.get();
    private TextView tvTitle, tvSee;
    private View view, view2;

    public MsgViewHolderBosomFriend(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_bosomfriend;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSee = (TextView) findViewById(R.id.tv_see);
        view = findViewById(R.id.view);
        view2 = findViewById(R.id.view2);
    }

    @Override
    protected void bindContentView() {
        // The cast expects every message bound here to carry a BosomFriendAttachment; with no
        // attachment the method returns before touching any view.
        BosomFriendAttachment bosomFriendAttachment = (BosomFriendAttachment) message.getAttachment();

        if (bosomFriendAttachment == null) {
            return;
        }
        //自己显示淡粉色  对方显示灰色
        if (message.getDirect() == MsgDirectionEnum.Out) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvSee.setTextColor(context.getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.bg_bosomfriend_private_send_shape);
            view2.setBackgroundResource(R.color.color_db92fe);

        } else if (message.getDirect() == MsgDirectionEnum.In) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_ffacacac));
            tvSee.setTextColor(context.getResources().getColor(R.color.color_ff1195ff));
            view.setBackgroundResource(R.drawable.bg_gray_shape);
            view2.setBackgroundResource(R.color.color_f8f8f8);
        }
        // Messages with neither direction skip the coloring above; title and desc are set for
        // every message.
        tvTitle.setText(bosomFriendAttachment.getTitle());
        tvSee.setText(bosomFriendAttachment.getDesc());

        // A new listener is set on each bind, so after the holder is reused a click looks up the
        // record id of the message now shown.
        tvSee.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                //查看信息
                statusBosomFriend(bosomFriendAttachment.getRecordId());
            }
        });
    }

    /**
     * Both sides return 0 in place of a bubble drawable; the look comes from the backgrounds set
     * in bindContentView.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Only a successful response opens the dialog; a failed result shows the server message in a
     * toast.
     */
    private void statusBosomFriend(String recordId) {
        mMessageModel.getBosomFriendStatus(recordId, new RxNetClient.ResponseCallback<ServiceResult<BosomFriendInfo>>() {
            @Override
            public void onResponse(ServiceResult<BosomFriendInfo> response) {
                if (response.isSuccess()) {
                    boolean isCurrentUid = false;
                    String nickname = "";

                    // When the current user is the gf side of the record, the dialog names the
                    // inviting user; otherwise it names the gf user. For example, with gfUid equal
                    // to the logged-in uid, nickname is the invite nick and isCurrentUid is true.
                    if (response.getData().getGfUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        isCurrentUid = true;
                        nickname = response.getData().getInviteUserNick();
                    } else {
                        isCurrentUid = false;
                        nickname = response.getData().getGfUserNick();
                    }

                    // The gf title is passed only when status is 1; any other status passes an
                    // empty string.
                    Dialog dialog = new BosomFriendDialog(context, 3, nickname, response.getData().getGiftName(), response.getData().getStatus(), isCurrentUid
                            , response.getData().getStatus() == 1 ? response.getData().getGfTitle() : "", new BosomFriendDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            BosomFriendInfo bosomFriendInfo = response.getData();
                            // The agree and reject calls use the record id from the fetched data,
                            // turned into a String, rather than the attachment's id string.
                            assentRequest(String.valueOf(bosomFriendInfo.getRecordId()));
                        }

                        @Override
                        public void onCancel() {
                            BosomFriendInfo bosomFriendInfo = response.getData();
                            rejectRequest(String.valueOf(bosomFriendInfo.getRecordId()));
                        }
                    });

                    dialog.show();

                } else {
                    SingleToast.showShort(response.getMessage());
                }
            }

            // A failed status request shows the error message in a toast and no dialog.
            @Override
            public void onError(Exception error) {
                SingleToast.showShort(error.getMessage());
            }
        });
    }

    /**
     * Sends the record id and the current uid as strings. On success a toast says the request was
     * accepted and can be seen in the profile. Any exception thrown while handling the response is
     * printed and not rethrown.
     */
    public void assentRequest(String id) {
        mMessageModel.agreeBosomFriend(id, String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()), new RxNetClient.ResponseCallback<ServiceResult<Boolean>>() {
            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                try {
                    if (response.isSuccess()) {
                        SingleToast.showShort("已同意，可在个人资料查看!");
                    } else {
                        SingleToast.showShort(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception error) {
                SingleToast.showShort(error.getMessage());

            }
        });
    }

    /**
     * Works like assentRequest but calls rejectBosomFriend and shows a short rejected toast on
     * success.
     */
    public void rejectRequest(String id) {
        mMessageModel.rejectBosomFriend(id, String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()), new RxNetClient.ResponseCallback<ServiceResult<Boolean>>() {
            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                try {
                    if (response.isSuccess()) {
                        SingleToast.showShort("已拒绝!");
                    } else {
                        SingleToast.showShort(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception error) {
                SingleToast.showShort(error.getMessage());
            }
        });
    }

}
