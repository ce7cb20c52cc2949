/*
 * Bottom sheet where the signed-in user writes a text and pays gold to post it as a headline.
 * onCreate sizes the window full screen at the bottom, and initViews then finds the views, shows
 * the per-post cost from headline info last saved in preferences, wires listeners and requests the
 * wallet balance. The purchase button sends the text with the uid and ticket; on success the
 * returned headline info replaces the saved copy, so the next dialog shows the new cost, and the
 * dialog closes. A layout listener scrolls the root layout up 400 pixels while the keyboard is
 * judged open and back to 0 when it closes.
 */
package com.minolin.live.ui.newfind.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.PreferencesUtils;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.PublicTopResultInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.ThrottledClickListener;

import java.util.Map;

import params.RequestParams;

public class HeadlinePostDialog extends Dialog {

    private ImageView closeButton;
    private TextView goldView;
    private EditText contentEdit;
    private TextView purchaseButton;
    private TextView goldCountView;
    private ImageView rulesButton;
    private ConstraintLayout rootLayout;

    public HeadlinePostDialog(Context context) {
        // Uses the RoomChatDialog theme, unlike the rules dialog, which uses the default.
        super(context, R.style.RoomChatDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newfind_headlines);

        Window window = getWindow();
        // A transparent, match-parent window leaves background and placement to the layout itself.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);

        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        goldView = findViewById(R.id.tv_gold);
        contentEdit = findViewById(R.id.edit);
        purchaseButton = findViewById(R.id.tv_purchase);
        goldCountView = findViewById(R.id.tv_goldcount);
        rulesButton = findViewById(R.id.iv_guize);
        rootLayout = findViewById(R.id.layout);

        // If parsing the saved JSON yields null, the cost text keeps whatever the layout shows.
        PublicTopResultInfo topInfo = GsonFactory.getSingletonGson().fromJson(PreferencesUtils.getHomeToutiao(), PublicTopResultInfo.class);
        if (topInfo != null) {
            // A goldCost of 100 shows as "100 金币/条".
            goldCountView.setText(topInfo.getGoldCost() + " 金币/条");
        }

        bindListeners();
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // The balance request starts after the views are found, since its callback writes into
        // goldView.
        loadWalletInfo(currentUid);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Sends the text untrimmed; the text watcher below enables the purchase button only when the
     * trimmed text is non-empty.
     */
    private void submitPost() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("msg", contentEdit.getText().toString());
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.pursePublicTop(), params, new RxNetClient.ResponseCallback<ServiceResult<PublicTopResultInfo>>() {
            @Override
            public void onResponse(ServiceResult<PublicTopResultInfo> response) {
                // A null response is ignored silently; the dialog stays open.
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // Stored so initViews of the next dialog reads the new cost.
                    PreferencesUtils.saveHomeToutiao(new Gson().toJson(response.getData()));
                    SingleToast.showShort(BasicConfig.INSTANCE.getAppContext(), "上头条成功!");
                    HeadlinePostDialog.this.dismiss();
                } else {
                    // A failed post shows the server message and leaves the dialog open with the
                    // text kept.
                    SingleToast.showShort(BasicConfig.INSTANCE.getAppContext(), response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                // A network error only shows a toast; the dialog stays open.
                SingleToast.showShortRes(BasicConfig.INSTANCE.getAppContext(), R.string.network_error_reload);
            }
        });
    }

    /**
     * Interpolates the scroll offset from start to end over 250 ms, applying each frame with
     * scrollTo, e.g. 0 to 400 when the keyboard opens.
     */
    private void animateScroll(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollY = (int) animation.getAnimatedValue();
                rootLayout.scrollTo(0, scrollY);
            }
        });

        animator.start();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // Each tap opens a new rules dialog; the throttled listener drops taps that come too close
        // together.
        rulesButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                new HeadlineRulesDialog(getContext()).show();
            }
        });
        purchaseButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                submitPost();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text such as "  " trims to length 0 and disables the button.
                if (contentEdit.getText().toString().trim().length() > 0) {
                    purchaseButton.setEnabled(true);
                } else {
                    purchaseButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs on every layout pass. The keyboard height is estimated as root view height minus
        // the visible frame's bottom, e.g. 2400 minus 1500 gives 900, above 300, so the layout
        // scrolls to 400; the scroll checks skip the animation when it is already at its target.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > 300) {
                    // 键盘弹出 -> 滚动
                    if (rootLayout.getScrollY() != 400)
                        animateScroll(0, 400);
                } else {
                    // 键盘收回 -> 恢复
                    if (rootLayout.getScrollY() != 0)
                        animateScroll(400, 0);
                }
            }
        });
    }

    /**
     * 加载钱包信息
     */
    public void loadWalletInfo(long currentUid) {
        // The balance is shown as a whole number when it has no fraction, e.g. 1200.0 shows
        // "1200", while 12.5 shows "12.5".
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(currentUid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        RxNetClient.getInstance().request(UriProvider.getWalletInfos(), params, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response == null)
                    return;

                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        if (Math.round(response.getData().getGoldNum()) - response.getData().getGoldNum() == 0) {
                            goldView.setText(String.valueOf((long) response.getData().getGoldNum()));
                        } else {
                            goldView.setText(String.valueOf(response.getData().getGoldNum()));
                        }
                    }
                } else {
                    // A failed wallet request shows the server message; goldView keeps its
                    // previous text.
                    SingleToast.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
