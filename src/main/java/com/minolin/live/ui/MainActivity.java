/*
 * Main screen of the live app: it hosts four tab fragments, keeps a draggable floating avatar for
 * a minimized live room, and routes notification taps, intent extras and deep links to chats,
 * rooms or internal pages. Deep-link targets that arrive before IM login are stashed in static
 * fields and flushed from handleIntent or onImLoginSuccess, whichever first sees IM logged in.
 * Most behaviour is driven by EventBus subscribers that each filter one event code from the shared
 * auth, user, IM, room and home event types. After login a chain of start popups runs in order:
 * the pet sign-in check, then the first-charge popup, then the daily activity popup.
 */
package com.minolin.live.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.module.JoinAgencyEvent;
import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.core.Constants;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.home.view.IMainView;
import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.initial.InitModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.pet.model.PetModel;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.FirstChargeEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.NewAnchorRewardEvent;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.VersionsCoreImpl;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.VersionEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.asynctask.ScheduledTaskExecutor;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.home.MainPresenter;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;
import com.minolin.live.service.DaemonService;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.explore.fragment.ExploreFragment;
import com.minolin.live.ui.home.dialog.HomeActivityDialog;
import com.minolin.live.ui.home.fragment.MainFragment;
import com.minolin.live.ui.login.activity.CompleteInfoActivity;
import com.minolin.live.ui.login.activity.MainLoginActivity;
import com.minolin.live.ui.login.activity.NewSetPasswordActivity;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeDoneActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.minolin.live.ui.me.user.activity.JoinAgencyDialogActivity;
import com.minolin.live.ui.me.user.activity.NewAnchorRewardActivity;
import com.minolin.live.ui.me.user.dialog.PetSignDialog;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.message.fragment.MessageFragment;
import com.minolin.live.ui.widget.MainTabLayout;
import com.minolin.live.ui.widget.dialog.AppUpgradeDialog;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.PrivateChatLauncher;

