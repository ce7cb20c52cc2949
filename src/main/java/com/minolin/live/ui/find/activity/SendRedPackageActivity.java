/*
 * Form for sending a red packet into a room: the user enters a total gold amount and a packet
 * count, and may tick two options that are unlocked by amount thresholds. Each option's checked
 * state is kept as a Boolean tag on its TextView; typing resets the tags, the click handlers flip
 * them, and sendRedPacket turns them into type and display constants. Sending validates the input,
 * shows a blocking loading dialog and passes everything to the presenter. The presenter then calls
 * exactly one of the result callbacks, and each of them closes that dialog. The wallet balance is
 * reloaded on every resume and on the toolbar's right button, and the isWalletRefreshing flag
 * keeps repeated taps from stacking requests.
 */
package com.minolin.live.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.find.ISendRedPackageView;
import com.minolin.live.presenter.find.SendRedPackagePresenter;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;

import callback.SingleClickListener;

import mvp.RequiresPresenter;

@RequiresPresenter(SendRedPackagePresenter.class)
public class SendRedPackageActivity extends BaseMvpActivity<ISendRedPackageView, SendRedPackagePresenter> implements ISendRedPackageView, View.OnClickListener {


    @BindView(R.id.atb_title)
    AppToolBar atbTitle;

    @BindView(R.id.tv_myGold)
    TextView tvMyGold;

    @BindView(R.id.et_input_gold)
    EditText etInputGold;

    @BindView(R.id.et_input_num)
    EditText etInputNum;

    @BindView(R.id.tv_send_red_package)
    TextView tv_send_red_package;

    @BindView(R.id.iv_rule_close)
    ImageView iv_rule_close;

    @BindView(R.id.rl_rule)
    RelativeLayout rl_rule;

    @BindView(R.id.tv_redpack_limit)
    TextView tv_redpack_limit;

    @BindView(R.id.tv_redpack_display)
    TextView tv_redpack_display;

    /**
     * Defaults to 0 when the launch intent lacks "roomId"; it is sent to the presenter as a
     * decimal string.
     */
    private long roomId = 0;
    /**
     * Upper bound for the total gold; checkInput rewrites an over-limit amount to this value.
     */
    private static int maxTotalGold = 100000;
    /**
     * Upper bound for the packet count; checkInput rewrites an over-limit count to this value.
     */
    private static int maxPacketCount = 100;

    /**
     * Set when the toolbar asks for a balance refresh and cleared by either wallet callback; the
     * refresh in onResume does not set it.
     */
    private boolean isWalletRefreshing = false;

