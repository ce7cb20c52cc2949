/*
 * Binds a presenter to a support Fragment: a PresenterHolder created from the concrete subclass
 * receives each lifecycle callback, and its saved Bundle is written under "key_save_presenter" and
 * read back in onCreate. Callers reach the presenter through getPresenter, which casts to P
 * without a check.
 */
package com.minolin.libcommon.base;

import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxFragment;

import mvp.PresenterFactory;
import mvp.PresenterHolder;

/**
 * Fragment基类
 */
public class AbstractMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment {
    protected final String simpleName = getClass().getSimpleName();
    private PresenterHolder presenterHolder = new PresenterHolder<>(PresenterFactory.create(getClass()));
    private String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On a fresh creation there is no saved Bundle, so restore is skipped.
            presenterHolder.restore(savedInstanceState.getBundle("key_save_presenter"));
        }
    }

    @Override
    public void onDestroy() {
        presenterHolder.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenterHolder.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // V erases to BaseView, so at runtime this cast only checks that the subclass implements
        // BaseView, not V itself.
        presenterHolder.attach((V) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterHolder.save());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHolder.start();
    }

    @Override
    public void onStop() {
        presenterHolder.stop();
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenterHolder.getPresenter();
    }
}
