/*
 * Compound option view showing an icon, a name label, a checkmark image and an SVGA animation
 * layer. The constructor inflates checkbox_faceu, reads the icon, name and asset path from the
 * faceuLayout attributes by position, and starts decoding the SVGA from assets. setCheck only
 * swaps the checkmark image and stores the flag.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.live.AttrStyleables;
import com.minolin.live.R;

public class FaceuCheckBox extends LinearLayout {

    private Context context;
    private ImageView srcImage;
    private SVGAImageView selectAnim;
    private ImageView selectImage;
    private TextView nameText;
    private Drawable srcDrawable;
    private String name;
    private boolean checked;
    private String animUrl;

    public FaceuCheckBox(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    /**
     * Decoding runs through SVGAParser and sets the drawable in the completion callback; a null or
     * empty path skips it. Parse errors leave selectAnim unchanged, and clearsAfterStop false
     * keeps the last frame visible after playback stops.
     */
    private void loadSvga(String url) {
        if (!TextUtils.isEmpty(url)) {
            new SVGAParser(context).decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    selectAnim.setImageDrawable(drawable);
                    selectAnim.setClearsAfterStop(false);
                }

                @Override
                public void onError() {

                }
            }, null);
        }
    }

    //传进来的数据决定项目状态
    public void setCheck(boolean checked) {
        // Only the checkmark image follows the flag: the select icon when true, and a null
        // drawable when false.
        this.checked = checked;
        if (this.checked) {
            selectImage.setImageResource(R.mipmap.icon_beauty_select);
        } else {
            selectImage.setImageDrawable(null);
        }
    }

    public FaceuCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.checkbox_faceu, this);
        srcImage = findViewById(R.id.check_box_src_iv);
        selectAnim = findViewById(R.id.check_box_select_siv);
        selectImage = findViewById(R.id.check_box_select_iv);
        nameText = findViewById(R.id.check_box_name_tv);
        // Styleable entries are read by index: 2 for the icon, 3 for the name and 1 for the asset
        // path.
        TypedArray array = this.context.obtainStyledAttributes(attrs, AttrStyleables.faceuLayout, defStyleAttr, 0);
        srcDrawable = array.getDrawable(2);
        name = array.getString(3);
        animUrl = array.getString(1);
        // Recycled only after all three values have been read; they are applied to the views
        // afterwards.
        array.recycle();
        srcImage.setImageDrawable(srcDrawable);
        nameText.setText(name);
        loadSvga(animUrl);
    }
}
