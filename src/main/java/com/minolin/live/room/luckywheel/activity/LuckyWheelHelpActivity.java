/*
 * Shows the lucky wheel rules over the room, filled in with values from the server's wheel config.
 * initViews fetches the config, stores the rates, level and expiry time on the shared
 * LuckyWheelModel, and builds six numbered rule paragraphs into a scrollable text view. The screen
 * closes on outside or back taps, on room events 2 or 20, when the wheel expires or closes, and on
 * logout event 8, which also stops the music.
 */
package com.minolin.live.room.luckywheel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.StringResUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyWheelHelpActivity extends BaseActivity {

    private TextView contentView;

    /**
     * No NEW_TASK flag is added, so the caller must be an Activity context, as
     * LuckyWheelFeeActivity is.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyWheelHelpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Room events 2 and 20 only close this screen; unlike the fee screen, the sound effects are
     * left running.
     */
    @Override
    protected void handleRoomEvent(RoomEvent roomEvent) {
        super.handleRoomEvent(roomEvent);
        int event = roomEvent.getEvent();
        switch (event) {
            case 2:
            case 20:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 1. 先设置 FEATURE
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 2. 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 3. 设置 DecorView 的 padding 为 0
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // 4. 设置窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Window features and flags are set first because requestWindowFeature has to come before
        // any content is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_help);
        initViews();
        // The fee screen pauses the music in its onPause when this screen opens over it, so it is
        // resumed here unless the user switched music off.
        if (!LuckyWheelModel.getInstance().closeMusic) RtcEngineManager.get().resumeAllEffects();
    }

    /**
     * Both the expire and close wheel events end the help screen, since the rules no longer apply
     * to a running wheel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelEvent(LuckyWheelEvent event) {
        switch (event.getEvent()) {
            case LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_EXPIRE:
            case LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_CLOSE:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (8 == event.getEvent()) {
            RtcEngineManager.get().stopAllEffects();
            finish();
        }
    }

    private void onOutsideClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    protected void initViews() {
        findViewById(R.id.out_side).setOnClickListener(this::onOutsideClick);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        contentView = findViewById(R.id.tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The rules text stays empty until the config answers with code 200; errors are only
        // logged.
        LuckyWheelModel.getInstance().getLuckyWheelConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject resp) {
                if (resp == null)
                    return;
                int code = resp.readInt("code");
                if (code == 200) {
                    SafeJsonObject data = resp.getObjectOrNull("data");
                    // The config values are cached on the shared model, so other screens reading
                    // these fields see the latest server values.
                    LuckyWheelModel.getInstance().experLevel = data.readString("experLevel");
                    LuckyWheelModel.getInstance().expireTime = data.readString("expireTime");
                    LuckyWheelModel.getInstance().platformRateFee = data.readString("platformRateFee");
                    LuckyWheelModel.getInstance().roomRateFee = data.readString("roomRateFee");
                    LuckyWheelModel.getInstance().winnerRateFee = data.readString("winnerRateFee");
                    // A right-to-left mark leads the text for Arabic and a left-to-right mark
                    // otherwise, so the numbered lines start on the correct side.
                    String flag = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(LuckyWheelHelpActivity.this), Constants.LANG_AR) ? "\u200f" : "\u200e";
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(flag);
                    builder.append("1.");
                    builder.append(StringResUtil.getFormattedString(R.string.lucky_wheel_rule_tips1, LuckyWheelModel.getInstance().experLevel));
                    builder.append("\n\n");
                    builder.append("2.");
                    // Every "%" is removed from the template, so the percent signs shown come only
                    // from the arguments, e.g. a platformRateFee of "10" appears as "10%".
                    String requirements = getString(R.string.lucky_wheel_rule_tips2).replaceAll("%", "");
                    requirements = String.format(StringResUtil.toPrintfFormat(requirements), LuckyWheelModel.getInstance().platformRateFee + "%", LuckyWheelModel.getInstance().roomRateFee + "%", LuckyWheelModel.getInstance().winnerRateFee + "%");
                    builder.append(requirements);
                    builder.append("\n\n");
                    builder.append("3.");
                    // Same handling as rule 2, but only the platform and room rates are filled in.
                    String percents = getString(R.string.lucky_wheel_rule_tips3).replaceAll("%", "");
                    percents = String.format(StringResUtil.toPrintfFormat(percents), LuckyWheelModel.getInstance().platformRateFee + "%", LuckyWheelModel.getInstance().roomRateFee + "%");
                    builder.append(percents);
                    builder.append("\n\n");
                    builder.append("4.");
                    builder.append(getString(R.string.lucky_wheel_rule_tips4));
                    builder.append("\n\n");
                    builder.append("5.");
                    // Rule 5 shows the cached expireTime as the server sent it, without parsing.
                    builder.append(StringResUtil.getFormattedString(R.string.lucky_wheel_rule_tips5, LuckyWheelModel.getInstance().expireTime));
                    builder.append("\n\n");
                    builder.append("6.");
                    builder.append(getString(R.string.lucky_wheel_rule_tips6));
                    contentView.setText(builder);
                }
            }
        });
    }
}
