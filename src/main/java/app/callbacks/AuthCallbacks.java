/*
 * Declares the events an auth screen can receive, on top of BaseView. Every method has an empty
 * default body, so an implementer overrides only what it handles.
 */
package app.callbacks;

import com.minolin.core.bean.ExchangeResult;
import com.minolin.libcommon.base.BaseView;

public interface AuthCallbacks extends BaseView {
    default void onWarning(String content) {
    }

    default void onFeedbackSubmitted() {
    }

    default void onTip(String msg) {
    }

    default void onRetry() {
    }

    default void onPageChanged(int next, boolean isOpen) {
    }

    default void onSuccessMessage(String msg) {
    }

    default void onSmsCodeFailed(String msg) {
    }

    default void onItemSelected(int position, String name) {
    }

    default void onInfo(String data) {
    }

    default void onNotice(String msg) {
    }

    default void onShowDialog(String msg) {
    }

    default void onUpdate(String data, String progress) {
    }

    default void onProgress(int position, String name) {
    }

    default void onLoadComplete() {
    }

    /**
     * The only callback that carries a typed result object; the others pass strings, ints or
     * flags.
     */
    default void onExchangeResult(ExchangeResult msg) {
    }

    default void onRefresh(boolean isOpen) {
    }
}
