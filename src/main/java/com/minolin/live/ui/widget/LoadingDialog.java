/*
 * Modal loading dialog that runs an animation on an image: onCreate builds the content and starts
 * the animation, show restarts it, and dismiss cancels it so it stops between showings.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.minolin.live.R;

public class LoadingDialog extends AppCompatDialog {

    private Context context;
    private Animation loadingAnimation;
    private ImageView loadingImage;

    public LoadingDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Neither back press nor a touch outside closes it; only a dismiss() call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.comm_loading);
        loadingImage.setAnimation(loadingAnimation);
        loadingAnimation.start();
    }

    @Override
    public void show() {
        super.show();

        // On the first show, onCreate runs inside super.show() and has already started the
        // animation, so this restarts it; on later shows it re-attaches the animation that dismiss
        // cancelled.
        if (loadingAnimation != null) {
            loadingImage.setAnimation(loadingAnimation);
            loadingAnimation.start();
        }
    }
}
