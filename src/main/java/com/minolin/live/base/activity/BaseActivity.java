/*
 * Abstract base activity for the app's screens: it wires lifecycle registration, shared dialogs,
 * status fragments, permissions and server-wide banners. onCreate registers the activity on
 * EventBus, subscribes to the NIMNetEaseManager room-event flowable and joins
 * ConnectiveChangedReceiver, and onDestroy undoes all three. Broadcast events reach
 * AllServerBannerManager along with an overlay that is inflated lazily into the window's content
 * frame, and the paused flag set in onPause/onResume keeps banners from being drawn while the
 * screen is in the background. Loading, network-error and no-data fragments replace each other
 * inside R.id.status_layout under the tag "STATUS_TAG", so only one status fragment shows at a
 * time.
 */
package com.minolin.live.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.allserver.AllServerBannerManager;

import params.RequestParams;

import com.hjq.language.MultiLanguages;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.Constants;
import com.minolin.core.activity.event.ActBannerEvent;
import com.minolin.core.crazyegg.event.CrazyEggEvent;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.core.initial.InitModel;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.VipEvent;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.base.view.TitleBar;
import com.minolin.live.reciever.ConnectiveChangedReceiver;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.avroom.widget.CommonGiftServerView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.ui.common.fragment.AbsStatusFragment;
import com.minolin.live.ui.common.fragment.LoadingFragment;
import com.minolin.live.ui.common.fragment.NetworkErrorFragment;
import com.minolin.live.ui.common.fragment.NoDataFragment;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.ui.me.user.activity.ShowServerWideEffectActivity;

import disposable.BaseActivityListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for screens: the network-change hooks, the permission callbacks other than the
 * settings dialog, and onClick are all empty defaults for subclasses to override.
 */
public abstract class BaseActivity extends UI implements ConnectiveChangedReceiver.NetworkChangeListener, PermissionHelper.PermissionCallbacks, View.OnClickListener, BaseActivityListener {

    /**
     * Starts false, so it is also false before the first onResume; every banner handler checks it,
     * and so does isActivityVisible.
     */
    protected boolean paused = false;
    /**
     * Replaced in onCreate with "uploadId_" plus the current epoch milliseconds, e.g.
     * "uploadId_12345", so each activity instance gets its own value.
     */
    protected String uploadId = "";
    /**
     * Only the most recent callback is kept, because each requestPermissionsWithCallback call
     * overwrites it before checking permissions.
     */
    private PermissionActivity.PermissionCallback permissionCallback;
    protected TitleBar titleBar;
    protected AppToolBar toolBar;
    /**
     * Created on first use by getDialog; getDialogManager, getMenuDialog and getActionSheet all
     * return this same object.
     */
    private CommonDialog dialog;
    /**
     * Set once by getServerView and never cleared, so the all_server overlay is inflated at most
     * once per activity instance.
     */
    private WeakReference serverViewRef;
    /**
     * Cached by getCommonGiftServerView; the view itself lives inside the overlay that
     * serverViewRef points to.
     */
    private WeakReference giftServerViewRef;
    /**
     * Cached by getLuckyGiftView and read in onStop to reset the view.
     */
    private WeakReference luckyGiftViewRef;
    /**
     * android.R.id.content of the decor view, assigned in onCreate before EventBus registration
     * and the room subscription, because every banner handler reaches getServerView, which adds
     * the overlay to this frame.
     */
    private FrameLayout contentFrame;
    /**
     * Created in onCreate, then disposed and set to null in onDestroy; after that, addDisposable
     * silently drops whatever it is given.
     */
    protected CompositeDisposable disposables;

    /**
     * Calling getServerView first forces the overlay to be inflated, and then the gift view is
     * looked up inside it by R.id.commonGiftServerView.
     */
    private WeakReference getCommonGiftServerView() {
        if (giftServerViewRef == null) {
            View view = (View) getServerView().get();
            CommonGiftServerView commonGiftServerView = view.findViewById(R.id.commonGiftServerView);
            giftServerViewRef = new WeakReference<>(commonGiftServerView);
        }
        return giftServerViewRef;
    }

    /**
     * Unlike the gift view, this one is built in code and added to the overlay's R.id.container
     * with full width and wrapped height. Only room event 1003 and the multiple-gift broadcast
     * pass it on; the other handlers pass null.
     */
    private WeakReference getLuckyGiftView() {
        if (luckyGiftViewRef == null) {
            LuckyGiftView luckyGiftView = new LuckyGiftView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = (View) getServerView().get();
            ConstraintLayout container = view.findViewById(R.id.container);
            container.addView(luckyGiftView, layoutParams);
            luckyGiftViewRef = new WeakReference<>(luckyGiftView);
        }
        return luckyGiftViewRef;
    }

