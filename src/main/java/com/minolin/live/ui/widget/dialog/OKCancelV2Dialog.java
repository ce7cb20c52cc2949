package com.minolin.live.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

/**
 * A confirm dialog: an optional icon, title and message over cancel and confirm buttons. Callers
 * set what it shows, then show it; a tap on either button closes it and tells the listener. What
 * was set applies to one showing: it is cleared when the dialog closes.
 */
public class OKCancelV2Dialog extends BaseDialogFragment {
    ImageView ivImg;
    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;

    private int icon;
    private String title;
    private String message;
    private String confirmText;
    private ConfirmListener listener;
    private ConfirmListener shownListener;
    private Unbinder unbinder;

    public OKCancelV2Dialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public OKCancelV2Dialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OKCancelV2Dialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public OKCancelV2Dialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public OKCancelV2Dialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ok_cancel_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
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
        shownListener = listener;
        return view;
    }

    /** Both buttons close the dialog, then tell the listener which one was tapped. */
    void onViewClicked(View view) {
        ConfirmListener clicked = shownListener;
        dismiss();
        if (clicked == null) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            clicked.onConfirm();
        } else {
            clicked.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        icon = 0;
        title = null;
        message = null;
        confirmText = null;
        listener = null;
        shownListener = null;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
