/*
 * Runs a screen for composing and publishing a post made of text, up to nine photos in a sortable
 * grid, an optional recorded voice clip and an optional topic. The text watcher enables the
 * release button. The photo picker and preview return through onActivityResult with request codes
 * 1 and 2. Recordings and topic choices arrive through the core-client callbacks onAudioRecordInfo
 * and onTopicInfo, which work only between CoreManager.addClient in onCreate and removeClient in
 * onDestroy. Release runs prepareSubmit, which resets per-submit state and snapshots the grid;
 * when there are no photos and no recording path it calls publishDynamic, which builds the request
 * map and POSTs it. The audio fields, topicId, uploadedPics and submitting are shared across these
 * paths.
 */
package com.minolin.live.ui.find.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.minolin.core.UriProvider;
import com.minolin.core.audio.AudioPlayAndRecordManager;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.find.FindCoreClient;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.common.permission.PermissionUtils;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.live.ui.find.dialog.FindAudioDialogFragment;
import com.minolin.framework.util.util.ClickUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.KeyboardHelper;
import com.minolin.live.utils.FormatUtils;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ZoneReleaseNewsActivity extends TakePhotoActivity
        implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.bt_release)
    TextView btRelease;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_cancel)
    ImageView ivTitleCancel;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bga)
    BGASortableNinePhotoLayout bga;
    @BindView(R.id.iv_audio_normal)
    ImageView ivAudioNormal;
    @BindView(R.id.iv_play_voice)
    ImageView ivPlayVoice;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.voice_layout)
    ConstraintLayout voiceLayout;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_boot)
    RelativeLayout rlBoot;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private Unbinder unbinder;

    /**
     * Set true when a non-empty recording path arrives; reset to false by both discard paths.
     */
    private boolean hasAudio;// 是否有录音
    /**
     * Used as seconds: each use multiplies it by 1000 before formatting or comparing with the
     * playback position.
     */
    private long audioDuration;// 语音文件时长
    private String audioPath; // 语音文件地址
    /**
     * Cleared by prepareSubmit and discardAudio; publishDynamic adds the tape fields and picks a
     * voice post type only when this is non-empty.
     */
    private String audioUrl;  // 语音文件上传到服务器地址
    private FindAudioDialogFragment audioDialog;

    /**
     * Snapshot of the grid taken at each submit, so later grid edits do not change the photos
     * being sent.
     */
    private List<String> selectedPhotos = new ArrayList<String>();

    /**
     * True from the start of prepareSubmit until either network callback runs; confirmExit asks
     * before leaving while it is set.
     */
    private boolean submitting;

    /**
     * Recreated at zero on every submit.
     */
    private AtomicInteger counter;

    /**
     * Shared by the exit and audio confirmations and the publishing progress; onDestroy sets it to
     * null, so prepareSubmit rebuilds it if needed.
     */
    private ConfirmDialog progressDialog;

    /**
     * Zero means no topic; publishDynamic then omits the topicId field.
     */
    private int topicId; //动态标签话题ID

    private StringBuffer picsBuffer;

    private AudioPlayAndRecordManager audioManager;// 音频播放管理
    private AudioPlayer audioPlayer;

    /**
     * Photo addresses to publish; publishDynamic joins them with commas, and prepareSubmit empties
     * the list before each attempt.
     */
    private CopyOnWriteArrayList<String> uploadedPics = new CopyOnWriteArrayList<>();

    /**
     * Working copy of selectedPhotos; an empty list lets prepareSubmit publish directly.
     */
    private List<String> pendingPics = new ArrayList<>();

    /** 保存图片的地址 */
    private String photoDir = "/taotao/camera/dynamic";

    /**
     * Opens the photo picker only when both storage-write and camera permissions are held;
     * otherwise asks for them with the Chinese hint text, using request code 1.
     */
    private void choosePhotos() {
        File takePhotoDir =
                new File(Environment.getExternalStorageDirectory() + photoDir);
        String takePhotoPermissionFailHint =
                "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照";
        String[] neededPermissions =
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                };
        if (PermissionUtils.hasPermissions(this, neededPermissions)) {
            Intent photoPickerIntent =
                    new BGAPhotoPickerActivity.IntentBuilder(this)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(bga.getMaxItemCount() - bga.getItemCount())
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
            // Request code 1 makes onActivityResult append the picked photos instead of replacing
            // the grid.
            startActivityForResult(photoPickerIntent, 1);
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    takePhotoPermissionFailHint,
                    1,
                    neededPermissions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_release_news);
        unbinder = ButterKnife.bind(this);
        // Registers this screen for the FindCoreClient callbacks below; onDestroy removes it
        // again.
        CoreManager.addClient(this);
        bga.setDelegate(this);
        bga.setMaxItemCount(9);
        bga.setSortable(true);
        // Moves the bottom bar when the soft keyboard appears or hides; see keyboardListener.
        new KeyboardHelper(rlBoot, this).setListener(keyboardListener);
        etContent.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Stops the parent from stealing the gesture so the text box can scroll
                        // its own content; the lock is released on finger-up.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // Returning false still lets the EditText handle the touch normally.
                        return false;
                    }
                });
        etContent.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int start, int before, int count) {}

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The counter stops updating past 300, so with 301 characters the label
                        // keeps its last value.
                        if (editable.length() <= 300) {
                            tvCount.setText(editable.length() + "/300");
                        }
                        // Uses the raw length, so whitespace alone enables the button;
                        // prepareSubmit trims and rejects that case.
                        if (editable.length() > 0) {
                            btRelease.setEnabled(true);
                        } else {
                            btRelease.setEnabled(false);
                        }
                    }
                });
        bga.setDelegate(this);
        bga.setMaxItemCount(9);
        counter = new AtomicInteger(0);
        progressDialog = new ConfirmDialog(this);
        progressDialog.setCancelable(false);
        audioManager = AudioPlayAndRecordManager.getInstance();
        initData();
        // Preselects the topic passed as the "data" extra; setTopic ignores a null extra.
        setTopic((HotTopicInfo) getIntent().getParcelableExtra("data"));
    }

    private void initData() {
    }

    /**
     * Null-safe, and does nothing when no dialog is showing, so both network callbacks can call it
     * without checks.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissDialog();
        }
    }

    /** 退出前询问 */
    private void confirmExit() {
        // A confirmation is shown while submitting, when a recording exists, or when
        // the grid holds any photo. Otherwise the screen closes at once.
        if (submitting
                || audioPath != null
                || !ListUtils.isEmpty(bga.getData())) {
            // Cancel keeps the screen open; OK finishes it without further cleanup beyond
            // onDestroy.
            progressDialog.showOkCancelDialog("是否放弃动态上传？", true, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /** 丢弃音频 */
    private void discardAudio() {
        // OK clears all four audio fields, including the uploaded URL, and hides the voice panel.
        progressDialog.showOkCancelDialog("是否放弃当前已录制音频？", true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                hasAudio = false;
                audioPath = null;
                audioDuration = 0;
                audioUrl = null;
                voiceLayout.setVisibility(View.GONE);
            }
        });
    }

    /** 重新录音 */
    private void reRecordAudio() {
        progressDialog.showOkCancelDialog("是否放弃当前已录制音频？", true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                // Clears the recording, then replaces any open recorder dialog so only one is
                // shown; a new recording comes back through onAudioRecordInfo.
                hasAudio = false;
                audioPath = null;
                audioDuration = 0;
                voiceLayout.setVisibility(View.GONE);

                if (audioDialog != null) {
                    audioDialog.dismiss();
                }
                audioDialog = new FindAudioDialogFragment();
                audioDialog.show(getSupportFragmentManager(), audioDialog.getTag());
            }
        });
    }

    private void prepareSubmit() {
        // Per-submit state is reset before validation, so a rejected or repeated attempt never
        // reuses old photo lists or a stale audio URL.
        uploadedPics.clear();
        counter = new AtomicInteger(0);
        counter.set(0);
        audioUrl = null;
        picsBuffer = new StringBuffer();
        pendingPics.clear();
        selectedPhotos.clear();
        if (!ListUtils.isEmpty(bga.getData())) {
            selectedPhotos.addAll(bga.getData());
        }
        // Returns quietly if the view binding is gone.
        if (etContent == null) {
            return;
        }
        String content = etContent.getText().toString().trim();
        // Trimmed text is required: "   " enables the button but is rejected here before anything
        // is shown.
        if (TextUtils.isEmpty(content)) {
            SingleToast.showShort(("请输入动态内容哦~"));
            return;
        }
        // Set before the progress dialog appears, so a back press during publishing asks for
        // confirmation.
        submitting = true;
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog(ZoneReleaseNewsActivity.this);
        }
        progressDialog.showProgressDialog(ZoneReleaseNewsActivity.this, "发布中");

        for (int i = 0; i < selectedPhotos.size(); i++) {
            pendingPics.add(selectedPhotos.get(i));
        }
        // publishDynamic is called here only when no photos are pending and there is no recording
        // path.
        if (ListUtils.isEmpty(pendingPics)) {
            if (TextUtils.isEmpty(audioPath)) {
                publishDynamic();
            }
        }
    }

    /** 设置话题 */
    private void setTopic(HotTopicInfo topic) {
        // A null topic changes nothing; a topic with an empty title keeps the current title text
        // but still stores its id and swaps the cancel/next icons.
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.getTitle())) {
                tvTitle.setText(topic.getTitle());
            }
            topicId = topic.getId();
            ivTitleCancel.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
        }
    }

    /** 刷新录音 */
    private void refreshAudioView() {
        // The time label shows the full clip length, not the remaining time that onPlaying writes.
        if (tvAudioTime != null) {
            tvAudioTime.setText(FormatUtils.formatTime(audioDuration * 1000));
        }
        if (audioManager != null) {
            // Playing shows the play-state icon with the animated image; any other state shows the
            // paused icon and a static image.
            if (audioManager.isPlaying()) {
                ivPlayVoice.setImageResource(R.mipmap.ic_voice_bofang);
                ImageLoader.loadImage(this, R.mipmap.voice_dynamic, ivAudioNormal);
            } else {
                ivPlayVoice.setImageResource(R.mipmap.ic_voice_zanting);
                ivAudioNormal.setImageResource(R.mipmap.ic_voice_bai);
            }
        }
    }

    /**
     * Validates the text again because this method assembles the request from current state, not
     * from what prepareSubmit saw.
     */
    private void publishDynamic() {
        picsBuffer = new StringBuffer();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            SingleToast.showShort(("请输入要发表的内容~"));
            return;
        }
        // Joins without a trailing comma: ["a","b","c"] becomes "a,b,c".
        if (!ListUtils.isEmpty(uploadedPics)) {
            for (int i = 0; i < uploadedPics.size(); i++) {
                if (i == uploadedPics.size() - 1) {
                    picsBuffer.append(uploadedPics.get(i));
                } else {
                    picsBuffer.append(uploadedPics.get(i)).append(",");
                }
            }
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        String pics = picsBuffer.toString();
        int releaseDynamicType = 1;
        // 判断发布动态类型(纯文字1、图片2、语音3、图片+语音4)
        if (!TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(pics)) {
            if (!TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(pics)) {
                releaseDynamicType = 3;
            } else if (TextUtils.isEmpty(audioUrl) && !TextUtils.isEmpty(pics)) {
                releaseDynamicType = 2;
            } else {
                releaseDynamicType = 4;
            }
        }
        // The current uid and login ticket are read at send time and go into the same map.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("content", content);
        // location and privacyType are always sent empty.
        params.put("location", "");
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
        params.put("privacyType", "");
        if (!TextUtils.isEmpty(audioUrl)) {
            params.put("tape", String.valueOf(audioUrl));
            params.put("tapeDuration", String.valueOf(audioDuration));
        }
        if (topicId != 0) {
            params.put("topicId", String.valueOf(topicId));
        }
        params.put("type", String.valueOf(releaseDynamicType));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Both callbacks dismiss the progress and clear submitting, so the button works again
        // after any outcome.
        RxNetClient.getInstance().post(UriProvider.publicDyanmic(), params, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception ex) {
                dismissProgress();
                SingleToast.showShort("请稍后尝试");
                submitting = false;
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                dismissProgress();
                submitting = false;
                // Only code 200 closes the screen; any other code shows the server message and
                // keeps the draft for another try.
                if (response.getCode() == 200) {
                    SingleToast.showShort("动态发布成功,已加快审核中...");
                    finish();
                } else {
                    SingleToast.showShort(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 with OK appends the picker result; code 2 replaces the whole grid with the
        // preview result whatever the result code.
        if (resultCode == RESULT_OK && requestCode == 1) {
            bga.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == 2) {
            bga.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    /**
     * Stores path and duration even when the path is empty, but shows the voice panel only for a
     * non-empty path.
     */
    @CoreClientBinding(coreClientClass = FindCoreClient.class)
    public void onAudioRecordInfo(String audioPath, long audioDuration) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
        if (!TextUtils.isEmpty(audioPath)) {
            hasAudio = true;
            tvAudioTime.setText(FormatUtils.formatTime(audioDuration * 1000));
            voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(
            {
                    R.id.bt_release,
                    R.id.iv_picture,
                    R.id.iv_audio,
                    R.id.iv_back,
                    R.id.iv_cancel,
                    R.id.iv_refresh,
                    R.id.iv_play_voice,
                    R.id.iv_title_cancel,
                    R.id.cl_title,
            })
    public void onClick(View v) {
        // The release case is throttled by ClickUtils.isFastClick so a double tap cannot start two
        // submits.
        switch (v.getId()) {
            case R.id.bt_release:
            if (!ClickUtils.isFastClick()) {
                prepareSubmit();
            }
            break;
            case R.id.iv_title_cancel:
            // Resetting topicId to 0 drops the topic from the next request and restores the
            // placeholder title.
            topicId = 0;
            tvTitle.setText("参与话题");
            ivTitleCancel.setVisibility(View.GONE);
            ivNext.setVisibility(View.VISIBLE);
            break;
            case R.id.cl_title:
                HotTopicActivity.start(this, 3);
                break;
            case R.id.iv_picture:
            choosePhotos();
            break;
            case R.id.iv_audio:
            // With an existing recording the user must confirm discarding it first; otherwise a
            // fresh recorder dialog opens, replacing any earlier one.
            if (audioPath != null) {
                reRecordAudio();
            } else {
                if (audioDialog != null) {
                    audioDialog.dismiss();
                }
                audioDialog = new FindAudioDialogFragment();
                audioDialog.show(getSupportFragmentManager(), audioDialog.getTag());
            }
            break;
            case R.id.iv_back:
            confirmExit();
            break;
            case R.id.iv_cancel:
            discardAudio();
            break;
            case R.id.iv_refresh:
            reRecordAudio();
            break;
            case R.id.iv_play_voice:
            // Toggles playback: stops when playing; otherwise gets a player wired to playListener,
            // points it at the local file and starts it.
            if (audioPath != null) {
                if (audioManager.isPlaying()) {
                    audioManager.stopPlay();
                } else {
                    audioPlayer =
                            audioManager.getAudioPlayer(
                                    BasicConfig.INSTANCE.getAppContext(), null, playListener);
                    if (audioPlayer != null) {
                        audioPlayer.setDataSource(audioPath);
                        audioManager.play();
                    }
                }
            }
            default:
            break;
        }
    }

    @Override
    public void onClickNinePhotoItem(
            BGASortableNinePhotoLayout sortableNinePhotoLayout,
            View view,
            int position,
            String model,
            ArrayList<String> models) {
        // Previews all grid photos as selected; request code 2 makes onActivityResult replace the
        // grid with whatever stays selected.
        Intent photoPickerPreviewIntent =
                new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                        .previewPhotos(models)
                        .selectedPhotos(models)
                        .maxChooseCount(bga.getMaxItemCount())
                        .currentPosition(position)
                        .isFromTakePhoto(false)
                        .build();
        startActivityForResult(photoPickerPreviewIntent, 2);
    }

    @Override
    public void onClickDeleteNinePhotoItem(
            BGASortableNinePhotoLayout sortableNinePhotoLayout,
            View view,
            int position,
            String model,
            ArrayList<String> models) {
        // Removes the photo from the grid only; the submit snapshot is taken later from
        // bga.getData().
        bga.removeItem(position);
    }

    /**
     * No extra work: the publish path reads bga.getData() at submit time, so it uses whatever
     * order the grid holds then.
     */
    @Override
    public void onNinePhotoItemExchanged(
            BGASortableNinePhotoLayout sortableNinePhotoLayout,
            int fromPosition,
            int toPosition,
            ArrayList<String> models) {
    }

    @Override
    public void onClickAddNinePhotoItem(
            BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The grid's add cell opens the same permission-checked picker as the picture button.
        choosePhotos();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before the activity goes away.
        if (audioDialog != null) {
            audioDialog.dismiss();
        }
        if (progressDialog != null) {
            if (progressDialog.isDialogShowing()) {
                progressDialog.dismissDialog();
            }
            progressDialog = null;
        }
        // The player is released only if one was obtained through the play button.
        if (audioManager != null && audioPlayer != null) {
            audioManager.release();
        }
        // Unregisters before super.onDestroy so no core callback reaches a destroyed screen.
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    /**
     * Keeps the bottom bar just above the keyboard: a 700 px keyboard gives 700 px plus 5 dp of
     * margin, and hiding it returns to 15 dp.
     */
    KeyboardHelper.KeyboardListener keyboardListener =
            new KeyboardHelper.KeyboardListener() {
                @Override
                public void onKeyboardShow(int keyboardHeight) {
                    setBottomMargin(keyboardHeight + com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F));
                    llBottom.requestLayout();
                }

                @Override
                public void onKeyboardHide() {
                    setBottomMargin(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15.0F));
                    llBottom.requestLayout();
                }
            };

    /**
     * Assumes llBottom sits in a RelativeLayout, because its layout params are cast to that type.
     */
    public void setBottomMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        layoutParams.bottomMargin = margin;
        llBottom.setLayoutParams(layoutParams);
    }

    /**
     * Topic chosen elsewhere is applied the same way as the one from the launch intent.
     */
    @CoreClientBinding(coreClientClass = FindCoreClient.class)
    public void onTopicInfo(HotTopicInfo topicInfo) {
        setTopic(topicInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the exit confirmation; super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the photo library's failure message as a toast.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        SingleToast.showShort(msg);
    }

    /**
     * Each playback state change redraws the icons through refreshAudioView; onPlaying only
     * updates the time label.
     */
    OnPlayListener playListener =
            new OnPlayListener() {
                @Override
                public void onPrepared() {
                    refreshAudioView();
                }

                @Override
                public void onCompletion() {
                    refreshAudioView();
                }

                @Override
                public void onInterrupt() {
                    refreshAudioView();
                }

                @Override
                public void onError(String s) {
                    refreshAudioView();
                }

                @Override
                public void onPlaying(final long l) {
                    // Remaining time in milliseconds: a 10 s clip at position 3500 gives 6500;
                    // negative values are skipped.
                    long countdown = audioDuration * 1000 - l;
                    if (countdown >= 0) {
                        // Hands the value to the main thread before touching the label, so it
                        // works whichever thread calls onPlaying.
                        Flowable.just(countdown)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong)
                                                    throws Exception {
                                                if (tvAudioTime
                                                        != null
                                                        && aLong >= 0) {
                                                    tvAudioTime.setText(
                                                            FormatUtils.formatTime(
                                                                    aLong));
                                                }
                                            }
                                        });
                    }
                }
            };
}
