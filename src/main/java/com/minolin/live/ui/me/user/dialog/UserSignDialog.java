/*
 * Shows a centred, dimmed sign-in dialog. Its tip text has a lamp icon spliced in place of a {0}
 * placeholder. The sign button starts a single request at a time, and SignResultCallback handles
 * the reply through the package-level accessors. The task-center button asks for the first-charge
 * popup, may open a first-charge screen, always dismisses and opens the sign web page on a reply,
 * and tells MainActivity. dismiss() clears FirstChargeCache.popupShown and notifies MainActivity
 * unless the task-center path turned that off.
 */
package com.minolin.live.ui.me.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import app.urls.WebUrls;
import firstcharge.FirstChargeCache;

/**
 * 签到弹窗
 */
public class UserSignDialog extends Dialog implements View.OnClickListener {
    private Context hostContext;

    /**
     * Blocks repeated sign requests: onSignClick clears it and SignResultCallback sets it again
     * when the reply or error arrives.
     */
    private boolean canSign = true;
    /**
     * Decides whether dismiss() calls MainActivity.onSignDialogDismissed; show() sets it back to
     * true each time.
     */
    public boolean showMainOnDismiss = true;

    private TextView tipsText;
    private View prizeLayout;
    private ImageView prizeImage;
    private ImageView closeBoxImage;
    private ImageView openBoxImage;
    private TextView signButton;
    private TextView taskCenterButton;

    public UserSignDialog(Context context) {
        super(context, R.style.common_dialog_theme);
        hostContext = context;
    }

    // 供签到回调访问
    void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }

    TextView getTipsText() {
        return tipsText;
    }

    View getPrizeLayout() {
        return prizeLayout;
    }

    ImageView getPrizeImage() {
        return prizeImage;
    }

    ImageView getCloseBoxImage() {
        return closeBoxImage;
    }

    ImageView getOpenBoxImage() {
        return openBoxImage;
    }

    TextView getSignButton() {
        return signButton;
    }

    TextView getTaskCenterButton() {
        return taskCenterButton;
    }

    @Override
    public void show() {
        super.show();
        showMainOnDismiss = true;
    }

    @Override
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.out_side) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_user_sign);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        // ButterKnife.bind needs the content view set above, because it finds out_side in the
        // decor view.
        window.setGravity(Gravity.CENTER);

        ButterKnife.bind(this);

        tipsText = findViewById(R.id.tv_sign_tips);
        prizeLayout = findViewById(R.id.fl_prize);
        prizeImage = findViewById(R.id.iv_prize);
        closeBoxImage = findViewById(R.id.iv_box_close);
        openBoxImage = findViewById(R.id.iv_box_open);
        signButton = findViewById(R.id.btn_sign);
        taskCenterButton = findViewById(R.id.btn_task_center);
        // Splits the tip on the literal "{0}". For example, "Tap {0} to sign" gives ["Tap ", " to
        // sign"]; without the placeholder there is one piece, and the layout's own text stays.
        String[] tipsArr = getContext().getString(R.string.sign_tips).split("\\{0\\}");
        if (tipsArr.length > 1) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(tipsArr[0]);
            // "holder" is six characters long and is only there to carry the image span. With "Tap
            // " (4 chars) the builder becomes "Tap holder" (10 chars), so the span covers 4 to 10.
            spanBuilder.append("holder");
            int lampStart = spanBuilder.toString().length() - 6;
            int lampEnd = spanBuilder.toString().length();
            ImageSpan lampSpan;
            // ALIGN_CENTER is used only above Q; older versions use baseline alignment.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                lampSpan = new ImageSpan(getContext(), R.drawable.ic_lamp, DynamicDrawableSpan.ALIGN_CENTER);
            } else {
                lampSpan = new ImageSpan(getContext(), R.drawable.ic_lamp, DynamicDrawableSpan.ALIGN_BASELINE);
            }
            spanBuilder.setSpan(lampSpan, lampStart, lampEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(" ");
            spanBuilder.append(tipsArr[1]);
            tipsText.setText(spanBuilder);
        }
        signButton.setOnClickListener(v -> onSignClick(v));
        taskCenterButton.setOnClickListener(v -> onTaskCenterClick(v));
    }

    private void onSignClick(View v) {
        // A second tap while a request is in flight does nothing until SignResultCallback sets
        // canSign again.
        if (canSign) {
            canSign = false;
            CoreManager.getCore(IUserCore.class).userSign(new SignResultCallback(this));
        }
    }

    private void onTaskCenterClick(View v) {
        // 请求接口
        taskCenterButton.setClickable(false);
        loadFirstChargePopup();
    }

    private void loadFirstChargePopup() {
        CoreManager.getCore(IUserCore.class).getFirstChargePopup(1,
                new RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
                    @Override
                    public void onError(Exception e) {
                        // On error the sign web page still opens, but the dialog stays open.
                        e.printStackTrace();
                        if (taskCenterButton != null) {
                            taskCenterButton.setClickable(true);
                        }
                        CommonWebViewActivity.start(hostContext, WebUrls.SIGN_PAGE_URL);
                    }

                    @Override
                    public void onResponse(ServiceResult<FirstChargeResult> response) {
                        // A null reply ends here, so the button stays unclickable and the dialog
                        // stays open.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // Only a reply whose data has isShow set is cached in
                            // FirstChargeCache. Its isFirstCharge value then picks
                            // FirstChargeSuccessActivity when true, or FirstChargeActivity when
                            // false.
                            if (response.getData() != null && response.getData().isShow()) {
                                // 弹首充礼包窗口
                                FirstChargeCache.firstChargeResult = response.getData();
                                FirstChargeCache.isFirstCharge = FirstChargeCache.firstChargeResult.isFirstCharge();
                                if (FirstChargeCache.firstChargeResult.isFirstCharge()) {
                                    FirstChargeSuccessActivity.start(hostContext);
                                } else {
                                    FirstChargeActivity.start(hostContext);
                                }
                            }
                        }
                        // Must be cleared before dismiss(), so that dismiss skips
                        // onSignDialogDismissed on this path and onTaskCenterOpened is called
                        // instead.
                        showMainOnDismiss = false;
                        dismiss();
                        CommonWebViewActivity.start(hostContext, WebUrls.SIGN_PAGE_URL);
                        if(hostContext instanceof MainActivity) {
                            ((MainActivity) hostContext).onTaskCenterOpened();
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // popupShown is cleared on every dismissal, whichever path closes the dialog.
        FirstChargeCache.popupShown = false;
        if (hostContext instanceof MainActivity && showMainOnDismiss) {
            ((MainActivity) hostContext).onSignDialogDismissed();
        }

        super.dismiss();
    }
}
