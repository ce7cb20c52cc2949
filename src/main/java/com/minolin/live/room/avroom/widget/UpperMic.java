/*
 * Shows a one-shot SVGA banner when two users go on mic together. setUpView copies both nicknames,
 * both avatars and the animation URL from an ArbitrarilyInfo, and builds the tip text from them.
 * startWave then downloads the animation from micPicUrl, fills in the tip text and the two avatar
 * images, and plays it once. When the animation ends, onFinished calls reset, which hides the view
 * and tells the SvgaListener it is no longer visible. release drops the SVGA view, so a decode
 * that finishes afterwards does not touch it.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.minolin.framework.util.util.ScreenUtils;

import com.juxiao.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.im.custom.bean.ArbitrarilyInfo;
import com.minolin.live.R;

import java.net.URL;

public class UpperMic extends RelativeLayout implements SVGACallback {

    private SvgaListener svgaListener;

    private SVGAImageView svgaWave;
    private Context context;
    private SVGAParser.ParseCompletion parseListener;

    private String micNick;

    private String greatFriendNick;

    private String micAvatar;

    private String greatFriendAvatar;

    private String greatFriendTitle;

    private String micPicUrl;

    public UpperMic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Starts empty, so calling startWave before setUpView draws a blank tip.
     */
    private String tipText = "";

    public UpperMic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates the layout with this view as parent, so findViewById finds the wave view among
        // its children.
        inflate(getContext(), R.layout.layout_bosomfriend_upmic, this);
        svgaWave = (SVGAImageView) findViewById(R.id.svga_wave);
    }

    @Override
    public void onFinished() {
        // With loops set to 1 in startWave, this runs after the single play-through and hides the
        // banner.
        reset();
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    public void release() {
        if (svgaWave != null) {
            svgaWave.clearAnimation();
            // After this, reset and the decode callback skip the view, and a later startWave call
            // throws inside its try block, which is caught.
            svgaWave = null;
        }
    }

    public void reset() {
        if (svgaWave != null) {
            // Hides the view without stopping anything; it is called from onFinished, after
            // playback has already ended.
            svgaWave.setVisibility(GONE);
        }

        if (svgaListener != null) {
            svgaListener.onVisibilityChanged(false);
        }
    }

    public void startWave() {
        try {
            // A call made while the banner is still playing is ignored rather than restarting it.
            if(svgaWave.isAnimating()){
                return;
            }
            // The view is shown before the download and decode finish, so it is visible but empty
            // until onComplete sets the drawable.
            svgaWave.setVisibility(VISIBLE);

            SVGAParser parser = new SVGAParser(context);
            svgaWave.setLoops(1);
            // The callback is set on every call so that onFinished, and through it reset, runs
            // when this play ends.
            svgaWave.setCallback(this);
            parseListener = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    TextPaint paint = new TextPaint();
                    paint.setColor(Color.WHITE);
                    // 7dp is converted to pixels so the tip text has the same physical size on
                    // every screen density.
                    paint.setTextSize(ScreenUtils.dip2px(context, 7));
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // "cometip", "Avatar1" and "Avatar2" are layer keys in the SVGA file. The
                    // string overload of setDynamicImage takes an image URL, which the library
                    // loads.
                    dynamicEntity.setDynamicText(tipText, paint, "cometip");
                    dynamicEntity.setDynamicImage(greatFriendAvatar,"Avatar1");
                    dynamicEntity.setDynamicImage(micAvatar,"Avatar2");
                    // The decode is asynchronous, so release may have cleared svgaWave by the time
                    // this runs.
                    if (svgaWave == null) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaWave.setImageDrawable(drawable);
                    svgaWave.setClearsAfterStop(true);
                    svgaWave.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.d("svgaWave onError");
                }
            };
            // new URL throws MalformedURLException when micPicUrl is null or malformed, for
            // example before setUpView has run. The catch below handles that, and the view stays
            // visible but empty.
            parser.decodeFromURL(new URL(micPicUrl), parseListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSvgaListener(SvgaListener svgaListener) {
        this.svgaListener = svgaListener;
    }

    public void setUpView(ArbitrarilyInfo arbitrarilyInfo) {
        if (arbitrarilyInfo != null) {
            // Names longer than five characters keep their first five and get an ellipsis, so a
            // seven-character name "ABCDEFG" becomes "ABCDE...". A name of exactly five characters
            // stays unchanged.
            if (arbitrarilyInfo.getGreatFriendNick().length() > 5) {
                greatFriendNick = arbitrarilyInfo.getGreatFriendNick().substring(0, 5) + "...";
            } else {
                greatFriendNick = arbitrarilyInfo.getGreatFriendNick();
            }
            if (arbitrarilyInfo.getMicNick().length() > 5) {
                micNick = arbitrarilyInfo.getMicNick().substring(0, 5) + "...";
            } else {
                micNick = arbitrarilyInfo.getMicNick();
            }
            greatFriendAvatar  = arbitrarilyInfo.getGreatFriendAvatar();
            micAvatar =arbitrarilyInfo.getMicAvatar();
            greatFriendTitle =arbitrarilyInfo.getGreatFriendTitle();
            micPicUrl =arbitrarilyInfo.getMicPicUrl();
            // Built from the shortened nicknames, so the tip text stays short enough for the SVGA
            // text layer.
            tipText =  greatFriendNick+" 与 "+micNick+" 携手上麦";
        }
    }

    /**
     * The shown code only calls this with false, from reset.
     */
    public interface SvgaListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
