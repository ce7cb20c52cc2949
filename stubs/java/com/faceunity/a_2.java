// Stand-in for the FaceUnity beauty SDK (vendor SDK with native rendering): the renderer keeps the beauty settings it is given and passes each camera
// frame's texture through unchanged.
package com.faceunity;

import android.content.Context;

import com.faceunity.d.b_2;

public class a_2 implements com.faceunity.b_2 {
    float eyeLevel, filterLevel, blurLevel, cheekLevel, colorLevel, intensity;
    b_2 filter;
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
    public void e(b_2 filter) {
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

    /** onSurfaceCreated. */
    public void M() {
        surfaceCreated = true;
    }

    /** onSurfaceDestroyed. */
    public void N() {
        surfaceCreated = false;
    }

    /** onCameraChange. */
    public void K(int cameraId, int orientation) {
        this.cameraId = cameraId;
        this.orientation = orientation;
    }

    /** onDrawFrame: returns the texture to show. */
    public int L(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    /** Builder. */
    public static class e_2 {
        public e_2(Context context) {
        }

        /** setInputTextureType: camera textures are the only input here. */
        public e_2 c(int type) {
            return this;
        }

        /** setCreateEGLContext. */
        public e_2 b(int value) {
            return this;
        }

        /** build. */
        public a_2 a() {
            return new a_2();
        }
    }
}
