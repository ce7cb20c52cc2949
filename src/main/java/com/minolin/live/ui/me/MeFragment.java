/*
 * Builds the user's own profile page: a list with one user-header row and a few menu rows, plus
 * fixed entry rows, VIP/SVIP entrances and a themed top background. Showing the page (onResume, or
 * onHiddenChanged with hidden=false) re-requests the user detail, room-reward flag and family
 * info, while EventBus subscribers feed user info into updateUserInfo, which fills every
 * user-dependent view. Hiding or pausing the page pauses or stops the PAG animations and sets the
 * adapter's animating flag; isHiddenState keeps updateUserInfo from starting new animations while
 * hidden. The exchange-code flow runs from the dialog through the presenter's exchangeCode to
 * onExchangeResult, which shows the result dialog.
 */
package com.minolin.live.ui.me;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.util.DisplayUtils;
import app.urls.WebUrls;
import app.callbacks.AuthCallbacks;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.ExchangeResult;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.initial.InitModel;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.MeInfo;
import com.minolin.core.user.bean.UserExtInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.me.adapter.MeAdapter;
import com.minolin.live.ui.me.exchange.fragment.ExchangeCodeFragment;
import com.minolin.live.ui.me.exchange.fragment.ExchangeCodeResultFragment;
import com.minolin.live.ui.me.setting.activity.AboutActivity;
import com.minolin.live.ui.me.setting.activity.CustomerServiceActivity;
import com.minolin.live.ui.me.setting.activity.LanguageSelectActivity;
import com.minolin.live.ui.me.user.activity.LikeListActivity;
import com.minolin.live.ui.me.user.activity.MallActivity;
import com.minolin.live.ui.me.user.activity.NewBadgeActivity;
import com.minolin.live.ui.me.user.activity.RelationShipActivity;
import com.minolin.live.ui.me.user.activity.SVipActivity;
import com.minolin.live.ui.me.user.activity.VisitorListActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.SvipResourceMapper;
import com.minolin.live.utils.UserNavigator;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * MePresenter is bound through this annotation; getMvpPresenter() returns it, and the exchange
 * outcome comes back through onExchangeResult.
 */
