/*
 * Shows a paged list of posts in one of three modes and wires the post and user menus for
 * blacklist toggles, reports and deletion. The setters pick the mode, and initViews loads page 1
 * through the presenter. Each load method records pageNum first; when showBanners gets the rows it
 * copies that page into shownPageNum, replacing the list on page 1 and appending later pages.
 * Scrolling to the bottom enables SmartRefreshLayout's load more, whose listener asks for the next
 * page, and scroll events also go to the optional ZoneListCallback. Server actions, including the
 * blacklist checks answered through RequestCallback2, run through the presenter.
 */
package com.minolin.live.ui.newfind.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.core.find.ZoneInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.newfind.TaoTaoFindZoneListPresenter;
import com.minolin.live.ui.find.activity.HotTopicDetailsActivity;
import com.minolin.live.ui.find.activity.ZoneDetailsActivity;
import com.minolin.live.ui.newfind.adapter.TaoTaoFindZoneListAdapter;
import com.minolin.live.ui.newfind.dialog.FindUserInfoDialog;
import com.minolin.live.ui.newfind.view.FindPageView;
import com.minolin.live.ui.newfind.view.WrapContentLinearLayoutManager;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import actionsheet.ActionSheetItem;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.minolin.framework.util.util.ScreenUtils;

@RequiresPresenter(TaoTaoFindZoneListPresenter.class)
public class TaoTaoFindZoneListFragment extends BaseMvpFragment<FindPageView, TaoTaoFindZoneListPresenter> implements FindPageView {

    /**
     * Built in initView with an empty list; initViews attaches it to the recycler, and showBanners
     * fills it.
     */
    private TaoTaoFindZoneListAdapter adapter;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * The uid passed with each mode 3 load.
     */
    private long userId;
    /**
     * Page of the most recent request. Each load method writes it before calling the presenter,
     * and showBanners reads it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * The page last received. Load more asks for the one after it, so a page that failed is asked
     * for again.
     */
    private int shownPageNum = 1;
    /**
     * Optional host hooks; every use checks it for null first.
     */
    private ZoneListCallback callback;
    /**
     * Picks what the loads fetch: 1 goes through getZoneList, 2 through getTopicDetails for
     * topicInfo, and 3 through getUidZoneList for userId; any other value loads nothing. Set it
     * before initViews runs.
     */
    private int listMode;
    /**
     * Not a page size: the list's type (1 recommended, 2 latest, 3 followed), which the loads send.
     */
    private int pageSize;
    /**
     * Needed in mode 2. If it is null, the first load and reloads are skipped silently, and load
     * more only shows a toast.
     */
    private HotTopicInfo topicInfo;
    /**
     * momentId, reportedUserId and reportType are set by the iv_more blacklist check just before
     * the post menu opens, and the label reports sent from showReportFindMenu read them.
     */
    private long momentId;
    private long reportedUserId;
    /**
     * Also picks the report label in showMomentActionMenu: 1 gives the post wording, and any other
     * value gives the comment wording.
     */
    private int reportType = 1;

    /**
     * Hooked into each FindUserInfoDialog by showUserInfoDialog; its more action runs onUserClick
     * for the shown uid.
     */
    private FindUserInfoDialog.OnMoreListener userSelectListener = new FindUserInfoDialog.OnMoreListener() {
        @Override
        public void onMore(long uid) {
            onUserClick(uid);
        }
    };

    /**
     * This helper and its siblings reportAdSpam, reportPersonalAttack and reportPolitical send a
     * numeric category from 1 to 4, as named by their local constants, through commitReport,
     * together with the reportType and id they were given.
     */
    private void reportPorn(int reportType, long momentId) {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        int PORN = 2; // 色情低俗
        presenter.commitReport(reportType, momentId, PORN);
    }

    private void reportAdSpam(int reportType, long momentId) {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        int AD_SPAM = 3; // 广告骚扰
        presenter.commitReport(reportType, momentId, AD_SPAM);
    }

    private void reportPersonalAttack(int reportType, long momentId) {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        int PERSONAL_ATTACK = 4; // 人身攻击
        presenter.commitReport(reportType, momentId, PERSONAL_ATTACK);
    }

    /**
     * The Find helpers send the category as its label text through commitReportFind. They take
     * reportType, reportedUserId and momentId from the fields rather than from arguments, so those
     * fields must be set before the menu that calls them opens.
     */
    private void reportPornFind() {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        presenter.commitReportFind(reportType, reportedUserId, momentId, "色情低俗"); // 色情低俗
    }

    private void reportAdSpamFind() {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        presenter.commitReportFind(reportType, reportedUserId, momentId, "广告骚扰");
    }

    private void reportPersonalAttackFind() {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        presenter.commitReportFind(reportType, reportedUserId, momentId, "人身攻击");
    }

