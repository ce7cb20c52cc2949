// Stand-in for VAP (com.tencent.qgame.animplayer; not served by Maven Central, and it decodes video with MediaCodec): a replaceable image or text slot of an animation, by tag.
package com.tencent.qgame.animplayer.mix;

public class Resource {
    private final String tag;

    public Resource(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
