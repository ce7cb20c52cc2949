/*
 * Wires clicks on each child declared in the layout to selectTab, which updates the selected look
 * of every MainTab child and reports a new index to the listener. setMsgNum lazily adds an unread
 * badge to the child at MESSAGE_TAB when that child is a FrameLayout. applyTheme sets themed text
 * colours and loads per-tab icons with Glide. The child order in the layout must match the rows of
 * the icon table and MESSAGE_TAB.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minolin.core.initial.InitModel;
import com.minolin.core.initial.ThemeInfo;

import java.util.function.Consumer;

/**
 * The main screen's bottom bar: the MainTab children its layout declares (home, explore, messages,
 * me). A tap selects the tab, which tells the listener; the messages tab carries the unread count.
 */
public class MainTabLayout extends LinearLayout {

    /**
     * This is the child index of the messages tab; setMsgNum does nothing unless that child exists
     * and is a FrameLayout.
     */
    private static final int MESSAGE_TAB = 2;

    private TabClickListener listener;
    private TextView msgNumView;
    /**
     * The value is -1 before any selection, so the first selectTab call reaches the listener, even
     * for index 0.
     */
    private int selected = -1;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // A copy of i is made because the lambda cannot capture the changing loop variable.
            int index = i;
            getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    /** Marks the tab at index selected and the others not, and tells the listener to show it unless it is shown already. */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MainTab) {
                ((MainTab) child).updateSelected(i == index);
            }
        }
        // With no listener set, selected is not updated, so selecting the same index after a
        // listener is attached still notifies it.
        if (listener != null && index != selected) {
            selected = index;
            listener.onTabSelected(index);
        }
    }

    /** Shows the unread count on the messages tab, "99+" above 99; 0 or less hides it. */
    public void setMsgNum(int num) {
        if (getChildCount() <= MESSAGE_TAB || !(getChildAt(MESSAGE_TAB) instanceof FrameLayout)) {
            return;
        }
        // The badge is created once and reused; later calls only change its text and visibility.
        if (msgNumView == null) {
            msgNumView = new TextView(getContext());
            msgNumView.setTextSize(10);
            msgNumView.setTextColor(0xFFFFFFFF);
            msgNumView.setBackgroundColor(0xFFFF3A3A);
            msgNumView.setGravity(Gravity.CENTER);
            ((FrameLayout) getChildAt(MESSAGE_TAB)).addView(msgNumView,
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        msgNumView.setVisibility(num > 0 ? VISIBLE : GONE);
        // Example: 150 shows "99+", 7 shows "7", and 0 hides the badge.
        msgNumView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /** Applies the server theme (InitModel's themeInfo): the tabs' text colours and icons. */
    public void applyTheme() {
        ThemeInfo theme = InitModel.get().themeInfo;
        if (theme == null) {
            return;
        }
        // Row i holds tab i's unchecked icon, then its checked one, in the order home, explore,
        // messages, me.
        String[][] icons = {
                {theme.getHomeUncheckIcon(), theme.getHomeCheckIcon()},
                {theme.getDiscoveryUnCheckIcon(), theme.getDiscoveryCheckIcon()},
                {theme.getMsgUncheckIcon(), theme.getMsgCheckIcon()},
                {theme.getMeUncheckIcon(), theme.getMeCheckIcon()}};
        // The loop stops after four tabs. Non-MainTab children are skipped but keep their index,
        // so the rows stay aligned with child positions.
        for (int i = 0; i < getChildCount() && i < icons.length; i++) {
            if (!(getChildAt(i) instanceof MainTab)) {
                continue;
            }
            MainTab tab = (MainTab) getChildAt(i);
            // An empty colour leaves the tab's current colour in place.
            if (!TextUtils.isEmpty(theme.getBottomTabUncheckColor())) {
                tab.setTabTextColor(theme.getBottomTabUncheckColor());
            }
            if (!TextUtils.isEmpty(theme.getBottomTabCheckColor())) {
                tab.setTabTextSelectColor(theme.getBottomTabCheckColor());
            }
            loadIcon(icons[i][0], tab::setTabIconDrawable);
            loadIcon(icons[i][1], tab::setTabIconSelectDrawable);
        }
    }

    private void loadIcon(String url, Consumer<Drawable> into) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(this) ties the load to this view's lifecycle. A CustomTarget hands the
        // drawable to the tab's setter rather than to an ImageView.
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                into.accept(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public interface TabClickListener {
        /**
         * position is the child index passed to selectTab.
         */
        void onTabSelected(int position);
    }
}
