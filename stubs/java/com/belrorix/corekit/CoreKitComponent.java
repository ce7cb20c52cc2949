// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the core bindings a kit component exposes.
package com.belrorix.corekit;

public interface CoreKitComponent {
    CoreKitConfig getCoreKitConfig();
}
