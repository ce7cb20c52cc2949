// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the features a login asks for.
package com.snap.corekit.models;

public class SnapKitFeatureOptions {
    public boolean profileLinkEnabled;
}
