/*
 * Lets the user pick one of six app languages from radio buttons, then applies it and rebuilds the
 * app from the main screen. On create, initView checks the radio that matches the stored app
 * language. It also asks the user core for the server's language list, which decides which radios
 * show and what their labels say. A click stores the locale through MultiLanguages and restarts
 * into MainActivity through applyLanguageAndRestart. It then sets the request language code and
 * refreshes the user language, home selection ids, theme, activity template and gift data.
 */
package com.minolin.live.ui.me.setting.activity;

import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.widget.RadioButton;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.initial.InitModel;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.LangInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ChatApplication;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.ui.MainActivity;

import params.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class LanguageSelectActivity extends BaseActivity implements View.OnClickListener {

    private int langIndex;
    /**
     * One radio per supported language. All six are looked up together in initView, so later code
     * checks only englishRadio for null before touching the rest.
     */
    private RadioButton englishRadio;
    private RadioButton arabicRadio;
    private RadioButton portugalRadio;
    private RadioButton turkishRadio;
    private RadioButton spanishRadio;
    private RadioButton indonesiaRadio;

    /**
     * Back action for the title bar's left icon; it only closes this screen and changes no
     * language.
     */
    private void goBack(View view) {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageSelectActivity.class));
    }
    /**
     * Must run after MultiLanguages.setAppLanguage has stored the new locale. It pushes that
     * locale into the application context, then relaunches MainActivity so screens are built again
     * with the new resources.
     */
    private void applyLanguageAndRestart(int langIndex) {
        MultiLanguages.updateAppLanguage(getApplication().getApplicationContext());
        // On Android 13 and later, an empty LocaleList clears any per-app locale held by the
        // system, so that setting no longer overrides the language MultiLanguages applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 语言生效
            ChatApplication.instance().getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.getEmptyLocaleList());
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, this screen included,
        // so the rebuilt home screen is what remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 切换app语种后，重置APP的首页
        startActivity(intent);
        // Must follow startActivity, since overridePendingTransition applies to the transition
        // that was just requested.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        // Notifies EventBus subscribers with RoomEvent code 18 once the restart intent has been
        // issued.
        EventBus.getDefault().post(new RoomEvent().setEvent(18));
    }

    /**
     * Sets up the titleBar field inherited from BaseActivity; the null check leaves layouts
     * without a title_bar view untouched.
     */
    @Override
    public void initTitleBar(String title) {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(true);
            titleBar.setTitleColor(getResources().getColor(R.color.color_222222));
            titleBar.setSubTitleColor(getResources().getColor(R.color.color_222222));
            titleBar.setLeftImageResource(R.drawable.ic_back);
            titleBar.setLeftClickListener(view -> goBack(view));
        }
    }

    protected void initView() {
        initTitleBar(getString(R.string.switch_language));
        englishRadio = findViewById(R.id.rb_english);
        arabicRadio = findViewById(R.id.rb_arabic);
        portugalRadio = findViewById(R.id.rb_portugal);
        turkishRadio = findViewById(R.id.rb_turkish);
        spanishRadio = findViewById(R.id.rb_spanish);
        indonesiaRadio = findViewById(R.id.rb_indonesia);

        englishRadio.setOnClickListener(this);
        arabicRadio.setOnClickListener(this);
        portugalRadio.setOnClickListener(this);
        turkishRadio.setOnClickListener(this);
        spanishRadio.setOnClickListener(this);
        indonesiaRadio.setOnClickListener(this);

        // Checks the first radio whose language equals the stored app language, testing Arabic
        // first; if the stored language is none of the six, no radio starts checked.
        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)) {
            arabicRadio.setChecked(true);
        }else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Locale.ENGLISH)) {
            englishRadio.setChecked(true);
        }else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_PT)) {
            portugalRadio.setChecked(true);
        }else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_TR)) {
            turkishRadio.setChecked(true);
        }else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_ES)) {
            spanishRadio.setChecked(true);
        }else if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_IN)) {
            indonesiaRadio.setChecked(true);
        }

        // Asks the user core for the languages the server offers; both callbacks fall back to
        // showing all six radios when the list can't be used.
        CoreDispatcher.getCore(IUserCore.class).getLangList(new RxNetClient.ResponseCallback<ServiceResult<List<LangInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // englishRadio stands for all six, since initView assigns them together before
                // this request is made.
                if (englishRadio != null) {
                    englishRadio.setVisibility(View.VISIBLE);
                    arabicRadio.setVisibility(View.VISIBLE);
                    portugalRadio.setVisibility(View.VISIBLE);
                    turkishRadio.setVisibility(View.VISIBLE);
                    spanishRadio.setVisibility(View.VISIBLE);
                    indonesiaRadio.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<LangInfo>> result) {
                if (englishRadio != null) {
                    // On a good reply, each entry whose lang code matches one of the six sets that
                    // radio's label to the server name and shows it. Unknown codes are skipped,
                    // and if a code appears twice the later name wins. A radio with no matching
                    // entry keeps the visibility it already had.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            if ("en-US".equals(result.getData().get(i).getLang())) {
                                englishRadio.setText(""+result.getData().get(i).getName());
                                englishRadio.setVisibility(View.VISIBLE);
                            }else if ("ar-AE".equals(result.getData().get(i).getLang())) {
                                arabicRadio.setText(""+result.getData().get(i).getName());
                                arabicRadio.setVisibility(View.VISIBLE);
                            }else if ("pt-BR".equals(result.getData().get(i).getLang())) {
                                portugalRadio.setText(""+result.getData().get(i).getName());
                                portugalRadio.setVisibility(View.VISIBLE);
                            }else if ("tr-TR".equals(result.getData().get(i).getLang())) {
                                turkishRadio.setText(""+result.getData().get(i).getName());
                                turkishRadio.setVisibility(View.VISIBLE);
                            }else if ("es-ES".equals(result.getData().get(i).getLang())) {
                                spanishRadio.setText(""+result.getData().get(i).getName());
                                spanishRadio.setVisibility(View.VISIBLE);
                            }else if ("id-ID".equals(result.getData().get(i).getLang())) {
                                indonesiaRadio.setText("" + result.getData().get(i).getName());
                                indonesiaRadio.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // A failed reply or one without data is treated like a network error:
                        // every radio is shown with its built-in label.
                        englishRadio.setVisibility(View.VISIBLE);
                        arabicRadio.setVisibility(View.VISIBLE);
                        portugalRadio.setVisibility(View.VISIBLE);
                        turkishRadio.setVisibility(View.VISIBLE);
                        spanishRadio.setVisibility(View.VISIBLE);
                        indonesiaRadio.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
            // Only the six radios register this listener, so v is one of them. Each case stores
            // its locale, restarts, then records the matching region-tagged code, the same form
            // the server list uses. Clicking the language already in use still runs the whole
            // restart.
            switch (v.getId()) {
                case R.id.rb_english:
                    MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
                    applyLanguageAndRestart(langIndex);
                    // Assigned after applyLanguageAndRestart returns, and before the user language
                    // update below runs.
                    RequestParams.language = "en-US";
                    break;
                case R.id.rb_arabic:
                    MultiLanguages.setAppLanguage(this, Constants.LANG_AR);
                    applyLanguageAndRestart(langIndex);
                    RequestParams.language = "ar-AE";
                    break;
                case R.id.rb_portugal:
                    MultiLanguages.setAppLanguage(this, Constants.LANG_PT);
                    applyLanguageAndRestart(langIndex);
                    RequestParams.language = "pt-BR";
                    break;
                case R.id.rb_turkish:
                    MultiLanguages.setAppLanguage(this, Constants.LANG_TR);
                    applyLanguageAndRestart(langIndex);
                    RequestParams.language = "tr-TR";
                    break;
                case R.id.rb_spanish:
                    MultiLanguages.setAppLanguage(this, Constants.LANG_ES);
                    applyLanguageAndRestart(langIndex);
                    RequestParams.language = "es-ES";
                    break;
                case R.id.rb_indonesia:
                    MultiLanguages.setAppLanguage(this, Constants.LANG_IN);
                    applyLanguageAndRestart(langIndex);
                    RequestParams.language = "id-ID";
                    break;
            }

        // 更新用户语言
        CoreDispatcher.getCore(IUserCore.class).updateUserLang();
        // 状态重置
        YYHomeModel.getInstance().curGroupId = -1L;
        // Both the regular and the new-user group and region ids get the same -1L value on every
        // switch.
        YYHomeModel.getInstance().curRegionId = -1L;
        YYHomeModel.getInstance().curNewUserGroupId = -1L;
        YYHomeModel.getInstance().curNewUserRegionId = -1L;
        // 刷新主题状态
        InitModel.get().requestAppThemeConfig();
        // These requests run after every click, after the user language update and the id reset,
        // so theme, activity template and gift data are fetched again for the new language.
        InitModel.get().requestActivityTemplate();
        CoreDispatcher.getCore(IGiftCore.class).requestGiftInfos();
    }
}
