/*
 * Renders a family application message as a card showing the family's cover, title and owner
 * number. For received messages it also shows reject and agree buttons that send the decision to
 * the server. Binding reads FamilyApplyAttachment. Each button calls auditApply with status 0 or 1
 * and the family id, and the server's reply is shown as a long toast.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.core.im.custom.bean.FamilyApplyAttachment;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class MsgViewHolderFamilyApply extends MsgViewHolderBase {

    private ImageView ivCover;
    private TextView tvFamilyName;
    private TextView tvId;

    private TextView btnReject;

    private TextView btnAgree;
    private View line;
    private View llBtn;

    public MsgViewHolderFamilyApply(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_family_apply;
    }

    @Override
    protected void inflateContentView() {
        ivCover = findViewById(R.id.iv_cover);
        tvFamilyName = findViewById(R.id.tv_family_name);
        tvId = findViewById(R.id.tv_id);
        btnReject = findViewById(R.id.btn_reject);
        btnAgree = findViewById(R.id.btn_agree);
        line = findViewById(R.id.line);
        llBtn = findViewById(R.id.ll_btn);
    }

    @Override
    protected void bindContentView() {
        // If ivCover was not found, the content views are treated as unavailable and nothing is
        // bound.
        if (ivCover == null) {
            return;
        }
        // The divider and buttons show only for received messages, and are hidden again for a sent
        // one, as the holder may have shown a received one before.
        if (isReceivedMessage()) {
            // Only the recipient of the application gets the buttons. The sent branch hides them
            // again because recycled holders may have shown them before.
            line.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
        }
        // The adapter must send only messages carrying a FamilyApplyAttachment here, because the
        // cast fails on any other attachment type.
        FamilyApplyAttachment hongbaoAttachment = (FamilyApplyAttachment) message.getAttachment();
        if (hongbaoAttachment == null) {
            return;
        }

        // A family id of zero or less stops binding after the visibility step, before any text or
        // listener is set.
        if (hongbaoAttachment.getFamilyId() <= 0) {
            return;
        }

        // The cover is requested at a fixed size of 120 by 120.
        ImageLoader.loadImageSized(hongbaoAttachment.getFrontCover(), ivCover, 120, 120);
        // Concatenating with an empty string turns the title into text, so a null title shows as
        // the word null.
        tvFamilyName.setText("" + hongbaoAttachment.getFamilyTitle());
        tvId.setText("ID:" + hongbaoAttachment.getFamilyOwnerAppNoStr());
        // The listeners are replaced on every bind, so each one captures the family id of the
        // message now shown. 0 means reject and 1 means agree.
        btnReject.setOnClickListener(v -> auditApply(0, hongbaoAttachment.getFamilyId()));
        btnAgree.setOnClickListener(v -> auditApply(1, hongbaoAttachment.getFamilyId()));


    }

    /**
     * The request also carries the message sender's account, so the server receives the decision
     * together with who sent the application. Errors are only printed, with no feedback to the
     * user.
     */
    private void auditApply(int status, long uitUid) {
        FamilyModel.getInstance().auditApplyFamily(status, uitUid, message.getFromAccount(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                // A code of 200 counts as success and shows a fixed success string. Any other code
                // shows the server's message field.
                if (json.readInt("code") == 200) {
                    SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.success));
                } else {
                    SingleToast.showLong(json.readString("message"));

                }
            }
        });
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
