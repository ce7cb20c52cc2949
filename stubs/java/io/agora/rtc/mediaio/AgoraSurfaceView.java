// Stand-in for the Agora RTC 3 SDK's surface for custom video rendering: a plain SurfaceView keeping its format.
package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.SurfaceView;

public class AgoraSurfaceView extends SurfaceView {
    private Object eglContext;
    private MediaIO.BufferType bufferType;
    private MediaIO.PixelFormat pixelFormat;

    public AgoraSurfaceView(Context context) {
        super(context);
    }

    public void init(Object sharedEglContext) {
        eglContext = sharedEglContext;
    }

    public void setBufferType(MediaIO.BufferType type) {
        bufferType = type;
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        pixelFormat = format;
    }
}
