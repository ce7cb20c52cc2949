/*
 * Shows a one-shot PAG animation full screen and closes itself when the animation ends or is
 * cancelled, or when the screen is tapped. start passes the animation location in the "url" extra.
 * onCreate reads the app language before building the view, then initEffect plays a path starting
 * with "assets" directly, or loads the file asynchronously and hands it to onFileLoaded. pagView
 * is shared by the load callback, the tap handler and onDestroy. The tap handler and onDestroy
 * null it after stopping, so a load result that arrives late is dropped.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class ShowPetEffectActivity extends BaseActivity {

    private PAGView pagView;
    private boolean arabicLayout;

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowPetEffectActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this page from a non-Activity context, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the close the same fade transition as the other exit paths.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read here so that initEffect can mirror the effect horizontally for Arabic.
        arabicLayout = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR);//阿语
        // Android requires window features to be requested before any content is added, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        // An animation resource of 0 turns off the window's own enter and exit animation, leaving
        // only the alpha transitions used on close.
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pet_effect);
        initEffect();
    }

    @Override
    protected void onDestroy() {
        if (pagView != null) {
            pagView.stop();
            pagView = null;
        }
        super.onDestroy();
    }

    private void initEffect() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        View contentView = findViewById(R.id.root_view);
        pagView = findViewById(R.id.pag_view);
        //特效兼容阿语镜像
        pagView.setScaleX(arabicLayout ? -1f : 1f);
        // Playing once means onAnimationEnd fires after a single run, and the listener below then
        // closes the page.
        pagView.setRepeatCount(1);
        if (url != null && url.startsWith("assets")) {
            pagView.setPath(url);
            pagView.play();
        } else {
            // The result arrives later in onFileLoaded, possibly after the page was tapped closed
            // and pagView nulled.
            PAGFile.LoadAsync(url, this::onFileLoaded);
        }
        //播放结束后关闭activity
        pagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationCancel(PAGView pagView) {
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
        // A tap anywhere ends the effect early. Nulling pagView here makes onDestroy skip a second
        // stop and makes a pending onFileLoaded return without playing.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pagView != null) {
                    pagView.stop();
                    pagView = null;
                }
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    private void onFileLoaded(PAGFile file) {
        try {
            // Covers a load that finished after the page was closed and a file that failed to
            // load.
            if (pagView == null || file == null) {
                return;
            }
            pagView.setComposition(file);
            pagView.play();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
