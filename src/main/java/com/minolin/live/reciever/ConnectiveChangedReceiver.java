/*
 * Singleton receiver that watches connectivity broadcasts, waits two seconds after the first one,
 * then compares the current network type with the last one it recorded and tells each registered
 * listener which transition happened. register must run first: it records the starting type and
 * registers for the connectivity action. Listeners are added and removed on their own, and the
 * stored type is shared state that each dispatch updates. Types 1, 2 and 3 are the only ones that
 * produce callbacks. Any other type is treated as having no network.
 */
package com.minolin.live.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.minolin.framework.util.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import com.minolin.libcommon.utils.ListUtils;

public class ConnectiveChangedReceiver extends BroadcastReceiver {

    /**
     * Created on the first broadcast, bound to the looper of the thread that delivers it.
     */
    private Handler handler;
    private Context context;
    /**
     * Null until the first addListener; holds each listener once.
     */
    private List listeners;
    private IntentFilter intentFilter;
    private static ConnectiveChangedReceiver INSTANCE = new ConnectiveChangedReceiver();

    /**
     * Last type seen, set by register and replaced whenever a dispatch finds a different type.
     */
    int networkType;
    /**
     * True while a dispatch is pending, so a burst of broadcasts collapses into one check.
     */
    boolean isScheduled;
    final long delayMillis = 2000L;

    public static ConnectiveChangedReceiver getInstance() {
        return INSTANCE;
    }

    private ConnectiveChangedReceiver() {
    }

    /**
     * Clears the pending flag first, so a broadcast arriving from here on schedules a fresh check.
     * Examples: 1 to 3 calls onNetworkWifiToMobile, 3 to 0 calls onNetworkLost, 0 to 1 calls
     * onNetworkNoneToWifi, and 0 to 4 calls nothing but still stores 4.
     */
    private void dispatchNetworkChange(Context context) {
        isScheduled = false;
        int type = NetworkUtils.getNetworkType(context);
        if (type != networkType) {
            if (!ListUtils.isEmpty(listeners)) {
                if (networkType == 1) {
                    int size = listeners.size();
                    if (type == 3 || type == 2) {
                        for (int i = 0; i < size; i++) {
                            ((NetworkChangeListener) listeners.get(i)).onNetworkWifiToMobile();
                        }
                    } else {
                        for (int j = 0; j < size; j++) {
                            ((NetworkChangeListener) listeners.get(j)).onNetworkLost();
                        }
                    }
                } else if (networkType == 3 || networkType == 2) {
                    int size = listeners.size();
                    if (type == 1) {
                        for (int i = 0; i < size; i++) {
                            ((NetworkChangeListener) listeners.get(i)).onNetworkMobileToWifi();
                        }
                    } else {
                        for (int j = 0; j < size; j++) {
                            ((NetworkChangeListener) listeners.get(j)).onNetworkLost();
                        }
                    }
                } else {
                    // The old type was outside 1, 2 and 3, so only a new type of 1, 2 or 3 is
                    // reported.
                    if (type == 1) {
                        int size = listeners.size();
                        for (int j = 0; j < size; j++) {
                            ((NetworkChangeListener) listeners.get(j)).onNetworkNoneToWifi();
                        }
                    } else if (type == 3 || type == 2) {
                        int size = listeners.size();
                        for (int j = 0; j < size; j++) {
                            ((NetworkChangeListener) listeners.get(j)).onNetworkNoneToMobile();
                        }
                    }
                }
            }
            // Stored even when no listener is registered, so a listener added later hears only
            // changes made after that point.
            networkType = type;
        }
    }

    public void register(Context context) {
        this.context = context;
        // Baseline for the first comparison; without it the first check would compare against 0.
        this.networkType = NetworkUtils.getNetworkType(context);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(this, intentFilter);
    }

    /** The screens hear of changes while they live (BaseActivity and the base fragments add and remove themselves). */
    public void addListener(NetworkChangeListener listener) {
        // The list is created lazily, and the contains check keeps a listener from being called
        // twice per change.
        if (listeners == null) {
            listeners = new ArrayList();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        // Removing before any add is a no-op.
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored. Broadcasts at 0 ms and 500 ms give a single check at
        // 2000 ms, which reads the type as it is then.
        if (!isScheduled) {
            isScheduled = true;
            if (handler == null) {
                handler = new Handler();
            }
            // The lambda uses the context passed with this broadcast, not the stored field.
            handler.postDelayed(() -> dispatchNetworkChange(context), delayMillis);
        }

    }

    /**
     * Each dispatch calls at most one of these methods on each listener.
     */
    public interface NetworkChangeListener {
        void onNetworkWifiToMobile();
        void onNetworkMobileToWifi();
        void onNetworkNoneToWifi();
        void onNetworkNoneToMobile();
        void onNetworkLost();
    }
}
