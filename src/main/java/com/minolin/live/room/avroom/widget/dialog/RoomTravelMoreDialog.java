/*
 * Star travel menu sheet with three rows that open the record, explanation and prize probability
 * dialogs. Each opens as a new bottom sheet stacked on top while this menu stays open underneath,
 * and the back icon closes only the menu. RoomTravelDialog opens it from its help icon.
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
 * 直播间-星球旅行更多弹框
 */
public class RoomTravelMoreDialog extends BaseDialogFragment {

    private View view1, view2,view3;
    private ImageView iv_back;

    private void initViews(View view) {
        view1=view.findViewById(R.id.view1);
        view2=view.findViewById(R.id.view2);
        view3=view.findViewById(R.id.view3);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackClick(v));
        // view1, view2 and view3 map in order to record, explanation and probability; the mapping
        // exists only here, so reordering the layout rows needs matching changes.
        view1.setOnClickListener(v -> onRecordClick(v));
        view2.setOnClickListener(v -> onDoubtClick(v));
        view3.setOnClickListener(v -> onProbabilityClick(v));
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * A new instance is created on each click, so quick repeated taps can stack several copies.
     */
    private void onRecordClick(View v) {
        RoomTravelRecordDialog rtd = new RoomTravelRecordDialog();
        rtd.showDialog(getFragmentManager());
    }

    private void onDoubtClick(View v) {
        RoomTravelDoubtDialog rtd = new RoomTravelDoubtDialog();
        rtd.showDialog(getFragmentManager());
    }

    private void onProbabilityClick(View v) {
        RoomPrizeProbabilityDialog rtd = new RoomPrizeProbabilityDialog();
        rtd.showDialog(getFragmentManager());
    }

    /**
     * Shows with a null tag; callers only need a FragmentManager.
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
        View root = inflater.inflate(R.layout.dialog_room_travelmore_layout, (ViewGroup) window.findViewById(android.R.id.content), false);
        //去掉背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Same window setup as the other travel sheets: transparent, full width, bottom, slide
        // animation.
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
