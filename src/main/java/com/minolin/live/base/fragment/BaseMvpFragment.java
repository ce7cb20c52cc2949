/*
 * Gives MVP fragments a common base: it inflates getLayoutId, binds it with ButterKnife, runs a
 * fixed chain of view-setup hooks in onViewCreated, and runs onLazyLoad (and so loadData) once per
 * created view, the first time the fragment is both past onActivityCreated and visible to the
 * user. Loading, network-error and no-data screens are child fragments placed into a container
 * with id status_layout under tag STATUS_TAG, so each replaces the last and removeStatusFragment
 * clears it. A CompositeDisposable and EventBus registration span onAttach to onDetach, and the
 * connectivity listener spans onCreate to onDestroy. Permission requests keep a single pending
 * callback, and nested startActivityForResult reports back through the parent's childIndexStack.
 */
package com.minolin.live.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import disposable.BaseActivityListener;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minolin.core.im.event.IMLoginEvent;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.base.AbstractMvpFragment;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.reciever.ConnectiveChangedReceiver;
import com.minolin.live.ui.common.fragment.AbsStatusFragment;
import com.minolin.live.ui.common.fragment.LoadingFragment;
import com.minolin.live.ui.common.fragment.NetworkErrorFragment;
import com.minolin.live.ui.common.fragment.NoDataFragment;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Stack;

