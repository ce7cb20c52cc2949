/*
 * Shows another user's profile, identified by the long extra "KEY_USER_ID", and lets the viewer
 * follow or unfollow, open a private chat, blacklist or report that user. Loading is a chain of
 * callbacks: loadUserInfo fetches the user, its success starts loadRoomInfo, which then calls
 * loadBosomFriends, whose response asks IUserCore for the gift wall. Results are kept in shared
 * fields (userInfo, hasRoom, roomUid, bosomFriends, isBlacklisted) that the click handlers read
 * later. Three header tabs and a ViewPager are kept in step through currentTab, which both the tab
 * clicks and the page listener update. Blacklist, report and chat actions go through the MVP
 * presenter, which answers through the IUserInfoView callbacks at the end of the class.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.BosomFriendInfo;
import com.minolin.core.user.bean.GiftWallInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.user.IUserInfoView;
import com.minolin.live.presenter.user.UserInfoPresenter;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.me.user.adapter.TiaoTiaoUserInfoAdapter;
import com.minolin.live.ui.me.user.view.MyNestedScrollView;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.utils.UserNavigator;

import actionsheet.ActionSheetItem;
import mvp.RequiresPresenter;
import params.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The annotation ties this activity to UserInfoPresenter, reached through getMvpPresenter().
 * Blacklist results come back through the IUserInfoView callbacks onAddBlacklist,
 * onRemoveBlacklist and onCheckBlacklist.
 */
@RequiresPresenter(UserInfoPresenter.class)
public class TiaoTiaoUserInfoActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter> implements IUserInfoView, ViewPager.OnPageChangeListener {
    /**
     * Passed as the last argument of the praise call in toggleFollow.
     */
    private static String TAG ="TiaoTiaoUserInfoActivity";
    /**
     * Stays null until loadUserInfo gets a successful result; toggleFollow and startPrivateChat
     * return at once while it is null.
     */
    protected UserInfo userInfo;

    private ImageView bgImage, roomImage, avatarImage, sexImage, followImage, chatImage, moreImage, closeImage, findRoomImage;

    private TextView nameText, idText, copyText, followNumText, fansNumText, dataTab, gloryTab, zoneTab, subtitleText;
    private MedalView medalView;
    private RecyclerView medalRecycler;
    private ImageView dataLine, gloryLine, zoneLine;
    private ViewPager viewPager;
    private MyNestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    /**
     * Filled only when the bosom-friend request succeeds; otherwise it keeps its previous value,
     * which is null on first load.
     */
    private List<BosomFriendInfo.GreatFriendVOSBean> bosomFriends;
    private TiaoTiaoUserInfoAdapter adapter;
    /**
     * currentTab holds the selected tab and page index, 0 to 2; the select methods return early
     * when it already matches, so it must follow swipes as well as taps.
     */
    private int currentTab = 0, unusedIndex1 = 0, unusedIndex2 = 0, unusedIndex3 = 0;

    String[] tabTitles = {"资料", "荣耀", "动态"};
    private List<ProfileItem> tempItems = new ArrayList();
    /**
     * This list is the one handed to TiaoTiaoUserInfoAdapter in initViews, so the adapter shows
     * whatever it holds.
     */
    private List<ProfileItem> feedItems = new ArrayList();
    private List<ProfileItem> cachedItems = new ArrayList();
    /**
     * Set from the intent in initViews; 0 when the extra is missing, and then loadUserInfo returns
     * without a request.
     */
    protected long targetUid;
    private GridLayoutManager layoutManager;
    /**
     * Both are set together in loadRoomInfo: true with the room's uid, or false with 0 when there
     * is no valid room or the request fails.
     */
    private boolean hasRoom;
    private long roomUid;
    /**
     * True when the logged-in uid equals targetUid; it hides follow and chat and turns the more
     * button into an edit-profile shortcut.
     */
    private boolean isSelf;
    /**
     * Read by showBlockMenu for the menu text and by showBlacklistConfirm for the icon and for
     * choosing add or remove; only onCheckBlacklist writes it.
     */
    private boolean isBlacklisted;

