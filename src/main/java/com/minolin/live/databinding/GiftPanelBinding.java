/*
 * Binds the views of a gift panel layout rooted in a ConstraintLayout: two RecyclerViews, several
 * TextView buttons and labels, image views, an SVGA animation view and the LinearLayout and
 * RelativeLayout containers around them. bind checks all eighteen required children one by one. It
 * either returns a binding that exposes each child as a public final field, or it throws, naming
 * the first id it could not find. The binding only holds the views and does no inflation or
 * listening of its own, and getRoot hands back the same view that was passed to bind.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public final class GiftPanelBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot, so the root is reached through the ViewBinding
     * contract. It is the same object as the view given to bind.
     */
    private final ConstraintLayout root;
    /**
     * Each field's declared type is also the type the matching view in the layout must have,
     * because the result of each generic lookup is cast to that type when it is assigned.
     */
    public final RecyclerView avatarList;
    public final View bg;
    public final TextView btnRecharge;
    public final TextView btnSend;
    public final ImageView descLayoutCoin;
    public final RelativeLayout flFooter;
    public final RelativeLayout giftNumberLayout;
    public final TextView giftNumberText;
    public final ImageView ivClose;
    public final ImageView ivDownArrow;
    /**
     * Declared as SVGAImageView from the svgaplayer library, so the layout must use that class for
     * iv_first_charge. Any other view class there makes the assignment in bind throw
     * ClassCastException.
     */
    public final SVGAImageView ivFirstCharge;
    public final ImageView ivRule;
    public final LinearLayout llBtnRecharge;
    public final LinearLayout llHeader;
    public final RecyclerView propListView;
    public final RelativeLayout rlAmountLayout;
    public final TextView textGold;
    public final TextView tvGiftAll;
    /**
     * Takes the nineteen views in the same order that bind finds them, root first, and only stores
     * them. It does no checking of its own, so each argument is non-null only because bind tested
     * it before the call.
     */
    private GiftPanelBinding(ConstraintLayout root, RecyclerView avatarList,
                             View bg, TextView btnRecharge, TextView btnSend, ImageView descLayoutCoin,
                             RelativeLayout flFooter, RelativeLayout giftNumberLayout,
                             TextView giftNumberText, ImageView ivClose,
                             ImageView ivDownArrow, SVGAImageView ivFirstCharge, ImageView ivRule,
                             LinearLayout llBtnRecharge, LinearLayout llHeader, RecyclerView propListView,
                             RelativeLayout rlAmountLayout, TextView textGold, TextView tvGiftAll) {
        this.root = root;
        this.avatarList = avatarList;
        this.bg = bg;
        this.btnRecharge = btnRecharge;
        this.btnSend = btnSend;
        this.descLayoutCoin = descLayoutCoin;
        this.flFooter = flFooter;
        this.giftNumberLayout = giftNumberLayout;
        this.giftNumberText = giftNumberText;
        this.ivClose = ivClose;
        this.ivDownArrow = ivDownArrow;
        this.ivFirstCharge = ivFirstCharge;
        this.ivRule = ivRule;
        this.llBtnRecharge = llBtnRecharge;
        this.llHeader = llHeader;
        this.propListView = propListView;
        this.rlAmountLayout = rlAmountLayout;
        this.textGold = textGold;
        this.tvGiftAll = tvGiftAll;
    }
    /**
     * Nests one null check per view, so the constructor is reached only when all eighteen children
     * are present. The order of the lookups decides which id is reported when several are missing.
     */
    public static GiftPanelBinding bind(View view) {
        int id;
        // This is the first lookup, so a layout missing avatar_list fails here before any other id
        // is checked.
        id = R.id.avatar_list;
        RecyclerView avatarList = ViewBindings.findChildViewById(view, id);
        if (avatarList != null) {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(view,id);
            if (bg != null) {
                id = R.id.btn_recharge;
                TextView btnRecharge = ViewBindings.findChildViewById(view, id);
                if (btnRecharge != null) {
                    id = R.id.btn_send;
                    TextView btnSend = ViewBindings.findChildViewById(view, id);
                    if (btnSend != null) {
                        id = R.id.desc_layout_coin;
                        ImageView descLayoutCoin = ViewBindings.findChildViewById(view, id);
                        if (descLayoutCoin != null) {
                            id = R.id.fl_footer;
                            RelativeLayout flFooter = ViewBindings.findChildViewById(view, id);
                            if (flFooter != null) {
                                id = R.id.gift_number_layout;
                                RelativeLayout giftNumberLayout = ViewBindings.findChildViewById(view, id);
                                if (giftNumberLayout != null) {
                                    id = R.id.gift_number_text;
                                    TextView giftNumberText = ViewBindings.findChildViewById(view, id);
                                    if (giftNumberText != null) {
                                        id = R.id.iv_close;
                                        ImageView ivClose = ViewBindings.findChildViewById(view, id);
                                        if (ivClose != null) {
                                            id = R.id.iv_down_arrow;
                                            ImageView ivDownArrow = ViewBindings.findChildViewById(view, id);
                                            if (ivDownArrow != null) {
                                                id = R.id.iv_first_charge;
                                                // The generic result is cast to SVGAImageView at
                                                // this assignment, which is where a wrongly typed
                                                // view would fail rather than at the null check
                                                // below.
                                                SVGAImageView ivFirstCharge = ViewBindings.findChildViewById(view, id);
                                                if (ivFirstCharge != null) {
                                                    id = R.id.iv_rule;
                                                    ImageView ivRule = ViewBindings.findChildViewById(view, id);
                                                    if (ivRule != null) {
                                                        id = R.id.ll_btn_recharge;
                                                        LinearLayout llBtnRecharge = ViewBindings.findChildViewById(view, id);
                                                        if (llBtnRecharge != null) {
                                                            id = R.id.ll_header;
                                                            LinearLayout llHeader = ViewBindings.findChildViewById(view, id);
                                                            if (llHeader != null) {
                                                                id = R.id.prop_list_view;
                                                                // prop_list_view is looked up separately from
                                                                // avatar_list, and both RecyclerViews must exist for
                                                                // the bind to succeed.
                                                                RecyclerView propListView = ViewBindings.findChildViewById(view, id);
                                                                if (propListView != null) {
                                                                    id = R.id.rl_amount_layout;
                                                                    RelativeLayout rlAmountLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (rlAmountLayout != null) {
                                                                        id = R.id.text_gold;
                                                                        TextView textGold = ViewBindings.findChildViewById(view, id);
                                                                        if (textGold != null) {
                                                                            id = R.id.tv_gift_all;
                                                                            TextView tvGiftAll = ViewBindings.findChildViewById(view, id);
                                                                            if (tvGiftAll != null) {
                                                                                // Nineteen arguments are passed in the constructor's
                                                                                // order. The cast throws ClassCastException if the
                                                                                // root passed to bind is not a ConstraintLayout.
                                                                                return new GiftPanelBinding((ConstraintLayout) view, avatarList,
                                                                                        bg, btnRecharge, btnSend, descLayoutCoin,
                                                                                        flFooter, giftNumberLayout, giftNumberText,
                                                                                        ivClose, ivDownArrow, ivFirstCharge, ivRule,
                                                                                        llBtnRecharge, llHeader, propListView,
                                                                                        rlAmountLayout, textGold, tvGiftAll);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first fifteen lookups succeed and rl_amount_layout is absent, id
        // equals R.id.rl_amount_layout here. The exception then names that id, not text_gold or
        // tv_gift_all, which were never looked up.
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind need no throws clause to receive
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
