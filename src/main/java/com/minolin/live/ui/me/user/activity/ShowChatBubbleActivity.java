/*
 * Shows a full-screen, tap-to-close preview of a chat bubble whose image comes from the URL passed
 * to start(). loadBubble downloads the image as a bitmap, rescales it for the screen density and
 * turns it into a nine-patch background on the sample text view. The load is submitted without a
 * view target, so the bitmap reaches the view only through the request listener.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.BitmapUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.NinePatchBuilder;

public class ShowChatBubbleActivity extends BaseActivity {
    private TextView tvChatBubble;
    private float scale;

    private void loadBubble() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        View rootView = findViewById(R.id.root_view);
        tvChatBubble = findViewById(R.id.tv_chat_bubble);
        // This is the device density divided by 2. For density 3.0 it is 1.5, so a 100x60 bitmap
        // becomes 150x90; at density 2.0 the size is unchanged.
        scale = Resources.getSystem().getDisplayMetrics().density / 2f;
        // The application context ties the request to the application rather than this activity,
        // so closing the screen does not cancel it.
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
            .asBitmap()
            .load(url)
            .listener(
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model,
                                                   @NonNull Target<Bitmap> target, @NonNull DataSource dataSource,
                                                   boolean isFirstResource) {
                        // post() queues the work on the view's thread, so the background is set on
                        // the main thread whichever thread delivers the bitmap; the null check
                        // covers a layout without this view.
                        if (tvChatBubble != null) {
                            tvChatBubble.post(() -> applyBackground(resource));
                        }
                        // Returning true tells Glide the resource was handled, so the target is
                        // not notified.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object model,
                                                @NonNull Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling, and the
                        // bubble keeps whatever background the layout gives it.
                        return false;
                    }

                    private void applyBackground(Bitmap resource){
                        // The int casts truncate, so fractional sizes round down; for example, 33
                        // px at scale 1.5 gives 49.
                        Bitmap result = BitmapUtils.scaleBitmap(resource,
                            (int) (resource.getWidth() * scale),
                            (int) (resource.getHeight() * scale));
                        NinePatchBuilder builder = new NinePatchBuilder(BasicConfig.INSTANCE.getAppContext().getResources(), result);
                        builder.addHorizontalPadding(1).addVerticalPadding(1);
                        tvChatBubble.setBackground(builder.toDrawable());
                    }
                }
            ).submit();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowChatBubbleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        }else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the other two screens here, this one also hides the status bar, and it leaves the
        // dim amount at the theme's value.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chatbubble);
        loadBubble();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