    private void reportPoliticalFind() {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        presenter.commitReportFind(reportType, reportedUserId, momentId, "政治敏感");
    }

    /**
     * Menu for another user, reached from onUserClick. The first item's label and action follow
     * isInBlacklist, and the second opens the numeric report sheet for uid.
     */
    private void showUserActionMenu(long uid, boolean isInBlacklist) {
        String blacklistAction = isInBlacklist ? "移除个人黑名单" : "加入个人黑名单";
        List<ActionSheetItem> options = new ArrayList<>();

        // The lambda captures isInBlacklist as it was when the menu opened, so the confirm dialog
        // toggles from that state.
        options.add(new ActionSheetItem(blacklistAction, () -> confirmUserBlacklist(isInBlacklist, uid)));
        options.add(new ActionSheetItem("举报用户", () -> reportUser(uid)));

        getLoadingDialog().showActionSheet(options, "取消");
    }

    /**
     * Menu for another user's post, opened after the iv_more blacklist check. Its report item goes
     * through showReportMenu to the field-based report sheet.
     */
    private void showMomentActionMenu(long uid, boolean isInBlacklist) {
        String blacklistAction = isInBlacklist ? "移除个人黑名单" : "加入个人黑名单";
        List<ActionSheetItem> options = new ArrayList<>();

        options.add(new ActionSheetItem(blacklistAction, () -> confirmMomentBlacklist(isInBlacklist, uid)));
        options.add(new ActionSheetItem(
                reportType == 1 ? "举报动态" : "举报评论",
                () -> showReportMenu()));

        getLoadingDialog().showActionSheet(options, "取消");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Requests shownPageNum + 1 in the current mode. Mode 2 without a topic only shows a toast and
     * leaves pageNum unchanged. A mode other than 1 to 3 loads nothing.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (listMode == 1) {
            loadZoneList(shownPageNum + 1, pageSize);
        } else if (listMode == 2) {
            if (topicInfo != null)
                loadTopicDetails(shownPageNum + 1, topicInfo.getId(), pageSize);
            else
                toast("话题ID为空！");
        } else if (listMode == 3) {
            loadUidZoneList(shownPageNum + 1);
        }
    }

