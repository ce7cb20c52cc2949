/*
 * Component interface that exposes the LoginKit on top of the core kit's component.
 */
package com.snap.loginkit.internal;

import com.snap.corekit.CoreKitComponent;
import com.snap.loginkit.LoginKit;

public interface LoginKitComponent extends CoreKitComponent {
  LoginKit getLoginKit();
}
