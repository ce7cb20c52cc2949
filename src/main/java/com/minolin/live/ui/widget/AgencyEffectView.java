/*
 * Plays a one-shot MP4 effect chosen by a numeric type, with an ID line and an optional tag shown
 * over it, and reports the outcome to a single callback. initView sets up the player once. play
 * stores the caller's callback, makes the view visible and starts an asset. The player listener
 * later hides the view and calls back with true on completion or false on failure. reset stops
 * playback and drops the callback.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.language.MultiLanguages;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.Constants;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.AnimPlayHelper;
import callback.ResultCallback;

public class AgencyEffectView extends ConstraintLayout {

    private AnimView animView;
    private ResultCallback callback;
    private TextView idText;
    private TextView tagText;
    private boolean arabic;

    public AgencyEffectView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AgencyEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AgencyEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The layout is inflated with attachToRoot true, so this view is its parent and the
        // lookups below find the children directly.
        LayoutInflater.from(getContext()).inflate(R.layout.agency_effect_view, this, true);
        arabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        animView = findViewById(R.id.mp4_view);
        idText = findViewById(R.id.tv_labor_id);
        tagText = findViewById(R.id.tv_tag);
        // A loop count of 1 with center crop plays the asset once and fills the view, trimming
        // whatever overflows.
        animView.setLoop(1);
        animView.setScaleType(ScaleType.CENTER_CROP);
        animView.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoComplete() {
                // post runs the hide on the UI thread, where visibility may be changed, whatever
                // thread the player reports from.
                animView.post(() -> hideOnComplete());
            }

            private void hideOnComplete() {
                setVisibility(GONE);
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                animView.post(() -> hideOnFailure());
            }

            private void hideOnFailure() {
                setVisibility(GONE);
                if (callback != null) callback.onSuccess(false);
            }
        });
    }

    public void play(int type, long laborId, String tag, ResultCallback callback) {
        if (animView == null) return;
        // The callback is stored before playback starts so the listener, which reads this field,
        // sees the current caller; a new play replaces any earlier caller.
        this.callback = callback;
        setVisibility(VISIBLE);
        switch (type) {
            case 1:
                AnimPlayHelper.playFromAssets(BasicConfig.INSTANCE.getAppContext(), animView, "vap/agency_dragon.mp4");
                break;
            case 2:
                AnimPlayHelper.playFromAssets(BasicConfig.INSTANCE.getAppContext(), animView, "vap/agency_lion.mp4");
                break;
            case 3:
                AnimPlayHelper.playFromAssets(BasicConfig.INSTANCE.getAppContext(), animView, "vap/agency_tiger.mp4");
                break;
            default:
                // Types other than 1, 2 or 3 start no asset and report false at once; the ID and
                // tag text below are still filled in.
                if (this.callback != null) this.callback.onSuccess(false);
                break;
        }
        idText.setText("ID:" + laborId);
        // With an empty or null tag the previous tag text stays; a non-empty tag gets a trailing
        // space, e.g. "Gold" becomes "Gold ".
        if (!TextUtils.isEmpty(tag)) {
            tagText.setText(tag + " ");
        }
    }

    public void reset() {
        if (animView != null) animView.stopPlay();
        // With the callback cleared, later completion or failure events still hide the view but
        // notify no caller.
        callback = null;
    }
}
