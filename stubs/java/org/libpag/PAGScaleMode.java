// Stand-in for libpag (its AAR renders PAG files with native code, which cannot load on the JVM): how a composition is fitted to its view.
package org.libpag;

public final class PAGScaleMode {
    public static final int Zoom = 3;
}
