/*
 * Bottom sheet that lets the user apply to join the mic by video or by audio, and shows how many
 * applications are pending. newInstance puts the status object into the arguments Bundle and
 * stores the listener directly. onCreate reads the status back. onCreateView then styles the
 * window, inflates the layout and, through bindViews, wires both buttons to the shared listener.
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
import android.widget.TextView;

import com.minolin.core.room.bean.LianMicroStatusInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

import java.util.Locale;

/**
 * 申请连麦
 */
public class LianMicroApplyDialog extends BaseDialogFragment {

    private LianMicroStatusInfo statusInfo;
    /**
     * Kept only in this field, not in the arguments, and cleared in onDestroyView; both click
     * handlers check it for null before calling.
     */
    private LianMicroStatusDialog.OnActionListener listener;

    /**
     * Runs from onCreateView, after onCreate has restored statusInfo; the count line formats
     * getConnectNum with the default locale, so a count of 3 reads 当前申请:3.
     */
    private void bindViews(View root) {
        root.findViewById(R.id.btn_room_lian_micro_video).setOnClickListener(this::onVideoClick);
        root.findViewById(R.id.btn_room_lian_micro_audio).setOnClickListener(this::onAudioClick);
        ((TextView) root.findViewById(R.id.tv_room_lian_micro_online_num))
                .setText(String.format(Locale.getDefault(), "当前申请:%d", statusInfo.getConnectNum()));
    }

    private void onVideoClick(View view) {
        if (listener != null) {
            listener.onApplyVideo();
        }
    }

    private void onAudioClick(View view) {
        if (listener != null) {
            listener.onApplyAudio();
        }
    }

    public static LianMicroApplyDialog newInstance(LianMicroStatusInfo statusInfo, LianMicroStatusDialog.OnActionListener action) {
        LianMicroApplyDialog dialog = new LianMicroApplyDialog();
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
        View view = inflater.inflate(R.layout.dialog_lian_micro_apply, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Full width and content height, with a transparent background, so only the inflated
        // layout shows at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        listener = null;
        super.onDestroyView();
    }
}