@RequiresPresenter(MePresenter.class)
public class MeFragment extends BaseMvpFragment<AuthCallbacks, MePresenter>
    implements AuthCallbacks, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Looked up from the root in initViews; refreshRoomRewardVisibility shows or hides it along
     * with its line0 divider.
     */
    private View roomRewardView;
    /**
     * Created lazily by showBgPag only when a theme supplies a PAG background, so it stays null
     * otherwise and every use checks for null first.
     */
    private PAGView bgPagView;
    @BindView(R.id.rvMe)
    RecyclerView rvMe;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.bgSvipEntrance)
    PAGView bgSvipEntrance;
    @BindView(R.id.view_bg)
    View viewBg;
    private MeAdapter meAdapter;
    @BindView(R.id.iv_avatar)
    HeadWearImageView ivAvatar;
    @BindView(R.id.ivVipBadge)
    PAGView ivVipBadge;
    /**
     * The same list instance the adapter wraps; initViews always adds the header item first, so
     * updateUserInfo can cast element 0 and redraw the header with notifyDataSetChanged.
     */
    private final List meInfoList = new ArrayList<>();
    /**
     * Time of the last applied updateUserInfo call, used for the 500 ms throttle; starting at 0
     * lets the first call through.
     */
    private long lastUserInfoUpdateTime = 0;

    @BindView(R.id.familyEntrance)
    com.minolin.live.ui.me.user.view.FamilyEntranceView familyEntrance;

    @BindView(R.id.ivVipLevel)
    ImageView ivVipLevel;

    @BindView(R.id.tvVipEntrance)
    TextView tvVipEntrance;

    @BindView(R.id.vip_entrance)
    View vipEntrance;

    @BindView(R.id.svip_entrance_pag)
    PAGView svipEntrancePag;

    @BindView(R.id.svip_entrance)
    View svipEntrance;

    /**
     * Last SVIP level seen by updateUserInfo, passed to SVipActivity when the animated entrance is
     * tapped.
     */
    private int svipLevel = 0;

    /**
     * True when the app language equals Constants.LANG_AR; updateUserInfo then mirrors the SVIP
     * entrance background with scaleX -1.
     */
    private boolean rtlLayout = false;
    /**
     * Kept after first use so later taps reuse one dialog instead of adding a second one with the
     * same tag.
     */
    private ExchangeCodeFragment exchangeCodeFragment;
    ExchangeCodeResultFragment exchangeCodeResultFragment;
    /**
     * Set by onHiddenChanged. While true, updateUserInfo still changes visibility and text but
     * neither sets PAG paths nor starts playback.
     */
    private boolean isHiddenState = false;

    /**
     * Creates the animated background on first use and inserts it into the root, then shows and
     * plays it. It returns early when the fragment has no context, and skips creation if rootView
     * is null.
     */
    private void showBgPag(PAGFile pagFile){
        if (getContext() == null){
            return;
        }
        if (rootView != null && bgPagView == null) {
            bgPagView = new PAGView(getContext());
            bgPagView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dimenResToPx(R.dimen.dp_246)));
            // The same repeat count and scale mode are used for every PAG view on this page.
            bgPagView.setRepeatCount(-1);
            bgPagView.setScaleMode(3);
            ((ViewGroup) rootView).addView(bgPagView, 1);
        }
        if (bgPagView!=null){
            // A null file keeps any earlier composition, but the view is still shown and played.
            if (pagFile!=null){
                bgPagView.setComposition(pagFile);
            }
            bgPagView.setVisibility(View.VISIBLE);
            bgPagView.play();
            // Removes the static Glide background so it does not show alongside the animation;
            // applyBackground in onUpdateTheme does the reverse.
            viewBg.setBackgroundResource(0);
        }
    }

    /**
     * View.post runs showBgPag on the UI thread no matter which thread the PAG load callback uses.
     * Nothing happens if viewBg is not bound.
     */
    private void showBgPagLater(PAGFile pagFile){
        if (null!=viewBg){
            viewBg.post(()->showBgPag(pagFile));
        }
    }

    /**
     * The loading indicator stays up until the presenter answers; the result reaches
     * onExchangeResult.
     */
    private void submitExchangeCode(String code){
        showLoading();
        getMvpPresenter().exchangeCode(code);
    }

    /**
     * Asks the user core whether the room-reward entry should show, passing an empty string. Only
     * a successful response whose data is a Boolean changes anything. Errors, failures and other
     * data types leave the entry and its divider as they were.
     */
    private void refreshRoomRewardVisibility() {
        CoreDispatcher.getCore(IUserCore.class).queryRoomReward("", new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess() && (response.getData() instanceof Boolean)) {
                    boolean isShow = (boolean) response.getData();
                    if (isShow) {
                        roomRewardView.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.line0).setVisibility(View.VISIBLE);
                    } else {
                        roomRewardView.setVisibility(View.GONE);
                        rootView.findViewById(R.id.line0).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * From API 33 (TIRAMISU) the granular media permissions are requested; older versions ask for
     * storage access. Audio recording is requested on both branches.
     */
    private void requestMediaPermissions(PermissionActivity.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(callback, R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.RECORD_AUDIO);
        } else {
            requestPermissionsWithCallback(callback, R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Makes the dialog once and shows it only if it is not already showing. The listener is
     * reattached on every call, so a submitted code always reaches submitExchangeCode.
     */
    private void showExchangeCodeDialog() {
        if (null == exchangeCodeFragment) {
            exchangeCodeFragment = ExchangeCodeFragment.newInstance();
        }

        if (!exchangeCodeFragment.getShown()) {
            exchangeCodeFragment.showSafely(getChildFragmentManager(), exchangeCodeFragment.getClass().getSimpleName());
        }
        exchangeCodeFragment.setListener(code -> submitExchangeCode(code));
    }

    /**
     * A reused dialog gets a fresh argument Bundle holding the result under "data". If it is
     * already showing, it is not shown again, though its arguments are replaced.
     */
    private void showExchangeResult(ExchangeResult result) {

        if (null == exchangeCodeResultFragment) {
            exchangeCodeResultFragment = ExchangeCodeResultFragment.newInstance(result);
        } else {
            Bundle args = new Bundle();
            args.putParcelable("data", result);
            exchangeCodeResultFragment.setArguments(args);
        }

        if (!exchangeCodeResultFragment.getShown()) {
            exchangeCodeResultFragment.showSafely(getChildFragmentManager(), exchangeCodeResultFragment.getClass().getSimpleName());
        }
    }

    // Only the user header item (type 0) handles child clicks
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come only from adapter rows, so the item is looked up by the adapter
        // position.
        MeInfo meInfo = (MeInfo) adapter.getData().get(position);
        if (meInfo.getItemType() != 0) {
            return;
        }
        UserInfo userInfo = meInfo.getUserInfo();
        // The extended info comes from the user core cache and may be null. The follow and fans
        // cases then do nothing, while visitors and likes still open their lists.
        UserExtInfo extInfo = null;
        if (userInfo != null) {
            extInfo = CoreDispatcher.getCore(IUserCore.class).getExtInfoCache(userInfo.getUid());
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (userInfo != null) {
                    UserNavigator.openUserPage(getContext(), userInfo.getUid());
                }
                break;
            case R.id.iv_copy:
                if (userInfo != null) {
                    // Builds "ID:" plus the app number, then copies only the part after the first
                    // colon. For example, "ID:12345" puts "12345" on the clipboard under the label
                    // "Labeid".
                    String idText = "ID:" + userInfo.getAppNoStr();
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Labeid", idText.substring(idText.indexOf(":") + 1)));
                    toast(getString(R.string.copy_to));
                }
                break;
            case R.id.iv_edit:
                if (userInfo != null) {
                    UserNavigator.openEditUserInfo(getContext(), userInfo.getUid());
                }
                break;
            case R.id.tv_1:
            case R.id.tv_attentions:
                if (extInfo != null) {
                    // Tab 0 opens the follow list and tab 1 the fans list; both pass the cached
                    // new-fans and new-friend flags.
                    RelationShipActivity.start(getContext(), 0, extInfo.isNewFans(), extInfo.isNewFriend());
                }
                break;
            case R.id.tv_2:
            case R.id.tv_fans:
                if (extInfo != null) {
                    try {
                        // Clears the new-fans marker and redraws the list before opening. Because
                        // the flag is cleared first, the activity receives false for new fans.
                        extInfo.setNewFans(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    meAdapter.notifyDataSetChanged();
                    RelationShipActivity.start(getContext(), 1, extInfo.isNewFans(), extInfo.isNewFriend());
                }
                break;
            case R.id.tv_3:
            case R.id.tv_visitors:
                if (extInfo != null) {
                    try {
                        extInfo.setNewVisitor(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    meAdapter.notifyDataSetChanged();
                }
                // The visitor list opens even when no extended info is cached; only the marker
                // reset depends on it.
                VisitorListActivity.start(getContext());
                break;
            case R.id.tv_4:
            case R.id.tv_like:
                if (extInfo != null) {
                    try {
                        extInfo.setNewLike(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    meAdapter.notifyDataSetChanged();
                }
                LikeListActivity.start(getContext());
                break;
            case R.id.tv_home:
                if (userInfo != null) {
                    // The live room opens from the permission callback, so it opens only once the
                    // media permission request calls back.
                    requestMediaPermissions(() -> CoreDispatcher.getCore(IRoomCore.class).openLiveRoom());
                }
                break;
            case R.id.tv_level:
                CommonWebViewActivity.startWithTitleType(getContext(), 3, WebUrls.LEVELS);
                break;
            case R.id.tv_mission:
                CommonWebViewActivity.start(getContext(), WebUrls.TASK_CENTER);
                break;
            case R.id.tv_qianbao:
                startActivity(new Intent(getContext(), MyWalleOriginActivity.class));
                break;
            case R.id.tv_shop:
                MallActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // Checked once here, so a later language change is not reflected until the view is
        // rebuilt.
        rtlLayout = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        rvMe.setLayoutManager(new LinearLayoutManager(getContext()));
        // Header row with type 0 and no user yet; updateUserInfo fills it in later.
        meInfoList.add(new MeInfo(0, -1, null));
        // The menu rows onItemClick serves that the page has no other entry for.
        meInfoList.add(new MeInfo(1, -1, getString(R.string.rank)));
        meInfoList.add(new MeInfo(13, -1, getString(R.string.my_medal)));
        meInfoList.add(new MeInfo(6, -1, getString(R.string.real_name_auth)));
        meInfoList.add(new MeInfo(10, -1, getString(R.string.exchange_code)));
        meInfoList.add(new MeInfo(11, -1, getString(R.string.customer_service)));
        meAdapter = new MeAdapter(meInfoList);
        rvMe.setAdapter(meAdapter);
        // The fixed rows outside the list all share this fragment's onClick.
        roomRewardView = rootView.findViewById(R.id.ll_room_reward);
        roomRewardView.setOnClickListener(this);
        rootView.findViewById(R.id.ll_agency).setOnClickListener(this);
        rootView.findViewById(R.id.ll_badge).setOnClickListener(this);
        rootView.findViewById(R.id.ll_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_switch_lang).setOnClickListener(this);
        svipEntrance.setOnClickListener(this);
        svipEntrancePag.setOnClickListener(this);
        vipEntrance.setOnClickListener(this);
        // Applies the current theme right away instead of waiting for a theme event.
        onUpdateTheme(new HomeEvent(HomeEvent.EVENT_UPDATE_THEME));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_main;
    }


    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onNotice(String msg) {
        toast(msg);
    }

    @Override
    public void initListeners() {
        // Row taps go to onItemClick and taps on child views to onItemChildClick; only header rows
        // react to the latter.
        meAdapter.setOnItemClickListener(this);
        meAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        // Both callbacks only call super, so scrolling has no page-specific effect.
        rvMe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent pt) {
        // A cancelled praise re-requests the current user's detail so the header counts can
        // refresh when the user info comes back.
        if (pt.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE) {
            CoreDispatcher.getCore(IUserCore.class).requestUserInfoDetail(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the fixed rows and the VIP/SVIP entrances registered in initViews; rows inside
        // the list go through onItemClick.
        switch (view.getId()) {
            case R.id.ll_agency:
                CommonWebViewActivity.startWithTitleType(getContext(), 3, WebUrls.GUILD);
                break;
            case R.id.ll_badge:
                Intent intentBadge = new Intent(getContext(), NewBadgeActivity.class);
                intentBadge.putExtra("userId", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                startActivity(intentBadge);
                break;
            case R.id.ll_feedback:
                // The static flag is set before the web page starts, and the same pair of calls is
                // repeated for the feedback menu row.
                CommonWebViewActivity.statusBarBlack = true;
                CommonWebViewActivity.start(getContext(), WebUrls.FEEDBACK);
                break;
            case R.id.ll_room_reward:
                CommonWebViewActivity.startWithTitleType(getContext(), 3, WebUrls.ROOM_REWARD);
                break;
            case R.id.ll_setting:
                UserNavigator.openSettings(context);
                break;
            case R.id.ll_switch_lang:
                LanguageSelectActivity.start(getContext());
                break;
            case R.id.vip_entrance:
                UserNavigator.openVip(context);
                break;
            // The plain entrance shows only when the user has no SVIP level, so it always passes
            // 0.
            case R.id.svip_entrance:{
                Intent intent = new Intent(getContext(), SVipActivity.class);
                intent.putExtra("svipLevel", 0);
                startActivity(intent);
            }
            break;
            case R.id.svip_entrance_pag:{
                Intent intent = new Intent(getContext(), SVipActivity.class);
                // The animated entrance passes the level stored by the last updateUserInfo call.
                intent.putExtra("svipLevel", svipLevel);
                startActivity(intent);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent userEvent) {
        // This event applies its info without the uid check that onRequestUserInfo makes;
        // updateUserInfo still ignores null info.
        if (userEvent.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            updateUserInfo(userEvent.getUserInfo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves a per-user flag under a key made from the current uid, e.g. uid 1001 gives
        // "GuideMeBubble_1001".
        SpUtils.putSpValue(getContext(), "GuideMeBubble_" + CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            isHiddenState = false;

            // The animating flag is cleared only if hiding or pausing set it, and the list is
            // rebound so its rows see the change.
            if (meAdapter != null && meAdapter.animating) {
                meAdapter.animating = false;
                meAdapter.notifyDataSetChanged();
            }

            CoreDispatcher.getCore(IUserCore.class).requestUserInfoDetail(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()); //重新查询更新用户信息
            GooglePayManager.getInstance().queryPurchases();

            refreshRoomRewardVisibility();
            onUpdateTheme(new HomeEvent(HomeEvent.EVENT_UPDATE_THEME));

            if (familyEntrance != null) {
                familyEntrance.getMyFamilyInfo();
            }
        }else {
            isHiddenState = true;

            ivAvatar.refreshAvatar();
            if (null!=bgPagView&&bgPagView.isPlaying()){
                bgPagView.pause();
            }
            // Hiding pauses the PAG views, while onPause stops them; bgPagView is paused only if
            // it is playing.
            bgSvipEntrance.pause();
            svipEntrancePag.pause();
            ivVipBadge.pause();
            if (meAdapter != null) {
                // Sets the adapter flag and rebinds all rows so the list sees that the page is
                // hidden.
                meAdapter.animating = true;
                meAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The header row (type 0) matches no case, so a tap on it outside its child views does
        // nothing.
        MeInfo meInfo = (MeInfo) adapter.getData().get(position);
        switch (meInfo.getItemType()) {
            case 1:
                CommonWebViewActivity.start(getContext(), WebUrls.RANKS);
                break;
            case 13: //我的勋章
                CommonWebViewActivity.startWithTitleType(getContext(), 3, WebUrls.MY_MEDAL);
                break;
            case 3: //我的等级
                CommonWebViewActivity.startWithTitleType(getContext(), 3, WebUrls.LEVELS);
                break;
            case 7: //关于
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case 11: //联系客服
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
                break;
            case 6:
                CommonWebViewActivity.start(getContext(), WebUrls.REALNAME);
                break;
            case 4: //设置
                UserNavigator.openSettings(context);
                break;
            case 5: //问题反馈
                CommonWebViewActivity.statusBarBlack = true;
                CommonWebViewActivity.start(getContext(), WebUrls.FEEDBACK);
                break;
            // Opens the code-entry dialog; the result comes back through the presenter and
            // onExchangeResult.
            case 10: //兑换码
                showExchangeCodeDialog();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all PAG views and marks the adapter as animating, the same flag onHiddenChanged
        // sets when hiding.
        if (null!=bgPagView&&bgPagView.isPlaying()){
            bgPagView.stop();
        }
        bgSvipEntrance.stop();
        svipEntrancePag.stop();
        ivVipBadge.stop();
        if (meAdapter != null) {
            meAdapter.animating = true;
            meAdapter.notifyDataSetChanged();
        }
        ivAvatar.refreshAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent pt) {
        if (pt.getEvent() == PraiseEvent.EVENT_PRAISE) {
            CoreDispatcher.getCore(IUserCore.class).requestUserInfoDetail(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent userEvent) {
        if (userEvent.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (userEvent.getUserInfo() != null && CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() == userEvent.getUserInfo().getUid()) {
                updateUserInfo(userEvent.getUserInfo());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading dialog left showing, for example by an exchange request.
        getLoadingDialog().dismissDialog();

        // Replays the animated background only if it is still visible; the static Glide background
        // hides it, and then it stays stopped.
        if (null!=bgPagView&&bgPagView.getVisibility()==View.VISIBLE){
            bgPagView.play();
        }


        // Each resume re-requests the user detail and the room-reward flag, so these views follow
        // server state whenever the page returns.
        CoreDispatcher.getCore(IUserCore.class).requestUserInfoDetail(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        refreshRoomRewardVisibility();

        if (meAdapter != null && meAdapter.animating) {
            meAdapter.animating = false;
            meAdapter.notifyDataSetChanged();

        }

        // Refreshes the SVIP config into static fields on UserCoreImpl. Only a response with code
        // 200 and a "data" object updates them; anything else leaves the old values.
        CoreDispatcher.getCore(IUserCore.class).getSvipHuntingGroundConfig(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response.readInt("code") == 200) {

                    SafeJsonObject data = response.getObjectOrNull("data");
                    if (data == null) {
                        return;
                    }
                    UserCoreImpl.canHunt = data.readBoolean("canHunt");
                    UserCoreImpl.huntingGroundUrl = data.readString("huntingGroundUrl");
                }
            }
        });

        if (familyEntrance != null) {
            familyEntrance.getMyFamilyInfo();
        }
    }

    /**
     * Also called directly from initViews and from onHiddenChanged when shown. It goes on only for
     * event code 4 with theme info present. A PAG URL wins over the static image URL, and each
     * path hides the other background when it lands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTheme(HomeEvent homeEvent) {
        if (homeEvent.event == 4 && InitModel.get().themeInfo != null) {
            if (!TextUtils.isEmpty(InitModel.get().themeInfo.getMeTopNavBgPagUrl())){
                PAGFile.LoadAsync(InitModel.get().themeInfo.getMeTopNavBgPagUrl(), pagFile -> showBgPagLater(pagFile));
            }else {
                // The load is tied to the application context rather than this fragment, so
                // posting through viewBg keeps the view work on the UI thread.
                GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                        .asDrawable()
                        .load(InitModel.get().themeInfo.getMeTopNavBgUrl())
                        .listener(new RequestListener<Drawable>() {

                            // Sets the static drawable, then stops and hides any animated
                            // background so the two are never shown together.
                            private void applyBackground(Drawable newBg) {
                                if (viewBg != null) {
                                    viewBg.setBackground(newBg);
                                }

                                if (null!= bgPagView){
                                    bgPagView.stop();
                                    bgPagView.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide, and the
                                // current background is kept.
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                if (viewBg != null) {
                                    viewBg.post(() -> applyBackground(resource));
                                }
                                // Returning true marks the resource as handled here, so the
                                // submitted target is not notified; the background is applied only
                                // through the posted call.
                                return true;
                            }
                        }).submit();
            }

        }
    }

    @Override
    public void onExchangeResult(ExchangeResult res) {
        showExchangeResult(res);
    }

    /**
     * Central sink for user info, reached from the EventBus subscribers. A null user is ignored.
     * Calls less than 500 ms after the last applied one are dropped, not queued: an update at
     * t=1000 passes, one at t=1300 is lost, and one at t=1600 passes.
     */
    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastUserInfoUpdateTime < 500) {
                    return;
                }
                lastUserInfoUpdateTime = currentTimeMillis;
            }

            if (meInfoList.size() > 0) {
                ((MeInfo) meInfoList.get(0)).setUserInfo(userInfo);
                meAdapter.notifyDataSetChanged();
            }
            // Sets the avatar with its VIP decoration before the headwear is chosen.
            ivAvatar.setAvatarWithVip(userInfo.getAvatar(),userInfo.getVipInfo());
            try {
                // Prefers the encoded animated headwear URL; if it is empty, the static headwear
                // URL is used. An exception from encoding is logged and leaves the headwear
                // unchanged.
                String svgaUrl = UrlUtils.encodeUrl(userInfo.getHeadwearVggUrl(), UrlUtils.DEFAULT_ENCODING);
                if (TextUtils.isEmpty(svgaUrl)) {
                    String headFrameUrl = userInfo.getHeadwearUrl();
                    ivAvatar.setHeadWear(headFrameUrl);
                } else {
                    ivAvatar.setSvgaHeadwear(svgaUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            svipLevel = userInfo.getSvipLevel();
            // A positive SVIP level shows the animated entrance with that level's PAG asset.
            // Otherwise the static entrance shows over a looping background asset.
            if (userInfo.getSvipLevel() > 0) {
                svipEntrancePag.setRepeatCount(-1);
                svipEntrancePag.setScaleMode(3);
                svipEntrancePag.setVisibility(View.VISIBLE);
                svipEntrance.setVisibility(View.GONE);
                if (!isHiddenState) {
                    svipEntrancePag.setPath(SvipResourceMapper.getEntrancePagPath(userInfo.getSvipLevel()));
                    svipEntrancePag.play();
                }
            }else {
                svipEntrancePag.setVisibility(View.GONE);
                svipEntrance.setVisibility(View.VISIBLE);
                bgSvipEntrance.setRepeatCount(-1);
                bgSvipEntrance.setScaleMode(3);
                bgSvipEntrance.setScaleX(rtlLayout ? -1 : 1);
                if (!isHiddenState) {
                    // One of two bundled assets is chosen depending on whether the configured
                    // maximum SVIP level is at least 6.
                    bgSvipEntrance.setPath(InitModel.get().maxSvipLevel >= 6 ?
                            "assets://pag/bg_svip_entrance.pag":
                            "assets://pag/bg_svip5_entrance.pag");
                    bgSvipEntrance.play();
                }

            }

            // The VIP icon shows only for a positive VIP level, using that level's icon resource.
            if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() > 0) {
                ivVip.setImageResource(VipResourceUtils.getVipIconRes(userInfo.getVipInfo().getVipLevel()));
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }

            // Only anchor users see the agency row and its line1 divider.
            if (userInfo.isAnchorUser()) {
                rootView.findViewById(R.id.ll_agency).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.ll_agency).setVisibility(View.GONE);
                rootView.findViewById(R.id.line1).setVisibility(View.GONE);
            }


            ivVipBadge.setRepeatCount(-1);
            if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() > 0) {
                // With days left, the text shows the remaining days followed by " >". For example,
                // 12 days formats R.string.remaining_days with "12", and the badge plays the
                // user's own level PAG.
                int days = userInfo.getVipInfo().getUseDays();
                if (days > 0) {
                    tvVipEntrance.setText(getString(R.string.remaining_days, days + "") + " >");
                    ivVipLevel.setImageResource(VipResourceUtils.getVipLvRes(userInfo.getVipInfo().getVipLevel()));
                    if (!isHiddenState){
                        ivVipBadge.setPath(VipResourceUtils.getVipPagPath(userInfo.getVipInfo().getVipLevel()));
                        ivVipBadge.play();
                    }
                } else {
                    // A VIP level with no days left falls back to the generic level icon, the
                    // unlock text and the badge for the configured maximum VIP level, like users
                    // without VIP.
                    ivVipLevel.setImageResource(R.drawable.vip_lv);
                    tvVipEntrance.setText(getString(R.string.to_unlock_vip) + " >");
                    if (!isHiddenState) {
                        ivVipBadge.setPath(VipResourceUtils.getVipPagPath(InitModel.get().maxVipLevel));
                        ivVipBadge.play();
                    }
                }
            } else {
                ivVipLevel.setImageResource(R.drawable.vip_lv);
                tvVipEntrance.setText(getString(R.string.to_unlock_vip) + " >");
                if (!isHiddenState) {
                    ivVipBadge.setPath(VipResourceUtils.getVipPagPath(InitModel.get().maxVipLevel));
                    ivVipBadge.play();
                }
            }
        }
    }
}
