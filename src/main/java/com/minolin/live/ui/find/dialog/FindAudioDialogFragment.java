/*
 * Full-width dialog pinned to the bottom of the screen that records a voice clip, lets the user
 * play it back, and hands its path and length to FindCoreClient listeners when done. All taps go
 * through onClick, which moves between three panels: the start button, the stop panel while
 * recording, and the done panel with play, retry and done. Recording runs through the shared
 * AudioPlayAndRecordManager. Its callback starts a one-second RxJava timer, and the timer's count,
 * elapsedSeconds, decides whether a finished clip is kept. showDoneState is the common stop path,
 * and onDestroyView tears down the timer, recorder and player before onDestroy unbinds the views.
 */
package com.minolin.live.ui.find.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.audio.AudioPlayAndRecordManager;
import com.minolin.core.find.FindCoreClient;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.live.utils.NumberFormatter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import com.minolin.framework.util.util.ScreenUtils;

public class FindAudioDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_auido_cancel)
    ImageView ivAudioCancel;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.iv_audio_start)
    ImageView ivAudioStart;
    @BindView(R.id.frame_done)
    FrameLayout frameDone;
    @BindView(R.id.frame_audio_stop)
    FrameLayout frameAudioStop;
    @BindView(R.id.svg_audio)
    SVGAImageView svgAudio;
    @BindView(R.id.iv_audio_play)
    ImageView ivAudioPlay;
    @BindView(R.id.tv_record_state)
    TextView tvRecordState;
    private Unbinder bindings;
    private CompositeDisposable disposables;
    private Disposable timerDisposable;
    /**
     * Timer ticks since the recorder reported ready. Only resetRecordingUi sets it back to 0, so
     * showDoneState displays the last count.
     */
    private long elapsedSeconds;
    private ConfirmDialog confirmDialog;
    private AudioPlayAndRecordManager audioManager;
    private AudioRecorder audioRecorder;
    /**
     * Set only by a successful recording of at least 5 ticks. Null means there is nothing to play
     * or send.
     */
    private File audioFile;
    /**
     * Length in seconds, sent together with the file path when done is tapped.
     */
    private long recordDuration;
    private AudioPlayer audioPlayer;

    @OnClick({R.id.iv_auido_cancel, R.id.iv_audio_start, R.id.iv_audio_play, R.id.iv_done, R.id.iv_stop, R.id.iv_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auido_cancel:
                showDiscardDialog();
                break;
            case R.id.iv_audio_start:
                // Recording needs both storage and microphone permission. If either is missing, a
                // request is made with code 1 and this tap does not start recording.
                String[] audioPerm = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
                if (PermissionHelper.hasPermissions(getContext(), audioPerm)) {
                    startRecording();
                    return;
                }
                String audioTip = "1.存储权限\n2.获取录音权限";
                PermissionHelper.requestPermissions(this, audioTip, 1, audioPerm);
                break;
            case R.id.iv_audio_play:
                togglePlayback();
                break;
            case R.id.iv_retry:
                confirmDialog = new ConfirmDialog(getContext());
                // Retry asks twice: confirming here opens showRetryDialog, which shows the same
                // prompt again before resetting and recording anew.
                confirmDialog.show("是否放弃录音？当前已录制音频不会被保存", true, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showRetryDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_stop:
                // audioFile is filled only when the recorder reports success through
                // recordCallback. This tap just stops recording and shows the done panel.
                audioManager.stopRecord(false);
                showDoneState();
                break;
            case R.id.iv_done:
                // With no kept clip, done closes the dialog without notifying any client.
                if (audioFile != null) {
                    CoreManager.notifyClients(FindCoreClient.class, "onAudioRecordInfo", audioFile.getPath(), recordDuration);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoreManager.addClient(this);
        Window window = getDialog().getWindow();
        View contentView = inflater.inflate(R.layout.dialog_find_release_audio, (ViewGroup) window.
            findViewById(android.R.id.content), false);
        bindings = ButterKnife.bind(this, contentView);
        Context context = getContext();
        // A transparent background, full screen width and bottom gravity make the layout sit as a
        // bottom panel.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The existing composite is reused. onDestroyView nulls it, so a recreated view gets a
        // fresh one.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        this.initAudioPlayer();
        // Back presses and outside taps do not close the dialog. It closes through the cancel or
        // done buttons.
        this.setCancelable(false);
        return contentView;
    }

    private void showDiscardDialog() {
        // Evaluates as (recorder present and idle and no file) or (no recorder). In either case
        // nothing has been recorded, so the dialog closes without asking; otherwise the user must
        // confirm discarding.
        if (audioRecorder != null && (!audioRecorder.isRecording() && audioFile == null) || (audioRecorder == null)) {
            resetRecordState();
            dismiss();
            return;
        }
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.show("是否放弃当前已录制音频？", true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                resetRecordState();
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void initAudioPlayer() {
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(getContext(), null, playListener);
    }
    /**
     * Stops everything through showDoneState and forgets the clip. The panel left showing is the
     * done panel.
     */
    private void resetRecordState() {
        showDoneState();
        audioFile = null;
        recordDuration = 0L;
    }

    /**
     * Returns the UI to its initial state: timer stopped, count zeroed, animation cleared, start
     * button shown. Unlike showDoneState, it does not call the manager's stopRecord. It is used by
     * the recorder's failure callback and the too-short branch of its success callback.
     */
    private void resetRecordingUi() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        elapsedSeconds = 0L;

        if (svgAudio != null) {
            svgAudio.stopAnimation();
            svgAudio.clearAnimation();
        }
        tvAudioTime.setText(NumberFormatter.formatDuration(0L));
        audioFile = null;
        frameDone.setVisibility(View.GONE);
        ivAudioStart.setVisibility(View.VISIBLE);
        setRecordStateText("点击开始录制");
        frameAudioStop.setVisibility(View.GONE);
    }

    private void showRetryDialog() {
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.show("是否放弃录音？当前已录制音频不会被保存", true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                resetRecordState();
                startRecording();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setRecordStateText(String msg) {
        tvRecordState.setText(msg);
    }

    /**
     * The timer starts at onRecordReady, not in startRecording, so elapsedSeconds counts from when
     * the recorder is ready.
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
            startTimer();
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {

        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            recordDuration = (int) Math.ceil(audioLength / 1000.0);
            recordDuration = elapsedSeconds;
            // Clips under 5 ticks are dropped. For example, stopping after 3 ticks gives
            // elapsedSeconds 3, shows a toast and returns to the start state with no file kept.
            if (elapsedSeconds < 5) {
                SingleToast.showShort("录音时间太短");
                resetRecordingUi();
            } else {
                tvRecordState.setText("录制完成");
                FindAudioDialogFragment.this.audioFile = audioFile;
                showDoneState();
            }
        }

        @Override
        public void onRecordFail() {
            resetRecordingUi();
        }

        @Override
        public void onRecordCancel() {

        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setImageResource(R.mipmap.ic_audio_play);
            }
            if (audioManager != null) {
                audioManager.stopRecord(false);
            }
            startRecording();
            SingleToast.showShort("录音时间过长");
        }
    };

    /**
     * Switches to the stop panel, gets a recorder wired to recordCallback from the manager, then
     * starts recording. The timer waits for onRecordReady.
     */
    private void startRecording() {
        tvAudioTime.setText(NumberFormatter.formatDuration(0L));
        ivAudioStart.setVisibility(View.GONE);
        frameDone.setVisibility(View.GONE);
        frameAudioStop.setVisibility(View.VISIBLE);
        audioRecorder = audioManager.getAudioRecorder(getContext(), recordCallback);
        audioManager.startRecord();
        tvRecordState.setText("正在录制中...");
        startSvgAnimation();
    }

    private void startSvgAnimation() {
        SVGAParser parser = new SVGAParser(getContext());
        // Integer.MAX_VALUE loops keep the animation running until stopAnimation. The drawable is
        // set only in the parse completion callback, and a parse error leaves the view without
        // animation.
        svgAudio.setLoops(Integer.MAX_VALUE);
        parser.decodeFromAssets("find_audio.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgAudio.setImageDrawable(drawable);
                svgAudio.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    /**
     * Only onPrepared and onCompletion change the play button icon. Interrupts and errors leave it
     * as it is.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            if (ivAudioPlay != null) {
                ivAudioPlay.setImageResource(R.mipmap.ic_audio_bofang);
            }
        }

        @Override
        public void onCompletion() {
            if (ivAudioPlay != null) {
                ivAudioPlay.setImageResource(R.mipmap.ic_audio_play);
            }
        }

        @Override
        public void onInterrupt() {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onPlaying(long curPosition) {

        }
    };

    /**
     * When idle, it plays only if a kept file still exists on disk; otherwise the tap does
     * nothing. When playing, it stops playback and resets the icon.
     */
    private void togglePlayback() {
        if (!audioManager.isPlaying()) {
            if (audioFile != null && audioFile.exists()) {
                audioPlayer.setDataSource(audioFile.getPath());
                audioManager.play();
                ivAudioPlay.setImageResource(R.mipmap.ic_audio_bofang);
            }
        } else {
            ivAudioPlay.setImageResource(R.mipmap.ic_audio_play);
            audioManager.stopPlay();
        }
    }

    private void startTimer() {
        // Disposes any earlier timer so two timers never write elapsedSeconds at once.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // interval emits 0, 1, 2, … once per second. The count is aLong + 1, so the first tick,
        // after one second, reads 1.
        timerDisposable = Flowable.interval(1, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Runs on the main thread because it writes views. The null check covers ticks
                // that arrive after the views are unbound.
                elapsedSeconds = aLong + 1;
                if (tvAudioTime != null) {
                    tvAudioTime.setText(NumberFormatter.formatDuration(elapsedSeconds * 1000));
                    // 超过1分钟自动停止录音
                    if (elapsedSeconds >= 60) {
                        showDoneState();
                    }
                }
            }
        });

        // Also tracked in the composite, so disposing the composite in onDestroyView ends it.
        if (timerDisposable != null && disposables != null) {
            disposables.add(timerDisposable);
        }
    }
    private void showDoneState() {
        // Shows the last count in milliseconds; for example, 12 ticks displays the formatted value
        // of 12000.
        tvAudioTime.setText(NumberFormatter.formatDuration(elapsedSeconds * 1000));
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (audioManager != null) {
            audioManager.stopRecord(false);
        }
        if (svgAudio != null) {
            svgAudio.stopAnimation();
            svgAudio.clearAnimation();
        }
        ivAudioPlay.setImageResource(R.mipmap.ic_audio_play);
        frameDone.setVisibility(View.VISIBLE);
        ivAudioStart.setVisibility(View.GONE);
        frameAudioStop.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, so the views were still bound while onDestroyView called
        // showDoneState. Unbinding here nulls them.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (bindings != null) {
            bindings.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
        // The composite is disposed and dropped. onCreateView builds a new one if the view is
        // recreated.
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
            disposables.clear();
            disposables = null;
        }
        if (svgAudio != null) {
            svgAudio.clearAnimation();
        }

        // Stops recording through the manager and resets the UI before the recorder itself is
        // destroyed.
        showDoneState();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }

        if (recordCallback != null) {
            recordCallback = null;
        }

        if (playListener != null) {
            playListener = null;
        }

        // Detaches playListener from the player before the manager is released and dropped.
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager != null) {
            audioManager.release();
            audioManager = null;
        }

        super.onDestroyView();
    }
}