    /** Opens the red packet form for sending in the given room. */
    public static void start(Context context, long roomId) {
        Intent intent = new Intent(context, SendRedPackageActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    private void readRoomId() {
        roomId = getIntent().getLongExtra("roomId", 0);
    }

    private void initViews() {
        // Both tags must hold a Boolean before any click or send, because the (boolean) casts on
        // getTag would throw a NullPointerException on a null tag.
        tv_redpack_limit.setTag(false);
        tv_redpack_limit.setClickable(false);

        tv_redpack_display.setTag(false);
        tv_redpack_display.setClickable(false);

        etInputGold.addTextChangedListener(goldWatcher);
        atbTitle.setOnRightBtnClickListener(this::refreshWalletOnce);

        atbTitle.setOnBackBtnListener(this::onBackClick);
        tv_send_red_package.setOnClickListener(new SingleClickListener() {
            @Override
            public void singleClick(View v) {
                sendRedPacket();
            }
        });
    }

    private void refreshWalletOnce(View view) {
        if (!isWalletRefreshing) {
            getPresenter().refreshWalletInfo(true);
            isWalletRefreshing = true;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private TextWatcher goldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String goldString = editable.toString();
            // Clearing the field returns here, so both options keep their previous state and
            // icons.
            if (StringUtils.isEmpty(goldString)) {
                return;
            }

            Long goldNum = Long.valueOf(goldString);
            // Any edit unticks both options, so a choice has to be made again after the amount
            // changes.
            tv_redpack_limit.setTag(false);
            tv_redpack_display.setTag(false);
            // Thresholds: 999 enables neither option, 1500 enables only the limit option, and
            // 10000 or more enables both.
            if (goldNum >= 1000) {
                setCheckIcon(tv_redpack_limit, R.mipmap.ic_redpack_uncheck);
                tv_redpack_limit.setClickable(true);
            } else {
                setCheckIcon(tv_redpack_limit, R.mipmap.ic_redpack_unclickable);
                tv_redpack_limit.setClickable(false);
            }

            if (goldNum >= 10000) {
                setCheckIcon(tv_redpack_display, R.mipmap.ic_redpack_uncheck);
                tv_redpack_display.setClickable(true);
            } else {
                setCheckIcon(tv_redpack_display, R.mipmap.ic_redpack_unclickable);
                tv_redpack_display.setClickable(false);
            }


        }
    };


    /**
     * Checks run in a fixed order: both fields non-empty, gold from 1 to maxTotalGold, count at
     * least 1, count no more than gold, then count no more than maxPacketCount. For example, gold
     * 500 with count 150 passes the count-versus-gold check, fails the maximum, and the count is
     * rewritten to 100. An out-of-range field is rewritten to its limit, so pressing send again
     * can pass.
     */
    private boolean checkInput(String num, String gold) {
        if (StringUtils.isEmpty(num) || StringUtils.isEmpty(gold)) {
            SingleToast.showShort("红包个数或者金币总数不能为空！");
            return false;
        }

        Long goldNum = Long.valueOf(gold);
        if (goldNum < 1) {
            SingleToast.showShort("每个红包不能小于1金币哦！");
            return false;
        }
        if (goldNum > maxTotalGold) {
            etInputGold.setText("" + maxTotalGold);
            SingleToast.showShort("红包金额最多不能大于" + maxTotalGold + "哦！");
            return false;
        }

        Long numNum = Long.valueOf(num);
        if (numNum < 1) {
            SingleToast.showShort("发送红包不能小于1个！");
            return false;
        }
        // Each packet must carry at least one gold; for example, gold 50 with count 80 rewrites
        // the count to 50 and rejects.
        if (numNum > goldNum) {
            etInputNum.setText("" + goldNum);
            SingleToast.showShort("发送红包个数不能大于红包金额！");
            return false;
        }
        if (numNum > maxPacketCount) {
            etInputNum.setText("" + maxPacketCount);
            SingleToast.showShort("发送红包个数不能大于" + maxPacketCount + "个哦！");
            return false;
        }

        return true;
    }

    private void toggleDisplay() {
        // Flips the stored Boolean and shows the matching icon; sendRedPacket reads this tag to
        // choose the display constant.
        if ((boolean) tv_redpack_display.getTag()) {
            tv_redpack_display.setTag(false);
            setCheckIcon(tv_redpack_display, R.mipmap.ic_redpack_uncheck);
        } else {
            tv_redpack_display.setTag(true);
            setCheckIcon(tv_redpack_display, R.mipmap.ic_redpack_check);
        }
    }

    private void toggleLimit() {
        // Same flip as toggleDisplay, for the limit option, whose tag selects the packet type when
        // sending.
        if ((boolean) tv_redpack_limit.getTag()) {
            tv_redpack_limit.setTag(false);
            setCheckIcon(tv_redpack_limit, R.mipmap.ic_redpack_uncheck);
        } else {
            tv_redpack_limit.setTag(true);
            setCheckIcon(tv_redpack_limit, R.mipmap.ic_redpack_check);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rule_close:
                rl_rule.setVisibility(View.INVISIBLE);
                break;

            case R.id.ll_to_recharge:
                startActivity(new Intent(this, MyWalleOriginActivity.class));
                break;

            case R.id.tv_redpack_limit:
                toggleLimit();
                break;

            case R.id.tv_redpack_display:
                toggleDisplay();
                break;

            case R.id.dtv_rule:
                rl_rule.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }


    private void sendRedPacket() {
        // Guards against missing Editable text before reading either field.
        if (etInputNum.getText() == null || etInputGold.getText() == null) {
            SingleToast.showShort("输入结果异常！");
            return;
        }
        String num = etInputNum.getText().toString();
        String gold = etInputGold.getText().toString();
        int type = RoomRedPackageInfo.REDPACKETTYPE_ALL;
        int display;

        if (!checkInput(num, gold)) {
            return;
        }

        // A ticked limit option sends REDPACKETTYPE_OMMIC, otherwise REDPACKETTYPE_ALL; a ticked
        // display option sends REDPACKETDISPLAY_ALL, otherwise REDPACKETDISPLAY_NO.
        type = (boolean) tv_redpack_limit.getTag() ? RoomRedPackageInfo.REDPACKETTYPE_OMMIC : RoomRedPackageInfo.REDPACKETTYPE_ALL;
        display = (boolean) tv_redpack_display.getTag() ? RoomRedPackageInfo.REDPACKETDISPLAY_ALL : RoomRedPackageInfo.REDPACKETDISPLAY_NO;

        // The loading dialog is opened with false and stays up until one of the send callbacks
        // below dismisses it.
        getDialogManager().showLoading(SendRedPackageActivity.this, "", false);
        // The gold and count go to the presenter as the validated text, not as parsed numbers.
        getPresenter().sendRedPakcageFromMyself(roomId + "", gold, num, type, display);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_red_package);

        ButterKnife.bind(this);

        readRoomId();
        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the page comes back into view, for example after returning
        // from the recharge page.
        getPresenter().refreshWalletInfo(true);
    }

    @Override
    public void onSendFailToastRemind(String errorInfo) {
        // The dialog is dismissed first, then the presenter's error text is shown as a toast.
        dismissDialog();
        SingleToast.showShort(errorInfo);

    }

    @Override
    public void onSendRPNotEnoughMoneyRemind() {
        dismissDialog();
        // Confirming opens the wallet page to recharge; cancelling leaves the form open with its
        // input intact.
        getDialogManager().showConfirmDialog("余额不足，是否充值", true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                startActivity(new Intent(SendRedPackageActivity.this, MyWalleOriginActivity.class));
            }

        });
    }

    @Override
    public void onSendSucFinishPage() {
        dismissDialog();
        // The form closes only after the user confirms the success dialog.
        getDialogManager().showSuccessDialog("", "发送成功", true, new ConfirmDialog.SuccessListener() {
            @Override
            public void onConfirm() {
                SendRedPackageActivity.this.finish();
            }

        });
    }

    @Override
    public void onUpdateGoldNumView(WalletInfo walletInfo) {
        // Either wallet callback clears the flag, so the toolbar refresh works again after a
        // success or a failure.
        isWalletRefreshing = false;
        tvMyGold.setText(String.valueOf(walletInfo.getGoldNum()));
    }

    @Override
    public void onUpdateGoldNumFail(String errorInfo) {
        isWalletRefreshing = false;
        // A failed balance load shows "0.00" rather than the last known balance.
        tvMyGold.setText("0.00");
    }


    private void setCheckIcon(TextView view, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height before it is attached on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

}
