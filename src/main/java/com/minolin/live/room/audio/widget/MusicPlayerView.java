/*
 * Floating music player bar that mirrors the player core and sends user actions to it.
 * refreshPlayerState reads the current track, state, position, volume and play mode from
 * IPlayerCore. EventBus events on the main thread keep these up to date: position events move the
 * seek bar, state and current-track events redraw the whole bar, and a refreshed list shows its
 * first track when nothing is current. Buttons and seek bars call the core directly, but an empty
 * player list opens MusicListActivity instead. An SVGA animation runs while the core reports state
 * 1 and rests on frame 0 otherwise.
 */
package com.minolin.live.room.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.minolin.core.Constants;
import com.minolin.core.player.EventMusicPositionChanged;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.audio.activity.MusicListActivity;
import com.minolin.live.utils.SvgaUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private View rootView;

    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.seek_time)
    SeekBar seekTime;

    @BindView(R.id.volume_seek_bar)
    SeekBar volumeSeekBar;

    @BindView(R.id.music_name)
    TextView musicName;

    @BindView(R.id.music_play_mode)
    ImageView musicPlayMode;

    @BindView(R.id.music_play_pause)
    ImageView musicPlayPause;

    @BindView(R.id.tv_time_current)
    TextView tvTimeCurrent;

    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;

    @BindView(R.id.svga_music)
    SVGAImageView svgaMusic;

    /**
     * Guards loadSvga: false means the asset still has to be loaded, true means the loaded
     * animation only needs restarting.
     */
    private boolean svgaLoaded = false;

    private String imageBg;

    public MusicPlayerView(Context context) {
        this(context, null);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = View.inflate(getContext(), R.layout.layout_yiya_music_player_view, this);
        ButterKnife.bind(this, rootView);
        // Registration happens here, during construction. onDetachedFromWindow unregisters,
        // and onAttachedToWindow registers again on a later attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        svgaLoaded = false;

        Locale language = MultiLanguages.getAppLanguage(getContext());
        // For Arabic the background is mirrored by rotating it 180 degrees around the Y axis;
        // loadSvga picks the RTL asset for the same language.
        if (MultiLanguages.equalsLanguage(language, Constants.LANG_AR)) {
            viewBg.setRotationY(180);
        }

        if (CoreDispatcher.getCore(IPlayerCore.class) != null) {
            volumeSeekBar.setProgress(CoreDispatcher.getCore(IPlayerCore.class).getCurrentVolume());
        }
        volumeSeekBar.setOnSeekBarChangeListener(this);
        seekTime.setOnSeekBarChangeListener(this);
        musicPlayMode.setOnClickListener(this::onPlayModeClick);
        ivClose.setOnClickListener(this::onCloseClick);

        // Draws the initial state at once, so a bar created while music is playing shows it
        // without waiting for an event.
        refreshPlayerState();

        svgaMusic.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                // When playback reaches frame 99 it jumps to frame 13 and keeps playing, so after
                // the first pass frames 13 to 99 repeat.
                if (i == 99) {
                    if (svgaMusic != null) {
                        svgaMusic.stepToFrame(13, true);
                    }
                }
            }
        });
    }

    private void onPlayModeClick(View v) {
        // changePlayModel returns the new mode, which sets the icon directly without a second
        // query.
        int currentPlayMode = CoreDispatcher.getCore(IPlayerCore.class).changePlayModel();
        setupPlayModel(currentPlayMode);
    }

    private void onCloseClick(View v) {
        // Unlike the pack_up button, closing also pauses playback, not just the animation.
        CoreDispatcher.getCore(IPlayerCore.class).pause();
        svgaMusic.pauseAnimation();
        this.setVisibility(View.GONE);
    }

    private void loadSvga() {
        // The first call loads the asset, choosing the RTL file for Arabic; later calls only
        // restart the animation already loaded.
        if (!svgaLoaded) {
            svgaLoaded = true;
            Locale language = MultiLanguages.getAppLanguage(getContext());
            boolean isAR = MultiLanguages.equalsLanguage(language, Constants.LANG_AR);
            SvgaUtils.INSTANCE.playAsset(svgaMusic, isAR ? "music_player_rtl.svga" : "music_player.svga");
        } else {
            svgaMusic.startAnimation();
        }
    }

    private void updateView(LocalMusicInfo musicInfo) {
        try {
            if (musicInfo != null) {
                LogUtils.iTag("updateView", "musicInfo.getDuration():"+musicInfo.getDuration());
                musicName.setText(musicInfo.getSongName());
                // The seek bar works in milliseconds, the same unit as the core's position and
                // setAudioMixingPosition, while the labels show seconds.
                seekTime.setMax((int) musicInfo.getDuration());
                tvTimeTotal.setText(TimeUtil.secToTimeMinute((int) (musicInfo.getDuration() / 1000)));
                int musicState = CoreDispatcher.getCore(IPlayerCore.class).getState();
                long currentPlayPos = CoreDispatcher.getCore(IPlayerCore.class).getCurrentPos();
                seekTime.setProgress((int) currentPlayPos);
                tvTimeCurrent.setText(TimeUtil.secToTimeMinute((int) (currentPlayPos / 1000)));

                // State 1 counts as playing, which switches the icon and runs the animation; any
                // other state parks the animation on frame 0.
                if (musicState == 1) {
                    musicPlayPause.setImageResource(R.drawable.icon_music_play);
                    loadSvga();
                } else {
                    svgaMusic.stepToFrame(0, false);
                    musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
                }
            } else {
                // With no track, the progress and both times reset to zero and the name shows the
                // no-songs text.
                seekTime.setProgress(0);
                svgaMusic.stepToFrame(0, false);
                tvTimeTotal.setText(R.string.s_00_00);
                tvTimeCurrent.setText(R.string.s_00_00);
                musicName.setText(getContext().getString(R.string.no_songs_played));
                musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放模式
     */
    private void setupPlayModel(int model) {
        // Modes 0, 1 and 2 get the list, random and single icons; any other value leaves the
        // current icon as it is.
        switch (model) {
            case 0:
                musicPlayMode.setImageResource(R.drawable.icon_music_list);
                break;
            case 1:
                musicPlayMode.setImageResource(R.drawable.icon_music_random);
                break;
            case 2:
                musicPlayMode.setImageResource(R.drawable.icon_music_one);
                break;
        }
    }

    public boolean performClick() {
        return super.performClick();
    }

    @OnClick({R.id.music_play_pause, R.id.music_play_pro, R.id.music_play_next, R.id.music_list_more, R.id.pack_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pack_up:
                // Hides the bar and stops the animation but leaves the music playing, unlike the
                // close button.
                setVisibility(GONE);
                svgaMusic.pauseAnimation();
                break;
            case R.id.music_play_pause:
                //播放暂停
                List<LocalMusicInfo> items1 = CoreDispatcher.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (items1 == null || items1.isEmpty()) {
                    MusicListActivity.start(getContext());
                    return;
                }
                int state = CoreDispatcher.getCore(IPlayerCore.class).getState();
                if (state == 1) {
                    CoreDispatcher.getCore(IPlayerCore.class).pause();
                } else {
                    // Passing null asks the core to play without naming a track; a negative return
                    // counts as failure and shows a toast.
                    int ret = CoreDispatcher.getCore(IPlayerCore.class).play(null);
                    if (ret < 0) {
                        SingleToast.showLong(getContext().getString(R.string.play_music_failed));
                    }
                }
                break;
            case R.id.music_play_pro:
                List<LocalMusicInfo> items = CoreDispatcher.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (items == null || items.size() <= 0) {
                    MusicListActivity.start(getContext());
                    return;
                }
                CoreDispatcher.getCore(IPlayerCore.class).playPro();
                // The display resets to zero at once instead of waiting for the core to report the
                // new track.
                seekTime.setProgress(0);
                tvTimeCurrent.setText(R.string.s_00_00);
                break;
            case R.id.music_play_next:
                List<LocalMusicInfo> items2 = CoreDispatcher.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (items2 == null || items2.isEmpty()) {
                    MusicListActivity.start(getContext());
                    return;
                }
                CoreDispatcher.getCore(IPlayerCore.class).playNext(false);
                seekTime.setProgress(0);
                tvTimeCurrent.setText(R.string.s_00_00);
                break;
            case R.id.music_list_more:
                MusicListActivity.start(getContext());
                break;
        }
    }

    /**
     * 刷新播放器的播放状态
     */
    public void refreshPlayerState() {
        // Reads everything back from the core, so it resyncs the bar whenever it is called;
        // initView, openPlayer and the state and current-track events use it.
        setupPlayModel(CoreDispatcher.getCore(IPlayerCore.class).getPlayModel());

        int state = CoreDispatcher.getCore(IPlayerCore.class).getState();
        // Starts or resumes the animation when playing; updateView below repeats this check and
        // also handles the case where music is not playing.
        if (state == 1) {
            loadSvga();
        }

        if (volumeSeekBar != null) {
            volumeSeekBar.setProgress(CoreDispatcher.getCore(IPlayerCore.class).getCurrentVolume());
        }

        updateView(CoreDispatcher.getCore(IPlayerCore.class).getCurrent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMusicPositionChanged(EventMusicPositionChanged event) {
        if (seekTime != null) {
            seekTime.setProgress((int) event.getPosition());
            tvTimeCurrent.setText(TimeUtil.secToTimeMinute((int) (event.getPosition() / 1000)));
            CoreDispatcher.getCore(IPlayerCore.class).setCurrentPos((int) event.getPosition());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        //如果是用户触发
        if (b) {
            // setProgress calls from events and updateView arrive with the flag false and are
            // ignored here, so they never send a seek back to the core.
            if (seekBar == volumeSeekBar) {
                CoreDispatcher.getCore(IPlayerCore.class).seekVolume(i);
            } else if (seekBar == seekTime) {
                LogUtils.iTag("onProgressChanged", "seekTime progress:"+i+"max:"+seekBar.getMax());
                // The seek goes to the mixer and is also stored as the current position, so a
                // later refresh shows the new point; dragging to 90000 shows 90 s.
                CoreDispatcher.getCore(IPlayerCore.class).setAudioMixingPosition(i);
                CoreDispatcher.getCore(IPlayerCore.class).setCurrentPos(i);

                tvTimeCurrent.setText(TimeUtil.secToTimeMinute(i / 1000));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because initView already registered the view, and EventBus throws on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, so no event reaches a detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /** Shows the bar again with the player's current state. */
    public void openPlayer() {
        setVisibility(VISIBLE);
        refreshPlayerState();
    }

    /** The room's teardown: stops the animation and leaves EventBus, as a detach does. */
    public void release() {
        svgaMusic.pauseAnimation();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayerList(PlayerEvent event) {
        if (event.getEvent() == PlayerEvent.EVENT_ON_REFRESH_PLAYER_LIST) {
            // Only previews the first track when nothing is current, so a list refresh never
            // replaces the active track.
            if (CoreDispatcher.getCore(IPlayerCore.class).getCurrent() == null
                    && !ListUtils.isEmpty(event.getMusicInfoList())) {
                updateView(event.getMusicInfoList().get(0));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateChange(PlayerEvent event) {
        if (event.getEvent() == PlayerEvent.EVENT_ON_MUSIC_STATE_CHANGE) {
            refreshPlayerState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(PlayerEvent event) {
        // Current-track events without a track are ignored.
        if (event.getEvent() == PlayerEvent.EVENT_ON_CURRENT_MUSIC_UPDATE && event.getLocalMusicInfo() != null) {
            refreshPlayerState();
        }
    }

}
