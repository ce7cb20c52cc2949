package rxplugin;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Sets what happens to RxJava errors that no subscriber takes (RxJavaPlugins' global handler). */
public final class RxErrorHandler {

    private RxErrorHandler() {
    }

    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
