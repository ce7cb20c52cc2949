/*
 * Binds the views of a NewGiftDialog layout into the dialog's fields, in the Butterknife style,
 * and routes six views' clicks to the dialog's single onClick. The constructor looks up each view
 * by id under a root view and assigns it to the target. Clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind reverses the work by
 * nulling every bound target field and every listener, and it may run only once per binding.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.CpExpView;
import com.minolin.live.ui.widget.GamifyExpView;
import com.minolin.live.ui.widget.LevelExpView;

public class NewGiftDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there depends on this to reject a second call.
     */
    private NewGiftDialog target;

    /**
     * Uses the dialog window's decor view as the lookup root, so the dialog's layout must already
     * be set; otherwise the required lookups below find nothing and throw.
     */
    public NewGiftDialog_ViewBinding(NewGiftDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView/findRequiredViewAsType call throws if the id is absent under source or
     * the view has the wrong type, so a layout change that drops or retypes one of these ids fails
     * here at bind time.
     */
    public NewGiftDialog_ViewBinding(NewGiftDialog target, View source) {
        this.target = target;

        target.avatarList = Utils.findRequiredViewAsType(source, R.id.avatar_list, "field 'avatarList'", RecyclerView.class);
        target.tvAllInRoomTips = Utils.findRequiredViewAsType(source, R.id.select_all_tips, "field 'tvAllInRoomTips'", TextView.class);
        target.goldText = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'goldText'", TextView.class);
        target.giftNumberText = Utils.findRequiredViewAsType(source, R.id.gift_number_text, "field 'giftNumberText'", TextView.class);
        // Stored in a binding field as well as on the target, because unbind needs the view to
        // clear its listener after the target field has been nulled.
        giftNumLayoutView = Utils.findRequiredView(source, R.id.gift_number_layout, "field 'giftNumLayout' and method 'onClick'");
        target.giftNumLayout = giftNumLayoutView;
        // DebouncingOnClickListener drops a second click that arrives before its reset runs, so a
        // quick double tap reaches onClick only once; every wired view calls the same
        // target.onClick, which must tell them apart by view id.
        giftNumLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        tvGiftAllView = Utils.findRequiredView(source, R.id.tv_gift_all, "field 'tvGiftAll' and method 'onClick'");
        // Found as a plain View first so the listener can be attached, then cast and type-checked
        // for the TextView field.
        target.tvGiftAll = Utils.castView(tvGiftAllView, R.id.tv_gift_all, "field 'tvGiftAll'", TextView.class);
        tvGiftAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gift_dialog_amount_layout = Utils.findRequiredViewAsType(source, R.id.gift_dialog_amount_layout, "field 'gift_dialog_amount_layout'", RelativeLayout.class);
        target.rl_dialog_bottom_gift = Utils.findRequiredViewAsType(source, R.id.rl_dialog_bottom_gift, "field 'rl_dialog_bottom_gift'", RelativeLayout.class);
        target.ll_dialog_gift_layout = Utils.findRequiredViewAsType(source, R.id.ll_dialog_gift_layout, "field 'll_dialog_gift_layout'", LinearLayout.class);
        target.rgIndex = Utils.findRequiredViewAsType(source, R.id.rg_gift_indicator, "field 'rgIndex'", RadioGroup.class);
        target.rbGiftTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_tab, "field 'rbGiftTab'", RadioButton.class);
        target.rbGamifyTab= Utils.findRequiredViewAsType(source, R.id.rb_gamify_tab, "field 'rbGamifyTab'", RadioButton.class);
        target.rbLuckyGiftTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_random_box, "field 'rbLuckyGiftTab'", RadioButton.class);
        target.rbMultipleGift = Utils.findRequiredViewAsType(source, R.id.rb_multiple_gift, "field 'rbMultipleGift'", RadioButton.class);
        target.rbCountryTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_country, "field 'rbCountryTab'", RadioButton.class);
        target.rbGiftPackTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_pack_tab, "field 'rbGiftPackTab'", RadioButton.class);
        target.rbGiftCustomized = Utils.findRequiredViewAsType(source, R.id.rb_gift_customized, "field 'rbGiftCustomized'", RadioButton.class);
        target.rbGiftCP = Utils.findRequiredViewAsType(source, R.id.rb_gift_cp, "field 'rbGiftCP'", RadioButton.class);
        target.rbGiftVip = Utils.findRequiredViewAsType(source, R.id.rb_gift_vip, "field 'rbGiftVip'", RadioButton.class);
        target.ivGiftBadge = Utils.findRequiredViewAsType(source, R.id.iv_gift_badge, "field 'ivGiftBadge'", ImageView.class);
        clLuckyGiftTipsView = Utils.findRequiredView(source, R.id.cl_lucky_gift_tips, "field 'clLuckyGiftTips' and method 'onClick'");
        target.clLuckyGiftTips = clLuckyGiftTipsView;
        clLuckyGiftTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvLuckyGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_lucky_gift_tips, "field 'tvLuckyGiftTips'", TextView.class);
        target.tvPoolGold = Utils.findRequiredViewAsType(source, R.id.tv_pool_gold, "field 'tvPoolGold'", TextView.class);
        ivFirstChargeView = Utils.findRequiredView(source, R.id.iv_first_charge, "field 'ivFirstCharge' and method 'onClick'");
        // Same pattern as tvGiftAll, but cast to SVGAImageView for the target field.
        target.ivFirstCharge = Utils.castView(ivFirstChargeView, R.id.iv_first_charge, "field 'ivFirstCharge'", SVGAImageView.class);
        ivFirstChargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.levelExpView = Utils.findRequiredViewAsType(source, R.id.level_exp_view, "field 'levelExpView'", LevelExpView.class);
        target.cpExpView = Utils.findRequiredViewAsType(source, R.id.cp_exp_view, "field 'cpExpView'", CpExpView.class);
        target.gamifyExpView = Utils.findRequiredViewAsType(source, R.id.gamify_exp_view, "field 'gamifyExpView'", GamifyExpView.class);
        // The recharge and send buttons are not stored on the target; only their click listeners
        // are bound, so the view references live solely in this binding.
        llBtnRechargeView = Utils.findRequiredView(source, R.id.ll_btn_recharge, "method 'onClick'");
        llBtnRechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        btnSendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        btnSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewGiftDialog target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's view fields keeps it from holding views after unbinding; any later
        // use of these fields in the dialog will hit null.
        target.avatarList = null;
        target.tvAllInRoomTips = null;
        target.goldText = null;
        target.giftNumberText = null;
        target.giftNumLayout = null;
        target.mViewPager = null;
        target.tvGiftAll = null;
        target.gift_dialog_amount_layout = null;
        target.rl_dialog_bottom_gift = null;
        target.ll_dialog_gift_layout = null;
        target.rgIndex = null;
        target.rbGiftTab = null;
        target.rbGamifyTab = null;
        target.rbLuckyGiftTab = null;
        target.rbMultipleGift = null;
        target.rbCountryTab = null;
        target.rbGiftPackTab = null;
        target.rbGiftCustomized = null;
        target.rbGiftCP = null;
        target.rbGiftVip = null;
        target.ivGiftBadge = null;
        target.clLuckyGiftTips = null;
        target.tvTimes = null;
        target.tvLuckyGiftTips = null;
        target.tvPoolGold = null;
        target.ivFirstCharge = null;
        target.levelExpView = null;
        target.cpExpView = null;
        target.gamifyExpView = null;

        // Detaching listeners drops the anonymous listeners' references to the target, so the
        // views no longer keep the dialog reachable through them.
        giftNumLayoutView.setOnClickListener(null);
        giftNumLayoutView = null;
        tvGiftAllView.setOnClickListener(null);
        tvGiftAllView = null;
        clLuckyGiftTipsView.setOnClickListener(null);
        clLuckyGiftTipsView = null;
        ivFirstChargeView.setOnClickListener(null);
        ivFirstChargeView = null;
        llBtnRechargeView.setOnClickListener(null);
        llBtnRechargeView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }

    /**
     * Held only between construction and unbind; they are the views whose listeners must be
     * cleared.
     */
    private View giftNumLayoutView;
    private View tvGiftAllView;
    private View clLuckyGiftTipsView;
    private View ivFirstChargeView;
    private View llBtnRechargeView;
    private View btnSendView;
}
