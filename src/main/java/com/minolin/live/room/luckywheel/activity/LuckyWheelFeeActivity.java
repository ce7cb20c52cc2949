/*
 * Lets the user pick an entry fee and open a lucky wheel in the current room, while looping the
 * wheel's background music. initViews wires the views, loads the fee list from the server into
 * FeeAdapter, and starts or pauses the music according to the shared LuckyWheelModel closeMusic
 * switch. The selected fee lives in FeeAdapter.selectedFee: it is set from the first loaded entry
 * and from taps on the grid, and read by openWheel when play is pressed. The screen closes on a
 * successful open, on room events 2 or 20, on logout event 8, on the wheel-play event, or on an
 * outside or close tap.
 */
package com.minolin.live.room.luckywheel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class LuckyWheelFeeActivity extends BaseActivity {

    /**
     * Set to true by markDestroyed, which is reached from onPause when the activity is finishing
     * and from onDestroy; once true it stays true.
     */
    private boolean flag = false;
    private RecyclerView feeList;
    private FeeAdapter feeAdapter;
    private CheckBox joinCheckBox;
    private TextView playButton;
    private ImageView musicButton;
    /**
     * Asset name for the background music; playEffect receives it prefixed with assetDir, giving
     * "/assets/luckywheel_bgm.mp3".
     */
    private String bgmFileName = "luckywheel_bgm.mp3";
    private String assetDir = "/assets/";
    private AssetFileDescriptor bgmFd = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an Activity, such as an application
     * context, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyWheelFeeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Room events 2 and 20 stop every running sound effect before closing, so the music does not
     * outlive the screen.
     */
    @Override
    protected void handleRoomEvent(RoomEvent roomEvent) {
        super.handleRoomEvent(roomEvent);
        switch (roomEvent.getEvent()) {
            case 2:
            case 20:
                RtcEngineManager.get().stopAllEffects();
                finish();
                break;
        }
    }

    private void markDestroyed() {
        if (this.flag) {
            return;
        }
        flag = true;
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

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_fee);
        initViews();
    }

    /**
     * When the wheel starts playing, this screen hands over to LuckyWheelActivity and closes
     * itself, leaving the music running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelPlay(LuckyWheelEvent event) {
        if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_PLAY) {
            LuckyWheelActivity.start(this);
            finish();
        }
    }

    /**
     * Logout event 8 stops all effects and closes, like the close button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (8 == event.getEvent()) {
            RtcEngineManager.get().stopAllEffects();
            finish();
        }
    }

    /**
     * Music is paused only while the user has it switched on; a music-off state was already paused
     * in initViews, so it is left as is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!LuckyWheelModel.getInstance().closeMusic) RtcEngineManager.get().pauseAllEffects();
        if (isFinishing()) {
            markDestroyed();
        }
    }

    /**
     * Mirrors onPause, so the music picks up again when this screen returns to the front, for
     * example after the help screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!LuckyWheelModel.getInstance().closeMusic) RtcEngineManager.get().resumeAllEffects();
    }

    private void onOutsideClick(View view) {
        RtcEngineManager.get().stopAllEffects();
        finish();
    }

    private void onCloseClick(View view) {
        RtcEngineManager.get().stopAllEffects();
        finish();
    }

    private void onHelpClick(View view) {
        LuckyWheelHelpActivity.start(this);
    }

    private void onPlayClick(View view) {
        openWheel();
    }


    /**
     * The join checkbox is sent as 1 or 0 with the selected fee and the room owner's uid; the
     * callback runs once the server answers.
     */
    private void openWheel() {
        int isJoin = joinCheckBox.isChecked() ? 1 : 0;
        LuckyWheelModel.getInstance().openLuckyWheel(
                feeAdapter.selectedFee,
                isJoin,
                AvRoomDataManager.get().getRoomOwnerUid(),
                new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        if (response == null)
                            return;
                        // Code 200 closes the screen without a toast; any other code falls through
                        // to show the server's message.
                        int code = response.readInt("code");
                        if (code == 200) {
                            finish();
                            return;
                        }
                        // 2103 时跳转充值页
                        if (response.readInt("code") == 2103) {
                            // The fee string is parsed back to a number for the recharge screen,
                            // e.g. "500" becomes 500.0, and the toast below still shows after the
                            // recharge screen opens.
                            double num = Double.parseDouble(feeAdapter.selectedFee);
                            NewRechargeActivity.start(LuckyWheelFeeActivity.this, "dark_theme", num);
                        }
                        toast(response.readString("message"));
                    }
                });
    }

    /**
     * Asks the server for the fee options of the room owner; lists are only shown on code 200 with
     * a "data" array present.
     */
    private void loadFeeList() {
        LuckyWheelModel.getInstance().getLuckyWheelFeeList(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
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
                    JSONArray arr = resp.optJSONArray("data");
                    if (arr != null) {
                        List<String> fee = new ArrayList<>();
                        for (int i = 0; i < arr.length(); ++i) {
                            // Each entry is read with optLong and turned into text, e.g. [100,
                            // 500] gives "100" and "500"; an entry that is not a number becomes
                            // "0".
                            fee.add("" + arr.optLong(i));
                        }
                        // The first fee is preselected so openWheel has a value without a tap; an
                        // empty array leaves selectedFee unchanged and shows an empty grid.
                        if (fee.size() > 0)
                            feeAdapter.selectedFee = fee.get(0);
                        feeAdapter.setNewData(fee);
                    }
                }
            }
        });
    }

    protected void initViews() {
        feeList = findViewById(R.id.fee_list);
        feeAdapter = new FeeAdapter(null);
        // Fees are laid out two per row.
        feeList.setLayoutManager(new GridLayoutManager(this, 2));
        feeList.setAdapter(feeAdapter);
        feeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // notifyDataSetChanged redraws every item so the old selection loses its highlight
                // and the new one gains it.
                feeAdapter.selectedFee = feeAdapter.getItem(position);
                feeAdapter.notifyDataSetChanged();
            }
        });
        joinCheckBox = findViewById(R.id.cb_check_join);
        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this::onPlayClick);
        findViewById(R.id.out_side).setOnClickListener(this::onOutsideClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_help).setOnClickListener(this::onHelpClick);
        loadFeeList();

        musicButton = (ImageView) findViewById(R.id.btn_music);
        // The descriptor is opened and closed at once; an IOException is only logged and the music
        // setup below still runs.
        try {
            bgmFd = getResources().getAssets().openFd(bgmFileName);
            bgmFd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // closeMusic on the shared model survives between screens, so the button icon and playback
        // start from the user's last choice; music uses effect id 0, the same id the toggle below
        // restarts.
        if (LuckyWheelModel.getInstance().closeMusic) {
            RtcEngineManager.get().pauseAllEffects();
            musicButton.setImageResource(R.drawable.luckywheel_music_close);
        } else {
            RtcEngineManager.get().playEffect(0, assetDir + bgmFileName, -1);
            musicButton.setImageResource(R.drawable.luckywheel_music_open);
        }
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips closeMusic and either pauses all effects or plays the music again
                // from the start, updating the icon to match.
                if (!LuckyWheelModel.getInstance().closeMusic) {
                    RtcEngineManager.get().pauseAllEffects();
                    musicButton.setImageResource(R.drawable.luckywheel_music_close);
                    LuckyWheelModel.getInstance().closeMusic = true;
                } else {
                    RtcEngineManager.get().playEffect(0, assetDir + bgmFileName, -1);
                    musicButton.setImageResource(R.drawable.luckywheel_music_open);
                    LuckyWheelModel.getInstance().closeMusic = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        markDestroyed();
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
    }

    // 适配器
    public static class FeeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Holds the fee string to send; null until the list loads or an item is tapped.
         */
        public String selectedFee;

        public FeeAdapter(List<String> data) {
            super(R.layout.item_fee, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String fee) {
            if (fee == null)
                return;
            View root = helper.getView(R.id.root_view);
            TextView feeText = helper.getView(R.id.tv_fee);
            feeText.setText("" + fee);
            // Matching is by string equality, so if two entries carry the same amount both are
            // drawn as selected.
            if (fee.equals(selectedFee)) {
                root.setBackgroundResource(R.drawable.item_fee_select);
            } else {
                root.setBackgroundResource(R.drawable.item_fee_normal);
            }
        }
    }
}
