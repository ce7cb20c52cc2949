/*
 * Callback fed by ForwardingListener; its boolean receives the producer's success flag.
 */
package app.drawee;

public interface StatusListener {

    void onStatusChanged(String id, int status, boolean visible, String url);
}
