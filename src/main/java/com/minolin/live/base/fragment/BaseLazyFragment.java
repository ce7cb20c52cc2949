/*
 * Delays data loading until the fragment is both visible to the user and its activity is created,
 * calling onLazyLoad once, whichever of the two happens last. needLoad blocks repeat loads and is
 * only reset when the view is destroyed, so a recreated view loads again. loaded is cleared
 * whenever the fragment becomes invisible.
 */
package com.minolin.live.base.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * <p> 懒加载Fragment的基类</p>
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean loaded;//是否加载过
    private boolean needLoad = true;
    private boolean activityCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;

        //如果需要，加载数据
        if (getUserVisibleHint() && !loaded && needLoad) {
            needLoad = false;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) { //如果当前是可见的
            if (activityCreated && !loaded && needLoad) { //当前Activity已经创建，并且还没有加载数据
                needLoad = false;
                loaded = true;
                onLazyLoad();
            }
        } else { //如果不可见
            // Clearing loaded does not by itself cause a reload on the next show, because needLoad
            // stays false until the view is destroyed.
            loaded = false; //设置为没有加载过
        }
    }

    /**
     * 加载数据，以懒加载的方式加载
     */
    protected abstract void onLazyLoad();
}
