/*
 * Explanation bottom sheet for star travel, opened from RoomTravelMoreDialog; its only behavior is
 * a back icon that dismisses it, and it slides in with bottom_dialog_anim_style.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

/**
 * 直播间-星球旅行疑问明细
 */
public class RoomTravelDoubtDialog extends BaseDialogFragment {

    private ImageView iv_back;

    private void initViews(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * Shows with a null tag, so the sheet cannot be looked up by tag afterwards.
     */
    public void showDialog(FragmentManager fm) {
        this.show(fm, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View root = inflater.inflate(R.layout.dialog_room_travel_doubt_layout, (ViewGroup) window.findViewById(android.R.id.content), false);
        //去掉背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Full width, content height, anchored to the bottom of a transparent window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        setCancelable(true);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
