/*
 * Shows a two-tab dialog at the bottom of the screen, with each tab backed by its own
 * UserGiftRecordListFragment for the current room. Tab 0 creates a list of type 0 and tab 1 a list
 * of type 1. onCreateView inflates and sizes the window, and onViewCreated wires the close icon,
 * labels the tab selector and opens tab 0. showTab switches tabs in one child-fragment transaction
 * by hiding the visible list and showing the selected one, creating it on first use. Lists are
 * found again by tag, so a tab that was already visited keeps its loaded pages when it is shown
 * again.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.framework.util.util.ScreenUtils;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.ui.widget.tabselector.TabSelector;

public class UserGiftRecordDialog extends BaseDialogFragment {

    public static UserGiftRecordDialog newInstance() {
        return new UserGiftRecordDialog();
    }

    /**
     * The tag suffix is the list type, giving one stable tag per tab, e.g.
     * "UserGiftRecordListFragment1" for the second tab.
     */
    private String fragmentTag(int type) {
        return UserGiftRecordListFragment.class.getSimpleName() + type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_user_gift_record, (ViewGroup) window.findViewById(android.R.id.content),
                false);

        Context ctx = getContext();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        int width = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dip2px(ctx, 20);
        // The height follows the width rather than the screen height: a 1020px-wide dialog is
        // round(1020 × 0.96) = round(979.2) = 979px tall.
        int height = Math.round(width * 0.96f);
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_gift_record_close).setOnClickListener(this::close);

        TabSelector selector = view.findViewById(R.id.ts_gift_record_tab);
        selector.setupTabs("\u6536\u793c\u8bb0\u5f55", "\u8d60\u793c\u8bb0\u5f55");
        selector.setOnTabSelectListener(this::showTab);
        // Shows the first tab's list as soon as the view exists, without waiting for a selection
        // event.
        showTab(0);
    }

    private void close(View view) {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved,
        // unlike dismiss.
        dismissAllowingStateLoss();
    }

    private void showTab(int tabIndex) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both lists are looked up, because either may already exist from an earlier switch or
        // from restored state.
        UserGiftRecordListFragment hideFragment1 = (UserGiftRecordListFragment) fm.findFragmentByTag(fragmentTag(0));
        UserGiftRecordListFragment hideFragment2 = (UserGiftRecordListFragment) fm.findFragmentByTag(fragmentTag(1));

        UserGiftRecordListFragment showFragment;
        if (tabIndex == 0) {
            // Hiding rather than removing keeps the other list alive with its data; the isVisible
            // check skips a list that is already hidden.
            if (hideFragment2 != null && hideFragment2.isVisible()) {
                transaction.hide(hideFragment2);
            }
            showFragment = hideFragment1;
            if (showFragment == null) {
                // A new list captures the current room uid once, and later switches reuse that
                // same instance.
                showFragment = UserGiftRecordListFragment.newInstance(0, String.valueOf(AvRoomDataManager.get().getRoomUid()));
                transaction.add(R.id.fragment_container, showFragment, fragmentTag(tabIndex));
            }
            transaction.show(showFragment);
        } else {
            if (hideFragment1 != null && hideFragment1.isVisible()) {
                transaction.hide(hideFragment1);
            }
            showFragment = hideFragment2;
            if (showFragment == null) {
                showFragment = UserGiftRecordListFragment.newInstance(1, String.valueOf(AvRoomDataManager.get().getRoomUid()));
                transaction.add(R.id.fragment_container, showFragment, fragmentTag(tabIndex));
            }
            transaction.show(showFragment);
        }
        // commit runs asynchronously, so the add, hide and show take effect together afterwards.
        transaction.commit();
    }
}
