/*
 * Fragment that shows a paged feed of items in a RecyclerView with pull-to-refresh and load-more,
 * a gift banner header, and per-user action menus for blacklisting and reporting. loadData records
 * the requested page and asks the presenter for it. Results come back through the GiftBannerView
 * methods this class implements: getData fills the shared dataList, showGiftBanner fills the
 * header, and showMessage marks greetings. pageNum (the page last requested) and shownPageNum (the
 * page last received) together decide whether a result replaces or extends the list and which page
 * load-more asks for. Tapping a user opens an info dialog, whose "more" action leads to the
 * blacklist and report menus.
 */
package com.minolin.live.ui.newfind.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.gift.GiftBannerInfo;
import com.minolin.core.user.bean.NewUserBean;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.newfind.NewFindPresenter;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.newfind.adapter.SproutingNewRecyclerAdapter;
import com.minolin.live.ui.newfind.dialog.FindHelpDialog;
import com.minolin.live.ui.newfind.dialog.FindUserInfoDialog;
import com.minolin.live.ui.newfind.view.WrapContentLinearLayoutManager;
import com.minolin.live.ui.newfind.view.GiftBannerView;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import actionsheet.ActionSheetItem;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@RequiresPresenter(NewFindPresenter.class)
public class NewFindFragment extends BaseMvpFragment<GiftBannerView, NewFindPresenter> implements GiftBannerView {
    @BindView(R.id.receiver)
    RecyclerView receiver;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_own)
    ImageView ivOwn;
    @BindView(R.id.tv_ownName)
    TextView tvOwnName;
    @BindView(R.id.iv_received)
    ImageView ivReceived;
    @BindView(R.id.tv_receivedName)
    TextView tvReceivedName;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_giftNum)
    TextView tvGiftNum;
    @BindView(R.id.view3)
    View view3;
    /**
     * Uids from the latest banner, read by the avatar click handlers; both are reset to 0 when the
     * banner is hidden.
     */
    private long sendUid;
    private long receiveUid;

    /**
     * Page of the request in flight; getData reads it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * The last page that arrived. Load more asks for the one after it, so a page that failed is
     * asked for again.
     */
    private int shownPageNum = 1;
    /**
     * Sent to getWall as the page size; getData checks for a short page against a literal 20, not
     * this field.
     */
    private int pageSize = 20;
    /**
     * The same list object is handed to the adapter, so getData changes it in place and then
     * notifies the adapter.
     */
    private List dataList = new ArrayList<>();
    private SproutingNewRecyclerAdapter adapter;

    /**
     * Routes the info dialog's "more" action to handleUserClick, which opens either the user info
     * or the blacklist/report menu.
     */
    private FindUserInfoDialog.OnMoreListener userInfoCallback = new FindUserInfoDialog.OnMoreListener() {
        @Override
        public void onMore(long data) {
            handleUserClick(data);
        }
    };

    /**
     * The adapter must exist and be attached before loadData(1) so that results have a target. The
     * refresh and load-more listeners are wired last.
     */
    private void initRecycler() {
        adapter = new SproutingNewRecyclerAdapter(dataList);
        receiver.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        receiver.setAdapter(adapter);
        loadData(1);
        adapter.setListener(new SproutingNewRecyclerAdapter.OnGiftActionListener() {
            @Override
            public void onGiftClick(int type, View view, int position, String result) {
                // Type 3 sends a greeting using the result string. For type 6 the result is parsed
                // as a long id, which throws NumberFormatException if it is not numeric. The
                // iv_weiguan view opens a live room with that id, and any other view in that row
                // opens user info. All other types are ignored.
                switch (type) {
                    case 3:
                        getPresenter().newUserGreeting(result);
                        break;
                    case 6:
                        if (view.getId() == R.id.iv_weiguan) {
                            LiveRoomActivity.openRoom(getActivity(), Long.parseLong(result));
                        } else {
                            showUserInfo(Long.parseLong(result));
                        }
                        break;
                }
            }
        });
        adapter.setEmptyView(createEmptyView(receiver, DefaultEmptyEnum.EMPTY_FIND_LIST));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 2 arrives, shownPageNum is 2, so this asks for 3 even when an
        // earlier request for 3 failed.
        loadData(shownPageNum + 1);
    }

    private void showBlacklistConfirm(boolean isBlacklisted, long userId) {
        // The dialog is a shared instance, so a second tap while it is open is dropped instead of
        // being shown again.
        if (OKCancelDialog.getInstance().getShown()) {
            return;
        }

        // Title and icon follow the current state. BlacklistConfirm then requests the opposite
        // state when confirmed.
        OKCancelDialog.getInstance()
                .setTitle(isBlacklisted ? "移出个人黑名单" : "拉入个人黑名单？")
                .setConfirmText("确认")
                .setIcon(isBlacklisted ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                .setListener(new BlacklistConfirm(NewFindFragment.this, isBlacklisted, userId))
                .show(getFragmentManager(), null);
    }

    private void reportUser(long uid) {
        // Type 1 is forwarded unchanged to commitReport.
        showReportMenu(1, uid);
    }

    private void commitReportSensitive(int type, long uid) {
        // The last argument is the reason code. The four helpers send codes 1 to 4, in the same
        // order as the entries in showReportMenu.
        getPresenter().commitReport(type, uid, 1);
    }

    private void commitReportVulgar(int type, long uid) {
        getPresenter().commitReport(type, uid, 2);
    }

    private void commitReportSpam(int type, long uid) {
        getPresenter().commitReport(type, uid, 3);
    }

    private void commitReportAttack(int type, long uid) {
        getPresenter().commitReport(type, uid, 4);
    }

    private void loadData(int pageNum) {
        boolean computingLayout = receiver.isComputingLayout();
        int scrollState = receiver.getScrollState();
        // A request is skipped only when the list is both scrolling and computing layout; either
        // condition alone still loads.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE && computingLayout) {
            return;
        }
        this.pageNum = pageNum;
        // A first-page load also calls getKing before getWall; later pages call getWall alone.
        if (pageNum == 1) {
            getPresenter().getKing();
            getPresenter().getWall(this.pageNum, pageSize);
        } else {
            getPresenter().getWall(this.pageNum, pageSize);
        }
    }

    @Override
    public void initViews() {
        initRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newfind;
    }

    @Override
    public void showGiftBanner(GiftBannerInfo data) {
        // With a null banner the header is hidden and the uids are set to 0, so a tap on an avatar
        // then passes 0 to showUserInfo.
        if (data != null) {
            sendUid = data.getSendUid();
            receiveUid = data.getReceiveUid();
            ImageLoader.loadAvatarStyled(context, data.getSendAvatar(), ivOwn, true);
            ImageLoader.loadAvatarStyled(context, data.getReceiveAvatar(), ivReceived, true);
            ImageLoader.loadBitmapNoAnimate(context, data.getPicUrl(), ivGift);
            tvOwnName.setText(data.getSendNick());
            tvReceivedName.setText(data.getReceiveNick());
            // For example, a gift count of 5 is shown as "X 5".
            tvGiftNum.setText("X " + data.getGiftNum());
            view3.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.GONE);
            sendUid = 0;
            receiveUid = 0;
        }
    }

    /**
     * One row of the feed. getItemType returns the itemType set by the caller, which lets the
     * multi-type adapter choose a row layout.
     */
    public static class FindItem implements MultiItemEntity {
        private int itemType;
        private int extra = 0;
        private NewUserBean userBean;
        private List list;
        private GiftBannerInfo giftBanner;

        public GiftBannerInfo getGiftBanner() {
            return giftBanner;
        }

        public NewUserBean getUserBean() {
            return userBean;
        }

        public void setList(List list) {
            this.list = list;
        }

        public void setGiftBanner(GiftBannerInfo giftBanner) {
            this.giftBanner = giftBanner;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setUserBean(NewUserBean data) {
            userBean = data;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    @Override
    public void StopLoading() {
        // The check is there because the unbinder nulls the bound fields, and callbacks can arrive
        // after that.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void StopRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getData(List data) {
        // Records this page as received, so the next load-more asks for the page after it.
        shownPageNum = pageNum;
        // For later pages, an empty result turns off load-more and leaves the list as it is. A
        // result under 20 items is still appended but also turns off load-more. For example, 12
        // items are added and no further page is requested.
        if (pageNum > 1) {
            if (ListUtils.isEmpty(data)) {
                smartRefreshLayout.setEnableLoadMore(false);
                return;
            } else if (data.size() < 20) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        } else if (pageNum == 1) {
            // The first page replaces the whole list, so a refresh drops every page loaded before
            // it.
            if (dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String data) {
        // The data is a uid as a string. Each row whose user's uid, as text, equals it is marked
        // as greeted, and the list is redrawn once after the loop.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (
                        String.valueOf(adapter.getData().get(i).getUserBean().getUid()).equals(data)
                ) {
                    adapter.getData().get(i).getUserBean().setIsGreeting(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({
            R.id.iv_top, R.id.iv_activity,
            R.id.iv_store, R.id.tv_4, R.id.iv_own, R.id.iv_received
    })
    void onClick(View view) {
        switch (view.getId()) {
            //商城
            case R.id.iv_store:
                UserNavigator.openWebPageTypeFour(context);
                break;
            //活动
            case R.id.iv_activity:
                UserNavigator.openWebPage(context);
                break;
            //榜单
            case R.id.iv_top:
                UserNavigator.openWebPageTypeTwo(context);
                break;
            //说明
            case R.id.tv_4:
                new FindHelpDialog(context).show();
                break;
            // The avatar handlers use the uids saved by showGiftBanner.
            case R.id.iv_own:
                showUserInfo(sendUid);
                break;
            case R.id.iv_received:
                showUserInfo(receiveUid);
                break;
        }
    }

    private void showBlacklistMenu(long uid, boolean isBlacklisted) {
        // The label depends on the current state: remove when already blacklisted, add otherwise.
        // The second entry opens the report menu.
        String blacklistTitle = isBlacklisted ? "移除个人黑名单" : "加入个人黑名单";
        String reportTitle = "举报用户";
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem(blacklistTitle, () -> showBlacklistConfirm(isBlacklisted, uid)));
        items.add(new ActionSheetItem(reportTitle, () -> reportUser(uid)));
        getLoadingDialog().showActionSheet(items, "取消");
    }

    //举报弹窗
    public void showReportMenu(int type, long uid) {
        // Each entry reports the same type and uid, with reason code 1 to 4 chosen by the entry
        // tapped.
        List<ActionSheetItem> actionSheetItems = new ArrayList<>();
        ActionSheetItem item1 = new ActionSheetItem("政治敏感", () -> commitReportSensitive(type, uid));
        ActionSheetItem item2 = new ActionSheetItem("色情低俗", () -> commitReportVulgar(type, uid));
        ActionSheetItem item3 = new ActionSheetItem("广告骚扰", () -> commitReportSpam(type, uid));
        ActionSheetItem item4 = new ActionSheetItem("人身攻击", () -> commitReportAttack(type, uid));
        actionSheetItems.add(item1);
        actionSheetItems.add(item2);
        actionSheetItems.add(item3);
        actionSheetItems.add(item4);
        getLoadingDialog().showActionSheet(actionSheetItems, "取消");
    }

    public void showUserInfo(long uid) {
        // Uses the child fragment manager so the dialog belongs to this fragment. It attaches
        // userInfoCallback, whose "more" action returns here through handleUserClick.
        FindUserInfoDialog.newInstance(uid).setMoreListener(userInfoCallback).show(getChildFragmentManager(), null);
    }

    public void handleUserClick(long uid) {
        // For the current user only the info dialog opens. For anyone else the blacklist state is
        // fetched first, and the menu opens only on success with the inBlacklist flag. A failure
        // shows a toast with the error code and message.
        if (getPresenter().isMyself(String.valueOf(uid))) {
            showUserInfo(uid);
        } else {
            getPresenter().checkUserBlacklist(uid, new RequestCallback2<SafeJsonObject>() {
                @Override
                public void onFailure(int i, String s) {
                    toast(i + " " + s);
                }

                @Override
                public void onSuccess(String s, SafeJsonObject safeJsonObject) {
                    boolean blacklisted = safeJsonObject.readBoolean("inBlacklist");
                    showBlacklistMenu(uid, blacklisted);
                }
            });
        }
    }
}
