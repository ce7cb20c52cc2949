// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the core bindings a kit component exposes.
package com.snap.corekit;

public interface CoreKitComponent {
    CoreKitConfig getCoreKitConfig();
}
