// UIKit fork (written from its callers): the result of a cache lookup.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
