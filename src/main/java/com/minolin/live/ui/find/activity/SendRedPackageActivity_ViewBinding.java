/*
 * Connects a SendRedPackageActivity to its views. The constructor looks up each view by resource
 * id, stores it in the activity's fields and sends clicks on five views to the activity's single
 * onClick(View) through debouncing listeners. findOptionalViewAsType leaves a field null when the
 * layout lacks that id, while findRequiredView throws. unbind() may run only once: it nulls the
 * activity's fields, removes every click listener this class attached, and throws if called again.
 */
package com.minolin.live.ui.find.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class SendRedPackageActivity_ViewBinding implements Unbinder {
    private SendRedPackageActivity target;
    /**
     * These views are kept only so unbind() can remove the click listeners set on them.
     */
    private View viewRuleClose;
    private View viewRedpackDisplay;
    private View viewRedpackLimit;
    private View viewToRecharge;
    private View viewRule;

    public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // window. Call this after the content view is set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SendRedPackageActivity_ViewBinding(final SendRedPackageActivity target, View source) {
        this.target = target;

        target.tv_send_red_package = Utils.findOptionalViewAsType(source, R.id.tv_send_red_package, "field 'tv_send_red_package'", TextView.class);
        target.tvMyGold = Utils.findOptionalViewAsType(source, R.id.tv_my_gold_num, "field 'tvMyGold'", TextView.class);
        target.etInputGold = Utils.findOptionalViewAsType(source, R.id.et_input_red_package_gold, "field 'etInputGold'", EditText.class);
        target.etInputNum = Utils.findOptionalViewAsType(source, R.id.et_input_red_package, "field 'etInputNum'", EditText.class);
        // One view serves as both a typed field and a click source. castView throws if it is not
        // an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_rule_close, "field 'iv_rule_close' and method 'onClick'");
        target.iv_rule_close = Utils.castView(view, R.id.iv_rule_close, "field 'iv_rule_close'", ImageView.class);
        viewRuleClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Optional fields such as rl_rule and atbTitle may be null afterwards, so code using them
        // must handle that.
        target.rl_rule = Utils.findOptionalViewAsType(source, R.id.rl_rule, "field 'rl_rule'", RelativeLayout.class);
        target.atbTitle = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'atbTitle'", AppToolBar.class);
        view = Utils.findRequiredView(source, R.id.tv_redpack_limit, "field 'tv_redpack_limit' and method 'onClick'");
        target.tv_redpack_limit = Utils.castView(view, R.id.tv_redpack_limit, "field 'tv_redpack_limit'", TextView.class);
        viewRedpackLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redpack_display, "field 'tv_redpack_display' and method 'onClick'");
        target.tv_redpack_display = Utils.castView(view, R.id.tv_redpack_display, "field 'tv_redpack_display'", TextView.class);
        viewRedpackDisplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recharge and rule views are bound only for clicks and get no field on the activity,
        // so unbind() only clears their listeners.
        view = Utils.findRequiredView(source, R.id.ll_to_recharge, "method 'onClick'");
        viewToRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dtv_rule, "method 'onClick'");
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SendRedPackageActivity target = this.target;
        // target is nulled first, so any later unbind() call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_send_red_package = null;
        target.tvMyGold = null;
        target.etInputGold = null;
        target.etInputNum = null;
        target.iv_rule_close = null;
        target.rl_rule = null;
        target.atbTitle = null;
        target.tv_redpack_limit = null;
        target.tv_redpack_display = null;

        // Each anonymous listener holds the activity through target. Removing them stops views
        // that outlive the activity from keeping it reachable.
        viewRuleClose.setOnClickListener(null);
        viewRuleClose = null;
        viewRedpackLimit.setOnClickListener(null);
        viewRedpackLimit = null;
        viewRedpackDisplay.setOnClickListener(null);
        viewRedpackDisplay = null;
        viewToRecharge.setOnClickListener(null);
        viewToRecharge = null;
        viewRule.setOnClickListener(null);
        viewRule = null;
    }
}
