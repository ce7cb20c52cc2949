// Stand-in for the Agora RTC 3 SDK's custom video I/O formats.
package io.agora.rtc.mediaio;

public interface MediaIO {
    enum BufferType {
        BYTE_BUFFER, BYTE_ARRAY, TEXTURE
    }

    enum PixelFormat {
        I420, NV21, RGBA, TEXTURE_2D, TEXTURE_OES
    }
}
