/*
 * Drives the explore tab. It asks ExplorePresenter for headlines, room activities, CP ranking and
 * descriptions, game rankings and banners, and shows each result through the ExploreView
 * callbacks. Loads run in full in onLazyLoad, partly again on pull-to-refresh, and partly again
 * whenever the hidden fragment is shown. Animated parts (the CP barrage, game-rank banner,
 * headline view and PAG top background) are paused on onPause or hide and resumed on onResume or
 * show. Theme events switch the top background between a PAG animation and a still image and
 * recolour the title.
 */
package com.minolin.live.ui.explore.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.urls.WebUrls;
import app.util.DisplayUtils;

import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.explore.bean.GameRankResult;
import com.minolin.core.explore.bean.RoomActivityVo;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.initial.InitModel;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.explore.activity.HeadlineActivity;
import com.minolin.live.ui.explore.activity.RoomActActivity;
import com.minolin.live.ui.explore.adpater.GameRankBannerAdapter;
import com.minolin.live.ui.explore.presenter.ExplorePresenter;
import com.minolin.live.ui.explore.presenter.ExploreView;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.CpRankView;
import com.minolin.live.ui.widget.HeadLineView;
import com.minolin.live.ui.widget.VerticalSwipeRefreshLayout;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGScaleMode;
import org.libpag.PAGView;

@RequiresPresenter(ExplorePresenter.class)
public class ExploreFragment extends BaseMvpFragment<ExploreView, ExplorePresenter> implements ExploreView {
    private VerticalSwipeRefreshLayout refreshLayout;
    private View bgView;
    private TextView titleView;
    private HeadLineView headlineView;
    private CpRankView cpRankView;
    private RecyclerView roomActList;
    private RoomActAdapter roomActAdapter;
    private TextView activityTitle;
    private RecyclerView bannerList;
    private BannerAdapter bannerAdapter;
    private TextView createActButton;
    private TextView gameRankTitle;
    private Banner gameRankBanner;
    /**
     * Set by onPause and cleared by onResume. Because of this flag, the first onResume after
     * creation does not call start or play on views that were never stopped.
     */
    private boolean paused = false;
    /**
     * Created lazily by showTopBgPag and reused afterwards. It stays null until a theme gives a
     * PAG background URL and that file loads.
     */
    private PAGView topBgPag;
    private View actTitleLayout;
    private View actListLayout;


    /**
     * Binds room activity cards in the horizontal list. An item with id -1 is the "more" entry
     * that showRoomActivities appends. It shows only the more button and hides the cover, top and
     * bottom parts.
     */
    public static class RoomActAdapter extends BaseQuickAdapter<RoomActivityVo, BaseViewHolder> {

        public RoomActAdapter() {
            super(R.layout.item_explore_room_act);
        }

