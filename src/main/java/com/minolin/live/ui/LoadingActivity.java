package com.minolin.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minolin.live.R;

/**
 * A full-screen progress shown while another screen (a live room) is being opened: it closes itself
 * once that screen covers it.
 */
public class LoadingActivity extends Activity {

    public static void show(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
