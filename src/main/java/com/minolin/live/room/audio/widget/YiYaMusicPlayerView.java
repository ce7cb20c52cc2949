/*
 * Shows a slide-in music player panel with the current song name, play/pause, next, a "more"
 * button and a volume bar, all backed by the shared IPlayerCore. The constructor builds the views,
 * registers the view for player events and slides the panel in. Clicks go to the player core and
 * fall back to AddMusicListActivity when the playlist is empty. Player callbacks all refresh the
 * name and icon through updateMusicInfo. Event registration follows window attach and detach, with
 * clientRemoved recording whether the view must re-register.
 */
package com.minolin.live.room.audio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.IPlayerCoreClient;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.audio.activity.AddMusicListActivity;

import java.util.List;

/**
 * 音乐播放器view
 **/
public class YiYaMusicPlayerView extends FrameLayout
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private View rootFrame;
    private ImageView packUpButton;
    private ConstraintLayout musicBoxLayout;
    private ImageView musicListMoreButton; // 更多按钮
    private ImageView musicPlayPauseButton; // 播放/暂停
    private SeekBar voiceSeekBar;
    private TextView musicNameView;
    private ImageView musicPlayNextButton; // 下一首
    private String imageBg;
    /**
     * True only between a detach, which unregisters, and the next attach, so that the first attach
     * does not register a second time after initViews.
     */
    private boolean clientRemoved;

    public YiYaMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Registration lets the @CoreClientBinding methods below receive player events.
        CoreManager.addClient(this);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_yiya_music_player_view, this, true);
        rootFrame = findViewById(R.id.fl_root);
        rootFrame.setOnClickListener(this);
        packUpButton = findViewById(R.id.pack_up);
        packUpButton.setOnClickListener(this);
        musicBoxLayout = findViewById(R.id.music_box_layout);
        musicBoxLayout.setOnClickListener(this);
        musicListMoreButton = findViewById(R.id.music_list_more);
        musicListMoreButton.setOnClickListener(this);
        musicPlayPauseButton = findViewById(R.id.music_play_pause);
        musicPlayPauseButton.setOnClickListener(this);
        voiceSeekBar = findViewById(R.id.voice_seek);
        voiceSeekBar.setMax(100);
        // The starting progress is set before the listener is attached, so loading the current
        // volume does not call seekVolume back with the same value.
        voiceSeekBar.setProgress(CoreManager.getCore(IPlayerCore.class).getCurrentVolume());
        voiceSeekBar.setOnSeekBarChangeListener(this);
        musicNameView = findViewById(R.id.music_name);
        musicPlayNextButton = findViewById(R.id.music_play_next);
        musicPlayNextButton.setOnClickListener(this);
        // Fills the name and icon from the core's current track before the panel slides in.
        updateMusicInfo();
        slideIn();
    }

    private void updateMusicInfo() {
        LocalMusicInfo info = CoreManager.getCore(IPlayerCore.class).getCurrent();
        showMusicInfo(info);
    }

    /**
     * A null info shows the "no songs" text with the small pause icon. Otherwise the icon depends
     * on the core state: state 1 shows icon_music_play, and any other state shows
     * icon_music_pause_small.
     */
    private void showMusicInfo(LocalMusicInfo info) {
        if (info != null) {
            musicNameView.setText(info.getSongName());
            int state = CoreManager.getCore(IPlayerCore.class).getState();
            if (state == 1) { // 播放
                musicPlayPauseButton.setImageResource(R.drawable.icon_music_play);
            } else {
                musicPlayPauseButton.setImageResource(R.drawable.icon_music_pause_small);
            }
        } else {
            musicNameView.setText(getContext().getString(R.string.no_songs_played));
            musicPlayPauseButton.setImageResource(R.drawable.icon_music_pause_small);
        }
    }

    /**
     * 从右往左滑进
     */
    public void slideIn() {
        // Starts the panel one screen width to the right and moves translationX to 0 over 150 ms.
        // On a 1080 px screen, that is from 1080 to 0.
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(musicBoxLayout, "translationX", ScreenUtils.getScreenWidth(getContext()), 0).setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The start delay and the VISIBLE switch in onAnimationStart keep the panel hidden until
        // it actually begins to move.
        animator.setStartDelay(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                musicBoxLayout.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * 从左往右滑出
     */
    public void slideOut() {
        // This is the reverse of slideIn and has no start delay. The panel moves from 0 to one
        // screen width and is set to GONE only at the end, so it stays visible while it leaves.
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(musicBoxLayout, "translationX", 0, ScreenUtils.getScreenWidth(getContext())).setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                musicBoxLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_root:
            case R.id.pack_up:
                // Taps on either the background or the pack-up button start a slide-out. The root
                // is made non-clickable first, so further taps on the background do not start
                // another slide-out.
                rootFrame.setClickable(false);
                slideOut();
                break;
            case R.id.music_list_more: // 更多
                AddMusicListActivity.launch(getContext());
                break;
            case R.id.music_play_pause: {
                List<LocalMusicInfo> list = CoreManager.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                // When the playlist is null or empty, the user is sent to add music instead of any
                // playback call.
                if (list != null && list.size() > 0) {
                    int state = CoreManager.getCore(IPlayerCore.class).getState();
                    // State 1 pauses and state 2 calls play(null). Any other state starts playback
                    // through playNext and reports a negative result.
                    if (state == 1) { // 播放
                        CoreManager.getCore(IPlayerCore.class).pause();
                    } else if (state == 2) {
                        CoreManager.getCore(IPlayerCore.class).play(null);
                    } else {
                        int playState = CoreManager.getCore(IPlayerCore.class).playNext();
                        if (playState < 0) {
                            // The break leaves the whole switch, so a -3 result shows only the
                            // empty-playlist toast and skips the generic playback-failure toast.
                            if (playState == -3) {
                                ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                                break;
                            }
                            ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                        }
                    }
                } else {
                    AddMusicListActivity.launch(getContext());
                }
            }
            break;
            case R.id.music_play_next: {
                List<LocalMusicInfo> list = CoreManager.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                if (list != null && list.size() > 0) {
                    // The next button uses the same playNext result handling as the play/pause
                    // fallback branch above.
                    int playState = CoreManager.getCore(IPlayerCore.class).playNext();
                    if (playState < 0) {//播放失败
                        if (playState == -3) {
                            ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                            break;
                        }
                        ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                    }
                } else {
                    AddMusicListActivity.launch(getContext());
                }
            }
            break;
        }
    }

    /**
     * Each player event handler except onRefreshPlayerList simply re-reads the current track and
     * state from the core, so the event arguments are not used.
     */
    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onCurrentMusicUpdate(LocalMusicInfo info) {
        updateMusicInfo();
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo info) {
        updateMusicInfo();
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo info) {
        updateMusicInfo();
    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onRefreshPlayerList(List<LocalMusicInfo> list) {
        // Only when nothing is current and the new list has items does this preview the first
        // song. It reuses showMusicInfo, so the icon still follows the core state.
        if (null == CoreManager.getCore(IPlayerCore.class).getCurrent() && !ListUtils.isEmpty(list)) {
            showMusicInfo(list.get(0));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is forwarded, whether the user made it or not, because fromUser is
        // not checked. The value is in the range 0 to 100 set by setMax.
        CoreManager.getCore(IPlayerCore.class).seekVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @CoreClientBinding(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        updateMusicInfo();
    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered the view, so registering again happens only after a
        // detach has set clientRemoved.
        if (clientRemoved) {
            clientRemoved = false;
            CoreManager.addClient(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super.onDetachedFromWindow so that player events no longer reach this
        // view once it leaves the window.
        CoreManager.removeClient(this);
        clientRemoved = true;
        super.onDetachedFromWindow();
    }
}
