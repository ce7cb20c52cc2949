/*
 * A single room card sized from the screen width so that three cards fit across a row. initViews
 * inflates the card layout, finds its parts, and sizes the card, avatar and frame once; the
 * setters then fill in the images and text. The avatar and frame are loaded at the computed square
 * size, while the labels load at their natural size.
 */
package com.minolin.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * 推荐频道热门主播卡片View
 */
public class RecommendCardView extends ConstraintLayout {




    private OnItemClickListener itemClickListener;
    private ImageView ivAvatar;
    private ImageView ivLabel;
    private ImageView ivSupportLabel;
    private ImageView ivFrame;
    private TextView tvRedu;
    private TextView tvInformation;
    /**
     * Side in pixels of the square avatar and frame views, also used as the requested size for
     * their image loads.
     */
    private int cardWidth;
    private int cardHeight;

    public RecommendCardView(Context context) {
        super(context);
        initViews();
    }

    public RecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.card_layout, this);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        ivLabel = (ImageView) rootView.findViewById(R.id.iv_label);
        ivFrame = (ImageView) rootView.findViewById(R.id.iv_frame);
        ivSupportLabel = (ImageView) rootView.findViewById(R.id.iv_supportlabel);
        tvRedu = (TextView) rootView.findViewById(R.id.tv_redu);
        tvInformation = (TextView) rootView.findViewById(R.id.tv_information);
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.constraintlayout);
        //动态适配布局
        cardWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30.0F)) / 3;
        // The height is the card width plus 23dp. For example, if dip2px gives 90px for 30dp and
        // 69px for 23dp on a 1080px screen, the width is (1080-90)/3 = 330 and the height is
        // 330+69 = 399.
        cardHeight =cardWidth + ScreenUtils.dip2px(getContext(), 23.0F);
        // The layout params are changed in place and set back so the new size applies on the next
        // layout pass.
        ViewGroup.LayoutParams Layoutparmas= constraintLayout.getLayoutParams();
        Layoutparmas.width=cardWidth;
        Layoutparmas.height=cardHeight;
        constraintLayout.setLayoutParams(Layoutparmas);
        ViewGroup.LayoutParams LayoutparmasAvatar= ivAvatar.getLayoutParams();
        // The avatar and frame get the same square size so the two images match each other.
        LayoutparmasAvatar.width=LayoutparmasAvatar.height=cardWidth;
        ivAvatar.setLayoutParams(LayoutparmasAvatar);
        ViewGroup.LayoutParams LayoutparmasFrame= ivFrame.getLayoutParams();
        LayoutparmasFrame.width=LayoutparmasFrame.height=cardWidth;
        ivFrame.setLayoutParams(LayoutparmasFrame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setIvAvatarID(int resourceID) {
        ivAvatar.setImageResource(resourceID);
    }

    public void setIvAvatarUrl(String url) {
        // Requests the image at cardWidth square, matching the view size set in initViews.
        ImageLoader.loadResizedImage(getContext(), url, ivAvatar,cardWidth,cardWidth);
    }

    public void setIvFrame(String url) {
        ImageLoader.loadResizedImage(getContext(), url, ivFrame,cardWidth,cardWidth);
    }


    public void setIvLabelID(int resourceID) {
        ivLabel.setImageResource(resourceID);
    }

    public void setIvLabelUrl(String url) {
        ImageLoader.loadImage(getContext(), url, ivLabel);
    }

    public void setIvSupportlabel(String url) {
        ImageLoader.loadImage(getContext(), url, ivSupportLabel);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTvInformation(String information) {
        tvInformation.setText(information);
    }

    public void setTvRedu(String redu) {
        tvRedu.setText(redu);
    }
    /**
     * RecommendView passes View.VISIBLE or View.GONE here, hiding the number when the degree is
     * zero.
     */
    public void setTvReduVisibility(int visibility) {
        tvRedu.setVisibility(visibility);
    }

    public interface OnItemClickListener {
    }



}
