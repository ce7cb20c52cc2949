/*
 * Shows one user's profile page, picked by the KEY_USER_ID long extra, and lets the viewer follow
 * or star-mark, like, chat with, report or blacklist that user, open their room, and add or view
 * profile photos. onCreate and onNewIntent read the cached UserInfo, paint it at once through
 * bindUserInfo, then start network calls (loadUserData, loadPetInfo) whose callbacks and EventBus
 * events update shared fields such as relationType, blacklisted, roomInfo and the pet URLs and
 * repaint the page. bindViews must run before the first bindUserInfo, because painting uses the
 * adapters, fragments and views it creates. The pager pages are keyed by pageIdBase so a new user
 * can replace them in place, and releaseResources tears everything down once, from onPause when
 * finishing or from onDestroy.
 */
package com.minolin.live.ui.me.user.activity;

import android.Manifest.permission;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.language.MultiLanguages;
import com.iostyle.rainview.RainView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGASoundManager;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.Constants;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.file.IFileCore;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.im.event.IMFriendEvent;
import com.minolin.core.initial.InitModel;
import com.minolin.core.pet.bean.PetInfo;
import com.minolin.core.pet.event.PetEvent;
import com.minolin.core.pet.model.PetModel;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.TagInfo;
import com.minolin.core.user.bean.UserExtInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ColorUtil;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.user.IUserInfoView;
import com.minolin.live.presenter.user.UserInfoPresenter;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.LoadingActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.home.adpater.BannerPhotoAdapter;
import com.minolin.live.ui.home.adpater.HighlightTabAdapter;
import com.minolin.live.ui.home.view.HomeContainerLayout;
import com.minolin.live.ui.me.user.adapter.CertAdapter;
import com.minolin.live.ui.me.user.adapter.MedalAdapter;
import com.minolin.live.ui.me.user.adapter.TitleAdapter;
import com.minolin.live.ui.me.user.adapter.UserTagAdapter;
import com.minolin.live.ui.me.user.adapter.UserPhotoAdapter;
import com.minolin.live.ui.me.user.dialog.StarMarkDialog;
import com.minolin.live.ui.me.user.dialog.StarMarkRuleDialog;
import com.minolin.live.ui.me.user.fragment.AlbumFragment;
import com.minolin.live.ui.me.user.fragment.GalleryFragment;
import com.minolin.live.ui.me.user.fragment.RelationFragment;
import com.minolin.live.ui.pet.activity.PetSpaceActivity;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.live.utils.SvgaUtils;
import com.minolin.live.utils.SvipResourceMapper;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotosSelectManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import params.RequestParams;

import app.util.DisplayUtils;

import mvp.RequiresPresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import actionsheet.ActionSheetItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * 用户信息
 */
@RequiresPresenter(UserInfoPresenter.class)
public class UserInfoActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter> implements IUserInfoView, View.OnClickListener, UserPhotoAdapter.PhotoActionListener, HighlightTabAdapter.TabClickListener {

