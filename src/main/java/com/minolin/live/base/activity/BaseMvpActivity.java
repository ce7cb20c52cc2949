/*
 * Forwards each activity lifecycle step to a presenter holder built from the activity's runtime
 * class. Saved state is restored in onCreate, and the holder is started, attached, paused and
 * stopped in step with the activity, then saved and destroyed. Start and attach run after the
 * superclass call; pause, stop and destroy run before it.
 */
package com.minolin.live.base.activity;

import android.os.Bundle;

import com.minolin.libcommon.base.BaseView;

import mvp.PresenterFactory;
import mvp.PresenterHolder;

/**
 * BaseActivity with a presenter: the one its @RequiresPresenter names, made with the activity (so it
 * can be used before onCreate), attached to it from onResume and destroyed with it.
 */
public abstract class BaseMvpActivity<V extends BaseView, P> extends BaseActivity {

    private PresenterHolder presenterHolder = new PresenterHolder<>(PresenterFactory.create(getClass()));

    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        return (P) presenterHolder.getPresenter();
    }

    public P getPresenter() {
        return getMvpPresenter();
    }

    public void setTitleText(String title) {
        // Does nothing when the activity has no title bar.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void dismissDialog() {
        getDialog().dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only a recreated activity has saved state, under the same key that
            // onSaveInstanceState writes.
            presenterHolder.restore(savedInstanceState.getBundle("key_save_presenter"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterHolder.start();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        // The cast assumes the concrete activity implements V; attaching happens again on every
        // resume.
        presenterHolder.attach((V) this);
    }

    @Override
    protected void onPause() {
        // Teardown steps run before super, mirroring the setup order.
        presenterHolder.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenterHolder.stop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterHolder.save());
    }

    @Override
    protected void onDestroy() {
        presenterHolder.destroy();
        super.onDestroy();
    }
}
