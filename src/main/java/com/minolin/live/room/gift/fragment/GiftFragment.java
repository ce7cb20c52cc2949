/*
 * Shows one page of gifts in a four-column grid and reports which gift the user taps. newInstance
 * packs the in-room flag and page number into the arguments, onCreate reads them back into inRoom
 * and giftPage, and initView sets up the grid and then calls refreshGifts. refreshGifts maps the
 * page to a type code, fetches that list from the gift core and hands it to the adapter. A tap
 * marks the position in the adapter, posts a GiftEvent on the default EventBus and calls any
 * GiftSelectListener with the page, position and gift. The panel reads the list and selection
 * through the getters and can call refreshList later to reload the same page.
 */
package com.minolin.live.room.gift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.gift.adapter.NewGiftAdapter;
import com.minolin.live.ui.widget.AutoLoadRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 普通礼物TAB
 */
public class GiftFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.ll_gift_empty)
    LinearLayout llGiftEmpty;

    /**
     * Read from the "room" argument in onCreate, then passed to every gift-core lookup and set on
     * every select event.
     */
    protected boolean inRoom;
    /**
     * Page number read from the "type" argument. loadGiftInfos maps it to a type code, and it is
     * reported back as the tab on each tap. It stays 0 when the fragment has no arguments.
     */
    protected int giftPage = 0;
    /**
     * Holds the same list object that the gift core returned, not a copy. It is null until a load
     * for a page from 0 to 12 has run.
     */
    protected List giftInfos;
    /**
     * Created with the fragment so that initView can attach it before any data arrives. getAdapter
     * recreates it only if the field has been set to null.
     */
    protected NewGiftAdapter adapter = new NewGiftAdapter();
    /**
     * Optional. Taps are still posted on the EventBus when no listener is set.
     */
    private GiftSelectListener giftSelectListener;

    /**
     * A gift panel told of each gift tapped: the page, its position and the gift.
     */
    public interface GiftSelectListener {
        void onGiftSelected(int tab, int position, GiftInfo giftInfo);
    }

    /**
     * onCreate reads the values back under the same "room" and "type" keys, so a key changed here
     * must be changed there as well.
     */
    public static GiftFragment newInstance(boolean inRoom, int type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("room", inRoom);
        bundle.putInt("type", type);
        GiftFragment giftFragment = new GiftFragment();
        giftFragment.setArguments(bundle);
        return giftFragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_normal;
    }

    public NewGiftAdapter getAdapter() {
        if (adapter == null) {
            adapter = new NewGiftAdapter();
        }
        return adapter;
    }

    /**
     * Returns what the adapter reports for its selected position, using the same false argument as
     * the tap handler, so it matches the gift that the last tap reported.
     */
    public GiftInfo getSelectedGift() {
        return getAdapter().getGiftAt(false);
    }

    /**
     * Counts the items the adapter holds. This can differ from the size of giftInfos until a load
     * has run with the views bound.
     */
    public int getGiftCount() {
        return getAdapter().getItemCount();
    }

    public List getGiftInfos() {
        return giftInfos;
    }

    /**
     * getGiftInfos under the name the gift panels call.
     */
    public List<GiftInfo> getGiftList() {
        return giftInfos;
    }

    public void setGiftSelectListener(GiftSelectListener giftSelectListener) {
        this.giftSelectListener = giftSelectListener;
    }

    /**
     * Each page from 0 to 12 maps to one fixed type code, which is passed with inRoom to
     * IGiftCore. For example, page 2 fetches type 20 and page 11 fetches type 999. Any other page
     * leaves giftInfos as it was.
     */
    protected void loadGiftInfos() {
        switch (giftPage) {
            case 0:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 2);
                break;
            case 1:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 28);
                break;
            case 2:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 20);
                break;
            case 3:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 27);
                break;
            case 4:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 21);
                break;
            case 5:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 23);
                break;
            case 6:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 30);
                break;
            case 7:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 24);
                break;
            case 8:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 31);
                break;
            case 9:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 22);
                break;
            case 10:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 32);
                break;
            case 11:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 999);
                break;
            case 12:
                giftInfos = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(inRoom, 14);
                break;
            default:
                break;
        }

        // A load that runs before the views are bound only fills giftInfos. An empty list shows
        // the empty layout and hides the grid; a non-empty list does the reverse. The adapter is
        // told the page before it receives the list.
        if (giftInfos != null && mRecyclerView != null) {
            getAdapter().setGiftType(giftPage);
            llGiftEmpty.setVisibility(ListUtils.isEmpty(giftInfos) ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(ListUtils.isNotEmpty(giftInfos) ? View.VISIBLE : View.GONE);
            getAdapter().setGifts(giftInfos);
        }
    }

    /**
     * Unlike a tap, this neither posts a GiftEvent nor calls the listener. It only moves the
     * adapter's selected position.
     */
    public void selectGift(int i) {
        getAdapter().setSelectedPosition(i);
    }

    public void refreshGifts() {
        loadGiftInfos();
    }

    /**
     * refreshGifts under the name the gift panels call.
     */
    public void refreshList() {
        refreshGifts();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        // Four gifts per row. With the item animator turned off, the notifyDataSetChanged call
        // after each tap redraws the grid without change animations.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected position is set first, so that both getGiftAt calls below return
                // the gift that was just tapped.
                GiftFragment.this.adapter.setSelectedPosition(position);
                GiftFragment.this.adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_SELECT_GIFT)
                    .setInRoom(inRoom)
                    .setGiftPage(giftPage)
                    .setGiftInfo(GiftFragment.this.adapter.getGiftAt(false)));
                if (giftSelectListener != null) {
                    giftSelectListener.onGiftSelected(giftPage, position, GiftFragment.this.adapter.getGiftAt(false));
                }
            }
        });
        // Runs after the adapter is attached, so the first load fills the grid that is on screen.
        refreshGifts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, inRoom stays false and giftPage stays 0, so page 0 is loaded.
        if (getArguments() != null) {
            inRoom = getArguments().getBoolean("room");
            giftPage = getArguments().getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
