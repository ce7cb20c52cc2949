/*
 * Gives MVP dialog fragments a common base: it inflates the layout from getRootLayoutId, binds it
 * with ButterKnife, and runs onLazyLoad once per created view, on the first moment the fragment is
 * both past onActivityCreated and visible to the user. A CompositeDisposable and a
 * connectivity-receiver registration live from onCreate to onDestroy, and network changes are only
 * logged, and only while isTopVisible holds. startActivityForResult is routed through the parent
 * fragment, which receives the result and forwards it down by the child indexes kept in its
 * childIndexStack. Volume keys adjust the voice-call stream and are consumed.
 */
package com.minolin.live.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import disposable.BaseActivityListener;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.base.AbstractMvpDialogFragment;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.reciever.ConnectiveChangedReceiver;
import com.minolin.live.ui.common.fragment.AbsStatusFragment;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Stack;

import lifecycle.LifecycleListener;

public abstract class BaseMvpDialogFragment<V extends BaseView, P extends BasePresenter<V>>
        extends AbstractMvpDialogFragment<V, P>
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
     * Set from getContext() in onCreate and cleared in onDetach, so it is null outside that span.
     */
    protected Context context;
    /** The host, under the other name subclasses use. */
    protected Context mContext;
    /**
     * Exists only from onCreate to onDestroy; addDisposable silently drops anything passed while
     * it is null.
     */
    protected CompositeDisposable disposables;
    protected View rootView;
    protected boolean loadingShown = false;
    private Unbinder unbinder;
    /**
     * Lets setUserVisibleHint hold off onLazyLoad until onActivityCreated has run at least once.
     */
    private boolean activityCreated;
    /**
     * With needsLoad, this gates onLazyLoad; onDestroyView resets both, so a recreated view loads
     * again.
     */
    private boolean visibleLoaded;
    private boolean autoRetry = true;
    private boolean needsLoad = true;

    /**
     * Raw stack of Integer child indexes; onActivityResult pops every entry and forwards the
     * result to the child at that position.
     */
    public Stack childIndexStack = new Stack();

    /**
     * Built only when the host is neither BaseActivity nor BaseMvpActivity, then reused for this
     * fragment's lifetime.
     */
    private CommonDialog loadingDialog = null;

    protected CommonDialog getLoadingDialog() {
        // A host of either base activity type supplies its own shared dialog, so the fragment does
        // not create one.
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
            // Only a BaseMvpFragment parent gets the index; any other parent is still returned, so
            // the request goes through it without a recorded index.
            if (parentFragment != null && parentFragment instanceof BaseMvpFragment) {
                ((BaseMvpFragment) parentFragment).childIndexStack.push(index);
            }
        }
        return parentFragment;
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

    @Override
    public void onNetworkWifiToMobile() {
    }

    public boolean isTopVisible() {
        // Must be resumed, visible and user-visible before the children are examined.
        if (!isResumed() || !isVisible() || !getUserVisibleHint()) {
            return false;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) return true;
        int count = fragmentManager.getFragments() == null ? 0 : fragmentManager.getFragments().size();
        // Walks children in order: a null child or an AbsStatusFragment ends the walk with true,
        // and a visible other child ends it with false. Example: [status S, visible B] gives true
        // because S is met first; [hidden A, visible B] gives false.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment == null) return true;
                if (fragment instanceof AbsStatusFragment) return true;
                if (fragment.isVisible()) return false;
            }
        }
        return true;
    }

    /**
     * Inflated in onCreateView against the container but not attached to it.
     */
    @LayoutRes
    public abstract int getRootLayoutId();

    /**
     * for arguments parse.
     *
     * @param bundle args pack
     */
    protected void onInitArgs(Bundle bundle) {
    }

    /**
     * called on fragment visible for lazy load data.
     */
    protected void onLazyLoad() {
    }

    /**
     * Runs in onActivityCreated before initiate() and before any lazy load.
     */
    protected void onViewReady(Bundle savedInstanceState) {
    }

    /**
     * Called before the layout is inflated.
     */
    public void onPrepareView() {
    }

    /**
     * Called from onKeyDown for the menu key; the key is still not consumed there.
     */
    protected void onMenuKeyPressed() {
    }

    /**
     * Uses the application context from BasicConfig rather than this fragment's context.
     */
    public void showToastText(String message, int duration) {
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), message, duration);
    }

    @Override
    public void addDisposable(Disposable d) {
        // The field is read once, so the null check and the add use the same instance even if
        // onDestroy nulls the field in between.
        CompositeDisposable disposables = this.disposables;
        if (disposables != null && d != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNetworkMobileToWifi() {
        if (isTopVisible()) {
            LogUtil2.info(this, "mobileDataChange2Wifi");
        }
    }

    @Override
    public void onNetworkNoneToWifi() {
        if (isTopVisible()) {
            LogUtil2.info(this, "connectiveWifi");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order: onViewReady, initiate, mark created, then load if already visible. This path
        // clears needsLoad but leaves visibleLoaded false; needsLoad alone stops a second load
        // until onDestroyView.
        super.onActivityCreated(savedInstanceState);
        onViewReady(savedInstanceState);
        initiate();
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
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so any addDisposable call before onCreate is dropped.
        disposables = new CompositeDisposable();
        this.context = getContext();
        mContext = context;
        // getArguments() may be null when no arguments were set.
        onInitArgs(getArguments());
        // Paired with removeListener in onDestroy.
        ConnectiveChangedReceiver.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so it cannot touch views.
        onPrepareView();
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        // Kept so onDestroyView can unbind the view references.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so subscriptions stop before the base teardown runs.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        ConnectiveChangedReceiver.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With visibleLoaded cleared, the next created view can fire onLazyLoad again.
        needsLoad = true;
        visibleLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        mContext = null;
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        onFindViews();
        onSetListener();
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
        // With a parent, the parent starts the activity and receives the result, then forwards it
        // by the index pushed just before.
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

}
