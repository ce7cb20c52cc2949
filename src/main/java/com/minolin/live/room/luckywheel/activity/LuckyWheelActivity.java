/*
 * Runs the full-screen lucky wheel game screen, which draws everything from the shared
 * LuckyWheelModel singleton and its curLuckyWheelInfo. refreshView maps that state onto the wheel,
 * fee and head-count views and is run at start-up and on model play, reconnect and join events.
 * Clicks on the wheel arrive back as LuckyWheelPlayingEvent and turn into join, start or close
 * requests, whose results come back later as model events. Background music and the join sound are
 * RtcEngineManager effects that follow the model's closeMusic flag and this screen's pause state.
 * Teardown goes through releaseResources, which onPause calls when finishing and onDestroy calls
 * in any case.
 */
package com.minolin.live.room.luckywheel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.auth.AuthEvent;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.event.LuckyWheelPlayingEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.luckywheel.view.LuckyWheelView;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.utils.StringResUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leaving by the outside area or the zoom button sets the model's isMinimize flag before
 * finishing; other exits leave it as initViews set it.
 */
public class LuckyWheelActivity extends BaseActivity {

    private LuckyWheelView wheelView;
    private TextView totalFeeText;
    private TextView peopleNumText;
    private ImageView closeButton;
    private ImageView musicButton;
    /**
     * Guard so releaseResources does its work once, even though both onPause (when finishing) and
     * onDestroy call it.
     */
    private boolean destroyed = false;
    private String bgmFileName = "luckywheel_bgm.mp3";
    private String joinSoundFileName = "luckywheel_join.mp3";
    /**
     * Joined with a file name to form the path given to playEffect, for example
     * "/assets/luckywheel_bgm.mp3".
     */
    private String assetDir = "/assets/";
    private AssetFileDescriptor bgmFileDescriptor = null;
    private AssetFileDescriptor joinSoundFileDescriptor = null;
    /**
     * True from onPause until the end of onResume; while set, the join sound and the result screen
     * are skipped.
     */
    private boolean paused2 = false;

