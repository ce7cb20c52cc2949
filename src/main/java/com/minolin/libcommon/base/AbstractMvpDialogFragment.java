/*
 * Mirrors the Activity base class for dialogs: lifecycle callbacks are forwarded to a
 * PresenterHolder, with start and attach running after the superclass call and pause, stop and
 * destroy running before it. Presenter state travels through the saved-instance Bundle under
 * "key_save_presenter" and is restored in onCreate only when that Bundle is non-null.
 */
package com.minolin.libcommon.base;

import android.os.Bundle;

import mvp.PresenterFactory;
import mvp.PresenterHolder;

/**
 * DialogFragment基类
 */
public class AbstractMvpDialogFragment<V extends BaseView, P extends BasePresenter<V>> extends RxDialogFragment {
    protected final String simpleName = getClass().getSimpleName();
    private PresenterHolder presenterHolder = new PresenterHolder<>(PresenterFactory.create(getClass()));
    private String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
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
        // Unchecked cast: the subclass must implement V, and attach runs on every resume, not just
        // the first one.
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
