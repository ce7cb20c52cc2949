// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the kit's settings (none are read).
package com.snap.corekit;

public class CoreKitConfig {
}
