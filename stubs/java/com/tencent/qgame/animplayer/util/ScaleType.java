// Stand-in for VAP (com.tencent.qgame.animplayer; not served by Maven Central, and it decodes video with MediaCodec): how the video is fitted to the view.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_CENTER, CENTER_CROP
}
