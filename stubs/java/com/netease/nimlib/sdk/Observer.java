// Stand-in for the NIM SDK's observer callback: the in-memory IM (com.netease.nimlib.LocalIM) calls onEvent.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
