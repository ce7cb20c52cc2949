package com.snap.loginkit;

/**
 * A {@link LoginCallback} that is also told when the user cancels the login.
 *
 */
public interface CancellableLoginCallback extends LoginCallback {
  /**
   * This is called when the user cancelled the login process.
   */
  void onCancel();
}
