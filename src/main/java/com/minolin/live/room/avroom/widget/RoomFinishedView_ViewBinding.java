/*
 * Binds RoomFinishedView's mRecyclerView by the recycler_view id as a required RecyclerView, and
 * nulls it again on unbind. It binds that one field only.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class RoomFinishedView_ViewBinding implements Unbinder {
    private RoomFinishedView target;

    public RoomFinishedView_ViewBinding(RoomFinishedView target, View view) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        RoomFinishedView target = this.target;
        // Unbinding twice throws, as the target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
