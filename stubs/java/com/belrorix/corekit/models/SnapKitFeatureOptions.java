// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the features a login asks for.
package com.belrorix.corekit.models;

public class SnapKitFeatureOptions {
    public boolean profileLinkEnabled;
}
