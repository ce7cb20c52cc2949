/*
 * Centered dialog that lets the user pick one of two sexes, each shown as an icon and a label, and
 * reports the choice when confirmed. The current value comes from the "sex" argument and is
 * displayed once the view exists. Tapping an option stores 1 or 2 in the sex field and recolors
 * both options. The confirm button passes that field to the listener and closes the dialog. The
 * listener is resolved in onAttach from the parent fragment first, else from the host context.
 */
package com.minolin.live.ui.me.user.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class SelectSexDialog extends BaseDialogFragment {

    @BindView(R.id.sex_man_iv)
    ImageView mSexManIv;
    @BindView(R.id.sex_man_tv)
    TextView mSexManTv;
    @BindView(R.id.sex_wom_iv)
    ImageView mSexWomIv;
    @BindView(R.id.sex_wom_tv)
    TextView mSexWomTv;

    private Unbinder unbinder;
    /**
     * Last chosen value: 0 until an option is tapped or a positive "sex" argument is read; the two
     * options set 1 and 2.
     */
    private int sex = 0;
    private OnSexSelectedListener listener;

    /**
     * Shows exactly one option as selected: 1 highlights the first option and grays the second,
     * while any other value, such as 2 or 3, highlights the second.
     */
    private void updateSexView(int sex) {
        if (sex == 1) {
            this.mSexManIv.setImageResource(R.mipmap.icon_sex_man_pressed);
            this.mSexManTv.setTextColor(getResources().getColor(R.color.color_383950));
            this.mSexWomIv.setImageResource(R.mipmap.icon_sex_wom_normal);
            this.mSexWomTv.setTextColor(getResources().getColor(R.color.color_A8A8A8));
        } else {
            this.mSexManIv.setImageResource(R.mipmap.icon_sex_man_normal);
            this.mSexManTv.setTextColor(getResources().getColor(R.color.color_A8A8A8));
            this.mSexWomIv.setImageResource(R.mipmap.icon_sex_wom_pressed);
            this.mSexWomTv.setTextColor(getResources().getColor(R.color.color_383950));
        }
    }

    @OnClick(R.id.sex_man_ll)
    void onClickMan(View v) {
        sex = 1;
        updateSexView(1);
    }

    @OnClick(R.id.sex_wom_ll)
    void onClickWom(View v) {
        sex = 2;
        updateSexView(2);
    }

    @OnClick(R.id.sure_btn)
    void onClickSure(View v) {
        if (this.listener != null) {
            // The first value passed is the confirm button's view id, not an option id; if nothing
            // was picked and no argument was given, sex is still 0 here.
            this.listener.onSexSelected(v.getId(), sex);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window win = getDialog().getWindow();
        // Inflating against the window's content view gives the root its layout params without
        // attaching it; the dialog attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.dialog_select_sex, (ViewGroup) win.findViewById(Window.ID_ANDROID_CONTENT), false);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent window background, so only the layout's own background shows around
        // its edges.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setGravity(Gravity.CENTER);
        // Binding must follow inflation and come before onViewCreated, which writes to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the interface wins over the host activity; if neither
        // does, the listener stays null and confirm only dismisses.
        if (getParentFragment() instanceof OnSexSelectedListener) {
            listener = (OnSexSelectedListener) getParentFragment();
        } else if (context instanceof OnSexSelectedListener) {
            listener = (OnSexSelectedListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and click listeners so the destroyed view is not kept
        // alive through this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            sex = getArguments().getInt("sex");
            // A zero or missing value leaves the layout's default look for both options.
            if (sex > 0) {
                // 回显选中用户的性别
                updateSexView(sex);
            }
        }
    }

    public interface OnSexSelectedListener {
        public void onSexSelected(int id, int sex);
    }
}
