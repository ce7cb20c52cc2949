/*
 * Binds the release-news screen's views into fields of the target activity and sends clicks on
 * nine views to the activity's single onClick method. The constructor looks each view up by id
 * under the source view and assigns the typed fields; views that also take clicks are kept in
 * private fields. unbind later uses those private fields to detach the listeners and clears every
 * field it set. unbind may run only once per binding, because a second call finds target already
 * null and throws.
 */
package com.minolin.live.ui.find.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.minolin.live.R;

@SuppressWarnings("ALL")
public class ZoneReleaseNewsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private ZoneReleaseNewsActivity target;

    /**
     * Each of these view fields exists only so unbind can remove the click listener, including for
     * views the activity has no field for, such as iv_back.
     */
    private View viewIvTitleCancel;

    private View viewBtRelease;

    private View viewIvPlayVoice;

    private View viewIvBack;

    private View viewIvPicture;

    private View viewClTitle;

    private View viewIvAudio;

    private View viewIvCancel;

    private View viewIvRefresh;

    /**
     * Every lookup is required: Butter Knife's Utils throws if an id is missing under source or
     * the view has the wrong type, using the quoted description in the message.
     */
    public ZoneReleaseNewsActivity_ViewBinding(final ZoneReleaseNewsActivity target, View source) {
        this.target = target;

        View view;
        target.rlBoot = Utils.findRequiredViewAsType(source, R.id.rl_boot, "field 'rlBoot'", RelativeLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        // A clickable view with a field takes two steps: find the plain View to attach the
        // listener, then cast it for the typed field.
        view = Utils.findRequiredView(source, R.id.iv_title_cancel, "field 'ivTitleCancel' and method 'onClick'");
        target.ivTitleCancel = Utils.castView(view, R.id.iv_title_cancel, "field 'ivTitleCancel'", ImageView.class);
        viewIvTitleCancel = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target.onClick(v), so the activity has to tell the
                // views apart by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_release, "field 'btRelease' and method 'onClick'");
        target.btRelease = Utils.castView(view, R.id.bt_release, "field 'btRelease'", TextView.class);
        viewBtRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voiceLayout, "field 'voiceLayout'", ConstraintLayout.class);
        target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_voice, "field 'ivPlayVoice' and method 'onClick'");
        target.ivPlayVoice = Utils.castView(view, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
        viewIvPlayVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivAudioNormal = Utils.findRequiredViewAsType(source, R.id.iv_audio_nomal, "field 'ivAudioNormal'", ImageView.class);
        target.bga = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'bga'", BGASortableNinePhotoLayout.class);
        // From here on the views get only a listener and no activity field, as the "method
        // 'onClick'" description shows.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture, "method 'onClick'");
        viewIvPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_title, "method 'onClick'");
        viewClTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onClick'");
        viewIvAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
        viewIvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
        viewIvRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a second unbind fails at
        // the null check instead of clearing again.
        ZoneReleaseNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding on to views after unbinding.
        target.rlBoot = null;
        target.llBottom = null;
        target.etContent = null;
        target.tvCount = null;
        target.tvTitle = null;
        target.ivNext = null;
        target.ivTitleCancel = null;
        target.btRelease = null;
        target.voiceLayout = null;
        target.tvAudioTime = null;
        target.ivPlayVoice = null;
        target.ivAudioNormal = null;
        target.bga = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call into the activity.
        viewIvTitleCancel.setOnClickListener(null);
        viewIvTitleCancel = null;
        viewBtRelease.setOnClickListener(null);
        viewBtRelease = null;
        viewIvPlayVoice.setOnClickListener(null);
        viewIvPlayVoice = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvPicture.setOnClickListener(null);
        viewIvPicture = null;
        viewClTitle.setOnClickListener(null);
        viewClTitle = null;
        viewIvAudio.setOnClickListener(null);
        viewIvAudio = null;
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewIvRefresh.setOnClickListener(null);
        viewIvRefresh = null;
    }
}
