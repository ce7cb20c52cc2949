/*
 * Declares shared view fields for a data-binding dialog layout, while ViewDataBinding supplies the
 * binding machinery. A subclass constructor passes its binding component, root and local field
 * count up to the superclass and hands over each child view, which is stored once in a final
 * field.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so only a subclass can be created; it carries views but none of the update logic,
 * which ViewDataBinding declares abstract and leaves to subclasses.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final EditText etInput;
    public final RecyclerView giftList;
    public final ImageView ivAvatar;
    public final ImageView ivBack;
    public final ImageView ivBadge;
    public final ImageView ivClose;
    public final ImageView ivCoin;
    public final ImageView ivGift;
    public final ImageView ivSend;
    public final LinearLayout llFooter;
    public final LinearLayout llHeader;
    public final RelativeLayout rlContent;
    /**
     * Not set by the constructor, so it stays null until other code assigns it; being protected,
     * subclasses can read it when wiring clicks.
     */
    protected View.OnClickListener clickListener;

    public final TextView tvConfirm;
    public final TextView tvTips;
    public final TextView tvTitle;
    public final View spaceView;
    /**
     * The parameter order differs from the field declaration order; each argument is assigned by
     * name, so callers must follow this parameter list, not the field list.
     */
    protected BaseDialogBinding(
            @NonNull final Object _bindingComponent,
            @NonNull final View root,
            final int localFieldCount,
            @NonNull final ImageView ivBack,
            @NonNull final ConstraintLayout container,
            @NonNull final ImageView ivAvatar,
            @NonNull final TextView tvTitle,
            @NonNull final LinearLayout llHeader,
            @NonNull final ImageView ivCoin,
            @NonNull final ImageView ivBadge,
            @NonNull final ImageView ivGift,
            @NonNull final RecyclerView giftList,
            @NonNull final ImageView ivClose,
            @NonNull final EditText etInput,
            @NonNull final ImageView ivSend,
            @NonNull final LinearLayout llFooter,
            @NonNull final RelativeLayout rlContent,
            @NonNull final View spaceView,
            @NonNull final TextView tvTips,
            @NonNull final TextView tvConfirm
            ) {
        // Must run first, as Java requires; localFieldCount tells ViewDataBinding how many
        // observable local fields to track for change callbacks.
        super(_bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.container = container;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
        this.llHeader = llHeader;
        this.ivCoin = ivCoin;
        this.ivBadge = ivBadge;
        this.ivGift = ivGift;
        this.giftList = giftList;
        this.ivClose = ivClose;
        this.etInput = etInput;
        this.ivSend = ivSend;
        this.llFooter = llFooter;
        this.rlContent = rlContent;
        this.spaceView = spaceView;
        this.tvTips = tvTips;
        this.tvConfirm = tvConfirm;

    }
}
