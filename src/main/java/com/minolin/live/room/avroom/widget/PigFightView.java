/*
 * Plays a result reveal. When the SVGA animation ends, onFinished hides the player and, if
 * setupView has stored a bean, shows a pig image that scales from 0.6 to 1 around its centre over
 * one second, after which the panel is hidden again. setupView must run before playback ends,
 * because the stored bean gates the reveal and supplies the HTML read when the scale finishes.
 * Both public constructors inflate layout_pig_fight_view and bind the three views with
 * ButterKnife.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.bean.ChatRoomMessage;
import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.room.bean.PigFightBean;
import com.minolin.live.R;

public class PigFightView extends RelativeLayout implements SVGACallback {

    @BindView(R.id.svga_pig_fight)
    SVGAImageView svgaPigFight;
    @BindView(R.id.cl_pig_fight_view)
    ConstraintLayout clPigFight;
    @BindView(R.id.iv_pig)
    ImageView ivPig;

    private Context context;
    /**
     * Set by setupView. While it is null, onFinished stops after hiding the SVGA view.
     */
    private PigFightBean pigFightBean;

    @Override
    public void onFinished() {
        // 隐藏SVGA动画
        svgaPigFight.setVisibility(INVISIBLE);
        if (pigFightBean == null) {
            return;
        }

        // Shows the panel before the scale runs; playScaleAnimation sets it visible again itself.
        clPigFight.setVisibility(VISIBLE);
        playScaleAnimation();
    }

    @Override
    public void onStep(int currentTime, double percentage) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {
    }

    /**
     * Public, but its end listener reads pigFightBean, so setupView must have run first.
     */
    public void playScaleAnimation() {
        clPigFight.setVisibility(VISIBLE);
        // 创建缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.6f, 1f,                 // X 轴缩放从 0.6 到 1
                0.6f, 1f,                 // Y 轴缩放从 0.6 到 1
                Animation.RELATIVE_TO_SELF, 0.5f, // 动画在 X 轴上的中心点
                Animation.RELATIVE_TO_SELF, 0.5f  // 动画在 Y 轴上的中心点
        );

        // 设置动画持续时间
        scaleAnimation.setDuration(1000);

        // 设置动画监听器
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the panel once the scale ends, so the pig shows for one second.
                clPigFight.setVisibility(GONE);

                // 构建公屏 HTML 消息
                RoomHtmlTextAttachment roomHtmlTextAttachment = new RoomHtmlTextAttachment(10000, 0);
                roomHtmlTextAttachment.setHtml(pigFightBean.getHtml());

                ChatRoomMessage chatRoomHtmlTextMessage = new ChatRoomMessage();
                chatRoomHtmlTextMessage.setRoute("sendMessageReport");
                chatRoomHtmlTextMessage.setAttachment(roomHtmlTextAttachment);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 开始动画
        ivPig.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the callback stops onFinished from firing after detach; clearAnimation stops
        // any view animation on the SVGA view.
        svgaPigFight.setCallback(null);
        svgaPigFight.clearAnimation();

    }

    public void setupView(PigFightBean pigFightBean) {
        this.pigFightBean = pigFightBean;
        // Looks up a mipmap named ic_pig_ followed by the winning number; e.g. 2 gives ic_pig_2.
        // getIdentifier returns 0 when no such resource exists, so the image stays unchanged while
        // the bean is still stored.
        int resourceId = getResources().getIdentifier(
                "ic_pig_" + pigFightBean.getWinPigNum(),"mipmap", getContext().getPackageName());
        if (resourceId <= 0) {
            return;
        }
        ivPig.setImageResource(resourceId);

    }

    protected PigFightView() {
        super(null);
    }

    public PigFightView(Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_pig_fight_view, this, true));
    }

    public PigFightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_pig_fight_view, this, true));
    }
}
