package com.minolin.live.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the plain (presenter-less) fragments: reads its arguments (readArguments), inflates
 * getLayoutId into rootView, then runs the subclass's view hooks (onFindViews, findViews, initView,
 * initViews, onSetListener) and, once the activity is created, initiate and initData; onLazyLoad runs
 * the first time the fragment is shown to the user. A subclass with @Subscribe methods
 * is registered on EventBus while attached.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context mContext;
    private boolean activityCreated;
    private boolean lazyLoaded;

    public abstract int getLayoutId();

    protected void readArguments(Bundle bundle) {
    }

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    public void initiate() {
    }

    public void findViews() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    protected void onLazyLoad() {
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
            ((BaseActivity) getActivity()).requestPermissions2(callback, rationale, permissions);
        } else if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            callback.onGranted();
        } else {
            PermissionHelper.requestPermissionsWithDefaultDialog(this, getString(rationale), 123, permissions);
        }
    }

    /** The host activity's dialog. */
    public CommonDialog getDialogManager() {
        return ((BaseActivity) requireActivity()).getDialog();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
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
        onFindViews();
        findViews();
        initView();
        initViews();
        onSetListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        initiate();
        initData();
        if (!isHidden() && getUserVisibleHint()) {
            lazyLoad();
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
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (activityCreated && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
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