    /**
     * Inflating with contentFrame as the parent gives the correct layout params, but attachToRoot
     * is false. The explicit addView then appends the overlay as the frame's last child, so it
     * draws above the screen's own content.
     */
    private WeakReference getServerView() {
        if (serverViewRef == null) {
            View serverView = LayoutInflater.from(this).inflate(R.layout.all_server, contentFrame, false);
            contentFrame.addView(serverView);
            serverViewRef = new WeakReference<>(serverView);
        }
        return serverViewRef;
    }

    /**
     * If every permission is already held, onGranted runs at once and no dialog appears. Otherwise
     * PermissionHelper shows its rationale dialog with request code 123. The answer comes back
     * through onRequestPermissionsResult and the helper, into onAllPermissionsGranted or
     * onPermissionsDenied.
     */
    public void requestPermissionsWithCallback(PermissionActivity.PermissionCallback callback, int rationaleId, String... permissions) {
        this.permissionCallback = callback;
        if (PermissionHelper.hasPermissions(this, permissions)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            return;
        }
        PermissionHelper.requestPermissionsWithDefaultDialog(
                this,
                getString(rationaleId),
                123,
                permissions
        );
    }

    /**
     * Called by PermissionHelper when the whole request is granted, and forwarded to the callback
     * saved by requestPermissionsWithCallback.
     */
    @Override
    public void onAllPermissionsGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    /**
     * Hook that onEnterRoom calls just before the confirm-to-enter dialog is shown.
     */
    public void onPrepareEnterRoom() {
    }

    /**
     * These network hooks receive ConnectiveChangedReceiver changes after onCreate adds this
     * activity as a listener; they do nothing unless overridden.
     */
    @Override
    public void onNetworkMobileToWifi() {

    }

    @Override
    public void onNetworkNoneToMobile() {

    }

    @Override
    public void onNetworkNoneToWifi() {

    }

    @Override
    public void onNetworkWifiToMobile() {

    }

    @Override
    public void onNetworkLost() {

    }

    /** The same dialog as getDialog, under the name that screens and their fragments call. */
    public CommonDialog getDialogManager() {
        return getDialog();
    }

