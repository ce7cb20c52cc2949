/*
 * Fills one gift page as a four-column grid under a header strip. The first five gifts of the
 * page's type go to the strip and the rest to the grid, and a search box can swap both for server
 * search results. The current pick lives either in selectedGift (a strip pick) or in the adapter's
 * position (a grid pick). Each strip pick, grid click or search outcome clears the other and posts
 * an EVENT_ON_SELECT_GIFT on the default EventBus. initView must run before loadGiftInfos shows
 * anything, because it creates topView; release cancels the debounced search and detaches the
 * listeners.
 */
package com.minolin.live.room.gift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftPanelInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.room.gift.widget.CustomGiftTopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CustomizedGiftFragment extends GiftFragment {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.iv_search_quit)
    ImageView ivSearchQuit;
    /**
     * Positions 0 to 4 of giftInfos, at most five entries; the strip listener indexes this list
     * directly, so its order must match the strip.
     */
    private List topGifts = new ArrayList(); // 顶部显示的前5个礼物
    /**
     * Positions 5 onward; the grid shows this list except while it holds search results.
     */
    private List restGifts = new ArrayList(); // 其他礼物
    /**
     * Non-null only while a strip gift is the pick; grid clicks and search results set it back to
     * null so getSelectedGift falls back to the adapter.
     */
    private GiftInfo selectedGift;
    /**
     * Once true, loadGiftInfos stops auto-picking a strip gift. The auto-pick itself goes through
     * onSelect, which sets this flag, so after the first successful one, reloads keep the current
     * pick.
     */
    private boolean userSelected = false;

    /**
     * The page travels in the arguments so it survives fragment re-creation; only pages 5 and 6
     * load a gift type in loadGiftInfos.
     */
    public static CustomizedGiftFragment newInstance(boolean room, int giftPage) {
        Bundle args = new Bundle();
        args.putBoolean("room", room);
        args.putInt("type", giftPage);
        CustomizedGiftFragment fragment = new CustomizedGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_customized;
    }

    /**
     * A strip pick wins; without one, the adapter's selected grid item is returned.
     */
    @Override
    public GiftInfo getSelectedGift() {
        return selectedGift != null ? selectedGift : getAdapter().getGiftAt(true);
    }

    /**
     * Counts every loaded gift, strip included, not only the grid rows; 0 before any load.
     */
    @Override
    public int getGiftCount() {
        return giftInfos != null ? giftInfos.size() : 0;
    }

    @Override
    protected void loadGiftInfos() {
        // Page 5 loads gift type 23 and page 6 loads type 30; any other page keeps giftInfos as it
        // was.
        switch (giftPage) {
            case 5:
                giftInfos = CoreManager.getCore(IGiftCore.class)
                        .getGiftInfosByType(inRoom, 23);
                break;
            case 6:
                giftInfos = CoreManager.getCore(IGiftCore.class)
                        .getGiftInfosByType(inRoom, 30);
                break;
            default:
                break;
        }

        // Returns before initView has created topView, and when no list was loaded.
        if (giftInfos == null || mRecyclerView == null || topView == null) {
            return;
        }
        getAdapter().setGiftType(giftPage);
        topGifts.clear();
        restGifts.clear();

        // Example: 12 gifts give topGifts positions 0 to 4 and restGifts positions 5 to 11; 3
        // gifts leave restGifts empty.
        for (int i = 0; i < giftInfos.size(); i++) {
            if (i < 5) {
                topGifts.add((GiftInfo) this.giftInfos.get(i));
            } else {
                restGifts.add((GiftInfo) this.giftInfos.get(i));
            }
        }

        topView.setTopListData(topGifts);
        // While search hides the top view, the grid holds search results, and a
        // reload must not replace them.
        if (topView.getVisibility() == View.VISIBLE) {
            getAdapter().setGifts(restGifts);
        }
        if (!userSelected) {
            selectGift(0);
        }
    }

    @Override
    public void selectGift(int index) {
        // A positive index is a grid position. 0 or a negative value selects the first strip gift
        // whose id is above 0, through the strip listener, so state and event match a tap. The
        // grid selection is cleared even when no strip gift qualifies.
        if (index > 0) {
            getAdapter().setSelectedPosition(index);
        } else {
            int i = 0;

            while (i < topGifts.size()) {
                if (((GiftInfo) topGifts.get(i)).getGiftId() > 0) {
                    if (topSelectListener != null) {
                        topSelectListener.onSelect(i);
                    }
                    break;
                }

                ++i;
            }

            getAdapter().setSelectedPosition(-1);
        }
    }

    @Override
    public void initView() {
        // Created here because it needs mContext and giftPage; topSelectListener already exists
        // since field initializers run before this method.
        topView = new CustomGiftTopView(mContext, giftPage);
        topView.setSelectListener(topSelectListener);
        getAdapter().setHeaderView(topView);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Without item animations, the notifyDataSetChanged after each pick redraws without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener((a, v, p) -> onGiftItemClick(a, v, p));
        refreshGifts();

        // Returning null accepts the inserted text unchanged; otherwise the result of
        // InvisibleCharFilter.sanitize replaces it.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            String sanitized = InvisibleCharFilter.sanitize(String.valueOf(source));
            if (Objects.equals(sanitized, String.valueOf(source))) {
                return null;
            }
            return sanitized;
        };
        InputFilter lengthFilter = new InputFilter.LengthFilter(20);
        // Filters run in array order, so the 20-character limit applies to text that is already
        // sanitized.
        edtSearch.setFilters(new InputFilter[]{emojiFilter, lengthFilter});
        // These listeners are removed again in release.
        edtSearch.addTextChangedListener(searchWatcher);
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
        ivSearchCancel.setOnClickListener(v -> onSearchCancel(v));
        ivSearchQuit.setOnClickListener(v -> onSearchQuit(v));
    }

    @Override
    public void onDestroy() {
        // Release runs before super.onDestroy, so the pending search and the listeners are dropped
        // first.
        release();
        super.onDestroy();
    }

    /**
     * Stops the search timer and drops the listeners, as the gift dialog does for its pages when it closes.
     */
    public void release() {
        // The binding's unbind sets edtSearch to null, and topView stays null until initView, so
        // each is checked separately.
        if (edtSearch != null) {
            // 释放搜索定时任务
            edtSearch.removeCallbacks(searchRunnable);
            edtSearch.removeTextChangedListener(searchWatcher);
            edtSearch.setOnFocusChangeListener(null);
        }
        if (topView != null) {
            topView.setSelectListener(null);
            topView.clearAnimations();
        }
    }

    /**
     * Leaves search mode: the strip, the grid of restGifts and the first valid strip pick come
     * back.
     */
    public void resetSearch() {
        if (edtSearch != null) {
            // Cancelled first so a debounced search queued before the reset does not start a
            // request afterwards.
            edtSearch.removeCallbacks(searchRunnable);
            // If the box still has focus, the watcher sees empty text and switches to the
            // no-result view; the visibility lines below undo that, so they must stay after this
            // call.
            edtSearch.setText("");
            // Once focus is gone, the watcher and the search callbacks both ignore further events.
            edtSearch.clearFocus();
            llGiftEmpty.setVisibility(View.GONE);
            ivSearchCancel.setVisibility(View.GONE);
            ivSearchQuit.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            getAdapter().setGifts(restGifts);
            selectGift(0);
            hideKeyboard();
        }
    }

    private CustomGiftTopView topView;
    /**
     * Strip taps and selectGift arrive here with slot indices 0 to 4; any other index matches no
     * case. A slot is ignored when it does not exist, its gift id is not above 0, or it is already
     * the selected object.
     */
    private CustomGiftTopView.TopSelectListener topSelectListener = new CustomGiftTopView.TopSelectListener() {
        @Override
        public void onSelect(int index) {
            // Does nothing before initView has created topView.
            if (topView != null) {
                userSelected = true;
                switch (index) {
                    // Every case runs the same steps for its slot: store the gift, clear the grid
                    // selection, repaint, post the event, then highlight the slot.
                    case 0:
                        if (topGifts.size() > 0) {
                            if (((GiftInfo) topGifts.get(0)).getGiftId() > 0 && selectedGift != topGifts.get(0)) {
                                selectedGift = (GiftInfo) topGifts.get(0);
                                getAdapter().setSelectedPosition(-1);
                                getAdapter().notifyDataSetChanged();
                                EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                    .setInRoom(inRoom)
                                    .setGiftPage(giftPage)
                                    .setGiftInfo(selectedGift));
                                topView.setTopSelect(index);
                            }
                        }
                        break;
                    case 1:
                        if (topGifts.size() > 1) {
                            if (((GiftInfo) topGifts.get(1)).getGiftId() > 0 && selectedGift != topGifts.get(1)) {
                                selectedGift = (GiftInfo) topGifts.get(1);
                                getAdapter().setSelectedPosition(-1);
                                getAdapter().notifyDataSetChanged();
                                EventBus.getDefault()
                                    .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                        .setInRoom(inRoom)
                                        .setGiftPage(giftPage)
                                        .setGiftInfo(selectedGift));
                                topView.setTopSelect(index);
                            }
                        }
                        break;
                    case 2:
                        if (topGifts.size() > 2) {
                            if (((GiftInfo) topGifts.get(2)).getGiftId() > 0 && selectedGift != topGifts.get(2)) {
                                selectedGift = (GiftInfo) topGifts.get(2);
                                getAdapter().setSelectedPosition(-1);
                                getAdapter().notifyDataSetChanged();
                                EventBus.getDefault()
                                    .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                        .setInRoom(inRoom)
                                        .setGiftPage(giftPage)
                                        .setGiftInfo(selectedGift));
                                topView.setTopSelect(index);
                            }
                        }
                        break;
                    case 3:
                        if (topGifts.size() > 3) {
                            if (((GiftInfo) topGifts.get(3)).getGiftId() > 0 && selectedGift != topGifts.get(3)) {
                                selectedGift = (GiftInfo) topGifts.get(3);
                                getAdapter().setSelectedPosition(-1);
                                getAdapter().notifyDataSetChanged();
                                EventBus.getDefault()
                                    .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                        .setInRoom(inRoom)
                                        .setGiftPage(giftPage)
                                        .setGiftInfo(selectedGift));
                                topView.setTopSelect(index);
                            }
                        }
                        break;
                    case 4:
                        if (topGifts.size() > 4) {
                            if (((GiftInfo) topGifts.get(4)).getGiftId() > 0 && selectedGift != topGifts.get(4)) {
                                selectedGift = (GiftInfo) topGifts.get(4);
                                getAdapter().setSelectedPosition(-1);
                                getAdapter().notifyDataSetChanged();
                                EventBus.getDefault()
                                    .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                        .setInRoom(inRoom)
                                        .setGiftPage(giftPage)
                                        .setGiftInfo(selectedGift));
                                topView.setTopSelect(index);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * A grid click clears selectedGift and the strip highlight, so getSelectedGift falls through
     * to this grid position.
     */
    private void onGiftItemClick(BaseQuickAdapter a, View v, int p) {
        userSelected = true;
        selectedGift = null;
        topView.clearSelection();
        getAdapter().setSelectedPosition(p);
        getAdapter().notifyDataSetChanged();
        EventBus.getDefault()
            .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                .setInRoom(inRoom)
                .setGiftPage(giftPage)
                .setGiftInfo(getAdapter().getGiftAt(true)));
    }

    //搜索礼物
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only changes made while the box has focus start or clear a search.
            if (!edtSearch.isFocused()) {
                return;
            }
            if (s.length() > 0) {
                ivSearchCancel.setVisibility(View.VISIBLE);
                // Example: typing "a" then "b" within 500 ms cancels the run queued after "a", so
                // one request goes out, 500 ms after the last key.
                edtSearch.removeCallbacks(searchRunnable);
                // 使用防抖动：取消之前的搜索任务，执行新任务
                edtSearch.postDelayed(searchRunnable, 500);
            } else {
                ivSearchCancel.setVisibility(View.GONE);
                // An emptied box shows the no-result view instead of the strip; only quitting
                // restores the strip.
                showNoSearchResult();
            }
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed run may arrive after the binding was cleared.
            if (edtSearch == null) {
                return;
            }
            // Any page other than 5 searches type 30, the same type loadGiftInfos uses for page 6.
            int giftType = giftPage == 5 ? 23 : 30;
            String text = "" + edtSearch.getText();
            // 去除前后空格
            text = text.trim();
            // The third argument is 1 outside a room and 0 inside one.
            CoreManager.getCore(IGiftCore.class).searchGift(giftType, text, !inRoom ? 1 : 0, new RxNetClient.ResponseCallback<ServiceResult<GiftPanelInfo>>() {
                @Override
                public void onError(final Exception e) {
                    e.printStackTrace();
                    // A failure that arrives after search was left, when focus is already gone, is
                    // dropped so it cannot hide the restored strip.
                    if (topView == null || !edtSearch.isFocused()) {
                        return;
                    }
                    showNoSearchResult();
                }

                @Override
                public void onResponse(final ServiceResult giftPanelInfo) {
                    // A response that failed or carries no data leaves the view unchanged.
                    if (!(giftPanelInfo == null || !giftPanelInfo.isSuccess() || giftPanelInfo.getData() == null)) {
                        // Late results after quitting are dropped, for the same reason as in
                        // onError.
                        if (topView == null || !edtSearch.isFocused()) {
                            return;
                        }
                        topView.setVisibility(View.GONE);
                        ivSearchQuit.setVisibility(View.VISIBLE);
                        // Empty result: the grid is still set to the empty list so earlier results
                        // disappear, the placeholder shows and a null pick is posted.
                        if (ListUtils.isEmpty(((GiftPanelInfo) giftPanelInfo.getData()).getGiftPanelList())) {
                            getAdapter()
                                .setGifts(((GiftPanelInfo) giftPanelInfo.getData()).getGiftPanelList());
                            llGiftEmpty.setVisibility(View.VISIBLE);
                            selectedGift = null;
                            getAdapter().setSelectedPosition(-1);
                            EventBus.getDefault()
                                .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                    .setInRoom(inRoom)
                                    .setGiftPage(giftPage)
                                    .setGiftInfo(null));

                        } else {
                            // Non-empty result: the first result becomes the pick and is posted.
                            getAdapter()
                                .setGifts(((GiftPanelInfo) giftPanelInfo.getData()).getGiftPanelList());
                            llGiftEmpty.setVisibility(View.GONE);
                            selectedGift = null;
                            getAdapter().setSelectedPosition(0);
                            EventBus.getDefault()
                                .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                                    .setInRoom(inRoom)
                                    .setGiftPage(giftPage)
                                    .setGiftInfo(getAdapter().getGiftAt(true)));
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    };

    /** Search mode with no gift found: the empty placeholder shows and nothing is selected. */
    private void showNoSearchResult() {
        // Shared by an emptied box and a failed search: the grid hides along with the strip, and
        // listeners receive a null gift.
        topView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llGiftEmpty.setVisibility(View.VISIBLE);
        ivSearchQuit.setVisibility(View.VISIBLE);
        selectedGift = null;
        getAdapter().setSelectedPosition(-1);
        EventBus.getDefault()
            .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                .setInRoom(inRoom)
                .setGiftPage(giftPage)
                .setGiftInfo(null));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Nothing to hide before the context or the search box exists.
        if (mContext == null || edtSearch == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        // Only gaining focus on an empty box enters the empty search view; losing focus changes
        // nothing, and existing text keeps its results.
        if (hasFocus && TextUtils.isEmpty(edtSearch.getText())) {
            topView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            llGiftEmpty.setVisibility(View.VISIBLE);
            ivSearchQuit.setVisibility(View.VISIBLE);
            // Counted as a user choice so that a reload during search does not auto-pick a strip
            // gift.
            userSelected = true;
            selectedGift = null;
            getAdapter().setSelectedPosition(-1);
            EventBus.getDefault()
                .post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT).setInRoom(inRoom).setGiftPage(giftPage).setGiftInfo(null));
        }
    }

    private void onSearchCancel(View v) {
        // Stays in search mode. The no-result view is also set here because the watcher skips the
        // change when the box has no focus.
        edtSearch.setText("");
        topView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llGiftEmpty.setVisibility(View.VISIBLE);
        ivSearchQuit.setVisibility(View.VISIBLE);
    }

    private void onSearchQuit(View v) {
        // The quit button returns to the strip and grid through resetSearch.
        resetSearch();
    }
}
