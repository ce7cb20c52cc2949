/*
 * A full-screen dialog pinned to the top that shows the player's current track and lets the user
 * seek, change volume, switch play mode and move through the play list. Player state comes from
 * the IPlayerCore obtained through CoreManager, and commands go back to it; the dialog itself
 * keeps only svgaLoaded. Track and state changes arrive as CoreManager client callbacks,
 * registered in onViewCreated and removed in onDestroyView. Playback position arrives as EventBus
 * events, registered in onCreate and unregistered in onDestroy. Most view refreshes go through
 * updateMusicView, which also starts or freezes the SVGA spectrum animation.
 */
package com.minolin.live.room.audio.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.Constants;
import com.minolin.core.player.EventMusicPositionChanged;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.IPlayerCoreClient;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.room.audio.activity.MusicListActivity;
import com.minolin.live.utils.SvgaHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：歌曲播放详情页
 */
public class YiYaMusicPlayerDialog extends BaseTransparentDialogFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.pack_up)
    ImageView packUp;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.music_list_more)
    ImageView musicListMore;
    @BindView(R.id.music_play_pause)
    ImageView musicPlayPause;
    @BindView(R.id.music_play_next)
    ImageView musicPlayNext;
    @BindView(R.id.music_play_pro)
    ImageView musicPlayPro;
    @BindView(R.id.voice_seek)
    SeekBar volumeSeekBar;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.music_box_layout)
    ConstraintLayout musicBoxLayout;
    @BindView(R.id.tv_time_current)
    TextView tvTimeCurrent;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.music_play_mode)
    ImageView musicPlayMode;
    @BindView(R.id.seek_time)
    SeekBar seekTime;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.svga_music)
    SVGAImageView svgaMusic;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * When false, the next startSvgaAnimation loads the file; when true, it resumes the loaded
     * animation. It is reset to false in onViewCreated.
     */
    private boolean svgaLoaded = false;

    private void onPlayModeClicked(View view) {
        // changePlayModel returns the new mode, which goes straight to the icon, so the icon
        // follows the core's own mode cycle.
        int playModel = CoreManager.getCore(IPlayerCore.class).changePlayModel();
        updatePlayModeIcon(playModel);
    }

    private void onCloseClicked(View view) {
        // Closing pauses playback before dismissing. The pack-up button and a background tap only
        // dismiss, which leaves the music playing.
        CoreManager.getCore(IPlayerCore.class).pause();
        dismiss();
    }

    public static YiYaMusicPlayerDialog newInstance() {
        Bundle bundle = new Bundle();
        YiYaMusicPlayerDialog fragment = new YiYaMusicPlayerDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 启动中心区域频谱动画：
     * - 默认加载 music_player.svga (LTR) 或 music_player_rtl.svga (RTL)
     * - 首次启动时初始化 SVGA，后续仅继续播放
     */
    private void startSvgaAnimation() {
        if (!svgaLoaded) {
            svgaLoaded = true;
            Locale lang = MultiLanguages.getAppLanguage(getContext());
            // Only the Arabic app language selects the mirrored file; every other language uses
            // the default one.
            boolean isRTL = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR);
            String svgaName = isRTL ? "music_player_rtl.svga" : "music_player.svga";
            SvgaHelper.INSTANCE.loadSvga(svgaMusic, svgaName);
        } else {
            svgaMusic.startAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_yiya_music_player_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position events are received from here until onDestroy, which outlives the view. The
        // seekTime null check in the handler is what keeps them off the views once the bindings
        // are cleared.
        EventBus.getDefault().register(this);
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onCurrentMusicUpdate(LocalMusicInfo currentMusicInfo) {
        refreshCurrentMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Removing the client before super.onDestroyView stops player callbacks from reaching
        // updateMusicView while the views are torn down.
        unregisterPlayerClient();
        super.onDestroyView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMusicPositionChanged(EventMusicPositionChanged changed) {
        // Positions are in milliseconds: the bar's max is the track duration in the same unit, and
        // the label divides by 1000, so 95000 shows as 95 seconds. The position is also written
        // back as the core's current position.
        if (seekTime != null) {
            seekTime.setProgress((int) changed.getPosition());
            tvTimeCurrent.setText(TimeUtil.secToTimeMinute((int) (changed.getPosition() / 1000)));
            CoreManager.getCore(IPlayerCore.class).setCurrentPos((int) changed.getPosition());
        }
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStateChange() {
        refreshCurrentMusic();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, such as position events and track refreshes, are ignored
        // here, so only user drags send commands to the player.
        if (!fromUser) {
            return;
        }
        if (seekBar == volumeSeekBar) {
            CoreManager.getCore(IPlayerCore.class).seekVolume(progress);
        } else if (seekBar == seekTime) {
            LogUtils.iTag("onProgressChanged", "seekTime progress:" + progress + "max:" + seekBar.getMax());
            // A drag moves the audio mixing position and also records it as the core's current
            // position, which updateMusicView reads back on the next refresh.
            CoreManager.getCore(IPlayerCore.class).setAudioMixingPosition(progress);
            CoreManager.getCore(IPlayerCore.class).setCurrentPos(progress);
            tvTimeCurrent.setText(TimeUtil.secToTimeMinute(progress / 1000));
        }
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onRefreshPlayerList(List<LocalMusicInfo> musicInfos) {
        // A new play list fills the view only when no track is current, and then it shows the
        // list's first entry. An empty list leaves the view unchanged.
        if (CoreManager.getCore(IPlayerCore.class).getCurrent() != null) {
            return;
        }
        if (ListUtils.isEmpty(musicInfos)) {
            return;
        }
        updateMusicView(musicInfos.get(0));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialogWindow() != null) {
            // Stretches the window to fill the screen with no dimming behind it; this is skipped
            // when the dialog has no window.
            WindowManager.LayoutParams layoutParams = getDialogWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.0f;
            getDialogWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick({R.id.pack_up, R.id.music_list_more, R.id.music_play_pause, R.id.music_play_next, R.id.music_play_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pack_up://收起
                dismiss();
                break;
            case R.id.music_list_more://播放列表
                MusicListActivity.start(getContext());
                break;
            case R.id.music_play_next://下一曲
                // Next, play/pause and previous all open the music list instead when the play list
                // is null or empty, so no player command is issued without tracks.
                List<LocalMusicInfo> musicInfos = CoreManager.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (musicInfos == null || musicInfos.isEmpty()) {
                    MusicListActivity.start(getContext());
                    return;
                }
                CoreManager.getCore(IPlayerCore.class).playNext(false);
                //重置播放进度
                seekTime.setProgress(0);
                // The bar and label are zeroed at once rather than waiting for the next position
                // event or track callback.
                tvTimeCurrent.setText(R.string.s_00_00);
                break;
            case R.id.music_play_pause://暂停
                List<LocalMusicInfo> musicInfos1 = CoreManager.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (musicInfos1 == null || musicInfos1.isEmpty()) {
                    MusicListActivity.start(getContext());
                    return;
                }
                int state = CoreManager.getCore(IPlayerCore.class).getState();
                // State 1 is the only state that pauses. Any other state calls play(null), and a
                // negative return shows the playback-failed toast.
                if (state == 1) {
                    CoreManager.getCore(IPlayerCore.class).pause();
                } else {
                    if (CoreManager.getCore(IPlayerCore.class).play(null) < 0) {
                        SingleToast.showShort(getString(R.string.play_music_failed));
                    }
                }
                break;
            case R.id.music_play_pro://上一曲
                List<LocalMusicInfo> musicInfos2 = CoreManager.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (musicInfos2 == null || musicInfos2.size() <= 0) {
                    MusicListActivity.start(getContext());
                    return;
                }
                CoreManager.getCore(IPlayerCore.class).playPro();
                //重置播放进度
                seekTime.setProgress(0);
                tvTimeCurrent.setText(R.string.s_00_00);
                break;
        }
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the @CoreClientBinding methods for player callbacks; unregisterPlayerClient
        // undoes this in onDestroyView.
        CoreManager.addClient(this);

        // 重置 SVGA 加载状态，每次打开对话框都从头启动动画
        svgaLoaded = false;

        // 根据当前语言(RTL)决定是否翻转背景
        Locale lang = MultiLanguages.getAppLanguage(getContext());
        boolean isRTL = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR);

        // This runs before the seek bar listeners are attached below, and its setProgress calls
        // would be ignored by onProgressChanged anyway.
        refreshCurrentMusic();


        if (isRTL) {
            viewBg.setRotationY(180);
        }
        View rootView = view.findViewById(R.id.fl_root);
        // Tapping the root layout dismisses the dialog. Views with their own click listeners take
        // their clicks first.
        rootView.setOnClickListener(this::onRootClicked);

        volumeSeekBar.setProgress(CoreManager.getCore(IPlayerCore.class).getCurrentVolume());
        volumeSeekBar.setOnSeekBarChangeListener(this);
        seekTime.setOnSeekBarChangeListener(this);

        int playMode = CoreManager.getCore(IPlayerCore.class).getPlayModel();
        updatePlayModeIcon(playMode);
        musicPlayMode.setOnClickListener(this::onPlayModeClicked);

        ivClose.setOnClickListener(this::onCloseClicked);

        // 如果音乐在播放状态，启动 svga 动画
        int state = CoreManager.getCore(IPlayerCore.class).getState();
        // When a current track exists and the state is 1, refreshCurrentMusic has already loaded
        // the animation, so this call only resumes it. With no current track, this call does the
        // load.
        if (state == 1) {
            startSvgaAnimation();
        }

        svgaMusic.setCallback(new SVGACallback() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onStep(int i, double v) {
                // On reaching frame 99 the animation jumps to frame 13 and keeps playing, so
                // frames 0 to 12 play once per start and the later frames loop.
                if (i == 99) {
                    svgaMusic.stepToFrame(13, true);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });

    }

    private void updatePlayModeIcon(int playModel) {
        // A mode other than 0, 1 or 2 leaves the current icon unchanged.
        switch (playModel) {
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

    private void refreshCurrentMusic() {
        LocalMusicInfo current = CoreManager.getCore(IPlayerCore.class).getCurrent();
        updateMusicView(current);
    }

    private void updateMusicView(LocalMusicInfo musicInfo) {
        if (musicInfo != null) {
            LogUtils.iTag("updateView", "musicInfo.getDuration():" + musicInfo.getDuration());
            musicName.setText(musicInfo.getSongName());
            // Duration and position share the seek bar's millisecond unit and are cast from long
            // to int; both labels divide by 1000 to get seconds.
            seekTime.setMax((int) musicInfo.getDuration());

            tvTimeTotal.setText(TimeUtil.secToTimeMinute((int) (musicInfo.getDuration() / 1000)));

            int state = CoreManager.getCore(IPlayerCore.class).getState();
            long currentPos = CoreManager.getCore(IPlayerCore.class).getCurrentPos();

            seekTime.setProgress((int) currentPos);
            tvTimeCurrent.setText(TimeUtil.secToTimeMinute((int) (currentPos / 1000)));

            // State 1 shows the play icon and runs the animation; any other state freezes the
            // animation on frame 0 and shows the pause icon.
            if (state == 1) {
                musicPlayPause.setImageResource(R.drawable.icon_music_play);
                // 启动中心区域的 svga 动画
                startSvgaAnimation();
            } else {
                svgaMusic.stepToFrame(0, false);
                musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
            }
        } else {
            // With no track, the bar, both time labels and the animation are reset to their start.
            seekTime.setProgress(0);
            // 停止 svga 动画
            svgaMusic.stepToFrame(0, false);
            tvTimeTotal.setText(R.string.s_00_00);
            tvTimeCurrent.setText(R.string.s_00_00);
            musicName.setText(getString(R.string.no_songs_played));
            musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
        }
    }

    public void unregisterPlayerClient() {
        CoreManager.removeClient(this);
    }

    public void updateVolumeProgress() {
        if (volumeSeekBar != null) {
            // The null check lets this public method be called while the views are unbound.
            volumeSeekBar.setProgress(CoreManager.getCore(IPlayerCore.class).getCurrentVolume());
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }
}