    /**
     * Found in bindViews rather than bound by ButterKnife, so they are null until bindViews runs;
     * bindUserInfo and applyHeaderStyle read them and must come after it.
     */
    private TextView followNumText, fansNumText, descText, iconText, countryText, levelText;
    private ImageView countryFlagView;
    //VIP 装饰
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.shade_view)
    View shadeView;
    @BindView(R.id.svip_tag)
    ImageView svipTag;
    @BindView(R.id.spaceLine)
    View spaceLine;

    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_follow)
    View llFollow;
    @BindView(R.id.ll_fans)
    View llFans;

    @BindView(R.id.shadow_banner)
    CircleIndicator circleIndicator;
    private Banner photoBanner;
    @BindView(R.id.tv_user_id)
    AnimatedGradientTextView mUserIdTv;
    @BindView(R.id.tv_user_name)
    AnimatedGradientTextView mUserNameTv;
    @BindView(R.id.title_fl)
    FrameLayout mTitleFl;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.observable_scroll_view)
    CoordinatorLayout mObservableScrollView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.like_view)
    KsgLikeView likeView;
    @BindView(R.id.iv_like)
    SVGAImageView ivLike;
    @BindView(R.id.likeRedDot)
    View likeRedDot;
    @BindView(R.id.ll_visitors)
    View llVisitors;
    @BindView(R.id.tv_visitors)
    TextView tvVisitors;
    @BindView(R.id.tv_visitors_title)
    TextView tvVisitorsTitle;
    @BindView(R.id.tv_follow_title)
    TextView tvFollowTitle;
    @BindView(R.id.tv_fans_title)
    TextView tvFansTitle;
    @BindView(R.id.tv_like_title)
    TextView tvLikeTitle;
    @BindView(R.id.visitorRedDot)
    View visitorRedDot;

    // CP动画
    private RelationFragment relationFragment;
    // 皮泡泡
    @BindView(R.id.flPet)
    View flPet;
    @BindView(R.id.pet_view)
    PAGView petView;
    @BindView(R.id.pet_pag)
    PAGView petPag;
    @BindView(R.id.pet_click_area)
    View petClickArea;
    @BindView(R.id.fansRedDot)
    View fansRedDot;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    private ImageView backArrow;
    // 漂浮动画
    private AnimView animFloating;
    private SVGAImageView svgaFloating;
    private RainView rainView;
    // SVIP
    @BindView(R.id.hw_iv)
    HeadWearImageView headWearImageView;
    private ImageView topBgImage;
    private PAGView svipEffectView;
    private boolean isRtl;

    /**
     * The profile being shown: seeded from the user cache in onCreate and onNewIntent, then
     * replaced by UserEvent payloads whose uid matches userId. Click handlers return early while
     * it is null.
     */
    private UserInfo userInfo;
    @BindView(R.id.rv_tag_view)
    RecyclerView rvTagView;
    private RoomInfo roomInfo;
    private List<UserPhoto> photoList;
    /**
     * Makes RelationFragment.loadCp run once per shown user even though bindUserInfo runs on every
     * refresh; onNewIntent sets it back to true for the next user.
     */
    private boolean relationNeedsInit = true;

    private TextView ownRoomBtn, chatBtn, followBtn;
    //私聊 需要传递的uid
    private long userId;
    /**
     * True when userId equals the logged-in uid. It hides the bottom bar, more menu, room and like
     * buttons, and it is the only case where the counters open their lists and the first photo
     * slot acts as an add button.
     */
    private boolean isSelf;
    private UserTagAdapter tagAdapter;
    private MedalAdapter medalAdapter;
    private RecyclerView medalRecycler;
    private View honorshipLayout;
    private TitleAdapter titleAdapter;
    private RecyclerView titleRecycler;
    private CertAdapter certAdapter;
    private RecyclerView certRecycler;
    /**
     * Viewer's relation to this user as read from checkStarLike or praise events: 0 not followed,
     * 1 followed, 2 starred. It chooses the follow button style, the more-menu label and whether
     * the star dialog opens.
     */
    private int relationType;
    private SuperTextView toRoomBtn;
    @BindView(R.id.mHomeContainerLayout)
    HomeContainerLayout mHomeContainerLayout;
    // 座驾特效、漂屏是否已展示
    private boolean carEffectShown = false;
    private boolean floatingShown = false;
    /**
     * Set at the end of releaseResources so a second call, from onDestroy after onPause already
     * released, returns at once.
     */
    private boolean destroyed = false;
    // Parallax 相关
    private int appBarOffset = -413; // 标题栏渐变的滚动阈值
    /**
     * True between onResume and onPause; onPraise shows its success toast only while the page is
     * in front.
     */
    private boolean resumed = false;
    @BindView(R.id.ll_like)
    View llLike;
    // 点赞
    private boolean likeEnabled = true;

    private MagicIndicator tabIndicator;
    private ViewPager2 contentPager;
    private final List<String> tabTitles = new ArrayList<>();
    private HighlightTabAdapter tabAdapter;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Holds the three pages in tab order (relation, collection, album). The pager adapter reads it
     * by index, onNewIntent replaces entries at 0 to 2, and releaseResources empties it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GalleryFragment galleryFragment;
    /**
     * Added to each page's position to give its pager id. onNewIntent moves it past the ids in
     * use, so the pages made for the new user replace the old user's instead of being taken for
     * them.
     */
    private long pageIdBase;

    /**
     * Recolours the header, counters and bottom bar for the SVIP level; 0 gives the plain theme.
     * It also hands the level to both fragments, so relationFragment and galleryFragment must
     * already exist.
     */
    private void applyHeaderStyle(int svipLevel) {
        // topBgImage is set in bindViews, so this skips styling if called before the views are
        // found.
        if (topBgImage == null) return;

        mObservableScrollView.setBackgroundColor(SvipResourceMapper.getGradientColor(svipLevel));
        topBgImage.setImageResource(SvipResourceMapper.getTopBackgroundRes(svipLevel));
        llBottom.setBackgroundColor(SvipResourceMapper.getGradientColor(svipLevel));
        // The tab indicator uses its gradient only for SVIP users, matching the gold titles set
        // below.
        tabAdapter.setGradientEnabled(svipLevel > 0);

        if (svipLevel > 0) {
            followNumText.setTextColor(Color.parseColor("#ffffff"));
            fansNumText.setTextColor(Color.parseColor("#ffffff"));
            tvVisitors.setTextColor(Color.parseColor("#ffffff"));
            tvLike.setTextColor(Color.parseColor("#ffffff"));
            tvFollowTitle.setTextColor(Color.parseColor("#E9B869"));
            tvFansTitle.setTextColor(Color.parseColor("#E9B869"));
            tvVisitorsTitle.setTextColor(Color.parseColor("#E9B869"));
            tvLikeTitle.setTextColor(Color.parseColor("#E9B869"));
            ivCopy.setImageResource(R.drawable.ic_copy);
            countryText.setTextColor(Color.parseColor("#ffffff"));
            descText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_edit_gold, 0, 0, 0);
            descText.setTextColor(Color.parseColor("#e1e1e1"));

            // Levels 7 and up add a looping PAG effect from the app's assets over the header.
            if (svipLevel >= 7) {
                svipEffectView.setVisibility(View.VISIBLE);
                svipEffectView.setScaleMode(3);
                svipEffectView.setRepeatCount(-1);
                svipEffectView.setPath("assets://pag/userinfo_eff_svip7.pag");
                svipEffectView.play();
            }

        } else {
            followNumText.setTextColor(Color.parseColor("#222222"));
            fansNumText.setTextColor(Color.parseColor("#222222"));
            tvVisitors.setTextColor(Color.parseColor("#222222"));
            tvLike.setTextColor(Color.parseColor("#222222"));
            tvFollowTitle.setTextColor(Color.parseColor("#ababab"));
            tvFansTitle.setTextColor(Color.parseColor("#ababab"));
            tvVisitorsTitle.setTextColor(Color.parseColor("#ababab"));
            tvLikeTitle.setTextColor(Color.parseColor("#ababab"));
            ivCopy.setImageResource(R.drawable.ic_copy_dark);
            countryText.setTextColor(Color.parseColor("#666666"));
            descText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_edit_grey, 0, 0, 0);
            descText.setTextColor(Color.parseColor("#999999"));

        }

        // The divider is kept invisible, not gone, for SVIP users so the layout below does not
        // shift.
        spaceLine.setVisibility(svipLevel > 0 ? View.INVISIBLE : View.VISIBLE);
        relationFragment.setTheme(svipLevel);
        galleryFragment.setLevel(svipLevel);

    }

    /**
     * On API level 36 and above the status bar takes the white colour resource; on lower levels 0
     * is returned.
     */
    @Override
    protected int getStatusBarColor() {
        if (android.os.Build.VERSION.SDK_INT >= 36) {
            return R.color.color_white;
        }
        return 0;
    }

    /**
     * Called by HighlightTabAdapter when a tab title is tapped; the pager then fires
     * onPageSelected, which moves the indicator.
     */
    @Override
    public void onTabClick(int index) {
        if (contentPager != null) {
            contentPager.setCurrentItem(index);
        }
    }

    /**
     * Reacts to the blacklist-add friend event only when its code is 1; other codes of the same
     * event class are handled in onRemoveBlackListSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBlackListSuccess(IMFriendEvent imFriendEvent) {
        if (imFriendEvent.getEvent() == 1) {
            toast(getString(R.string.toast_add_black));
        }
    }

    @Override
    public void onDeleteClick(int position) {

    }

    /**
     * For the owner, position 0 is a plus slot while the photo count is below
     * UserPhotoAdapter.maxDisplayCount; tapping it offers camera or album. Any other tap opens the
     * photo viewer at the tapped photo.
     */
    @Override
    public void onItemClick(int position) {
        // Returns with no action while either the profile or the photo list is null.
        if (userInfo == null || photoList == null) return;
        // 本人第一个位置 → +
        if (isSelf && position == 0 && photoList.size() < UserPhotoAdapter.maxDisplayCount) {
            ActionSheetItem item1 = new ActionSheetItem(getString(R.string.takephoto), this::onTakePhotoPermitted);
            ActionSheetItem item2 = new ActionSheetItem(getString(R.string.album), this::onAlbumPermitted);
            List<ActionSheetItem> sheetItemList = new ArrayList<>();
            sheetItemList.add(item1);
            sheetItemList.add(item2);

            getDialog().showActionSheet(sheetItemList, getString(R.string.cancel), false);
            return;
        }

        // A copy is put into the intent, since putExtra needs an ArrayList rather than the List
        // interface.
        ArrayList<UserPhoto> photos = new ArrayList<>();
        photos.addAll(photoList);

        Intent intent = new Intent(this, ShowPhotoActivity.class);

        // 本人时第一个位置的+号不占 photos 数组位，需要减1
        final int realPosition =
                (isSelf && photoList.size() < UserPhotoAdapter.maxDisplayCount)
                        ? position - 1 : position;

        // Example: owner with 3 photos below the maximum, tapping adapter position 2 opens photo
        // index 1, because slot 0 is the plus sign; for other users or a full list the position is
        // used as is.
        intent.putExtra("position", realPosition);
        intent.putExtra("photoList", photos);
        startActivity(intent);
    }

    /**
     * Both action-sheet entries route through checkPhotoPermission, so the picker opens only from
     * the permission callback.
     */
    private void onTakePhotoPermitted() {
        checkPhotoPermission(true);
    }

    private void onAlbumPermitted() {
        checkPhotoPermission(false);
    }

    /**
     * Runs after the presenter adds the user to the blacklist. It re-reads the blacklist state so
     * the more menu label flips, and resets the button to not followed.
     */
    @Override
    public void onAddBlacklist() {
        toast(getString(R.string.toast_add_black));
        checkBlacklist();
        // 添加黑名单后重置关注状态
        relationType = 0;
        updateFollowButton(false);
    }

    @Override
    public void onAddBlacklistFailed(String error) {
        toast(error);
    }

    /**
     * Handles the result of cancelPraise for this user only. likeType 2 means a star was removed,
     * so the user stays followed; any other type means the follow itself was removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent praiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE && praiseEvent.getUid() == userId) {
            if (praiseEvent.isShowNotice()) {
                toast(getString(R.string.follow_toast2));
            }
            // Closes the loading dialog opened in the unfollow confirm path.
            getDialog().dismiss();
            if (praiseEvent.getLikeType() == 2) {
                // 取消星标 回到关注状态
                relationType = 1;
                updateFollowButton(true);
            } else {
                // 取消关注
                relationType = 0;
                updateFollowButton(false);
            }
        }
    }

    /**
     * Shows the server message when cancelling a follow or star fails; the event is not filtered
     * by uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraiseFaith(PraiseEvent praiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE_FAITH) {
            toast(praiseEvent.getMessage());
        }
    }

    /**
     * Stores only whether the user is blacklisted; showMoreMenu and onBlacklistClick read this
     * flag to choose between add and remove.
     */
    @Override
    public void onCheckBlacklist(boolean isSuccess, boolean isBlack, boolean isFollowUser) {
        blacklisted = isBlack;
    }

    @Override
    public void onCheckBlacklistFailed(String error) {
        toast(error);
    }

    /**
     * Single click handler for the views registered in bindListeners. The ext-info cache is read
     * up front because the follow and fans cases need its new-fans and new-friend flags.
     */
    @Override
    public void onClick(View v) {
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        UserExtInfo extInfo = userCore.getExtInfoCache(userId);

        switch (v.getId()) {
            // Opens the photo viewer with a one-item list holding the avatar; the photo id is 0.
            case R.id.hw_iv:
                if (userInfo == null) return;
                ArrayList<UserPhoto> avatarPhotos = new ArrayList<>();
                avatarPhotos.add(new UserPhoto(0L, userInfo.getAvatar()));
                Intent intent = new Intent(this, ShowPhotoActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("photoList", avatarPhotos); // 传头像 list
                startActivity(intent);
                break;
            // Likes the profile through userLike. likeEnabled is cleared before the request so
            // taps while it is in flight are ignored.
            case R.id.iv_like:
                if (isSelf) {
                    return;
                }
                if (!likeEnabled) {
                    // 防止重复点击
                    return;
                }
                likeEnabled = false;
                userCore.userLike(userId
                        , new RxNetClient.ResponseCallback<SafeJsonObject>() {
                            @Override
                            public void onError(Exception error) {
                                error.printStackTrace();
                                likeEnabled = true;
                            }

                            @Override
                            public void onResponse(SafeJsonObject value) {
                                if (value == null) {
                                    likeEnabled = true;
                                    return;
                                }
                                // Code 200 plays the heart SVGA and adds a floating like; other
                                // codes show the server message.
                                if (value.readInt("code") == 200) {
                                    likeEnabled = true;
                                    ivLike.startAnimation();
                                    likeView.addFavor();
                                } else {
                                    SingleToast.showLong(value.readString("message"));
                                }
                            }
                        });
                break;
            // The room button checks the target's focus-message switch before joining. A
            // disableFollowRoom value of 0 opens the room held in roomInfo and closes this page;
            // any other value shows a toast. With no room loaded, a toast says the user is not in
            // a room.
            case R.id.tv_to_room:
                if (userInfo == null) return;
                if (roomInfo != null) {
                    FocusMsgSwitchUtil.queryFocusMsgSwitch(userInfo.getUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception error) {
                            SingleToast.showLong("" + error.getMessage());
                        }

                        @Override
                        public void onResponse(SafeJsonObject value) {
                            if (value == null) return;
                            if (value.readInt("code") == 200) {
                                SafeJsonObject data = value.getObjectOrNull("data");
                                if (data != null) {
                                    int disableFollowRoom = data.readInt("disableFollowRoom");
                                    if (disableFollowRoom == 0) {
                                        LoadingActivity.show(UserInfoActivity.this);
                                        // The room is opened by the uid stored in roomInfo, which
                                        // loadRoomInfo or updateRoomInfo filled.
                                        LiveRoomActivity.openRoom(UserInfoActivity.this, roomInfo.getUid());
                                        finish();
                                    } else {
                                        SingleToast.showLong(getString(R.string.unable_follow_room));
                                    }
                                }
                            }
                        }
                    });
                } else {
                    SingleToast.showLong(getString(R.string.other_no_in_room));
                }
                break;
            // Own room button: shows the loading screen, opens the room by the profile uid and
            // closes this page.
            case R.id.btn_own_room:
                if (userInfo == null) return;
                LoadingActivity.show(this);
                LiveRoomActivity.openRoom(this, userInfo.getUid());
                finish();
                break;
            // Chat opens only after media permissions are granted, through requestMediaPermission.
            case R.id.btn_chat:
                if (userInfo == null) return;
                requestMediaPermission(this::openChat);
                break;
            // Follow button. VIP 6 and above, when already following (1) or starred (2), opens the
            // star-mark dialog instead. Otherwise a selected button asks to confirm an unfollow,
            // and an unselected one sends a follow. Both results arrive later as PraiseEvent on
            // onPraise or onCanceledPraise.
            case R.id.btn_follow:
                IUserCore userCore1 = CoreDispatcher.getCore(IUserCore.class);
                UserInfo loginUserInfo = userCore1.getCacheLoginUserInfo();
                if (this.userInfo == null || loginUserInfo == null) return;

                // 已星标且 VIP6 以上，弹星标页面
                if (relationType == 2 && loginUserInfo.getVipInfo() != null && loginUserInfo.getVipInfo().getVipLevel() >= 6) {
                    StarMarkDialog.Companion.setMarkType(relationType);
                    StarMarkDialog.Companion.setTargetUid(this.userInfo.getUid());
                    StarMarkDialog.Companion.show(this);
                    return;
                }

                // 已关注且 VIP6 以上，弹星标页面
                if (relationType == 1 && loginUserInfo.getVipInfo() != null && loginUserInfo.getVipInfo().getVipLevel() >= 6) {
                    StarMarkDialog.Companion.setMarkType(relationType);
                    StarMarkDialog.Companion.setTargetUid(this.userInfo.getUid());
                    StarMarkDialog.Companion.setAlreadyFollowing(true);
                    StarMarkDialog.Companion.show(this);
                    return;
                }

                // followBtn's selected state is set by updateFollowButton, so it mirrors the last
                // known follow state.
                if (followBtn.isSelected()) {
                    String tips = getString(R.string.umfollow_tips1);
                    getDialog().showConfirmDialog(tips, true, new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            if (UserInfoActivity.this.userInfo == null) return;
                            getDialog().dismiss();
                            getDialog().showLoading(UserInfoActivity.this, getString(R.string.waiting_text));
                            IPraiseCore praiseCore = CoreDispatcher.getCore(IPraiseCore.class);
                            praiseCore.cancelPraise(UserInfoActivity.this.userInfo.getUid(), true);
                            // 取消关注在 onCanceledPraise
                        }

                        @Override
                        public void onCancel() {
                            getDialog().dismiss();
                        }
                    });
                } else {
                    // The loading dialog is closed by onPraise or onPraiseFaith when the result
                    // arrives.
                    getDialog().showLoading(this, getString(R.string.waiting_text));
                    IPraiseCore praiseCore = CoreDispatcher.getCore(IPraiseCore.class);
                    praiseCore.praise(this.userInfo.getUid(), "UserInfoActivity");
                    // 结果在 onPraise 中处理
                }
                break;
            // Tapping the pet badge of an SVIP user plays the large pet effect in
            // ShowPetEffectActivity; for other users nothing happens.
            case R.id.pet_view:
                if (userInfo != null && userInfo.getSvipLevel() > 0) {
                    // 用PAG播放大特效
                    String pagUrl;
                    // Level 5 uses a bundled asset. Other levels fill the configured URL by
                    // replacing "%ld" with the level, so level 3 turns a template ending in
                    // "svip_%ld.pag" into "svip_3.pag"; with no config the URL is an empty string.
                    if (userInfo.getSvipLevel() == 5) {
                        pagUrl = "assets://pag/svip_pet_5_sp.pag";
                    } else {
                        pagUrl = InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetLargePagUrl != null ? InitModel.get().svipResConfig.svipPetLargePagUrl.replace("%ld", "" + userInfo.getSvipLevel()) : "";
                    }
                    ShowPetEffectActivity.start(this, pagUrl);
                }
                break;
            // Visitors, follows, fans and likes open their lists only on the owner's page; opening
            // a list hides its red dot.
            case R.id.ll_visitors:
                if (!isSelf) return;
                VisitorListActivity.start(this);
                visitorRedDot.setVisibility(View.GONE);
                break;
            // Follow and fans lists both need the cached ext info for the new-fans and new-friend
            // flags, and do nothing while it is missing.
            case R.id.ll_follow:
                if (!isSelf || extInfo == null) return;
                RelationShipActivity.start(this, 0
                        , extInfo.isNewFans(), extInfo.isNewFriend());
                break;
            case R.id.ll_fans:
                if (!isSelf || extInfo == null) return;
                RelationShipActivity.start(this, 1
                        , extInfo.isNewFans(), extInfo.isNewFriend());
                fansRedDot.setVisibility(View.GONE);
                break;
            case R.id.ll_like:
                if (!isSelf) return;
                LikeListActivity.start(this);
                likeRedDot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set from onCheckBlacklist; false until the first check answers.
     */
    private boolean blacklisted = false;

    /**
     * Action-sheet action that sends one report about this user with its fixed reason code;
     * showReportDialog makes one per reason, codes 1 to 5.
     */
    private class ReportReasonClick implements ActionSheetItem.ClickAction {
        private final int reasonCode;

        public ReportReasonClick(int reasonCode) {
            this.reasonCode = reasonCode;
        }

        @Override
        public void onClick() {
            // Report type 1 is always passed; only the reason code differs between items.
            getPresenter().commitReport(1, userId, reasonCode);
        }
    }

    /**
     * The five items carry codes 1 to 5 in the same order as the reason strings.
     */
    private void showReportDialog() {
        // 举报理由列表
        ActionSheetItem item1 = new ActionSheetItem(getString(R.string.report_reason1), new ReportReasonClick(1));
        ActionSheetItem item2 = new ActionSheetItem(getString(R.string.report_reason2), new ReportReasonClick(2));
        ActionSheetItem item3 = new ActionSheetItem(getString(R.string.report_reason3), new ReportReasonClick(3));
        ActionSheetItem item4 = new ActionSheetItem(getString(R.string.report_reason4), new ReportReasonClick(4));
        ActionSheetItem item5 = new ActionSheetItem(getString(R.string.report_reason5), new ReportReasonClick(5));
        List<ActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item1);
        sheetItems.add(item2);
        sheetItems.add(item3);
        sheetItems.add(item4);
        sheetItems.add(item5);
        getDialog().showActionSheet(sheetItems, getString(R.string.cancel), true);
    }

    /**
     * Order matters here: the user id and cache are read first, views and adapters are built,
     * cached data is painted, then network refreshes and listeners start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_xc);
        ButterKnife.bind(this);

        // Arabic is the only language treated as right-to-left; the flag mirrors the room button
        // corners and the pet views in bindViews.
        java.util.Locale language = MultiLanguages.getAppLanguage(this);
        isRtl = MultiLanguages.equalsLanguage(language, Constants.LANG_AR);

        // A missing extra gives uid 0, which is looked up like any other uid.
        userId = getIntent().getLongExtra("KEY_USER_ID", 0);
        isSelf = userId == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        // Reads the cached profile; it may be null, in which case bindUserInfo returns and the
        // page waits for the UserEvent sent after the refresh.
        userInfo = userCore.getCacheUserInfoByUid(userId, true, true);

        bindViews();
        bindUserInfo(userInfo); // 立即显示已有信息
        loadUserData(userId);   // 异步刷新
        loadPetInfo();

        bindListeners();

        // Asks for media permissions up front with an empty callback, so later chat and photo
        // actions are less likely to prompt again.
        requestMediaPermission(() -> {
        });

        // A visit is recorded only when viewing someone else; the response is ignored.
        if (!isSelf) {
            IUserCore uCore = CoreDispatcher.getCore(IUserCore.class);
            uCore.saveUserVisitor(userId, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception error) {
                    error.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject value) {

                }
            });
        }
    }

    /**
     * Finds the views not bound by ButterKnife, sets RTL-specific drawing, builds the tag, medal,
     * title and cert lists, the three tabs and their pager, the collapsing title bar and the like
     * button. The fragment list filled here must hold three items for onNewIntent's set calls.
     */
    private void bindViews() {
        backArrow = findViewById(R.id.arrow_back);
        photoBanner = findViewById(R.id.photo_banner);
        topBgImage = findViewById(R.id.iv_top_bg);
        svipEffectView = findViewById(R.id.svip_eff_pag);
        followNumText = findViewById(R.id.tv_follow);
        fansNumText = findViewById(R.id.tv_fans);
        descText = findViewById(R.id.tv_desc);
        iconText = findViewById(R.id.tv_icon);
        countryFlagView = findViewById(R.id.iv_country);
        countryText = findViewById(R.id.tv_country);
        levelText = findViewById(R.id.tv_level);
        toRoomBtn = findViewById(R.id.tv_to_room);
        honorshipLayout = findViewById(R.id.ll_honorship);
        medalRecycler = findViewById(R.id.medal_list);
        titleRecycler = findViewById(R.id.title_list);
        certRecycler = findViewById(R.id.cert_list);
        ownRoomBtn = findViewById(R.id.btn_own_room);
        chatBtn = findViewById(R.id.btn_chat);
        followBtn = findViewById(R.id.btn_follow);
        tabIndicator = findViewById(R.id.tab_indicator);
        contentPager = findViewById(R.id.vp_content);

        // The room button rounds only the corners on one side; that side is swapped for
        // right-to-left layouts.
        if (isRtl) {
            toRoomBtn.setRightTopCornerEnable(false);
            toRoomBtn.setLeftTopCornerEnable(false);
            toRoomBtn.setRightBottomCornerEnable(true);
            toRoomBtn.setLeftBottomCornerEnable(true);
        } else {
            toRoomBtn.setRightTopCornerEnable(true);
            toRoomBtn.setLeftTopCornerEnable(true);
            toRoomBtn.setRightBottomCornerEnable(false);
            toRoomBtn.setLeftBottomCornerEnable(false);
        }

        // The two pet views are flipped in opposite directions, and both flips swap when the
        // layout is right-to-left.
        this.petView.setScaleX(isRtl ? 1 : -1);
        this.petPag.setScaleX(isRtl ? -1 : 1);
        this.petPag.setScaleMode(3); // 缩放铺满
        // The listener ties caress playback to the idle loop. When a one-shot caress animation
        // ends, caressing is re-enabled and the idle or hunger loop is loaded back.
        this.petPag.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            // Chooses the hunger loop over the normal loop when hungerFlag is set. Nothing reloads
            // if petPagUrl is empty, i.e. before loadPetInfo has answered.
            @Override
            public void onAnimationEnd(PAGView pagView) {
                canCaress = true;
                if (!TextUtils.isEmpty(petPagUrl)) {
                    String url = hungerFlag ? hungerPagUrl : petPagUrl;
                    PAGFile.LoadAsync(url, pagFile -> {
                        try {
                            if (petPag != null && pagFile != null) {
                                petPag.setComposition(pagFile);
                                petPag.setRepeatCount(-1);
                                petPag.play();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {

            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });

        // All four lists scroll horizontally except titles, which use a 3-column grid.
        tagAdapter = new UserTagAdapter();
        rvTagView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTagView.setAdapter(tagAdapter);

        medalAdapter = new MedalAdapter();
        medalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        medalRecycler.setAdapter(medalAdapter);

        titleAdapter = new TitleAdapter();
        titleRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        titleRecycler.setAdapter(titleAdapter);

        certAdapter = new CertAdapter();
        certRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        certRecycler.setAdapter(certAdapter);

        // Tab titles are added in the same order as the fragments below, so index i of the tab and
        // of the page match.
        tabTitles.add(getString(R.string.v_217_Relation));
        tabTitles.add(getString(R.string.v_217_Collection));
        tabTitles.add(getString(R.string.album));

        tabAdapter = new HighlightTabAdapter(this, tabTitles, 18, false, false);
        tabAdapter.setOnTabClickListener(this);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setReselectWhenLayout(false);
        navigator.setAdapter(tabAdapter);
        tabIndicator.setNavigator(navigator);

        // Both fragments are also kept in fields because applyHeaderStyle and bindUserInfo call
        // them directly.
        relationFragment = RelationFragment.newInstance(userId);
        galleryFragment = GalleryFragment.newInstance(userId);
        fragments.add(relationFragment);
        fragments.add(galleryFragment);
        fragments.add(AlbumFragment.newInstance(userId));

        try {
            WeakReference<UserInfoActivity> activityRef = new WeakReference<>(this);
            // The fragments are created in bindViews (again in onNewIntent) and returned by index.
            // A position beyond the list gets a fresh RelationFragment, and the item count is 0
            // once the activity reference is gone.
            pagerAdapter = new FragmentStateAdapter(activityRef.get()) {
                // Pages are taken from the shared list rather than built here, so onNewIntent can
                // swap them by replacing list entries.
                @Override
                public Fragment createFragment(int position) {
                    if (activityRef.get() != null && position < activityRef.get().fragments.size()) {
                        return activityRef.get().fragments.get(position);
                    }
                    return RelationFragment.newInstance(userId);
                }

                @Override
                public int getItemCount() {
                    if (activityRef.get() != null) {
                        return activityRef.get().fragments.size();
                    }
                    return 0;
                }

                // Item ids are pageIdBase + position. Example: with three pages, ids start as 0,
                // 1, 2; after one onNewIntent the base is 3 and the ids become 3, 4, 5.
                @Override
                public long getItemId(int position) {
                    return pageIdBase + position;
                }

                // Only ids of the current base are reported as present, so after a base change the
                // adapter drops the old user's fragments, e.g. id 1 is no longer contained once
                // the ids are 3 to 5.
                @Override
                public boolean containsItem(long itemId) {
                    return itemId >= pageIdBase && itemId < pageIdBase + getItemCount();
                }
            };
            // A limit of 2 keeps all three pages alive around any selected page.
            contentPager.setOffscreenPageLimit(2);
            contentPager.setAdapter(pagerAdapter);

            // The indicator is told about page 0 directly, since setCurrentItem(0) on a fresh
            // pager may not fire the callback registered below.
            navigator.onPageSelected(0);
            contentPager.setCurrentItem(0);
            contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    tabIndicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                // Forwards to the indicator after clearing the adapter's saved fragment states, so
                // a page recreated later starts fresh instead of from stored state.
                @Override
                public void onPageSelected(int position) {
                    // 用反射清空系统恢复的 savedStates
                    try {
                        // Reads FragmentStateAdapter's private saved-state map by reflection; if
                        // the field cannot be read, the error is logged and the indicator is still
                        // updated.
                        Field savedStatesField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                        savedStatesField.setAccessible(true);
                        LongSparseArray<Fragment.SavedState> mSavedStates = (LongSparseArray<Fragment.SavedState>) savedStatesField.get(pagerAdapter);
                        mSavedStates.clear();
                    } catch (Exception e) {
                        LogUtil2.error("UserInfoActivity", "onPageSelected error: " + e.getMessage());
                    }

                    tabIndicator.onPageSelected(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化标题栏渐变阈值
        appBarOffset = -DisplayUtils.dimenResToPx(R.dimen.dp_132);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // verticalOffset is 0 with the header fully open and goes negative as it collapses.
        // Example: if the threshold is -396 px, an offset of -198 passes 0.5 to ColorUtil.toArgb
        // with white icons and no title; at -396 or below the bar turns solid white with dark
        // icons and the nickname.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            if (verticalOffset > appBarOffset) {
                mTitleFl.setBackgroundColor(ColorUtil.toArgb((float) verticalOffset / appBarOffset));
                mTitleTv.setText("");
                backArrow.setImageResource(R.drawable.ic_back_white);
                ivMore.setImageResource(R.drawable.ic_more);
            } else {
                backArrow.setImageResource(R.drawable.ic_back);
                ivMore.setImageResource(R.drawable.ic_user_info_more);
                mTitleFl.setBackgroundColor(ContextCompat.getColor(UserInfoActivity.this, R.color.white));
                // 有用户信息才设置标题
                if (userInfo != null) {
                    mTitleTv.setText(userInfo.getNick());
                }
            }
        });
        // The copy icon puts the numeric id on the clipboard, see onCopyIdClick.
        backArrow.setOnClickListener(this::onBackClick);
        ivCopy.setOnClickListener(this::onCopyIdClick);
        // Other users get the like heart, loaded and parked on its last frame as a still image
        // until it is tapped.
        if (isSelf) {
            ivLike.setVisibility(View.GONE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
            // getFrames() - 1 is the index of the final frame.
            SvgaUtils.INSTANCE.playLikeAnim(ivLike, entity -> {
                ivLike.stepToFrame(entity.getFrames() - 1, false);
                return null;
            });
            likeView.addLikeImage(R.drawable.one_like);
        }
    }

    /**
     * Wires clicks to onClick for the avatar, like, room, chat, follow, counters and pet badge,
     * and the more icon to its own menu. The pet touch area uses a gesture detector so a single
     * tap and a double tap do different things.
     */
    private void bindListeners() {
        headWearImageView.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        toRoomBtn.setOnClickListener(this);
        ownRoomBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);

        llFollow.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llVisitors.setOnClickListener(this);
        llLike.setOnClickListener(this);
        petView.setOnClickListener(this);
        ivMore.setOnClickListener(this::onMoreClick);

        // onSingleTapConfirmed fires only once a second tap can no longer follow, so a double tap
        // caresses the pet without also opening the pet space.
        GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        Intent intent = new Intent(UserInfoActivity.this, PetSpaceActivity.class);
                        intent.putExtra("uid", userId);
                        startActivity(intent);

                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        caressPet();

                        return true;
                    }
                });

        // The detector's result is returned so the touch area consumes only the events it
        // recognises.
        petClickArea.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Builds "ID:" plus the app number, then copies only the part after the first colon. Example:
     * app number 12345 gives "ID:12345" and copies "12345".
     */
    private void onCopyIdClick(View v) {
        if (userInfo != null) {
            String idStr = "ID:" + userInfo.getAppNoStr();
            ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Labeid", idStr.substring(idStr.indexOf(":") + 1));
            cb.setPrimaryClip(clip);
            toast(getString(R.string.copy_to));
        }
    }

    private void onMoreClick(View v) {
        showMoreMenu();
    }

    /**
     * Paints every section from one UserInfo: avatar and headwear, nickname and id style, SVIP
     * decoration, tags, counters, bottom bar, honours, and the once-only car effect and floating
     * screen. It runs again on each refresh, so most branches set both the shown and hidden state.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;

        // The avatar takes its VIP frame from the same VIP info used for the name styling below.
        headWearImageView.setAvatarWithVip(userInfo.getAvatar(), userInfo.getVipInfo());
        try {
            // 动头像
            String headvvg = UrlUtils.encodeUrl(userInfo.getHeadwearVggUrl(), UrlUtils.DEFAULT_ENCODING);
            // An animated SVGA headwear URL wins; if it encodes to empty, the static headwear URL
            // is used. Errors from encoding or loading are caught and logged.
            if (TextUtils.isEmpty(headvvg)) {
                String headwearUrl = userInfo.getHeadwearUrl();
                headWearImageView.setHeadWear(headwearUrl);
            } else {
                headWearImageView.setSvgaHeadwear(headvvg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Users with VIP level above 0 get their name and id styled by VipResourceUtils; the else
        // branch styles them by hand.
        if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() > 0) {
            VipResourceUtils.applyVipNickStyleFull(
                    mUserNameTv,
                    userInfo.getVipInfo(),
                    true,
                    userInfo.getSvipLevel() > 0 ? R.color.color_white : R.color.color_222222,
                    userInfo.getNick(),
                    true
            );
            VipResourceUtils.applyVipTextStyle(
                    mUserIdTv,
                    userInfo.getPrettyNoLevel(),
                    userInfo.getVipInfo(),
                    false,
                    userInfo.getSvipLevel() > 0 ? R.color.color_white : R.color.color_666666,
                    userInfo.getAppNoStr()
            );

            ivVip.setImageResource(VipResourceUtils.getVipIconRes(userInfo.getVipInfo().getVipLevel()));
            ivVip.setVisibility(View.VISIBLE);
            ivVipTag.setImageResource(VipResourceUtils.getIconVipRes(userInfo.getVipInfo().getVipLevel()));
            ivVipTag.setVisibility(View.VISIBLE);
        } else {
            mUserNameTv.setText(userInfo.getNick());
            // Pretty-number levels 1 and 2 show an icon in place of the "ID:" prefix; any other
            // level shows the prefix.
            if (userInfo.getPrettyNoLevel() == 1) {
                mUserIdTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sid, 0, 0, 0);
                mUserIdTv.setText(userInfo.getAppNoStr() + "");
            } else if (userInfo.getPrettyNoLevel() == 2) {
                mUserIdTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ssid, 0, 0, 0);
                mUserIdTv.setText(userInfo.getAppNoStr() + "");
            } else {
                mUserIdTv.setText("ID:" + userInfo.getAppNoStr());
            }

            // SVIP without VIP still gets the gold three-colour gradient on name and id.
            if (userInfo.getSvipLevel() > 0) {
                int[] nickColors = {
                        Color.parseColor("#FBE5A2"),
                        Color.parseColor("#FCCC77"),
                        Color.parseColor("#C49566")
                };
                mUserNameTv.setColors(true, nickColors);
                mUserIdTv.setColors(true, nickColors);

            } else {
                mUserNameTv.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.color_222222));
                mUserIdTv.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.color_666666));
            }

            ivVip.setVisibility(View.GONE);
            ivVipTag.setVisibility(View.GONE);
        }

        // SVIP
        if (userInfo.getSvipLevel() > 0) {
            // Shade and tab images depend on the SVIP level; the small pet PAG loops and is filled
            // from the "%ld" URL template in the same way as the large one.
            shadeView.setBackgroundResource(SvipResourceMapper.getShadeRes(userInfo.getSvipLevel()));
            svipTag.setImageResource(SvipResourceMapper.getTabRes(userInfo.getSvipLevel()));
            svipTag.setVisibility(View.VISIBLE);
            petView.setRepeatCount(-1);
            // PAGUrl设置
            String svipPagUrl = InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetSmallPagUrl != null ? InitModel.get().svipResConfig.svipPetSmallPagUrl.replace("%ld", "" + userInfo.getSvipLevel()) : "";
            // Loads off the calling thread; playPetEffect skips a null file, so an empty URL shows
            // no pet effect.
            PAGFile.LoadAsync(svipPagUrl, pagFile -> playPetEffect(pagFile));
        } else {
            shadeView.setBackgroundResource(0);
            svipTag.setVisibility(View.GONE);
        }

        // Runs after the name styling so the header colours match the SVIP level chosen above.
        applyHeaderStyle(userInfo.getSvipLevel());

        // 性别标签、等级、大区、签名
        List<String> keys = new ArrayList<>();
        // The gender tag goes through the same helper as the level tag, keyed by name in a map.
        keys.add("gender");
        HashMap<String, Object> value = new HashMap<>();
        value.put("gender", userInfo.getGender());
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb = UserTagUtils.appendUserTags(this.iconText, sb, keys, value);
        this.iconText.setText(sb);

        // Country flag and short code are set only when region info exists; otherwise the previous
        // values stay.
        if (userInfo.getRegionInfoVO() != null) {
            ImageLoader.loadImageSized(userInfo.getRegionInfoVO().getImgFileUrl(), this.countryFlagView, 60, 60);
            this.countryText.setText("" + userInfo.getRegionInfoVO().getSimpleCode());
        }

        keys = new ArrayList<>();
        keys.add("level");
        value = new HashMap<>();
        // Two level images, experience then charm, are drawn at the dp_33 by dp_15 size.
        UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
        levelTagInfo.items = new ArrayList<>();
        levelTagInfo.items.add(userInfo.getExperLevelPic());
        levelTagInfo.items.add(userInfo.getCharmLevelPic());
        // 宽
        levelTagInfo.width = (int) getResources().getDimension(R.dimen.dp_33);
        // 高
        levelTagInfo.height = (int) getResources().getDimension(R.dimen.dp_15);
        value.put("level", levelTagInfo);
        sb = new SpannableStringBuilder();
        sb = UserTagUtils.appendUserTags(this.levelText, sb, keys, value);
        this.levelText.setText(sb);
        // The level line is hidden when the helper produced no text.
        this.levelText.setVisibility(StringUtils.isEmpty(this.levelText.getText()) ? View.GONE : View.VISIBLE);

        // The tag row lists an anchor tag first, for anchor types 1 and 2, followed by one tag per
        // identity id; an empty list hides the row.
        List<TagInfo> list = new ArrayList<>();
        if (userInfo.getAnchorType() == 1 || userInfo.getAnchorType() == 2) {
            TagInfo tagInfo = new TagInfo();
            tagInfo.setTagId(0);
            tagInfo.setLaborId(userInfo.getLaborId());
            tagInfo.setAnchorType(userInfo.getAnchorType());
            tagInfo.setLaborName(userInfo.getLaborName());
            list.add(tagInfo);
        }
        if (userInfo.getUserIdentity() != null && userInfo.getUserIdentity().size() > 0) {
            for (int i = 0; i < userInfo.getUserIdentity().size(); i++) {
                TagInfo tagInfo = new TagInfo();
                tagInfo.setTagId(userInfo.getUserIdentity().get(i));
                list.add(tagInfo);
            }
        }
        tagAdapter.setNewData(list);
        this.rvTagView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

        // Counters come from the cached ext info and show "0" while it is missing; visitor and
        // like counts go through FormatUtils.formatCount, while follow and fan counts are shown as
        // plain numbers.
        UserExtInfo extInfo = CoreDispatcher.getCore(IUserCore.class).getExtInfoCache(userInfo.getUid());
        followNumText.setText(extInfo != null ? "" + extInfo.getFollowNum() : "0");
        fansNumText.setText(extInfo != null ? "" + extInfo.getFansNum() : "0");
        tvVisitors.setText(extInfo != null ? FormatUtils.formatCount(extInfo.getVisitorNum()) : "0");
        tvLike.setText(extInfo != null ? FormatUtils.formatCount(extInfo.getLikeNum()) : "0");
        // An empty signature leaves whatever text descText already holds.
        if (!TextUtils.isEmpty(userInfo.getSignture())) {
            descText.setText(userInfo.getSignture());
        }

        // Red dots are shown only to the owner, from the cached new-fans, new-visitor and new-like
        // flags.
        if (isSelf) {
            llBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            toRoomBtn.setVisibility(View.GONE);
            fansRedDot.setVisibility(extInfo != null && extInfo.isNewFans() ? View.VISIBLE : View.GONE);
            visitorRedDot.setVisibility(extInfo != null && extInfo.isNewVisitor() ? View.VISIBLE : View.GONE);
            likeRedDot.setVisibility(extInfo != null && extInfo.isNewLike() ? View.VISIBLE : View.GONE);
        } else {
            // With partition switching on, a user in another top partition shows neither the room
            // button nor the bottom action bar. Otherwise the room button appears only when the
            // user is in a room.
            if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch() && CoreDispatcher.getCore(IUserCore.class).getTopPartitionId() != userInfo.getTopPartitionId()) {
                toRoomBtn.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
            } else {
                toRoomBtn.setVisibility(userInfo.getRoomUserinDTO() == null ? View.GONE : View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            }

            ivMore.setVisibility(View.VISIBLE);
        }

        // relationFragment.loadCp runs once per shown user, even though bindUserInfo repeats on
        // every refresh.
        if (relationFragment != null && relationNeedsInit) {
            relationNeedsInit = false;
            relationFragment.loadCp(userInfo);
        }

        // Each honour list is shown only when non-empty; an empty or null list hides its recycler.
        if (userInfo.getMedalList() != null && userInfo.getMedalList().size() > 0) {
            if (medalAdapter != null) {
                medalAdapter.setNewData(userInfo.getMedalList());
                medalRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            medalRecycler.setVisibility(View.GONE);
        }

        if (userInfo.getTitleList() != null && userInfo.getTitleList().size() > 0) {
            if (titleAdapter != null) {
                titleAdapter.setNewData(userInfo.getTitleList());
                titleRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            titleRecycler.setVisibility(View.GONE);
        }

        if (userInfo.getCertList() != null && userInfo.getCertList().size() > 0) {
            if (certAdapter != null) {
                certAdapter.setNewData(userInfo.getCertList());
                certRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            certRecycler.setVisibility(View.GONE);
        }

        // 无勋章/头衔/证书时隐藏容器
        if (medalRecycler.getVisibility() == View.GONE && titleRecycler.getVisibility() == View.GONE && certRecycler.getVisibility() == View.GONE) {
            // The honours container is hidden only when all three lists are hidden.
            honorshipLayout.setVisibility(View.GONE);
        } else {
            honorshipLayout.setVisibility(View.VISIBLE);
        }

        // 入场特效 调用 showEffectActivity
        if (!carEffectShown) {
            // The car effect plays at most once per activity instance, and only when the user
            // enabled it and has VIP level 4 or above.
            if (userInfo.isSpaceCarSwitch() && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() >= 4) {
                carEffectShown = true;

                try {
                    // URL choice: the encoded car URL marks the effect as PAG; if that is empty
                    // the float SVGA URL is used; a non-empty MP4 URL overrides both. Example:
                    // empty car URL, SVGA "a.svga", no MP4 plays "a.svga" with isMp4 and usePag
                    // both false.
                    boolean isMp4 = !TextUtils.isEmpty(userInfo.getCarMp4Url());
                    String finalUrl = UrlUtils.encodeUrl(userInfo.getCarUrl(), UrlUtils.DEFAULT_ENCODING);
                    boolean usePag = !TextUtils.isEmpty(finalUrl);
                    if (TextUtils.isEmpty(finalUrl)) {
                        finalUrl = userInfo.getCarFloatVggUrl();
                    }
                    if (isMp4) {
                        finalUrl = UrlUtils.encodeUrl(userInfo.getCarMp4Url(), UrlUtils.DEFAULT_ENCODING);
                    }
                    if (!TextUtils.isEmpty(finalUrl)) {
                        ShowEffectActivity.start(UserInfoActivity.this, finalUrl, isMp4, usePag, true, true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // 漂屏动画
        if (!floatingShown) {
            // The floating screen is built once. Resource type 2 plays an MP4 in AnimView, type 1
            // plays SVGA, and any other type rains the picture list when it is non-empty. Each
            // view fills mHomeContainerLayout and takes no clicks or focus.
            if (userInfo.getFloatingScreenItem() != null) {
                floatingShown = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (userInfo.getFloatingScreenItem().getResourceType() == 2) {
                    animFloating = new AnimView(this);
                    animFloating.setClickable(false);
                    animFloating.setFocusable(false);
                    animFloating.setLayoutParams(lp);
                    mHomeContainerLayout.addView(animFloating);
                    try {
                        String url = UrlUtils.encodeUrl(userInfo.getFloatingScreenItem().getMp4Url(), UrlUtils.DEFAULT_ENCODING);
                        playFloatingAnim(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (userInfo.getFloatingScreenItem().getResourceType() == 1) {
                    svgaFloating = new SVGAImageView(this);
                    svgaFloating.setClickable(false);
                    svgaFloating.setFocusable(false);
                    svgaFloating.setLayoutParams(lp);
                    mHomeContainerLayout.addView(svgaFloating);
                    try {
                        String url = UrlUtils.encodeUrl(userInfo.getFloatingScreenItem().getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                        playFloatingSvga(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (ListUtils.isNotEmpty(userInfo.getFloatingScreenItem().getPicUrlList())) {
                        rainView = new RainView(this);
                        rainView.setClickable(false);
                        rainView.setFocusable(false);
                        rainView.setLayoutParams(lp);
                        mHomeContainerLayout.addView(rainView);
                        startFloatingRain(userInfo.getFloatingScreenItem().getPicUrlList(), userInfo.getFloatingScreenItem().getPicEffect());
                    }
                }
            }
        }
    }

    /**
     * Builds the more menu: star mark, blacklist add or remove, and report. Labels depend on
     * relationType and the last blacklist check.
     */
    private void showMoreMenu() {
        List<ActionSheetItem> items = new ArrayList<>();

        // 星标
        String starMarkLabel = getString(relationType == 2 ? R.string.remove_star_mark : R.string.star_mark);
        ActionSheetItem starMarkItem = new ActionSheetItem(starMarkLabel, this::onStarMarkClick);
        // 这里图标可以根据 relationType 动态设置
        starMarkItem.iconRes = relationType == 2 ? R.drawable.ic_star_gold : R.drawable.ic_star_black;
        items.add(starMarkItem);

        // The label follows the blacklisted flag, which reflects the last answer of
        // checkBlacklist.
        String blackListCancelTips = getString(blacklisted ? R.string.del_black_list_title : R.string.add_black_list_title);
        ActionSheetItem blackListItem = new ActionSheetItem(blackListCancelTips, this::onBlacklistClick);
        ActionSheetItem reportItem = new ActionSheetItem(getString(R.string.report), this::onReportClick);

        items.add(blackListItem);
        items.add(reportItem);

        getDialog().showActionSheet(items, getString(R.string.cancel), true);
    }

    private void onReportClick() {
        // 举报
        getDialog().dismiss();
        showReportDialog();
    }

    /**
     * Chooses remove or add from the stored flag; the presenter replies through onRemoveBlacklist
     * or onAddBlacklist.
     */
    private void onBlacklistClick() {
        if (blacklisted) {
            getPresenter().removeBlacklistByUid(userId + "");
        } else {
            getPresenter().addBlackListByUid(userId + "", 1);
        }
    }

    /**
     * Star marking needs a logged-in VIP 6 or above; others see the rule dialog. The dialog is
     * opened with mark type 2 only when already starred, and offers the star option only when
     * currently followed.
     */
    private void onStarMarkClick() {
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        UserInfo cacheLoginUserInfo = userCore.getCacheLoginUserInfo();
        if (userInfo == null || cacheLoginUserInfo == null) {
            return;
        }

        if (cacheLoginUserInfo.getVipInfo() == null || cacheLoginUserInfo.getVipInfo().getVipLevel() < 6) {
            StarMarkRuleDialog.Companion.show(this, getString(R.string.vip6_and_above_can_follow));
            return;
        }

        StarMarkDialog.Companion.setMarkType(relationType != 2 ? 0 : 2);
        StarMarkDialog.Companion.setTargetUid(userInfo.getUid());
        StarMarkDialog.Companion.setShowStarOption(relationType == 1);
        StarMarkDialog.Companion.show(this);
    }

    /**
     * Sets a loaded composition on the small pet badge and plays it; a null file or a failure
     * leaves the badge as it was.
     */
    private void playPetEffect(PAGFile pagFile) {

        try {
            if (petView != null && pagFile != null) {
                petView.setComposition(pagFile);
                petView.play();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills the header banner with the user's photos, or with the avatar when there are none or
     * the request failed. Each banner item gets its list index as id.
     */
    private void loadUserPhotos(long uid) {
        IUserCore userCore1 = CoreDispatcher.getCore(IUserCore.class);
        userCore1.queryUserPhoto(uid, new RxNetClient.ResponseCallback<ServiceResult<List<UserPhoto>>>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult value) {
                if (photoBanner == null) {
                    return;
                }

                // On failure bannerInfos stays empty, so the avatar fallback below applies.
                List<BannerInfo> bannerInfos = new ArrayList<>();
                if (value.isSuccess()) {
                    for (int i = 0; i < ((List<UserPhoto>) value.getData()).size(); i++) {
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setBannerId(i);
                        bannerInfo.setBannerPic(((List<UserPhoto>) value.getData()).get(i).getPhotoUrl());

                        bannerInfos.add(bannerInfo);
                    }
                }

                // If the profile is also unknown, the banner gets an empty list.
                if (bannerInfos.isEmpty() && userInfo != null) {
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setBannerPic(userInfo.getAvatar());

                    bannerInfos.add(bannerInfo);
                }

                // Fixed 750 by 750 size passed to the banner adapter.
                int width = 750;
                int height = 750;
                photoBanner.setAdapter(new BannerPhotoAdapter(UserInfoActivity.this, bannerInfos, width, height))
                        .addBannerLifecycleObserver(UserInfoActivity.this).setIndicator(circleIndicator, false);
            }
        });
    }

    /**
     * Starts the refresh calls for the shown user: blacklist state, room, photos and, for other
     * users, the follow or star relation.
     */
    private void loadUserData(long uid) {
        checkBlacklist();
        loadRoomInfo();
        loadUserPhotos(uid);
        if (!isSelf) {
            IPraiseCore iPraiseCore = CoreDispatcher.getCore(IPraiseCore.class);
            iPraiseCore.checkStarLike(uid, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception error) {
                    error.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject json) {
                    // code=200：成功，data：0:未关注  1:已关注  2:已星标
                    if (json.readInt("code") == 200) {
                        Object data = json.readValue("data");
                        if (data instanceof Integer) {
                            relationType = (Integer) data;
                        }

                        // Values other than 0, 1 or 2 leave the follow button unchanged.
                        if (relationType == 2) {
                            // 已星标用户，显示星标按钮
                            updateFollowButton(true);
                        } else if (relationType == 0) {
                            updateFollowButton(false);
                        } else if (relationType == 1) {
                            updateFollowButton(true);
                        }
                    } else {
                        toast(json.readString("message"));
                    }
                }
            });
        }
    }

    /**
     * The presenter answers through onCheckBlacklist or onCheckBlacklistFailed.
     */
    private void checkBlacklist() {
        getPresenter().checkBlackListByUid(String.valueOf(userId));
    }

    /**
     * Asks the server for the room the user is in; errors are ignored and roomInfo keeps its
     * value.
     */
    private void loadRoomInfo() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(userId));
        RxNetClient.getInstance().post(UriProvider.getUserRoomInfo(), params,
                new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onResponse(ServiceResult value) {
                        if (value != null && value.isSuccess()) {
                            RoomInfo roomInfo = (RoomInfo) value.getData();
                            updateRoomInfo(roomInfo);
                        }
                    }

                    @Override
                    public void onError(Exception error) {

                    }
                });
    }

    /**
     * A new room is stored when none is held or when it has the same room id as the held one; a
     * different room while one is held is ignored. onNewIntent clears roomInfo so the next user's
     * room is accepted.
     */
    private void updateRoomInfo(RoomInfo roomInfo) {
        if (roomInfo != null && (this.roomInfo == null || this.roomInfo.getRoomId() == roomInfo.getRoomId())) {
            this.roomInfo = roomInfo;
        } else if (this.roomInfo == null) {
            this.roomInfo = roomInfo;
        }
    }

    /**
     * The picker opens only from the permission callback, so it never starts without the media
     * permissions.
     */
    private void checkPhotoPermission(boolean isCamera) {
        requestMediaPermission(() -> openPhotoPicker(isCamera));
    }

    /**
     * API 33 (TIRAMISU) and above ask for the media-specific read permissions; older levels ask
     * for external storage. Both sets add microphone and camera.
     */
    private void requestMediaPermission(PermissionActivity.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(callback, R.string.ask_again, permission.READ_MEDIA_AUDIO, permission.READ_MEDIA_IMAGES, permission.RECORD_AUDIO, permission.CAMERA);
        } else {
            requestPermissionsWithCallback(callback, R.string.ask_again, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.RECORD_AUDIO, permission.CAMERA);
        }
    }

    /**
     * Camera and gallery both feed uploadPhotos; the two callbacks differ only in name.
     */
    private void openPhotoPicker(boolean isCamera) {
        if (isCamera) {
            PhotosSelectManager.INSTANCE.openCamera(this, true, -1f, -1f, false,
                    (imageUrlList, imageOriUrlList) -> onPhotoSelectedTake(imageUrlList, imageOriUrlList));
        } else {
            PhotosSelectManager.INSTANCE.openGallery(this, true, 1, false, true
                    , -1f, -1f, false, new ArrayList<>(),
                    (imageUrlList, imageOriUrlList) -> onPhotoSelectedAlbum(imageUrlList, imageOriUrlList));
        }
    }

    /**
     * Returns null to satisfy the Kotlin Unit-returning callback type.
     */
    private Unit onPhotoSelectedTake(List<PhotoBean> imageUrlList, List imageOriUrlList) {
        uploadPhotos(imageUrlList);
        return null;
    }

    private Unit onPhotoSelectedAlbum(List<PhotoBean> imageUrlList, List imageOriUrlList) {
        uploadPhotos(imageUrlList);
        return null;
    }

    /**
     * Only the first selected photo is uploaded, and nothing happens for an empty selection; a
     * loading dialog is shown while the upload runs.
     */
    private void uploadPhotos(List<PhotoBean> photos) {
        if (!photos.isEmpty()) {
            PhotoBean photo = photos.get(0);
            java.io.File file = photo.getFile();
            getDialog().showLoading(this, getString(R.string.waiting_text));
            IFileCore iFileCore = CoreDispatcher.getCore(IFileCore.class);
            iFileCore.uploadPhoto(null, file, 3);
        }
    }

    private void openChat() {
        PrivateChatLauncher.startPrivateChatByUid(this, userId);
    }

    /**
     * Shows the removal toast for friend event code 2; code 1 is handled by addBlackListSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveBlackListSuccess(IMFriendEvent imFriendEvent) {
        if (imFriendEvent.getEvent() == 2) {
            toast(getString(R.string.remove_blacklist_success));
        }
    }

    /**
     * After removal the state is read again so the more menu shows the add label.
     */
    @Override
    public void onRemoveBlacklist() {
        checkBlacklist(); // 刷新黑名单状态
    }

    @Override
    public void onRemoveBlacklistFailed(String error) {
        toast(error);
    }

    /**
     * After a photo delete request the dialog is closed and the banner reloaded from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestDeletePhoto(UserEvent userEvent) {
        if (userEvent.getEvent() == UserEvent.EVENT_REQUEST_DELETE_PHOTO) {
            getDialog().dismiss();
            loadUserPhotos(userId);
        }
    }

    /**
     * Both user-info handlers accept a payload only for the shown uid, so updates about other
     * users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent userEvent) {
        if (userEvent.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO
                && userEvent.getUserInfo() != null && userEvent.getUserInfo().getUid() == userId) {
            userInfo = userEvent.getUserInfo();
            bindUserInfo(userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE
                && event.getUserInfo() != null
                && event.getUserInfo().getUid() == userId) {
            userInfo = event.getUserInfo();
            bindUserInfo(userInfo);
        }
    }

    /**
     * Sets the button's selected state, which the follow click reads, and its look. A star mark
     * (relationType 2) overrides the follow style whatever isFollowed is.
     */
    private void updateFollowButton(boolean isFollowed) {
        followBtn.setSelected(isFollowed);
        String text;

        if (relationType == 2) {
            // 已星标用户，显示星标按钮
            text = getString(R.string.star_mark);
            followBtn.setBackgroundResource(R.drawable.bg_btn_star_mark);
            followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_star_white, 0, 0, 0);
            followBtn.setAlpha(1.0f);
        } else {
            // 普通关注/取消关注逻辑
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn);
            if (isFollowed) {
                text = getString(R.string.followed);
                followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_is_followed, 0, 0, 0);
                followBtn.setAlpha(0.5f);
            } else {
                followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
                followBtn.setAlpha(1.0f);
                text = getString(R.string.follow);
            }
        }

        // Labels longer than 9 characters are cut. Example: a 12-character label keeps its first 9
        // characters plus "...", 12 characters in all.
        String limitText = text.length() > 9 ? text.substring(0, 9) + "..." : text;
        followBtn.setText(limitText);
    }

    /**
     * A follow or star for this user sets relationType to the event's like type and marks the
     * button followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent praiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE && praiseEvent.getUid() == userId) {
            getDialog().dismiss();
            relationType = praiseEvent.getLikeType();
            updateFollowButton(true);
            if (resumed) {
                toast(getString(R.string.fan_success));
            }
        }
    }

    /**
     * Failure event for praise; it closes the loading dialog and shows the server message, without
     * checking the uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseFaith(PraiseEvent praiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE_FAITH) {
            getDialog().dismiss();
            toast(praiseEvent.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored before reading extras, so getIntent() returns the new user id.
        // Views are not rebuilt; the data is rebound and the pages are made again for this user.
        setIntent(intent);
        super.onNewIntent(intent);
        userId = getIntent().getLongExtra("KEY_USER_ID", 0);
        isSelf = userId == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        userInfo = userCore.getCacheUserInfoByUid(userId, true, true);
        // Resets the per-user state so the new user's relation, cp data and room are loaded fresh.
        relationNeedsInit = true;
        roomInfo = null;
        // New fragments are created for the new user; set() keeps the list at three entries, as
        // the pager expects.
        relationFragment = RelationFragment.newInstance(userId);
        galleryFragment = GalleryFragment.newInstance(userId);
        fragments.set(0, relationFragment);
        fragments.set(1, galleryFragment);
        fragments.set(2, AlbumFragment.newInstance(userId));
        // Moving the id base past the current ids makes containsItem reject the old pages.
        // Example: base 0 with three pages becomes 3, and ids 0 to 2 are dropped.
        pageIdBase += fragments.size();
        // The adapter then removes fragments whose ids are no longer contained and asks
        // createFragment for the new ones.
        pagerAdapter.notifyDataSetChanged();

        // Same painting and refresh order as in onCreate, with the views reused.
        bindUserInfo(userInfo); // 立即显示已有信息
        loadUserData(userId);   // 异步刷新
        loadPetInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPetEvent(PetEvent event) {
        // 更新皮泡泡动画
        if (event.getEvent() == PetEvent.EVENT_REQUEST_PET_INFO) {
            loadPetInfo();
        }
    }

    /**
     * Fetches the pet, stores its id and animation URLs for caressPet and the PAG end listener,
     * then shows the loop or hides the card.
     */
    private void loadPetInfo() {
        PetModel.getInstance().getUserPetInfo(userId, new RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult result) {
                // A failed or empty answer, or a missing petPag view, leaves the pet card as it
                // was.
                if (result == null || !result.isSuccess() || result.getData() == null || petPag == null) {
                    return;
                }
                petId = ((PetInfo) result.getData()).getUserPetId();
                petPagUrl = ((PetInfo) result.getData()).getPetPagUrl();
                hungerPagUrl = ((PetInfo) result.getData()).getHungerPagUrl();
                petCaressPagUrl = ((PetInfo) result.getData()).getPetCaressPagUrl();
                hungerFlag = ((PetInfo) result.getData()).isHungerFlag();
                // A hidden card hides the whole pet area and stops the loop.
                if (((PetInfo) result.getData()).isCardHideStatus()) {
                    flPet.setVisibility(View.GONE);
                    petPag.stop();
                } else {
                    flPet.setVisibility(View.VISIBLE);
                    petPag.setRepeatCount(-1);
                    // Hunger state picks the hunger loop over the normal loop; the same choice is
                    // made after a caress ends.
                    String url = hungerFlag ? hungerPagUrl : petPagUrl;
                    PAGFile.LoadAsync(url, pagFile -> {
                        try {
                            if (petPag != null && pagFile != null) {
                                petPag.setComposition(pagFile);
                                petPag.play();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    /**
     * Pet state set by loadPetInfo. A petId of 0 blocks caressPet, and the URLs pick which
     * animation petPag loads.
     */
    private long petId;
    private String petCaressPagUrl;
    private String hungerPagUrl;
    private String petPagUrl;
    /**
     * Blocks repeat caresses while one is pending or playing. It is cleared in caressPet and set
     * back by the PAG end listener or by any failure path.
     */
    private boolean canCaress = true;
    private boolean hungerFlag = false;

    /**
     * Sends a caress only when allowed and a pet is known. On success the caress animation plays
     * once, and the end listener then restores the idle loop and canCaress.
     */
    private void caressPet() {
        if (canCaress && petId > 0L) {
            canCaress = false;
            PetModel.getInstance().caressPet(petId, 0, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception error) {
                    error.printStackTrace();
                    canCaress = true;
                }

                @Override
                public void onResponse(SafeJsonObject json) {
                    // A non-200 code re-enables caressing and shows the server message.
                    if (json.readInt("code") == 200) {
                        if (!TextUtils.isEmpty(petCaressPagUrl)) {
                            PAGFile.LoadAsync(petCaressPagUrl, pagFile -> {
                                try {
                                    if (petPag != null && pagFile != null) {
                                        petPag.setComposition(pagFile);
                                        // A repeat count of 1 lets the animation end, which
                                        // triggers the listener set in bindViews.
                                        petPag.setRepeatCount(1);
                                        petPag.play();
                                    } else {
                                        canCaress = true;
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            });
                        } else {
                            canCaress = true;
                        }
                    } else {
                        canCaress = true;
                        SingleToast.showLong(json.readString("message"));
                    }
                }
            });
        }
    }

    /**
     * The sound manager is set up before playback and released in releaseResources.
     */
    private void playFloatingSvga(String pagUrl) {
        SVGASoundManager.INSTANCE.init();
        SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaFloating, pagUrl, false, null, null, true);
    }

    /**
     * The loop count is set to Integer.MAX_VALUE and CENTER_CROP scaling is used before the URL is
     * played.
     */
    private void playFloatingAnim(String anim) {
        animFloating.setLoop(Integer.MAX_VALUE);
        animFloating.setScaleType(ScaleType.CENTER_CROP);
        AnimPlayHelper.playUrl(this, animFloating, anim);
    }

    /**
     * Sets up RainView motion and loads each image with Glide through the app context, adding each
     * one to the rain as it arrives. The per-image cap is 20 divided by the image count in
     * integers, e.g. 3 images give 6 each.
     */
    private void startFloatingRain(List<String> imgUrlList, int picEffect) {
        //设置屏幕左右晃动
        rainView.setWind(5);
        //不设置则不打开风向
        rainView.setRandomWind(true);
        //开启旋转
        rainView.setRotate(true);
        //开启自动旋转
        rainView.setAutoRotate(picEffect != 1);
        //开启重力变化
        rainView.o(true, 0.6f, 1f);
        //初次开启随机速度，结合绝对值使用
        rainView.setRandomSpeed(true);
        //每种图片的最大数量
        rainView.setMaxNum(20 / imgUrlList.size());
        //循环遍历，以便加载不同样式的drawable
        for (int i = 0; i < imgUrlList.size(); i++) {
            // Images load independently, so they join the rain in the order they finish, not list
            // order.
            GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asDrawable()
                    .load(imgUrlList.get(i))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Width is fixed at 80 dp and height keeps the aspect ratio. Example:
                            // a 200 by 300 image at 240 px width gets 360 px height.
                            float itemWidth = DisplayUtils.dpToPx(80);
                            // 根据目标宽度计算高度，保持宽高比
                            float itemHeight = resource.getIntrinsicHeight() * itemWidth / resource.getIntrinsicWidth();

                            // The RainView is changed through runOnUiThread whatever thread the
                            // listener runs on, and only if it still exists, since
                            // releaseResources sets it to null.
                            runOnUiThread(() -> {
                                if (rainView != null) {
                                    rainView.setItemWidth((int) itemWidth);
                                    rainView.setItemHeight(Math.round(itemHeight));
                                    rainView.n(resource, true);
                                }
                            });
                            // Returning true tells Glide the listener handled the resource.
                            return true;
                        }
                    })
                    .submit();
        }
    }

    /**
     * Restarts what onPause stopped: avatar and headwear, name and id gradients, the rain and the
     * SVGA floating screen. The MP4 floating view is not touched here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog left open, e.g. a loading dialog from an action that opened another
        // page.
        getDialog().dismiss();
        resumed = true;
        headWearImageView.reloadAvatarAndSvga();
        mUserNameTv.resumeAnimation();
        mUserIdTv.resumeAnimation();

        if (rainView != null && userInfo != null && userInfo.getFloatingScreenItem() != null) {
            rainView.setVisibility(View.VISIBLE);
            startFloatingRain(userInfo.getFloatingScreenItem().getPicUrlList(), userInfo.getFloatingScreenItem().getPicEffect());
        }
        if (svgaFloating != null) {
            svgaFloating.setVisibility(View.VISIBLE);
            svgaFloating.startAnimation();
        }
    }

    /**
     * Pauses the animations restarted in onResume. When the activity is finishing, resources are
     * released here so playback stops before onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        headWearImageView.refreshAvatar();
        mUserNameTv.pauseAnimation();
        mUserIdTv.pauseAnimation();

        if (rainView != null) {
            rainView.l();
            rainView.setVisibility(View.GONE);
        }

        if (svgaFloating != null) {
            svgaFloating.stopAnimation();
            svgaFloating.setVisibility(View.GONE);
        }

        if (this.isFinishing()) {
            releaseResources();
        }

    }

    /**
     * releaseResources is guarded by destroyed, so calling it here after onPause already released
     * it does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Dismisses dialogs, clears the pager's saved fragment states by reflection and drops the
     * adapter, stops and drops the floating views, empties the page list and stops the pet and
     * SVIP PAG views.
     */
    private void releaseResources() {
        if (destroyed) {
            return;
        }
        getDialog().dismiss();
        try {
            Field savedStatesField = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
            savedStatesField.setAccessible(true);
            LongSparseArray<Fragment.SavedState> mSavedStates = (LongSparseArray<Fragment.SavedState>) savedStatesField.get(pagerAdapter);
            mSavedStates.clear();
            pagerAdapter = null;
        } catch (Exception e) {
            LogUtil2.error("UserInfoActivity", "doDestroy error: " + e.getMessage());
        }

        if (animFloating != null) {
            animFloating.stopPlay();
            animFloating = null;
        }

        if (svgaFloating != null) {
            SVGASoundManager.INSTANCE.release();
            svgaFloating.stopAnimation(true);
            svgaFloating = null;
        }

        if (rainView != null) {
            rainView.l();
            rainView = null;
        }
        // After this the pager adapter, if still reachable, reports no pages.
        fragments.clear();

        if (this.petPag != null && this.petPag.isPlaying()) {
            this.petPag.stop();
        }
        if (this.svipEffectView != null && this.svipEffectView.isPlaying()) {
            this.svipEffectView.stop();
        }

        // Set last, so any earlier step that throws outside its try leaves the method free to run
        // again.
        destroyed = true;
    }

}
