/*
 * A payment dialog for one discounted gift. The caller sets the gift with setGiftInfo before the
 * view is created. onViewCreated then renders the price and purchase-limit text. The Alipay button
 * asks SpecialPayPresenter for a charge, and getChargeOrOrderInfo opens the returned pay URL in
 * the Alipay app. A Handler bound through a weak reference can poll the presenter for the discount
 * gift list every two seconds while countdown stays positive. getSpecialDiscountGiftSuccess sends
 * each gift it receives and closes the dialog.
 */
package com.minolin.live.room.specialpay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.juxiao.library_utils.log.LogUtil;
import com.minolin.core.DemoCache;
import com.minolin.core.initial.ClientConfigure;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.DiscountGift;
import com.minolin.core.room.bean.DiscountGiftInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpDialogFragment;
import com.minolin.live.presenter.specialpay.SpecialPayPresenter;
import com.minolin.live.presenter.specialpay.SpecialPayView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

@RequiresPresenter(SpecialPayPresenter.class)
public class SDPayDialog extends BaseMvpDialogFragment<SpecialPayView, SpecialPayPresenter> implements SpecialPayView {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_wx_pay)
    TextView tvWXPay;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;

    /**
     * Filled by ButterKnife.bind in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Number of polls left for CountdownHandler. Each message decrements it before deciding
     * whether to poll again.
     */
    private int countdown = 0;
    private DiscountGiftInfo giftInfo;

    /**
     * Created together with the dialog and cleared in onDestroy.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Returns without doing anything when no gift has been set or there is no current room.
     */
    private void payWithAlipay(View v) {
        if (giftInfo == null) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        ClientConfigure configure = DemoCache.readClientConfigure();
        // When the client configuration gives Alipay channel 2, the request uses "alipay_hc" with
        // a trailing 1 after the app is found to be installed. A missing configuration or any
        // other channel uses "alipay" with 0. getChargeOrOrderInfo acts only when it receives
        // texType 1.
        if (configure != null && configure.getAlipayChannel() == 2) {
            if (!isAlipayInstalled(mContext)) {
                toast("未安装支付宝");
                return;
            }
            getMvpPresenter().requestCharge(BasicConfig.INSTANCE.getAppContext(), null,
                    roomInfo.getRoomId(), giftInfo.getGiftId(), "alipay_hc", 1);
        } else {
            getMvpPresenter().requestCharge(BasicConfig.INSTANCE.getAppContext(), null,
                    roomInfo.getRoomId(), giftInfo.getGiftId(), "alipay", 0);
        }
    }

    private void closeDialog(View v) {
        dismiss();
    }

    private void setColorSpan(SpannableStringBuilder spannableStringBuilder, int start, int end, int color) {
        spannableStringBuilder.setSpan(new ForegroundColorSpan(BasicConfig.INSTANCE.getAppContext().getResources().getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setRelativeSizeSpan(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * resolveActivity returns null when no installed app handles the alipays scheme.
     */
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * A null gift dismisses the dialog. Otherwise one SpannableStringBuilder is reused to build
     * first the price text and then the limit text.
     */
    public void showGiftInfo(DiscountGiftInfo giftInfo) {
        if (giftInfo == null) {
            dismiss();
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        String priceRMB = giftInfo.getDiscountPriceRMB();
        spannableStringBuilder.append(priceRMB);
        // The span covers only the price text just appended. For a price of "6.6", the builder has
        // length 3 and the price is enlarged over [0,3). After "元" is appended, only index 3 gets
        // the color.
        setRelativeSizeSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - priceRMB.length(), spannableStringBuilder.toString().length());
        spannableStringBuilder.append("元");
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - 1, spannableStringBuilder.toString().length(), R.color.color_383950);
        tvPrice.setText(spannableStringBuilder);

        // clear removes both text and spans, so the limit text starts without the price styling.
        spannableStringBuilder.clear();
        String maxBuyCount = String.valueOf(giftInfo.getMaxBuyCount());
        // With a limit of 3 and 1 purchase, the text becomes "每天限购3次(1/3)". The first 7 characters
        // and the closing "/3)" are grey, and the purchase count is black.
        String reallyText1 = "每天限购" + maxBuyCount + "次(";
        spannableStringBuilder.append(reallyText1);

        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - reallyText1.length(), spannableStringBuilder.toString().length(), R.color.color_A8A8A8);

        String userBuyNum = String.valueOf(giftInfo.getUserBuyCount());
        spannableStringBuilder.append(userBuyNum);

        // The count is grey when no purchase has been made yet and black when there is at least
        // one.
        if (giftInfo.getUserBuyCount() <= 0){
            setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - userBuyNum.length(), spannableStringBuilder.toString().length(), R.color.color_A8A8A8);
        }else {
            setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - userBuyNum.length(), spannableStringBuilder.toString().length(), R.color.black);
        }

        String reallyText2 = "/" + maxBuyCount + ")";
        spannableStringBuilder.append(reallyText2);
        setColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - reallyText2.length(), spannableStringBuilder.toString().length(), R.color.color_A8A8A8);
        tvLimit.setText(spannableStringBuilder);
    }

    /**
     * Must be called before the view is created, because onViewCreated passes this field to
     * showGiftInfo.
     */
    public void setGiftInfo(DiscountGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    @Override
    public void getChargeOrOrderInfo(String json, int texType) {
        // Does nothing for a null json or any texType other than 1.
        if (json != null && texType == 1) {
            try {
                SafeJsonObject jsonObject = SafeJsonObject.parse(json);
                String payUrl = jsonObject.readString("payUrl");
                LogUtil.debug("payUrl == " + payUrl);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The pay URL is URL-encoded as UTF-8 so it fits inside the query of the alipays
                // link. Any exception from parsing, encoding or starting the activity goes to the
                // catch and shows a toast.
                intent.setData(Uri.parse("alipays://platformapi/startApp?appId=10000011&url=" + URLEncoder.encode(payUrl, "UTF-8")));
                startActivity(intent);
                // Closes once the payment page is open, not before the charge reply arrives.
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                toast("发起充值失败，请联系客服人员");
            }
        }
    }

    @Override
    public void getChargeOrOrderInfoFail(String message) {
        toast("发起充值失败" + message);
        LogUtil.log("getChargeOrOrderInfoFail", message);
    }

    @Override
    public void initiate() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * 获取特惠礼物失败返回
     */
    @Override
    public void getSpecialDiscountGiftFail(String res) {
        SingleToast.showShort(res);
    }

    /**
     * 获取特惠礼物成功返回
     */
    @Override
    public void getSpecialDiscountGiftSuccess(List<DiscountGift> dataList) {
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            boolean hasGold = false;
            if (ListUtils.isEmpty(dataList)) return;
            for (DiscountGift gift : dataList) {
                // Gifts with a count of zero or less are skipped. Each other gift triggers one
                // sendGift call with the room's id and uid.
                if (gift.getGiftNum() <= 0) continue;
                getMvpPresenter().sendGift(false, AvRoomDataManager.get().getRoomInfo().getRoomId(),
                        gift.getGiftId(), AvRoomDataManager.get().getRoomInfo().getUid(),
                        null, 1, System.currentTimeMillis(), 1L, 1L);
                hasGold = true;
            }
            // Closes only if at least one gift was sent. Setting countdown to 0 makes the next
            // handler message decrement it below one, which stops the polling.
            if (hasGold) {
                SingleToast.showShort("你已成功购买礼物");
                countdown = 0;
                dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: ");
    }

    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the dialog and its window already existing when the view is inflated.
        Window window = getDialog().getWindow();
        View mView = inflater.inflate(R.layout.dialog_sd_pay, (ViewGroup) window.findViewById(android.R.id.content), false);
        // -2 is WRAP_CONTENT for width and height. The color 0 is fully transparent, so only the
        // layout's own background shows.
        window.setLayout(-2, -2);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.Dialog_sd_Pay_Style);
        window.setGravity(Gravity.CENTER);
        // After binding, the view fields are non-null from onViewCreated onward.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending handler message so no poll runs after the dialog is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSetListener() {
        // Only the Alipay button starts a payment; tvWXPay just dismisses the dialog.
        tvAliPay.setOnClickListener(v -> payWithAlipay(v));
        tvWXPay.setOnClickListener(v -> closeDialog(v));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showGiftInfo(giftInfo);
    }

    /**
     * Holds the dialog through a WeakReference so a pending message does not keep a closed dialog
     * in memory.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<SDPayDialog> dialogRef;

        CountdownHandler(SDPayDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef != null && dialogRef.get() != null) {
                try {
                    // Pre-decrements the count. Starting from 3, two polls are made two seconds
                    // apart and the third message stops at 0. A count of 0 or less polls nothing.
                    if (--dialogRef.get().countdown > 0) {
                        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                        if (roomInfo == null) {
                            return;
                        }
                        dialogRef.get().getMvpPresenter().getPreferentialGiftList(roomInfo.getRoomId());
                        // Polling continues only while a room exists. A null room ends the chain
                        // without scheduling another message.
                        sendEmptyMessageDelayed(2, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
