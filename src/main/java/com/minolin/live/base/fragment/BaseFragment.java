package com.minolin.live.base.fragment;

import butterknife.ButterKnife;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ActivityUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.fragment.AbsStatusFragment;
import com.minolin.live.ui.common.fragment.LoadingFragment;
import com.minolin.live.ui.common.fragment.NetworkErrorFragment;
import com.minolin.live.ui.common.fragment.NoDataFragment;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * Base of the plain (presenter-less) fragments: reads its arguments (readArguments), inflates
 * getLayoutId into rootView, then runs the subclass's view hooks (onFindViews, findViews, initView...,
 * then the listener hooks and setupList) and, once the activity is created, initiate, init and
 * initData; onLazyLoad and the other first-show hooks run the first time the fragment is shown to the
 * user. Status views (loading, error, no data) take the place of its status_layout. A subclass with
 * @Subscribe methods is registered on EventBus while attached.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /** The fragment's view, under the other names subclasses use (set when it is created). */
    protected View mView;
    protected View mRootView;
    protected Context mContext;
    /** The host, under the other name subclasses use. */
    protected Context context;
    /** The host activity's dialog once this fragment has used it (getDialogManager). */
    protected CommonDialog dialog;
    /** Tags this fragment's uploads, so it knows the upload results that are its own. */
    protected String uploadId = "uploadId_" + System.currentTimeMillis();
    protected String mUploadId = uploadId;
    private boolean activityCreated;
    private boolean lazyLoaded;
    /** The callback of the permission request this fragment is waiting on, if any. */
    private PermissionActivity.PermissionCallback pendingPermissionCallback;

    public int getLayoutId() {
        return getRootLayoutId();
    }

    /** The layout, for the subclasses that name it so (getRootLayoutId or getLayoutResId). */
    public int getRootLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void onFindViews() {
    }

    protected void onSetListener() {
    }

    protected void initiate() {
    }

    protected void findViews() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /** More view and data hooks under the names subclasses override; the lifecycle below runs each. */
    protected void initViewAndData() {
    }

    protected void initRecyclerView() {
    }

    protected void setListener() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    /** A list fragment builds its list here, once its views are found. */
    public void setupList() {
    }

    protected void init() {
    }

    protected void onLazyLoad() {
    }

    /** The first-show hooks: run once the fragment is first shown to the user, after onLazyLoad. */
    protected void lazyLoad() {
    }

    protected void onFirstVisible() {
    }

    protected void loadData() {
    }

    public void onLoadError() {
        showNetworkError();
    }

    /** What a tap on the retry of a status view does: reload (onReload), unless a subclass hands its own. */
    public View.OnClickListener getRetryListener() {
        return getClickListener();
    }

    public View.OnClickListener getClickListener() {
        return getOnClickListener();
    }

    public View.OnClickListener getOnClickListener() {
        return v -> onReload();
    }

    protected void onReload() {
    }

    /** Reloads what the fragment shows; a fragment that can refresh overrides it. */
    public void onRefreshData() {
    }

    /** Brings the fragment's data up to date each time it resumes. */
    protected void onResumeData() {
    }

    /** Runs the callback once every permission is held, asking for the missing ones with the rationale. */
    public void checkPermission(PermissionActivity.PermissionCallback callback, int rationale, String... permissions) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestPermissionsWithCallback(callback, rationale, permissions);
        } else if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            callback.onGranted();
        } else {
            pendingPermissionCallback = callback;
            PermissionHelper.requestPermissionsWithDefaultDialog(this, getString(rationale), 123, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            PermissionActivity.PermissionCallback callback = pendingPermissionCallback;
            pendingPermissionCallback = null;
            if (callback != null && PermissionHelper.hasPermissions(getContext(), permissions)) {
                callback.onGranted();
            }
        }
    }

    /** The host activity's dialog. */
    public CommonDialog getDialogManager() {
        dialog = ((BaseActivity) requireActivity()).getDialog();
        return dialog;
    }

    public CommonDialog getDialog() {
        return getDialogManager();
    }

    public CommonDialog getCommonDialog() {
        return getDialogManager();
    }

    public CommonDialog dialog() {
        return getDialogManager();
    }

    public void askPermissions(PermissionActivity.PermissionCallback callback, int rationale, String... permissions) {
        checkPermission(callback, rationale, permissions);
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The status views (loading, network error, no data) take the place of the view with id
     * status_layout in the fragment's layout; a layout without one shows none. A retry tap runs onReload.
     */
    private void showStatus(AbsStatusFragment status) {
        showStatusIn(getView() == null ? null : getView().findViewById(R.id.status_layout), status);
    }

    private void showStatusIn(View statusLayout, AbsStatusFragment status) {
        if (statusLayout == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (statusLayout.getId() == View.NO_ID) {
            statusLayout.setId(View.generateViewId());
        }
        status.setClickListener(getRetryListener());
        getChildFragmentManager().beginTransaction()
                .replace(statusLayout.getId(), status, "STATUS_TAG").commitAllowingStateLoss();
    }

    public void hideLoading() {
        hideStatus();
    }

    public void hideStatus() {
        Fragment status = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (status != null) {
            getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
    }

    public void showLoading() {
        showStatus(LoadingFragment.newInstance(0, 0));
    }

    public void showNetworkError() {
        showStatus(new NetworkErrorFragment());
    }

    public void showNetworkErr() {
        showNetworkError();
    }

    public void showError() {
        showNetworkError();
    }

    public void showNoData(int image, CharSequence message) {
        showStatus(NoDataFragment.newInstance(image, message));
    }

    /** The no-data view with this image and text in the given status layout. */
    public void showNoData(View statusLayout, int image, CharSequence message) {
        showStatusIn(statusLayout, NoDataFragment.newInstance(image, message));
    }

    public void showNoData(CharSequence message) {
        showNoData(0, message);
    }

    public void showEmptyTip(CharSequence message) {
        showNoData(0, message);
    }

    public void showNoDataTip(String message) {
        showNoData(0, message);
    }

    /** The status view with this image and text (the lists show their empty state so). */
    public void showLoadingStatus(int image, CharSequence text) {
        showNoData(image, text);
    }

    /** A list's empty view: the text under the default icon. */
    public View getEmptyView(ViewGroup parent, CharSequence text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, parent, false);
        ((TextView) view.findViewById(R.id.no_data_text)).setText(text);
        return view;
    }

    public View getEmptyView(ViewGroup parent, DefaultEmptyEnum empty) {
        View view = getEmptyView(parent, empty.getTitle());
        ((ImageView) view.findViewById(R.id.no_data_icon)).setImageResource(empty.getResId());
        return view;
    }

    public View createEmptyView(ViewGroup parent, CharSequence text) {
        return getEmptyView(parent, text);
    }

    /**
     * Records this fragment's index with a BaseMvpFragment parent, which then relays the activity
     * results it gets to this fragment (as BaseMvpFragment.registerWithParent does).
     */
    protected Fragment registerWithParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseMvpFragment) {
            ((BaseMvpFragment<?, ?>) parent).childIndexStack.push(parent.getChildFragmentManager().getFragments().indexOf(this));
        }
        return parent;
    }

    /** What this fragment registered with its parent (registerWithParent). */
    public interface StateHelper {
        /** Drops this fragment's registrations, so no later result is relayed to it. */
        void reset();
    }

    public StateHelper getStateHelper() {
        return () -> {
            Fragment parent = getParentFragment();
            if (parent instanceof BaseMvpFragment) {
                int index = parent.getChildFragmentManager().getFragments().indexOf(this);
                ((BaseMvpFragment<?, ?>) parent).childIndexStack.removeAll(Collections.singleton(index));
            }
        };
    }

    public void toast(String text) {
        SingleToast.show(BasicConfig.INSTANCE.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public void toast(int textId) {
        SingleToast.showRes(BasicConfig.INSTANCE.getAppContext(), textId, Toast.LENGTH_SHORT);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
        if (subscribes() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean subscribes() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** The fragment's @CoreClientBinding methods receive the cores' notifications while it lives. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
        readArguments(getArguments());
    }

    @Override
    public void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        mRootView = view;
        // Subclasses bind their views with @BindView, as under the other base fragments.
        ButterKnife.bind(this, view);
        onFindViews();
        findViews();
        initView();
        initViews();
        initViewAndData();
        initRecyclerView();
        onSetListener();
        setListener();
        initListener();
        initListeners();
        bindListeners();
        setupList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        initiate();
        init();
        initData();
        if (!isHidden() && getUserVisibleHint()) {
            loadOnFirstShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnFirstShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadOnFirstShow();
        }
    }

    private void loadOnFirstShow() {
        if (activityCreated && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
            lazyLoad();
            onFirstVisible();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
        activityCreated = false;
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }
}
