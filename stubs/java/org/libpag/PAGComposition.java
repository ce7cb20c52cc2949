// Stand-in for libpag (its AAR renders PAG files with native code, which cannot load on the JVM): a composition of the given size; the stand-in does not decode its layers.
package org.libpag;

public class PAGComposition {
    final int width;
    final int height;

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
