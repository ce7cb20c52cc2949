/*
 * Stand-in for PictureSelector's CameraX module (io.github.lucksiege:camerax, not served): the
 * camera is a device this host does not have: the options have nothing to set, and start opens no
 * camera, so no picture comes back to the caller.
 */
package com.luck.lib.camerax;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.lib.camerax.listener.CameraImageEngine;

public class SimpleCameraX {

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    public SimpleCameraX isAutoRotation(boolean autoRotation) {
        return this;
    }

    public SimpleCameraX setCameraMode(int cameraMode) {
        return this;
    }

    public SimpleCameraX setVideoFrameRate(int videoFrameRate) {
        return this;
    }

    public SimpleCameraX setVideoBitRate(int videoBitRate) {
        return this;
    }

    public SimpleCameraX isManualFocusCameraPreview(boolean manualFocus) {
        return this;
    }

    public SimpleCameraX isZoomCameraPreview(boolean zoomPreview) {
        return this;
    }

    public SimpleCameraX setOutputPathDir(String outputPathDir) {
        return this;
    }

    public SimpleCameraX setImageEngine(CameraImageEngine imageEngine) {
        return this;
    }

    /** No camera here: nothing opens and no result is delivered for requestCode. */
    public void start(Activity activity, Fragment fragment, int requestCode) {
    }
}
