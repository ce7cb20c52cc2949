// Stand-in for the Agora RTC 4 SDK's stream transcoding settings.
package io.agora.rtc2.live;

public class LiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
}
