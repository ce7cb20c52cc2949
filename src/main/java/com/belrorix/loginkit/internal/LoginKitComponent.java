package com.belrorix.loginkit.internal;

import com.belrorix.corekit.CoreKitComponent;
import com.belrorix.loginkit.LoginKit;

/**
 * Adds LoginKit access on top of the core component's bindings.
 */
public interface LoginKitComponent extends CoreKitComponent {
  LoginKit getLoginKit();
}
