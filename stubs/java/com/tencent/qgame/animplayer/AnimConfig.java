// Stand-in for VAP (com.tencent.qgame.animplayer; not served by Maven Central, and it decodes video with MediaCodec): what is known of an animation before it plays: its length and rate.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    final int totalFrames = 30;
    final int fps = 30;
}
