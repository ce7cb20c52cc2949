/*
 * Shows the player's local music list with a search box and a bar for the current song, and keeps
 * both in step with the player core. onCreate binds the views, wires the search, clear and manage
 * controls, then loads the list and the current song from IPlayerCore. Searching filters the held
 * musicList into a temporary list for the adapter, so musicList itself stays whole. EventBus
 * handlers on the main thread swap in refreshed lists, update the current song and play/pause
 * icon, and finish the screen for one login event code. musicList, adapter and currentMusic are
 * the shared state that updateCurrentMusicView and the handlers read.
 */
package com.minolin.live.room.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.audio.adapter.AddMusicListAdapter;
import com.minolin.live.room.audio.widget.VoiceSeekDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MusicListActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.music_box_layout)
    View musicBoxLayout;
    @BindView(R.id.empty_bg)
    View emptyBg;
    @BindView(R.id.ll_search_empty)
    View llSearchEmpty;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.artist_name)
    TextView artistName;

    @BindView(R.id.music_play_pause_btn)
    ImageView musicPlayPauseBtn;
    @BindView(R.id.iv_manage)
    ImageView ivManage;

    private EditText searchEdit;
    private ImageView clearIcon;
    private TextView searchText;
    /**
     * Raw-typed list of LocalMusicInfo holding the full, unfiltered list from the player core or
     * the latest refresh event; it can be null, so every reader checks null before size.
     */
    private List musicList = new ArrayList<>();
    private AddMusicListAdapter adapter;
    /**
     * Song shown in the bottom bar; null makes updateCurrentMusicView show the placeholder text
     * instead.
     */
    private LocalMusicInfo currentMusic;

    /**
     * Passes no extras; all data is pulled from IPlayerCore once the screen is created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    /**
     * Touches recyclerView, emptyBg and ivManage, so it must run after ButterKnife.bind. A null or
     * empty list hides the list and the manage icon and shows the empty background instead.
     */
    private void initData() {
        musicList = CoreManager.getCore(IPlayerCore.class).requestPlayerListLocalMusicInfos();
        adapter = new AddMusicListAdapter(this);
        adapter.setMusicList(musicList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (musicList == null || musicList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyBg.setVisibility(View.VISIBLE);
            ivManage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.GONE);
            ivManage.setVisibility(View.VISIBLE);
        }

        // Read after the list is in place so the bar matches the player's state at the moment the
        // screen opens.
        currentMusic = CoreManager.getCore(IPlayerCore.class).getCurrent();
        updateCurrentMusicView();
    }

    /**
     * Search views are found with findViewById rather than bound, but ivManage and musicBoxLayout
     * are bound fields, so binding must already have happened.
     */
    private void initViews() {
        clearIcon = findViewById(R.id.iv_clear);
        searchText = findViewById(R.id.tv_search);
        searchEdit = findViewById(R.id.search_edit);

        searchEdit.addTextChangedListener(searchWatcher);
        // The keyboard's search key behaves like tapping the search text: filter, then hide the
        // keyboard; returning true consumes it, and any other action falls through to default
        // handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterMusicList();
                KeyboardUtils.hideSoftInput(MusicListActivity.this);
                return true;
            }
            return false;
        });

        // Does nothing when the box is already empty. Otherwise it clears the text (the watcher
        // then hides this icon), refilters, hides the no-result view, and shows the empty
        // background only when the whole list is empty.
        clearIcon.setOnClickListener(v -> {
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                return;
            }
            searchEdit.setText("");
            filterMusicList();
            llSearchEmpty.setVisibility(View.GONE);
            emptyBg.setVisibility(musicList == null || musicList.size() == 0 ? View.VISIBLE : View.GONE);
        });
        searchText.setOnClickListener(v -> {
            filterMusicList();
            KeyboardUtils.hideSoftInput(MusicListActivity.this);
        });
        ivManage.setOnClickListener(v -> {
            DeleteMusicListActivity.start(MusicListActivity.this);
        });
        // Only on API level 30 the music box's bottom margin is set to 0; the cast requires its
        // parent to be a RelativeLayout or it throws ClassCastException.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicBoxLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            musicBoxLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only toggles the clear icon; filtering runs on an explicit search or clear, not on each
     * keystroke.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("afterTextChanged", s.toString());
            if (s.length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Case-sensitive substring match on song names, so the keyword "Lo" keeps "Love" but not
     * "love". Matches go to the adapter while musicList is left untouched, so each later search
     * starts again from the full list.
     */
    private void filterMusicList() {
        // Appending to an empty string turns the Editable into a String.
        String keyword = searchEdit.getText() + "";
        List tempList = new ArrayList<>();
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); i++) {
                if (((LocalMusicInfo) musicList.get(i)).getSongName().contains(keyword)) {
                    tempList.add((LocalMusicInfo) musicList.get(i));
                }
            }
        }
        adapter.setMusicList(tempList);
        adapter.notifyDataSetChanged();
        // emptyBg is hidden in both branches, so at most the search-empty view is shown as a
        // placeholder here.
        if (tempList.size() > 0) {
            llSearchEmpty.setVisibility(View.GONE);
            emptyBg.setVisibility(View.GONE);
        } else {
            llSearchEmpty.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.music_play_pause_btn,
            R.id.add_music_btn,
            R.id.back_btn,
            R.id.empty_layout_music_add,
            R.id.music_adjust_voice
    })
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_btn: // 返回事件
                finish();
                break;
            case R.id.add_music_btn:
            case R.id.empty_layout_music_add:
                // 添加音乐事件
                AddMusicListActivity.launch(MusicListActivity.this);
                break;
            case R.id.music_play_pause_btn:
                // 播放/暂停按钮
                int state = CoreManager.getCore(IPlayerCore.class).getState();
                if (state == 1) {
                    CoreManager.getCore(IPlayerCore.class).pause();
                    // 暂停音乐
                } else if (state == 2) {
                    int ret = CoreManager.getCore(IPlayerCore.class).play(null);
                    if (ret < 0) {
                        toast(getString(R.string.play_music_failed));
                        return;
                    }
                    // 播放音乐
                } else {
                    int ret = CoreManager.getCore(IPlayerCore.class).playNext(false);
                    if (ret < 0) {
                        // Any negative result is a failure; -3 gets its own message and returns,
                        // all others get the generic failure toast.
                        if (ret == -3) {
                            toast(getString(R.string.no_songs_played));
                            return;
                        }
                        toast(getString(R.string.play_music_failed));
                    }
                }
                break;
            case R.id.music_adjust_voice:
                // 音量调整事件
                VoiceSeekDialog voiceSeekDialog = new VoiceSeekDialog(this);
                voiceSeekDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before binding, and binding before initViews and initData, since both
        // use the bound views.
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * 刷新当前播放音乐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(PlayerEvent event) {
        // Events carrying no song are ignored, so a null never blanks the current song bar.
        if (event.getEvent() == PlayerEvent.EVENT_ON_CURRENT_MUSIC_UPDATE && event.getLocalMusicInfo() != null) {
            currentMusic = event.getLocalMusicInfo();
            updateCurrentMusicView();
        }
    }

    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayerList(PlayerEvent event) {
        // Replaces musicList, so later searches use the new list, and hands the full list to the
        // adapter even if a search text is still in the box.
        if (event.getEvent() == PlayerEvent.EVENT_ON_REFRESH_PLAYER_LIST) {
            musicList = event.getMusicInfoList();
            if (event.getMusicInfoList() != null && event.getMusicInfoList().size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                ivManage.setVisibility(View.VISIBLE);
                llSearchEmpty.setVisibility(View.GONE);

                adapter.setMusicList(event.getMusicInfoList());
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyBg.setVisibility(View.VISIBLE);
                ivManage.setVisibility(View.GONE);
                llSearchEmpty.setVisibility(View.GONE);
                // On an empty refresh the adapter receives null rather than an empty list.
                adapter.setMusicList(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收到被T信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent event) {
        // Only event code 2 closes the screen; every other IMLoginEvent code is ignored.
        if (event.getEvent() == 2) {
            finish();
        }
    }

    /**
     * 刷新播放控件图标状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateChange(PlayerEvent event) {
        // Skipped while adapter is still null, before initData has run. The current song is
        // re-read from the core rather than taken from the event, and the whole adapter is
        // refreshed so every row redraws its state.
        if (event.getEvent() == PlayerEvent.EVENT_ON_MUSIC_STATE_CHANGE && adapter != null) {
            currentMusic = CoreManager.getCore(IPlayerCore.class).getCurrent();
            adapter.notifyDataSetChanged();
            updateCurrentMusicView();
        }
    }

    /**
     * Reads currentMusic and the player state; the whole body is wrapped in try so any exception
     * is only printed and the bar keeps its previous content.
     */
    private void updateCurrentMusicView() {
        try {
            if (currentMusic != null) {
                songName.setText(currentMusic.getSongName());
                songName.setTextColor(getResources().getColor(R.color.color_222222));
                if (currentMusic.getArtistNames() != null
                        && currentMusic.getArtistNames().size() > 0) {
                    // Joins artist names with commas and then drops the trailing one, e.g.
                    // ["A","B"] builds "A,B," and ends as "A,B"; the size check above keeps
                    // deleteCharAt from running on an empty buffer.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < currentMusic.getArtistNames().size(); i++) {
                        stringBuffer.append(currentMusic.getArtistNames().get(i));
                        stringBuffer.append(",");
                    }
                    stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    artistName.setText(stringBuffer.toString());
                } else {
                    artistName.setText("");
                }
                // State 1 shows icon_music_play; every other state shows icon_music_pause_small.
                if (CoreManager.getCore(IPlayerCore.class).getState() == 1) {
                    musicPlayPauseBtn.setImageResource(R.drawable.icon_music_play);
                } else {
                    musicPlayPauseBtn.setImageResource(R.drawable.icon_music_pause_small);
                }
            } else {
                // With no current song the name is replaced by the no-music text in a fixed colour
                // and the artist is cleared.
                songName.setTextColor(Color.parseColor("#75222222"));
                songName.setText(getString(R.string.no_music_play));
                artistName.setText("");
                musicPlayPauseBtn.setImageResource(R.drawable.icon_music_pause_small);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Every progress value, whether or not it came from the user, goes straight to seekVolume.
        CoreManager.getCore(IPlayerCore.class).seekVolume(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
