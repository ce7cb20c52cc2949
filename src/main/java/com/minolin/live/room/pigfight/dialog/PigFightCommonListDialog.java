/*
 * Shows a dialog anchored to the bottom of the screen that holds a rule list. newInstance stores
 * an int argument. When arguments exist, onViewCreated sizes the container, sets the title image
 * and places a PigFightRuleFragment in it as a child fragment. The generated binding class
 * connects the close button to onViewClicked, which dismisses the dialog.
 */
package com.minolin.live.room.pigfight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.framework.util.util.ScreenUtils;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.room.pigfight.fragment.PigFightRuleFragment;

public class PigFightCommonListDialog extends BaseTransparentDialogFragment {

    public static PigFightCommonListDialog newInstance(int type) {
        PigFightCommonListDialog dialog = new PigFightCommonListDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }
    private static final String KEY_TYPE = "KEY_TYPE";

    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pig_common_list;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.WindowBottomAnimationStyle;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below runs only when arguments were set, as newInstance does. A dialog built
        // without them keeps an empty container and the layout's default title.
        if (getArguments()!=null){
            getArguments().getInt(KEY_TYPE);
            PigFightRuleFragment fragment=new PigFightRuleFragment();
            // Fixes the container height at 225 dp converted to pixels, about 450 px on a screen
            // with a density of 2.
            flContainer.getLayoutParams().height= ScreenUtils.dip2px(getContext(),225);
            ivTitle.setImageResource(R.mipmap.ic_pig_rule_title);
            // commitAllowingStateLoss lets the replace go through even after the host has saved
            // its state, but the transaction is then not kept across a restore.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_container,fragment)
                    .commitAllowingStateLoss();
        }

    }
}
