/*
 * Shows a dialog fragment built around a tip image, whose extra controls depend on an integer mode
 * that showWithMode sets before the fragment is shown. Mode 1 reveals a spinning background image,
 * mode 2 reveals an assistance button and a close button, and any other mode shows the tip image
 * alone. The mode is written to and read back from the saved-instance bundle, so a recreated
 * fragment keeps the same layout. Tapping the tip image or the close button dismisses the dialog,
 * while the assistance button first calls the optional confirm listener and then dismisses.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.ui.home.view.ThrottledClickListener;

import io.reactivex.disposables.Disposable;

public class ImgDialog extends BaseDialogFragment {
    private ImageView ivTips;
    private ImageView ivBg;
    private TextView tvGoAssistance;
    private TextView tvClose;
    private Disposable disposable;
    /**
     * Read only in initView: 1 adds the spinning background, 2 adds the two buttons, and other
     * values leave both hidden.
     */
    private int mode;

    private void initView(View view) {
        ivTips = view.findViewById(R.id.iv_tips);
        ivBg = view.findViewById(R.id.iv_bg);
        tvGoAssistance = view.findViewById(R.id.tv_goAssistance);
        tvClose = view.findViewById(R.id.tv_close);

        // mode is a plain field, so showWithMode must set it before show(). It is kept in the saved
        // state, so a fragment the system recreates keeps its mode.
        if (mode == 1) {
            ivBg.setVisibility(View.VISIBLE);
            // The linear interpolator keeps the rotation at an even speed, and setAnimation
            // attaches it so it runs when the view is next drawn.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.light_bg_rotate_anim);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            ivBg.setAnimation(animation);
        } else if (mode == 2) {
            tvGoAssistance.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
        }
        ivTips.setOnClickListener(view1 -> onCloseClick(view1));
        if (disposable != null) {
            disposable.dispose();
        }

        tvGoAssistance.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The listener runs before dismiss, so the caller reacts while the fragment is
                // still attached; with no listener this button only closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        tvClose.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void showWithMode(FragmentManager fragmentManager, int mode) {
        this.mode = mode;
        show(fragmentManager, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default, so a bundle without the key leaves the mode
            // unchanged.
            mode = savedInstanceState.getInt("mode", mode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflating against the dialog's content view gives the root proper layout params without
        // attaching it; the transparent window background and wrap-content size let the layout's
        // own shape form the visible dialog.
        View view = inflater.inflate(R.layout.dialog_img_style, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commit();
    }
}
