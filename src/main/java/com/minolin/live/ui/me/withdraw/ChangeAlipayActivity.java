/*
 * Lets the user enter an Alipay account and holder name, request an SMS code, verify it, and
 * return the account to the calling screen. onCreate sets the layout, then calls initViews,
 * initData and initListeners in that order, because the last two use the fields that initViews
 * assigns. One shared text watcher swaps the two bind buttons depending on whether all three
 * inputs are filled. The request button sends the code to the presenter, whose success callback
 * puts the phone and name into the result and finishes; onDestroy cancels the countdown and
 * detaches the watcher.
 */
package com.minolin.live.ui.me.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.core.withdraw.IWithdrawCore;
import com.minolin.core.withdraw.IWithdrawCoreClient;
import com.minolin.core.withdraw.bean.WithdrawInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.withdraw.IWithdrawView;
import com.minolin.live.presenter.withdraw.WithdrawPresenter;

import com.minolin.live.ui.login.SmsCountDownTimer;
import mvp.RequiresPresenter;

/**
 * 更改支付宝绑定页面
 */
@RequiresPresenter(WithdrawPresenter.class)
public class ChangeAlipayActivity extends BaseMvpActivity<IWithdrawView, WithdrawPresenter> implements IWithdrawView {

    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText smsCodeEdit;
    private Button getCodeButton;
    private Button bindButton;
    private Button bindRequestButton;
    private AppToolBar toolbar;

    private SmsCountDownTimer countDownTimer;

    private TextWatcher textWatcher;

    private void initViews() {
        phoneEdit = findViewById(R.id.et_phone);
        nameEdit = findViewById(R.id.et_name);
        smsCodeEdit = findViewById(R.id.et_smscode);
        // Input beyond five characters is cut off by the length filter, so the code field never
        // holds more than 5 characters.
        smsCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        getCodeButton = findViewById(R.id.btn_get_code);
        bindButton = findViewById(R.id.btn_binder);
        bindRequestButton = findViewById(R.id.btn_binder_request);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode(View view) {
        String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            toast("手机号码不能为空哦！");
            return;
        }
        // Only lengths under 11 are rejected here; this method does not check the content or an
        // upper length bound.
        if (phoneStr.length() < 11) {
            toast("请填写完整的手机号码");
            return;
        }

        // The timer is created lazily once and reused on later taps, with a 60000 ms span and a
        // 1000 ms tick, so the button counts down for one minute.
        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(getCodeButton, 1000 * 60, 1000);
        }
        countDownTimer.start();

        // The code is requested for the logged-in uid, not the typed number, and a failure comes
        // back through onGetSmsCodeFail. The countdown starts before this call, so it runs
        // whatever the outcome.
        IWithdrawCore iWithdrawCore = CoreManager.getCore(IWithdrawCore.class);
        iWithdrawCore.getSmsCode(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 校验验证码
     */
    private void submitCode(View view) {
        String smsCodeStr = smsCodeEdit.getText().toString();
        // The name field is not checked here; the watcher only shows this button once all three
        // fields are filled.
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            toast("手机号码不能为空哦！");
        } else if (TextUtils.isEmpty(smsCodeStr)) {
            toast("邀请码不能为空哦！");
        } else {
            // This progress dialog is closed by onCheckCodeSucWeixinLogin or onCheckCodeFailToast,
            // whichever the presenter calls.
            getDialogManager().showProgressDialog(this, "加载中...");
            getMvpPresenter().checkCode(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    CoreManager.getCore(IAuthCore.class).getTicket(), smsCodeStr);
        }
    }

    /**
     * 点击返回按钮事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        getCodeButton.setOnClickListener(v -> sendSmsCode(v));
        bindRequestButton.setOnClickListener(v -> submitCode(v));

        textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable edt) {
                // If any field is empty, the plain bind button shows and the submitting request
                // button is hidden. Only when all three have text does the request button appear.
                if (phoneEdit.getText() == null || phoneEdit.getText().length() <= 0
                        || nameEdit.getText() == null || nameEdit.getText().length() <= 0
                        || smsCodeEdit.getText() == null || smsCodeEdit.getText().length() <= 0) {
                    bindButton.setVisibility(View.VISIBLE);
                    bindRequestButton.setVisibility(View.GONE);
                } else {
                    bindButton.setVisibility(View.GONE);
                    bindRequestButton.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // The same watcher instance is attached to all three fields so that any edit re-evaluates
        // the full condition, and onDestroy removes that same instance.
        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        smsCodeEdit.addTextChangedListener(textWatcher);
        toolbar.setOnBackBtnListener(v -> onBackClick(v));
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * caller receives the outcome in onActivityResult with request code 1001.
     */
    public static void start(Context context, WithdrawInfo info) {
        Intent intent = new Intent(context, ChangeAlipayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdrawInfo", info);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 1001);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Text is set before initListeners attaches the watcher, so prefilling does not toggle the
        // buttons, and the initial visibility comes from the layout.
        WithdrawInfo info = (WithdrawInfo) getIntent().getSerializableExtra("withdrawInfo");
        RedPacketInfo redPacketInfo = (RedPacketInfo) getIntent().getSerializableExtra("redPacketInfo");

        try {
            // Fields are prefilled only when info is present and isNotBoundPhone is false;
            // otherwise they stay empty.
            if (info != null && !info.isNotBoundPhone) {
                phoneEdit.setText(info.alipayAccount);
                nameEdit.setText(info.alipayAccountName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码校验成功回调，返回支付宝账号信息
     */
    @Override
    public void onCheckCodeSucWeixinLogin() {
        getDialogManager().dismissDialog();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("alipay_phone", this.phoneEdit.getText().toString()); //携带数据
        bundle.putString("alipay_name", this.nameEdit.getText().toString()); //携带数据
        intent.putExtras(bundle);
        // -1 equals Activity.RESULT_OK, and the caller reads the values under the keys
        // alipay_phone and alipay_name.
        setResult(-1,intent);

        finish();
    }

    /**
     * 验证码校验失败回调
     *
     * @param error 错误信息
     */
    @Override
    public void onCheckCodeFailToast(String error) {
        // This closes the dialog opened in submitCode and leaves the user on the screen to correct
        // the code.
        getDialogManager().dismissDialog();
        toast(error);
    }

    /**
     * 请求验证码失败，提示用户具体原因
     */
    @CoreClientBinding(coreClientClass = IWithdrawCoreClient.class)
    public void onGetSmsCodeFail(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void onRemindToastSuc() {

    }

    @Override
    public void onRemindToastError(String error) {
        // This dismisses any open progress dialog before showing the error, so the screen does not
        // stay blocked.
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void onRemindBindWeixinSucToast() {

    }

    @Override
    public void onRemindBindWeixinSucFail(String error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_alipay);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The null checks guard the case where onCreate did not reach initViews.
        if (phoneEdit != null) {
            phoneEdit.removeTextChangedListener(textWatcher);
        }
        if (nameEdit != null) {
            nameEdit.removeTextChangedListener(textWatcher);
        }
        if (smsCodeEdit != null) {
            smsCodeEdit.removeTextChangedListener(textWatcher);
        }
    }
}
