/*
 * Drives one presenter through the Activity lifecycle: a PresenterHolder built from the concrete
 * subclass receives start, attach on resume, pause, stop and destroy, and its state is saved into
 * the instance Bundle under "key_save_presenter" and restored from it in onCreate. Subclasses must
 * implement V, because onResume hands this to the holder through an unchecked cast.
 */
package com.minolin.libcommon.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import mvp.PresenterFactory;
import mvp.PresenterHolder;

/**
 * Activity基类<br>
 */
public abstract class AbstractMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity {
    protected final String simpleName = getClass().getSimpleName();
    /**
     * getClass() here yields the runtime subclass, so the factory receives the concrete Activity
     * type rather than this base class.
     */
    private PresenterHolder presenterHolder = new PresenterHolder<>(PresenterFactory.create(getClass()));
    private final String className = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced on every API level except 26, where the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            presenterHolder.restore(savedInstanceState.getBundle("key_save_presenter"));
    }

    @Override
    protected void onDestroy() {
        presenterHolder.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenterHolder.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // An exception from super.onResume is printed and swallowed, so the presenter is still
        // attached afterwards.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenterHolder.attach((V) this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterHolder.save());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterHolder.start();
    }

    @Override
    protected void onStop() {
        presenterHolder.stop();
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenterHolder.getPresenter();
    }
}
