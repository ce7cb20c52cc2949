/*
 * Wires SelectSexDialog's layout to the dialog. The constructor looks up four views into the
 * dialog's fields and hooks three click targets to its onClickMan, onClickWom and onClickSure
 * methods. unbind reverses all of it. An instance is what ButterKnife.bind returns to the dialog,
 * which calls unbind from onDestroyView.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectSexDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind, which is how a second unbind is
     * detected.
     */
    private SelectSexDialog target;

    /**
     * The click targets are kept only so unbind can remove their listeners.
     */
    private View sexManView;
    private View sexWomView;
    private View sureView;

    public SelectSexDialog_ViewBinding(SelectSexDialog target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the view is absent or of another
        // type, so a layout that drops an id fails at bind time.
        target.mSexManIv = Utils.findRequiredViewAsType(source, R.id.sex_man_iv, "field 'mSexManIv'", ImageView.class);
        target.mSexManTv = Utils.findRequiredViewAsType(source, R.id.sex_man_tv, "field 'mSexManTv'", TextView.class);
        target.mSexWomIv = Utils.findRequiredViewAsType(source, R.id.sex_wom_iv, "field 'mSexWomIv'", ImageView.class);
        target.mSexWomTv = Utils.findRequiredViewAsType(source, R.id.sex_wom_tv, "field 'mSexWomTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sex_man_ll, "method 'onClickMan'");
        sexManView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been reset, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMan(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_wom_ll, "method 'onClickWom'");
        sexWomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWom(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onClickSure'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSure(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSexDialog target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSexManIv = null;
        target.mSexManTv = null;
        target.mSexWomIv = null;
        target.mSexWomTv = null;

        // Listeners are removed because each anonymous listener holds a reference to the target
        // dialog.
        sexManView.setOnClickListener(null);
        sexManView = null;
        sexWomView.setOnClickListener(null);
        sexWomView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
