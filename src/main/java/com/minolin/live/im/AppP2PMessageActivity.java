/*
 * Hosts a one-to-one chat screen around a MessageFragment. It resolves the peer's title from
 * cached user info, IM user info or a localized official-account name, and shows typing notices,
 * online state and a follow button. Gifts are sent through PrivateChatGiftDialog, and EventBus
 * gift events that involve this chat either play an MP4 or SVGA effect in an overlay or open a
 * separate effect screen. Screenshot events for this session collapse the input panel, then after
 * 500 ms draw the root view into a bitmap, tile a rotated watermark over it and save it as a JPEG.
 * Observers, EventBus and global NimUIKit listeners are registered in onCreate and released in
 * onDestroy, and two lifecycle flags decide which events act.
 */
package com.minolin.live.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.OnCheckResultAttentionListener;
import com.netease.nim.uikit.OnlineStateChangeListener;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.contact.core.model.OfficialAccount;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.dialog.OKCancelDialog;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SendGiftListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.module.JoinSuperadminEvent;
import com.netease.nim.uikit.session.module.PrivateChatGiftEvent;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGASoundManager;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.VipEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.model.message.ImSessionModel;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.user.activity.ShowAgencyGiftEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowServerWideEffectActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.SvgaUtils;

import app.allserver.AllServerBannerManager;
import callback.ResultCallback;
import callback.SingleClickListener;
import app.util.DisplayUtils;
import event.ScreenshotNotifyBuilder;
import params.RequestParams;
import screenshot.ScreenshotObserver;
import app.urls.WebUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppP2PMessageActivity extends BaseMessageActivity implements PermissionHelper.PermissionCallbacks, ScreenshotObserver.ScreenshotListener {

    /**
     * Toolbar title, looked up again on every requestBuddyInfo call; onRequestUserInfo writes to
     * it only after that lookup has set it.
     */
    TextView titleView;
    // 关注
    TextView attentionView;

    /**
     * Created in fragment(); requestBuddyInfo, onRequestUserInfo and onScreenShotEvent use it for
     * avatars and for collapsing the input panel.
     */
    private MessageFragment messageFragment;
    /**
     * True from onResume until onStop; typing notices and gift effects are only shown while it is
     * set.
     */
    private boolean isForeground = false;
    /**
     * Set in onPause and cleared in onResume, so unlike isForeground it turns true as soon as the
     * page is partly covered; onVipEvent checks it.
     */
    protected boolean isPaused = false;// 当前页面是否隐藏(不可见，因为被覆盖)
    private CommonDialog loadingDialog;
    /**
     * Peer nickname, also the base of the screenshot watermark; onNewIntent resets it to empty so
     * the fallbacks in requestBuddyInfo run for the new peer.
     */
    private String nick = "";
    /**
     * Peer's display number; when non-empty it is put in front of both the title and the watermark
     * text.
     */
    private String appNo;
    /**
     * Logged-in user's cached info, read in fragment(); its avatar is paired with the peer's in
     * setChatAvatar, and that call is skipped while this is null.
     */
    private UserInfo loginUserInfo;

    // 送礼
    private PrivateChatGiftDialog giftDialog;
    // 动效
    private View effectLayout;
    /**
     * Only one of the two players is started per effect, and MP4 is chosen whenever it is
     * requested.
     */
    private SVGAImageView svgaEffect;
    private AnimView mp4Effect;

    /**
     * Reused for the blacklist prompt in showDialogFollow, so a second request while it is open
     * only refreshes its texts.
     */
    private OKCancelDialog okCancelDialog;
    /**
     * Callback stored by checkPermissions and run either immediately or later from
     * onAllPermissionsGranted.
     */
    private PermissionActivity.PermissionCallback permissionCallback;

    /**
     * Kept in a field so registerOnlineStateChangeListener(false) removes the same instance that
     * was added.
     */
    OnlineStateChangeListener onlineStateListener = set -> onOnlineStateChanged(set);

    // 更新用户信息
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    /**
     * The same instance is passed when registering and unregistering in registerObservers.
     */
    Observer<CustomNotification> commandObserver = notification -> onCustomNotification(notification);

    /**
     * Asks the user to confirm the invitation; on OK the agreement is sent, the server message is
     * toasted whatever the outcome, and the room reward page opens only when the response reports
     * success.
     */
    private void openSuperadminConfirm(long inviteId, long inviteUid, long targetUid) {
        getLoadingDialog().showOkCancelDialog("", getString(R.string.become_super_admin_confirm), getString(R.string.confirm), getString(R.string.cancel), new CommonDialog.DialogListener() {
            @Override
            public void onOk() {
                CoreManager.getCore(IUserCore.class).agreeJoinSuperadmin(inviteId, inviteUid, targetUid, new RxNetClient.ResponseCallback<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        SingleToast.showLong(e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null) {
                            SingleToast.showLong(response.getMessage() + "");
                            if (response.isSuccess()) {
                                CommonWebViewActivity.startWithTitleType(AppP2PMessageActivity.this, 3, WebUrls.ROOM_REWARD);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Acts only between onResume and onStop. The content is parsed as JSON and only an id of 1
     * produces a toast; unparsable content throws and is caught and printed.
     */
    protected void showCommandMessage(CustomNotification notification) {
        if (!isForeground) {
            return;
        }
        String content = notification.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                // 正在输入
                SingleToast.showShort(AppP2PMessageActivity.this, getString(R.string.be_inputting));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送私聊礼物
     */
    private void sendPrivateChatGift(GiftInfo info, long targetUid, int giftNum, int uid) {
        // The dialog's source value arrives here as uid and is passed first; the callback then
        // chooses between opening recharge, toasting the error and closing the dialog.
        CoreManager.getCore(IGiftCore.class).sendPrivateChatGift(uid, info, giftNum, targetUid, 2, new ResultCallback<Boolean>() {
            @Override
            public void onFail(int code, String error) {
                if (code == 2103) {  //余额不足
                    // The recharge screen is given the total gold needed, unit price times count,
                    // e.g. 30 gold × 5 gifts = 150.
                    double needGold = info.getGoldPrice() * giftNum;
                    NewRechargeActivity.start(AppP2PMessageActivity.this, "dark_theme", needGold);
                } else {
                    // Code 8018 fails silently; every other code apart from 2103 toasts the server
                    // text.
                    if (code != 8018) { // 已处理
                        SingleToast.showLong(error);
                    }
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // Only an explicit true closes the dialog; null or false leaves it open so the
                // user can retry.
                if (aBoolean != null && aBoolean) {
                    dismissGiftDialog();
                }
            }
        });
    }


    /**
     * Receives the dialog's send action; the content text is not used.
     */
    private PrivateChatGiftDialog.GiftSendListener giftSelectListener = new PrivateChatGiftDialog.GiftSendListener() {
        @Override
        public void onGiftSend(GiftInfo giftInfo, long targetUid, int countNum, String content, int source) {
            // Drops the send when no gift is chosen or the target id is not positive.
            if (giftInfo != null && targetUid > 0) {
                sendPrivateChatGift(giftInfo, targetUid, countNum, source);
            }
        }
    };

    /**
     * Used as the settings-dialog listener in onPermissionsDenied, so leaving that dialog by
     * either button ends the chat page.
     */
    private void onPermissionSettingsFinish(DialogInterface dialog, int which) {
        AppP2PMessageActivity.this.finish();
    }

    /**
     * Refreshes the title only when the changed accounts include the current peer.
     */
    private void onUserInfoChanged(List<String> list) {
        if (list.contains(sessionId)) {
            requestBuddyInfo();
        }
    }

    private void registerUserInfoObserver() {
        // Created once and kept so that unregisterUserInfoObserver removes the very instance that
        // was registered.
        if (userInfoObserver == null) {
            userInfoObserver = list -> onUserInfoChanged(list);
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * Does nothing unless online state is enabled in NimUIKit; otherwise writes the provider's
     * text for the peer into the toolbar subtitle.
     */
    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        String detailContent = NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void onOnlineStateChanged(Set<String> accounts) {
        if (accounts.contains(sessionId)) {
            displayOnlineState();
        }
    }

    /**
     * Skipped in both directions when online state is disabled, matching the check in
     * displayOnlineState.
     */
    private void registerOnlineStateChangeListener(boolean register) {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        if (register) {
            NimUIKit.addOnlineStateChangeListeners(onlineStateListener);
        } else {
            NimUIKit.removeOnlineStateChangeListeners(onlineStateListener);
        }
    }

    /**
     * Pairs the user info observer with the custom notification observer; called with true in
     * onCreate and with false in onDestroy.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    private void onCustomNotification(CustomNotification notification) {
        // Notifications for other sessions are ignored, and only P2P ones go on to
        // showCommandMessage.
        if (!Objects.equals(sessionId, notification.getSessionId())) {
            return;
        }

        if (notification.getSessionType() == SessionTypeEnum.P2P) {
            showCommandMessage(notification);
        }
    }

    @Override
    public boolean blackStatusBar() {
        return true;
    }

    /**
     * Fills the toolbar for the peer in sessionId. The nickname comes from the cached user info,
     * then from UserInfoHelper, then from a remote IM fetch, and the title is written before that
     * fetch returns. It also wires the user info and follow buttons, so it is safe to call again
     * from onNewIntent and on user info changes.
     */
    private void requestBuddyInfo() {
        titleView = getToolBar().findViewById(R.id.tv_toolbar_title);
        // 获取昵称
        try {
            // A non-numeric sessionId throws here and is caught, leaving nick to the fallbacks
            // below.
            long uid = AccountUtils.toLong(sessionId);
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid, true);
            if (null != userInfo) {
                nick = userInfo.getNick();
                appNo = userInfo.getAppNoStr();
                // Avatars are set only once the logged-in user's info is known.
                if (loginUserInfo != null) {
                    messageFragment.setChatAvatar(userInfo.getAvatar(), loginUserInfo.getAvatar());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtil.isEmpty(nick)) {
            nick = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
            if (StringUtil.isEmpty(nick)) {
                // The remote result arrives later and replaces the whole title with the plain
                // name, without the ID prefix.
                NimUserInfoCache.getInstance().getUserInfoFromRemote(sessionId, new RequestCallback<NimUserInfo>() {
                    @Override
                    public void onSuccess(NimUserInfo param) {
                        titleView.setText(param.getName());
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }

        // Example: appNo 8812 and nick Mia give the title "ID:8812 Mia"; with an empty appNo the
        // title is just Mia.
        titleView.setText(!TextUtils.isEmpty(appNo) ? "ID:" + appNo + " " + nick : nick);
        // An official account overrides that title with its nickname for the current request
        // language.
        OfficialAccount officialAccount = ContactHelper.getOfficialAccountInfo(sessionId);
        if (officialAccount != null && officialAccount.getNickI18nMap() != null) {
            // 获取当前的系统语言
            String language = RequestParams.language;
            titleView.setText(officialAccount.getNickI18nMap().get(language) + "");
        }
        titleView.setVisibility(View.VISIBLE);
        setTitle("");

        View userInfoLayout = findViewById(R.id.toolbar_user_info_fl);
        userInfoLayout.setOnClickListener(this::onToolbarUserInfoClick);
        boolean isRobot = NimUIKit.isRobotUid(sessionId);
        // INVISIBLE rather than GONE keeps the toolbar layout the same for robots and official
        // accounts.
        userInfoLayout.setVisibility(isRobot || officialAccount != null ? View.INVISIBLE : View.VISIBLE);

        attentionView = findViewById(R.id.attention_iv);
        // sessionId must be numeric here, because the click parses it with Long.parseLong.
        attentionView.setOnClickListener(new SingleClickListener() {
            @Override
            public void singleClick(View v) {
                //添加关注和取消关注
                if (NimUIKit.getOnCheckAttenttionListener() != null) {
                    NimUIKit.getOnCheckAttenttionListener().onDoAttention(Long.parseLong(sessionId));
                }
            }
        });
    }

    /**
     * Hands the peer id to the session listener, which decides what the tap opens; with no
     * listener set the tap does nothing.
     */
    private void onToolbarUserInfoClick(View v) {
        if (NimUIKit.getSessionListener() != null) {
            NimUIKit.getSessionListener().onCustomClicked(AppP2PMessageActivity.this, Long.parseLong(sessionId));
        }
    }

    /**
     * Time of the last capture, used by captureScreenshot to ignore repeats within 500 ms.
     */
    private long lastScreenshotTime;

    /**
     * Held in a field so onScreenShotEvent and onDestroy can cancel a pending capture with
     * removeCallbacks.
     */
    private Runnable screenshotRunnable = this::captureScreenshot;

    /**
     * Draws the chat, watermarks it and saves it, but only while the app is in the foreground; any
     * exception, including one from bitmap creation, is logged instead of thrown.
     */
    private void captureScreenshot() {
        long now = System.currentTimeMillis();
        if (now - lastScreenshotTime < 500) return;
        lastScreenshotTime = now;
        try {
            boolean resultIsAppForeground = ActivityUtils.isAppForeground(this);
            if (resultIsAppForeground) {
                String watermarkText = nick;
                // Long nicks are cut to 10 characters, so AlexanderTheGreat becomes AlexanderT...
                // before the ID prefix is added.
                if (watermarkText.length() > 10) {
                    watermarkText = watermarkText.substring(0, 10) + "...";
                }
                if (!TextUtils.isEmpty(appNo)) {
                    watermarkText = "ZOVAID:" + appNo + " " + watermarkText;
                }
                Bitmap resBitmap = createViewBitmap();
                // The watermark is 16dp grey text, with 40dp between copies and a tilt of -15
                // degrees.
                Bitmap newBitmap = drawWatermark(resBitmap, watermarkText, DisplayUtils.dimenResToPx(R.dimen.dp_16),
                        Color.parseColor("#999999"), DisplayUtils.dimenResToPx(R.dimen.dp_40), -15);
                // The file goes in the parent of the screenshot directory, with a millisecond
                // timestamp in its name so successive captures get distinct files.
                String imgPath = new File(ScreenshotObserver.screenshotDir).getParent()
                        + File.separator + "chat_screenshot_" + System.currentTimeMillis() + ".jpg";
                saveScreenshot(newBitmap, imgPath);
            }
        } catch (Exception e) {
            LogUtil2.error("onScreenshotTaken", e.getMessage());
        }
    }

    /**
     * Renders rootView at its current size into a new ARGB_8888 bitmap and returns null when there
     * is no root view; a zero-sized view makes Bitmap.createBitmap throw, and captureScreenshot
     * catches that.
     */
    private Bitmap createViewBitmap() {
        if (rootView == null) return null;
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * @param bitmap           原始bitmap
     * @param text             要绘制的水印文字
     * @param textSize         水印文字大小
     * @param textColor        水印文字颜色
     * @param watermarkSpacing 水印间距
     * @param rotationDegrees  旋转角度
     * @return 绘制了水印的bitmap
     */
    public Bitmap drawWatermark(Bitmap bitmap, String text, float textSize, int textColor, int watermarkSpacing, int rotationDegrees) {
        // The input bitmap is left unchanged; the text goes onto a mutable ARGB_8888 copy.
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true); // 创建一个可以编辑的Bitmap

        Canvas canvas = new Canvas(resultBitmap);
        // save and restore bracket the rotation so the canvas matrix is reset after the tiles are
        // drawn.
        canvas.save();

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // An alpha of 100 out of 255 keeps the text semi-transparent over the chat.
        paint.setAlpha(100);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // 旋转画布
        canvas.rotate(rotationDegrees, width / 2f, height / 2f);//图片中心点旋转

        // Each step is the measured text size plus the spacing, so copies sit one text width plus
        // one gap apart.
        int watermarkWidth = bounds.width() + watermarkSpacing;
        int watermarkHeight = bounds.height() + watermarkSpacing;

        // 平铺水印
        for (int x = -width; x <= width * 2; x += watermarkWidth) {
            // Rows and columns run from minus one image size to twice that size so the tilted grid
            // still covers every corner; e.g. width 1080, 200 px text and 40 px spacing step by
            // 240 from -1080 to 2040, giving 14 columns.
            for (int y = -height; y <= height * 2; y += watermarkHeight) {
                // drawText treats y as the baseline, so each copy is drawn just above its grid
                // point.
                canvas.drawText(text, x, y, paint);
            }
        }

        canvas.restore();

        return resultBitmap;
    }

    /**
     * Stores the callback before checking so the asynchronous path can find it later; when every
     * permission is already held the callback runs at once.
     */
    public void checkPermissions(PermissionActivity.PermissionCallback callback, int msg, String... permissions) {
        this.permissionCallback = callback;
        if (PermissionHelper.hasPermissions(this, permissions)) {
            if (null != permissionCallback) {
                permissionCallback.onGranted();
            }
        } else {
            // Otherwise they are asked for, and onAllPermissionsGranted runs it once all are granted.
            PermissionHelper.requestPermissionsWithDefaultDialog(this, getString(msg), 123, permissions);
        }
    }

    /**
     * Forwards the system result to PermissionHelper, which calls back into the grant and denial
     * methods below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Partial grants do nothing here; the stored callback waits for onAllPermissionsGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the settings dialog, whose listener finishes the page.
        PermissionHelper.showPermissionSettingsDialog(this, getString(R.string.perm_tip),
                R.string.setting, R.string.cancel, (dialog, which) -> onPermissionSettingsFinish(dialog, which), perms);
    }

    @Override
    public void onAllPermissionsGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    /**
     * Created lazily and made non-cancelable; onDestroy also calls this, creating the dialog if it
     * never existed, before dismissing it.
     */
    public CommonDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(this);
            loadingDialog.setDialogCancelable(false);
        }
        return loadingDialog;
    }

    /**
     * 显示送礼弹框
     */
    public void showGiftDialog() {
        // Skips when the dialog is missing or already showing; the target id is read from
        // sessionId each time, so it follows peer changes from onNewIntent.
        if (giftDialog != null && !giftDialog.isShow()) {
            long targetUid = AccountUtils.toLong(sessionId);
            giftDialog.setupView(targetUid);
            giftDialog.show();
        }
    }

    public void dismissGiftDialog() {
        if (giftDialog != null && giftDialog.isShow()) {
            giftDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100. On failure the stream is closed and the method
     * returns before the media scan and toast, so those only follow a successful write.
     */
    public void saveScreenshot(Bitmap bitmap, String path) {
        if (bitmap == null) return;
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            LogUtil2.error("saveBitmapToFile", e.getMessage());
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        // Scanning makes the new file visible to gallery apps through the media store.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.screenshot_tips));
    }

    // 起飞效果
    private void playGiftEffect(String path, boolean isMp4, boolean isSvga) {
        // An effect starts only when the overlay is not already visible, so a gift that arrives
        // during playback shows no second effect. The overlay is hidden again when playback
        // finishes or when it is tapped.
        if (effectLayout != null && effectLayout.getVisibility() != View.VISIBLE) {
            effectLayout.setVisibility(View.VISIBLE);
            if (isMp4 && mp4Effect != null) {
                // setLoop(1) plays the video once, so onVideoComplete fires after a single run and
                // hides the overlay.
                mp4Effect.setLoop(1);
                mp4Effect.setScaleType(ScaleType.CENTER_CROP);  // 这里可以根据需要设置MP4动画的缩放类型
                AnimPlayHelper.playUrl(this, mp4Effect, path);
                mp4Effect.setAnimListener(new IAnimListener() {
                    @Override
                    public boolean onVideoConfigReady(AnimConfig config) {
                        return true;
                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoRender(int frameIndex, AnimConfig config) {

                    }

                    @Override
                    public void onVideoComplete() {
                        // The visibility change is posted with runOnUiThread so the view is
                        // updated on the UI thread.
                        runOnUiThread(() -> hideEffect());
                    }

                    @Override
                    public void onVideoDestroy() {

                    }

                    @Override
                    public void onFailed(int errorType, String errorMsg) {

                    }

                    private void hideEffect() {
                        if (effectLayout != null) {
                            effectLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (isSvga && svgaEffect != null) {
                svgaEffect.setScaleType(ImageView.ScaleType.FIT_CENTER);
                svgaEffect.setClearsAfterStop(true);
                svgaEffect.setClearsAfterDetached(true);
                svgaEffect.setLoops(1);
                // The sound manager is initialised before each SVGA play and released in onDestroy
                // and onEffectLayoutClick.
                SVGASoundManager.INSTANCE.init();
                SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaEffect, path, false, null, null, true);
                svgaEffect.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        runOnUiThread(() -> hideEffect());
                    }

                    @Override
                    public void onStep(int p0, double p1) {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    private void hideEffect() {
                        if (effectLayout != null) {
                            effectLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Root of the layout, set in onCreate; it is both the source of the screenshot bitmap and the
     * handler that runs the delayed capture.
     */
    private View rootView;

    /**
     * Builds the intent this activity reads: account becomes sessionId, customization comes from
     * NimUIKit's common P2P settings, and anchor is added only when one is given.
     */
    public static void start(Context context, String account, IMMessage anchor) {
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, AppP2PMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        // Read before the fragment is built so that later avatar setup can pair both avatars.
        loginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        messageFragment = new MessageFragment();
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Adds the P2P session type to the launch extras; when there are no extras the
            // fragment gets null arguments and no type.
            arguments.putSerializable("type", SessionTypeEnum.P2P);
        }
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.toolbar, new ToolBarOptions());
    }


    /**
     * Event 1 carries a JSON body whose data object holds like and online flags, which are
     * forwarded to the check-result listener installed in onCreate; a missing data object throws
     * and is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckUserFansAndBlack(PraiseEvent event) {
        if (event.getEvent() == 1) {
            if (NimUIKit.getOnCheckResultAttentionListener() != null) {
                try {
                    SafeJsonObject jsonObject = new SafeJsonObject(event.getJson());
                    SafeJsonObject jsObj = jsonObject.getObjectOrNull("data");
                    NimUIKit.getOnCheckResultAttentionListener().
                            onCheckResultAttention(event.getUid(), jsObj.readBoolean("like"), jsObj.readBoolean("online"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        rootView = findViewById(R.id.root_view);
        this.effectLayout = (View) findViewById(R.id.fl_effect);
        this.svgaEffect = (SVGAImageView) findViewById(R.id.svga_effect);
        this.mp4Effect = (AnimView) findViewById(R.id.mp4_effect);
        effectLayout.setOnClickListener(this::onEffectLayoutClick);
        // The isRegistered check avoids registering twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImSessionModel.getInstance();
        // Title, subtitle and observers are set up for the peer in sessionId before the dialogs
        // are created.
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);

        okCancelDialog = new OKCancelDialog(this);
        giftDialog = new PrivateChatGiftDialog(this, getSupportFragmentManager(), getLifecycle());
        giftDialog.setGiftSelectotBtnClickListener(giftSelectListener);

        // Asks for the follow state of non-robot peers; the answer comes back through
        // onCheckResultAttention or through the PraiseEvent path.
        if (!NimUIKit.isRobotUid(sessionId) && NimUIKit.getOnCheckAttenttionListener() != null) {
            NimUIKit.getOnCheckAttenttionListener().onCheckAttention(Long.parseLong(sessionId));
        }

        // Installed globally on NimUIKit and cleared in onDestroy. It hides the follow button when
        // the peer is already followed, and always hides it for official accounts.
        NimUIKit.setOnCheckResultAttentionListener(new OnCheckResultAttentionListener() {
            @Override
            public void onCheckResultAttention(long uid, boolean isChecked, boolean isVip) {
                if (uid == Long.parseLong(sessionId)) {
                    attentionView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
                OfficialAccount officialAccount = ContactHelper.getOfficialAccountInfo(sessionId);
                if (officialAccount != null) {
                    attentionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDoAttentionResult(long uid) {
                if (uid == Long.parseLong(sessionId)) {
                    attentionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void showDialogFollow() {
                // When the dialog is already open only its texts are refreshed; it is not shown
                // again and its listener is not replaced.
                if (okCancelDialog.isShowing()) {
                    okCancelDialog.setTitle(getString(R.string.hint_blacklist_title));
                    okCancelDialog.setButtonText(getString(R.string.dialog_go));
                    return;
                }
                okCancelDialog.setTitle(getString(R.string.hint_blacklist_title));
                okCancelDialog.setButtonText(getString(R.string.dialog_go));
                okCancelDialog.setOnConfirmClickListener(new OKCancelDialog.OnConfirmClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        //跳转黑名单列表
                        ComponentName componentName = new ComponentName(AppP2PMessageActivity.this,
                                "com.minolin.live.ui.message.activity.BlackFriendActivity");
                        // The blacklist screen is addressed by class name through a ComponentName.
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                    }
                });

                okCancelDialog.show();
            }
        });

        // The fragment's gift action reaches showGiftDialog through this global listener.
        NimUIKit.setSendGiftListener(new SendGiftListener() {
            @Override
            public void onSendGift(long toUid) {
                showGiftDialog();
            }
        });
        // Requests the chat media permissions with an empty callback; a denial ends in the
        // settings dialog, which finishes the page.
        requestChatPermissions(() -> {
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: observers, EventBus, the pending screenshot, running effects
        // and the global NimUIKit listeners are all released before super.onDestroy.
        getLoadingDialog().dismissDialog();
        try {
            // Unregister failures are caught so the rest of the cleanup still runs.
            registerObservers(false);
            registerOnlineStateChangeListener(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (rootView != null) {
            rootView.removeCallbacks(screenshotRunnable);
        }
        if (mp4Effect != null) mp4Effect.stopPlay();
        if (svgaEffect != null) {
            SVGASoundManager.INSTANCE.release();
            svgaEffect.stopAnimation(true);
        }
        // The listener is cleared in the field and also detached from the dialog.
        giftSelectListener = null;
        if (giftDialog != null) {
            giftDialog.setGiftSelectotBtnClickListener(null);
        }

        NimUIKit.setOnCheckResultAttentionListener(null);
        NimUIKit.setSendGiftListener(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyEvent(FamilyEvent familyEvent) {
        // Event 11 adds the message to the list only when it was sent by the current user.
        switch (familyEvent.getEvent()) {
            case 11://家族状态变更
                if (familyEvent.getMessage() != null) {
                    long familyUid = AccountUtils.toLong(familyEvent.getMessage().getFromAccount());
                    long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                    if (familyUid == uid && super.messageFragment != null) {
                        super.messageFragment.addLocalMessage(familyEvent.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent below returns the new extras.
        setIntent(intent);
        super.onNewIntent(intent);
        sessionId = getIntent().getStringExtra("account");
        // Resetting nick and appNo stops the previous peer's name from carrying over when the new
        // peer has no cached info.
        nick = "";
        appNo = null;
        requestBuddyInfo();
        displayOnlineState();
        // The follow check is repeated for the new peer, as in onCreate.
        if (!NimUIKit.isRobotUid(sessionId) && NimUIKit.getOnCheckAttenttionListener() != null) {
            NimUIKit.getOnCheckAttenttionListener().onCheckAttention(Long.parseLong(sessionId));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent praiseEvent) {
        // Event 7 goes to onDoAttentionResult, which hides the follow button for that uid; event 6
        // toasts the event message.
        if (praiseEvent.getEvent() == 7) {
            if (NimUIKit.getOnCheckResultAttentionListener() != null)
                NimUIKit.getOnCheckResultAttentionListener().onDoAttentionResult(praiseEvent.getUid());
        }
        if (praiseEvent.getEvent() == 6) {
            SingleToast.showShort(praiseEvent.getMessage());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGift(PrivateChatGiftEvent giftEvent) {
        // A gift sent by the current user is added to the message list even while the page is in
        // the background; the effect part below runs only while the page is visible.
        if (giftEvent != null && giftEvent.getMessage() != null) {
            if (AccountUtils.toLong(giftEvent.getMessage().getFromAccount()) == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                if (super.messageFragment != null) {
                    super.messageFragment.addLocalMessage(giftEvent.getMessage());
                }
            }

            if (!isForeground) {
                return;
            }
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            long fromAccount = AccountUtils.toLong(giftEvent.getMessage().getFromAccount());
            // 是否和聊天对象相关
            if (fromAccount == currentUid || (fromAccount == AccountUtils.toLong(sessionId) && giftEvent.getTargetUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                // Reached for gifts the user sent, or gifts the peer sent to the user; the
                // attachment is parsed on demand when its receive info has not been built yet.
                ProtobufGiftAttachment protobufGiftAttachment = (ProtobufGiftAttachment) giftEvent.getMessage().getAttachment();
                if (protobufGiftAttachment != null) {
                    GiftReceiveInfo giftRecieveInfo = protobufGiftAttachment.getGiftRecieveInfo();
                    if (giftRecieveInfo == null) {
                        protobufGiftAttachment.parseData(protobufGiftAttachment.getData());
                        giftRecieveInfo = protobufGiftAttachment.getGiftRecieveInfo();
                    }
                    // When there is still no receive info after parsing, no effect plays.
                    if (giftRecieveInfo != null) {
                        GiftInfo giftInfo = giftRecieveInfo.getGift();
                        // An effect needs at least one effect flag and at least one non-empty MP4
                        // or SVGA URL.
                        if (giftInfo != null && (giftInfo.isHasEffect() || giftInfo.isHasMp4Pic() || giftInfo.isHasVggPic()) && (!StringUtil.isEmpty(giftInfo.getVggUrl()) || !StringUtil.isEmpty(giftInfo.getMp4Url()))) {
                            // Gift type 32 with an agency level from 1 to 3 opens a separate
                            // effect screen, preferring the MP4 URL; every other qualifying gift
                            // plays in the overlay, MP4 first.
                            if (giftInfo.getGiftType() == 32 && giftRecieveInfo.getAgencyLevel() > 0 && giftRecieveInfo.getAgencyLevel() < 4) {
                                String playUrl = StringUtil.isEmpty(giftInfo.getMp4Url()) ? giftInfo.getVggUrl() : giftInfo.getMp4Url();
                                if (!TextUtils.isEmpty(playUrl)) {
                                    ShowAgencyGiftEffectActivity.start(this, playUrl,
                                            !StringUtil.isEmpty(giftInfo.getMp4Url()),
                                            !StringUtil.isEmpty(giftInfo.getVggUrl()),
                                            true, true, giftRecieveInfo.getAgencyLevel(),
                                            giftRecieveInfo.getLaborUnionId(), giftRecieveInfo.getLaborName());
                                }
                            } else {
                                if (!StringUtil.isEmpty(giftInfo.getMp4Url())) {
                                    playGiftEffect(giftInfo.getMp4Url(), true, false);
                                } else {
                                    playGiftEffect(giftInfo.getVggUrl(), false, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent userEvent) {
        // Event 13 for the peer updates the display number, both avatars and the title, keeping
        // the current nick.
        switch (userEvent.getEvent()) {
            case 13:
                if (userEvent.getUserInfo() != null && userEvent.getUserInfo().getUid() == AccountUtils.toLong(sessionId)) {
                    appNo = userEvent.getUserInfo().getAppNoStr();
                    if (messageFragment != null && loginUserInfo != null) {
                        messageFragment.setChatAvatar(userEvent.getUserInfo().getAvatar(), loginUserInfo.getAvatar());
                    }

                    if (titleView != null) {
                        titleView.setText(!TextUtils.isEmpty(appNo) ? "ID:" + appNo + " " + nick : nick);
                        OfficialAccount officialAccount = ContactHelper.getOfficialAccountInfo(sessionId);
                        if (officialAccount != null && officialAccount.getNickI18nMap() != null) {
                            // 获取当前的系统语言
                            String language = RequestParams.language;
                            titleView.setText(officialAccount.getNickI18nMap().get(language) + "");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        isPaused = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotEvent(ScreenshotNotifyBuilder screenshotNotifyBuilder) {
        // Only type 1 events for this session trigger a capture.
        if (screenshotNotifyBuilder.getType() != 1) {
            return;
        }
        if (Objects.equals(sessionId, screenshotNotifyBuilder.getSessionId())) {
            LogUtil2.debug("dev", "onScreenShotEvent");
            if (messageFragment == null || rootView == null) return;

            // The input panel is collapsed and the capture is delayed by 500 ms; a newer event
            // cancels the pending one, so a burst of events produces a single capture.
            messageFragment.collapseInputPanel();
            rootView.removeCallbacks(screenshotRunnable);
            rootView.postDelayed(screenshotRunnable, 500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuperadminJoin(JoinSuperadminEvent joinEvent) {
        if (joinEvent.getEvent() == 1) {
            // A successful response whose data is a Boolean decides between the reward page and
            // openSuperadminConfirm; errors and any other response are ignored.
            if (joinEvent.getInviteUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) { //成为超管
                CommonWebViewActivity.startWithTitleType(this, 3, WebUrls.ROOM_REWARD);
            } else { //查询是否报名加入家族奖励计划
                CoreManager.getCore(IUserCore.class).queryRoomReward(joinEvent.getInviteUid() + "", new RxNetClient.ResponseCallback<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null && response.isSuccess() && response.getData() instanceof Boolean) {
                            if ((Boolean) response.getData()) { //已加入，跳转家族奖励
                                CommonWebViewActivity.startWithTitleType(AppP2PMessageActivity.this, 3, WebUrls.ROOM_REWARD);
                            } else { //未加入，弹框确认是否加入
                                openSuperadminConfirm(joinEvent.getInviteId(), joinEvent.getInviteUid(), joinEvent.getTargetUid());
                            }
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Event 14 opens the server-wide effect screen with the event's activity id and countdown,
        // unless that screen is already showing.
        if (!ShowServerWideEffectActivity.isShowing) {
            switch (event.getEvent()) {    //全服动效页面跳转
                case 14:
                    ShowServerWideEffectActivity.launch(AppP2PMessageActivity.this, event.getActId(), event.getCountDownTime());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(VipEvent vipEvent) {
        // Ignored while the page is covered; event 5 hands control to the all-server banner
        // manager.
        if (isPaused) {
            return;
        }
        switch (vipEvent.getEvent()) {
            case 5:
                AllServerBannerManager.getInstance().handleVipEvent(this);
                break;
        }
    }

    /**
     * Left empty; screenshots are handled through onScreenShotEvent instead.
     */
    @Override
    public void onScreenshot(Uri uri) {
    }

    private void requestChatPermissions(PermissionActivity.PermissionCallback callback) {
        // API 33 and later ask for the media-specific read permissions, earlier versions ask for
        // external storage, and both ask for the microphone and camera.
        if (Build.VERSION.SDK_INT >= 33) {
            checkPermissions(callback, R.string.ask_again, "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        } else {
            checkPermissions(callback, R.string.ask_again, "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        }
    }

    /**
     * Tapping the overlay stops both players and releases SVGA sound, then hides the overlay
     * whether or not playback had finished.
     */
    private void onEffectLayoutClick(View v) {
        if (mp4Effect != null) mp4Effect.stopPlay();
        if (svgaEffect != null) {
            SVGASoundManager.INSTANCE.release();
            svgaEffect.stopAnimation(true);
        }
        effectLayout.setVisibility(View.GONE);
    }
}
