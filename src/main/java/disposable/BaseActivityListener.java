package disposable;

import io.reactivex.disposables.Disposable;

/** A screen that holds subscriptions made for it and disposes of them when it is destroyed. */
public interface BaseActivityListener {
    void addDisposable(Disposable disposable);
}
