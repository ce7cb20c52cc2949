/*
 * Hosts a three-page ViewPager2 of public chat fragments, a tab strip and a "new messages" tip.
 * Tab 0 shows every message in NIMNetEaseManager's shared list, tab 1 those whose item type is not
 * 6, and tab 2 only type 6. Live messages from the chat room flowable are filtered to the current
 * tab, buffered, and flushed into the current fragment after 500 ms, which may show the tip.
 * Changing tabs reloads the fragment from the shared list and drops the buffer. On detach the
 * subscription is disposed, and if the room is minimized the tab is saved in AvRoomDataManager so
 * the next instance can restore it after 300 ms.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DisplayUtils;

import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.PublicChatMultiItemEntry;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.widget.NestedScrollableHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RoomPublicChatView extends FrameLayout {

    private PublicChatZoomListener zoomListener;
    private TextView mViewNewMsg;
    private ViewPager2 viewPager;
    private RoomPublicChatTabView tabView;
    /**
     * Index equals tab index; the adapter hands out these same instances, so getCurrentFragment
     * and the pager refer to the same objects.
     */
    private List<RoomPublicChatFragment> fragments = new ArrayList<>();
    /**
     * While true, enqueueMessage drops incoming messages; unfreezing reloads the tab from the
     * shared list to catch up.
     */
    private boolean freeze;

    /**
     * Kept only to reach the activity's room fragment for the adapter; cleared in
     * releaseResources.
     */
    private WeakReference<LiveRoomActivity> mWeakRef;
    private io.reactivex.disposables.CompositeDisposable msgDisposable = null;
    private final List<PublicChatMultiItemEntry> pendingMessages = new ArrayList<>();
    /**
     * True while a flush is posted, so a burst of messages within 500 ms shares one flush.
     */
    private boolean flusHscheduled = false;
    /**
     * Tab index 0 to 2 mirrored from the pager; drives both message filtering and
     * getCurrentFragment.
     */
    private int currentTab = 0;
    private final Runnable flushRunnable = this::flushPendingMessages;

    /**
     * Moving the pager off page 0 fires onPageSelected, which calls showTab and loads that tab's
     * messages.
     */
    private final Runnable restoreTabRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(AvRoomDataManager.get().curPublicChatTab);
        }
    };

    /**
     * Serves the pre-built fragments instead of creating new ones. If the view is gone or the
     * position is out of range, it returns a fresh tab-0 fragment that is not in fragments and so
     * never receives this view's messages.
     */
    private static class PublicChatPagerAdapter extends FragmentStateAdapter {
        private final WeakReference<RoomPublicChatView> viewRef;

        public PublicChatPagerAdapter(RoomPublicChatView view, Fragment fragment) {
            super(fragment);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public Fragment createFragment(int position) {
            RoomPublicChatView view = viewRef.get();
            if (view != null && position < view.fragments.size()) {
                return view.fragments.get(position);
            }
            return RoomPublicChatFragment.newInstance(0);
        }

        @Override
        public int getItemCount() {
            RoomPublicChatView view = viewRef.get();
            // Follows the size of fragments, which is 3 after initViews.
            return view != null ? view.fragments.size() : 0;
        }
    }

    /**
     * A tab click only moves the pager; currentTab and the message reload are updated later in
     * onPageSelected.
     */
    private final RoomPublicChatTabView.OnTabChangeListener tabListener = new RoomPublicChatTabView.OnTabChangeListener() {
        @Override
        public void onTabSelected(int index) {
            if (currentTab != index && viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }

        @Override
        public void onZoomChanged(boolean isZoom) {
            applyZoomLayout(isZoom);
        }

        @Override
        public void onExpandChanged(boolean isExpand) {
        }
    };

    public RoomPublicChatView(Context context) {
        this(context, null);
    }

    public RoomPublicChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPublicChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Snapshot copy taken while holding the shared list's monitor; nulls and entries of item type
     * 6 are skipped. Example: [text, type 6, null] gives [text].
     */
    private List<PublicChatMultiItemEntry> getNormalMessages() {
        List<PublicChatMultiItemEntry> normalMessages = new ArrayList<>();
        synchronized (NIMNetEaseManager.get().messages) {
            for (PublicChatMultiItemEntry msg : NIMNetEaseManager.get().messages) {
                if (msg != null && msg.getItemType() != 6) {
                    normalMessages.add(msg);
                }
            }
        }
        return normalMessages;
    }

    /**
     * Complement of getNormalMessages: keeps only non-null entries of item type 6.
     */
    private List<PublicChatMultiItemEntry> getSpecialMessages() {
        List<PublicChatMultiItemEntry> specialMessages = new ArrayList<>();
        synchronized (NIMNetEaseManager.get().messages) {
            for (PublicChatMultiItemEntry msg : NIMNetEaseManager.get().messages) {
                if (msg != null && msg.getItemType() == 6) {
                    specialMessages.add(msg);
                }
            }
        }
        return specialMessages;
    }

    /**
     * Builds the hierarchy (pager inside a NestedScrollableHost, tab strip at top start, tip at
     * bottom start), then subscribes to live messages and schedules the first load.
     */
    private void initViews(Context context) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        NestedScrollableHost nestedScrollableHost = new NestedScrollableHost(context);
        addView(nestedScrollableHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.viewPager = new ViewPager2(context);
        // The pager does not save or restore its own state; the page to show comes from
        // AvRoomDataManager instead.
        this.viewPager.setSaveEnabled(false);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves 70dp free at the end and 8dp at the start of the pager.
        layoutParams.setMarginEnd(DisplayUtils.dimenResToPx(R.dimen.dp_70));
        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_8));
        nestedScrollableHost.addView(this.viewPager, layoutParams);

        // 创建三个Fragment
        fragments.add(RoomPublicChatFragment.newInstance(0));
        fragments.add(RoomPublicChatFragment.newInstance(1));
        fragments.add(RoomPublicChatFragment.newInstance(2));

        try {
            // The context must be a LiveRoomActivity; otherwise the cast throws, the catch below
            // logs it, and the pager stays without an adapter while the tab strip and tip are
            // still built.
            mWeakRef = new WeakReference<>((LiveRoomActivity) context);
            PublicChatPagerAdapter adapter = new PublicChatPagerAdapter(this, mWeakRef.get().getRoomFragment());

            // A limit of 2 keeps all three pages alive, so each fragment keeps its list while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);

            // 监听页面选择时，清理FragmentStateAdapter的缓存
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 清理FragmentStateAdapter的内部缓存
                    try {
                        // Each page selection empties the adapter's private saved-state map
                        // through reflection; if the field cannot be read, the error is logged and
                        // the tab handling below still runs.
                        java.lang.reflect.Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        field.setAccessible(true);
                        Object savedStates = field.get(adapter);
                        ((androidx.collection.LongSparseArray) savedStates).clear();
                    } catch (Exception e) {
                        LogUtil2.error("RoomPublicChatView", "onPageSelected error: " + e.getMessage());
                    }
                    // Reloads only on a real change, then syncs the tab strip and shows the tip
                    // when the newly selected fragment is not scrolled to the bottom.
                    if (currentTab != position) {
                        showTab(position);
                        tabView.setSelectTab(currentTab);
                        mViewNewMsg.setVisibility(isCurrentFragmentActive() ? View.GONE : View.VISIBLE);
                    }
                }
            });

            // 增加ViewPager2的滑动阈值
            java.lang.reflect.Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            androidx.recyclerview.widget.RecyclerView mRecyclerView =
                    (androidx.recyclerview.widget.RecyclerView) mRecyclerViewField.get(viewPager);
            java.lang.reflect.Field mTouchSlopField = androidx.recyclerview.widget.RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            int originalTouchSlop = (int) mTouchSlopField.get(mRecyclerView);
            mTouchSlopField.set(mRecyclerView, originalTouchSlop * 3); // 增加3倍的滑动阈值

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.tabView = new RoomPublicChatTabView(context);
        // The tab strip has a fixed height of 25dp.
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(25.0f));
        layoutParams2.gravity = Gravity.START;
        addView(this.tabView, layoutParams2);
        this.tabView.setTabListener(tabListener);

        this.mViewNewMsg = new TextView(context);
        LayoutParams newMsgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newMsgLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        newMsgLayoutParams.leftMargin = ScreenUtils.dip2px(context, 8f);
        newMsgLayoutParams.bottomMargin = ScreenUtils.dip2px(context, 0f);
        this.mViewNewMsg.setBackgroundResource(R.drawable.ic_publicchat_bottom_new_msg);
        this.mViewNewMsg.setLayoutParams(newMsgLayoutParams);
        this.mViewNewMsg.setVisibility(View.GONE);
        // Tapping the tip hides it and scrolls the current fragment to the bottom.
        this.mViewNewMsg.setOnClickListener(v -> hideNewMsgTip());
        addView(this.mViewNewMsg);

        if (msgDisposable == null) {
            subscribeChatMessages();
        }
        // 延迟恢复上次的标签页或加载当前标签页的消息
        if (AvRoomDataManager.get().curPublicChatTab != 0) {
            postDelayed(restoreTabRunnable, 300L);
        } else {
            postDelayed(this::reloadCurrentTab, 300L);
        }
    }

    private void reloadCurrentTab() {
        showTab(currentTab);
    }

    /**
     * The flag is reset first so messages arriving during the flush schedule a new one; the buffer
     * goes to the current fragment and is then emptied.
     */
    private void flushPendingMessages() {
        flusHscheduled = false;
        updateNewMsgTip(pendingMessages);
        pendingMessages.clear();
    }

    /**
     * Accepts only messages the current tab would show, matching showTab's filters. Tab 0 takes
     * everything. Example: on tab 2, a message of item type 3 is dropped.
     */
    private void enqueueMessage(PublicChatMultiItemEntry entry) {
        if (freeze || entry == null) {
            return;
        }
        // 只缓存属于当前标签页的消息
        if (currentTab == 1) {
            if (entry.getItemType() == 6) {
                return;
            }
        } else if (currentTab == 2) {
            if (entry.getItemType() != 6) {
                return;
            }
        }
        pendingMessages.add(entry);
        if (!flusHscheduled) {
            flusHscheduled = true;
            // Removing before posting guarantees at most one pending flush.
            removeCallbacks(flushRunnable);
            postDelayed(flushRunnable, 500L);
        }
    }

    private void subscribeChatMessages() {
        if (msgDisposable == null) {
            msgDisposable = new io.reactivex.disposables.CompositeDisposable();
            // Each emission goes through enqueueMessage, which filters and buffers it.
            msgDisposable.add(NIMNetEaseManager.get().getChatRoomMsgFlowable().subscribe(this::enqueueMessage));
        }
    }

    /**
     * The reload replaces the fragment's content, so buffered entries and any pending flush are
     * discarded instead of being appended on top.
     */
    private void showTab(int tabIndex) {
        currentTab = tabIndex;
        flusHscheduled = false;
        removeCallbacks(flushRunnable);
        pendingMessages.clear();
        RoomPublicChatFragment currentFragment = getCurrentFragment();
        // An index outside 0 to 2 leaves the fragment untouched.
        switch (tabIndex) {
            case 0:
                List<PublicChatMultiItemEntry> allMessages = new ArrayList<>();
                synchronized (NIMNetEaseManager.get().messages) {
                    for (PublicChatMultiItemEntry msg : NIMNetEaseManager.get().messages) {
                        if (msg != null) {
                            allMessages.add(msg);
                        }
                    }
                }
                if (currentFragment != null) {
                    currentFragment.setMessages(allMessages);
                }
                break;
            case 1:
                if (currentFragment != null) {
                    currentFragment.setMessages(getNormalMessages());
                }
                break;
            case 2:
                if (currentFragment != null) {
                    currentFragment.setMessages(getSpecialMessages());
                }
                break;
        }
    }

    /**
     * Forwards the value to the current fragment's refreshItem; does nothing if there is no
     * current fragment.
     */
    public void updateCurrentFragment(int value) {
        RoomPublicChatFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.refreshItem(value);
        }
    }

    /**
     * Maps currentTab to its entry in fragments; returns null for an unknown tab or a missing
     * entry.
     */
    public RoomPublicChatFragment getCurrentFragment() {
        switch (currentTab) {
            case 0:
                if (fragments.size() > 0) {
                    return fragments.get(0);
                }
                break;
            case 1:
                if (fragments.size() > 1) {
                    return fragments.get(1);
                }
                break;
            case 2:
                if (fragments.size() > 2) {
                    return fragments.get(2);
                }
                break;
        }
        return null;
    }

    /**
     * False when there is no current fragment; otherwise reports whether it is scrolled to the
     * bottom, which decides the tip's visibility.
     */
    public boolean isCurrentFragmentActive() {
        RoomPublicChatFragment currentFragment = getCurrentFragment();
        return currentFragment != null && currentFragment.isAtBottom();
    }

    /**
     * Empties all three fragments; a later showTab (for example through setFreeze(false)) refills
     * the current one.
     */
    public void pauseFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).clearMessages();
        }
    }

    /**
     * Requires ConstraintLayout parameters, so the parent must be a ConstraintLayout or the cast
     * throws. Zoomed: the top aligns to the top of bg_chat_zoom_in with a 20dp margin. Otherwise
     * it sits below room_micro_view with 10dp. -1 clears the unused constraint.
     */
    public void applyZoomLayout(boolean isZoom) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (isZoom) {
            layoutParams.topToTop = R.id.bg_chat_zoom_in;
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_20);
        } else {
            layoutParams.topToTop = -1;
            layoutParams.topToBottom = R.id.room_micro_view;
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
        }
        setLayoutParams(layoutParams);
        tabView.setZoomIn(isZoom);
        if (zoomListener != null) {
            zoomListener.onZoomChanged(isZoom);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release runs before super so the subscription and posted callbacks stop before the view
        // is fully detached.
        releaseResources();
        super.onDetachedFromWindow();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
        // Unfreezing reloads the current tab from the shared list, hides the tip and scrolls to
        // the bottom.
        if (!freeze) {
            showTab(currentTab);
            hideNewMsgTip();
        }
    }

    /**
     * The same listener is given to all three fragments.
     */
    public void setOnMsgContentClickListener(MsgContentClickListener listener) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setChatListener(listener);
        }
    }

    public void setOnPublicChatZoomClickListener(PublicChatZoomListener listener) {
        this.zoomListener = listener;
    }

    /**
     * A null or empty list does nothing; the tip appears only when appendMessages returns true,
     * and it is never hidden here.
     */
    public void updateNewMsgTip(List<PublicChatMultiItemEntry> messages) {
        if (!ListUtils.isEmpty(messages)) {
            RoomPublicChatFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment.appendMessages(messages)) {
                    mViewNewMsg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Can be called more than once; the null check skips a second dispose. Removing both runnables
     * stops posted work from running after detach. The tab is saved only when the room is
     * minimized; otherwise the stored value stays as it was.
     */
    public void releaseResources() {
        if (msgDisposable != null) {
            msgDisposable.dispose();
            msgDisposable = null;
        }
        removeCallbacks(restoreTabRunnable);
        removeCallbacks(flushRunnable);
        if (AvRoomDataManager.get().isMinimize()) {
            AvRoomDataManager.get().curPublicChatTab = currentTab;
        }
        if (mWeakRef != null) {
            mWeakRef.clear();
        }
    }

    public void hideNewMsgTip() {
        // Guards calls made before initViews has created the tip.
        if (mViewNewMsg == null) return;
        if (mViewNewMsg.getVisibility() != View.GONE) {
            mViewNewMsg.setVisibility(View.GONE);
        }
        // Scrolls to the bottom even when the tip was already hidden.
        RoomPublicChatFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.scrollToBottom();
        }
    }

    public void setTabZoomed(boolean isZoom) {
        tabView.setZoomVisible(isZoom);
    }

    /**
     * Callbacks handed to every fragment through setOnMsgContentClickListener.
     */
    public interface MsgContentClickListener {
        void onAttachmentClick(ApplyUpMicAttachment attachment);
        void onEmptyAreaClick();
        void onTextClick(String text);
        void onUserClick(long userId);
    }

    /**
     * Notified at the end of applyZoomLayout, after the layout and tab strip have changed.
     */
    public interface PublicChatZoomListener {
        void onZoomChanged(boolean isZoom);
    }
}
