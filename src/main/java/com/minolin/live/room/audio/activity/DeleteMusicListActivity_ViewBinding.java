/*
 * Connects a DeleteMusicListActivity to its layout by looking up each required view under a root
 * view and storing it in the matching activity field. No click listeners are set here, since the
 * activity wires its own in bindListeners. unbind clears those fields and may run only once,
 * because the target is nulled first and a second call throws.
 */
package com.minolin.live.room.audio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.Utils;

public class DeleteMusicListActivity_ViewBinding implements Unbinder {
    private DeleteMusicListActivity target;

    public DeleteMusicListActivity_ViewBinding(DeleteMusicListActivity target) {
        // Without an explicit root, the window's decor view is searched, so the ids must be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public DeleteMusicListActivity_ViewBinding(DeleteMusicListActivity target, View source) {
        this.target = target;

        // A missing id throws at once with the quoted description, so each of these views is
        // mandatory in the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'emptyBg'");
        target.llSearchEmpty = Utils.findRequiredView(source,R.id.ll_search_empty,"field 'llSearchEmpty'");
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", ImageView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source,R.id.btn_delete,"field 'btnDelete'",TextView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source,R.id.search_edit,"field 'searchEdit'",EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source,R.id.iv_clear,"field 'ivClear'",ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source,R.id.tv_search,"field 'tvSearch'",TextView.class);
        target.backBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    }

    @Override
    public void unbind() {
        DeleteMusicListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.recyclerView = null;
        target.emptyBg = null;
        target.llSearchEmpty = null;
        target.bottomLayout = null;
        target.btnSelectAll = null;
        target.btnDelete = null;
        target.searchEdit = null;
        target.ivClear = null;
        target.tvSearch = null;
        target.backBtn = null;
    }
}
