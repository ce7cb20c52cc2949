package com.minolin.live.ui.common.widget;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A picture in a line of text: once Glide loads it, the span shows it sized to the text (it loads through Glide, which takes its tag once a process: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class GlideImageSpanTest {

    @Test
    public void aPictureLowerThanFifteenPixelsIsShown() throws IOException {
        File png = File.createTempFile("tag", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(30, 6, BufferedImage.TYPE_INT_ARGB), "png", png);
        TextView text = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);

        GlideImageSpan span = new GlideImageSpan(placeholder, text, png.getPath());
        // Glide answers on its own thread: the span takes the picture and then sizes it.
        await(() -> span.getDrawable() != placeholder && !span.getDrawable().getBounds().isEmpty());
    }

    @Test
    public void aLoadedPictureTakesItsOwnWidthInTheLine() throws IOException {
        File png = File.createTempFile("tag", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(90, 30, BufferedImage.TYPE_INT_ARGB), "png", png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        activity.setContentView(text);
        shadowOf(Looper.getMainLooper()).idle();
        Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);

        SpannableString line = new SpannableString("x");
        GlideImageSpan span = new GlideImageSpan(placeholder, text, png.getPath());
        line.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(line);
        // The line is laid out again with the picture's size, not the placeholder's 55dp.
        await(() -> span.getDrawable() != placeholder && text.getLayout() != null
                && text.getLayout().getLineWidth(0) == span.getDrawable().getBounds().right);
    }
}
