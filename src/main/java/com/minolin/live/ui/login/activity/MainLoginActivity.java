/*
 * Runs the sign-in screen: a muted, looping background video, a tappable terms and privacy
 * sentence, buttons for Facebook, Google, Snapchat and phone login, and a feedback menu. Each
 * login button first goes through requestPermissionsThen, whose callback starts that provider's
 * flow. Provider results (the Facebook callback, the Google helper or sign-in intent result,
 * Snapchat user data) are passed to IAuthCore while the loading dialog shows. The outcome comes
 * back on the main thread as an AuthEvent: onLogin opens MainActivity and finishes, and
 * onLoginFail hides the dialog and shows the message.
 */
package com.minolin.live.ui.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.snap.loginkit.SnapLoginProvider;
import com.snap.loginkit.CancellableLoginCallback;
import com.snap.loginkit.LoginCallback;
import com.snap.loginkit.LoginKit;
import com.snap.loginkit.exceptions.LoginException;
import com.snap.loginkit.exceptions.UserDataException;
import com.snap.loginkit.UserDataCallback;
import com.snap.loginkit.UserDataQuery;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.auth.LoginResultInfo;
import com.minolin.core.initial.InitModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;
import com.minolin.framework.util.util.asynctask.ScheduledTaskExecutor;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.login.GoogleLoginManager;
import com.minolin.live.ui.me.setting.activity.DomainSwitchActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.ColorClickableSpan;
import com.minolin.live.ui.widget.LoadingDialog;
import com.minolin.live.utils.UserNavigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import actionsheet.ActionSheetItem;
import com.minolin.framework.util.util.ScreenUtils;
import app.urls.WebUrls;

/**
 * Acts as its own click listener for every button and as the surface callback for the video view,
 * so onCreate and initVideoPlayer register this instance directly.
 */
