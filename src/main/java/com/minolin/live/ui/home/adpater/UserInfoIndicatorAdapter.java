/*
 * Builds user-info tabs from string titles over a rounded line indicator drawn in selectedColor.
 * Each title is inflated from ly_indicator_userinfo. With gradient on, the text is bold and
 * painted by a three-stop horizontal LinearGradient; otherwise it switches between bold full size
 * and normal text 2 units smaller. Each title captures its own shader when it is built, and the
 * callbacks read textSize and gradient at run time. setSelectedColor and setMode affect only
 * indicators built after they are called.
 */
package com.minolin.live.ui.home.adpater;

import static com.scwang.smartrefresh.layout.util.DensityUtil.dp2px;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Raw list read by index. Null counts as zero tabs.
     */
    private List titles;
    /**
     * A value of 0 or less keeps the layout's size at build time; the callbacks then fall back to
     * 16 and 18.
     */
    private int textSize;
    // 标题选中和未选中的颜色
    private int normalColor = R.color.color_222222;
    /**
     * Holds a color resource id, because getIndicator resolves it through ContextCompat.getColor.
     */
    private int selectedColor = R.color.color_F1B677;

    private int mode = 0;

    /**
     * Overwritten each time a gradient title is built, so it holds only the most recent title's
     * shader.
     */
    private LinearGradient mLinearGradient;

    private boolean  gradient = false;

    /**
     * Gets one name view per getTitleView call, in call order.
     */
    private List titleViews = new ArrayList();

    /**
     * Used only in the gradient width estimate, when textSize is 0 or less.
     */
    private int defaultTextSize = 18;

    private Typeface typeface = Typeface.DEFAULT;

    private UserInfoClickListener listener;

    public UserInfoIndicatorAdapter(Context context, List<String> titles, int textSize, boolean gradient) {
        this.context = context;
        this.titles = titles;
        this.textSize  = textSize;
        this.gradient = gradient;
    }


    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onTabSelected(index);
        }

    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        // getDimension returns the dimension resource in pixels, as a float.
        indicator.setLineHeight(context.getResources().getDimension(R.dimen.dp_4));
        indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp_16));

        indicator.setRoundRadius(dp2px(100));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        // Reads selectedColor when the indicator is built, so setSelectedColor must run before
        // this.
        indicator.setColors(ContextCompat.getColor(this.context, selectedColor));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_userinfo);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // One space pads each side, so those spaces count toward the gradient width below.
        nameView.setText(" "+titles.get(index)+" ");
        // setTextSize(float) reads the value in sp.
        if (textSize>0){
            nameView.setTextSize(textSize);
        }
        // Only gradient titles build a shader. With gradient off, mLinearGradient stays null, and
        // the callbacks never use it.
        if (gradient){

            // gradient width is estimated from character count times text size
            int tWidth = nameView.getText().length()*dp2px(textSize>0?textSize:defaultTextSize);
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The three colors sit at stops 0, 0.5 and 1 across the estimated width. CLAMP repeats
            // the edge colors past either end.
            int color1 = Color.parseColor("#FBE5A2");
            int color2 = Color.parseColor("#FCCC77");
            int color3 = Color.parseColor("#C49566");
            // Example: "Me" padded to " Me " is 4 characters, so with textSize 0 tWidth is 4 *
            // dp2px(18).
            mLinearGradient = new LinearGradient(0,0,tWidth,0,
                    new int[]{
                            color1,color2,color3

                    },
                    new float[]{
                            0,
                            0.5f,
                            1f
                    }
                    , Shader.TileMode.CLAMP);
            // The shader is on the paint before any state callback runs. onDeselected removes it,
            // and onSelected sets this title's shader again.
            nameView.getPaint().setShader(mLinearGradient);

    }
        // Added to the list whether or not gradient is on.
        titleViews.add(nameView);
        // Copies the field now, because building the next title overwrites mLinearGradient. Each
        // title therefore keeps the shader made for its own width.
        final LinearGradient titleShader = getGradientShader();

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                // Gradient titles lose the shader and turn half-transparent white. They stay bold,
                // and their size does not change.
                if (isGradient()){
                    nameView.getPaint().setShader(null);
                    nameView.setTextColor(Color.parseColor("#80ffffff"));
                }else {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // Example: textSize 18 gives 16; textSize 2 or less gives 16.
                    nameView.setTextSize(getTextSize()>2?getTextSize()-2:16);
                    nameView.setTextColor(Color.parseColor("#80222222"));

                }

            }

            @Override
            public void onSelected(int index, int totalCount) {
                if (isGradient()){
                    // A shader set on the paint draws the text in place of the plain color set
                    // below.
                    nameView.getPaint().setShader(titleShader);
                }else {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // A textSize of 0 or less falls back to 18.
                    nameView.setTextSize(getTextSize()>0?getTextSize():18);}

                // Both branches end with this color. Gradient titles show it only where no shader
                // is set.
                nameView.setTextColor(Color.parseColor("#222222"));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

        });
        // The lambda captures the index from getTitleView.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));
        return commonPagerTitleView;
    }

    /**
     * The callbacks read this value when they fire, not when the title is built.
     */
    private int getTextSize(){
        return this.textSize;
    }

    private boolean isGradient(){
        return this.gradient;
    }

    private LinearGradient getGradientShader(){
        return this.mLinearGradient;
    }

    /**
     * Expects a color resource id, not a color int. Only indicators built after this call use it.
     */
    public void setSelectedColor(int selectedColor){
        this.selectedColor = selectedColor;
    }

    /**
     * Only indicators built after this call use the new mode.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Replaces any earlier listener. Null turns tap reporting off.
     */
    public void setOnItemClickListener(UserInfoClickListener listener) {
        this.listener = listener;
    }



    /**
     * Receives the zero-based index of the tapped tab.
     */
    public interface UserInfoClickListener {
        void onTabSelected(int index);
    }
}
