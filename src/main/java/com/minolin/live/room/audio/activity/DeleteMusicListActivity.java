/*
 * Shows the player's local music list in edit mode so the user can search it, tick songs one by
 * one or all at once, and delete the ticked ones after a confirmation. musicList keeps the full
 * list, fetched from the player core in initData or delivered by a refresh event, while the
 * adapter shows either that list or a filtered copy built by filterMusicList. Selection,
 * select-all and delete all act on the adapter's current list, not on musicList. Main-thread
 * EventBus handlers replace the list on refresh, redraw rows on music state changes and close the
 * screen on a login event.
 */
package com.minolin.live.room.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.core.player.event.PlayerEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.blankj.utilcode.util.KeyboardUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.audio.adapter.AddMusicListAdapter;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 删除歌曲列表
 */
public class DeleteMusicListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_bg)
    View emptyBg;
    @BindView(R.id.ll_search_empty)
    View llSearchEmpty;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.btn_select_all)
    ImageView btnSelectAll;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.back_btn)
    View backBtn;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private AddMusicListAdapter adapter;
    /**
     * Full unfiltered list; filterMusicList reads only this, never the adapter's list, so widening
     * a search after narrowing it brings songs back.
     */
    private List<LocalMusicInfo> musicList = new ArrayList<>();

    /**
     * 启动删除音乐列表页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteMusicListActivity.class);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_music_list);
        // Views must be bound before bindListeners and initData, since both dereference the bound
        // fields.
        ButterKnife.bind(this);

        bindListeners();
        initData();
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this::onBackClick);

        // 监听文本输入
        searchEdit.addTextChangedListener(searchTextWatcher);

        // 设置回车搜索
        searchEdit.setOnEditorActionListener(this::onSearchEditorAction);

        // 清除搜索输入框
        ivClear.setOnClickListener(this::onClearClick);

        // 搜索按钮点击
        tvSearch.setOnClickListener(this::onSearchClick);

        btnSelectAll.setOnClickListener(this::onSelectAllClick);
        btnDelete.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Only shows or hides the clear icon; typing alone never filters, which happens on the search
     * key, the search button or the clear icon.
     */
    private final TextWatcher searchTextWatcher = new TextWatcher() {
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
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Consumes only the IME search action; returning false for any other action leaves it to
     * default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterMusicList();
            KeyboardUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    private void initData() {
        // The core's list may be null; the check below then shows the empty background instead of
        // the recycler.
        musicList = CoreDispatcher.getCore(IPlayerCore.class).requestPlayerListLocalMusicInfos();
        adapter = new AddMusicListAdapter(this);
        adapter.setEditMode(true);
        adapter.setMusicList(musicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (musicList == null || musicList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyBg.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.GONE);
        }
        adapter.setItemClickListener(this::onAdapterItemClick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent liveEvent) {
        // Only event code 2 closes this screen; other login event codes are ignored.
        if (liveEvent.getEvent() == 2) {
            finish();
        }
    }

    /**
     * Both PlayerEvent subscribers receive every PlayerEvent and filter by code. A refresh
     * replaces musicList and shows the whole new list, hiding the search-empty view even if search
     * text remains, so an earlier filter is not reapplied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayerList(PlayerEvent playerEvent) {
        if (playerEvent.getEvent() == PlayerEvent.EVENT_ON_REFRESH_PLAYER_LIST) {
            musicList = playerEvent.getMusicInfoList();
            if (playerEvent.getMusicInfoList() == null || playerEvent.getMusicInfoList().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyBg.setVisibility(View.VISIBLE);
                llSearchEmpty.setVisibility(View.GONE);
                adapter.setMusicList(null);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                llSearchEmpty.setVisibility(View.GONE);
                adapter.setMusicList(playerEvent.getMusicInfoList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateChange(PlayerEvent playerEvent) {
        if (playerEvent.getEvent() == PlayerEvent.EVENT_ON_MUSIC_STATE_CHANGE) {
            // adapter is only created in initData, so this check covers an event that arrives
            // before it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // Nothing happens when the box is already empty.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
            // setText fires the watcher, which hides the clear icon; the emptied keyword matches
            // every song because String.contains is true for an empty argument. The two lines
            // below then override filterMusicList's visibility choice, so an empty full list shows
            // the empty background rather than the search-empty view.
            filterMusicList();
            llSearchEmpty.setVisibility(View.GONE);
            emptyBg.setVisibility(ListUtils.isEmpty(musicList) ? View.VISIBLE : View.GONE);
        }
    }

    private void onSearchClick(View view) {
        filterMusicList();
        KeyboardUtils.hideSoftInput(this);
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onDeleteClick(View view) {
        deleteSelectedMusic();
    }

    /**
     * 删除选中的歌曲
     */
    private void deleteSelectedMusic() {
        // Reads the adapter's list, so during a search only the visible songs are checked; ticked
        // songs hidden by the filter are not deleted.
        List<LocalMusicInfo> list = adapter.getMusicList();
        if (ListUtils.isEmpty(list)) {
            return;
        }

        List<LocalMusicInfo> selectedList = new ArrayList<>();
        for (LocalMusicInfo musicInfo : list) {
            if (musicInfo.isSelect()) {
                selectedList.add(musicInfo);
            }
        }

        if (!selectedList.isEmpty()) {
            // The tip receives the count as text, e.g. three ticked songs pass "3".
            getDialog().showConfirmDialog(getString(R.string.tips), StringResUtil.getFormattedString(R.string.delete_music_list_tip,
                    selectedList.size() + ""), new CommonDialog.CommonDialogAction() {
                @Override
                public void onConfirm() {
                    // musicList and the adapter's items are not changed here; onRefreshPlayerList
                    // replaces them when a refresh event arrives.
                    bottomLayout.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                    CoreDispatcher.getCore(IPlayerCore.class).deleteMusicFromPlayerList(selectedList);
                }
            });
        }
    }

    /**
     * 全选/取消全选
     */
    private void toggleSelectAll() {
        List<LocalMusicInfo> list = adapter.getMusicList();
        // With no songs shown, the button keeps its current state.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // The select-all icon's selected flag is the toggle state: unselected means tick every
        // shown song and enable delete at full opacity; selected means untick them all and disable
        // delete at half opacity.
        boolean isSelectAll = !btnSelectAll.isSelected();

        if (isSelectAll) {
            btnSelectAll.setSelected(true);
            btnSelectAll.setImageResource(R.drawable.icon_ok_music);
            btnDelete.setAlpha(1);
            btnDelete.setEnabled(true);
        } else {
            btnSelectAll.setSelected(false);
            btnSelectAll.setImageResource(R.drawable.icon_unselect);
            btnDelete.setAlpha(0.5f);
            btnDelete.setEnabled(false);
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(isSelectAll);
        }

        adapter.setMusicList(list);
        adapter.notifyDataSetChanged();
    }

    private void onAdapterItemClick(final View view) {
        updateSelectionState();
    }

    /**
     * 更新选择状态
     */
    private void updateSelectionState() {
        // Starts from "all selected, none selected" and lets each item disprove one, e.g. one
        // ticked and one unticked song turn select-all off and delete on. An empty list leaves
        // select-all ticked with delete disabled.
        boolean isAllSelected = true;
        boolean isHasSelected = false;
        List<LocalMusicInfo> list = adapter.getMusicList();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                isHasSelected = true;
            } else {
                isAllSelected = false;
            }
        }

        if (isAllSelected) {
            btnSelectAll.setSelected(true);
            btnSelectAll.setImageResource(R.drawable.icon_ok_music);
        } else {
            btnSelectAll.setSelected(false);
            btnSelectAll.setImageResource(R.drawable.icon_unselect);
        }

        if (isHasSelected) {
            btnDelete.setAlpha(1);
            btnDelete.setEnabled(true);
        } else {
            btnDelete.setAlpha(0.5f);
            btnDelete.setEnabled(false);
        }
    }

    // 过滤音乐列表
    private void filterMusicList() {
        // Appending "" turns the Editable into a String. Matching is a case-sensitive substring
        // test on the song name: with songs "Love A" and "Hello", keyword "Lo" keeps only "Love
        // A".
        String keyword = searchEdit.getText() + "";
        List<LocalMusicInfo> filteredInfos = new ArrayList<>();
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i).getSongName().contains(keyword)) {
                    filteredInfos.add(musicList.get(i));
                }
            }
        }

        adapter.setMusicList(filteredInfos);
        adapter.notifyDataSetChanged();

        // No match shows the search-empty view rather than the general empty background.
        if (filteredInfos.size() > 0) {
            llSearchEmpty.setVisibility(View.GONE);
            emptyBg.setVisibility(View.GONE);
        } else {
            llSearchEmpty.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.GONE);
        }
    }
}
