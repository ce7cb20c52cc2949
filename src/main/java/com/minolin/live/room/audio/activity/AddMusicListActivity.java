/*
 * Screen that lists device audio not yet in the player list and lets the user search, select and
 * add tracks to it. On open it asks the player core for local music, drops songs whose song id is
 * already in the player list, and copies the rest into MusicInfo rows for the adapter. Refresh
 * scans MediaStore on a single background thread, stores what it finds through the db core and
 * signals the player core. A PlayerEvent refresh rebuilds the list. localMusics holds the raw
 * LocalMusicInfo entries, displayedMusics holds the unlisted songs, and the adapter's list
 * (possibly search-filtered) is what select-all and upload act on.
 */
package com.minolin.live.room.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.FileUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.IPlayerDbCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.core.player.bean.MusicInfo;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.audio.adapter.LocalMusicAdapter;
import com.minolin.live.ui.widget.TextLoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMusicListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.refresh_btn)
    ImageView refreshBtn;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.empty_bg)
    View emptyBg;

    @BindView(R.id.empty_layout_music_add)
    ImageView emptyLayoutMusicAdd;

    @BindView(R.id.bottom_layout)
    View bottomLayout;

    @BindView(R.id.btn_select_all)
    ImageView btnSelectAll;

    @BindView(R.id.btn_upload)
    TextView btnUpload;
    /**
     * Raw entries; upload looks up the selected songs here by song id.
     */
    private List localMusics = new ArrayList<>();
    /**
     * Songs not yet in the player list. Each search filters this full set, not the adapter's
     * current list.
     */
    private List displayedMusics = new ArrayList<>();
    private LocalMusicAdapter adapter;

    /**
     * Consulted only on one device model, where files not flagged as music are still kept if their
     * extension is listed.
     */
    private final List supportedExtensions = new ArrayList<>(Arrays.asList(
            "3gp", "aac", "amr", "asf", "avi", "flac", "m4a", "m4v", "mov", "mp3",
            "mp4", "ts", "ogg", "wav", "wma", ""
    ));

    private TextLoadingDialog loadingDialog;

    private EditText searchEdit;
    private ImageView clearButton;
    private TextView searchButton;

    /**
     * Only shows or hides the clear button; filtering waits for the search key or button.
     */
    private final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("afterTextChanged", s.toString());
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };


    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @OnClick({R.id.refresh_btn, R.id.empty_layout_music_add, R.id.btn_select_all, R.id.back_btn})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_select_all:
                toggleSelectAll();
                break;
            case R.id.refresh_btn:
            case R.id.empty_layout_music_add:
                showTextLoadingDialog();
                // The loading dialog is shown on the main thread before the scan is handed to the
                // single-thread pool, so repeated taps queue scans instead of running them
                // together. onScanFinished dismisses it.
                ThreadUtils.getSinglePool().execute(this::scanLocalMusic);
                break;
            default:
                break;
        }

    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddMusicListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music_list);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity, and the click
        // listener is cleared so the adapter stops holding this screen.
        dismissLoading();
        if (adapter != null) {
            adapter.setItemClickListener(null);
        }
        super.onDestroy();
    }

    private void initData() {
        // Runs 100 ms later through the view's message queue, so onCreate returns before the
        // player core is queried.
        recyclerView.postDelayed(() -> loadLocalMusic(), 100);
    }

    private void initViews() {
        searchEdit = findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.iv_clear);
        searchButton = findViewById(R.id.tv_search);

        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        clearButton.setOnClickListener(this::onClearClick);
        searchButton.setOnClickListener(this::onSearchClick);

        // Upload stays dimmed and disabled until a row is selected.
        btnUpload.setAlpha(0.5f);
        btnUpload.setEnabled(false);
        btnUpload.setOnClickListener(this::onUploadClick);

        adapter = new LocalMusicAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Every row click recomputes both bottom buttons from the adapter's list.
        adapter.setItemClickListener(this::onSelectionChanged);
    }

    /**
     * There are three outcomes. No local music at all shows the scan prompt with the refresh icon.
     * Local music that is all already listed shows the not-found text. Otherwise the list and
     * bottom bar are shown.
     */
    private void loadLocalMusic() {
        IPlayerCore playerCore = CoreManager.getCore(IPlayerCore.class);
        localMusics = playerCore.requestLocalMusicInfos();
        // A null result gives an empty display list.
        displayedMusics = localMusics == null ? new ArrayList<>() : toMusicInfoList(filterUploadedMusic(localMusics));
        adapter.setMusicList(displayedMusics);
        adapter.notifyDataSetChanged();
        if (localMusics == null || localMusics.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyBg.setVisibility(View.VISIBLE);
            emptyLayoutMusicAdd.setImageResource(R.drawable.icon_music_refresh_big);
            bottomLayout.setVisibility(View.GONE);
            tvNoData.setText(getString(R.string.scan_loacl_music));
            dismissLoading();
        } else {
            emptyLayoutMusicAdd.setImageResource(R.drawable.bg_gift_default_empty);
            if (!displayedMusics.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyBg.setVisibility(View.VISIBLE);
                tvNoData.setText(getString(R.string.unuploaded_music_not_founded));
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds new objects on each call, so selection flags return to MusicInfo's default whenever
     * the list is rebuilt.
     */
    private List toMusicInfoList(List list) {
        List musicInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMusicInfo localInfo = (LocalMusicInfo) list.get(i);
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setLocalId(localInfo.getLocalId());
            musicInfo.setSongId(localInfo.getSongId());
            musicInfo.setLocalUri(localInfo.getLocalUri());
            musicInfo.setSongName(localInfo.getSongName());
            musicInfo.setAlbumName(localInfo.getAlbumName());
            musicInfo.setArtistName(localInfo.getArtistNames());
            musicInfo.setDuration(localInfo.getDuration());
            musicInfo.setYear(localInfo.getYear());
            musicInfos.add(musicInfo);
        }
        return musicInfos;
    }

    /**
     * Compares song ids with Objects.equals against every player-list entry. For example, ids [1,
     * 2, 3] against a player list of [2] return the entries 1 and 3 in their original order.
     */
    private List filterUploadedMusic(List musics) {
        List all = new ArrayList();
        IPlayerCore playerCore = CoreManager.getCore(IPlayerCore.class);
        List<LocalMusicInfo> uniques = playerCore.requestPlayerListLocalMusicInfos();
        for (int i = 0; i < musics.size(); i++) {
            boolean f = false;
            for (int j = 0; j < uniques.size(); j++) {
                if (Objects.equals(((LocalMusicInfo) musics.get(i)).getSongId(), uniques.get(j).getSongId())) {
                    f = true;
                    break;
                }
            }
            if (!f) {
                all.add((LocalMusicInfo) musics.get(i));
            }
        }
        return all;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; returning false leaves other actions to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterMusicList();
            KeyboardUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    private void onClearClick(View view) {
        // After clearing, the keyword is empty, which every song name contains, so the full
        // display list comes back.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
            filterMusicList();
        }
    }

    private void onSearchClick(View view) {
        filterMusicList();
        KeyboardUtils.hideSoftInput(this);
    }

    private void scanLocalMusic() {
        List scannedMusic = queryLocalMusic();
        // The scan runs on the pool thread; its result is posted back to the main thread through
        // the view.
        recyclerView.post(() -> onScanFinished(scannedMusic));
    }

    /**
     * Leaves the adapter as it is; onRefreshLocalMusic is the handler that rebuilds the list from
     * an event.
     */
    private void onScanFinished(List musicList) {
        dismissLoading();
        SingleToast.showShort(getString(R.string.scan_complete));
        // An empty scan leaves the stored local list untouched, though the completion toast still
        // shows.
        if (!musicList.isEmpty()) {
            IPlayerDbCore playerDbCore = CoreManager.getCore(IPlayerDbCore.class);
            playerDbCore.replaceAllLocalMusics(musicList);
            IPlayerCore playerCore = CoreManager.getCore(IPlayerCore.class);
            playerCore.onScanComplete();
        }
    }

    /**
     * Only rows in the adapter's current list are checked, so selections hidden by a search are
     * not added. Selected ids 5 and 9 add the raw entries with song ids 5 and 9.
     */
    private void onUploadClick(View view) {
        if (adapter == null) {
            return;
        }
        List uploadList = new ArrayList<>();
        List<MusicInfo> adapterMusicList = adapter.getMusicList();
        for (int i = 0; i < adapterMusicList.size(); i++) {
            for (int j = 0; j < localMusics.size(); j++) {
                if (adapterMusicList.get(i).isSelect()
                        && Objects.equals(adapterMusicList.get(i).getSongId(), ((LocalMusicInfo) localMusics.get(j)).getSongId())) {
                    uploadList.add((LocalMusicInfo) localMusics.get(j));
                }
            }
        }
        IPlayerCore playerCore = CoreManager.getCore(IPlayerCore.class);
        playerCore.addMusicToPlayerList(uploadList);
        toast(getString(R.string.upload_music_toast1));
        finish();
    }

    private void onSelectionChanged(View view) {
        updateSelectionButtons();
    }

    private void toggleSelectAll() {
        // The button's selected state is the source of truth. Flipping it sets every row in the
        // adapter's current list to match.
        boolean shouldSelect = !btnSelectAll.isSelected();
        if (shouldSelect) {
            btnSelectAll.setSelected(true);
            btnSelectAll.setImageResource(R.drawable.icon_ok_music);
            btnUpload.setAlpha(1f);
            btnUpload.setEnabled(true);
        } else {
            btnSelectAll.setSelected(false);
            btnSelectAll.setImageResource(R.drawable.icon_unselect);
            btnUpload.setAlpha(0.5f);
            btnUpload.setEnabled(false);
        }
        List<MusicInfo> musicList = adapter.getMusicList();
        for (int i = 0; i < musicList.size(); i++) {
            musicList.get(i).setSelect(shouldSelect);
        }
        adapter.setMusicList(musicList);
        adapter.notifyDataSetChanged();
    }

    /**
     * With an empty list allSelected stays true and hasSelected stays false, so select-all shows
     * checked while upload is disabled.
     */
    private void updateSelectionButtons() {
        boolean allSelected = true;
        boolean hasSelected = false;
        List<MusicInfo> musicList = adapter.getMusicList();
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).isSelect()) {
                hasSelected = true;
            } else {
                allSelected = false;
            }
        }
        if (allSelected) {
            btnSelectAll.setSelected(true);
            btnSelectAll.setImageResource(R.drawable.icon_ok_music);
        } else {
            btnSelectAll.setSelected(false);
            btnSelectAll.setImageResource(R.drawable.icon_unselect);
        }
        if (hasSelected) {
            btnUpload.setAlpha(1f);
            btnUpload.setEnabled(true);
        } else {
            btnUpload.setAlpha(0.5f);
            btnUpload.setEnabled(false);
        }
    }

    private List queryLocalMusic() {
        // Reads all columns, sorted by the title key.
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.AudioColumns.TITLE_KEY
        );
        List musicList = new ArrayList<>();
        if (cursor == null) {
            return musicList;
        }
        // An exception stops the loop but keeps the rows already read, and the cursor is still
        // closed afterwards.
        try {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                LocalMusicInfo localMusicInfo = new LocalMusicInfo();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                List artistName = new ArrayList<>();
                artistName.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
                String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                int isMusic = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_MUSIC));
                String year = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
                // Lowercased so that "MP3" matches "mp3".
                String extension = FileUtils.getFileExtension(path).toLowerCase();
                // A row is kept when MediaStore flags it as music, or, on that one model, when its
                // extension is listed.
                if (isMusic != 0 || ("16s Pro".equals(Build.MODEL) && supportedExtensions.contains(extension))) {
                    localMusicInfo.setLocalId(id);
                    // The song id is the media store's id of the file, so a rescan gives a song
                    // the id it had and songs already in the player list are matched.
                    localMusicInfo.setSongId(String.valueOf(id));
                    localMusicInfo.setLocalUri(path);
                    localMusicInfo.setSongName(title);
                    localMusicInfo.setAlbumName(albumName);
                    localMusicInfo.setArtistName(artistName);
                    localMusicInfo.setDuration(duration);
                    localMusicInfo.setYear(year);
                    musicList.add(localMusicInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return musicList;
    }

    private void filterMusicList() {
        // Concatenation turns the Editable into a String. The match is a case-sensitive substring,
        // so "Love" matches "Lovely" but not "love song".
        String keyword = "" + searchEdit.getText();
        List filtered = new ArrayList();
        for (int i = 0; i < displayedMusics.size(); i++) {
            if (((MusicInfo) displayedMusics.get(i)).getSongName().contains(keyword)) {
                filtered.add((MusicInfo) displayedMusics.get(i));
            }
        }
        adapter.setMusicList(filtered);
        adapter.notifyDataSetChanged();
        // The recycler's visibility is not changed here.
        if (filtered.size() > 0) {
            emptyBg.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            emptyBg.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            tvNoData.setText(getString(R.string.no_matching_music));
        }
    }

    public void showTextLoadingDialog() {
        // One dialog is created and reused for every scan.
        if (loadingDialog == null) {
            loadingDialog = new TextLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent event) {
        // Only event code 2 closes the screen; other login events are ignored.
        if (event.getEvent() == 2) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLocalMusic(PlayerEvent event) {
        // Rebuilds both lists from the event. The new rows are fresh MusicInfo objects, so none
        // are selected, and select-all is reset below to match.
        if (event.getEvent() == PlayerEvent.EVENT_ON_REFRESH_LOCAL_MUSIC) {
            stopEmptyAnimation();
            // A null list is stored as empty so the upload loop always has a list.
            localMusics = event.getMusicInfoList() == null ? new ArrayList<>() : event.getMusicInfoList();
            if (event.getMusicInfoList() == null || event.getMusicInfoList().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyBg.setVisibility(View.VISIBLE);
                tvNoData.setText(getString(R.string.no_matching_music));
                adapter.setMusicList(null);
                adapter.notifyDataSetChanged();
                bottomLayout.setVisibility(View.GONE);
                displayedMusics.clear();
            } else {
                // Songs already in the player list are dropped, as in loadLocalMusic.
                displayedMusics = toMusicInfoList(filterUploadedMusic(event.getMusicInfoList()));
                adapter.setMusicList(displayedMusics);
                adapter.notifyDataSetChanged();
                if (displayedMusics.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyBg.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyBg.setVisibility(View.VISIBLE);
                    tvNoData.setText(getString(R.string.unuploaded_music_not_founded));
                    bottomLayout.setVisibility(View.GONE);
                }
            }
            btnSelectAll.setSelected(false);
            btnSelectAll.setImageResource(R.drawable.icon_unselect);
        }
    }

    /**
     * Clears any animation on the empty-area image once fresh results arrive.
     */
    private void stopEmptyAnimation() {
        emptyLayoutMusicAdd.clearAnimation();
    }
}
