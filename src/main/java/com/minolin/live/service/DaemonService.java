/*
 * Runs a foreground service with a persistent notification while a client has it bound or started.
 * onCreate registers the "IN_ROOM" channel, and onStartCommand and onBind both post to it. Both
 * build the same notification: when AvRoomDataManager holds a room, it carries the room title and
 * a tap action leading to EmptyActivity; otherwise it shows just the app name. onDestroy leaves
 * the foreground state and removes the notification.
 */
package com.minolin.live.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.ui.EmptyActivity;

/*往返房间服务*/
public class DaemonService extends Service {

    private String roomTitle = "";
    /**
     * A single static instance, so unbindDaemon passes the same connection object that bindDaemon
     * registered. Its callbacks are empty because nothing is read from the binder.
     */
    private static ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Set once startForeground has been called, so onDestroy only stops a foreground state that
     * was entered.
     */
    private boolean foregroundStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from Android O; earlier versions post notifications
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("IN_ROOM", "ROOM_SERVICE", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // A pattern of {0} holds only a zero-length initial wait and no on-segment, so enabling
        // vibration adds no pulse.
        channel.setVibrationPattern(new long[]{0});
        channel.enableVibration(true);
        NotificationManager notificationManager
                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. That runs onCreate and then
     * onBind, and onBind puts the service in the foreground.
     */
    public static void bindDaemon(Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindDaemon(Context context) {
        try {
            // unbindService throws IllegalArgumentException when this connection is not currently
            // bound, for example on a second unbindDaemon call. The exception is caught and
            // printed.
            context.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same notification logic as onBind for callers that start the service rather than
     * bind it. Unlike onBind, a failing startForeground is not caught here. START_NOT_STICKY tells
     * the system not to recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil2.print("DaemonService", "onStartCommand: ");
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            roomTitle = roomInfo.getTitle();
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_logo_launcher);
            mBuilder.setContentTitle(roomTitle);
            mBuilder.setContentText(getString(R.string.return_room));
            mBuilder.setTicker(getString(R.string.in_room));
            Intent intents = new Intent(this, EmptyActivity.class);
            intents.putExtra("TYPE", 1);
            // Tapping the notification opens EmptyActivity in a new task with extra TYPE set to 1.
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intents, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id has to match the channel created in onCreate, or startForeground fails on
                // O and later.
                mBuilder.setChannelId("IN_ROOM");//其中上文提到的id
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Id 100 is used on every path, so a later call replaces the earlier notification
                // instead of adding a second one.
                startForeground(100, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(100, mBuilder.build());
            }
            foregroundStarted = true;
        } else {
            // With no room, the notification uses only the app name as text and ticker, with no
            // title and no tap action.
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_logo_launcher);
            mBuilder.setContentText(getString(R.string.app_name));
            mBuilder.setTicker(getString(R.string.app_name));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("IN_ROOM");//其中上文提到的id
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(100, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(100, mBuilder.build());
            }
            foregroundStarted = true;

        }
        return START_NOT_STICKY;
    }

    /**
     * Returns no binder; binding serves only to create the service and move it to the foreground.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil2.print("DaemonService", "onBind: ");
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            roomTitle = roomInfo.getTitle();
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_logo_launcher);
            mBuilder.setContentTitle(roomTitle);
            mBuilder.setContentText(getString(R.string.return_room));
            mBuilder.setTicker(getString(R.string.in_room));
            Intent intents = new Intent(this, EmptyActivity.class);
            intents.putExtra("TYPE", 1);
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intents, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("IN_ROOM");//其中上文提到的id
            }
            // Catching here keeps an exception from startForeground from propagating out of
            // onBind.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForeground(100, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                } else {
                    startForeground(100, mBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            foregroundStarted = true;
        } else {
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_logo_launcher);
            mBuilder.setContentText(getString(R.string.app_name));
            mBuilder.setTicker(getString(R.string.app_name));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("IN_ROOM");//其中上文提到的id
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForeground(100, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                } else {
                    startForeground(100, mBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            foregroundStarted = true;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil2.print("DaemonService", "onDestroy: ");
        super.onDestroy();
        // stopForeground(true) also removes notification 100. Clearing the flag keeps the state
        // consistent.
        if (foregroundStarted) {
            stopForeground(true);
            foregroundStarted = false;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil2.print("DaemonService", "onUnbind: ");
        return super.onUnbind(intent);
    }

}
