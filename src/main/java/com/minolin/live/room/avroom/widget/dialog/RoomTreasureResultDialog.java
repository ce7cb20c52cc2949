/*
 * Shows treasure-box rewards in a centered, full-width dialog: an empty or null list shows a
 * no-result panel, and otherwise up to three slots get a prize image and an amount line. onCreate
 * must run, through show(), before showRewards, which binds the views and does nothing while the
 * dialog is hidden. Each showRewards call restarts a five-second auto-dismiss posted on the
 * confirm button, and dismiss() and the confirm click both cancel it.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.room.bean.BoxRewardInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class RoomTreasureResultDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView confirmButton;
    private ConstraintLayout noResultLayout;
    private ConstraintLayout result1Layout;
    private ConstraintLayout result2Layout;
    private ConstraintLayout result3Layout;
    private ImageView image1;
    private TextView text1;
    private ImageView image2;
    private TextView text2;
    private ImageView image3;
    private TextView text3;

    /**
     * Posted on confirmButton's handler so it can be removed by the same Runnable reference in
     * showRewards and dismiss.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public RoomTreasureResultDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Must run after setContentView; every view field stays null until then.
     */
    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        noResultLayout = findViewById(R.id.cl_result_get_no);
        result1Layout = findViewById(R.id.cl_result_get1);
        result2Layout = findViewById(R.id.cl_result_get2);
        result3Layout = findViewById(R.id.cl_result_get3);
        image1 = findViewById(R.id.iv_result_get1);
        text1 = findViewById(R.id.tv_result_get1);
        image2 = findViewById(R.id.iv_result_get2);
        text2 = findViewById(R.id.tv_result_get2);
        image3 = findViewById(R.id.iv_result_get3);
        text3 = findViewById(R.id.tv_result_get3);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only the first three entries are read; for example, a list of five fills slots 1 to 3 and
     * gets no margin change.
     */
    public void showRewards(List<BoxRewardInfo> rewardInfoList) {
        // A hidden dialog may not have run onCreate yet, so the view fields could still be null
        // here.
        if(!isShowing()) {
            return;
        }
        // All four panels are hidden first so a shorter list never leaves slots showing from an
        // earlier call.
        noResultLayout.setVisibility(View.GONE);
        result1Layout.setVisibility(View.GONE);
        result2Layout.setVisibility(View.GONE);
        result3Layout.setVisibility(View.GONE);

        if (rewardInfoList == null || rewardInfoList.size() == 0 ) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            result1Layout.setVisibility(View.VISIBLE);
            BoxRewardInfo reward = rewardInfoList.get(0);
            // A null first entry returns before the timer below is armed, so that call sets no
            // auto-dismiss.
            if (reward == null) {
                return;
            }
            ImageLoader.loadBitmapNoAnimate(getContext(), reward.getPrizeImgUrl(), image1);
            // Type 1 shows the value followed by the vip_day string with no icon; any other type
            // shows the bare value with the small coin drawable at the start.
            if (reward.getType() == 1) { // VIP
                text1.setText(reward.getValue() + getContext().getString(R.string.vip_day));
                text1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                text1.setText(String.valueOf(reward.getValue()));
                text1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_small, 0, 0, 0);
            }

            if (rewardInfoList.size() > 1) {
                result2Layout.setVisibility(View.VISIBLE);
                BoxRewardInfo reward2 = rewardInfoList.get(1);
                ImageLoader.loadBitmapNoAnimate(getContext(), reward2.getPrizeImgUrl(), image2);
                if (reward2.getType() == 1) { // VIP
                    text2.setText(reward2.getValue() + getContext().getString(R.string.vip_day));
                    text2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    text2.setText(String.valueOf(reward2.getValue()));
                    text2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_small, 0, 0, 0);
                }
            }

            if (rewardInfoList.size() > 2) {
                result3Layout.setVisibility(View.VISIBLE);
                BoxRewardInfo reward3 = rewardInfoList.get(2);
                ImageLoader.loadBitmapNoAnimate(getContext(), reward3.getPrizeImgUrl(), image3);
                if (reward3.getType() == 1) { // VIP
                    text3.setText(reward3.getValue() + getContext().getString(R.string.vip_day));
                    text3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    text3.setText(String.valueOf(reward3.getValue()));
                    text3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_small, 0, 0, 0);
                }
            }

            // The cast requires the slot parents to be LinearLayouts; two rewards put 30dp before
            // slot 2, and three rewards put 15dp before slots 2 and 3.
            if (rewardInfoList.size() == 2) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) result2Layout.getLayoutParams();
                lp.setMarginStart(DensityUtil.dp2px(30.0F));
                result2Layout.setLayoutParams(lp);
            } else if (rewardInfoList.size() == 3) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) result2Layout.getLayoutParams();
                lp.setMarginStart(DensityUtil.dp2px(15.0F));
                result2Layout.setLayoutParams(lp);
                lp = (LinearLayout.LayoutParams) result3Layout.getLayoutParams();
                lp.setMarginStart(DensityUtil.dp2px(15.0F));
                result3Layout.setLayoutParams(lp);
            }
        }

        // Removing first keeps one pending dismiss, so the five seconds count from the latest
        // call.
        confirmButton.removeCallbacks(dismissRunnable);
        confirmButton.postDelayed(dismissRunnable, 5000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touching outside or pressing back also ends the dialog through the same dismiss path.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        setContentView(R.layout.dialog_bottom_room_treasure_result);
        initViews();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width and height are written into the window's own attributes before being set back,
        // which stretches the dialog across the screen and fits its height to content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        try {
            if (confirmButton != null) {
                confirmButton.removeCallbacks(dismissRunnable);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tv_confirm is registered with this listener, so other ids fall through unhandled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }
}
