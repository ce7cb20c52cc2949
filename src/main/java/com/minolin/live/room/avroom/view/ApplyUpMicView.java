/*
 * A room button for mic-up requests whose look and click action depend on the viewer's role.
 * Owners and admins get an apply-styled button with a pending-count badge, and a click opens the
 * review dialog. Other users either open the apply dialog or cancel their pending request through
 * RoomMicModel. updateState sets the look from the current RoomInfo when the view is shown, and
 * onApplyInfoChanged patches the badge and label from ApplyInfo updates while the view is visible.
 */
package com.minolin.live.room.avroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.ApplyInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.dialog.RoomApplyUpMicDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomMicApplyDialog;
import com.minolin.live.room.model.RoomMicModel;

public class ApplyUpMicView extends FrameLayout {
    private TextView yellowDot;
    private TextView label;
    private ImageView icon;
    private View applyButton;
    private ViewGroup container;

    /**
     * Used only to send cancel requests. Their reply goes to CancelApplyCallback, which shows a
     * toast but does not restyle this view.
     */
    private RoomMicModel applyModel = new RoomMicModel();

    public ApplyUpMicView(Context context) {
        super(context);
        initView(context);
    }

    public ApplyUpMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ApplyUpMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true returns this view itself, so container is this
        // FrameLayout and the lookups below search its inflated children.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.apply_upmic_view, this, true);
        applyButton = container.findViewById(R.id.ll_apply);
        icon = container.findViewById(R.id.ic_apply);
        label = container.findViewById(R.id.tv_apply);
        yellowDot = container.findViewById(R.id.yellow_dot);

        // The constructor's context is captured so that the dialogs are shown from it.
        applyButton.setOnClickListener(v -> onApplyClick(context,v));
    }

    private void onApplyClick(Context context, View v) {
        // With no RoomInfo loaded, a click does nothing.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null){
            if (AvRoomDataManager.get().isRoomOwnerOrAdmin()){
                RoomApplyUpMicDialog.Companion.show(context);
            } else {
                // For ordinary users the hasApplyMic flag picks between cancelling and applying.
                // The label is not changed here; it changes when updateState or onApplyInfoChanged
                // runs.
                if (roomInfo.isHasApplyMic()){
                    applyModel.applyUpMic(roomInfo.getRoomId(),"cancel",new CancelApplyCallback(this));
                } else {
                    RoomMicApplyDialog.Launcher.show(context);
                }
            }
        }
    }


    public void updateState(boolean show){
        if (show){
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null){
                if (AvRoomDataManager.get().isRoomOwnerOrAdmin()){
                    // 待审内容
                    label.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.apply));
                    applyButton.setBackgroundResource(R.drawable.bg_apply);
                    icon.setImageResource(R.drawable.ic_apply);
                    // The badge caps at "99+": 150 pending shows "99+", 5 shows "5", and 0 hides
                    // the dot on the next line.
                    yellowDot.setText(roomInfo.getTotalApplyNum() > 99 ? "99+" : roomInfo.getTotalApplyNum() + "");
                    yellowDot.setVisibility(roomInfo.getTotalApplyNum() > 0 ? VISIBLE : GONE);

                } else {
                    if (roomInfo.isHasApplyMic()){
                        // 用户状态
                        label.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));
                        applyButton.setBackgroundResource(R.drawable.bg_cancel_apply);
                        icon.setImageResource(R.drawable.ic_cancel_apply);
                        yellowDot.setVisibility(GONE);
                    } else {
                        // 申请上麦内容
                        label.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.apply));
                        applyButton.setBackgroundResource(R.drawable.bg_apply);
                        icon.setImageResource(R.drawable.ic_apply);
                        yellowDot.setVisibility(GONE);
                    }
                }
            }
            // The view becomes visible even when RoomInfo is null, keeping whatever look it had
            // before.
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }

    }

    public void onApplyInfoChanged(ApplyInfo info) {
        if (info == null) return;
        // Updates are ignored while the view is hidden; the next updateState(true) rebuilds the
        // look from RoomInfo.
        if (getVisibility() == VISIBLE){
            if (AvRoomDataManager.get().isRoomOwnerOrAdmin()){
                // 待审内容
                yellowDot.setText(info.getTotalApplyNum() > 99 ? "99+" : info.getTotalApplyNum() + "");
                yellowDot.setVisibility(info.getTotalApplyNum() > 0 ? VISIBLE : GONE);

            }else{
                yellowDot.setVisibility(GONE);
            }

            // Label and icon change only when the update concerns the current user. Oper type
            // "apply" switches to the cancel look, and any other type switches back to the apply
            // look.
            if (info.getApplyUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                if ("apply".equals(info.getOperType())){
                    // 已申请上麦
                    label.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel));
                    applyButton.setBackgroundResource(R.drawable.bg_cancel_apply);
                    icon.setImageResource(R.drawable.ic_cancel_apply);
                } else {
                    label.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.apply));
                    applyButton.setBackgroundResource(R.drawable.bg_apply);
                    icon.setImageResource(R.drawable.ic_apply);
                }
            }

        }
    }
}
