/*
 * Connects the video live and audio chat icons in a RoomCreateDialog's view to its onViewClicked;
 * no view fields are assigned on the dialog. unbind removes both listeners and may be called only
 * once, a second call throwing IllegalStateException.
 */
package com.minolin.live.ui.widget.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomCreateDialog_ViewBinding implements Unbinder {
    private RoomCreateDialog target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View videoLiveView;
    private View audioChatView;

    public RoomCreateDialog_ViewBinding(final RoomCreateDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, so the layout must contain both icons.
        view = Utils.findRequiredView(source, R.id.iv_video_live, "method 'onViewClicked'");
        videoLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_chat, "method 'onViewClicked'");
        audioChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        videoLiveView.setOnClickListener(null);
        videoLiveView = null;
        audioChatView.setOnClickListener(null);
        audioChatView = null;
    }
}
