// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): wraps a TakePhoto so that each call asks the listener for its permission
// first; a call that must wait is dropped until PermissionManager runs it again.
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    /** What the proxy hands on as the call's target. */
    static final class Bound {
        final TakePhoto target;

        Bound(TakePhoto target) {
            this.target = target;
        }
    }

    private final InvokeListener listener;
    private Bound bound;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(TakePhoto target) {
        bound = new Bound(target);
        return Proxy.newProxyInstance(TakePhoto.class.getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().startsWith("onPick")
                && listener.invoke(new InvokeParam(bound, method, args)) == PermissionManager.TPermissionType.WAIT) {
            return null;
        }
        try {
            return method.invoke(bound.target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