import lifecycle.LifecycleListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends AbstractMvpFragment<V, P>
        implements KeyEvent.Callback,
        ConnectiveChangedReceiver.NetworkChangeListener,
        FragmentManager.OnBackStackChangedListener,
        LifecycleListener,
        BaseActivityListener {

    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onCreateView and nulled in onDestroyView.
     */
    protected View rootView;

    /** The fragment's view, under the other name subclasses use. */
    protected View mRootView;

    /**
     * Set from getContext() in onCreate and nulled in onDetach; onCreateView inflates with it.
     */
    protected Context context;

    /** The host, under the other names subclasses use. */
    protected Context mContext;
    /**
     * Taken from getActivity() in onAttach.
     */
    protected Activity activity;

    /**
     * Created fresh in each onAttach and disposed in onDetach; addDisposable drops anything passed
     * while it is null.
     */
    protected CompositeDisposable disposables;

    private Unbinder unbinder;

    /**
     * Lets setUserVisibleHint hold off onLazyLoad until onActivityCreated has run.
     */
    private boolean activityCreated;
    /**
     * With needsLoad, this gates onLazyLoad; onDestroyView resets both so a new view loads again.
     */
    private boolean visibleLoaded;

    /**
     * Passed to NetworkErrorFragment and NoDataFragment; nothing in this class changes it from
     * true.
     */
    private boolean retryEnabled = true;

    private boolean needsLoad = true;
    /** The callback of the permission request this fragment is waiting on, if any. */
    private PermissionActivity.PermissionCallback pendingPermissionCallback;

    /**
     * Raw stack of Integer indexes pushed by BaseMvpFragment children in registerWithParent;
     * onActivityResult drains it.
     */
    public Stack childIndexStack = new Stack();

    private CommonDialog loadingDialog = null;

    //获取 LoadingDialog
    public CommonDialog getLoadingDialog() {
        // A host of either base activity type supplies its own shared dialog; otherwise one
        // non-cancelable dialog is built lazily and reused.
        if (getActivity() instanceof BaseActivity) {
            return getBaseActivity().getDialog();
        }
        if (getActivity() instanceof BaseMvpActivity) {
            return getBaseMvpActivity().getDialog();
        }
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }


    /**
     * Returns the same dialog as getLoadingDialog.
     */
    public CommonDialog getDialogManager() {
        return getLoadingDialog();
    }

    /**
     * rationale is a string resource id, resolved with getString when a request is actually made.
     */
    public void checkPermission(PermissionActivity.PermissionCallback callback, int rationale, String... permissions) {
        requestPermissionsWithCallback(callback, rationale, permissions);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseMvpActivity getBaseMvpActivity() {
        return (BaseMvpActivity) getActivity();
    }

    public P getMvpPresenter() {
        return getPresenter();
    }

    /**
     * Inflated with a null root and attachToRoot false, so the caller must add the view; title and
     * icon come from emptyEnum.
     */
    public View createEmptyView(ViewGroup parent, DefaultEmptyEnum emptyEnum) {
        View noDataView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_empty_view, null, false);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.no_data_text);
        ImageView noDataIcon = (ImageView) noDataView.findViewById(R.id.no_data_icon);
        noDataText.setText(emptyEnum.getTitle());
        noDataIcon.setImageResource(emptyEnum.getResId());
        return noDataView;
    }

    /**
     * Same as createEmptyView but inflates layout_empty_view2.
     */
    public View createAltEmptyView(ViewGroup parent, DefaultEmptyEnum emptyEnum) {
        View noDataView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_empty_view2, null, false);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.no_data_text);
        ImageView noDataIcon = (ImageView) noDataView.findViewById(R.id.no_data_icon);
        noDataText.setText(emptyEnum.getTitle());
        noDataIcon.setImageResource(emptyEnum.getResId());
        return noDataView;
    }

    /**
     * Pushes this fragment's index onto the parent's stack so results can be forwarded back to it.
     */
    protected Fragment registerWithParent() {
        // The list searched is the parent's child list, or this fragment's own manager's list when
        // there is no parent.
        Fragment parentFragment = getParentFragment();

        FragmentManager fragmentManager = parentFragment != null ? parentFragment.getChildFragmentManager() : getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            int index = fragments.indexOf(this);
            // Only a BaseMvpFragment parent records the index; the parent is returned either way.
            if (parentFragment != null && parentFragment instanceof BaseMvpFragment) {
                ((BaseMvpFragment) parentFragment).childIndexStack.push(index);
            }
        }
        return parentFragment;
    }

    /**
     * 一般不用处理, 额外的一些操作可以使用这个接口, 获得此事件的通知
     */
    public View.OnClickListener createRetryListener() {
        // Every retry click on a status view ends in onReloadData, which subclasses override.
        return v -> BaseMvpFragment.this.onRetryClicked(v);
    }

    /**
     * onReloadData runs before onRetry, so onRetry sees any state the reload started.
     */
    private void onRetryClicked(View v) {
        onReloadData();
        onRetry();
    }

    public void removeStatusFragment() {
        // Looks only in the child manager under STATUS_TAG, the tag every status screen here is
        // added with.
        Fragment statusFragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (statusFragment != null) {
            // commitAllowingStateLoss lets removal go ahead even after the state is saved, at the
            // cost of the change not being saved with it.
            getChildFragmentManager().beginTransaction()
                    .remove(statusFragment)
                    .commitAllowingStateLoss();
        } else {
            LogUtil2.info(this, "devuser, status fragment is NULL");
        }
    }

    public boolean isTopVisible() {
        // Must be resumed, visible and user-visible before the children are examined.
        if (!isResumed() || !isVisible() || !getUserVisibleHint()) {
            return false;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) return true;
        int count = fragmentManager.getFragments() == null ? 0 : fragmentManager.getFragments().size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                // Null children and AbsStatusFragment children are skipped, so a visible status
                // screen does not count as covering this fragment; any other visible child gives
                // false. Example: [status S, visible B] gives false.
                if (fragment == null) continue;
                if (fragment instanceof AbsStatusFragment) continue;
                if (fragment.isVisible()) return false;
            }
        }
        return true;
    }

    @Override
    public void onNetworkWifiToMobile() {
    }

    @LayoutRes
    public int getLayoutId() {
        return getRootLayoutId();
    }

    /** The layout, for the subclasses that name it so. */
    public int getRootLayoutId() {
        return 0;
    }

    /** View and data hooks under the names subclasses override; the lifecycle below runs each. */
    protected void onPrepareView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    /**
     * Runs in onActivityCreated after initiate() and before the lazy-load check.
     */
    protected void initData() {
    }

    /**
     * Runs right after onInitArgs with the same bundle, which may be null.
     */
    protected void onInitArguments(Bundle bundle) {
    }

    /** Loads the fragment's data; runs the first time the fragment is shown (onLazyLoad). */
    protected void loadData() {
    }

    /**
     * Called after onReloadData on each retry click.
     */
    public void onRetry() {
    }

    /**
     * for arguments parse.
     *
     * @param bundle args pack
     */
    protected void onInitArgs(Bundle bundle) {
    }

    /**
     * The first hook a retry click reaches.
     */
    public void onReloadData() {
    }

    /**
     * called on fragment visible for lazy load data.
     */
    protected void onLazyLoad() {
        // An override of onLazyLoad that skips super skips loadData.
        loadData();
    }

    /**
     * loading.
     */
    public void showLoading() {
        // Uses 0 for title and image, the fragment's own view, and position 0.
        showLoadingStatus(0, 0);
    }

    public void showLoadingStatus(int titleRes, int imageRes) {
        showLoadingStatusIn(getView(), titleRes, imageRes);
    }

    public void showLoadingStatusIn(View parent, int titleRes, int imageRes) {
        showLoadingStatusAt(parent, titleRes, imageRes, 0);
    }

    /**
     * Shows the loading status in the status layout of the given view.
     */
    protected void showLoadingStatusAt(View parent, int titleRes, int imageRes, int position) {
        // All three early exits are silent: host not alive, null parent, or no status_layout with
        // a positive id.
        if (!isNetworkAvailable()) {
            return;
        }
        if (parent == null) return;
        View statusLayout = parent.findViewById(R.id.status_layout);
        if (statusLayout != null && statusLayout.getId() > 0) {
            // Position 0 uses newInstance and any other value uses newInstanceAt; no retry
            // listener is attached to the loading screen.
            LoadingFragment wholeFragmentCompat = position == 0 ? LoadingFragment.newInstance(titleRes, imageRes) : LoadingFragment.newInstanceAt(titleRes, imageRes, position);
            // Replacing under STATUS_TAG swaps out whatever status screen is showing.
            getChildFragmentManager().beginTransaction()
                    .replace(statusLayout.getId(), wholeFragmentCompat, "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Returns whether the host activity is alive, by ActivityUtils.isActivityAlive; every status
     * method returns early when this is false.
     */
    protected boolean isNetworkAvailable() {
        return ActivityUtils.isActivityAlive(getActivity());
    }

    public void showNetworkError() {
        if (!isNetworkAvailable()) {
            return;
        }

        View view = getView();
        // A null view means onCreateView has not run or the view is destroyed.
        if (view == null) {
            LogUtil2.error(this, "devuser, showNetworkErr view is NULL");
            return;
        }

        View statusLayout = view.findViewById(R.id.status_layout);
        if (statusLayout != null && statusLayout.getId() > 0) {
            AbsStatusFragment wholeFragmentCompat = NetworkErrorFragment.newInstance(retryEnabled);
            // The retry click goes to onReloadData, then onRetry.
            wholeFragmentCompat.setClickListener(createRetryListener());
            getChildFragmentManager().beginTransaction()
                    .replace(statusLayout.getId(), wholeFragmentCompat, "STATUS_TAG")
                    .commitAllowingStateLoss();
        } else {
            LogUtil2.error(this, "devuser, had not set layout id ");
        }
    }

    public void showNoData() {
        // Passes error code 0 and an empty message.
        showNoDataWithCode(0, "");
    }

    @Override
    public void addDisposable(Disposable d) {
        // The field is read once, so the null check and the add use the same instance.
        CompositeDisposable disposables = this.disposables;
        if (disposables != null && d != null) {
            disposables.add(d);
        }
    }

    public void showNoDataWithCode(int errorCode, CharSequence msg) {
        showNoDataIn(getView(), errorCode, msg);
    }

    @Override
    public void onNetworkMobileToWifi() {
        // Network callbacks only log, and only while isTopVisible holds.
        if (isTopVisible()) {
            LogUtil2.info(this, "mobileDataChange2Wifi");
        }
    }

    public void showNoDataIn(View parent, int errorCode, CharSequence msg) {
        if (!isNetworkAvailable()) {
            return;
        }

        if (parent == null) {
            LogUtil2.error(this, "devuser, showNoData view is NULL");
            return;
        }
        View statusLayout = parent.findViewById(R.id.status_layout);
        if (statusLayout != null && statusLayout.getId() > 0) {
            // Built with the code, the message and retryEnabled, and wired to the same retry
            // listener as the network-error screen.
            AbsStatusFragment statusFragment = NoDataFragment.newInstance(errorCode, msg, retryEnabled);
            statusFragment.setClickListener(createRetryListener());
            getChildFragmentManager().beginTransaction()
                    .replace(statusLayout.getId(), statusFragment, "STATUS_TAG")
                    .commitAllowingStateLoss();
        } else {
            LogUtil2.error(this, "devuser, had not set layout id ");
        }
    }

    public void showNoDataMessage(CharSequence msg) {
        showNoDataWithCode(0, msg);
    }

    protected void onMenuKeyPressed() {
    }

    public void showToastText(String msg, int duration) {
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), msg, duration);
    }

    @Override
    public void onNetworkNoneToWifi() {
        if (isTopVisible()) {
            LogUtil2.info(this, "connectiveWifi");
        }
    }

    public void showToastRes(int msgRes, int duration) {
        // The string is resolved from the application context before showing.
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), BasicConfig.INSTANCE.getAppContext().getString(msgRes), duration);
    }

    public void dismissDialog() {
        // May dismiss the host activity's shared dialog, since getLoadingDialog returns that when
        // there is one.
        getLoadingDialog().dismissDialog();
    }

    public void finish() {
        // Does nothing when the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order: initiate, initData, mark created, then load if already visible. This path clears
        // needsLoad but leaves visibleLoaded false; needsLoad alone stops a repeat load until
        // onDestroyView.
        super.onActivityCreated(savedInstanceState);
        initiate();
        initData();
        activityCreated = true;
        if (getUserVisibleHint() && !visibleLoaded && needsLoad) {
            needsLoad = false;
            onLazyLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each popped index is looked up in the child manager, falling back to the fragment
        // manager if that is null; an index at or past the list size is skipped. Forwarding
        // happens before super.
        while (!childIndexStack.isEmpty()) {
            Integer integer = (Integer) childIndexStack.pop();
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                fragmentManager = getFragmentManager();
            }
            if (fragmentManager != null) {
                List childs = fragmentManager.getFragments();
                if (childs != null && childs.size() > integer) {

                    ((Fragment) childs.get(integer)).onActivityResult(requestCode, resultCode, data);
                }
            } else {
                LogUtil2.error(this, "嵌套fragment出现问题");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the onAttach argument, so it is set before onCreate sets context.
        mContext = context;
        activity = getActivity();

        // A new set on each attach; the old one was disposed in onDetach.
        disposables = new CompositeDisposable();

        // The isRegistered guard avoids a second register, which EventBus rejects; onLoginEvent
        // provides the @Subscribe method that register needs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // Both argument hooks get the same getArguments() bundle, which may be null.
        onInitArgs(getArguments());
        onInitArguments(getArguments());
        // Paired with removeListener in onDestroy.
        ConnectiveChangedReceiver.getInstance().addListener(this);
    }


    /**
     * Delivered on the main thread; empty here, and subclasses override it to react to IM login
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IMLoginEvent imLoginEvent) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates through the context set in onCreate rather than the supplied inflater, without
        // attaching to the container.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        rootView = view;
        mRootView = view;
        // Kept so onDestroyView can unbind the view references.
        unbinder = ButterKnife.bind(this, rootView);
        return view;
    }

    @Override
    public void onDestroy() {
        // onDetach checks again, so whichever of the two runs second does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ConnectiveChangedReceiver.getInstance().removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;

        // Lets the next created view fire onLazyLoad again.
        needsLoad = true;
        visibleLoaded = false;
    }

    @Override
    public void onDetach() {

        // Disposed before super.onDetach so subscriptions stop while the fragment is still
        // attached.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetach();
        context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKeyPressed();
        }
        // Volume keys adjust STREAM_VOICE_CALL, showing the volume UI and playing a sound, and
        // return true to consume the event; getContext() must be non-null here.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back stack listener is registered only between onStart and onStop.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentManager().removeOnBackStackChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order, after the view exists: onPrepareView, onFindViews,
        // initView, initViews, onSetListener, initListener, initListeners.
        onPrepareView();
        onFindViews();
        initView();
        initViews();
        onSetListener();
        initListener();
        initListeners();
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onNetworkNoneToMobile() {
        if (isTopVisible()) {
            LogUtil2.info(this, "connectiveMobileData");
        }
    }

    @Override
    public void onNetworkLost() {
        if (isTopVisible()) {
            LogUtil2.info(this, "change2NoConnection");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after onActivityCreated fires one load. Example: show (load, needsLoad
        // false), hide (visibleLoaded false), show again: needsLoad is still false, so there is no
        // reload.
        if (isVisibleToUser) {
            if (activityCreated && !visibleLoaded && needsLoad) {
                needsLoad = false;
                visibleLoaded = true;
                onLazyLoad();
            }
        } else {
            visibleLoaded = false;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With a parent, the parent starts the activity and gets the result, then forwards it by
        // the index just pushed.
        Fragment parentFragment = registerWithParent();
        if (parentFragment == null) {
            super.startActivityForResult(intent, requestCode);
            return;
        }
        parentFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a short toast.
     */
    public void toast(String text) {
        showToastText(text, Toast.LENGTH_SHORT);
    }

    public void toast(int textId) {
        // Resolves the string resource through showToastRes.
        showToastRes(textId, Toast.LENGTH_SHORT);
    }

    /**
     * request permissions with rationale and permission results callback.
     */
    public void requestPermissionsWithCallback(PermissionActivity.PermissionCallback callback, int rationaleInt, String... permissions) {
        // When every permission is already held, the callback runs at once. Otherwise the request
        // goes out with request code 123 and the default dialog built from rationaleInt, and the
        // callback runs once the user grants them all.
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            // Only one callback is held; a second request before the first result replaces it.
            pendingPermissionCallback = callback;
            PermissionHelper.requestPermissionsWithDefaultDialog(this, getString(rationaleInt), 123, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for code 123, the code used by requestPermissionsWithCallback, are handled
        // here.
        if (requestCode == 123) {
            PermissionActivity.PermissionCallback callback = pendingPermissionCallback;
            // Cleared before the check, so the callback runs at most once and is dropped when any
            // permission is still missing.
            pendingPermissionCallback = null;
            // Grants are checked by asking hasPermissions again, not by reading grantResults.
            if (callback != null && PermissionHelper.hasPermissions(getContext(), permissions)) {
                callback.onGranted();
            }
        }
    }

}
