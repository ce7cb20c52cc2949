/*
 * Builds an inline image span whose picture is fetched by Glide. getDrawable returns a transparent
 * placeholder sized to width by height, and on its first call with a non-null url it starts one
 * load into a CustomTarget. When the picture arrives, the target swaps it in as the drawable and
 * sets the text view's text to itself. That makes the view draw its spans again, so the next
 * getDrawable call returns the loaded picture. The loading flag keeps later calls from starting a
 * second load, and the target size is fixed from width and height at that first call.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image span whose picture comes from a URL: it keeps its width and height, shows nothing until
 * the picture is loaded, then redraws the text view that holds it (cropped round when asked).
 */
public class RemoteImageSpan extends DynamicDrawableSpan {
    private final Context context;
    private final String url;
    private final TextView textView;
    private final boolean circle;
    /**
     * Colour 0 is fully transparent, so the span takes its space but shows nothing before the load
     * finishes.
     */
    private Drawable drawable = new ColorDrawable(0);
    private int width;
    private int height;
    /**
     * Set once the load starts and never cleared, so each span fetches its url at most once.
     */
    private boolean loading;

    public RemoteImageSpan(Context context, String url, TextView textView) {
        this(context, url, textView, false);
    }

    public RemoteImageSpan(Context context, String url, TextView textView, boolean circle) {
        super(ALIGN_BOTTOM);
        this.context = context;
        this.url = url;
        this.textView = textView;
        this.circle = circle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        // Bounds are reset on every call, so the loaded drawable is also drawn at the span's size
        // rather than its own.
        drawable.setBounds(0, 0, width, height);
        if (!loading && url != null) {
            loading = true;
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            if (circle) {
                request = request.circleCrop();
            }
            // Math.max keeps the requested size at least 1 pixel when width or height was left at
            // 0, since CustomTarget rejects sizes below 1.
            request.into(new CustomTarget<Drawable>(Math.max(1, width), Math.max(1, height)) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    drawable = resource;
                    // Setting the same text again makes the view lay out its spans anew, which
                    // calls getDrawable and picks up the loaded picture.
                    textView.setText(textView.getText());
                }

                // Nothing to release here; the loaded drawable stays in use.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        return drawable;
    }
}
