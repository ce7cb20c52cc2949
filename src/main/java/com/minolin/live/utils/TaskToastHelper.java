/*
 * Shows a short, centered toast whose body is a custom task-reminder layout carrying the given
 * message. The helper keeps no state, so its lazily created singleton only serves as an access
 * point.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minolin.live.R;

public class TaskToastHelper {
    public static TaskToastHelper instance;
    public static TaskToastHelper getInstance() {
        // The unsynchronized check skips the lock once an instance exists. The second check inside
        // the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TaskToastHelper.class) {
                if (instance == null) {
                    instance = new TaskToastHelper();
                }
            }
        }
        return instance;
    }
    public void showTaskToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customLayout = inflater.inflate(R.layout.toast_task_remind, null);

        TextView taskToastTxt = customLayout.findViewById(R.id.tv_task_toast_txt);
        taskToastTxt.setText(message);

        // Constructing a Toast needs a thread with a Looper, which is normally the main thread.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(customLayout);
        toast.show();
    }
}
