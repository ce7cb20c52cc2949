/*
 * Connects an AddMusicListActivity to its layout: the constructor looks up each required view
 * under a root view, stores it in the activity's fields, and sends clicks on four of them
 * (refresh, empty-layout add, select-all, back) to the activity's single onClickView handler. The
 * four clickable views are also kept in this object's own fields so unbind can later detach their
 * listeners. unbind may run only once after construction; it clears the activity's view fields and
 * the listeners, and a second call throws.
 */
package com.minolin.live.room.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMusicListActivity_ViewBinding implements Unbinder {
    private AddMusicListActivity target;

    /**
     * These hold the clickable views because the back button has no field on the activity, yet
     * unbind still needs every one of them to remove its listener.
     */
    private View refreshBtnView;
    private View emptyLayoutMusicAddView;
    private View btnSelectAllView;
    private View backBtnView;

    public AddMusicListActivity_ViewBinding(AddMusicListActivity target) {
        // The window's decor view is the search root, so every id below must exist somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AddMusicListActivity_ViewBinding(final AddMusicListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'emptyBg'");
        target.tvNoData = Utils.findRequiredViewAsType(source,R.id.tv_no_data,"field 'tvNoData'",TextView.class);

        // findRequiredView throws an exception naming the quoted description when the id is
        // absent, so a layout missing any of these views fails at bind time.
        View view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onClickView'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", ImageView.class);
        refreshBtnView = view;
        // All four listeners call the same onClickView with the clicked view, so the activity must
        // tell them apart by that view; the debouncing wrapper keeps rapid repeat taps from each
        // reaching it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.empty_layout_music_add, "field 'emptyLayoutMusicAdd' and method 'onClickView'");
        target.emptyLayoutMusicAdd = Utils.castView(view, R.id.empty_layout_music_add, "field 'emptyLayoutMusicAdd'",
                ImageView.class);
        emptyLayoutMusicAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");

        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onClickView'");
        target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", ImageView.class);
        btnSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.btnUpload = Utils.findRequiredViewAsType(source,R.id.btn_upload,"field 'btnUpload'",TextView.class);

        // The back button is bound for clicks only, with no matching field on the activity.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickView'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddMusicListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind hit the check above instead
        // of touching the views again.
        this.target = null;

        target.recyclerView = null;
        target.emptyBg = null;
        target.tvNoData = null;
        target.refreshBtn = null;
        target.emptyLayoutMusicAdd = null;
        target.bottomLayout = null;
        target.btnSelectAll = null;
        target.btnUpload = null;

        // Listeners are removed because each anonymous DebouncingOnClickListener captures the activity, which
        // would otherwise stay reachable from these views.
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
        emptyLayoutMusicAddView.setOnClickListener(null);
        emptyLayoutMusicAddView = null;
        btnSelectAllView.setOnClickListener(null);
        btnSelectAllView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