        @Override
        protected void convert(BaseViewHolder holder, RoomActivityVo item) {
            View btnMore = holder.getView(R.id.btn_more);
            ImageView ivCover = holder.getView(R.id.iv_cover);
            View flTop = holder.getView(R.id.fl_top);
            View flBottom = holder.getView(R.id.fl_bottom);
            TextView tvSubscrip = holder.getView(R.id.tv_subscrip);
            View llGo = holder.getView(R.id.ll_go);
            SVGAImageView liveAnimation = holder.getView(R.id.live_animation);
            TextView tvTime = holder.getView(R.id.tv_time);

            if (item.getId() == -1L) {
                btnMore.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.GONE);
                flTop.setVisibility(View.GONE);
                flBottom.setVisibility(View.GONE);
            } else {
                btnMore.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                flTop.setVisibility(View.VISIBLE);
                flBottom.setVisibility(View.VISIBLE);

                // 封面
                ImageLoader.loadCornerImageSized(ivCover, item.getEventImage(),  R.dimen.dp_12, false, 180, 180);

                // 参与
                tvSubscrip.setText(FormatUtils.formatCount(item.getUserNum()));
                // The small icon beside the participant count reflects whether the user has
                // subscribed.
                if (item.isSubFlag()) {
                    tvSubscrip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscrip_small, 0, 0 , 0);
                } else {
                    tvSubscrip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_unsubscrip_small, 0, 0, 0);
                }
                // Registers ll_go for child clicks, so the fragment's OnItemChildClickListener can
                // open the live room.
                holder.addOnClickListener(R.id.ll_go);
                // Status 1 shows the live animation and go button; any other status shows a
                // countdown instead. The isAnimating check avoids restarting an animation that is
                // already running on a recycled view.
                if (item.getStatus() == 1) { // 正在进行中
                    if (!liveAnimation.isAnimating()) {
                        liveAnimation.startAnimation();
                    }
                    llGo.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                } else { // 倒计时
                    liveAnimation.stopAnimation();
                    llGo.setVisibility(View.GONE);
                    // Both values round up, and leftTime is treated as seconds. For 90000, hours =
                    // ceil(25.0) = 25 and days = ceil(1.04) = 2, so the days branch shows "2" plus
                    // the days label. For 86400, days = 1, so the hours branch shows "24" plus the
                    // hours label.
                    long leftHours = (long) Math.ceil(item.getLeftTime() / 3600.0);
                    long leftDays = (long) Math.ceil(item.getLeftTime() / (24 * 3600.0));
                    if (leftDays > 1) { // 超过1天显示天数
                        tvTime.setText(leftDays + mContext.getString(R.string.days));
                    } else {
                        // Past times give negative hours, for example -7200 gives -2, which is
                        // shown as 0 instead.
                        if (leftHours < 0) {
                            leftHours = 0;
                        }
                        tvTime.setText(leftHours + mContext.getString(R.string.hours));
                    }
                    tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * The fragment's own list adapter for banners; it is separate from the banner library's
     * adapter type that GameRankBannerAdapter extends. Each row shows one banner picture, with a
     * default drawable as the placeholder.
     */
    public static class BannerAdapter extends BaseQuickAdapter<BannerInfo, BaseViewHolder> {
        public BannerAdapter() {
            super(R.layout.item_banner);
        }

        @Override
        protected void convert(BaseViewHolder holder, BannerInfo item) {
            ImageView ivBanner = holder.getView(R.id.iv_banner);
            ImageLoader.loadImagePlaceholder(item.getBannerPic(), ivBanner, R.drawable.bg_banner_default, 666, 190);
        }
    }

    /**
     * Does nothing while the fragment has no context. On the first call it builds the PAG view at
     * full width and dp_170 height, and inserts it as child 1 of rootView (cast to ViewGroup).
     * That places it above child 0 and below the later children. Later calls reuse the view and
     * only swap in a non-null composition.
     */
    private void showTopBgPag(PAGFile pagFile) {
        if (getContext() == null) {
            return;
        }
        if (rootView != null && topBgPag == null) {
            topBgPag = new PAGView(getContext());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dimenResToPx(R.dimen.dp_170));
            topBgPag.setLayoutParams(layoutParams);
            topBgPag.setRepeatCount(-1);
            topBgPag.setScaleMode(PAGScaleMode.Zoom);
            ((ViewGroup)rootView).addView(topBgPag, 1);
        }
        if (topBgPag != null) {
            if (pagFile != null) {
                topBgPag.setComposition(pagFile);
            }
            topBgPag.setVisibility(View.VISIBLE);
            topBgPag.play();
            // Clears bgView's drawable so a still background does not show together with the
            // animation.
            bgView.setBackgroundResource(0);
        }
    }

