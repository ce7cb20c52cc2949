/*
 * Hosts three relationship tabs (follow at index 0, fans at 1, friends at 2) in a ViewPager2,
 * synced with a MagicIndicator tab strip. start() passes the initial tab and red-dot flags. Each
 * page selection records the tab in the static tabPosition, reloads the fans or friends list, and
 * may clear that tab's red dot, which an AttentionEvent can also clear. Leaving the screen
 * triggers a refresh of the current user's detail.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.TabInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.home.adpater.RelationshipIndicatorAdapter;
import com.minolin.live.ui.message.activity.BlackFriendActivity;
import com.minolin.live.ui.message.fragment.FansListFragment;
import com.minolin.live.ui.message.fragment.FollowFragment;
import com.minolin.live.ui.message.fragment.FriendListFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RelationShipActivity extends BaseActivity {

    /**
     * Static, so it keeps the last selected tab beyond this instance. onCreate overwrites it from
     * the "pos" extra (default 0), and every page selection updates it.
     */
    public static int tabPosition = 0;

    /**
     * whether there are new fans
     */
    private boolean newFans;

    /**
     * whether there are new friends
     */
    private boolean newFriend;

    private FriendListFragment friendFragment;
    private FansListFragment fansFragment;
    private RelationshipIndicatorAdapter tabAdapter;
    private ViewPager2 viewPager;

    private void onBackClick(View v) {
        finish();
    }

    private void openBlackList() {
        BlackFriendActivity.start(this);
    }

    /**
     * Called on a tab tap and jumps without a scroll animation. Before onCreate assigns the pager,
     * the call does nothing.
     */
    private void switchTab(int index) {
        if(viewPager != null) {
            viewPager.setCurrentItem(index,false);
        }
    }

    /**
     * position indexes the tab list built in onCreate: 0 follow, 1 fans, 2 friends. The two flags
     * set the initial red dots on tabs 1 and 2.
     */
    public static void start(Context context, int position, boolean isNewFans, boolean isNewFriend) {
        Intent intent = new Intent(context, RelationShipActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("isNewFans", isNewFans);
        intent.putExtra("isNewFriend", isNewFriend);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread. A fans refresh event hides the fans dot (index 1), and a
     * friends refresh event hides the friends dot (index 2). Events arriving before tabAdapter
     * exists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionEvent event) {
        if (tabAdapter != null) {
            if (event.getEvent() == AttentionEvent.EVENT_REFRESH_FANSLIST) { // fans event
                tabAdapter.setRedDotVisible(1, false);
            } else if(event.getEvent() == AttentionEvent.EVENT_REFRESH_FRIENDLIST){ //friend event
                tabAdapter.setRedDotVisible(2, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            tabPosition = getIntent().getIntExtra("pos", 0);
            newFans = getIntent().getBooleanExtra("isNewFans", false);
            newFriend = getIntent().getBooleanExtra("isNewFriend", false);
        }
        setContentView(R.layout.activity_relationship);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnBackBtnListener(this::onBackClick);
        toolBar.setOnRightImgBtnClickListener(this::openBlackList);
        toolBar.getTvTitle().getPaint().setFakeBoldText(true);

        MagicIndicator magicIndicator = findViewById(R.id.tab_indicator);
        viewPager = (ViewPager2) findViewById(R.id.vp_content);

        // The order here fixes the indices used by start(), the red-dot calls and onPageSelected.
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(0, getString(R.string.follow)));
        tabInfoList.add(new TabInfo(1, getString(R.string.fans)));
        tabInfoList.add(new TabInfo(2, getString(R.string.friends)));

        tabAdapter = new RelationshipIndicatorAdapter(tabInfoList);
        tabAdapter.setOnItemClickListener(this::switchTab);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);

        final List<Fragment> fragments = new ArrayList<>();
        // FragmentStateAdapter tags its fragments "f" plus the item id, and by default the id
        // equals the position, so "f1" is the fans page and "f2" the friends page.
        fragments.add(FollowFragment.newInstance(false));
        // Fragment instances are reused when restored, otherwise built once and returned by
        // createFragment. This keeps fansFragment and friendFragment pointing at the pages
        // actually shown.
        Fragment restoredFans = getSupportFragmentManager().findFragmentByTag("f1");
        fansFragment = restoredFans instanceof FansListFragment ? (FansListFragment) restoredFans : FansListFragment.newInstance(101);
        fragments.add(fansFragment);
        Fragment restoredFriend = getSupportFragmentManager().findFragmentByTag("f2");
        friendFragment = restoredFriend instanceof FriendListFragment ? (FriendListFragment) restoredFriend : FriendListFragment.newInstance(false);
        fragments.add(friendFragment);

        // The try wraps the reflective lookups. Because they come last, a failure there leaves the
        // adapter and page callback already installed and only the touch slop unchanged.
        try {
            FragmentStateAdapter adapter;
            adapter = new FragmentStateAdapter(this) {
                @Override
                public Fragment createFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }
            };

            // A limit of 2 on either side of any page covers all three pages, so they all stay
            // attached together.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // The indicator is set directly, because the page-change callback is registered only
            // after this initial jump.
            commonNavigator.onPageSelected(tabPosition);
            viewPager.setCurrentItem(tabPosition, false);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // clear all saved fragment states
                        Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        field.setAccessible(true);
                        ((LongSparseArray)field.get(adapter)).clear();
                    }catch (Exception e) {
                        LogUtil2.write("RelationShipActivity","onPageSelected error: "+e.getMessage());
                    }
                    tabPosition = position;
                    magicIndicator.onPageSelected(position);
                    // On the fans or friends tab, the red dot is hidden only when the fragment's
                    // firstLoad flag is false. The first page is requested again on every
                    // selection either way.
                    if (position == 1) {
                        if (!fansFragment.firstLoad) {
                            tabAdapter.setRedDotVisible(1, false);
                        }
                        fansFragment.loadFirstPage();
                    } else if (position == 2) {
                        if (!friendFragment.firstLoad) {
                            tabAdapter.setRedDotVisible(2, false);
                        }
                        friendFragment.loadFirstPage();
                    }
                }
            });

            // make page swiping less sensitive
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerViewField.get(viewPager);

            // Triples RecyclerView's private touch slop, e.g. a slop of 8 px becomes 24 px before
            // a drag counts as a page swipe.
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 3);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied after the try, so the flags from the intent show even if the reflection above
        // failed.
        tabAdapter.setRedDotVisible(1, newFans);
        tabAdapter.setRedDotVisible(2, newFriend);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including configuration-change recreation, and asks the user core
        // to re-fetch the current uid's detail.
        CoreManager.getCore(IUserCore.class).requestUserInfoDetail(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        super.onDestroy();
    }
}
