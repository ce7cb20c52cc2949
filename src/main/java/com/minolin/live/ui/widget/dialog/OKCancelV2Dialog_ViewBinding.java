package com.minolin.live.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import o0.b_2;
import o0.c_2;

/**
 * Binds OKCancelV2Dialog's views and sends clicks on both cancel and confirm to the same
 * onViewClicked. That method tells the two apart by the clicked view's id.
 */
public class OKCancelV2Dialog_ViewBinding implements Unbinder {
    private OKCancelV2Dialog target;

    private View cancelView;
    private View confirmView;

    public OKCancelV2Dialog_ViewBinding(final OKCancelV2Dialog target, View source) {
        this.target = target;

        target.ivImg = c_2.c(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTitle = c_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = c_2.c(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = c_2.b(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = c_2.a(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // The view is kept here so unbind can detach its listener. The target's own field is
        // cleared separately.
        cancelView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = c_2.b(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = c_2.a(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OKCancelV2Dialog target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // The listeners are removed through the saved views, because the dialog's fields were
        // already nulled above.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