import params.RequestParams;
import mvp.RequiresPresenter;
import firstcharge.FirstChargeCache;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements MainTabLayout.TabClickListener, IMainView,
        View.OnTouchListener {

    private static final String TAG = "MainActivity";
    /**
     * Same as startWithIntent with no extras.
     */
    public static void start(Context context) {
        startWithIntent(context, null);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a running instance, which then gets onNewIntent and re-runs
     * handleIntent instead of being created again. The caller's extras are copied so handleIntent
     * can read them.
     */
    public static void startWithIntent(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Alias of startAtIndex.
     */
    public static void start(Context context, int index) {
        startAtIndex(context, index);
    }

    /**
     * Sets no flags; the "index" extra is read in handleIntent to switch to that tab (0 home, 1
     * explore, 2 message, 3 me).
     */
    public static void startAtIndex(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * These three views are injected by ButterKnife.bind in onCreate, after setContentView, so
     * they are null before that point.
     */
    @BindView(R.id.iv_room_close)
    ImageView ivRoomClose;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_room_title)
    TextView tvRoomTitle;
    /**
     * Index of the tab last shown by showFragment; saved and restored under "key_main_position" so
     * the same tab returns after recreation.
     */
    private int currentTab = 0;
    private RelativeLayout avatarLayout;
    private ImageView avatarImage;
    /**
     * Filled in positionRoomAvatar from the tab bar's layout height; onTouch uses it so the avatar
     * cannot be dragged under the tab bar.
     */
    private int tabHeight;
    private ViewGroup rootView;
    /**
     * Pixel size of the display taken once in initViews; onConfigurationChanged does not recompute
     * them.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Finger position minus the avatar's margins at ACTION_DOWN, so moves keep the same grab point
     * instead of jumping the corner under the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Set at ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    private long touchDownTime;
    private MainTabLayout tabLayout;

    /**
     * Created only when notifications are off; dismissed in onResume once they are on, and in
     * onDestroy.
     */
    private CommonDialog permissionDialog;

    /**
     * Posted 10 s after IM login when a minimized room exists but the chat room is not logged in;
     * onDestroy removes it from tabLayout.
     */
    private Runnable roomCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The status is re-read at run time because the chat room may have reconnected during
            // the delay, in which case nothing is done.
            if (NIMNetEaseManager.get().nimRoomStatus != StatusCode.LOGINED) {
                LiveRoomEnterHandle.getInstance().joinRoom(MainActivity.this, AvRoomDataManager.get().getRoomInfo());
            }
        }
    };

    /**
     * Fragments are found by tag rather than kept in fields, so after recreation the ones restored
     * by the FragmentManager are reused instead of added twice. Every visible tab is hidden, the
     * requested one is added if absent and shown; for a position outside 0..3 nothing is shown but
     * currentTab still changes.
     */
    private void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mFragmentMain = fragmentManager.findFragmentByTag("MainFragment");
        Fragment mFragmentExplore = fragmentManager.findFragmentByTag("ExploreFragment");
        Fragment mFragmentMessage = fragmentManager.findFragmentByTag("MessageFragment");
        Fragment mFragmentMe = fragmentManager.findFragmentByTag("MeFragment");
        if (mFragmentMain != null && mFragmentMain.isVisible()) {
            fragmentTransaction.hide(mFragmentMain);
        }
        if (mFragmentExplore != null && mFragmentExplore.isVisible()) {
            fragmentTransaction.hide(mFragmentExplore);
        }

        if (mFragmentMessage != null && mFragmentMessage.isVisible()) {
            fragmentTransaction.hide(mFragmentMessage);
        }

        if (mFragmentMe != null && mFragmentMe.isVisible()) {
            fragmentTransaction.hide(mFragmentMe);
        }
        if (position == 0) {
            if (mFragmentMain == null) {
                mFragmentMain = MainFragment.Companion.newInstance();
                fragmentTransaction.add(R.id.main_fragment, mFragmentMain, "MainFragment");
            }
            fragmentTransaction.show(mFragmentMain);
        } else if (position == 1) {
            if (mFragmentExplore == null) {
                mFragmentExplore = new ExploreFragment();
                fragmentTransaction.add(R.id.main_fragment, mFragmentExplore, "ExploreFragment");
            }
            fragmentTransaction.show(mFragmentExplore);
        } else if (position == 2) {
            if (mFragmentMessage == null) {
                mFragmentMessage = new MessageFragment();
                fragmentTransaction.add(R.id.main_fragment, mFragmentMessage, "MessageFragment");
            }
            fragmentTransaction.show(mFragmentMessage);
        } else if (position == 3) {
            if (mFragmentMe == null) {
                mFragmentMe = new MeFragment();
                fragmentTransaction.add(R.id.main_fragment, mFragmentMe, "MeFragment");
            }
            fragmentTransaction.show(mFragmentMe);
        }
        // commitAllowingStateLoss lets the switch run even after onSaveInstanceState, for example
        // from onNewIntent; such a switch may be missing from the saved fragment state.
        fragmentTransaction.commitAllowingStateLoss();
        // Updated only after the commit so onSaveInstanceState stores the tab actually requested.
        currentTab = position;
    }

    /**
     * Selection goes through the tab layout so its highlighted tab matches; onTabSelected, the
     * listener registered in initViews, is where showFragment runs.
     */
    private void selectCurrentTab() {
        tabLayout.selectTab(currentTab);
    }

    /**
     * Shows the floating avatar of the minimized room, or hides it when there is no room.
     */
    private void refreshMinimizedRoom() {
        // Looks the room owner up in three places in turn: the app user cache, the NIM local
        // cache, then a NIM remote fetch.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
            // The room id label is left unchanged when no owner display id is known.
            if (!TextUtils.isEmpty(AvRoomDataManager.get().roomOwnerDisplayId)) {
                tvRoomId.setText(String.valueOf(AvRoomDataManager.get().roomOwnerDisplayId));
            }
            if (userInfo != null) {
                // Clears before restarting so repeated refreshes do not stack rotations.
                avatarLayout.clearAnimation();
                avatarLayout.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                // The avatar spins only while the room is minimized.
                if (AvRoomDataManager.get().isMinimize()) {
                    avatarImage.startAnimation(operatingAnim);
                }
                // The room cover is preferred; the owner's avatar is used only when the cover is
                // empty.
                ImageLoader.loadCircleImage(
                        StringUtil.isEmpty(roomInfo.getFrontCover()) ? userInfo.getAvatar() : roomInfo.getFrontCover(),
                        avatarImage, false, 100, 100);
                // Title falls back to the owner's nickname; if both are null the label keeps its
                // old text.
                if (roomInfo.getTitle() != null) {
                    tvRoomTitle.setText(roomInfo.getTitle());
                } else {
                    if (userInfo.getNick() != null) {
                        tvRoomTitle.setText(userInfo.getNick());
                    }
                }
            } else {
                // App cache miss: the NIM user cache is keyed by the uid as a string.
                com.netease.nimlib.sdk.uinfo.model.UserInfo nimUserInfo =
                        NimUserInfoCache.getInstance().getUserInfo(roomInfo.getUid() + "");
                if (nimUserInfo == null) {
                    // Asynchronous fetch; if the owner still cannot be found the avatar is hidden
                    // rather than shown without an image.
                    NimUserInfoCache.getInstance()
                            .getUserInfoFromRemote(roomInfo.getUid() + "", new RequestCallbackWrapper<NimUserInfo>() {
                                @Override
                                public void onResult(int code, NimUserInfo userInfo, Throwable exception) {
                                    if (userInfo != null) {
                                        avatarLayout.clearAnimation();
                                        avatarLayout.setVisibility(View.VISIBLE);
                                        Animation operatingAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_anim);
                                        LinearInterpolator lin = new LinearInterpolator();
                                        operatingAnim.setInterpolator(lin);
                                        if (AvRoomDataManager.get().isMinimize()) {
                                            avatarImage.startAnimation(operatingAnim);
                                        }
                                        ImageLoader.loadCircleImage(
                                                StringUtil.isEmpty(roomInfo.getFrontCover()) ? userInfo.getAvatar() : roomInfo.getFrontCover(),
                                                avatarImage, false, 100, 100);
                                        if (roomInfo.getTitle() != null) {
                                            tvRoomTitle.setText(roomInfo.getTitle());
                                        } else {
                                            // NIM user info exposes the name through getName
                                            // instead of getNick.
                                            if (userInfo.getName() != null) {
                                                tvRoomTitle.setText(userInfo.getName());
                                            }
                                        }
                                    } else {
                                        hideRoomAvatar();
                                    }
                                }
                            });
                } else {
                    // NIM cache hit: only the image is set here; the title label keeps whatever it
                    // already shows.
                    avatarLayout.clearAnimation();
                    avatarLayout.setVisibility(View.VISIBLE);
                    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    if (AvRoomDataManager.get().isMinimize()) {
                        avatarImage.startAnimation(operatingAnim);
                    }

                    ImageLoader.loadCircleImage(
                            StringUtil.isEmpty(roomInfo.getFrontCover()) ? nimUserInfo.getAvatar() : roomInfo.getFrontCover(),
                            avatarImage, false, 100, 100);
                }
            }
        } else {
            // No room is held, so the floating avatar goes away.
            hideRoomAvatar();
        }
    }

    /**
     * Handles chat room events: kicked out (2) and room exit (20).
     */
    private void onChatRoomEvent(RoomEvent roomInfo) {
        // Event 0 carries nothing to act on; any code other than 2 or 20 falls through the switch
        // untouched.
        if (roomInfo == null || roomInfo.getEvent() == 0) {
            return;
        }
        int event = roomInfo.getEvent();
        switch (event) {
            case 2:
                toast(getString(R.string.kick_out_room_toast1));
                onRoomExit();
                break;
            case 20:
                onRoomExit();
                break;
        }
    }

    /**
     * The null check covers calls that arrive before initViews has found the views.
     */
    private void hideRoomAvatar() {
        if (avatarLayout != null) {
            // Stops the rotation on the image; clearing only the layout would leave it spinning
            // while hidden.
            avatarImage.clearAnimation();
            avatarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Places the avatar near the bottom-right above the tab bar. Example: 1080x1920 screen,
     * 150x150 px avatar, offset 20 dp at density 3 = 60 px, tab bar 150 px: topHeight =
     * 1920-150-150-120 = 1500, leftMargin = 1080-150-60 = 870, topMargin = 1500-60 = 1440. The
     * layout must give the avatar fixed pixel sizes, since params.width and height are used as
     * numbers.
     */
    private void positionRoomAvatar() {
        avatarLayout.setOnTouchListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        int width = params.width;
        int height = params.height;
        int offset = ScreenUtils.dip2px(this, 20.0F);
        tabHeight = tabLayout.getLayoutParams().height;
        int topHeight = screenHeight - height - tabHeight - offset * 2;
        params.leftMargin = screenWidth - width - offset;
        params.topMargin = topHeight - offset;
        avatarLayout.setLayoutParams(params);
        // Forces left-to-right so leftMargin keeps meaning the left edge in right-to-left
        // languages such as the Arabic that changeLanguage can set.
        avatarLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void bindListeners() {
        // The close button on the floating avatar leaves the room.
        ivRoomClose.setOnClickListener(view -> onCloseRoomClick(view));
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        // On API level 36 and above a white status bar colour resource is returned; below it, 0 is
        // returned.
        if (Build.VERSION.SDK_INT >= 36) {
            return R.color.color_white;
        }
        return 0;
    }

    private void initViews() {
        // Pixel sizes at creation time; they feed the avatar placement here and the drag limits in
        // onTouch.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        tabLayout = findViewById(R.id.main_tab_layout);
        avatarLayout = findViewById(R.id.avatar_image_layout);
        avatarImage = findViewById(R.id.avatar_image);
        rootView = findViewById(R.id.root);
        //default
        avatarLayout.setVisibility(View.GONE);
        // Registers this activity so tab taps reach onTabSelected.
        tabLayout.setOnTabClickListener(this);
        // Must come after tabLayout and the screen sizes are set, since positionRoomAvatar reads
        // both.
        positionRoomAvatar();
    }

    /**
     * Leaves the room through the presenter and drops the daemon binding; the avatar itself is not
     * hidden here.
     */
    private void onCloseRoomClick(View view) {
        getPresenter().exitRoom();
        DaemonService.unbindDaemon(this);
    }

    /**
     * Keeps the banner jump to at most one per activity instance.
     */
    private boolean bannerShown;
    /**
     * Time the banner intent arrived; onImLoginSuccess only follows the banner if login comes
     * within 3500 ms of it.
     */
    private long bannerEnterTime;
    /**
     * Both pending fields are static, so they are shared by every instance; each is reset to 0 or
     * null as soon as it is consumed.
     */
    private static long pendingRoomUid;          // 待进入的直播间 uid（IM 未就绪时暂存）
    private static String pendingSkipPath;        // 待跳转的内部路径（IM 未就绪时暂存）

    /**
     * Only one extras branch runs, tested in this order: NIM notification, APP_QUIT, P2P jump,
     * banner, tab index. Deep-link data is then parsed independently, and any stashed target is
     * flushed if IM is logged in.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // A NIM notification tap opens the P2P or team chat for its session; other session
            // types are ignored.
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    PrivateChatLauncher.startPrivateChat(this, message.getSessionId());
                    break;
                case Team:
                    PrivateChatLauncher.startTeamChat(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        } else if (intent.hasExtra("APP_QUIT")) {
            // Reuses the logout path: the room is left, login opens and this activity finishes.
            onLogout(new AuthEvent(AuthEvent.EVENT_LOGOUT));
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The account sits inside a nested Intent under "data"; an empty account opens
            // nothing.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                PrivateChatLauncher.startPrivateChat(this, account);
            }
        } else if (intent.hasExtra("bannerInfo")) {
            // The banner jump is performed after IM login if it happens soon enough
            bannerEnterTime = System.currentTimeMillis();
        } else if (intent.hasExtra("index")) {
            // Missing index defaults to 0; selecting is skipped when that tab is already current.
            int index = intent.getIntExtra("index", 0);
            if (index != currentTab) {
                tabLayout.selectTab(index);
            }
        }

        // yooylive:// deep links: open a room or jump to an internal page
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtil2.info(TAG, "onParseIntent: data=" + uri);
            // Example: a room link with path "/12345" gives substring(1) = "12345" and
            // pendingRoomUid 12345; it opens now if IM is logged in, otherwise waits for
            // onImLoginSuccess.
            if ("yooylive".equals(uri.getScheme())) {
                if ("room".equals(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                    pendingRoomUid = AccountUtils.toLong(uri.getPath().substring(1));
                    if (IIMLoginCore.class.cast(CoreDispatcher.getCore(IIMLoginCore.class)).isImLogin()) {
                        LiveRoomActivity.openRoom(this, pendingRoomUid);
                        pendingRoomUid = 0;
                    }
                } else if ("skip".equals(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                    // The path without its leading slash is URL-decoded and kept as an internal
                    // jump target, used now or after IM login like the room uid.
                    pendingSkipPath = Uri.decode(uri.getPath().substring(1));
                    if (IIMLoginCore.class.cast(CoreDispatcher.getCore(IIMLoginCore.class)).isImLogin()) {
                        JumpUtils.jumpByUrl(this, pendingSkipPath);
                        pendingSkipPath = null;
                    }
                }
            } else if ("message".equals(uri.getHost())) {
                String sessionId = uri.getQueryParameter("sessionId");
                if (!TextUtils.isEmpty(sessionId)
                        && !Objects.equals(sessionId, String.valueOf(IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).getCurrentUid()))) {
                    try {
                        PrivateChatLauncher.startPrivateChatByUid(this, Long.parseLong(sessionId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Handle a stashed room or jump once IM is logged in
        if (IIMLoginCore.class.cast(CoreDispatcher.getCore(IIMLoginCore.class)).isImLogin()) {
            if (pendingRoomUid > 0) {
                LiveRoomActivity.openRoom(this, pendingRoomUid);
                pendingRoomUid = 0;
            } else if (!TextUtils.isEmpty(pendingSkipPath)) {
                JumpUtils.jumpByUrl(this, pendingSkipPath);
                pendingSkipPath = null;
            }
        }
    }


    /**
     * Sends the task to the background instead of finishing, so the activity and any minimized
     * room stay alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onTabSelected(int position) {
        showFragment(position);
    }

    /**
     * Only delegates; screen sizes and avatar position are not recalculated here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab early so selectCurrentTab below shows it.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("key_main_position");
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        // Starts auto-login through the auth core.
        IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).autoLogin();
        setTitleText(getString(R.string.app_name));
        // initViews runs before handleIntent and selectCurrentTab, both of which use tabLayout.
        initViews();
        bindListeners();
        handleIntent();
        selectCurrentTab();
        // Chat room events for this activity are routed to onChatRoomEvent.
        NIMNetEaseManager.get().subscribeChatRoomEventObservable(event -> onChatRoomEvent(event), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestNotificationPermission(this);
        }
        // With a stored account, uid and ticket already present, onLogin is called directly so tab
        // reset, billing setup, language and the pet sign-in chain run even when no login event
        // arrives after creation.
        if (IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).getCurrentAccount() != null && RequestParams.uid > 0 &&
                !TextUtils.isEmpty(RequestParams.ticket)) {
            onLogin(new AuthEvent(AuthEvent.EVENT_LOGIN).setAccountInfo(IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).getCurrentAccount()));
        }
        // A version event kept in a static field is replayed here; onVersionUpdataDialog clears it
        // once the dialog is shown.
        if (VersionsCoreImpl.versionEvent != null) {
            onVersionUpdataDialog(VersionsCoreImpl.versionEvent);
        }
    }

    /**
     * UserEvent goes to several subscribers in this class; each acts on one event code only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE) {
            IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).setThirdUserInfo(null);
        }
    }

    /**
     * A failed update of the current user's info is treated as a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdateFail(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_CURRENT_USERINFO_UPDATE_FAIL) {
            onLogout(new AuthEvent(AuthEvent.EVENT_LOGOUT));
        }
    }

    @Override
    protected void onDestroy() {
        // Both delayed runnables are removed so neither runs against a destroyed activity.
        if (rootView != null) {
            rootView.removeCallbacks(completeInfoRunnable);
        }
        if (tabLayout != null) {
            tabLayout.removeCallbacks(roomCheckRunnable);
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // getDialog is not null-checked here, so it must return a dialog at this point.
        CommonDialog dialog = getDialog();
        dialog.dismiss();
        // Drops the daemon binding made in onEnterRoomEvent.
        DaemonService.unbindDaemon(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoomEvent(RoomEvent roomInfo) {
        // Event 1 binds the daemon service; it is unbound on room exit, quit, close or destroy.
        if (roomInfo.getEvent() == 1) {
            DaemonService.bindDaemon(this);
        }
    }

    /**
     * Opens the complete-info page unless it or the set-password page is already on top.
     */
    private Runnable completeInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // getRunningTasks(1) returns the top task; any exception, such as an empty list, is
            // caught and nothing is opened.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            try {
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                // The two empty branches mean "do nothing" when the complete-info or set-password
                // page is already on top.
                if (cn.getClassName().contains("CompleteInfoActivity")) {
                } else if (cn.getClassName().contains("NewSetPasswordActivity")) {
                } else {
                    CompleteInfoActivity.start(MainActivity.this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstChargeEvent(FirstChargeEvent event) {
        // A success attachment with a result updates the shared first-charge cache before the
        // success screen opens; a done attachment opens the done screen with its message, points
        // and page link.
        if (event.getFirstChargeSuccessAttachment() != null) {
            if (event.getFirstChargeSuccessAttachment().result != null) {
                FirstChargeCache.firstChargeResult = event.getFirstChargeSuccessAttachment().result;
                if (FirstChargeCache.firstChargeResult != null) {
                    FirstChargeCache.isFirstCharge = FirstChargeCache.firstChargeResult.isFirstCharge();
                }
                FirstChargeSuccessActivity.start(this);
            }
        } else if (event.getFirstChargeDoneAttachment() != null) {
            FirstChargeDoneActivity.start(this, event.getFirstChargeDoneAttachment().i18Msg,
                    event.getFirstChargeDoneAttachment().integral, event.getFirstChargeDoneAttachment().actH5Url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // Only home event 1 triggers the activity popup.
        switch (event.event) {
            case 1:
                showActivityPopup();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessageEvent(IMMessageEvent event) {
        // Events 2 and 3 recompute the message tab badge as unread chats plus notice count.
        if (event.getEvent() == 2 || event.getEvent() == 3) {
            int systemAndChatUnread = IIMMessageCore.class.cast(CoreDispatcher.getCore(IIMMessageCore.class)).queryUnreadMsg() + IIMMessageCore.class.cast(CoreDispatcher.getCore(IIMMessageCore.class)).getNoticeCount();
            tabLayout.setMsgNum(systemAndChatUnread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginSuccess(IMLoginEvent loginEvent) {
        // Event 1 is IM login success; the badge is refreshed first since unread counts are only
        // meaningful once logged in.
        if (loginEvent.getEvent() == 1) {
            int systemAndChatUnread = IIMMessageCore.class.cast(CoreDispatcher.getCore(IIMMessageCore.class)).queryUnreadMsg() + IIMMessageCore.class.cast(CoreDispatcher.getCore(IIMMessageCore.class)).getNoticeCount();
            tabLayout.setMsgNum(systemAndChatUnread);
            // Example: banner intent at t, IM login at t+2000 ms: the banner jump runs; login at
            // t+4000 ms: it is dropped. bannerShown stops a second login from jumping again.
            if (!bannerShown && System.currentTimeMillis() - bannerEnterTime <= 3500 && getIntent().hasExtra("bannerInfo")) {
                bannerShown = true;
                BannerInfo bannerInfo = getIntent().getParcelableExtra("bannerInfo");
                if (bannerInfo != null) {
                    JumpUtils.jumpByType(this, bannerInfo.getSkipType(), bannerInfo.getSkipUri());
                }
            }
            // If a minimized room lost its chat room login, a rejoin check is scheduled in 10 s;
            // removing first keeps at most one check pending across repeated logins.
            if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().isMinimize() &&
                    NIMNetEaseManager.get().nimRoomStatus != StatusCode.LOGINED) {
                if (tabLayout != null) {
                    tabLayout.removeCallbacks(roomCheckRunnable);
                    tabLayout.postDelayed(roomCheckRunnable, 10 * 1000);
                }
            }
            // Flushes a deep-link target stashed while IM was not ready, room uid first.
            if (pendingRoomUid > 0) {
                LiveRoomActivity.openRoom(this, pendingRoomUid);
                pendingRoomUid = 0;
            } else if (!TextUtils.isEmpty(pendingSkipPath)) {
                JumpUtils.jumpByUrl(this, pendingSkipPath);
                pendingSkipPath = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also just moves the task back; returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOut(IMLoginEvent exitEvent) {
        // Event 2 is being kicked out of IM: the user is told and logged out, and the code is
        // logged.
        if (exitEvent.getEvent() == 2) {
            toast(getString(R.string.log_out));
            IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).logout();
            LogUtil2.info(TAG, "onKickedOut code=" + exitEvent.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent authEvent) {
        // Tab reset failures are logged so billing setup and the popup chain still run.
        if (authEvent.getEvent() == AuthEvent.EVENT_LOGIN) {
            try {
                resetTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil2.info("devtag", "onlogin initGooglePlay");
            // Billing is initialized on every login event.
            GooglePayManager.getInstance().initBillingClient(this);
            // Language change and the pet sign-in check only run when account info is attached;
            // the check starts 1 s later and begins the start-popup chain.
            if (authEvent.getAccountInfo() != null) {
                if (authEvent.isShouldSetLanguage()) {
                    changeLanguage();
                }
                ScheduledTaskExecutor.getInstance().schedule(() -> {
                    checkPetSignIn();
                }, 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent logoutEvent) {
        // Leaves the room, opens login and finishes, so this screen does not stay under the login
        // screen.
        if (logoutEvent.getEvent() == AuthEvent.EVENT_LOGOUT) {
            getPresenter().exitRoom();
            MainLoginActivity.start(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinimizeRoom(RoomEvent event) {
        // Event 19 means the room was minimized; the floating avatar is refreshed.
        if (event.getEvent() == 19) {
            refreshMinimizedRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_NEED_COMPLETE_INFO) {
            // Closes any loading dialog before the complete-info page opens.
            CommonDialog dialog = getDialog();
            dialog.dismiss();
            // Skipped once info is complete; removing then reposting debounces repeated events
            // into one launch 1 s after the last.
            if (rootView != null && !UserCoreImpl.hasComplete) {
                rootView.removeCallbacks(completeInfoRunnable);
                rootView.postDelayed(completeInfoRunnable, 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLogin(AuthEvent event) {
        // Opens login but, unlike onLogout, keeps this activity.
        if (event.getEvent() == AuthEvent.EVENT_NEED_LOGIN) {
            MainLoginActivity.start(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewAnchorRewardEvent(NewAnchorRewardEvent event) {
        // The attachment is passed through a static field set before start, and the app context is
        // used to launch.
        NewAnchorRewardActivity.attachment = event.getNewAnchorRewardAttachment();
        NewAnchorRewardActivity.start(BasicConfig.INSTANCE.getAppContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntent and the banner check
        // in onImLoginSuccess read.
        setIntent(intent);
        handleIntent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenRoom(RoomEvent event) {
        // Event 16 carries a room to enter; a null room is ignored.
        if (event.getEvent() == 16) {
            if (event.getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(this, event.getRoomInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenRoomFail(RoomEvent event) {
        // Event 17 is an open failure: the loading dialog closes and the server message is shown.
        if (event.getEvent() == 17) {
            getDialog().dismiss();
            SingleToast.showLong(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitRoom(RoomEvent event) {
        // Event 18 quits: the avatar is hidden, the room is left only if one is still held, and
        // the daemon is unbound. changeLanguage posts this event.
        if (event.getEvent() == 18) {
            hideRoomAvatar();
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                getPresenter().exitRoom();
            }
            DaemonService.unbindDaemon(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved bundle here is non-null, as onRestoreInstanceState only runs with saved state.
        currentTab = savedInstanceState.getInt("key_main_position");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the prompt once the user has turned notifications on in settings and come back.
        if (permissionDialog != null && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            permissionDialog.dismiss();
        }
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            refreshMinimizedRoom();
        }
        // When not logged in, login opens and this activity finishes unless a login screen is
        // already on top; the empty branches are those cases.
        if (!IAuthCore.class.cast(CoreDispatcher.getCore(IAuthCore.class)).isLogin()) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            try {
                // Go to login only when no login screen is already on top
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                if (cn.getClassName().contains("MainLoginActivity")) {
                } else if (cn.getClassName().contains("PasswordLoginActivity")) {
                } else if (cn.getClassName().contains("VerificationLoginActivity")) {
                } else {
                    MainLoginActivity.start(this);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRoomExit() {
        // Releases the room-enter handler, hides the avatar and drops the daemon binding.
        LiveRoomEnterHandle.getInstance().release();
        hideRoomAvatar();
        DaemonService.unbindDaemon(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key read in onCreate and onRestoreInstanceState.
        outState.putInt("key_main_position", currentTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFansJoin(ShareFansEvent event) {
        // Event 1 with a positive uid opens that user's room.
        if (event.getEvent() == 1) {
            if (event.getUid() > 0) {
                LiveRoomActivity.openRoom(this, event.getUid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSetPassword(UserEvent event) {
        // Like completeInfoRunnable, the set-password page only opens when neither it nor the
        // complete-info page is on top; the check runs at once, not delayed.
        if (event.getEvent() == UserEvent.EVENT_SHOW_SET_PWD) {
            CommonDialog dialog = getDialog();
            dialog.dismiss();
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            try {
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                if (cn.getClassName().contains("CompleteInfoActivity")) {
                } else if (cn.getClassName().contains("NewSetPasswordActivity")) {
                } else {
                    NewSetPasswordActivity.start(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning true consumes every event, so taps are detected here by time. Example on 1080x1920
     * with a 150x150 avatar and 150 px tab bar: left is clamped to 10..920 (1080-150-10), top to
     * 100..1620 (1920-150-150).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                RelativeLayout.LayoutParams motionDownParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                dragOffsetX = x - motionDownParams.leftMargin;
                dragOffsetY = y - motionDownParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams moveParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                int viewWidth = moveParams.width;
                int viewHeight = moveParams.height;
                int rightMargin = screenWidth - viewWidth;
                int bottomMargin = screenHeight - viewHeight - tabHeight;
                int newLeft = x - dragOffsetX;
                int newTop = y - dragOffsetY;
                int minEdge = 10;
                if (newLeft > rightMargin - minEdge) {
                    newLeft = rightMargin - minEdge;
                }
                if (newTop > bottomMargin) {
                    newTop = bottomMargin;
                }
                int topLimit = 100;
                if (newTop < topLimit) {
                    newTop = topLimit;
                }
                moveParams.leftMargin = Math.max(newLeft, minEdge);
                moveParams.topMargin = newTop;
                view.setLayoutParams(moveParams);
                break;
            case MotionEvent.ACTION_UP:
                // A short press counts as a click on the floating room avatar
                if (System.currentTimeMillis() - touchDownTime < 300) {
                    // Any touch under 300 ms counts, however far it moved. A held room is
                    // re-entered; otherwise the last room uid, if positive, is opened again.
                    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                    if (roomInfo != null) {
                        if (avatarImage != null) {
                            avatarImage.clearAnimation();
                        }
                        LiveRoomActivity.enterRoom(this, roomInfo);
                    } else {
                        if (AvRoomDataManager.curRoomUid > 0) {
                            LiveRoomActivity.openRoom(this, AvRoomDataManager.curRoomUid);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTheme(HomeEvent event) {
        // Event 4 re-applies the theme to the tab bar.
        if (event.event == 4) {
            if (tabLayout != null) {
                tabLayout.applyTheme();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdataDialog(VersionEvent event) {
        // Status 1 shows nothing; for other statuses the dialog's first flag is true only for
        // status 3. The update description is preferred, the general version text used when it is
        // empty.
        if (event.getEvent() == VersionEvent.EVENT_VERSION_UPGRADE_DIALOG
                && event.getCheckUpdataBean() != null) {
            String versionCode = event.getCheckUpdataBean().getUpdateVersion();
            if (!TextUtils.isEmpty(versionCode)) {
                if (event.getCheckUpdataBean().getStatus() != 1) {
                    AppUpgradeDialog.start(this,
                            event.getCheckUpdataBean().getStatus() == 3,
                            TextUtils.isEmpty(event.getCheckUpdataBean().getUpdateVersionDesc()) ?
                                    event.getCheckUpdataBean().getVersionDesc() :
                                    event.getCheckUpdataBean().getUpdateVersionDesc(),
                            versionCode, event.getCheckUpdataBean().getDownloadUrl());
                    // Cleared so onCreate does not show the same dialog again.
                    VersionsCoreImpl.versionEvent = null;
                }
            }
        }
    }

    /**
     * Returns to the first tab after a login.
     */
    private void resetTab() {
        currentTab = 0;
        selectCurrentTab();
    }

    private void changeLanguage() {
        boolean change = false;
        // Language codes other than the six listed leave change false, so nothing is reset.
        switch (RequestParams.language) {
            case "en-US":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Locale.ENGLISH);
                break;
            case "ar-AE":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_AR);
                break;
            case "es-ES":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_ES);
                break;
            case "pt-BR":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_PT);
                break;
            case "tr-TR":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_TR);
                break;
            case "id-ID":
                change = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_IN);
                break;
        }
        // On a language change, reset the cached home filters and restart the main page
        if (change) {
            // -1 clears the remembered home group and region filters, for regular and new users.
            YYHomeModel.getInstance().curGroupId = -1;
            YYHomeModel.getInstance().curRegionId = -1;
            YYHomeModel.getInstance().curNewUserGroupId = -1;
            YYHomeModel.getInstance().curNewUserRegionId = -1;
            // Theme and activity templates are fetched again for the new language.
            InitModel.get().requestAppThemeConfig();
            InitModel.get().requestActivityTemplate();
            Intent intent = new Intent(this, MainActivity.class);
            // The main page restarts with a fade so its screens are rebuilt in the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Event 18 makes onQuitRoom leave any current room.
            EventBus.getDefault().post(new RoomEvent().setEvent(18));
        }
    }

    public void showActivityPopup() {
        // Skipped whenever a first-charge result is cached, so the activity popup only shows when
        // no first-charge popup was taken.
        if (FirstChargeCache.firstChargeResult == null) {
            CoreDispatcher.getCore(IUserCore.class).getActivityPopup(new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(SafeJsonObject json) {
                    if (json != null && json.readInt("code") == 200) {
                        SafeJsonObject data = json.getObjectOrNull("data");
                        // The popup is also skipped when the stored "check_activity_dialog" time
                        // is today; it needs code 200, a data object and a non-empty bannerList.
                        if (data != null && !TimeUtils.isToday(SPUtils.getInstance().getLong("check_activity_dialog", 0L))) {
                            Type type = new TypeToken<List<BannerInfo>>() {
                            }.getType();
                            List<BannerInfo> activities = GsonFactory.getSingletonGson().fromJson(data.readString("bannerList"), type);
                            if (ListUtils.isNotEmpty(activities)) {
                                HomeActivityDialog.Companion.show(MainActivity.this, activities);
                            }
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgencyJoin(JoinAgencyEvent agencyEvent) {
        // Event 1 asks the server whether the invite is valid; success opens the join dialog for
        // that union id, otherwise the message is toasted.
        if (agencyEvent.getEvent() == 1) {
            CoreDispatcher.getCore(IUserCore.class).checkJoinAgencyInvite(new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception e) {
                    toast(e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult result) {
                    if (result.isSuccess()) {
                        JoinAgencyDialogActivity.start(MainActivity.this, agencyEvent.getLaborUnionId());
                    } else {
                        toast(result.getMessage());
                    }
                }
            });
        }
    }

    public void showFirstChargePopup() {
        // Returns without showing the activity popup when a start popup was already taken.
        if (FirstChargeCache.popupShown) {
            return;
        }
        // Trace: error or unsuccessful result goes on to the activity popup. With data, isShow
        // stores the result and opens the success or charge screen; showActivityPopup then returns
        // at once, since a result is now cached. A null result ends the chain.
        CoreDispatcher.getCore(IUserCore.class).getFirstChargePopup(1, new RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                showActivityPopup();
            }

            @Override
            public void onResponse(ServiceResult result) {
                if (result != null) {
                    if (result.isSuccess() && ((ServiceResult<FirstChargeResult>) result).getData() != null) {
                        FirstChargeCache.isFirstCharge = ((ServiceResult<FirstChargeResult>) result).getData().isFirstCharge();
                        // Re-checked because the flag may have been set while the request was in
                        // flight; then the result is only stored and no screen opens.
                        if (!FirstChargeCache.popupShown) {
                            if (((ServiceResult<FirstChargeResult>) result).getData().isShow()) {
                                FirstChargeCache.firstChargeResult = ((ServiceResult<FirstChargeResult>) result).getData();
                                if (FirstChargeCache.firstChargeResult.isFirstCharge()) {
                                    FirstChargeSuccessActivity.start(MainActivity.this);
                                } else {
                                    FirstChargeActivity.start(MainActivity.this);
                                }
                            }
                            showActivityPopup();
                        } else {
                            if (((ServiceResult<FirstChargeResult>) result).getData().isShow()) {
                                FirstChargeCache.firstChargeResult = ((ServiceResult<FirstChargeResult>) result).getData();
                            }
                        }
                    } else {
                        showActivityPopup();
                    }
                }
            }
        });
    }

    /**
     * Only prompts when notifications are off; confirming opens the system notification settings
     * page for the app's package.
     */
    public void requestNotificationPermission(Context context) {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!enabled) {
            permissionDialog = new CommonDialog(this);
            permissionDialog.showConfirm(getString(R.string.tips), getString(R.string.ask_again), getString(R.string.confirm), getString(R.string.cancel), new CommonDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.minolin.live");
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /** The sign-in dialog closed: the start's popups go on with the first-charge one. */
    public void onSignDialogDismissed() {
        showFirstChargePopup();
    }

    /** The sign-in dialog led to the task center: no more start popups over it. */
    public void onTaskCenterOpened() {
    }

    /**
     * On code 200, data false means not yet signed in: the sign dialog opens and popupShown is
     * set. Data true, a non-200 code or an error go straight to the first-charge popup.
     */
    public void checkPetSignIn() {
        PetModel.getInstance().checkPetSign(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                showFirstChargePopup();
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                if (json != null && json.readInt("code") == 200) {
                    boolean hasSignIn = json.readBoolean("data");
                    if (!hasSignIn) {
                        UserCoreImpl.hasSign = true;
                        PetSignDialog.Companion.show(MainActivity.this);
                        FirstChargeCache.popupShown = true;
                    } else {
                        UserCoreImpl.hasSign = true;
                        showFirstChargePopup();
                    }
                } else {
                    showFirstChargePopup();
                }
            }
        });
    }

}