    /**
     * OKCancelDialog is a shared instance, so a request made while it is shown is dropped rather
     * than stacked. On confirm, BlacklistConfirmListener asks the presenter for the opposite of
     * isInBlacklist.
     */
    private void confirmUserBlacklist(boolean isInBlacklist, long uid) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setTitle(isInBlacklist ? "移出个人黑名单" : "拉入个人黑名单？")
                    .setConfirmText("确认")
                    .setIcon(isInBlacklist ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new BlacklistConfirmListener(this, isInBlacklist, uid))
                    .show(getFragmentManager(), null);
        }
    }

    private void reportUser(long uid) {
        // Reports through the numeric path with reportType 1, passing uid in the momentId
        // argument.
        reportPoliticalOptions(1, uid);
    }

    /**
     * Same dialog as confirmUserBlacklist, but wired to BlacklistDialogListener, which makes the
     * same presenter call.
     */
    private void confirmMomentBlacklist(boolean isInBlacklist, long uid) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setTitle(isInBlacklist ? "移出个人黑名单" : "拉入个人黑名单？")
                    .setConfirmText("确认")
                    .setIcon(isInBlacklist ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new BlacklistDialogListener(this, isInBlacklist, uid))
                    .show(getFragmentManager(), null);
        }
    }

    private void showReportMenu() {
        showReportFindMenu();
    }

    private void reportPolitical(int reportType, long momentId) {
        TaoTaoFindZoneListPresenter presenter = getPresenter();
        int POLITICS = 1; // 政治敏感
        presenter.commitReport(reportType, momentId, POLITICS);
    }

    @Override
    public void initView() {
        adapter = new TaoTaoFindZoneListAdapter(R.layout.item_taotaofindzonelist_layout, new ArrayList<>(), context);
        // Load more stays off until the list is scrolled to its bottom, where onScrolled in
        // initListener turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showTab(int tabIndex) {
        // Flips the like flag of the row at tabIndex and moves its count by one to match. For
        // example, an unliked row with 5 likes becomes liked with 6. tabIndex must be a valid row
        // index, or get throws.
        boolean isLiked = adapter.getData().get(tabIndex).isLikeFlag();
        adapter.getData().get(tabIndex).setLikeFlag(!isLiked);
        ZoneInfo zone = adapter.getData().get(tabIndex);
        int likeCount = zone.getLikes();
        adapter.getData().get(tabIndex).setLikes(zone.isLikeFlag() ? likeCount + 1 : likeCount - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_taotaofind_zonelist;
    }

    /**
     * Like the other load methods, it stores the page before the request so showBanners can tell a
     * first page from a later one.
     */
    public void loadTopicDetails(int pageNum, int topicId, int pageSize) {
        this.pageNum = pageNum;
        getPresenter().getTopicDetails(pageNum, topicId, pageSize);
    }

    public void loadZoneList(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        getPresenter().getZoneList(pageNum, pageSize);
    }

    public void loadUidZoneList(int pageNum) {
        this.pageNum = pageNum;
        getPresenter().getUidZoneList(pageNum, userId);
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    @Override
    public void showNoMore() {
        // Reloads page 1 in the current mode, so showBanners replaces the list instead of
        // appending. Mode 3 also reapplies the 15dp side padding and white background, as
        // initViews does.
        if (listMode == 1) {
            loadZoneList(1, pageSize);
        } else if (listMode == 2) {
            if (topicInfo != null)
                loadTopicDetails(1, topicInfo.getId(), pageSize);
        } else if (listMode == 3) {
            loadUidZoneList(1);
            layout.setPadding(ScreenUtils.dip2px(context, 15), 0, ScreenUtils.dip2px(context, 15), 0);
            layout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Changes only pageNum; shownPageNum, which load more counts from, keeps its value.
     */
    public void setPage(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTopicInfo(HotTopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setCallback(ZoneListCallback callback) {
        this.callback = callback;
    }

    /**
     * Category sheet for the numeric report path. Each item captures the reportType and momentId
     * of this call.
     */
    public void reportPoliticalOptions(int reportType, long momentId) {
        List<ActionSheetItem> options = new ArrayList<>();

        final ActionSheetItem item1 = new ActionSheetItem("政治敏感", () -> reportPolitical(reportType, momentId));
        final ActionSheetItem item2 = new ActionSheetItem("色情低俗", () -> reportPorn(reportType, momentId));
        final ActionSheetItem item3 = new ActionSheetItem("广告骚扰", () -> reportAdSpam(reportType, momentId));
        final ActionSheetItem item4 = new ActionSheetItem("人身攻击", () -> reportPersonalAttack(reportType, momentId));

        options.add(item1);
        options.add(item2);
        options.add(item3);
        options.add(item4);

        getLoadingDialog().showActionSheet(options, "取消");
    }

    /**
     * Category sheet for the label report path. The items read the report fields when they are
     * tapped, not when the sheet opens.
     */
    public void showReportFindMenu() {
        List<ActionSheetItem> options = new ArrayList<>();

        final ActionSheetItem item1 = new ActionSheetItem("政治敏感", () -> reportPoliticalFind());
        final ActionSheetItem item2 = new ActionSheetItem("色情低俗", () -> reportPornFind());
        final ActionSheetItem item3 = new ActionSheetItem("广告骚扰", () -> reportAdSpamFind());
        final ActionSheetItem item4 = new ActionSheetItem("人身攻击", () -> reportPersonalAttackFind());

        options.add(item1);
        options.add(item2);
        options.add(item3);
        options.add(item4);

        getLoadingDialog().showActionSheet(options, "取消");
    }

    public void showUserInfoDialog(long uid) {
        FindUserInfoDialog.newInstance(uid).setMoreListener(userSelectListener).show(getFragmentManager(), null);
    }

    public void onUserClick(final long uid) {
        // Your own uid goes straight to the info dialog. Any other uid first asks the server
        // whether it is blacklisted, then opens the action menu with that answer, or toasts the
        // code and message on failure.
        if (getPresenter().isMyself(String.valueOf(uid))) {
            showUserInfoDialog(uid);
        } else {
            getPresenter().checkUserBlacklist(uid, new RequestCallback2<SafeJsonObject>() {
                @Override
                public void onFailure(int code, String msg) {
                    toast(code + " " + msg);
                }

                @Override
                public void onSuccess(String msg, SafeJsonObject jsonResult) {
                    // The reply's inBlacklist decides both the menu label and which way a
                    // confirmed toggle goes.
                    boolean inBlacklist = jsonResult.readBoolean("inBlacklist");
                    showUserActionMenu(uid, inBlacklist);
                }
            });
        }
    }

    @Override
    public void showBanners(List dataList) {
        // Marks this page as received, so the next load more asks for pageNum + 1; for example,
        // after page 3 arrives, load more requests 4.
        shownPageNum = pageNum;
        // A later page is appended, and an empty later page changes nothing. A pageNum of 0 or
        // less matches neither branch.
        if (pageNum > 1) {
            if (!com.minolin.libcommon.utils.ListUtils.isEmpty(dataList)) {
                int size = dataList.size();
                adapter.addData(dataList);
                adapter.notifyItemRangeChanged(0, dataList.size());
            }
        } else if (pageNum == 1) {
            // On page 1 an empty result swaps the list for the tips text; in both cases setNewData
            // replaces all rows.
            if (com.minolin.libcommon.utils.ListUtils.isEmpty(dataList)) {
                tvTips.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                tvTips.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(dataList);
        }
    }

    @Override
    public void showRecommendList(List listData) {
    }

    @Override
    public void setLoadingState(boolean enabled) {
        // Turns pull to refresh on or off; load more is switched separately in onScrolled.
        smartRefreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void stopLoading() {
        // Only passes the event to the host; nothing in this fragment's own state changes.
        if (callback != null)
            callback.refreshList();
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the recycler's layout manager to be a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Idle and dragging are passed to the host; the settling state is not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止
                    if (callback != null)
                        callback.onScrollIdle();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 手指正在拖动
                    if (callback != null)
                        callback.onScrollDragging();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the bottom. The host is told, and load more
                // is switched on so SmartRefreshLayout can call onLoadMore. Both steps need a
                // callback; without one, load more never turns on.
                if (!recyclerView.canScrollVertically(1) && callback != null) {
                    callback.loadMore();
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // At the top the host is told and load more is switched off again. A list too
                // short to scroll meets both checks in the same call, and this one runs second, so
                // load more ends up off.
                if (!recyclerView.canScrollVertically(-1) && callback != null) {
                    callback.onReachTop();
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
        adapter.setListener(new TaoTaoFindZoneListAdapter.OnZoneActionListener() {
            @Override
            public void onItemClick(ZoneInfo zoneInfo, View v, int position) {
                // Rows report which child view was tapped; layout and tv_pinlun both open the post
                // details.
                switch (v.getId()) {
                    case R.id.layout: {
                        ZoneDetailsActivity.start(context, zoneInfo);
                        break;
                    }
                    case R.id.avatar: {
                        showUserInfoDialog(Long.valueOf(zoneInfo.getUid()));
                        break;
                    }
                    case R.id.tv_pinlun: {
                        ZoneDetailsActivity.start(context, zoneInfo);
                        break;
                    }
                    case R.id.tv_huati: {
                        HotTopicDetailsActivity.start(context, zoneInfo.getTopic());
                        break;
                    }
                    case R.id.iv_more: {
                        // The uids are compared as strings: the post's uid text against the
                        // current uid turned into text.
                        String currentUserId = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                        String zoneUid = zoneInfo.getUid();

                        // Your own posts get only a delete item; other posts go through the
                        // blacklist check first.
                        if (zoneUid.equals(currentUserId)) {
                            List<ActionSheetItem> options = new ArrayList<>();
                            options.add(new ActionSheetItem("删除", () -> deleteMoment(zoneInfo)));
                            getLoadingDialog().showActionSheet(options, "取消");
                        } else {
                            // Long.valueOf throws NumberFormatException if the post's uid text is
                            // not a number.
                            getPresenter().checkUserBlacklist(Long.valueOf(zoneInfo.getUid()), new RequestCallback2<SafeJsonObject>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    toast(code + " " + msg);
                                }

                                @Override
                                public void onSuccess(String msg, SafeJsonObject jsonResult) {
                                    boolean inBlacklist = jsonResult.readBoolean("inBlacklist");
                                    // The report fields are set only after the check succeeds, so
                                    // a failed check leaves the values from the last post whose
                                    // menu opened.
                                    momentId = Long.valueOf(zoneInfo.getId());
                                    reportedUserId = Long.valueOf(zoneInfo.getUid());
                                    reportType = 1;
                                    showMomentActionMenu(Long.valueOf(zoneInfo.getUid()), inBlacklist);
                                }
                            });
                        }
                    }
                    default:
                        break;
                }
            }

            private void deleteMoment(ZoneInfo zoneInfo) {
                // The id is sent to the presenter as text.
                getPresenter().DeteleReviewMoments(zoneInfo.getId() + "");
            }

            @Override
            public void onLikeClick(String userId, int position) {
                getPresenter().praiseOrCancel(userId, position);
            }
        });
        // Fires once load more is enabled, which onScrolled does when the list reaches its bottom.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        smartRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void stopRefresh() {
        // Ends SmartRefreshLayout's load more indicator.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        if (listMode == 1) {
            loadZoneList(1, pageSize);
        } else if (listMode == 2) {
            if (topicInfo != null)
                loadTopicDetails(1, topicInfo.getId(), pageSize);
        } else if (listMode == 3) {
            loadUidZoneList(1);
            layout.setPadding(ScreenUtils.dip2px(context, 15), 0, ScreenUtils.dip2px(context, 15), 0);
            layout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        // The list's post audio ends with the list.
        adapter.release();
        super.onDestroyView();
    }

    /**
     * Hooks the host implements: scroll state, reaching the bottom or the top, and refreshList
     * from stopLoading.
     */
    public interface ZoneListCallback {
        void onScrollDragging();

        void loadMore();

        void refreshList();

        void onScrollIdle();

        void onReachTop();
    }
}
