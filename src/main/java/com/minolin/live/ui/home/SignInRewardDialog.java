/*
 * Shows a transparent dialog with a reward image and coin count read from a CheckInMissionInfo
 * passed under "KEY_INFO". Its close flow matches the mission dialog. The confirm button calls
 * onConfirm and marks the dialog so the later onDismiss skips the listener. Any other close calls
 * onDismiss.
 */
package com.minolin.live.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.core.home.mission.CheckInMissionInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.utils.ImageLoader;

public class SignInRewardDialog extends BaseTransparentDialogFragment {

    @BindView(R.id.iv_reward)
    ImageView ivReward;

    @BindView(R.id.tv_gold)
    TextView tvGold;

    private RewardDialogListener listener;
    private boolean dismissed;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_sign_in_reward;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissed is true only after the confirm button, so this path reports closes that did
        // not come from confirming.
        if (listener != null && !dismissed) {
            listener.onDismiss();
        }
    }

    @OnClick(R.id.dtv_confirm)
    public void onViewClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Must come before dismiss(), because onDismiss checks this flag to avoid a second event
        // for the same close.
        dismissed = true;
        this.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            CheckInMissionInfo info = getArguments().getParcelable("KEY_INFO");
            // A missing or null parcelable leaves the text and image as inflated.
            if (info != null) {
                // The coin number is appended to a fixed text prefix.
                tvGold.setText("豆币+" + info.getMcoinNum());
                ImageLoader.loadBitmapNoAnimate(getContext(), info.getPicUrl(), ivReward);
            }
        }
    }

    public interface RewardDialogListener {
        void onConfirm();

        void onDismiss();
    }
}
