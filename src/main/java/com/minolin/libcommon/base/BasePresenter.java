/*
 * Keeps the attached view and replays each lifecycle call as an event on a BehaviorSubject, so
 * bindToLifecycle can end RxJava streams on DESTROY; onDestroy then runs the subclass hook and
 * drops the view.
 */
package com.minolin.libcommon.base;

import android.os.Bundle;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter base: holds the view it is attached to and follows the view's lifecycle, which
 * PresenterHolder passes on.
 */
public class BasePresenter<V extends BaseView> {
    protected V mMvpView;
    private final BehaviorSubject<PresenterEvent> lifecycle = BehaviorSubject.create();

    public V getMvpView() {
        return mMvpView;
    }

    public void attachMvpView(V view) {
        mMvpView = view;
    }

    /** Ends an Observable when the presenter is destroyed. */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // BehaviorSubject replays its latest event, so a stream bound after the presenter was
        // destroyed ends at once.
        return upstream -> upstream.takeUntil(lifecycle.filter(event -> event == PresenterEvent.DESTROY));
    }

    public void onCreatePresenter(Bundle savedState) {
        lifecycle.onNext(PresenterEvent.CREATE);
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onStart() {
        lifecycle.onNext(PresenterEvent.START);
    }

    public void onResume() {
        lifecycle.onNext(PresenterEvent.RESUME);
    }

    public void onPause() {
        lifecycle.onNext(PresenterEvent.PAUSE);
    }

    public void onStop() {
        lifecycle.onNext(PresenterEvent.STOP);
    }

    public void onDestroy() {
        // DESTROY goes out first so bound streams stop before onDestroyPresenter runs; afterwards
        // getMvpView returns null.
        lifecycle.onNext(PresenterEvent.DESTROY);
        onDestroyPresenter();
        mMvpView = null;
    }

    public void onDestroyPresenter() {
    }
}