    /**
     * Lazy single instance; tapping outside does not dismiss it, so the user has to press one of
     * its buttons.
     */
    public CommonDialog getDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCanceledOnClickOutside(false);
        }
        return dialog;
    }

    /** The dialog that shows menus and action sheets: the shared one. */
    public CommonDialog getMenuDialog() {
        return getDialog();
    }

    /**
     * Returns the shared instance, so action sheets, menus and prompts all go through one
     * CommonDialog.
     */
    public CommonDialog getActionSheet() {
        return getDialog();
    }

    /**
     * Used as the retry button of the network-error and no-data fragments; it lands in
     * onTitleBarClick, which subclasses override to reload.
     */
    public View.OnClickListener getRetryClickListener() {
        return this::onRefreshClick;
    }

    private void onRefreshClick(View view) {
        onTitleBarClick();
    }

    /**
     * Returns the first visible fragment in the fragment manager's list order, or null when none
     * is visible. onActivityResult, onKeyDown and onOptionsItemSelected use it to forward input.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * 检查WhatsApp是否安装并返回包名(普通版或商务版)
     */
    public String getWhatsAppPackage() {
        // The regular package is checked first, and the business package only if that lookup
        // throws NameNotFoundException. Null means neither is installed.
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return "com.whatsapp";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            return "com.whatsapp.w4b";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoom(RoomEvent event) {
        // Event code 21. The topmost check means that when several BaseActivity instances are
        // alive, only the one in front asks. Confirming opens the room for the event's room uid;
        // cancelling does nothing.
        if (event.getEvent() == 21) {
            if (ActivityUtils.isActivityTopmost(this)) {
                onPrepareEnterRoom();
                getDialog().showOkCancelDialog(getString(R.string.tips),
                        getString(R.string.confirm_to_enter_room),
                        getString(R.string.confirm), getString(R.string.cancel), new CommonDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                LiveRoomActivity.openRoom((Activity) BaseActivity.this, event.getRoomUid());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        }
    }

    /**
     * The customer-service number is chosen by the current RequestParams.language from InitModel's
     * map and appended to a wa.me link. setPackage sends the intent to the detected app. A failed
     * start is only printed, and a missing app shows a long toast.
     */
    private void openWhatsApp() {
        String packageName = getWhatsAppPackage();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Intent intent = new Intent();
                String service = InitModel.get().customerServiceMap.get(RequestParams.language);
                intent.setData(Uri.parse("https://wa.me/" + service));
                intent.setPackage(packageName);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Only the front activity reacts, so one recharge failure gives one dialog.
        if (!ActivityUtils.isActivityTopmost(this)){
            return;
        }

        if (event.getEvent() == PayEvent.EVENT_RECHARGE_FAIL) {
            // An already-showing shared dialog is left alone rather than replaced. Its single
            // button, labelled WhatsApp, opens the support chat.
            if (!getDialog().isDialogShowing()) {
                getDialog().showOkDialog(getString(R.string.tips), "" + event.getMessage(),
                        getString(R.string.whatsapp), () -> openWhatsApp());
            }
        }
    }

    /**
     * Single exit path for the title bar's back arrow and the tool bar's back button, so
     * overriding it changes both.
     */
    protected void finishActivity() {
        finish();
    }

    public void hideStatus() {
        removeStatusFragment();
    }

    /**
     * Finds the fragment by the tag that the show*Status methods use. commitAllowingStateLoss lets
     * removal happen even after onSaveInstanceState.
     */
    public void removeStatusFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("STATUS_TAG");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void onBackNavClick(View view) {
        finishActivity();
    }

    private void onCloseClick(View view) {
        finishActivity();
    }

    /**
     * Runs from setContentView. It does nothing when the layout has no R.id.title_bar; otherwise
     * it applies immersive mode and the colour from getTitleBarColor.
     */
    public void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            if (isImmersive()) {
                titleBar.setImmersive(true);
            }
            titleBar.setBackgroundColor(getResources().getColor(getTitleBarColor()));
            titleBar.setTitleColor(getResources().getColor(R.color.text_primary));
        }
    }

    public void initTitleBar(String title) {
        initTitleBarWithTitle(title);
    }

    /**
     * The chain isImmersive → needSteepStateBar → useImmersiveMode is true by default. Overriding
     * any of these changes both the setStatusBar call in onCreate and the title bar setup.
     */
    public boolean isImmersive() {
        return needSteepStateBar();
    }

    /** Immersive (status bar over the content), under the other names screens override. */
    protected boolean needSteepStateBar() {
        return useImmersiveMode();
    }

    protected boolean useImmersiveMode() {
        return true;
    }

    /** The title bar's background, a colour resource. */
    protected int getTitleBarColor() {
        return R.color.primary;
    }

    /**
     * Unlike initTitleBar, this always turns immersive off, uses a fixed title colour and wires
     * the back arrow to finishActivity. A screen calls it after setContentView to replace the
     * default setup.
     */
    public void initTitleBarWithTitle(String title) {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.color_222222));
            titleBar.setLeftImageResource(R.drawable.ic_back);
            titleBar.setLeftClickListener(v -> onBackNavClick(v));
        }
    }

    /**
     * The answer comes from ActivityUtils.isActivityTopmost, not from any connectivity check.
     */
    public boolean isNetworkAvailable() {
        return ActivityUtils.isActivityTopmost(this);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Null disposables, and any disposable added after onDestroy has nulled the container, are
        // ignored.
        if (disposables != null && disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Empty hook, reached both from title bar clicks and from the status fragments' retry button.
     */
    public void onTitleBarClick() {

    }

    /**
     * 0 means keep the theme background; onCreate applies only positive resource ids.
     */
    protected int getWindowBackgroundRes() {
        return 0;
    }

    public void applyLanguage() {
        boolean applyLanguageSuccess = false;
        // Maps the request-language tag to a locale. For example "tr-TR" becomes
        // Constants.LANG_TR, while a tag not listed, such as "fr-FR", matches no case and leaves
        // applyLanguageSuccess false.
        switch (RequestParams.language) {
            case "en-US": {//英文
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Locale.ENGLISH);
                break;
            }
            case "es-ES": {//es-ES
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_ES);
                break;
            }
            case "tr-TR": {
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_TR);
                break;
            }
            case "pt-BR": {
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_PT);
                break;
            }
            case "id-ID": {
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_IN);
                break;
            }
            case "ar-AE": {
                applyLanguageSuccess = MultiLanguages.setAppLanguage(BasicConfig.INSTANCE.getAppContext(), Constants.LANG_AR);
                break;
            }
        }
        // The theme config and activity template are fetched again only after MultiLanguages
        // reports a successful change.
        if (applyLanguageSuccess) {
            InitModel initModel = InitModel.get();
            initModel.requestAppThemeConfig();
            initModel.requestActivityTemplate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 传递权限请求结果给辅助类
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Shows a dialog offering the system settings, using the perm_tip text, whenever
     * PermissionHelper reports a denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionHelper.showPermissionSettingsDialog(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null, perms);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context through MultiLanguages makes this activity's resources resolve
        // in the language that library has stored.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    public void showLoadingStatus() {
        showLoadingFragment(0, 0);
    }

    /**
     * Needs R.id.status_layout in the layout; without it a warning is logged and nothing is shown.
     * replace swaps out any earlier status fragment in that container, and the STATUS_TAG tag lets
     * removeStatusFragment find it. The guard skips finished or destroyed activities.
     */
    public void showLoadingFragment(int text, int image) {
        if (!isActivityValid()) {
            return;
        }
        View root = findViewById(R.id.status_layout);
        if (root != null && root.getId() > 0) {
            LoadingFragment statusFragment = LoadingFragment.newInstance(text, image);
            getSupportFragmentManager().beginTransaction().replace(root.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            LogUtil2.warn(getClass().getSimpleName(), "devuser, had not set layout id ");
        }
    }

    /**
     * Empty hook; showLoading(View) calls it with zeros for text and image.
     */
    public void showLoadingView(View root, int text, int image) {
    }

    /**
     * Same container and tag as the loading fragment. The error fragment's retry goes through
     * getRetryClickListener to onTitleBarClick.
     */
    public void showNetworkErrorStatus() {
        if (!isActivityValid()) {
            return;
        }
        View root = findViewById(R.id.status_layout);
        if (root != null && root.getId() > 0) {
            AbsStatusFragment statusFragment = new NetworkErrorFragment();
            statusFragment.setClickListener(getRetryClickListener());
            getSupportFragmentManager().beginTransaction().replace(root.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            LogUtil2.warn(getClass().getSimpleName(), "devuser, had not set layout id ");
        }
    }

    public void showNetworkError() {
        showNetworkErrorStatus();
    }

    public void showNetworkErr() {
        showNetworkErrorStatus();
    }

    public void showLoading2() {
        showLoadingStatus();
    }

    public void showNoData(int rawId, CharSequence text) {
        showNoDataStatus(rawId, text);
    }

    /** True between onResume and onPause. */
    public boolean isActivityVisible() {
        return !paused;
    }

    protected boolean isActivityValid() {
        return ActivityUtils.isActivityAlive(this);
    }

    public boolean isValid() {
        return isActivityValid();
    }

    public void showDefaultNoData() {
        showNoDataStatus(0, "");
    }

    /**
     * Same pattern as the other status fragments; rawId and text go to NoDataFragment.newInstance,
     * and retry again reaches onTitleBarClick.
     */
    public void showNoDataStatus(int rawId, CharSequence text) {
        if (!isActivityValid()) {
            return;
        }
        View root = findViewById(R.id.status_layout);
        if (root != null && root.getId() > 0) {
            AbsStatusFragment statusFragment = NoDataFragment.newInstance(rawId, text);
            statusFragment.setClickListener(getRetryClickListener());
            getSupportFragmentManager().beginTransaction().replace(root.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            LogUtil2.warn(getClass().getSimpleName(), "devuser, had not set layout id ");
        }
    }

    /**
     * Reads the internal dimen class by reflection to get the resource id of status_bar_height,
     * then converts that id to pixels. Any exception along the way leaves the result at 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public void showNoDataStatus(CharSequence text) {
        showNoDataStatus(0, text);
    }

    public void showNoDataMessage(CharSequence msg) {
        showNoDataStatus(0, msg);
    }

    /** A list's empty view: the state's icon and text. */
    public View createEmptyView(ViewGroup parent, DefaultEmptyEnum empty) {
        // Inflated against the parent for layout params but not attached; the caller adds it to
        // the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, parent, false);
        ((TextView) view.findViewById(R.id.no_data_text)).setText(empty.getTitle());
        ((ImageView) view.findViewById(R.id.no_data_icon)).setImageResource(empty.getResId());
        return view;
    }

    /**
     * Does nothing when no view has focus, because hideIME needs a window token.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            hideIME(view);
        }
    }

    public void hideIME(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void toast(String msg) {
        showToast(msg, 0);
    }

    public void toast(int rawId) {
        showToastResId(rawId, 0);
    }

    /**
     * Both toast paths go through SingleToast with the application context rather than this
     * activity.
     */
    public void showToastResId(int rawId, int duration) {
        SingleToast.showRes(BasicConfig.INSTANCE.getAppContext(), rawId, duration);
    }

    public void showToast(String msg, int duration) {
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), msg, duration);
    }

    /** Whether the screen has a tool bar; a screen without one (EmptyActivity) says no. */
    protected boolean shouldUseToolbar() {
        return true;
    }

    /**
     * Screens that return false from shouldUseToolbar never look up R.id.toolbar, so toolBar stays
     * null for them.
     */
    public void initToolBar() {
        if (!shouldUseToolbar()) {
            return;
        }
        toolBar = findViewById(R.id.toolbar);
        if (toolBar != null) {
            toolBar.setOnBackBtnListener(this::onCloseClick);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar first: a screen's initToolBar may set up its right button.
        initTitleBar();
        initToolBar();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A visible BaseFragment gets the result before the activity's super handling.
        Fragment fragment = getVisibleFragment();
        if (fragment instanceof BaseFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before navigation. Any exception thrown by the super call is
        // logged instead of crashing the app.
        hideKeyboard();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtil2.error(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * Hook called only for room event 1003, and it runs even while paused.
     */
    protected void onChatRoomMessage(ChatRoomMessage message) {
    }

    public void showLoading() {
        showLoadingStatus();
    }

    public void showLoading(View v) {
        showLoadingView(v, 0, 0);
    }

    /**
     * Subscriber to the room-event flowable set up in onCreate; null events are dropped before
     * dispatch.
     */
    protected void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) {
            return;
        }
        handleRoomEvent(roomEvent);
    }

    protected void handleRoomEvent(RoomEvent roomEvent) {
        // Codes 1005, 1003 and 1007 pass the chat-room message to the banner manager only while
        // the screen is not paused. Only 1003 also passes the lucky gift view and calls
        // onChatRoomMessage, whatever the paused state. All other codes are ignored. The first
        // matching event inflates the overlay.
        switch (roomEvent.getEvent()) {
            case 1005: {
                if (!paused) {
                    AllServerBannerManager.getInstance().handleRoomMessage(roomEvent.getChatRoomMessage(), getServerView(), getCommonGiftServerView(), null );
                }
                break;
            }
            case 1003: {
                if (!paused) {
                    AllServerBannerManager.getInstance().handleRoomMessage(roomEvent.getChatRoomMessage(), getServerView(), getCommonGiftServerView(), getLuckyGiftView());
                }
                onChatRoomMessage(roomEvent.getChatRoomMessage());
                break;
            }
            case 1007: {
                if (!paused) {
                    AllServerBannerManager.getInstance().handleRoomMessage(roomEvent.getChatRoomMessage(), getServerView(), getCommonGiftServerView(), null );
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Each broadcast handler here follows one pattern: skip while paused, match a single event
     * code, require a non-null payload, then pass it to AllServerBannerManager with the overlay
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastCrazyEgg(CrazyEggEvent crazyEggEvent) {
        if (!paused && crazyEggEvent.getEvent() == CrazyEggEvent.EVENT_CRAZY_EGG_MESSAGE) {
            if (crazyEggEvent.getCrazyEggBannerVo() != null) {
                AllServerBannerManager.getInstance().addCrazyEggBanner(crazyEggEvent.getCrazyEggBannerVo(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastMultipleGift(GiftEvent event) {
        if (!paused && event.getEvent() == GiftEvent.EVENT_ON_BROADCAST_MULTIPLE_GIFT) {
            if (event.getMultipleGiftVo() != null) {
                AllServerBannerManager.getInstance().addMultipleGift(event.getMultipleGiftVo(), getServerView(), getCommonGiftServerView(), getLuckyGiftView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastPlantBean(PlantBeanEvent event) {
        // Event code 3; other PlantBeanEvent codes are ignored here.
        if (!paused && event.getEvent() == 3) {
            if (event.getBannerVo() != null) {
                AllServerBannerManager.getInstance().addPlantbeanBanner(event.getBannerVo(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActBannerEvent(ActBannerEvent evt) {
        if (!paused && evt.getEvent() == ActBannerEvent.EVENT_ACTIVITY_BANNER) {
            if (evt.getActBannerVo() != null) {
                AllServerBannerManager.getInstance().addActBanner(evt.getActBannerVo(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyBagMessage(LuckyBagEvent luckyBagEvent) {
        if (!paused && luckyBagEvent.getEvent() == LuckyBagEvent.EVENT_LUCKY_BAG_MESSAGE) {
            if (luckyBagEvent.getLuckyBagInfo() != null) {
                AllServerBannerManager.getInstance().addLuckyBag(luckyBagEvent.getLuckyBagInfo(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyWheelAllServer(LuckyWheelEvent luckyWheelEvent) {
        if (!paused && luckyWheelEvent.getEvent() == LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_ALL_SERVER) {
            if (luckyWheelEvent.getLuckyWheelMember() != null) {
                AllServerBannerManager.getInstance().addLuckyWheel(luckyWheelEvent.getLuckyWheelMember(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(VipEvent vipEvent) {
        if (!paused && vipEvent.getEvent() == VipEvent.EVENT_VIP_UPGRADE) {
            // Unlike the banner handlers, this passes the activity itself and no overlay views.
            AllServerBannerManager.getInstance().showVipUpgradeEffect(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeGiftBroadcast(GiftEvent event) {
        if (!paused && event.getEvent() == GiftEvent.EVENT_ON_UPGRADE_GIFT_BROADCAST) {
            if (event.getUpgradeGiftInfo() != null) {
                AllServerBannerManager.getInstance().addUpgradeGift(event.getUpgradeGiftInfo(), getServerView(), getCommonGiftServerView());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        // Not gated by paused, and skipped while ShowServerWideEffectActivity reports itself as
        // showing.
        if (!ShowServerWideEffectActivity.isShowing) {
            if (userEvent.getEvent() == UserEvent.EVENT_SERVER_WIDE_EFFECT) {
                ShowServerWideEffectActivity.launch(this,userEvent.getActId(),userEvent.getCountDownTime());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: disposables exists before anything can call addDisposable, and
        // contentFrame is set before the EventBus registration and room subscription that can
        // trigger getServerView.
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        if (getWindowBackgroundRes() > 0) {
            getWindow().setBackgroundDrawableResource(getWindowBackgroundRes());
        }
        if (isImmersive()) {
            setStatusBar();
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        contentFrame = decorView.findViewById(android.R.id.content);
        uploadId = "uploadId_" + System.currentTimeMillis();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeping the subscription in disposables means disposing them in onDestroy also ends
        // room-event delivery.
        disposables.add(NIMNetEaseManager.get().getRoomEventFlowable().subscribe(this::onRoomEvent));
        ConnectiveChangedReceiver.getInstance().addListener(this);
        applyWindowInsets(decorView);
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate set up, before super.onDestroy.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ConnectiveChangedReceiver.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible BaseFragment sees the key first; when it returns true, the activity's handling
        // is skipped.
        Fragment fragment = getVisibleFragment();
        if (fragment instanceof BaseFragment) {
            if (((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // For the action bar's overflow menu, the hidden MenuBuilder method
        // setOptionalIconsVisible is called by reflection so item icons are shown. Other menu
        // classes, or a failed reflective call, leave the menu as it is.
        if (featureId == Window.FEATURE_ACTION_BAR) {
            if (menu != null) {
                if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                    try {
                        Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        method.setAccessible(true);
                        method.invoke(menu, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button always returns true: a visible BaseFragment may consume it, and
        // otherwise it acts like back.
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getVisibleFragment();
            if (fragment instanceof BaseFragment) {
                if (fragment.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Glide requests tied to this activity stop loading while it is in the background.
        GlideApp.with(this).pauseRequests();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlideApp.with(this).resumeRequests();
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The lucky gift view is reset only if it was ever created and is still reachable.
        if (luckyGiftViewRef != null && luckyGiftViewRef.get() != null) {
            ((LuckyGiftView) luckyGiftViewRef.get()).reset();
        }
        // stopAll runs on the shared manager singleton rather than on state owned by this
        // activity.
        AllServerBannerManager.getInstance().stopAll();
    }

    protected void applyWindowInsets(View contentView) {
        // The view is padded by the system-bar insets on the left, right and bottom, but not the
        // top, so content can run under the status bar. Returning insets unchanged lets child
        // views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

}
