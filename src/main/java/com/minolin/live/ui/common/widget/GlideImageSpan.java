/*
 * Draws an inline image in a TextView. It shows the supplied placeholder drawable and, in the
 * constructors that take a TextView, starts a Glide load of url. When the image arrives it is
 * stacked with a TextDrawable label if there is one, stored as the span's drawable, and the view
 * is refreshed, so getSize and draw always use the current drawable. Fixed-size constructors keep
 * the caller's width and height and only redraw. The three-argument constructor derives a size
 * from the image and resets the text so the line is measured again.
 */
package com.minolin.live.ui.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.framework.util.util.ScreenUtils;


import java.lang.ref.WeakReference;

/**
 * ImageSpan that shows the given drawable until Glide loads url, then swaps in the loaded image
 * and redraws the TextView (lays it out again when the image's size replaces the given one).
 */
public class GlideImageSpan extends ImageSpan {

    private int width;
    private int height;
    /**
     * Held weakly so a pending load does not keep the TextView or its Activity alive; load
     * callbacks skip their work once it is cleared.
     */
    private WeakReference viewRef;
    private String url;
    private Drawable drawable;
    /**
     * Set before a load starts and cleared on success, failure or exception, so a second load
     * cannot start while one is in flight.
     */
    private boolean loading;
    /**
     * -1 means no alignment was passed; draw then falls back to the superclass's vertical
     * alignment.
     */
    private int alignment = -1;
    private String text;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int textSize = 10;

    /**
     * Plain span with no TextView or url, so nothing is loaded and the given drawable is drawn as
     * it is.
     */
    public GlideImageSpan(Drawable d) {
        super(d);
        this.leftMargin = 0;
        this.rightMargin = 0;
        this.textSize = 10;
        this.alignment = -1;
        this.drawable = d;
    }

    /**
     * Returns d unchanged when there is no label text; otherwise it layers a TextDrawable centred
     * between the margins. Example at density 1 with width 100, leftMargin 10 and rightMargin 20:
     * x = 10 + (100 - 10 - 20) / 2 + 1 = 46. The label is centred vertically within d's intrinsic
     * height.
     */
    private Drawable layoutTextWithDrawable(TextView tv, Drawable d) {
        if (!TextUtils.isEmpty(text)) {
            float strokeWidth = ScreenUtils.dip2px(tv.getContext(), 1f);
            int drawableWidth = d.getIntrinsicWidth();
            float l = ScreenUtils.dip2px(tv.getContext(), leftMargin);
            float r =  ScreenUtils.dip2px(tv.getContext(), rightMargin);
            float x = l + ((drawableWidth - l - r) / 2) + strokeWidth;
            int size =  ScreenUtils.dip2px(tv.getContext(), textSize);
            TextDrawable t = new TextDrawable(text, x, d.getIntrinsicHeight(), size);
            Drawable[] arr = new Drawable[]{d,t};
            return new LayerDrawable(arr);
        }
        return d;
    }

    public GlideImageSpan(Drawable d, TextView textView, String url) {
        super(d);
        this.url = url;
        this.viewRef = new WeakReference(textView);
        this.drawable = d;
        // height is still 0 here, so the placeholder starts 55 dp wide and zero high until
        // loadImageWrapped sets the real bounds.
        this.getDrawable().setBounds(0, 0, ScreenUtils.dip2px(textView.getContext(), 55.0D), this.height);
        this.loadImageWrapped();
    }

    public GlideImageSpan(Drawable d, TextView textView, String url, int width, int height) {
        super(d);
        this.url = url;
        this.viewRef = new WeakReference(textView);
        this.width = width;
        this.height = height;
        this.drawable = d;
        this.getDrawable().setBounds(0, 0, width, height);
        this.loadImageSized();

    }

    public GlideImageSpan(Drawable d, TextView textView, String url, int width, int height, int verticalAlignment) {
        super(d, verticalAlignment);
        this.url = url;
        this.viewRef = new WeakReference(textView);
        this.width = width;
        this.height = height;
        this.drawable = d;
        this.alignment = verticalAlignment;
        this.getDrawable().setBounds(0, 0, width, height);
        this.loadImageSized();

    }

    /**
     * Label variant with zero margins and a 10 dp label size.
     */
    public GlideImageSpan(Drawable d, TextView textView, String url, String text, int width, int height) {
        this(d, textView, url, text, width, height, 0, 0, 10);
    }

    public GlideImageSpan(Drawable d, TextView textView, String url, String text, int width, int height, int leftMargin, int rightMargin, int textSize) {
        super(d);
        this.text = text;
        this.url = url;
        this.viewRef = new WeakReference(textView);
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.textSize = textSize;
        this.drawable = d;
        this.getDrawable().setBounds(0, 0, width, height);
        this.loadImageSized();

    }

