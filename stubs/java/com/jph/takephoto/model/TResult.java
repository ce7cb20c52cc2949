// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): the result of a pick.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
