/*
 * Wraps Android message dispatch so that any Exception or Error thrown by a handled Message, a
 * Callback or a posted Runnable is logged through LogUtil2 instead of propagating out of the
 * Looper. The constructors only forward to Handler.
 */
package com.minolin.framework.util.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minolin.framework.util.util.log.LogUtil2;

public class SafeHandler extends Handler {

    public SafeHandler() {
    }

    public SafeHandler(Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both Exception and Error are caught, so a failing message is dropped after it is logged,
        // and later messages in the queue still run.
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            LogUtil2.error(this, e.getMessage(), e);
        } catch (Error e) {
            LogUtil2.error(this, e.getMessage(), e);
        }
    }

}