    /**
     * Only an Activity context is checked; any other context counts as not destroyed.
     */
    private boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) { // 判断Activity级的
            if ((((Activity) context).isDestroyed())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts nothing when a load is running, url is empty, the view is gone or its Activity is
     * destroyed.
     */
    private void loadImageSized() {
        if (!this.loading && !TextUtils.isEmpty(this.url) && this.viewRef.get() != null && !isActivityDestroyed(((TextView) this.viewRef.get()).getContext())) {
            try {
                this.loading = true;
                // override decodes at the span's width and height, and submit runs the request
                // without a view target, so the listener is what applies the result.
                GlideApp.with((View)this.viewRef.get()).asDrawable().dontAnimate().dontTransform().override(this.width, this.height).load(this.url)
                        .listener(new RequestListener<Drawable>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        GlideImageSpan.this.loading = false;
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        GlideImageSpan.this.loading = false;
                        TextView view = (TextView)GlideImageSpan.this.viewRef.get();
                        if (view != null && resource != null) {
                            Drawable d = layoutTextWithDrawable(view, resource);
                            GlideImageSpan.this.drawable = d;
                            GlideImageSpan.this.drawable.setBounds(0, 0, width, height);
                            // Bounds stay at the constructor's width and height, so the line needs
                            // no new layout and a delayed invalidate is enough to redraw.
                            view.postInvalidateDelayed(200L);
                        }

                        // Returning true tells Glide the listener has consumed the resource.
                        return true;
                    }
                }).submit();
            } catch (Exception exception) {
                // Clearing the flag lets a later call retry after Glide throws synchronously.
                this.loading = false;
                exception.printStackTrace();
            }

        }
    }

    private void loadImageWrapped() {
        if (!this.loading && !TextUtils.isEmpty(this.url) && this.viewRef.get() != null && !isActivityDestroyed(((TextView)this.viewRef.get()).getContext())) {
            try {
                this.loading = true;
                // No override here: the image loads at its own size because its intrinsic size
                // decides the final bounds below.
                GlideApp.with((View)this.viewRef.get()).asDrawable().dontAnimate().dontTransform().load(this.url)
                        .listener(new RequestListener<Drawable>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        GlideImageSpan.this.loading = false;
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        GlideImageSpan.this.loading = false;
                        TextView view = (TextView)GlideImageSpan.this.viewRef.get();
                        if (view != null && resource != null) {
                            Drawable d = layoutTextWithDrawable(view ,resource);
                            GlideImageSpan.this.drawable = d;
                            int intrinsicWidth = d.getIntrinsicWidth();
                            // Scales the image so its height becomes 15 or 16 dp. Example: 120x45
                            // gives factor 45/15 = 3, width 40 dp, height 15 dp. 120x50 also gives
                            // factor 3 (integer division) and width 40 dp, but height 16 dp.
                            // An image lower than 15 gets factor 1 and keeps its width.
                            int intrinsicHeight = d.getMinimumHeight();
                            int textLength = 15;
                            int textHeight = 0;
                            if (intrinsicHeight % textLength == 0) {
                                textHeight = 15;
                            } else {
                                textHeight = 16;
                            }

                            int imageWidthWithFontSize = Math.max(1, intrinsicHeight / 15);
                            // Both the scaled width and the height are treated as dp and converted
                            // to pixels for the current density.
                            GlideImageSpan.this.drawable.setBounds(0, 0, ScreenUtils.dip2px(view.getContext(), (double)(intrinsicWidth / imageWidthWithFontSize)), ScreenUtils.dip2px(view.getContext(), (double)textHeight));
                            // The size changed, so the text is laid out again on the main thread.
                            view.post(() -> view.setText(view.getText()));
                        }

                        return true;
                    }
                }).submit();
            } catch (Exception exception) {
                this.loading = false;
                exception.printStackTrace();
            }

        }
    }

    /**
     * Moves the canvas so the drawable is drawn at x and the chosen vertical offset, then restores
     * it so later drawing is unaffected.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = this.getDrawable();
        if (d == null) {
            return;
        }

        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Resolved on the first draw and kept for later draws.
        if (this.alignment == -1) {
            this.alignment = this.mVerticalAlignment;
        }

        // Default case: the drawable's bottom rests on the line bottom.
        int transY = bottom - d.getBounds().bottom;
        switch (this.alignment) {
            case ImageSpan.ALIGN_BASELINE:
                // Baseline alignment lifts it by the descent so its bottom sits on the baseline.
                transY -= fm.descent;
                break;
            case ImageSpan.ALIGN_BOTTOM:
                // For ALIGN_BOTTOM the image is centred on the glyphs. Example: baseline y = 100,
                // ascent -30 and descent 10 give a text centre of 90, so a 40 px high image gets
                // transY = 70.
                int textCenter = (y + fm.descent + (y + fm.ascent)) / 2;
                transY = textCenter - d.getBounds().bottom / 2;
                break;
            case ImageSpan.ALIGN_CENTER:
                // Centres the image in the whole line box between top and bottom.
                transY = top + (bottom - top) / 2 - d.getBounds().height() / 2;
                break;
            default:
                break;
        }
        canvas.translate(x, (float) transY);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the loaded or layered drawable once a load finishes, not the one held by the
     * superclass.
     */
    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is bounds.right because bounds always start at 0. When fm is given, the line
        // metrics are rewritten around the image's middle, shifted up by a quarter of the font
        // height. Example: font top -40 and bottom 10 give fontHeight 50 and offsetTop 12; a 40 px
        // image gives centerY 20, so ascent and top become -32 and descent and bottom become 8.
        Drawable d = this.getDrawable();
        if (d != null) {
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;
                int offsetTop = fontHeight / 4;
                int offsetBottom = centerY - offsetTop;
                fm.ascent = -(centerY + offsetTop);
                fm.top = fm.ascent;
                fm.bottom = offsetBottom;
                fm.descent = offsetBottom;
            }

            return rect.right;
        } else {
            // With no drawable the span takes no width.
            return 0;
        }
    }
}
