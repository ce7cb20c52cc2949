/*
 * Shows a full-screen, bottom-aligned window with two swipeable tabs, a notice list and a
 * recent-contact list, plus a close button and a tappable top space that both finish it. onCreate
 * inflates the layout and calls setupWindow, which sizes the window, wires the close controls,
 * subscribes to room events and then builds the pager in initViewPager. The selected tab is saved
 * under the preference key message_tab_pos and restored on the next opening. Tab red dots are set
 * from two sources: the notice fragment's unread callback and IMMessageEvent posts handled on the
 * main thread. openChat and closePrivateChat put and remove a PrivateChatFragment in the root view
 * under a class-name tag.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.home.TabInfo;
import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.avroom.fragment.PrivateChatFragment;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.find.FindSquarePresenter;
import com.minolin.live.presenter.find.IFindSquareView;
import com.minolin.live.ui.home.adpater.MessageTabAdapter;
import com.minolin.live.ui.message.fragment.RecentListFragment;
import com.minolin.live.ui.message.fragment.NoticeFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.PreferenceStore;

import mvp.RequiresPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(FindSquarePresenter.class)
public class RoomChatActivity extends BaseMvpActivity<IFindSquareView, FindSquarePresenter>
        implements IFindSquareView {

    /**
     * Drives the indicator's tab titles and red dots; it is null until initViewPager runs, so the
     * handlers that use it check first.
     */
    private MessageTabAdapter tabAdapter;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Held as a field so its unread callback can be attached before it is handed to the pager.
     */
    private NoticeFragment noticeFragment;

    // 初始化ViewPager
    private void initViewPager() {
        indicator = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.vp_content);

        // Index 0 is notices and 1 is messages; the fragments list below uses the same order, and
        // the red-dot calls and pager positions all rely on these indices matching.
        List<TabInfo> tabInfos = new ArrayList<>();

        tabInfos.add(new TabInfo(0, getString(R.string.notice)));
        tabInfos.add(new TabInfo(1, getString(R.string.message)));

        tabAdapter = new MessageTabAdapter(tabInfos);
        // Tab taps jump straight to the page without a scroll animation.
        tabAdapter.setOnTabClickListener((int position) -> selectTab(position));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);

        noticeFragment = new NoticeFragment();
        noticeFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The notice dot combines the fragment's unread count with the core's notice
                // count, e.g. 0 unread plus 2 notices still shows the dot, and 0 plus 0 hides it.
                if (tabAdapter != null) {
                    tabAdapter.setRedDotVisible(0,
                            unreadCount + CoreManager.getCore(IIMMessageCore.class).getNoticeCount() > 0);
                }
            }

            @Override
            public void onItemClick(RecentContact recent) {

            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return "";
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return "";
            }
        });

        // The fragments are created once here and returned by position, so the pager receives
        // these same instances every time it asks.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(noticeFragment);
        fragments.add(new RecentListFragment());

        // The adapter and page callback are installed before the touch-slop reflection, so if that
        // last step throws, the pager still works and only the slop change is skipped; the
        // exception is printed.
        try {
            pagerAdapter = new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }
            };
            // With only two tabs, a limit of 1 keeps both pages attached at once.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
            // Restores the stored tab (default 0, the notices) on the indicator and on the pager.
            commonNavigator.onPageSelected(PreferenceStore.getInt("message_tab_pos", 0));
            viewPager.setCurrentItem(PreferenceStore.getInt("message_tab_pos", 0), false);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Scroll events are forwarded so the indicator follows a swipe as it happens.
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // 使用反射清空FragmentStateAdapter中的mSavedStates
                    try {
                        // Clearing on every page change means a page the pager recreates starts
                        // without its earlier saved state; a reflection failure is only logged and
                        // the tab change still goes ahead.
                        Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        field.setAccessible(true);
                        LongSparseArray<androidx.fragment.app.Fragment.SavedState> mSavedStates =
                                (LongSparseArray<androidx.fragment.app.Fragment.SavedState>) field.get(pagerAdapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error(RoomChatActivity.class.getSimpleName(), "onPageSelected error: " + e.getMessage());
                    }

                    indicator.onPageSelected(position);
                    // Saving here is what lets the next opening return to this tab.
                    PreferenceStore.putValue("message_tab_pos", position);
                }
            });

            // 通过反射降低ViewPager2的滑动灵敏度
            Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            RecyclerView mView = (RecyclerView) mRecyclerView.get(viewPager);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            // Example: a slop of 8 px becomes 24 px, so a drag must cover 24 px before the pager
            // starts moving sideways.
            int slop = (int) mTouchSlop.get(mView);
            mTouchSlop.set(mView, slop * 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after setContentView because it looks up views in the layout, and it ends by building
     * the pager.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        // A dim amount of zero leaves whatever is behind the window undarkened.
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);

        // On API 29 and below the root view is padded by the navigation bar height so the bottom
        // of the content stays above that bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            findViewById(R.id.root_view).setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }

        findViewById(R.id.top_space).setOnClickListener(this::onTopSpaceClick);
        findViewById(R.id.iv_cancel).setOnClickListener(this::onCancelClick);

        // 房间事件监听
        NIMNetEaseManager.get().subscribeChatRoomEventObservable(this::onRoomEvent, this);
        initViewPager();
    }

    private void onTopSpaceClick(View view) {
        finish();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void selectTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /** Opens the private chat with the account over the lists. */
    public void openChat(String account) {
        // The account is passed as the account argument; replace swaps the fragment into
        // root_view, and commitAllowingStateLoss lets it commit even after state is saved, at the
        // cost of losing the change if the activity is later restored from that state.
        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        PrivateChatFragment fragment = new PrivateChatFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_view, fragment, PrivateChatFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void closePrivateChat() {
        // Finds the chat by the same class-name tag openChat used; if none is open, nothing
        // happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PrivateChatFragment.class.getSimpleName());
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_chat);
        setupWindow();
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's saved fragment states and drops the adapter before destruction; if
        // reflection fails or the adapter was never built, the error is only logged and
        // super.onDestroy still runs.
        try {
            Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
            field.setAccessible(true);
            LongSparseArray<androidx.fragment.app.Fragment.SavedState> mSavedStates =
                    (LongSparseArray<androidx.fragment.app.Fragment.SavedState>) field.get(pagerAdapter);
            mSavedStates.clear();
            pagerAdapter = null;
        } catch (Exception e) {
            LogUtil2.error(RoomChatActivity.class.getSimpleName(), "onDestroy error: " + e.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Handled on the main thread; code 2 sets the notice tab's dot from the notice unread count,
     * code 3 sets the message tab's dot from the message unread count, and other codes change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessageEvent(IMMessageEvent event) {
        if (tabAdapter != null) {
            if (event.getEvent() == 2) {
                tabAdapter.setRedDotVisible(0, event.getNoticeUnreadCount() > 0);
            } else if (event.getEvent() == 3) {
                tabAdapter.setRedDotVisible(1, event.getMessageUnreadCount() > 0);
            }
        }
    }

    /**
     * Only event code 20 closes this screen; a null event or any other code is ignored.
     */
    public void onRoomEvent(RoomEvent event) {
        if (event != null && event.getEvent() == 20) {
            finish();
        }
    }
}
