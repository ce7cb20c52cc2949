// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): crop settings. Picks here return the image as picked, uncropped.
package com.jph.takephoto.model;

public class CropOptions {
    public static class Builder {
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
