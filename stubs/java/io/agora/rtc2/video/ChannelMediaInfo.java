// Stand-in for the Agora RTC 4 SDK's description of a channel in a media relay.
package io.agora.rtc2.video;

public class ChannelMediaInfo {
    public final String channelName;
    public final String token;
    public final int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
