/*
 * A base for dialog fragments that inflates a subclass layout, binds ButterKnife views to it, and
 * in onStart makes the dialog window full-width, wrap-content height and transparent. The
 * animation and gravity come from overridable hooks. Several methods only forward to others:
 * getContentLayoutId to getLayoutId, getWindowAnimations to getWindowAnimationStyle, and
 * getDialogWindow and getWindow to getWindow2.
 */
package com.minolin.live.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseTransparentDialogFragment extends BaseDialogFragment {
    Unbinder unbinder;

    protected int getContentLayoutId() {
        return getLayoutId();
    }

    /** The layout and window animation under the other names subclasses override. */
    protected int getLayoutId() {
        // A subclass has to override this or getContentLayoutId, because inflating layout id 0
        // fails.
        return 0;
    }

    protected int getWindowAnimationStyle() {
        // An animation style of 0 means the window gets no custom animation.
        return 0;
    }

    protected Window getWindow2() {
        // getDialog returns null before the dialog is created, so callers must handle a null
        // window.
        if (getDialog() != null) {
            return getDialog().getWindow();
        }
        return null;
    }

    protected Window getDialogWindow() {
        return getWindow2();
    }

    protected Window getWindow() {
        return getWindow2();
    }

    protected int getWindowAnimations() {
        return getWindowAnimationStyle();
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's content view is passed only to supply layout params; attachToRoot is false
        // because the fragment attaches the returned view itself.
        View view = inflater.inflate(getContentLayoutId(), (ViewGroup) getDialog().getWindow().findViewById(android.R.id.content), false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared after unbinding so a recreated view binds fresh and the old
        // bindings are released only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        // This is done in onStart because the dialog's window exists by then; the width fills the
        // screen and the height fits the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(getWindowAnimations());
        window.setGravity(getGravity());
    }
}
