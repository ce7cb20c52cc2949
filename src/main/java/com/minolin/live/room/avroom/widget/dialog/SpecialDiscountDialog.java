/*
 * Offer dialog for a discounted gift. When its view is created it fetches the user's offer and
 * fills the gift image, the gift name and a styled price line. The fetched DiscountGiftInfo is
 * kept in info and drives the buy button, which either warns that today's limit is reached or
 * hands the offer to SDPayDialog. An optional DiscountDialogListener is notified when the fetched
 * buy count is above the maximum.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.room.bean.DiscountGiftInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.room.specialpay.SDPayDialog;
import com.minolin.live.utils.ImageLoader;

import java.util.Map;

/**
 * 特惠详情
 */
public class SpecialDiscountDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.cl_contain)
    ConstraintLayout clContain;

    /**
     * Null until the first successful fetch; onBuyClick ignores taps until then.
     */
    private DiscountGiftInfo info;

    /**
     * Optional; it must be set through setListener before the fetch returns in order to hear about
     * the limit.
     */
    private DiscountDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transFullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_special_discount, container);
        // Binding must come before refresh and initListeners, which use the bound views.
        ButterKnife.bind(this, view);

        refresh();

        initListeners();

        return view;
    }

    /**
     * 请求特价信息
     */
    private void loadDiscountInfo(){
        Map<String,String> map = RequestParams.create();
        map.put("uid",String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket",CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.getGiftPreferential(), map, new RequestCallback2<DiscountGiftInfo>() {
            @Override
            public void onSuccess(String msg, DiscountGiftInfo response) {
                // A null body is dropped, and info keeps its previous value.
                if(response == null) return;
                info = response;
                // Fires only when the count is strictly above the maximum, for example 4 against 3
                // but not 3 against 3.
                if(listener != null && response.getUserBuyCount() > response.getMaxBuyCount()){
                    listener.onLimitReached();
                }
                // The reply can arrive after the dialog has left its host, so the views are
                // touched only while it is still added.
                if(isAdded()) showDiscount(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures only show a toast; info stays null, so the buy button does nothing.
                SingleToast.showShort(msg);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refresh(){
        loadDiscountInfo();
    }

    /**
     * Does nothing until the offer has arrived; then the dialog is dismissed in both branches. The
     * pay dialog receives info right after show is called.
     */
    private void onBuyClick(View view){
        if(info == null) return;
        // Equal counts already block buying: 3 bought of 3 shows the limit toast.
        if(info.getUserBuyCount() >= info.getMaxBuyCount()){
            SingleToast.showShort("今日特惠已到达次数上限");
        }else {
            SDPayDialog dialog = new SDPayDialog();
            dialog.show(getFragmentManager(), "AudioRoomDetailFragment");
            dialog.setGiftInfo(info);
        }

        dismiss();
    }

    private void onCloseClick(View view){
        dismiss();
    }

    private void showDiscount(DiscountGiftInfo info) {
        // Builds "特惠体验只需<price>元": the 6-character prefix is white, the price is 1.5x size in
        // color_FF4B2D, and the unit character is white. With a price of 9.9 the spans cover 0-6,
        // 6-9 and 9-10.
        SpannableStringBuilder builder = new SpannableStringBuilder("");

        builder.append("特惠体验只需");
        setColorSpan(builder, builder.toString().length()-6, builder.toString().length(), R.color.white);

        String content = info.getDiscountPriceRMB();
        builder.append(content);
        setSizeSpan(builder, builder.toString().length() - content.length(), builder.toString().length());
        setColorSpan(builder, builder.toString().length() - content.length(), builder.toString().length(), R.color.color_FF4B2D);

        builder.append("元");
        setColorSpan(builder, builder.toString().length() - 1, builder.toString().length(), R.color.white);
        tvDes.setText(builder);
        // With a null picture URL the gift image view is left as it is.
        if (info.getPicUrl() != null) ImageLoader.loadImage(getContext(), info.getPicUrl(), ivGift);
        tvGiftName.setText(info.getGiftName());
    }

    private void initListeners() {
        ivBuy.setOnClickListener(v -> onBuyClick(v));
        ivClose.setOnClickListener(v -> onCloseClick(v));
    }

    public interface DiscountDialogListener {
        void onLimitReached();
    }

    //设置文字颜色
    private void setColorSpan(SpannableStringBuilder builder, int start, int end, int color) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));
        // Exclusive at both ends, so text appended later at the boundary does not take on this
        // span.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //设置文字大小
    private void setSizeSpan(SpannableStringBuilder builder, int start, int end) {
        // Scales the covered text to 1.5 times the view's text size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setListener(DiscountDialogListener listener) {
        this.listener = listener;
    }
}
