package com.minolin.live.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

/**
 * The shared confirm dialog: an optional icon, title and message over cancel and confirm buttons.
 * Callers set what it shows on getInstance(), then show it; a tap on either button closes it and
 * tells the listener. What was set applies to one showing: it is cleared when the dialog closes.
 */
public class OKCancelDialog extends BaseDialogFragment {
    private static OKCancelDialog instance;

    private int icon;
    private String title;
    private String message;
    private String confirmText;
    private ConfirmListener listener;

    public static OKCancelDialog getInstance() {
        if (instance == null) {
            instance = new OKCancelDialog();
        }
        return instance;
    }

    public OKCancelDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public OKCancelDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OKCancelDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public OKCancelDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public OKCancelDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ok_cancel_v2, container, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        if (icon != 0) {
            ivImg.setImageResource(icon);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(message);
        tvContent.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        final ConfirmListener shownListener = listener;
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (shownListener != null) {
                shownListener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (shownListener != null) {
                shownListener.onConfirm();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        icon = 0;
        title = null;
        message = null;
        confirmText = null;
        listener = null;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