public class MainLoginActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private View facebookButton;
    private ImageView googleButton;
    private ImageView snapchatButton;
    private ImageView phoneButton;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate and registered with LoginManager there; onActivityResult forwards every
     * result to it, so it must exist before any activity result arrives.
     */
    private CallbackManager facebookCallbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set in onCreate; snapLoginCallback calls isLoggedIn and fetchUserData on it, so it must be
     * assigned before that callback can run.
     */
    private LoginKit snapLoginProvider;
    /**
     * True between onResume and onPause.
     */
    private boolean isResumed;

    private TextView protocolText;

    private final String placeholder = "";

    //-----video--------------------
    private SurfaceView videoView;
    /**
     * Kept so onDestroy can remove this activity's surface callback; it stays null if
     * initVideoPlayer never ran.
     */
    private SurfaceHolder videoSurfaceHolder;
    /**
     * Created once in initVideoPlayer behind a null check, bound to the surface in surfaceCreated,
     * and released in releaseMediaPlayer and onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Registered with loginWithCancellation in onCreate. On a successful login it requests the
     * display name, external id and id token. It then sends the profile's external id and display
     * name to IAuthCore.snapChatLogin.
     */
    private final CancellableLoginCallback snapLoginCallback = new CancellableLoginCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String accessToken) {
            // Without an active Snap session the access token is ignored and no user data is
            // fetched.
            if (!snapLoginProvider.isLoggedIn()) {
                return;
            }
            UserDataQuery userDataQuery = UserDataQuery.builder().requestDisplayName().requestExternalId().requestIdToken().build();
            snapLoginProvider.fetchUserData(userDataQuery, new UserDataCallback() {
                @Override
                public void onSuccess(app.profile.MeApiResponse userDataResult) {
                    // A missing data object or profile ends the flow quietly, before the loading
                    // dialog is shown.
                    if (userDataResult.getData() == null) {
                        return;
                    }
                    app.profile.UserProfile userProfile = ((app.profile.MeResponse) userDataResult.getData()).getMe();
                    if (userProfile == null) {
                        return;
                    }
                    // The dialog appears only once a profile exists; onLogin or onLoginFail hides
                    // it again.
                    showLoadingDialog();
                    CoreManager.getCore(IAuthCore.class).snapChatLogin(userProfile.getExternalId(), userProfile.getDisplayName());

                }

                @Override
                public void onFailure(UserDataException e) {
                    // Failures are only logged, so the user gets no message.
                    LogUtil2.print("dev","snapchat getdata err: "+e.getMessage());
                }
            });
        }

        @Override
        public void onFailure(LoginException e) {
            LogUtil2.print("dev","snapchat login err: "+e.getMessage());
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Stops playback first if it is running, then releases the player. Any exception is printed
     * and swallowed, so the move to phone login still goes ahead.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes iv_phone because that is the only id navigateToPasswordLogin acts on.
     */
    private void startPhoneLogin() {
        navigateToPasswordLogin(R.id.iv_phone);
    }

    private void openDomainSwitch() {
        DomainSwitchActivity.Companion.launch(this);
    }

    private void openWebPage() {
        // statusBarBlack is a static flag on CommonWebViewActivity, so it is set before start and
        // stays set after this call.
        CommonWebViewActivity.statusBarBlack = true;
        CommonWebViewActivity.start(this, WebUrls.FEEDBACK);
    }

    //打开意见反馈
    private void openFeedback() {
        // The feedback page opens only from inside the permission request callback.
        requestPermissionsThen(this::openWebPage);
    }

    private void loginWithFacebook() {
        // Asks only for public_profile. The result returns through onActivityResult into
        // facebookCallbackManager and then reaches the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, List.of("public_profile"));
    }

    /**
     * Callback given to GoogleLoginManager. It hides the dialog before acting on the result.
     * Result code 0 sends the token, id and login name to ggLogin, and -1 falls back to the
     * standard sign-in intent through startGoogleSignIn. Any other code only hides the dialog. It
     * returns null typed as Unit because it is passed as a Kotlin function.
     */
    private Unit handleGoogleLoginResult(LoginResultInfo info) {
        dismissLoadingDialog();
        if (info.getResultCode() == 0) {
            CoreManager.getCore(IAuthCore.class).ggLogin(info.getThirdToken(), info.getThirdId(), info.getLoginName());
        } else if (info.getResultCode() == -1) {
            startGoogleSignIn();
        }
        return null;
    }

    private void loginWithGoogle() {
        // The dialog is shown before the helper starts; handleGoogleLoginResult hides it whatever
        // the result.
        showLoadingDialog();
        GoogleLoginManager.INSTANCE.startLogin(this, this::handleGoogleLoginResult);
    }

    private void loginWithSnapchat() {
        // Starts Snap Kit login with a listener that holds this activity. Profile fetching and the
        // IAuthCore call are in snapLoginCallback, registered in onCreate.
        this.snapLoginProvider.login(new SnapLoginListener(this));
    }

    private void navigateToPasswordLogin(int viewId) {
        // Only iv_phone is handled; any other id does nothing.
        switch (viewId) {
            case R.id.iv_phone:
                // Player release is handed to ScheduledTaskExecutor with a 0 ms delay. The
                // password screen then starts and this activity finishes, so Back does not return
                // here.
                ScheduledTaskExecutor.getInstance().schedule(this::releaseMediaPlayer, 0L);
                PasswordLoginActivity.start(this, placeholder);
                finish();
                break;
            default:
                break;
        }

    }

    private void requestPermissionsThen(PermissionActivity.PermissionCallback resultCallback) {
        // On API 33 (TIRAMISU) and later, the request covers media-audio, media-image, microphone
        // and notification permissions. Older versions ask for external storage read/write plus
        // microphone. R.string.ask_again is passed with both sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(resultCallback, R.string.ask_again, Manifest.permission.READ_MEDIA_AUDIO
                    , Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            requestPermissionsWithCallback(resultCallback, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Builds the agreement sentence by inserting the terms and privacy names into a format string.
     * It then colours both names and makes each one clickable.
     */
    private void setupProtocolText() {
        String protocolString = getResources().getString(R.string.privacy_policy_login);
        String serviceString = getResources().getString(R.string.term_of_service_login);
        String str = getResources().getString(R.string.text_login_agree_protocol, serviceString, protocolString);

        SpannableString spannableString = new SpannableString(str);
        // Span positions come from indexOf on the formatted text, so each name must appear in it
        // word for word; a -1 index would make setSpan throw. Example: in "Agree to Terms and
        // Privacy", indexService is 9 and its span runs from 9 to 14.
        int indexPrivacy = str.indexOf(protocolString);
        int indexService = str.indexOf(serviceString);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_41EBFF))
                , indexPrivacy, indexPrivacy + protocolString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // On tap, the clickable span clears the tap highlight and then opens the privacy page
        // through UserNavigator.
        spannableString.setSpan(new ColorClickableSpan(ContextCompat.getColor(MainLoginActivity.this, R.color.color_41EBFF)
                , false) {
            @Override
            public void onClick(@NonNull View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(MainLoginActivity.this.getResources().getColor(android.R.color.transparent));
                }
                UserNavigator.openPrivacy(MainLoginActivity.this);
            }
        }, indexPrivacy, indexPrivacy + protocolString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_41EBFF))
                , indexService, indexService + serviceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // This span works the same way as the privacy one but opens the terms of service.
        spannableString.setSpan(new ColorClickableSpan(ContextCompat.getColor(MainLoginActivity.this, R.color.color_41EBFF)
                , false) {
            @Override
            public void onClick(@NonNull View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(MainLoginActivity.this.getResources().getColor(android.R.color.transparent));
                }
                UserNavigator.openService(MainLoginActivity.this);
            }
        }, indexService, indexService + serviceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.setText(spannableString);
        // The transparent highlight stops the selection colour from showing after a link is
        // tapped.
        protocolText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps would never reach the clickable spans' onClick.
        protocolText.setMovementMethod(new LinkMovementMethod());

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook results are forwarded before the request-code check, so they are handled
        // whatever code they carry.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by startGoogleSignIn.
        if (requestCode == 99) {
            showLoadingDialog();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed. That path hides the dialog
                // and shows a toast whose text begins with the status code.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                String id = account.getId();
                // ggLogin is called only when both idToken and id are non-empty.
                if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(id)) {
                    CoreManager.getCore(IAuthCore.class).ggLogin(idToken, id, account.getDisplayName());
                }
            } catch (ApiException e) {
                dismissLoadingDialog();
                toast(e.getStatusCode() + getString(R.string.google_login_error));
            }
        }
    }

    private void startGoogleSignIn() {
        // The intent uses the options built in onCreate, which request an id token for
        // default_web_client_id, so the account returned in onActivityResult can carry one.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 99);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                // The feedback button opens an action sheet with two entries: one opens the domain
                // switch screen and the other opens feedback.
                List<ActionSheetItem> actionSheetItems = new ArrayList<>();
                ActionSheetItem fixConnectionItem = new ActionSheetItem(getString(R.string.fix_connection), this::openDomainSwitch
                );
                ActionSheetItem feedbackItem = new ActionSheetItem(getString(R.string.feedback), this::openFeedback
                );
                actionSheetItems.add(fixConnectionItem);
                actionSheetItems.add(feedbackItem);
                getDialog().showActionSheet(actionSheetItems, getString(R.string.cancel));
                break;
            case R.id.btn_facebook:
                // Every login entry point goes through the same permission request before its flow
                // starts.
                requestPermissionsThen(this::loginWithFacebook);
                break;
            case R.id.iv_google:
                requestPermissionsThen(this::loginWithGoogle);
                break;
            case R.id.iv_snapchat:
                requestPermissionsThen(this::loginWithSnapchat);
                break;
            case R.id.iv_phone:
                requestPermissionsThen(this::startPhoneLogin);
                break;
            default:
                break;
        }
    }

    private void initTopView() {
        findViewById(R.id.iv_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        initTopView();
        loadingDialog = new LoadingDialog(this);
        videoView = findViewById(R.id.sv_video);
        facebookButton = findViewById(R.id.btn_facebook);
        googleButton = findViewById(R.id.iv_google);
        snapchatButton = findViewById(R.id.iv_snapchat);
        phoneButton = findViewById(R.id.iv_phone);
        protocolText = findViewById(R.id.tv_protocol);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        snapLoginProvider = SnapLoginProvider.get(this);
        snapLoginProvider.loginWithCancellation(snapLoginCallback);
        // Facebook and Snapchat buttons are shown or removed (GONE) according to the InitModel
        // flags; Google and phone are always visible.
        facebookButton.setVisibility(InitModel.get().showFacebookLogin ? View.VISIBLE : View.GONE);
        snapchatButton.setVisibility(InitModel.get().showSnapchatLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        snapchatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        setupProtocolText();

        // The Facebook callback is registered once here. Success shows the dialog and calls
        // fbLogin with the access token string, while error and cancel hide the dialog.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onError(FacebookException error) {
                dismissLoadingDialog();
                LogUtil2.error("facebook", "error: " + error.getMessage());
                // The SDK error message is shown to the user as a toast as well as logged.
                toast(error.getMessage());
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                showLoadingDialog();
                CoreManager.getCore(IAuthCore.class).fbLogin(loginResult.getAccessToken().getToken());
            }
        });
        // The player is set up before the permission prompt. The empty callback means permissions
        // are simply requested when the screen opens.
        initVideoPlayer();
        requestPermissionsThen(() -> {
        });
    }

    private void initVideoPlayer() {
        if (mediaPlayer == null) {
            // Holder, callback, keep-screen-on, mute and prepared listener are set up only on
            // first creation; the data source is set on every call.
            videoSurfaceHolder = videoView.getHolder();
            videoSurfaceHolder.addCallback(this);
            videoSurfaceHolder.setKeepScreenOn(true);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(this::startVideoPlayback);
        }
        try {
            // The raw resource sits inside the package, so the descriptor's offset and length
            // select the video bytes. The descriptor is closed once setDataSource has the data.
            AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.login_video);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor()
                    , descriptor.getStartOffset(), descriptor.getLength()
            );
            descriptor.close();
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setLooping(true);
            // prepare runs synchronously; on an IOException the trace is printed and the player
            // stays unprepared, so no video plays.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the video view before starting playback. The width is the second value from
     * ScreenUtils.getScreenSize times the video's aspect ratio. Example: 1920 with a 720x1280
     * video gives a ratio of 0.5625 and a width of 1080. The isPlaying check keeps a repeat call
     * from resizing again or restarting playback.
     */
    private void startVideoPlayback(MediaPlayer mp) {
        if (!mediaPlayer.isPlaying()) {
            int[] sh = ScreenUtils.getScreenSize(this, true);
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int startWidth = sh[1];
            float wb = (float) videoWidth / videoHeight;
            float newWidth = startWidth * wb;
            // This cast requires the SurfaceView's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = (int) newWidth;
            videoView.setLayoutParams(layoutParams);
            mediaPlayer.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and the surface callback removed before the player is released, so no
        // callback reaches a released player.
        dismissLoadingDialog();
        getDialog().dismissDialog();
        if (videoSurfaceHolder != null) {
            videoSurfaceHolder.removeCallback(this);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void showLoadingDialog() {
        // With no network the dialog is not shown, though the login call that follows still runs.
        if (isNetworkAvailable()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this screen is
        // still there when the app returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent loginInfo) {
        if (loginInfo.getEvent() == AuthEvent.EVENT_LOGIN) {
            // The banned check runs before navigation, and applyLanguage is applied before
            // MainActivity starts; finish then removes the login screen.
            CoreManager.getCore(IChatCheckCore.class).checkBanned(true);
            dismissLoadingDialog();
            getDialog().dismissDialog();
            applyLanguage();
            MainActivity.start(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFail(AuthEvent loginInfo) {
        if (loginInfo.getEvent() == AuthEvent.EVENT_LOGIN_FAIL) {
            dismissLoadingDialog();
            getDialog().dismissDialog();
            toast(loginInfo.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback resumes when the activity comes back from the stopped state.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface exists only after layout, so the display is attached here rather than in
        // initVideoPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Static nested class that keeps an explicit reference to the activity it was created for.
     */
    private static class SnapLoginListener implements LoginCallback {
        private final MainLoginActivity mainLoginActivity;

        SnapLoginListener(MainLoginActivity mainLoginActivity) {
            this.mainLoginActivity = mainLoginActivity;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String accessToken) {

        }

        @Override
        public void onFailure(LoginException e) {

        }
    }
}
