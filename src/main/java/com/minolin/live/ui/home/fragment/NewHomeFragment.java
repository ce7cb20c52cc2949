/*
 * Hosts the home screen: a top banner, a horizontal strip of three rank cards, a tab indicator,
 * and a ViewPager2 of three child pages whose middle one is the following page. onFindViews sets
 * up the views, builds the pages and tabs through setTitle and initTabs, and requests the user's
 * region. Presenter callbacks then fill the banner and the rank strip. EventBus events for user
 * info, login, region and refresh trigger reloads. currentTab is shared by the pager callback, tab
 * clicks and the banner logic, and paused lets onResume restart the banner only after a pause.
 */
package com.minolin.live.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.home.HomeHeadInfo;
import com.minolin.core.home.HomeRankInfo;
import com.minolin.core.home.TabInfo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.HomePresenter;
import com.minolin.live.presenter.home.IHomeView;
import com.minolin.live.ui.home.adpater.BannerSkipAdapter;
import com.minolin.live.ui.home.adpater.RegionTabAdapter;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.login.activity.RegionsActivity;
import com.minolin.live.ui.rank.activity.RankActivity;
import com.minolin.live.ui.search.SearchActivity;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PreferenceStore;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import mvp.RequiresPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(HomePresenter.class)
public class NewHomeFragment extends BaseMvpFragment<IHomeView, HomePresenter> implements IHomeView,
        TabClickListener, BaseQuickAdapter.OnItemClickListener {

    private ViewPager2 contentPager;//内容显示的ViewPager
    private MagicIndicator indicator;
    private ImageView switchButton;
    private Banner banner;
    private CommonNavigator navigator;
    private TopRankAdapter topRankAdapter;
    private HomeHeadInfo headInfo; //榜单数据

    /**
     * Index of the page being shown, kept in step by onPageSelected and onTabClick; tab 0 alone
     * triggers banner and head refreshes.
     */
    private int currentTab = 0;//当前选择的Tab

    /**
     * Child pages in tab order. Index 1 is a FollowRoomFragment and the other indexes hold
     * YYHomeFragment, which the casts in onPageSelected and getHomeBannerSuccess depend on.
     */
    private List fragments;
    private RegionTabAdapter tabAdapter;
    private final List tabInfos = new ArrayList<>();
    private boolean paused = false;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Each item is one ranking's list of HomeRankInfo. The item's position picks its title and
     * background, and the paused flag decides whether its SVGA animation runs.
     */
    static class TopRankAdapter extends BaseQuickAdapter<List<HomeRankInfo>, BaseViewHolder> {

        private boolean paused;

        public TopRankAdapter(@Nullable List<List<HomeRankInfo>> data) {
            super(R.layout.item_home_top_rank, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, List list) {
            // A null ranking returns before any view is touched, so the card keeps whatever it
            // showed before.
            if (list == null) {
                return;
            }
            View view = helper.getView(R.id.layout);
            TextView textView = helper.getView(R.id.tv_title);
            SVGAImageView svgaImageView = helper.getView(R.id.rank_head_svga);
            List<ImageView> avatarViews = new ArrayList<>();
            ImageView avatarTop1 = helper.getView(R.id.avatar_top_1);
            ImageView avatarTop2 = helper.getView(R.id.avatar_top_2);
            ImageView avatarTop3 = helper.getView(R.id.avatar_top_3);
            avatarViews.add(avatarTop1);
            avatarViews.add(avatarTop2);
            avatarViews.add(avatarTop3);
            int position = helper.getLayoutPosition();
            // Positions beyond 2 hit the default branch and keep their existing title and
            // background.
            switch ((position)) {
                case 0:
                    textView.setText(mContext.getString(R.string.wealth));
                    view.setBackgroundResource(R.drawable.bg_home_top_1);
                    break;
                case 1:
                    textView.setText(mContext.getString(R.string.attraction));
                    view.setBackgroundResource(R.drawable.bg_home_top_2);
                    break;
                case 2:
                    textView.setText(mContext.getString(R.string.room));
                    view.setBackgroundResource(R.drawable.bg_home_top_3);
                    break;
                default:
                    break;
            }
            // Only the first three entries get an avatar. If a list is shorter, the remaining
            // avatar views are cleared.
            for (int i = 0; i < 3; i++) {
                if (i < list.size()) {
                    ImageLoader.loadCircleImage(((HomeRankInfo) list.get(i)).avatar,
                            avatarViews.get(i), false, 60, 60);
                } else {
                    avatarViews.get(i).setImageDrawable(null);
                }
            }
            // The animation is started only when it is not already running, so rebinding a card
            // does not restart it.
            if (paused) {
                svgaImageView.stopAnimation();
            } else {
                if (!svgaImageView.isAnimating()) {
                    svgaImageView.startAnimation();
                }
            }
        }

        /**
         * notifyDataSetChanged rebinds every card, so convert applies the new paused flag to each
         * animation.
         */
        public void pause() {
            paused = true;
            notifyDataSetChanged();
        }

        public void resume() {
            paused = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Fetches the user's region. Errors are only printed, and only a response with code 200
     * changes any state.
     */
    private void loadUserRegion() {
        // 获取区域位置
        IUserCore iUserCore = CoreDispatcher.getCore(IUserCore.class);
        iUserCore.getUserRegion(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception exp) {
                exp.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    int code = response.readInt("code");
                    if (code == 200) {
                        SafeJsonObject data = response.getObjectOrNull("data");
                        // The region id and simple code are stored in YYHomeModel and copied into
                        // the new-user fields, so both event types below carry the same simple
                        // code.
                        YYHomeModel.getInstance().curRegionId = data.readInt("regionId");
                        YYHomeModel.getInstance().curSimpleCode = data.readString("simpleCode");
                        final String imgFileUrl = data.readString("imgFileUrl");
                        YYHomeModel.getInstance().curNewUserRegionId = YYHomeModel.getInstance().curRegionId;
                        YYHomeModel.getInstance().curNewUserSimpleCode = YYHomeModel.getInstance().curSimpleCode;
                        // Type 3 carries curGroupId and is handled in onGetRegionRoom here. Type 9
                        // carries the new-user group id; both events carry the same image URL.
                        EventBus.getDefault().post(new HomeEvent(3,
                                YYHomeModel.getInstance().curGroupId, "", YYHomeModel.getInstance().curSimpleCode, imgFileUrl));
                        EventBus.getDefault().post(new HomeEvent(9,
                                YYHomeModel.getInstance().curNewUserGroupId, "", YYHomeModel.getInstance().curNewUserSimpleCode, imgFileUrl));
                    }
                }
            }
        });
    }

    private void showBanner(List data) {
        // A null list leaves any existing banner as it is; otherwise the banner is looked up again
        // and given a new adapter on each call.
        if (data == null) return;
        banner = rootView.findViewById(R.id.top_banner);
        banner.setAdapter(new BannerSkipAdapter(context, data, 710, 210))
                .addBannerLifecycleObserver(getActivity())
                .setIndicator(new CircleIndicator(getActivity()));
    }

    private void toggleListStyle(View view) {
        // Flips "home_list_style" between 0 and 1 and shows the icon that onFindViews uses for the
        // new value, then announces the change over EventBus.
        if (PreferenceStore.getInt("home_list_style", 0) == 0) {
            PreferenceStore.putValue("home_list_style", 1);
            switchButton.setImageResource(R.drawable.ic_home_grid_style);
        } else {
            PreferenceStore.putValue("home_list_style", 0);
            switchButton.setImageResource(R.drawable.ic_home_list_style);
        }

        EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_SWITCH_LIST));
    }

    /** The search and open-room buttons of the layout (bound by NewHomeFragment_ViewBinding). */
    void onClickView(View view) {
        if (view.getId() == R.id.iv_search) {
            SearchActivity.start(context);
        } else if (view.getId() == R.id.iv_top) {
            CoreDispatcher.getCore(IRoomCore.class).openLiveRoom();
        }
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("tabPos", position);    // 0-财富，1-魅力，2-房间
        context.startActivity(intent);
    }

    @Override
    public void onFindViews() {
        RecyclerView topRank = rootView.findViewById(R.id.top_rank);
        contentPager = rootView.findViewById(R.id.vp_home_content);
        indicator = rootView.findViewById(R.id.mi_home_indicator);
        switchButton = rootView.findViewById(R.id.btn_switch_list);
        // Reset to 0 so initTabs opens the pager on the first tab.
        currentTab = 0;
        if (PreferenceStore.getInt("home_list_style", 0) == 0) {
            switchButton.setImageResource(R.drawable.ic_home_list_style);
        } else {
            switchButton.setImageResource(R.drawable.ic_home_grid_style);
        }
        switchButton.setOnClickListener(v -> toggleListStyle(v));

        topRankAdapter = new TopRankAdapter(null);
        topRank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topRank.setAdapter(topRankAdapter);
        topRankAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onRankItemClick(baseQuickAdapter, view, position));

        setTitle(null);//设置子页面
        loadUserRegion();//加载用户地区

        //如果是登陆状态即获取Banner
        if (getPresenter() != null) {
            if (((CoreDispatcher.getCore(IUserCore.class))).getCacheLoginUserInfo() != null) {
                // Here the banner is refetched only when one was already loaded earlier; when none
                // has been loaded yet, onResume makes the first request.
                if (YYHomeModel.getInstance().hasGetBanner) {
                    getPresenter().getBannerList();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.newhome_layout;
    }

    @Override
    public void onReloadData() {

    }

    @Override
    public void initiate() {

    }

    /**
     * Rebuilds the three pages and their tab infos, then sets a new pager adapter. The third tab
     * starts with an empty title, and a region event later updates the tab adapter through
     * updateRegion.
     */
    public void initTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // Empties the existing list in place, so the same list instance is kept.
            fragments.removeAll(fragments);
        }

        fragments.add(YYHomeFragment.newInstance("0", true));
        fragments.add(FollowRoomFragment.newInstance());
        fragments.add(YYHomeFragment.newInstance("2", false));


        tabInfos.clear();
        TabInfo tabInfo = new TabInfo(0, getString(R.string.hot));
        tabInfos.add(tabInfo);
        TabInfo tabInfo2 = new TabInfo(1, getString(R.string.following));
        tabInfos.add(tabInfo2);
        TabInfo tabInfo3 = new TabInfo(2, "");
        tabInfos.add(tabInfo3);
        tabAdapter = new RegionTabAdapter(context, tabInfos);
        tabAdapter.setOnTabClickListener(this);


        try {
            FragmentStateAdapter contentPagerAdapter = new FragmentStateAdapter(NewHomeFragment.this) {

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return (Fragment) fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return fragments.size();
                }
            };
            contentPager.setOffscreenPageLimit(1);
            contentPager.setAdapter(contentPagerAdapter);
            // Jumps straight to currentTab without a scroll animation.
            contentPager.setCurrentItem(currentTab, false);
            contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);

                    try {
                        if (currentTab != 1) { //关注TAB不是YYHomeFragment
                            ((YYHomeFragment) pageAt(currentTab)).setViewShow(false);
                        }
                        if (position != 1) { //关注TAB不是YYHomeFragment
                            ((YYHomeFragment) pageAt(position)).setViewShow(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTab = position;
                }
            });

            // 通过反射把内部RecyclerView的mTouchSlop放大三倍
            Field mFiled = ViewPager2.class.getDeclaredField("mRecyclerView");
            mFiled.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mFiled.get(contentPager);
            Field mTouchField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchField.setAccessible(true);
            int mTouchSlopValue = (int) mTouchField.get(mRecyclerView);
            mTouchField.set(mRecyclerView, mTouchSlopValue * 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The page the pager shows at position: after a restore the pager keeps its restored fragments
     * (tagged "f" + position), not the instances built in initTabs.
     */
    private Fragment pageAt(int position) {
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position.
        Fragment page = getChildFragmentManager().findFragmentByTag("f" + position);
        return page != null ? page : (Fragment) fragments.get(position);
    }

    @Override
    public void getHomeBannerSuccess(List data, List midBannerList) {
        //首页主推荐轮播消息
        showBanner(data);
        YYHomeModel.getInstance().midBannerList = midBannerList;
        YYHomeModel.getInstance().hasGetBanner = true;

        if (currentTab == 0) {
            ((YYHomeFragment) fragments.get(currentTab)).refreshBanner();
        }

    }

    @Override
    public void getHomeHeadInfoSuccess(HomeHeadInfo data) {
        headInfo = data;
        // The lists go in a fixed order, money then charm then room, to match TopRankAdapter's
        // positions 0 to 2 with the titles wealth, attraction and room.
        List<List<HomeRankInfo>> list = new ArrayList<>();
        list.add(data.moneyRankVoList);
        list.add(data.charmRankVoList);
        list.add(data.roomRankVoList);
        topRankAdapter.setNewData(list);
    }

    /**
     * 设置各个页面
     */
    @Override
    public void setTitle(List data) {
        // The data argument is not read; each call rebuilds all pages and tabs.
        initTabs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            // Head info and the banner are requested only while no head info has arrived yet.
            if (headInfo == null) {
                getPresenter().getHomeHeadInfo();
                getPresenter().getBannerList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRegionRoom(HomeEvent event) {
        //更新地区状态
        if (event.event == 3) {
            if (tabAdapter != null) {
                tabAdapter.updateRegion(event.regionGroupName, event.countryPic, event.simpleCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent event) {
        //登陆更新地区
        if (event.getEvent() == AuthEvent.EVENT_LOGIN) {
            loadUserRegion();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that onResume restarts the banner only after it was stopped here.
        paused = true;
        if (banner != null) {
            banner.stop();
        }

        if (topRankAdapter != null) {
            // Stops every rank card's SVGA animation.
            topRankAdapter.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBanner(HomeEvent event) {
        //刷新轮播
        if (event.event == 2) {
            if (currentTab == 0) {
                getPresenter().getBannerList();
                getPresenter().getHomeHeadInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (indicator != null) {
            // A new navigator bound to tabAdapter is built on each resume and set to the current
            // tab.
            navigator = new CommonNavigator(context);
            navigator.setReselectWhenLayout(false);
            navigator.setAdapter(tabAdapter);

            indicator.setNavigator(navigator);
            navigator.getTitleContainer().setShowDividers(2);
            navigator.onPageSelected(currentTab);
        }

        // The banner is requested only if it has never loaded, and head info only while it is
        // still null.
        if (!YYHomeModel.getInstance().hasGetBanner) {
            getPresenter().getBannerList();
        }
        if (headInfo == null) {
            getPresenter().getHomeHeadInfo();
        }

        if (paused) {
            paused = false;
            if (banner != null) {
                banner.start();
            }
        }

        if (topRankAdapter != null) {
            // Always resumed, so the rank animations run again even on a first resume.
            topRankAdapter.resume();
        }
    }

    @Override
    public void onTabClick(int position) {
        // Tapping the third tab while it is already selected opens the region picker; any tap
        // still switches the pager without animation.
        if (currentTab == position) {
            if (position == 2) {
                RegionsActivity.start(getActivity(), false); //选择地区
            }
        }
        contentPager.setCurrentItem(position, false);
        currentTab = position;
    }
}
