/*
 * Screen that shows a paged wall of entries from NewFindPresenter under a banner of one gift
 * between a sender and a receiver. onCreate binds views, attaches listeners, then requests page 1;
 * refresh reloads page 1 and load more asks for the page after the last one shown, with getData
 * merging each reply into dataList. Taps on avatars or list entries open a user-info dialog, whose
 * more action leads to a blacklist check and then an action sheet for blacklisting or reporting
 * that user.
 */
package com.minolin.live.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minolin.core.gift.GiftBannerInfo;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.newfind.NewFindPresenter;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.newfind.adapter.SproutingNewRecyclerAdapter;
import com.minolin.live.ui.newfind.dialog.FindHelpDialog;
import com.minolin.live.ui.newfind.dialog.FindUserInfoDialog;
import com.minolin.live.ui.newfind.view.GiftBannerView;
import com.minolin.live.ui.newfind.view.WrapContentLinearLayoutManager;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import actionsheet.ActionSheetItem;

@RequiresPresenter(NewFindPresenter.class)
public class ConfessionActivity extends BaseMvpActivity<GiftBannerView, NewFindPresenter>
    implements GiftBannerView {

  private AppToolBar toolbar;
  private SmartRefreshLayout refreshLayout;
  private ImageView ownAvatarView;
  private TextView ownNameView;
  private ImageView receivedAvatarView;
  private TextView receivedNameView;
  private ImageView giftImageView;
  private TextView giftNumView;
  private RecyclerView recyclerView;

  private SproutingNewRecyclerAdapter adapter;
  /**
   * Last page requested through loadPage; getData reads it to decide whether a reply replaces the
   * list (1) or is appended (above 1).
   */
  private int page = 1;
  /**
   * The last page that arrived. Load more asks for the one after it, so a page that failed is
   * asked for again.
   */
  private int shownPage = 1;
  /**
   * Page size sent with every wall request; getData's end-of-list test uses the literal 20, so
   * changing this value alone does not change that test.
   */
  private int pageSize = 20;
  /**
   * This list is passed to the adapter in initViews; getData changes it in place and then calls
   * notifyDataSetChanged.
   */
  private List dataList = new ArrayList();
  /**
   * Uids of the two users in the gift banner, set by showGiftBanner and read when an avatar is
   * tapped; 0 while no banner is shown.
   */
  private long senderUid;
  private long receiverUid;
  private View giftBannerView;
  /**
   * Routes the info dialog's more action to onUserClicked, which picks between showing info again
   * and the blacklist menu.
   */
  private FindUserInfoDialog.OnMoreListener userInfoListener = new FindUserInfoDialog.OnMoreListener() {
    @Override
    public void onMore(long userId) {
      ConfessionActivity.this.onUserClicked(userId);
    }
  };

  public static void start(Context context) {
    context.startActivity(new Intent(context, ConfessionActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters: bindListeners uses the adapter created in initViews, and initRecyclerView
    // starts the first load only after the listeners are in place.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_confession);
    initViews();
    bindListeners();
    initRecyclerView();
  }

  private void initViews() {
    toolbar = (AppToolBar) findViewById(R.id.apptoolbar);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
    ownAvatarView = (ImageView) findViewById(R.id.iv_own);
    ownNameView = (TextView) findViewById(R.id.tv_ownName);
    receivedAvatarView = (ImageView) findViewById(R.id.iv_received);
    receivedNameView = (TextView) findViewById(R.id.tv_receivedName);
    giftImageView = (ImageView) findViewById(R.id.iv_gift);
    giftNumView = (TextView) findViewById(R.id.tv_giftNum);
    giftBannerView = findViewById(R.id.view3);
    recyclerView = (RecyclerView) findViewById(R.id.receiver);
    adapter = new SproutingNewRecyclerAdapter(dataList);
  }

  private void bindListeners() {
    refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
    refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

    adapter.setListener(new SproutingNewRecyclerAdapter.OnGiftActionListener() {
      @Override
      public void onGiftClick(int action, View view, int position, String uid) {
        // 3: greet the user; 6: enter the user's room or show the user's info
        switch (action) {
          case 3:
            getPresenter().newUserGreeting(uid);
            break;
          case 6:
            // Action 6 is split by the tapped view: iv_weiguan opens the user's live room, any
            // other view opens the info dialog. uid arrives as a string and is parsed here, so a
            // non-numeric uid throws NumberFormatException.
            if (view.getId() == R.id.iv_weiguan) {
              LiveRoomActivity.openRoom(ConfessionActivity.this, Long.parseLong(uid));
            } else {
              showUserInfo(Long.parseLong(uid));
            }
            break;
          default:
            break;
        }
      }
    });

    toolbar.setOnRightImgBtnClickListener(() -> openSettings());
    toolbar.setOnLeftImgBtnClickListener(() -> closePage());

    ownAvatarView.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View view) {
        showUserInfo(senderUid);
      }
    });

    receivedAvatarView.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View view) {
        showUserInfo(receiverUid);
      }
    });

    findViewById(R.id.tv_4).setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View view) {
        FindHelpDialog findHelpDialog = new FindHelpDialog(ConfessionActivity.this);
        findHelpDialog.show();
      }
    });
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    loadPage(1);
    adapter.setEmptyView(createEmptyView(recyclerView, DefaultEmptyEnum.EMPTY_FIND_LIST));
  }

  private void onRefresh(RefreshLayout layout) {
    loadPage(1);
  }

  /**
   * Uses shownPage rather than page, so if page 3 was requested but never arrived, the next load
   * more asks for page 3 again.
   */
  private void onLoadMore(RefreshLayout layout) {
    loadPage(shownPage + 1);
  }

  private void loadPage(int page) {
    // The request is skipped only when the list is both scrolling and in a layout pass; then page
    // is left unchanged and nothing is sent.
    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && recyclerView.isComputingLayout()) {
      return;
    }
    this.page = page;
    // A fresh load also calls getKing on the presenter; later pages fetch only the wall.
    if (page == 1) {
      getPresenter().getKing();
      getPresenter().getWall(this.page, this.pageSize);
    } else {
      getPresenter().getWall(this.page, this.pageSize);
    }
  }

  public void showReportMenu(final int action, final long uid) {
    List<ActionSheetItem> items = new ArrayList<>();
    // The four items send reason codes 1 to 4 to commitReport in the order they are listed; action
    // is passed through unchanged.
    ActionSheetItem politicalItem = new ActionSheetItem("政治敏感", () -> commitPoliticalReport(action, uid));
    ActionSheetItem vulgarItem = new ActionSheetItem("色情低俗", () -> commitVulgarReport(action, uid));
    ActionSheetItem spamItem = new ActionSheetItem("广告骚扰", () -> commitSpamReport(action, uid));
    ActionSheetItem attackItem = new ActionSheetItem("人身攻击", () -> commitAttackReport(action, uid));
    items.add(politicalItem);
    items.add(vulgarItem);
    items.add(spamItem);
    items.add(attackItem);
    getDialog().showActionSheet(items, "取消");
  }

  private void commitPoliticalReport(int action, long uid) {
    getPresenter().commitReport(action, uid, 1);
  }

  private void commitVulgarReport(int action, long uid) {
    getPresenter().commitReport(action, uid, 2);
  }

  private void commitSpamReport(int action, long uid) {
    getPresenter().commitReport(action, uid, 3);
  }

  private void commitAttackReport(int action, long uid) {
    getPresenter().commitReport(action, uid, 4);
  }

  public void showUserInfo(long uid) {
    FindUserInfoDialog.newInstance(uid)
        .setMoreListener(userInfoListener)
        .show(getSupportFragmentManager(), null);
  }

  @Override
  public void showGiftBanner(GiftBannerInfo giftBannerInfo) {
    // A null banner hides the banner view and resets both uids to 0.
    if (giftBannerInfo != null) {
      senderUid = giftBannerInfo.getSendUid();
      receiverUid = giftBannerInfo.getReceiveUid();
      ImageLoader.loadAvatarStyled(this, giftBannerInfo.getSendAvatar(), ownAvatarView, true);
      ImageLoader.loadAvatarStyled(this, giftBannerInfo.getReceiveAvatar(), receivedAvatarView, true);
      ImageLoader.loadBitmapNoAnimate(this, giftBannerInfo.getPicUrl(), giftImageView);
      ownNameView.setText(giftBannerInfo.getSendNick());
      receivedNameView.setText(giftBannerInfo.getReceiveNick());
      // Prefixes the count with "X ", so a count of 5 reads "X 5".
      giftNumView.setText("X " + giftBannerInfo.getGiftNum());
      giftBannerView.setVisibility(View.VISIBLE);
    } else {
      giftBannerView.setVisibility(View.GONE);
      senderUid = 0;
      receiverUid = 0;
    }
  }

  private void closePage() {
    finish();
  }

  private void openSettings() {
    UserNavigator.openWebPageTypeTwo(ConfessionActivity.this);
  }

  public void onUserClicked(long uid) {
    // The current user's own entry goes straight to the info dialog; for anyone else the blacklist
    // state is fetched first so the menu can offer add or remove.
    if (getPresenter().isMyself(String.valueOf(uid))) {
      showUserInfo(uid);
    } else {
      getPresenter().checkUserBlacklist(uid, new RequestCallback2<SafeJsonObject>() {
        @Override
        public void onFailure(int code, String msg) {
          ConfessionActivity.this.toast(code + " " + msg);
        }

        @Override
        public void onSuccess(String msg, SafeJsonObject data) {
          // The menu is built from the server's inBlacklist flag at tap time, so its label and the
          // confirm handler's toggle agree.
          boolean inBlacklist = data.readBoolean("inBlacklist");
          ConfessionActivity.this.showUserMenu(uid, inBlacklist);
        }
      });
    }
  }

  private void showUserMenu(long uid, boolean inBlacklist) {
    String action = inBlacklist ? "移除个人黑名单" : "加入个人黑名单";
    List<ActionSheetItem> items = new ArrayList<>();
    items.add(new ActionSheetItem(action, () -> showBlacklistConfirm(inBlacklist, uid)));
    items.add(new ActionSheetItem("举报用户", () -> onReportClicked(uid)));
    getDialog().showActionSheet(items, "取消");
  }

  private void showBlacklistConfirm(boolean inBlacklist, long uid) {
    // OKCancelDialog is a shared instance; if it is already showing, the tap is ignored instead of
    // reconfiguring it.
    boolean alreadyShown = OKCancelDialog.getInstance().getShown();
    if (!alreadyShown) {
      OKCancelDialog.getInstance()
          .setMessage(inBlacklist ? "移出个人黑名单" : "拉入个人黑名单？")
          .setConfirmText("确认")
          .setIcon(inBlacklist ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
          .setListener(new BlacklistConfirmListener(this, inBlacklist, uid))
          .showSafely(getSupportFragmentManager(), null);
    }
  }

  private void onReportClicked(long uid) {
    // Action code 1 is the only value this screen passes to showReportMenu.
    showReportMenu(1, uid);
  }

  @Override
  public void StopLoading() {
    if (refreshLayout != null) {
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  public void StopRefresh() {
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  @Override
  public void getData(List list) {
    // Set only when data arrives, so shownPage advances only for pages that actually came back.
    shownPage = page;
    // Later pages are appended; an empty page or one shorter than 20 turns load more off. For page
    // 2 with 12 items, 12 < 20, so the items are appended and load more stops.
    if (page > 1) {
      if (ListUtils.isEmpty(list)) {
        refreshLayout.setEnableLoadMore(false);
      } else {
        if (list.size() < 20) {
          refreshLayout.setEnableLoadMore(false);
        }
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
      }
    } else if (page == 1) {
      // Page 1 turns load more back on, undoing an earlier short page, then replaces the whole
      // list.
      refreshLayout.setEnableLoadMore(true);
      if (dataList.size() > 0) {
        dataList.clear();
      }
      dataList.addAll(list);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showMessage(String uid) {
    // Marks as greeted every entry whose user uid, compared as a string, equals the given uid, so
    // a user listed more than once is updated everywhere; the list is then fully redrawn.
    if (adapter.getData() != null && adapter.getData().size() > 0) {
      for (int i = 0; i < adapter.getData().size(); i++) {
        if (String.valueOf(adapter.getData().get(i).getUserBean().getUid()).equals(uid)) {
          adapter.getData().get(i).getUserBean().setIsGreeting(Boolean.TRUE);
        }
      }
      adapter.notifyDataSetChanged();
    }
  }
}
