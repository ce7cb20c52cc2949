// UIKit fork (written from its callers): the base activity of the UIKit screens and of the app's BaseActivity:
// status-bar style, the toolbar set up from ToolBarOptions, and typed view lookup.
package com.netease.nim.uikit.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.model.ToolBarOptions;
import com.minolin.framework.coremanager.CoreManager;

public abstract class UI extends AppCompatActivity {
    private Toolbar toolbar;
    private boolean swipeBackEnabled = true;

    /** The screen's @CoreClientBinding methods receive the cores' notifications while it lives. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
        if (blackStatusBar()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    /** Dark status-bar icons, for screens with a light top. */
    public boolean blackStatusBar() {
        return false;
    }

    /**
     * Colours the status bar with getStatusBarColor (a colour resource, 0 for the theme's); a screen whose
     * layout is full-screen draws under a transparent bar.
     */
    protected void setStatusBar() {
        Window window = getWindow();
        int color = getStatusBarColor();
        if (color != 0) {
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        } else if (isFullScreenLayout()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (isFullScreenLayout()) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    protected boolean isFullScreenLayout() {
        return false;
    }

    protected int getStatusBarColor() {
        return 0;
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        if (toolbar == null) return;
        if (options.titleString != null) toolbar.setTitle(options.titleString);
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /** The toolbar's second line (the chat partner's online state). */
    public void setSubTitle(String subTitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** Whether a swipe from the screen's edge may close it. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }
}
