/*
 * Hands back a typed result, or a failure's flag, code and message.
 */
package com.snap.corekit.networking;

public interface ResultCallback<T extends Object> {
  void onSuccess(T result);

  void onFailure(boolean isInternalCancellation, int requestCode, String errorMessage);
}
