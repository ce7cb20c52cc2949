/*
 * Relays Fresco producer-reached events to a StatusListener, tagged with the current name and a
 * status int from StatusMapper.map(url).
 */
package app.drawee;

import com.facebook.imagepipeline.listener.RequestListenerAdapter;

/**
 * 图片状态监听
 */
public class ForwardingListener extends RequestListenerAdapter {

    private String name;
    private final StatusListener callback;

    public ForwardingListener(String name, StatusListener callback) {
        this.callback = callback;
        setName(name);
    }

    @Override
    public void onProducerReached(String id, String url, boolean success) {
        // A null callback drops events. Each event uses the name held at that moment.
        if (callback != null) {
            callback.onStatusChanged(name, StatusMapper.map(url), success, url);
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
