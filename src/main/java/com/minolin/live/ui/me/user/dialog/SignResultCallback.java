/*
 * Handles the reply to the sign-in request that UserSignDialog starts, and lets the user tap sign
 * again whatever the outcome. On code 200 it sets UserCoreImpl.hasSign, parses the prizeVos string
 * as a JSON list of prizes and shows the first prize in the dialog. It then swaps the closed box
 * for the open one, replaces the sign button with the task-center button and posts a HomeEvent.
 * Any other code shows the server message as a toast.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;
import android.widget.ImageView;

import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.SignPrizeInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到回调
 */
class SignResultCallback extends RxNetClient.ResponseCallback<SafeJsonObject> {

    final UserSignDialog dialog;

    SignResultCallback(UserSignDialog userSignDialog) {
        dialog = userSignDialog;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        dialog.setCanSign(true);
    }

    @Override
    public void onResponse(SafeJsonObject response) {
        // canSign is reset before anything else, so a non-200 reply, a null reply or an error
        // still leaves the sign button usable.
        dialog.setCanSign(true);
        if (response != null) {
            if (response.readInt("code") == 200) {
                UserCoreImpl.hasSign = true;
                SafeJsonObject data = response.getObjectOrEmpty("data");
                // prizeVos is read as a string and then parsed with Gson; only the first prize in
                // the list is shown.
                List<SignPrizeInfo> rewardList = GsonFactory.getSingletonGson().fromJson(data.readString("prizeVos"),
                        new SignPrizeListType(this).getType());
                if (ListUtils.isNotEmpty(rewardList)) {
                    SignPrizeInfo reward = rewardList.get(0);
                    // A null prizeLayout means the dialog's views were never looked up, so the
                    // prize view is skipped but the sign event is still posted.
                    if (dialog.getPrizeLayout() != null) {
                        dialog.getTipsText().setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sign_reward_tips));
                        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), reward.getPrizeImgUrl(), dialog.getPrizeImage());
                        dialog.getPrizeImage().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        dialog.getPrizeLayout().setVisibility(View.VISIBLE);
                        dialog.getCloseBoxImage().setAlpha(0f);
                        dialog.getOpenBoxImage().setAlpha(1f);
                        dialog.getTaskCenterButton().setVisibility(View.VISIBLE);
                        dialog.getSignButton().setVisibility(View.GONE);
                    }
                }
                // Posted on every 200 reply, even when no prize came back.
                EventBus.getDefault()
                        .post(new HomeEvent(HomeEvent.EVENT_USER_SIGN));
            } else {
                SingleToast.showShort(response.readString("message"));
            }
        }
    }
}