    /**
     * No extras are passed; the screen reads all of its data from LuckyWheelModel.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyWheelActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the model holds no current wheel info, so the views keep whatever they
     * last showed.
     */
    private void refreshView() {
        if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
            closeButton.setVisibility(LuckyWheelModel.getInstance().isCreator() ? View.VISIBLE : View.GONE);
            totalFeeText.setText(LuckyWheelModel.getInstance().curLuckyWheelInfo.getTotalFee() + "");
            updatePeopleNum(LuckyWheelModel.getInstance().curLuckyWheelInfo.getJoinNum() + "");
            // The wheel is always given at least two entries: no members gives placeholders uid -1
            // and -2, and one member gives that member followed by placeholder -1.
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList() == null || LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList().size() == 0) {
                // 无成员时用两个占位成员填充转盘
                List<LuckyWheelMember> list = new ArrayList<>();
                LuckyWheelMember member = new LuckyWheelMember();
                member.setUid(-1);
                list.add(member);

                LuckyWheelMember member1 = new LuckyWheelMember();
                member1.setUid(-2);
                list.add(member1);
                wheelView.setMembers(list);
            } else {
                if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList().size() == 1) {
                    // Copies the list so that adding the placeholder does not change the model's
                    // member list.
                    List<LuckyWheelMember> list = new ArrayList<LuckyWheelMember>(LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList());
                    LuckyWheelMember member = new LuckyWheelMember();
                    member.setUid(-1);
                    list.add(member);
                    wheelView.setMembers(list);
                } else {
                    wheelView.setMembers(LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList());
                }
            }
            // Game status -1, 2 or any unknown value shows the closed state 7; only 0 (waiting)
            // and 1 (spinning) get other handling.
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == -1) {
                wheelView.setStatus(7); //关闭
            } else if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 0) {
                if (LuckyWheelModel.getInstance().isCreator()) {
                    // The creator is offered the start state 1 only with at least two real
                    // members; the placeholders added above are not counted.
                    if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList() != null && LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList().size() >= 2) {
                        wheelView.setStatus(1);
                    } else {
                        wheelView.setStatus(2); //等待中
                    }
                } else {
                    if (LuckyWheelModel.getInstance().hasJoin()) {
                        wheelView.setStatus(0); //已加入等待中
                    } else {
                        // For example, joinNum 5 with gameNum 5 gives the full state 4, while
                        // joinNum 4 gives state 3, which offers joining.
                        if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getJoinNum() >= LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameNum()) {
                            //人数满
                            wheelView.setStatus(4);
                        } else {
                            //首次加入
                            wheelView.setStatus(3);
                        }

                    }
                }
            } else if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 1) {
                //转动中
                closeButton.setVisibility(View.GONE);
                // When a lost user is known, it is put first, ahead of the model's members, in the
                // list the wheel spins over.
                if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getLostUser() != null) {
                    List<LuckyWheelMember> list = new ArrayList<LuckyWheelMember>();
                    list.add(LuckyWheelModel.getInstance().curLuckyWheelInfo.getLostUser());
                    list.addAll(LuckyWheelModel.getInstance().curLuckyWheelInfo.getMemberList());
                    wheelView.setMembers(list);
                }
                // The countdown time, animation time, loser and winner are all handed to the
                // wheel, which schedules the spin itself.
                wheelView.scheduleSpin(LuckyWheelModel.getInstance().curLuckyWheelInfo.getCountDownTime(), LuckyWheelModel.getInstance().curLuckyWheelInfo.getAnimationTime(), LuckyWheelModel.getInstance().curLuckyWheelInfo.getLostUser(), LuckyWheelModel.getInstance().curLuckyWheelInfo.getWinnerUser());
                // While a countdown is needed and its time is still after the server's current
                // time, the scheduled spin is left to run; otherwise rotation starts at once.
                if (LuckyWheelModel.getInstance().curLuckyWheelInfo.isNeedCountDown() && LuckyWheelModel.getInstance().curLuckyWheelInfo.getCountDownTime() > BasicConfig.serverCurTime) {

                } else {
                    //直接开始
                    wheelView.startRotation(300, 1);
                }
            } else if (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() == 2) {
                wheelView.setStatus(7); //关闭
            } else {
                wheelView.setStatus(7); //关闭
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        // Loads fee and rate settings into the model; they are stored only on code 200, and
        // failures are only printed. winnerRateFee later fills the join tips dialog.
        LuckyWheelModel.getInstance().getLuckyWheelConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                if (json != null) {
                    if (json.readInt("code") == 200) {
                        SafeJsonObject object = json.getObjectOrNull("data");
                        LuckyWheelModel.getInstance().experLevel = object.readString("experLevel");
                        LuckyWheelModel.getInstance().expireTime = object.readString("expireTime");
                        LuckyWheelModel.getInstance().platformRateFee = object.readString("platformRateFee");
                        LuckyWheelModel.getInstance().roomRateFee = object.readString("roomRateFee");
                        LuckyWheelModel.getInstance().winnerRateFee = object.readString("winnerRateFee");
                    }
                }
            }
        });
        // Runs without waiting for the config response, so the screen shows at once.
        initViews();
    }

    private void showEndGameDialog() {
        // Reached only by the creator through the close button; cancelling just dismisses the
        // dialog.
        getDialog().showOkCancelDialog(getString(R.string.tips), getString(R.string.lucky_wheel_end_game_tips)
                , getString(R.string.confirm)
                , getString(R.string.cancel)
                , new CommonDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        //结束
                        if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
                            // The close request carries the room owner's uid; a reply with a code
                            // other than 200 has its message shown as a toast.
                            LuckyWheelModel.getInstance().closeLuckyWheel(LuckyWheelModel.getInstance().curLuckyWheelInfo.getId(), AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                                @Override
                                public void onError(Exception e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(SafeJsonObject json) {
                                    if (json != null && json.readInt("code") != 200) {
                                        toast(json.readString("message"));
                                    }
                                }
                            });
                        }

                        // Finishes right after sending the request, without waiting for its reply.
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        if (destroyed) return;
        // Unregistering first stops model events from calling refreshView on a screen that is
        // going away.
        EventBus.getDefault().unregister(this);
        // Stops pending wheel animations so a scheduled spin does not run after the screen is
        // gone.
        if (wheelView != null) wheelView.cancelAnimations();
        getDialog().dismissDialog();
        // Stops every effect, so both the background music and the join sound end with this
        // screen.
        RtcEngineManager.get().stopAllEffects();
        destroyed = true;
    }

    @Override
    protected void handleRoomEvent(RoomEvent event) {
        super.handleRoomEvent(event);
        switch (event.getEvent()) {
            case 2:
            case 20:
                finish();
                break;
        }
    }

    protected void initViews() {
        // Opening the screen clears the minimized flag that the outside and zoom buttons set.
        LuckyWheelModel.getInstance().isMinimize = false;
        wheelView = findViewById(R.id.lucky_wheel_view);
        // Starts in the closed state 7 until refreshView, run at the end of this method, sets the
        // real state.
        wheelView.setStatus(7);
        totalFeeText = findViewById(R.id.tv_total_fee);
        peopleNumText = findViewById(R.id.tv_people_num);
        findViewById(R.id.out_side).setOnClickListener(v -> onOutsideClick(v));
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(v -> onCloseClick(v));
        findViewById(R.id.btn_zoom).setOnClickListener(v -> onZoomClick(v));
        findViewById(R.id.btn_help).setOnClickListener(v -> onHelpClick(v));
        musicButton = findViewById(R.id.btn_music);
        // An IOException for a missing asset is only printed; playback below goes by path, not by
        // these descriptors.
        try {
            bgmFileDescriptor = getResources().getAssets().openFd(bgmFileName);
            bgmFileDescriptor.close();
            joinSoundFileDescriptor = getResources().getAssets().openFd(joinSoundFileName);
            joinSoundFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // closeMusic lives on the model, so a mute choice carries over when the screen is opened
        // again. Background music uses effect id 0 with loop -1; the join sound uses id 1.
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
                // Flips the model's closeMusic flag and the icon together so they stay in step
                // with what is playing.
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
        // Runs last so that every view it touches has been found.
        refreshView();
    }

    /**
     * Sends a join request; a reply with a code other than 200 shows its message, and code 2103
     * also opens recharge with the wheel's commission fee as the amount.
     */
    private void joinGame() {
        if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
            LuckyWheelModel.getInstance().joinLuckyWheel(LuckyWheelModel.getInstance().curLuckyWheelInfo.getId(), AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject json) {
                    if (json != null) {
                        if (json.readInt("code") != 200) {
                            toast(json.readString("message"));
                            if (json.readInt("code") == 2103) {
                                //去充值
                                double chargeCoin = LuckyWheelModel.getInstance().curLuckyWheelInfo.getCommissionFee();
                                NewRechargeActivity.start(LuckyWheelActivity.this, "dark_theme", chargeCoin);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Minimizes rather than closes: the flag is set on the model before finishing, as the zoom
     * button does.
     */
    private void onOutsideClick(View v) {
        LuckyWheelModel.getInstance().isMinimize = true;
        finish();
    }

    /**
     * The creator must confirm ending the game; any other user just leaves without setting the
     * minimized flag.
     */
    private void onCloseClick(View v) {
        if (LuckyWheelModel.getInstance().isCreator()) {
            showEndGameDialog();
            return;
        }
        finish();
    }

    private void onZoomClick(View v) {
        LuckyWheelModel.getInstance().isMinimize = true;
        finish();
    }

    private void onHelpClick(View v) {
        LuckyWheelHelpActivity.start(this);
    }

    private void updatePeopleNum(String peopleNum) {
        // Shows "joined/total" with the joined part coloured; for example, peopleNum "3" and
        // gameNum 6 give "3/6" with only "3" (characters 0 to 1) coloured.
        SpannableStringBuilder s = new SpannableStringBuilder(peopleNum + "/" + (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameNum()));
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC6B")), 0, peopleNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        peopleNumText.setText(s);
    }

    /**
     * Back is ignored, so the screen can be left only by its buttons, events or a failed check in
     * onResume.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            // Effects are stopped here as well as in releaseResources so the music ends at logout.
            RtcEngineManager.get().stopAllEffects();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelEvent(LuckyWheelEvent event) {
        // Play and reconnect redraw from the model; join redraws and may play the join sound; run
        // schedules a spin; expire and close finish the screen.
        if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_PLAY || event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RECONNECT) {
            refreshView();
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_JOIN) {
            refreshView();
            // The join sound plays only with music on and the screen in the foreground, as effect
            // id 1 with loop 0.
            if (!LuckyWheelModel.getInstance().closeMusic) {
                if (!paused2) {
                    if (!LuckyWheelModel.getInstance().closeMusic) {
                        RtcEngineManager.get().playEffect(1, assetDir + joinSoundFileName, 0);
                    }
                }
            }
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RUN) {
            //开始转动
            if (event.getLuckyWheelInfo() != null && event.getLuckyWheelInfo().getGameStatus() == 1) {
                // The spin uses the info carried by the event rather than the model's current
                // info, and the close button is hidden for the spin.
                closeButton.setVisibility(View.GONE);
                wheelView.scheduleSpin(event.getLuckyWheelInfo().getCountDownTime(), event.getLuckyWheelInfo().getAnimationTime(), event.getLuckyWheelInfo().getLostUser(), event.getLuckyWheelInfo().getWinnerUser());
            }
        } else if (event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_EXPIRE || event.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_CLOSE) {
            finish();
        }
    }

    /**
     * Handles requests coming from the wheel: 3 joins, 1 starts the game, 6 shows the result and 7
     * ends normally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelEvent(LuckyWheelPlayingEvent event) {
        switch (event.status) {
            case 3:
                // Once the user has ticked "do not show", joining happens straight away with no
                // dialog.
                if (LuckyWheelModel.getInstance().notShowJoinTips) {
                    joinGame();
                } else {
                    // Falls back to "0" when there is no current info, so the dialog still
                    // formats.
                    String fee = LuckyWheelModel.getInstance().curLuckyWheelInfo == null ? "0" : LuckyWheelModel.getInstance().curLuckyWheelInfo.getCommissionFee() + "";
                    // Percent signs are stripped from the resource text before it is converted to
                    // a printf pattern; the fee and the winner rate with "%" appended fill it.
                    String extract = getString(R.string.lucky_wheel_fee_tips).replaceAll("%", "");
                    getDialog().showOkCancelWithCheckBoxDialog(getString(R.string.tips), String.format(StringResUtil.toPrintfFormat(extract), fee, LuckyWheelModel.getInstance().winnerRateFee + "%"), "  " + getString(R.string.donot_show_next_time), getString(R.string.confirm), getString(R.string.cancel), new CommonDialog.CheckedDialogListener() {
                        @Override
                        public void onOk(boolean checkBoxChecked) {
                            // The checkbox choice is stored on the model, so later joins can skip
                            // this dialog.
                            LuckyWheelModel.getInstance().notShowJoinTips = checkBoxChecked;
                            joinGame();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                break;
            case 1:
                //开始转动
                if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
                    // Asks the server to start the wheel; the spin itself arrives later as a run
                    // event, and a reply with a code other than 200 only shows a toast.
                    LuckyWheelModel.getInstance().startLuckyWheel(LuckyWheelModel.getInstance().curLuckyWheelInfo.getId(), AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(SafeJsonObject json) {
                            if (json != null) {
                                if (json.readInt("code") != 200) {
                                    toast(json.readString("message"));
                                }
                            }
                        }
                    });
                }
                break;
            case 6:
                //结果
                if (!paused2) {
                    LuckyWheelResultActivity.start(this, event.loser, event.winner, event.isLast);
                    updatePeopleNum(wheelView.getMemberNum() + "");
                }
                break;
            case 7:
                //正常结束
                finish();
                break;


        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marked first so events delivered from here on skip sounds and the result screen.
        paused2 = true;
        if (!LuckyWheelModel.getInstance().closeMusic) {
            RtcEngineManager.get().pauseAllEffects();
        }
        // When finishing, resources are released now instead of waiting for onDestroy.
        if (isFinishing())
            releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!LuckyWheelModel.getInstance().closeMusic) {
            RtcEngineManager.get().resumeAllEffects();
        }
        // Closes the screen if there is no game, or if the game is neither waiting (0) nor
        // spinning (1), for example after it ended while in the background.
        if (LuckyWheelModel.getInstance().curLuckyWheelInfo == null
                || (LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() != 0 && LuckyWheelModel.getInstance().curLuckyWheelInfo.getGameStatus() != 1)) {
            finish();
        }
        // Cleared last, after the checks above have run.
        paused2 = false;
    }
}