    /**
     * Asks the presenter again about the target's blacklist status; called on start for other
     * users and after each add or remove so isBlacklisted can be refreshed.
     */
    private void refreshBlacklistState() {
        getMvpPresenter().checkBlackListByUid(targetUid + "");
    }

    /**
     * The selected state of followImage marks an existing follow: unselected sends a praise
     * request right away, selected asks for confirmation before cancelling.
     */
    private void toggleFollow() {
        if (userInfo == null) {
            return;
        }
        if (!followImage.isSelected()) {
            getDialogManager().showProgressDialog(this, "请稍候...");
            CoreDispatcher.getCore(IPraiseCore.class).praise(userInfo.getUid(), TAG);
            return;
        }
        // Unfollowing a friend uses a warning that the friendship ends too; otherwise a plain
        // confirmation text is shown.
        boolean isMyFriend = CoreDispatcher.getCore(IIMFriendCore.class).isMyFriend(userInfo.getUid() + "");
        String message = isMyFriend ? "取消关注将不再是好友关系，确定取消关注？" : "确定取消关注？";
        // The dialog is opened only when OKCancelDialog.getInstance() reports it is not already
        // showing. This keeps repeated taps from stacking dialogs.
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setMessage(message)
                    .setConfirmText("确认")
                    .setIcon(0)
                    .setListener(new OKCancelDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            getDialogManager().dismissDialog();
                        }

                        @Override
                        public void onConfirm() {
                            // The confirm dialog is dismissed before the progress dialog is shown,
                            // so the two are not on screen together.
                            getDialogManager().dismissDialog();
                            getDialogManager().showProgressDialog(TiaoTiaoUserInfoActivity.this, "请稍候...");
                            CoreDispatcher.getCore(IPraiseCore.class).cancelPraise(targetUid, true);
                        }
                    })

                    .show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Third step of the load chain; needs a positive uid and passes the viewer's uid and ticket
     * along with the profile owner's uid as gfUid.
     */
    private void loadBosomFriends(long uid) {
        if (uid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        // Only page 1 with up to 100 entries is requested, so friends past the hundredth are not
        // loaded.
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", String.valueOf(100));
        params.put("gfUid", String.valueOf(uid));
        params.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()+"");
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getBosomFriends(), params, new RxNetClient.ResponseCallback<ServiceResult<BosomFriendInfo>>() {
            public void onResponse(ServiceResult<BosomFriendInfo> rlt) {
                if (rlt.isSuccess()) {
                    bosomFriends = rlt.getData().getGreatFriendVOS();
                }
                // The gift wall request is made after any response, successful or not; only
                // onError skips it, ending the chain there.
                CoreDispatcher.getCore(IUserCore.class).requestUserGiftWall(targetUid, 1);
            }

            public void onError(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * Second step of the load chain, started only after userInfo has been loaded; it asks for the
     * room of targetUid.
     */
    private void loadRoomInfo() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(targetUid));
        RxNetClient.getInstance().request(UriProvider.getUserRoomInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
            public void onResponse(ServiceResult<RoomInfo> rlt) {
                // A room counts only when the result is non-null, successful, carries data and
                // that data reports isValid(); for example a success with null data still gives
                // hasRoom false and roomUid 0.
                if (rlt == null || !rlt.isSuccess() || rlt.getData() == null || !rlt.getData().isValid()) {
                    hasRoom = false;
                    roomUid = 0L;
                } else {
                    hasRoom = true;
                    roomUid = rlt.getData().getUid();
                }

                // Bosom friends are loaded whether or not a room was found. An onError in the room
                // request shows a toast and also counts as no room.
                loadBosomFriends(targetUid);
            }

            public void onError(Exception e) {
                toast(e.getMessage());
                hasRoom = false;
                roomUid = 0L;
                loadBosomFriends(targetUid);
            }
        });
    }

    /**
     * Applies the selected style to the first tab (size 20 with the dark color and its underline
     * visible) and the unselected style to the other two (size 15, light color, underline hidden),
     * then moves the pager to page 0.
     */
    private void selectDataTab(View view) {
        if (currentTab == 0) {
            return;
        }
        dataTab.setTextSize(20f);
        dataTab.setTextColor(getResources().getColor(R.color.color_FF212121));
        dataLine.setVisibility(View.VISIBLE);
        gloryTab.setTextSize(15f);
        gloryTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        gloryLine.setVisibility(View.INVISIBLE);
        zoneTab.setTextSize(15f);
        zoneTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        zoneLine.setVisibility(View.INVISIBLE);
        // currentTab is set before setCurrentItem; ViewPager then calls the page listener from
        // initViews, which applies the same styling again for this index.
        currentTab = 0;
        viewPager.setCurrentItem(0);
    }

    /**
     * Same pattern as selectDataTab for the second tab and page 1.
     */
    private void selectGloryTab(View view) {
        if (currentTab == 1) {
            return;
        }
        dataTab.setTextSize(15f);
        dataTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        dataLine.setVisibility(View.INVISIBLE);
        gloryTab.setTextSize(20f);
        gloryTab.setTextColor(getResources().getColor(R.color.color_FF212121));
        gloryLine.setVisibility(View.VISIBLE);
        zoneTab.setTextSize(15f);
        zoneTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        zoneLine.setVisibility(View.INVISIBLE);
        currentTab = 1;
        viewPager.setCurrentItem(1);
    }

    /**
     * Same pattern as selectDataTab for the third tab and page 2.
     */
    private void selectZoneTab(View view) {
        if (currentTab == 2) {
            return;
        }
        dataTab.setTextSize(15f);
        dataTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        dataLine.setVisibility(View.INVISIBLE);
        gloryTab.setTextSize(15f);
        gloryTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
        gloryLine.setVisibility(View.INVISIBLE);
        zoneTab.setTextSize(20f);
        zoneTab.setTextColor(getResources().getColor(R.color.color_FF212121));
        zoneLine.setVisibility(View.VISIBLE);
        currentTab = 2;
        viewPager.setCurrentItem(2);
    }

    /**
     * Shows one shared confirmation dialog for adding or removing the blacklist entry, with the
     * icon picked from isBlacklisted when the dialog opens.
     */
    private void showBlacklistConfirm(final String message) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setMessage(message)
                    .setConfirmText("确认")
                    .setIcon(isBlacklisted ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new OKCancelDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // isBlacklisted is read again when the user confirms, so the action
                            // matches the state at that moment rather than when the menu was
                            // built.
                            if (isBlacklisted) {
                                getMvpPresenter().removeBlacklistByUid(targetUid + "");
                            } else {
                                getMvpPresenter().addBlackListByUid(targetUid + "",
                                        1);
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), null);
        }
    }

    /**
     * First step of the load chain; a uid of 0 or below stops it here, so no room, friend or gift
     * wall request is made.
     */
    private void loadUserInfo(long uid) {
        if (uid <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        // queryUid is the profile being viewed, while uid and ticket identify the logged-in
        // viewer.
        params.put("queryUid", String.valueOf(uid));
        params.put("ticket",
                CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().request(UriProvider.getUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            public void onResponse(ServiceResult<UserInfo> rlt) {
                // The chain continues only on a successful result. A failed result stops it
                // silently and onError stops it with a toast, leaving userInfo null and no room,
                // friend or gift wall requests made.
                if (rlt.isSuccess()) {
                    userInfo = rlt.getData();
                    loadRoomInfo();
                }
            }

            public void onError(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * Builds four report reasons, each bound to its own type code 1 to 4; choosing the third one,
     * for example, creates ReportListener(3) and its click sends commitReport(1, targetUid, 3).
     */
    private void showReportMenu() {
        ActionSheetItem item1 = new ActionSheetItem("政治敏感", new ReportListener(1));
        ActionSheetItem item2 = new ActionSheetItem("色情低俗", new ReportListener(2));
        ActionSheetItem item3 = new ActionSheetItem("广告骚扰", new ReportListener(3));
        ActionSheetItem item4 = new ActionSheetItem("人身攻击", new ReportListener(4));
        List<ActionSheetItem> itemList = new ArrayList();
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        getDialogManager().showCommonPopupDialog(itemList, "取消", true);
    }

    /**
     * Menu opened by the more button on another user's profile; the first entry's text depends on
     * isBlacklisted and is reused as the message of the confirmation dialog.
     */
    private void showBlockMenu() {
        final String message = isBlacklisted
                ? "确定把该用户移除黑名单吗？"
                : "确定拉黑该用户吗？";
        ActionSheetItem item1 = new ActionSheetItem(message, () -> showBlacklistConfirm(message));
        ActionSheetItem item2 = new ActionSheetItem("举报", () -> showReportMenu());
        List<ActionSheetItem> itemList = new ArrayList();
        itemList.add(item1);
        itemList.add(item2);
        getDialogManager().showCommonPopupDialog(itemList, "取消", true);
    }

    /**
     * The friendship status is passed to the presenter, which decides how the chat with targetUid
     * is opened.
     */
    private void startPrivateChat() {
        if (userInfo == null) {
            return;
        }
        boolean isMyFriend = CoreDispatcher.getCore(IIMFriendCore.class).isMyFriend(userInfo.getUid() + "");
        getMvpPresenter().handlePrivateChat(this, isMyFriend, targetUid);
    }

    /**
     * Reads the target uid, starts the load chain, looks up every view, configures the grid
     * adapter and wires all click and page listeners.
     */
    private void initViews() {
        // The assignment inside the argument stores targetUid before loadUserInfo runs and before
        // isSelf is computed on the next line.
        loadUserInfo(targetUid = getIntent().getLongExtra("KEY_USER_ID", 0));
        isSelf = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() == targetUid;
        bgImage = findViewById(R.id.iv_bg);
        roomImage = findViewById(R.id.iv_room);
        findRoomImage = findViewById(R.id.cl_find_room);
        avatarImage = findViewById(R.id.iv_user_img);
        sexImage = findViewById(R.id.iv_sex);
        moreImage = findViewById(R.id.iv_more);
        closeImage = findViewById(R.id.iv_close);
        subtitleText = findViewById(R.id.tv_2);
        nameText = findViewById(R.id.tv_name);
        idText = findViewById(R.id.tv_id);
        copyText = findViewById(R.id.tv_copy);
        followNumText = findViewById(R.id.tv_follow_num);
        fansNumText = findViewById(R.id.tv_fans_num);
        medalView = findViewById(R.id.medalview);
        medalRecycler = findViewById(R.id.rv_medal);
        viewPager = findViewById(R.id.view_pager);
        scrollView = findViewById(R.id.myscrollview);
        dataTab = findViewById(R.id.tv_data);
        gloryTab = findViewById(R.id.tv_glroy);
        zoneTab = findViewById(R.id.tv_zone);
        dataLine = findViewById(R.id.iv_data_line);
        gloryLine = findViewById(R.id.iv_glroy_line);
        zoneLine = findViewById(R.id.iv_zone_line);
        appBarLayout = findViewById(R.id.app_bar_layout);
        followImage = findViewById(R.id.iv_follow);
        chatImage = findViewById(R.id.iv_chat);
        // Grid with 4 columns; getSpanSize below decides how many of them each adapter item takes.
        layoutManager = new GridLayoutManager(this, 4);
        adapter = new TiaoTiaoUserInfoAdapter(this, feedItems);
        // Item types 5 and 7 take one of the four grid columns; all others span the full row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager manager, int position) {
                // A failed lookup, such as a position outside the data list, is logged and the
                // item gets the full row of 4 columns.
                int itemType;
                try {
                    itemType = adapter.getData().get(position).getItemType();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 4;
                }
                // With 4 columns, four items of type 5 or 7 share one row; every other type takes
                // a row by itself.
                if ((itemType == 5) || (itemType == 7)) {
                    return 1;
                }
                return 4;
            }
        });

        adapter.setClickListener(new TiaoTiaoUserInfoAdapter.ItemChildClickListener() {
            public void onChildClick(int type, View view, int position) {
                // type is the value the adapter reports for the clicked item: 1 covers the close
                // and more buttons, 4 opens the photo album, 5 opens a single private photo; other
                // values do nothing.
                switch (type) {
                    case 1: {
                        if (view.getId() == R.id.iv_close) {
                            finish();
                        } else if (view.getId() == R.id.iv_more) {
                            if (isSelf) {
                                UserNavigator.openUserInfoModify(TiaoTiaoUserInfoActivity.this, targetUid);
                            } else {
                                showBlockMenu();
                            }
                        }
                        break;

                    }
                    case 4: {
                        // Cases 4 and 5 read userInfo directly, so they depend on loadUserInfo
                        // having succeeded.
                        UserNavigator.openUserPhotosFromActivity(TiaoTiaoUserInfoActivity.this, userInfo.getUid());
                        break;
                    }
                    case 5: {
                        // The private photos are copied into an ArrayList, which putExtra takes as
                        // a Serializable extra; the clicked position tells ShowPhotoActivity which
                        // photo to open.
                        ArrayList list = new ArrayList<>();
                        list.addAll(userInfo.getPrivatePhoto());
                        Intent intent = new Intent(TiaoTiaoUserInfoActivity.this, ShowPhotoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("photoList", list);
                        TiaoTiaoUserInfoActivity.this.startActivity(intent);
                        break;
                    }
                }
            }
        });

        // For one's own profile the follow and chat buttons are hidden and neither the follow
        // status nor the blacklist status is requested.
        if (isSelf) {
            followImage.setVisibility(View.GONE);
            chatImage.setVisibility(View.GONE);
        } else {
            followImage.setVisibility(View.VISIBLE);
            chatImage.setVisibility(View.VISIBLE);
            CoreDispatcher.getCore(IPraiseCore.class).isPraised(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), targetUid);
            refreshBlacklistState();
        }
        followImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                toggleFollow();
            }
        });
        chatImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startPrivateChat();
            }
        });
        // Keeps the tab headers in step with swipes: it stores the new page in currentTab so the
        // select methods' early-return checks stay correct, then restyles the three tabs the same
        // way the select methods do.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if (position == 0) {
                    dataTab.setTextSize(20f);
                    dataTab.setTextColor(getResources().getColor(R.color.color_FF212121));
                    dataLine.setVisibility(View.VISIBLE);
                    gloryTab.setTextSize(15f);
                    gloryTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    gloryLine.setVisibility(View.INVISIBLE);
                    zoneTab.setTextSize(15f);
                    zoneTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    zoneLine.setVisibility(View.INVISIBLE);

                } else if (position == 1) {
                    dataTab.setTextSize(15f);
                    dataTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    dataLine.setVisibility(View.INVISIBLE);
                    gloryTab.setTextSize(20f);
                    gloryTab.setTextColor(getResources().getColor(R.color.color_FF212121));
                    gloryLine.setVisibility(View.VISIBLE);
                    zoneTab.setTextSize(15f);
                    zoneTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    zoneLine.setVisibility(View.INVISIBLE);

                } else if (position == 2) {
                    dataTab.setTextSize(15f);
                    dataTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    dataLine.setVisibility(View.INVISIBLE);
                    gloryTab.setTextSize(15f);
                    gloryTab.setTextColor(getResources().getColor(R.color.color_FFADAAAF));
                    gloryLine.setVisibility(View.INVISIBLE);
                    zoneTab.setTextSize(20f);
                    zoneTab.setTextColor(getResources().getColor(R.color.color_FF212121));
                    zoneLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab header moves the pager through its select method, which does nothing when that
        // tab is already current.
        dataTab.setOnClickListener(view -> selectDataTab(view));
        gloryTab.setOnClickListener(view -> selectGloryTab(view));
        zoneTab.setOnClickListener(view -> selectZoneTab(view));
    }

    /**
     * setContentView must run before initViews, since initViews looks up every view from this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info3);
        initViews();
    }

    /**
     * Page changes are handled by the listener added in initViews, so these three interface
     * methods have empty bodies.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * One entry of the profile list shown by TiaoTiaoUserInfoAdapter; itemType picks the row kind,
     * and the other fields carry whichever data that kind needs.
     */
    public static class ProfileItem implements MultiItemEntity, Parcelable {
        public static final int ITEM_TYPE_1 = 1;
        public static final int ITEM_TYPE_2 = 2;
        public static final int ITEM_TYPE_3 = 3;
        public static final int ITEM_TYPE_4 = 4;
        public static final int ITEM_TYPE_5 = 5;
        public static final int ITEM_TYPE_6 = 6;
        public static final int ITEM_TYPE_7 = 7;
        public static final int ITEM_TYPE_9 = 9;
        public static final int ITEM_TYPE_10 = 10;
        public static final int ITEM_TYPE_8 = 8;

        public static final Parcelable.Creator<ProfileItem> CREATOR = new Parcelable.Creator<ProfileItem>() {
            public TiaoTiaoUserInfoActivity.ProfileItem createFromParcel(Parcel parcel) {
                return new TiaoTiaoUserInfoActivity.ProfileItem(parcel);
            }

            public TiaoTiaoUserInfoActivity.ProfileItem[] newArray(int size) {
                return new TiaoTiaoUserInfoActivity.ProfileItem[size];
            }
        };

        /**
         * Returned by getItemType and read by the span lookup in initViews, where the values 5 and
         * 7 give single-column cells.
         */
        private int itemType;

        private UserInfo userInfo;

        private UserPhoto userPhoto;
        private GiftWallInfo giftWallInfo;
        private int roomIndex = 0;

        private BosomFriendInfo.GreatFriendVOSBean greatFriendVOSBean;

        private int notType = 0;

        /**
         * Parcelled as one byte, 1 for true and 0 for false, and read back as true for any
         * non-zero byte.
         */
        private boolean HeOrMe;
        private long roomUid;
        public ProfileItem() {
        }

        public GiftWallInfo getGiftWallInfo() {
            return giftWallInfo;
        }

        public BosomFriendInfo.GreatFriendVOSBean getGreatFriendVOSBean() {
            return greatFriendVOSBean;
        }

        public int getItemType() {
            return itemType;
        }

        public int getNotType() {
            return notType;
        }

        public int getRoomIndex() {
            return roomIndex;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public UserPhoto getUserPhoto() {
            return userPhoto;
        }

        public boolean isHeOrMe() {
            return HeOrMe;
        }

        public void setGiftWallInfo(GiftWallInfo giftWallInfo) {
            this.giftWallInfo = giftWallInfo;
        }

        public void setGreatFriendVOSBean(BosomFriendInfo.GreatFriendVOSBean greatFriendVOSBean) {
            this.greatFriendVOSBean = greatFriendVOSBean;
        }

        public void setHeOrMe(boolean heOrMe) {
            this.HeOrMe = heOrMe;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setNotType(int notType) {
            this.notType = notType;
        }

        public void setRoomIndex(int roomIndex) {
            this.roomIndex = roomIndex;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setUserPhoto(UserPhoto userPhoto) {
            this.userPhoto = userPhoto;
        }

        /**
         * Writes the fields in a fixed order that the Parcel constructor reads back in exactly the
         * same order; a field added or moved in one place must be matched in the other or every
         * later value is misread.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.itemType);
            parcel.writeInt(this.roomIndex);
            // The casts require UserInfo, UserPhoto, GiftWallInfo and GreatFriendVOSBean to
            // implement Parcelable; if they do not, writing throws ClassCastException.
            parcel.writeParcelable((Parcelable) this.userInfo, flags);
            parcel.writeParcelable((Parcelable) this.userPhoto, flags);
            parcel.writeParcelable((Parcelable) this.giftWallInfo, flags);
            parcel.writeInt(this.notType);
            parcel.writeByte(this.HeOrMe ? (byte) 1 : (byte) 0);
            parcel.writeLong(this.roomUid);
            parcel.writeParcelable((Parcelable) this.greatFriendVOSBean, flags);
        }

        /**
         * Mirrors writeToParcel: two ints, three parcelables, an int, a byte, a long, then the
         * friend bean, each nested object loaded with its own class loader.
         */
        protected ProfileItem(Parcel parcel) {
            this.itemType = parcel.readInt();
            this.roomIndex = parcel.readInt();
            this.userInfo = (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
            this.userPhoto = (UserPhoto) parcel.readParcelable(UserPhoto.class.getClassLoader());
            this.giftWallInfo = (GiftWallInfo) parcel.readParcelable(GiftWallInfo.class.getClassLoader());
            this.notType = parcel.readInt();
            this.HeOrMe = (parcel.readByte() != 0);
            this.roomUid = parcel.readLong();
            this.greatFriendVOSBean = (BosomFriendInfo.GreatFriendVOSBean) parcel.readParcelable(BosomFriendInfo.GreatFriendVOSBean.class.getClassLoader());
        }

        public int describeContents() {
            return 0;
        }
    }

    /**
     * Wraps a list of ProfileItem so the whole list can be written to a Parcel as one object.
     */
    public class ItemListHolder implements Parcelable {
        public final Parcelable.Creator<ItemListHolder> CREATOR = new Parcelable.Creator<ItemListHolder>() {
            public TiaoTiaoUserInfoActivity.ItemListHolder createFromParcel(Parcel parcel) {
                return new TiaoTiaoUserInfoActivity.ItemListHolder(parcel);
            }

            public TiaoTiaoUserInfoActivity.ItemListHolder[] newArray(int size) {
                return new TiaoTiaoUserInfoActivity.ItemListHolder[size];
            }
        };

        List<ProfileItem> Tlist;

        public ItemListHolder() {
        }

        public int describeContents() {
            return 0;
        }

        public List<ProfileItem> getTlist() {
            return this.Tlist;
        }

        public void setTlist(List<ProfileItem> list) {
            this.Tlist = list;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            // writeTypedList writes the size and then each ProfileItem through its own
            // writeToParcel; a null list is written as size -1 and createTypedArrayList reads it
            // back as null.
            parcel.writeTypedList(this.Tlist);
        }

        protected ItemListHolder(Parcel parcel) {
            this.Tlist = parcel.createTypedArrayList(TiaoTiaoUserInfoActivity.ProfileItem.CREATOR);
        }
    }

    /**
     * Carries the reason code chosen in showReportMenu; every report sends the fixed first
     * argument 1 together with targetUid and this code.
     */
    private class ReportListener implements ActionSheetItem.ClickAction {
        private int reportType;

        private ReportListener(int type) {
            this.reportType = type;
        }

        public void onClick() {
            getMvpPresenter().commitReport(1, targetUid, reportType);
        }
    }

    /**
     * Presenter callback after a successful add; it shows a toast and re-queries the status so
     * isBlacklisted matches the server.
     */
    @Override
    public void onAddBlacklist() {
        toast("已拉黑");
        refreshBlacklistState();
    }

    @Override
    public void onRemoveBlacklist() {
        // Same as onAddBlacklist for a removal: toast, then a fresh status query.
        toast("已移除黑名单");
        refreshBlacklistState();
    }

    /**
     * Only showBtn is stored; isOnBlackList and isFrom are not read here, and the stored value
     * drives the next block menu and confirmation dialog.
     */
    @Override
    public void onCheckBlacklist(boolean isOnBlackList, boolean showBtn, boolean isFrom) {
        isBlacklisted = showBtn;
    }
}
