/*
 * A full-screen guide dialog whose text depends on an auth flag and whose buttons report to an
 * optional Callback before closing. newInstance stores the flag in the arguments and onCreate
 * reads it back. onCreateView sets up the window, and onViewCreated applies the auth text and
 * wires three buttons to onClick. setCallback has to be called before a button is pressed, because
 * dismissing clears the callback.
 */
package com.minolin.live.ui.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class HomeGuideDialog extends BaseDialogFragment implements View.OnClickListener {
    private boolean auth;
    private Callback callback;

    /**
     * Any exception from dismiss() is printed and ignored. The callback is dropped in either case
     * so the fragment no longer refers to it.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (callback != null) {
            callback = null;
        }
    }

    public static HomeGuideDialog newInstance(boolean auth) {
        HomeGuideDialog dialog = new HomeGuideDialog();
        Bundle bundle = new Bundle();
        // The key "isAuth" must match the one read in onCreate.
        bundle.putBoolean("isAuth", auth);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The callback runs before dismissSafely, because dismissSafely nulls it.
        if (i == R.id.cancel) {
            if (callback != null) {
                callback.onCancel();
            }
            dismissSafely();
        } else if (i == R.id.confirm || i == R.id.confirm_) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismissSafely();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, auth stays false and the layout's own texts are kept.
        if (bundle != null) {
            auth = bundle.getBoolean("isAuth", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
            // The window fills the screen in both directions; the transparent background lets the
            // layout supply all visible content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            setCancelable(true);
        }
        return inflater.inflate(R.layout.dialog_home_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView msg = view.findViewById(R.id.msg);
        TextView title = view.findViewById(R.id.title);
        LinearLayout buttons = view.findViewById(R.id.buttons);
        TextView videoRule = view.findViewById(R.id.video_rule);
        DrawableTextView cancel = view.findViewById(R.id.cancel);
        DrawableTextView confirm = view.findViewById(R.id.confirm);
        DrawableTextView confirm_ = view.findViewById(R.id.confirm_);
        // When auth is true, the title and message are replaced, the buttons row is hidden and the
        // confirm label is changed.
        if (auth) {
            title.setText("视频指引");
            msg.setText("视频直播开启");
            buttons.setVisibility(View.GONE);
            confirm.setText("确认");
        }
        // Listeners are set whatever the value of auth, so buttons inside the hidden row keep
        // their handlers.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        confirm_.setOnClickListener(this);
    }

    public interface Callback {
        void onCancel();
        void onConfirm();
    }
}
