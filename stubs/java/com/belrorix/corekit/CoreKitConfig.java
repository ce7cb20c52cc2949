// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the kit's settings (none are read).
package com.belrorix.corekit;

public class CoreKitConfig {
}
