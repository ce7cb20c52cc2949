/*
 * Connects a FindAudioDialogFragment to the views of its dialog layout. Each field is looked up by
 * resource id in source, and six views get debouncing click listeners that all call the fragment's
 * onClick(View), which switches on the clicked id. Required lookups throw when an id is missing.
 * Optional ones may leave a field null, and the fragment null-checks some of these, such as
 * svgAudio and tvAudioTime. unbind() may run only once: it nulls the eight view fields, removes
 * all six listeners, and throws if called again.
 */
package com.minolin.live.ui.find.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class FindAudioDialogFragment_ViewBinding implements Unbinder {
    private FindAudioDialogFragment target;
    /**
     * These views are kept only so unbind() can remove the listeners attached to them.
     */
    private View viewAudioCancel;
    private View viewAudioStart;
    private View viewAudioPlay;
    private View viewDone;
    private View viewStop;
    private View viewRetry;

    /**
     * The view to search is passed in. The fragment passes its inflated content view, which is not
     * yet attached to the dialog window when onCreateView binds it.
     */
    public FindAudioDialogFragment_ViewBinding(final FindAudioDialogFragment target, View source) {
        this.target = target;

        // The cancel view is both a required ImageView field and a click source. castView throws
        // if its type differs.
        View view = Utils.findRequiredView(source, R.id.iv_auido_cancel, "field 'ivAudioCancel' and method 'onClick'");
        target.ivAudioCancel = Utils.castView(view, R.id.iv_auido_cancel, "field 'ivAudioCancel'", ImageView.class);
        viewAudioCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvAudioTime, frameDone, frameAudioStop, svgAudio and tvRecordState are optional lookups
        // and may be left null.
        target.tvAudioTime = Utils.findOptionalViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_start, "field 'ivAudioStart' and method 'onClick'");
        target.ivAudioStart = Utils.castView(view, R.id.iv_audio_start, "field 'ivAudioStart'", ImageView.class);
        viewAudioStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.frameDone = Utils.findOptionalViewAsType(source, R.id.frame_done, "field 'frameDone'", FrameLayout.class);
        target.frameAudioStop = Utils.findOptionalViewAsType(source, R.id.frame_audio_stop, "field 'frameAudioStop'", FrameLayout.class);
        target.svgAudio = Utils.findOptionalViewAsType(source, R.id.svg_audio, "field 'svgAudio'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onClick'");
        target.ivAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'ivAudioPlay'", ImageView.class);
        viewAudioPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRecordState = Utils.findOptionalViewAsType(source, R.id.tv_record_state, "field 'tvRecordState'", TextView.class);
        // Done, retry and stop are bound only for clicks. The fragment keeps no field for them, so
        // unbind() only removes their listeners.
        view = Utils.findRequiredView(source, R.id.iv_done, "method 'onClick'");
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_retry, "method 'onClick'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stop, "method 'onClick'");
        viewStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FindAudioDialogFragment target = this.target;
        // target is nulled before anything else, so a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAudioCancel = null;
        target.tvAudioTime = null;
        target.ivAudioStart = null;
        target.frameDone = null;
        target.frameAudioStop = null;
        target.svgAudio = null;
        target.ivAudioPlay = null;
        target.tvRecordState = null;

        // Each listener reaches the fragment through target. Removing them stops views that
        // outlive the fragment from keeping it reachable.
        viewAudioCancel.setOnClickListener(null);
        viewAudioCancel = null;
        viewAudioStart.setOnClickListener(null);
        viewAudioStart = null;
        viewAudioPlay.setOnClickListener(null);
        viewAudioPlay = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewStop.setOnClickListener(null);
        viewStop = null;
    }
}