    /**
     * Runs showTopBgPag through bgView.post, so the view work happens on the UI thread whichever
     * thread delivers the loaded file. Nothing happens before onFindViews has set bgView.
     */
    private void showTopBgPagLater(PAGFile pagFile) {
        if (bgView != null) {
            bgView.post(() -> showTopBgPag(pagFile));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void onFindViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        bgView = rootView.findViewById(R.id.view_bg);
        titleView = rootView.findViewById(R.id.tv_title);
        // The spinner is dismissed at once rather than when results arrive. Refresh reloads room
        // activities, CP top 3, game ranks and banners, but not headlines or the CP description
        // list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                getPresenter().loadRoomActivities(1, 8);
                getPresenter().loadCpRankTop3();
                getPresenter().loadGameRankTop3();
                getPresenter().loadBanners();
            }
        });
        headlineView = rootView.findViewById(R.id.headline_view);
        actTitleLayout = rootView.findViewById(R.id.fl_act_title);
        actListLayout = rootView.findViewById(R.id.fl_act_list);
        createActButton = rootView.findViewById(R.id.btn_create_room_act);
        roomActList = rootView.findViewById(R.id.room_act_list_view);
        cpRankView = rootView.findViewById(R.id.cp_rank_view);
        gameRankTitle = rootView.findViewById(R.id.tv_game_rank_title);
        gameRankBanner = rootView.findViewById(R.id.game_rank_view);
        // Registers the banner with the host activity's lifecycle, alongside the explicit start
        // and stop calls made in this fragment.
        gameRankBanner.addBannerLifecycleObserver(getActivity());
        roomActList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        roomActAdapter = new RoomActAdapter();
        roomActList.setAdapter(roomActAdapter);
        roomActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips positions beyond the current item count.
                if (position < roomActAdapter.getItemCount()) {
                    RoomActivityVo roomActivityVo = roomActAdapter.getItem(position);
                    if (roomActivityVo != null) {
                        // The -1 entry from showRoomActivities opens the full activity list. Any
                        // other id opens that activity's detail page with from=1.
                        if (roomActivityVo.getId() == -1) { // 更多
                            RoomActActivity.start(context);
                        } else {
                            CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.ROOM_EVENT_DETAIL + "?eventId=" + roomActivityVo.getId() + "&from=1");
                        }
                    }
                }
            }
        });
        roomActAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < roomActAdapter.getItemCount()) {
                    RoomActivityVo roomActivityVo = roomActAdapter.getItem(position);
                    if (roomActivityVo != null) {
                        // Only the ll_go child is registered in RoomActAdapter, and it opens the
                        // activity's room.
                        if (view.getId() == R.id.ll_go) {
                            LiveRoomActivity.openRoom(context, roomActivityVo.getRoomUid());
                        }
                    }
                }
            }
        });
        activityTitle = rootView.findViewById(R.id.tv_activity_title);
        bannerList = rootView.findViewById(R.id.banner_list);
        bannerList.setLayoutManager(new LinearLayoutManager(context));
        bannerAdapter = new BannerAdapter();
        bannerList.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < bannerAdapter.getItemCount()) {
                    BannerInfo bannerInfo = bannerAdapter.getItem(position);
                    if (bannerInfo != null) {
                        JumpUtils.jumpByType(context, bannerInfo.getSkipType(), bannerInfo.getSkipUri());
                    }
                }
            }
        });
        // With no theme loaded, a default top background is set. onUpdateTheme then leaves it
        // alone, because it acts only when themeInfo is non-null.
        if (InitModel.get().themeInfo == null) { // 设置默认主题
            bgView.setBackgroundResource(R.drawable.bg_home_top);
        }
        // Applies the current theme at setup by calling onUpdateTheme directly with a theme-update
        // event, just as the event bus would.
        onUpdateTheme(new HomeEvent(HomeEvent.EVENT_UPDATE_THEME));
    }

    /**
     * Returns early before onFindViews has run. A null or empty list hides the banner title and
     * list, but keeps the adapter's previous data.
     */
    @Override
    public void showBanners(List banners) {
        if (bannerList == null) {
            return;
        }
        if (banners != null && banners.size() > 0) {
            activityTitle.setVisibility(View.VISIBLE);
            bannerList.setVisibility(View.VISIBLE);
            bannerAdapter.setNewData(banners);
        } else {
            activityTitle.setVisibility(View.GONE);
            bannerList.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty results are ignored, so the view keeps what it showed before.
     */
    @Override
    public void showCpRankTop3(List topNSubscribeRank) {
        if (cpRankView != null) {
            if (topNSubscribeRank != null && topNSubscribeRank.size() > 0) {
                cpRankView.setRankData(topNSubscribeRank);
            }
        }
    }

    public void onDataEmpty() {

    }

    /**
     * The first load fetches all six data sets; results come back through the show callbacks.
     */
    @Override
    public void onLazyLoad() {
        getPresenter().loadHeadlines();
        getPresenter().loadRoomActivities(1, 8);
        getPresenter().loadCpRankTop3();
        getPresenter().loadCpDescList();
        getPresenter().loadGameRankTop3();
        getPresenter().loadBanners();
    }

    /**
     * Reverses the caller's list in place before handing it to the headline view, so the items are
     * queued last-to-first.
     */
    @Override
    public void showHeadlines(List headlines) {
        if (headlineView != null) {
            if (headlines != null && headlines.size() > 0) {
                Collections.reverse(headlines);
                headlineView.enqueueAll(headlines);
            }
        }
    }

    @Override
    public void showCpDescList(List descs) {
        if (cpRankView != null) {
            if (descs != null && descs.size() > 0) {
                cpRankView.setCpDesc(descs);
            }
        }
    }

    /**
     * Replaces the banner adapter on each call and attaches a new indicator. An empty or null
     * result hides the game-rank title and banner.
     */
    @Override
    public void showGameRankTop3(List gameRankResults) {
        if (gameRankBanner != null) {
            if (gameRankResults != null && gameRankResults.size() > 0) {
                List<GameRankBannerAdapter.GameRankGroup> groupList = new ArrayList<>();
                // Groups consecutive results into pages of two by removing items from the front of
                // the given list, which is empty afterwards. Five results become pages [0,1],
                // [2,3] and [4]. The last page then has one game, and GameRankBannerAdapter hides
                // its second slot.
                while (gameRankResults.size() > 0){
                    // assemble data
                    GameRankBannerAdapter.GameRankGroup group1 = new GameRankBannerAdapter.GameRankGroup();
                    GameRankResult gameRankResult1 = (GameRankResult) gameRankResults.remove(0);
                    group1.games.add(gameRankResult1);
                    if (gameRankResults.size() > 0) {
                        GameRankResult gameRankResult2 = (GameRankResult) gameRankResults.remove(0);
                        group1.games.add(gameRankResult2);
                    }
                    groupList.add(group1);
                }
                gameRankBanner.setAdapter(new GameRankBannerAdapter(groupList, context)).setIndicator(new CircleIndicator(getActivity()), false);
                gameRankTitle.setVisibility(View.VISIBLE);
                gameRankBanner.setVisibility(View.VISIBLE);
            } else {
                gameRankTitle.setVisibility(View.GONE);
                gameRankBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing the fragment again refreshes headlines, room activities and game ranks only. The CP
     * description list is reloaded only after the barrage has run through once. That flag is
     * cleared first, so the next reload waits for another full pass. Hiding the fragment pauses
     * the PAG view, whereas onPause stops it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().loadHeadlines();
            getPresenter().loadRoomActivities(1, 8);
            getPresenter().loadGameRankTop3();
            if (cpRankView != null) {
                if (cpRankView.isBarrageEndOnce()) {
                    cpRankView.setBarrageEndOnce(false);
                    getPresenter().loadCpDescList();
                }
                cpRankView.resumeBarrage();
            }
            if (gameRankBanner != null) {
                gameRankBanner.start();
            }
            if (headlineView != null) {
                headlineView.setPause(false);
            }
            // Plays the PAG view only while it is visible; it is GONE when the theme uses a still
            // image.
            if (topBgPag != null && topBgPag.getVisibility() == View.VISIBLE) {
                topBgPag.play();
            }
        } else {
            if (cpRankView != null) {
                cpRankView.pauseBarrage();
            }
            if (gameRankBanner != null) {
                gameRankBanner.stop();
            }
            if (headlineView != null) {
                headlineView.setPause(true);
            }
            if (topBgPag != null && topBgPag.isPlaying()) {
                topBgPag.pause();
            }
        }
    }

    /**
     * Stops the same animated parts that hiding pauses, and records paused so onResume knows to
     * restart them.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (cpRankView != null) {
            cpRankView.pauseBarrage();
        }
        if (gameRankBanner != null) {
            gameRankBanner.stop();
        }
        if (headlineView != null) {
            headlineView.setPause(true);
        }
        if (topBgPag != null && topBgPag.isPlaying()) {
            topBgPag.stop();
        }
    }

    /**
     * Restarts only after a matching onPause. Like onHiddenChanged, it replays the PAG view only
     * when it is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (cpRankView != null) {
                cpRankView.resumeBarrage();
            }
            if (gameRankBanner != null) {
                gameRankBanner.start();
            }
            if (headlineView != null) {
                headlineView.setPause(false);
            }
            if (topBgPag != null && topBgPag.getVisibility() == View.VISIBLE) {
                topBgPag.play();
            }
        }
    }

    /**
     * Acts only on event code 4, and only when a theme is loaded. A non-empty PAG URL loads the
     * animation asynchronously. Otherwise Glide fetches the still image from the theme's other
     * URL; once it is ready, it is set on bgView and any PAG view is stopped and hidden. Both
     * paths post to bgView before touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTheme(HomeEvent event) {
        if (event.event == 4) {
            if (InitModel.get().themeInfo != null) {
                // 设置顶部背景图
                if (!TextUtils.isEmpty(InitModel.get().themeInfo.getTopNavBgPagUrl())) {
                    PAGFile.LoadAsync(InitModel.get().themeInfo.getTopNavBgPagUrl(), pagFile -> showTopBgPagLater(pagFile));
                } else {
                    GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asDrawable().load(InitModel.get().themeInfo.getTopNavBgUrl()).listener(new RequestListener<Drawable>() {
                        private void applyBackground(Drawable resource) {
                            if (bgView != null) {
                                bgView.setBackground(resource);
                            }
                            if (topBgPag != null) {
                                topBgPag.stop();
                                topBgPag.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual; the existing
                            // background stays.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (bgView != null) {
                                bgView.post(() -> applyBackground(resource));
                            }
                            // Returning true tells Glide the resource is handled here, so the
                            // request's own target does not receive it.
                            return true;
                        }
                    }).submit();
                }
                // 设置title颜色
                if (titleView != null) {
                    // A value that Color.parseColor does not accept leaves the current colour in
                    // place.
                    try {
                        titleView.setTextColor(Color.parseColor(InitModel.get().themeInfo.getTopPartyColor()));
                    } catch (IllegalArgumentException e) {
                        // keep current colour
                    }
                }
            }
        }
    }

    /**
     * The headline view and its more button both open the headline list. The CP rank view and its
     * more button both open the CP ranking web page.
     */
    @OnClick({R.id.headline_view, R.id.headline_more, R.id.cp_rank_view, R.id.cp_more, R.id.room_act_more, R.id.btn_create_room_act})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headline_view: // 头条
            case R.id.headline_more: // 查看更多
                HeadlineActivity.start(context, false);
                break;
            case R.id.cp_rank_view: // cp排行
            case R.id.cp_more: // 查看更多
                CommonWebViewActivity.start(context, WebUrls.CP_GARDEN_RANK);
                break;
            case R.id.room_act_more: // 房间活动 查看更多
                RoomActActivity.start(context);
                break;
            case R.id.btn_create_room_act: // 立即创建房间
                CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.ROOM_EVENT);
                break;
        }
    }

    /**
     * With 4 or more activities, an extra RoomActivityVo with id -1 is appended to the given list;
     * RoomActAdapter renders it as the more button. Three activities show three cards and no more
     * entry. An empty or null result hides the list and its title and shows the create button
     * instead.
     */
    @Override
    public void showRoomActivities(List roomActivityVos) {
        if (roomActList != null) {
            if (roomActivityVos != null && roomActivityVos.size() > 0) {
                if (roomActivityVos.size() >= 4) {
                    RoomActivityVo moreData = new RoomActivityVo();
                    moreData.setId(-1);
                    roomActivityVos.add(moreData); // 添加更多按钮
                }
                roomActAdapter.setNewData(roomActivityVos);
                roomActList.setVisibility(View.VISIBLE);
                createActButton.setVisibility(View.GONE);
                actTitleLayout.setVisibility(View.VISIBLE);
                actListLayout.setVisibility(View.VISIBLE);
            } else {
                roomActList.setVisibility(View.GONE);
                createActButton.setVisibility(View.VISIBLE);
                actTitleLayout.setVisibility(View.GONE);
                actListLayout.setVisibility(View.GONE);
            }
        }
    }
}
