/*
 * Activity that only runs base setup and then finishes itself at once in onCreate.
 */
package com.minolin.live.ui.launch.activity;

import android.os.Bundle;

import com.minolin.live.base.activity.BaseActivity;

public class MiddleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
