// Stand-in for the FaceUnity beauty SDK (vendor SDK with native rendering): the renderer keeps the beauty settings it is given and passes each camera
// frame's texture through unchanged.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Filter;

public class FURenderer implements OnFaceUnityControlListener {
    float eyeLevel, filterLevel, blurLevel, cheekLevel, colorLevel, intensity;
    Filter filter;
    int cameraId, orientation;
    boolean surfaceCreated;

    @Override
    public void a(float level) {
        eyeLevel = level;
    }

    @Override
    public void b(float level) {
        filterLevel = level;
    }

    @Override
    public void c(float level) {
        blurLevel = level;
    }

    @Override
    public void d(float level) {
        cheekLevel = level;
    }

    @Override
    public void e(Filter filter) {
        this.filter = filter;
    }

    @Override
    public void f(float level) {
        colorLevel = level;
    }

    @Override
    public void g(float level) {
        intensity = level;
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChange(int cameraId, int orientation) {
        this.cameraId = cameraId;
        this.orientation = orientation;
    }

    /** Returns the texture to show. */
    public int onDrawFrame(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /** Camera textures are the only input here. */
        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder createEGLContext(int value) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }
}
