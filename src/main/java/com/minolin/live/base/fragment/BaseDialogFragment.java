/*
 * A DialogFragment base that keeps a shown flag in step with its lifecycle: resume and showSafely
 * set it, while pause, cancel, destroy and dismiss clear it, and onHiddenChanged mirrors the
 * hidden state. Both show methods commit while allowing state loss, so they can run after state
 * has been saved; show also adds a back stack entry, which showSafely does not. isShowing asks the
 * dialog itself instead of reading the flag.
 */
package com.minolin.live.base.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    protected boolean shown = false;

    public BaseDialogFragment() {
    }

    public void dismiss() {
        try {
            // The flag is cleared before dismissal, so it reads false even if dismissing throws;
            // any exception is only printed, so this method does not throw.
            this.shown = false;
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        this.shown = false;
    }

    public void onDestroy() {
        this.shown = false;
        super.onDestroy();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.shown = !hidden;
    }

    public void onPause() {
        super.onPause();
        this.shown = false;
    }

    public void onResume() {
        super.onResume();
        this.shown = true;
    }

    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(4097);
        // The back stack entry has no name, so Back pops this fragment like any other entry.
        ft.add(this, tag).addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean getShown() {
        return this.shown;
    }

    public void showSafely(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(4097);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        // The flag is set right after commit, before the transaction has actually run.
        this.shown = true;
    }
}
