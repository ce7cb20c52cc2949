/*
 * On screen off it opens OnePiexlActivity, and on screen on it broadcasts a "finish" action and
 * then brings up the home screen.
 */
package com.minolin.live.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minolin.live.ui.other.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent intent1 = new Intent(context, OnePiexlActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            context.sendBroadcast(new Intent("finish"));

            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            // CLEAR_TOP with the home category returns the user to the launcher.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(mIntent);
        }
    }

}
