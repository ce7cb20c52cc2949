/*
 * Profile-completion screen for a newly registered account. The user must choose a gender; the
 * nickname is prefilled as "user" plus the app number, and birthday and country are optional, with
 * country arriving through onActivityResult. Confirm builds a UserInfo from gender, uid, nickname,
 * birthday, a gender-based default avatar and countryId, sends it through IUserCore and shows a
 * progress dialog. When the matching UserEvent arrives on the main thread, the dialog closes, a
 * supported user language is applied, and MainActivity opens.
 */
package com.minolin.live.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.CountryInfo;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PreferenceStore;

import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import params.RequestParams;
import app.util.LanguageUtils;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener, OnDatePickedListener {

    /**
     * 0 means not chosen, 1 male, 2 female. Only the gender taps set it, and confirm refuses 0.
     */
    private int gender = 0;

    /**
     * Sent as the region when no country is picked; applyCountry replaces it.
     */
    private int countryId = 221;

    /**
     * Read in initData; confirm sends nothing while it is 0.
     */
    private long uid;

    /**
     * Filled with a random six-digit number when the auth core returns an empty value.
     */
    private String appNo;

    private View exitView;
    private TextView maleText;
    private TextView femaleText;
    private View maleCheck;
    private View femaleCheck;
    private EditText nickEdit;
    private View birthView;
    private TextView birthText;
    private View countryView;
    private ImageView countryImage;
    private TextView countryText;
    private Button confirmButton;

    /**
     * Must run before the empty-appNo check in onCreate, which relies on its result.
     */
    private void initData() {
        uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        appNo = CoreManager.getCore(IAuthCore.class).getAppNoStr();
    }

    /**
     * Stores the country name and region number in preferences and updates the flag and code
     * views. It also points both the current and the new-user home region at this country, with
     * their group ids reset to -1. A null country changes nothing.
     */
    private void applyCountry(CountryInfo countryInfo) {
        if (countryInfo == null) {
            return;
        }
        PreferenceStore.putValue("country_name", countryInfo.getCountryName());
        PreferenceStore.putValue("country_code", countryInfo.getRegionNo());
        ImageLoader.loadBitmapNoAnimate(this, countryInfo.getCountryPic(), countryImage);
        countryText.setText(countryInfo.getSimpleCode() + "");

        countryId = countryInfo.getCountryId();

        YYHomeModel.getInstance().curGroupId = -1;
        YYHomeModel.getInstance().curRegionId = countryId;

        YYHomeModel.getInstance().curNewUserGroupId = -1;
        YYHomeModel.getInstance().curNewUserRegionId = countryId;
    }

    private void bindClickListeners() {
        exitView.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        birthView.setOnClickListener(this);
        countryView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Removes every tab, carriage return and line feed, so "ab\ncd" becomes "abcd". Surrounding
     * spaces are kept.
     */
    private String stripLineBreaks(String input) {
        Pattern pattern = Pattern.compile("\t|\r|\n");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     * fromSetPwd decides whether exit logs out and whether the progress indicator appears.
     */
    public static void start(Context context, boolean fromSetPwd) {
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra("fromSetPwd", fromSetPwd);

        context.startActivity(intent);
    }

    /**
     * Pads month and day to two digits, so (1990, 3, 7) becomes "1990-03-07". This is the form the
     * picker parses back and confirm sends as birthStr.
     */
    @Override
    public void onDatePicked(int year, int month, int day) {
        String monthLabel = month < 10 ? "0" + month : "" + month;
        String dayLabel = day < 10 ? "0" + day : "" + day;
        birthText.setText(year + "-" + monthLabel + "-" + dayLabel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 11001 with RESULT_OK and a non-null "data" extra.
        if (requestCode == 11001
                && resultCode == Activity.RESULT_OK && data.getSerializableExtra("data") != null) {
            CountryInfo countryInfo = (CountryInfo) data.getSerializableExtra("data");
            applyCountry(countryInfo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.exit_fl:
                // Exit logs out unless the screen came from the set-password flow, then closes.
                Intent intent = getIntent();
                boolean fromSetPwd = intent.getBooleanExtra("fromSetPwd", false);
                if (!fromSetPwd) {
                    CoreManager.getCore(IAuthCore.class).logout();
                }

                finish();

                break;
            // Each gender tap swaps the two avatars and check marks and enables confirm.
            case R.id.rb_male:
                gender = 1;
                maleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.head_male, 0, 0);
                femaleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.head_female_unselect, 0, 0);
                maleCheck.setVisibility(View.VISIBLE);
                femaleCheck.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
                break;
            case R.id.rb_female:
                gender = 2;
                maleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.head_male_unselect, 0, 0);
                femaleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.head_female, 0, 0);
                maleCheck.setVisibility(View.GONE);
                femaleCheck.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                break;
            case R.id.fl_birth:
                // 出生日期
                DatePicker datePickerDialog = new DatePicker(this);
                datePickerDialog.setBodyHeight(300);
                DateWheelLayout wheelLayout = datePickerDialog.getWheelLayout();
                wheelLayout.setDateMode(0);
                DateEntity today = DateEntity.today();
                DateEntity initialDate = DateEntity.target(2000, 1, 1);
                if (!TextUtils.isEmpty(birthText.getText().toString())) {
                    String[] dateStr = birthText.getText().toString().split("-");
                    if (dateStr.length == 3) {
                        int year = Integer.parseInt(dateStr[0]);
                        int month = Integer.parseInt(dateStr[1]);
                        int day = Integer.parseInt(dateStr[2]);
                        initialDate = DateEntity.target(year, month, day);
                    }
                }

                wheelLayout.setRange(DateEntity.target(1970, 1, 1),
                        DateEntity.target(today.getYear(), today.getMonth(), today.getDay()),
                        initialDate);
                wheelLayout.setCurtainEnabled(false);
                wheelLayout.setCurtainColor(0xFFCC0000);
                wheelLayout.setIndicatorEnabled(false);
                wheelLayout.setTextColor(0x50222222);
                wheelLayout.setTextSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F));
                wheelLayout.setSelectedTextColor(0xFF222222);
                wheelLayout.setSelectedTextSize(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(23.0F));
                wheelLayout.getYearLabelView().setTextColor(0xFF222222);
                wheelLayout.getMonthLabelView().setTextColor(0xFF222222);
                wheelLayout.getDayLabelView().setTextColor(0xFF222222);
                datePickerDialog.getWheelLayout().setResetWhenLinkage(false);
                datePickerDialog.setOnDatePickedListener(this);
                // The cancel view shows only the close icon, with no text.
                datePickerDialog.getCancelView().setText("");
                datePickerDialog.getCancelView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_close, 0, 0, 0);
                datePickerDialog.getOkView().setTextColor(Color.parseColor("#1091FF"));
                datePickerDialog.getOkView().setTextSize(16);
                datePickerDialog.getOkView().setText(getString(R.string.save));
                datePickerDialog.getTitleView().setTextColor(Color.parseColor("#222222"));
                datePickerDialog.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                datePickerDialog.getTitleView().setTextSize(18);
                datePickerDialog.getTitleView().setText(getString(R.string.birthday));
                datePickerDialog.getContentView().setBackgroundResource(R.drawable.dialog_corner17_white);

                datePickerDialog.show();
                break;
            // The chosen country returns through onActivityResult.
            case R.id.fl_country:
                // 国家
                CountryActivity.startForResult(CompleteInfoActivity.this, 2);
                break;
            case R.id.dtv_confirm:
                // With no gender chosen, a toast is shown and nothing is sent.
                if (gender == 0) {
                    toast("يرجى تحديد الجنس");
                    return;
                }

                // A uid of 0 skips the request silently, with no toast.
                if (uid != 0) {
                    UserInfo userInfo = new UserInfo();

                    // The nickname is sent only when it is not blank after trimming; the sent
                    // value has line breaks stripped but is not trimmed.
                    if (nickEdit.getText() != null && !nickEdit.getText().toString().trim().isEmpty()) {
                        userInfo.setNick(stripLineBreaks(nickEdit.getText().toString()));
                    }
                    // birthStr is an empty string when no date was picked.
                    if (birthText.getText() != null) {
                        userInfo.setBirthStr(birthText.getText().toString().trim());
                    }
                    userInfo.setGender(gender);
                    userInfo.setUid(uid);
                    userInfo.setNewRegister(true);

                    // Gender 1 gets one default avatar, and every other value, in practice 2, gets
                    // the other.
                    if (gender == 1) {
                        userInfo.setAvatar("https://cdn.avatars.example/media/2023/09/27/062d59bf02debb4b7cb5bdf5a9a029e3ad");
                    } else {
                        userInfo.setAvatar("https://cdn.avatars.example/media/2023/09/27/064dcd155259fc4d11bb155a38aa61058e");
                    }

                    RegionInfo regionInfo = new RegionInfo();
                    regionInfo.setRegionId(countryId);
                    userInfo.setRegionInfoVO(regionInfo);

                    // hasComplete is set right after the request is issued, without waiting for a
                    // response. The dialog closes in onCurrentUserInfoUpdate or onDestroy.
                    CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
                    UserCoreImpl.hasComplete = true;

                    getDialog().showProgressDialog(this, getString(R.string.waiting_text));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ButterKnife.bind(this);

        exitView = findViewById(R.id.exit_fl);
        maleText = findViewById(R.id.rb_male);
        femaleText = findViewById(R.id.rb_female);
        maleCheck = findViewById(R.id.iv_check_male);
        femaleCheck = findViewById(R.id.iv_check_female);
        nickEdit = findViewById(R.id.nick_edt);
        birthView = findViewById(R.id.fl_birth);
        birthText = findViewById(R.id.tv_date);
        countryView = findViewById(R.id.fl_country);
        countryImage = findViewById(R.id.iv_country);
        countryText = findViewById(R.id.tv_country);
        confirmButton = findViewById(R.id.dtv_confirm);

        ImageLoader.loadBitmapNoAnimate(this, UriProvider.getDefaultCountryPic(), countryImage);

        bindClickListeners();

        initData();

        if (TextUtils.isEmpty(appNo)) {
            // nextInt(900000) returns 0 to 899999; adding 100000 gives 100000 to 999999.
            int min = 100000;
            int max = 999999;
            Random random = new Random();
            int randomNum = random.nextInt(max - min + 1) + min;
            appNo = String.valueOf(randomNum);
        }

        // This runs before setFilters, so the prefilled nickname passes through neither filter.
        nickEdit.setText("user" + appNo);

        // Returning null keeps typed text as is; returning the sanitized string replaces it.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = String.valueOf(source);
                String sanitized = InvisibleCharFilter.sanitize(input);

                if (Objects.equals(sanitized, String.valueOf(source))) {
                    return null;
                } else {
                    return sanitized;
                }
            }
        };
        //昵称限制长度
        InputFilter.LengthFilter filter2 = new InputFilter.LengthFilter(30);
        nickEdit.setFilters(new InputFilter[]{filter, filter2});

        Intent intent = getIntent();
        boolean fromSetPwd = intent.getBooleanExtra("fromSetPwd", false);
        UserInfo userInfo1 = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The progress indicator shows only for a cached new-registered user reached via set
        // password.
        if (userInfo1 != null && userInfo1.isNewRegister() && fromSetPwd) {
            findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        // Other event types are ignored. A language switch happens only for a non-null language in
        // SUPPORTED_LANGUAGES, and MainActivity opens either way.
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            getDialog().dismissDialog();

            if (event.getUserInfo() != null && event.getUserInfo().getLang() != null) {
                if (LanguageUtils.SUPPORTED_LANGUAGES.contains(event.getUserInfo().getLang())) {
                    RequestParams.language = event.getUserInfo().getLang();
                    applyLanguage();
                }
            }

            MainActivity.start(this);

            finish();

        }
    }

    /**
     * Back is ignored, so the exit button is the only way out besides confirm.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing before the activity is torn down.
        getDialog().dismissDialog();
        super.onDestroy();
    }
}
