// Stand-in for the beauty-filter texture camera: no camera or GL is had on this machine, so it
// captures no frames; it keeps the facing and tells its listener when capture starts, stops and
// switches facing.
package com.minolin.core.fu;

import android.content.Context;
import android.hardware.Camera;

public class FuTextureCamera {

    public interface OnCaptureListener {
        void onCapturerStarted();

        void onCapturerStopped();

        void onCameraSwitched(int cameraId, int degree);

        int onTextureBufferAvailable(int textureId, byte[] image, int width, int height);
    }

    private int cameraFacing;
    private OnCaptureListener listener;

    public FuTextureCamera(Context context, int width, int height, int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        this.listener = listener;
    }

    /**
     * The GL context frames are drawn in: none without a GL camera.
     */
    public Object getEglContext() {
        return null;
    }

    public void onResume() {
        if (listener != null) {
            listener.onCapturerStarted();
        }
    }

    public void onPause() {
        if (listener != null) {
            listener.onCapturerStopped();
        }
    }

    public void release() {
        onPause();
        listener = null;
    }

    public void switchCameraFacing() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (listener != null) {
            listener.onCameraSwitched(cameraFacing, 0);
        }
    }
}
