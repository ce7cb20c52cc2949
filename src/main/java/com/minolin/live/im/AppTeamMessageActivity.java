/*
 * Runs a team chat screen that belongs to a family. It builds the team message fragment with the
 * sender's profile attached to outgoing messages. On every resume it reloads the team, the family
 * details and the user's send status, which set the toolbar title, the join-request red dot and a
 * ban tip. Family events from the event bus keep that cached state current or close the screen.
 * Screenshot events schedule a delayed capture of the root view, tiled with a rotated nickname
 * watermark and saved as a JPEG. Cache observers are registered in onCreate and removed in
 * onDestroy, and FamilyMemberTypeCallback answers the more button through package-private getters.
 */
package com.minolin.live.im;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.family.bean.FamilyHomeInfo;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.utils.StringResUtil;
import app.util.DisplayUtils;
import screenshot.ScreenshotObserver;
import event.ScreenshotNotifyBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppTeamMessageActivity extends BaseMessageActivity implements PermissionHelper.PermissionCallbacks {
    private View rootView;
    private TextView toolbarTitleView;
    private View moreButton;
    private View redDotView;
    private View invalidTeamTipView;
    private TextView invalidTeamTextView;
    private TextView banTipsView;
    /**
     * Last team passed to updateTeamInfo; the team observer compares incoming ids against it, so
     * cache updates are ignored until the first one arrives.
     */
    private Team team;
    private TeamMessageFragment messageFragment;
    /**
     * Mirrors the red dot's visibility so the family options dialog can be opened with the same
     * state.
     */
    private boolean applyRedDot = false;
    /**
     * Null until fetchFamilyInfo succeeds; until then disband and kick-out events are not matched
     * and the options dialog does not open.
     */
    private FamilyHomeInfo familyInfo;
    private Class backToClass;
    /**
     * Set in fragment(); while it is null no screenshot is saved and no sender info is attached to
     * messages.
     */
    private UserInfo userInfo;
    /**
     * Time of the last screenshot save that was allowed through, used for the 500 ms throttle.
     */
    private long lastScreenshotTime;
    /**
     * Holds the callback from checkPermissions until the request finishes; a later call replaces
     * it, so only the latest callback runs.
     */
    private PermissionActivity.PermissionCallback permissionCallback;

    /**
     * Needs the family id, which is why fetchFamilyInfo calls it only after storing the family
     * info.
     */
    private void fetchApplyRedDot() {
        if (this.familyInfo == null) {
            return;
        }
        FamilyModel.getInstance().getFamilyApplyReddot(this.familyInfo.getFamilyId(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject resObject) {
                // A non-200 code leaves the dot and the flag as they were; data 1 shows the dot
                // and any other value hides it.
                if (resObject.readInt("code") == 200 && redDotView != null) {
                    int val = resObject.readInt("data");
                    if (val == 1) {
                        applyRedDot = true;
                        redDotView.setVisibility(View.VISIBLE);
                    } else {
                        applyRedDot = false;
                        redDotView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The returned data value is treated as a status code by showMuteTip; a non-200 reply only
     * logs and leaves any current tip in place.
     */
    private void fetchSendTeamMsgStatus() {
        FamilyModel.getInstance().checkSendTeamMsg(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject resObject) {
                if (resObject.readInt("code") == 200) {
                    int val = resObject.readInt("data");
                    showMuteTip(val);
                } else {
                    LogUtil2.error("checkSendTeamMsg", "error=" + resObject.readString("message"));
                }
            }
        });
    }

    // Runs delayed after a screenshot event to save a watermarked copy of the chat screen
    private Runnable screenshotTask = () -> saveScreenshotWithWatermark();


    private void saveScreenshotWithWatermark() {
        long now = System.currentTimeMillis();
        // Drops a save that comes within 500 ms of the last allowed one; with saves at 1000, 1400
        // and 1600 ms, the one at 1400 is skipped and the one at 1600 proceeds.
        if (now - lastScreenshotTime < 500) return;
        if (userInfo == null) return;
        // The timestamp is updated only after the user check passes, so skipped calls do not move
        // the throttle window.
        lastScreenshotTime = now;
        try {
            if (ActivityUtils.isActivityValid(this)) {
                String nickname = userInfo.getNick();
                // A 12-character nickname keeps its first 10 characters plus "...", giving 13
                // characters.
                if (nickname.length() > 10) {
                    nickname = nickname.substring(0, 10) + "...";
                }
                String watermark = nickname;
                // When the app number string is non-empty, it is added in front of the nickname;
                // otherwise the watermark is the nickname alone.
                if (!TextUtils.isEmpty(userInfo.getAppNoStr())) {
                    watermark = "YOOYID:" + userInfo.getAppNoStr() + " " + nickname;
                }
                // Text is 16dp grey, tiles are spaced 40dp apart, and the grid is rotated by -15
                // degrees; a null capture gives a null bitmap, which saveBitmapToFile ignores.
                Bitmap watermarked = addWatermark(captureView(), watermark, DisplayUtils.getDimen(R.dimen.dp_16), Color.parseColor("#999999"), DisplayUtils.getDimen(R.dimen.dp_40), -15);
                // The file goes into the parent folder of the observed screenshot directory, not
                // into that directory, with the current millis in its name so names do not
                // collide.
                File screenshotDir = new File(ScreenshotObserver.screenshotDir);
                String screenshotParent = screenshotDir.getParent();
                String targetPath = screenshotParent + File.separator + "chat_screenshot_" + System.currentTimeMillis() + ".jpg";
                saveBitmapToFile(watermarked, targetPath);
            }
        } catch (Exception e) {
            LogUtil2.error("team onScreenshotTaken", e.getMessage());
        }


    }

    /**
     * Renders the root view at its current size into a new ARGB_8888 bitmap; Bitmap.createBitmap
     * throws for a zero width or height, and the caller's catch logs that.
     */
    private Bitmap captureView() {
        if (rootView == null) return null;
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Does nothing until both the fragment and the tip view exist. Codes 2, 3 and 4 each collapse
     * the input panel and show their own tip text; any other value only hides the tip.
     */
    private void showMuteTip(int val) {
        if (messageFragment != null && banTipsView != null) {
            if (val == 2) {
                messageFragment.collapseInputPanel();
                banTipsView.setText(StringResUtil.getString(R.string.v237_havemuted_cannot_sendmsg));
                banTipsView.setVisibility(View.VISIBLE);
            } else if (val == 3) {
                messageFragment.collapseInputPanel();
                banTipsView.setText(StringResUtil.getString(R.string.v237_thefamilygroup_forzen));
                banTipsView.setVisibility(View.VISIBLE);
            } else if (val == 4) {
                messageFragment.collapseInputPanel();
                banTipsView.setText(StringResUtil.getString(R.string.v237_havebeen_banned_notsendmsg));
                banTipsView.setVisibility(View.VISIBLE);
            } else {
                banTipsView.setVisibility(View.GONE);
            }
        }
    }

    private void onMoreClicked(View v) {
        // Disabled until FamilyMemberTypeCallback re-enables it on a reply or an error, so
        // repeated taps cannot start overlapping requests.
        moreButton.setEnabled(false);
        FamilyModel.getInstance().getFamilyMemberType(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), new FamilyMemberTypeCallback(this));
    }

    private void fetchFamilyInfo() {
        // The session id is parsed as the numeric team id for the lookup; failures are only
        // printed, so the title stays hidden.
        FamilyModel.getInstance().getFamilyInfoByTid(AccountUtils.toLong(sessionId), new RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<FamilyHomeInfo> resObject) {
                if (resObject.isSuccess() && resObject.getData() != null) {
                    familyInfo = resObject.getData();
                    // Chained here because the red-dot request needs the family id that has just
                    // been stored.
                    fetchApplyRedDot();
                    if (toolbarTitleView != null) {
                        String title = "" + familyInfo.getFamilyTitle();
                        // Titles over 6 characters are cut to 6 plus "...", so "ABCDEFGH" is shown
                        // as "ABCDEF...".
                        if (title.length() > 6) {
                            title = title.substring(0, 6) + "...";
                        }
                        toolbarTitleView.setText(StringResUtil.format(R.string.v237_group_value, title));
                        toolbarTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Closes the chat whichever dialog button is wired to it (which is not checked); used after a denial.
     */
    private void onDeniedDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    public static void launch(Context context, String id, Class backToClass, IMMessage anchor) {
        // Every launch uses the shared team session customization, which is passed along in the
        // intent extras.
        SessionCustomization customization = NimUIKit.getCommonTeamSessionCustomization();
        Intent intent = new Intent();
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        // The anchor extra is added only when one is given.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, AppTeamMessageActivity.class);
        // SINGLE_TOP with CLEAR_TOP clears the activities above an existing instance of this chat
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.nim_team_message_activity;
    }

    /**
     * Binds every view that the network callbacks and event handlers later touch; most of those
     * handlers null-check the view before using it.
     */
    protected void findViews() {
        rootView = findViewById(R.id.root_view);
        toolbarTitleView = (TextView) findViewById(R.id.tv_toolbar_title);
        moreButton = findViewById(R.id.fl_more);
        redDotView = findViewById(R.id.red_dot);
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTextView = (TextView) findViewById(R.id.invalid_team_text);
        banTipsView = (TextView) findViewById(R.id.tv_ban_tips);
        moreButton.setOnClickListener(v -> onMoreClicked(v));

    }

    @Override
    public boolean blackStatusBar() {
        return true;
    }

    @Override
    protected MessageFragment fragment() {

        // The intent extras, including account and anchor, become the fragment's arguments, with
        // the session type forced to Team.
        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // IM展示相关界面逻辑
            arguments.putSerializable("type", SessionTypeEnum.Team);
        }

        messageFragment = new TeamMessageFragment();
        // IM展示相关界面逻辑
        messageFragment.setArguments(arguments);

        messageFragment.setContainerId(R.id.message_fragment_container);

        // Also caches the login user for the screenshot watermark. Each outgoing message gets a
        // sendUserInfo map with uid, appNoStr, nick, avatar and gender.
        userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            Map<String, Object> msgExt = new HashMap<>();
            Map<String, Object> sendUserInfo = new HashMap<>();
            sendUserInfo.put("uid", userInfo.getUid());
            sendUserInfo.put("appNoStr", userInfo.getAppNoStr());
            sendUserInfo.put("nick", userInfo.getNick());
            sendUserInfo.put("avatar", userInfo.getAvatar());
            sendUserInfo.put("gender", userInfo.getGender());
            msgExt.put("sendUserInfo", sendUserInfo);
            messageFragment.setMsgExt(msgExt);
        }

        return messageFragment;
    }


    @Override
    protected void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar, options);
        setTitle("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When a return target was given, that activity is brought forward, reusing an existing
        // instance, after the normal back handling.
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // Read before anything else so that onBackPressed knows where to return.
        backToClass = (Class) getIntent().getSerializableExtra("backToClass");
        findViews();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must stay paired with the unregister call in onDestroy, or the caches keep references to
        // this activity.
        registerTeamUpdateObserver(true);
        // The callback is empty, so a full grant changes nothing; a denial leads to the settings
        // dialog, whose button closes the chat.
        requestMediaPermissions(() -> {

        });
    }

    public void checkPermissions(PermissionActivity.PermissionCallback callback, int negativeButtonRes, String... perms) {
        permissionCallback = callback;
        // All permissions held means the callback runs right away. Otherwise they are asked for
        // and the callback waits for onAllPermissionsGranted.
        if (PermissionHelper.hasPermissions(this, perms)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        } else {
            // Uses request code 123; the negative button text comes from the given resource.
            PermissionHelper.requestPermissionsWithDefaultDialog(this, getString(negativeButtonRes), 123, perms);
        }

    }

    private void requestMediaPermissions(PermissionActivity.PermissionCallback callback) {
        // From API 33 (TIRAMISU), the per-type media read permissions replace the external storage
        // pair; both sets also ask for microphone and camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissions(callback,
                    R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            );
        } else {
            checkPermissions(callback,
                    R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations in reverse.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        registerTeamUpdateObserver(false);
        if (rootView != null) {
            // Drops a pending screenshot capture so it cannot run after the activity is gone.
            rootView.removeCallbacks(screenshotTask);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyEvent(FamilyEvent event) {
        // Disband and kick-out close the chat only when the event's family id matches the loaded
        // family.
        if (event.getEvent() == FamilyEvent.EVENT_FAMILY_DISBAND) {
            if (familyInfo != null && familyInfo.getFamilyId() == event.getFamilyId()) {
                SingleToast.showLong(getString(R.string.v237_thefamily_disbanded_tips));
                finish();
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_FAMILY_KICKOUT) {
            if (familyInfo != null && familyInfo.getFamilyId() == event.getFamilyId()) {
                SingleToast.showLong(getString(R.string.v237_removed_family_tips));
                finish();
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_FAMILY_QUIT) {
            // Quit closes the chat whatever family the event names.
            finish();
        } else if (event.getEvent() == FamilyEvent.EVENT_SHOW_REDDOT) {
            // The flag is updated even when the dot view is missing, so the options dialog still
            // gets the current value.
            applyRedDot = event.isShowRedDot();
            if (redDotView != null) {
                int vis = View.GONE;
                if (event.isShowRedDot()) {
                    vis = View.VISIBLE;
                }
                redDotView.setVisibility(vis);
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_MUTE_STATUS_CHANGE) {
            // Mute changes are matched by team id against this session.
            if (this.sessionId != null && this.sessionId.equals(event.getTid())) {
                // Status 1 sets muteType to 0 and asks the server for the actual send status
                // instead of hiding the tip directly; status 2 sets muteType to 1 and shows the
                // code 2 tip.
                if (event.getMuteStatus() == 1) {
                    if (familyInfo != null) {
                        familyInfo.setMuteType(0);
                    }
                    fetchSendTeamMsgStatus();
                } else if (event.getMuteStatus() == 2) {
                    if (familyInfo != null) {
                        familyInfo.setMuteType(1);
                    }
                    showMuteTip(event.getMuteStatus());
                } else {
                    showMuteTip(event.getMuteStatus());
                }
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_AIT_MEMBER) {
            // Mentions a member only when the uid is positive and the nickname is non-empty.
            if (this.messageFragment != null && event.getTargetUid() > 0 && !TextUtils.isEmpty(event.getTargetNick())) {
                this.messageFragment.aitMember("" + event.getTargetUid(), event.getTargetNick());
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_UPDATE_JOINTYPE) {
            if (familyInfo != null) {
                familyInfo.setJoinType(event.getJoinType());
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_UPDATE_MUTETYPE) {
            if (familyInfo != null) {
                familyInfo.setMuteType(event.getMuteType());
            }
        } else if (event.getEvent() == FamilyEvent.EVENT_UPDATE_FAMILY_INFO) {
            // Cover, name and description are updated locally, and the title is re-truncated to 6
            // characters the same way fetchFamilyInfo does it.
            if (familyInfo != null) {
                familyInfo.setFrontCover(event.getFrontCover());
                familyInfo.setFamilyTitle(event.getFamilyName());
                familyInfo.setFamilyDesc(event.getFamilyDesc());
                if (toolbarTitleView != null) {
                    String title = "" + familyInfo.getFamilyTitle();
                    if (title.length() > 6) {
                        title = title.substring(0, 6) + "...";
                    }
                    toolbarTitleView.setText(StringResUtil.format(R.string.v237_group_value, title));
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the team, replaces
        // familyInfo and updates the send-status tip.
        requestTeamInfo();
        fetchFamilyInfo();
        fetchSendTeamMsgStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotEvent(ScreenshotNotifyBuilder event) {
        // Reacts only to type 1 events for this session.
        if (event.getType() == 1 && Objects.equals(sessionId, event.getSessionId())) {
            LogUtil2.info("hsj", "team onScreenShotEvent");
            if (messageFragment != null) {
                if (rootView != null) {
                    // The panel is collapsed first; the 500 ms delay gives the layout time to
                    // settle before capture. Removing any pending task merges bursts, so two
                    // events 200 ms apart give one capture 500 ms after the second.
                    messageFragment.collapseInputPanel();
                    rootView.removeCallbacks(screenshotTask);
                    rootView.postDelayed(screenshotTask, 500);
                }
            }
        }
    }

    @Override
    public void onAllPermissionsGranted() {
        // Runs the callback stored by the last checkPermissions call.
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionHelper with this activity as its callback target.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty; only onAllPermissionsGranted runs the stored callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens the settings dialog, whose listener closes the chat.
        PermissionHelper.showPermissionSettingsDialog(
                this,
                getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel,
                (dialog, which) -> onDeniedDialogClick(dialog, which),
                perms
        );
    }

    /**
     * Works on a mutable ARGB_8888 copy, so the input bitmap is left untouched. Returns null for a
     * null input.
     */
    public Bitmap addWatermark(Bitmap bitmap, String watermark, float textSize, int textColor,
                               int spacing, int angle) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // An alpha of 100 out of 255 draws the text at roughly 40% opacity.
        paint.setAlpha(100);
        Rect textBounds = new Rect();
        paint.getTextBounds(watermark, 0, watermark.length(), textBounds);
        // The tile step is the text size plus spacing. With a width of 1080, text 200 px wide and
        // spacing 40, x steps by 240 from -1080 to 2040, which gives 14 columns.
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // Rotating around the centre tilts the whole grid; the restore afterwards returns the
        // canvas to its saved state.
        canvas.rotate(angle, width / 2.0f, height / 2.0f);
        // tile over an enlarged area so the rotated text still covers every corner
        for (int x = -width; x <= width * 2; x += textWidth + spacing) {
            for (int y = -height; y <= height * 2; y += textHeight + spacing) {
                canvas.drawText(watermark, x, y, paint);
            }
        }
        canvas.restore();
        return newBitmap;
    }

    public void saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) return;
        File file = new File(path);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100; try-with-resources closes the stream even when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            LogUtil2.error("team saveBitmapToFile", e.getMessage());
            // On failure it returns early, so the media scan and the toast happen only after a
            // successful write.
            return;
        }
        // The scan makes the new file visible to gallery apps.
        MediaScannerConnection.scanFile(
                this,
                new String[]{path},
                null,
                null
        );
        String screenshotTip = BasicConfig.INSTANCE.getAppContext().getString(R.string.screenshot_tips);
        SingleToast.showLong(screenshotTip);

    }

    private void onRequestTeamInfoFailed() {

    }

    /**
     * Ignores null. It stores the team for the observer's id matching and passes it to the
     * fragment, which fragment() must already have created.
     */
    private void updateTeamInfo(final Team d) {
        if (d == null) {
            return;
        }

        team = d;
        messageFragment.setTeam(d);
    }

    /**
     * A single flag drives both registration and removal; the friend cache takes the flag
     * directly.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataObserver);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, register);
    }

    /**
     * Only the entry whose id matches the current team is applied; nothing happens until a team
     * has been set.
     */
    TeamDataCache.TeamDataChangedObserver teamDataObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team != null) {
                for (Team t : teams) {
                    if (t.getId().equals(team.getId())) {
                        updateTeamInfo(t);
                        break;
                    }
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // A removed team that matches the current one is still passed on to the fragment
            // through updateTeamInfo.
            if (team != null && AppTeamMessageActivity.this.team != null && team.getId().equals(AppTeamMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member update reloads the whole message list, whatever team it belongs to.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
        }
    };

    FriendDataCache.FriendDataChangedObserver friendDataObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every friend or blacklist change reloads the message list.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }
    };

    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        if (t != null) {
            TeamDataCache.getInstance().addOrUpdateTeam(t);
            updateTeamInfo(t);
        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    /**
     * Package-private accessors let FamilyMemberTypeCallback reach the button, family info and
     * red-dot flag.
     */
    View getMoreButton() {
        return moreButton;
    }

    FamilyHomeInfo getFamilyInfo() {
        return familyInfo;
    }

    boolean isApplyRedDot() {
        return applyRedDot;
    }
}
