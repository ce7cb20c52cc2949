/*
 * Wraps one presenter, possibly null, and forwards the view's lifecycle calls to it. When there is
 * no presenter, every method does nothing, except save, which still returns an empty Bundle.
 */
package mvp;

import android.os.Bundle;

import com.minolin.libcommon.base.BaseView;
import com.minolin.libcommon.base.BasePresenter;

/**
 * Keeps an MVP view's presenter and passes the view's lifecycle on to it. A view without a
 * presenter gets a holder with none.
 */
public class PresenterHolder<V extends BaseView, P extends BasePresenter<V>> {
    private final P presenter;

    public PresenterHolder(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    public void restore(Bundle state) {
        if (presenter != null) {
            presenter.onCreatePresenter(state);
        }
    }

    /**
     * A new Bundle is returned even without a presenter, so the caller always gets a non-null
     * state to store.
     */
    public Bundle save() {
        Bundle state = new Bundle();
        if (presenter != null) {
            presenter.onSaveInstanceState(state);
        }
        return state;
    }

    /**
     * Attaching also resumes the presenter, so this holder has no separate resume method.
     */
    public void attach(V view) {
        if (presenter != null) {
            presenter.attachMvpView(view);
            presenter.onResume();
        }
    }

    public void start() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void stop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
