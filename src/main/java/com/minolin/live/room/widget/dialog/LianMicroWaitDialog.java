/*
 * Bottom sheet shown while the user's mic link application is pending, with the logged-in user's
 * avatar, the requested link type and a cancel button. newInstance stores the status in the
 * arguments and the listener in a field. onCreate restores the status and onCreateView styles and
 * inflates the window. onViewCreated fills the views and routes the cancel click to the listener.
 */
package com.minolin.live.room.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.room.bean.LianMicroStatusInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.ImageLoader;

public class LianMicroWaitDialog extends BaseDialogFragment {

    private LianMicroStatusInfo statusInfo;
    /**
     * Same listener type as the apply dialog; only onCancel is called here, and the field is
     * cleared in onDestroyView.
     */
    private LianMicroStatusDialog.OnActionListener listener;

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static LianMicroWaitDialog newInstance(LianMicroStatusInfo statusInfo, LianMicroStatusDialog.OnActionListener action) {
        LianMicroWaitDialog dialog = new LianMicroWaitDialog();
        Bundle args = new Bundle();
        args.putSerializable("status_info", statusInfo);
        dialog.setArguments(args);
        dialog.setListener(action);
        return dialog;
    }

    public void setListener(LianMicroStatusDialog.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            statusInfo = (LianMicroStatusInfo) args.getSerializable("status_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        //设置背景色与动画
        View view = inflater.inflate(R.layout.dialog_lian_micro_wait, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropped when the view goes, so the dialog stops holding the caller's listener;
        // onCancelClick already tolerates null.
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_room_lian_micro_cancel).setOnClickListener(this::onCancelClick);
        // The avatar comes from the cached login user; if no user is cached, the image view keeps
        // its layout default.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            ImageLoader.loadAvatar(getContext(), userInfo.getAvatar(), (ImageView) view.findViewById(R.id.iv_room_lian_micro_avatar), true);
        }
        // isAudioMicroType picks the wording: true gives 语音连麦申请中, false gives 视频连麦申请中; with no
        // status the layout text stays.
        if (statusInfo != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(String.format("%s连麦申请中", statusInfo.isAudioMicroType() ? "语音" : "视频"));
        }
    }
}
