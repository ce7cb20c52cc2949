package com.minolin.live.room.avroom.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.live.R;

/**
 * The room's main page: the mic seats (below the top bars) and the gift bar (at the bottom end side, above the
 * toolbar) in a panel over the public chat. The panel is a drawer: the room screen slides it sideways with the finger (slideTo), lets it run out of
 * the screen (animateTo, expandPanel) so the chat has the page, or brings it back (restorePanel).
 * The chat zoom view shows as the panel leaves. Offsets grow towards the layout's end side (the
 * left in Arabic, where they are negative).
 */
public class NormalRoomFragment extends Fragment {
    private View topView;
    private View publicChatView;
    private View chatZoomView;
    private View backgroundView;
    private ConstraintLayout panel;
    private ValueAnimator slideAnimator;
    private float slideTarget;
    private float slideOffset;

    public static NormalRoomFragment newInstance() {
        return new NormalRoomFragment();
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setPublicChatView(View publicChatView) {
        this.publicChatView = publicChatView;
    }

    public void setChatZoomView(View chatZoomView) {
        this.chatZoomView = chatZoomView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    /** Adds a view handed in from elsewhere, taking it from its old parent first. */
    static void addDetached(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (child == null) return;
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        addDetached(root, backgroundView, new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addDetached(root, chatZoomView, new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel = new ConstraintLayout(inflater.getContext());
        ConstraintLayout.LayoutParams seats = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seats.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        seats.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_112);
        addDetached(panel, topView, seats);
        // The room's base fragment moves the sidebar up and down by its ConstraintLayout params (the mic apply entry).
        ConstraintLayout.LayoutParams sidebar = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sidebar.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        sidebar.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        sidebar.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_80);
        addDetached(panel, publicChatView, sidebar);
        root.addView(panel, new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slideTo(slideOffset);
        return root;
    }

    public float getSlideOffset() {
        return slideOffset;
    }

    public void slideTo(float offset) {
        slideOffset = offset;
        if (panel != null) {
            panel.setTranslationX(offset);
        }
        if (chatZoomView != null) {
            chatZoomView.setAlpha(Math.min(1f, Math.abs(offset) / Math.max(1, ScreenUtils.getScreenWidth())));
        }
    }

    public void animateTo(float offset) {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideTarget = offset;
        slideAnimator = ValueAnimator.ofFloat(slideOffset, offset).setDuration(250);
        slideAnimator.addUpdateListener(animation -> slideTo((float) animation.getAnimatedValue()));
        slideAnimator.start();
    }

    /** The panel leaves the screen; a slide already running there finishes on its own. */
    public void expandPanel() {
        boolean rtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(requireContext()), Constants.LANG_AR);
        float target = ScreenUtils.getScreenWidth() * (rtl ? -1 : 1);
        if (slideAnimator != null && slideAnimator.isRunning()) {
            if (slideTarget == target) return;
            slideAnimator.cancel();
        }
        slideTo(target);
    }

    public void restorePanel() {
        animateTo(0f);
    }

    @Override
    public void onDestroyView() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        super.onDestroyView();
    }
}
