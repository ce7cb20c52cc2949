/*
 * Frame that shows a VIP flag chosen by a level value: a base layout is inflated once at
 * construction, and setFlagRes replaces whatever sits above its first child with the newly chosen
 * flag layout.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.minolin.live.R;

import org.libpag.PAGScaleMode;
import org.libpag.PAGView;

public class VipFlagView extends FrameLayout {

    private Context context;

    public VipFlagView(Context context) {
        super(context);
        initView(context);
    }

    public VipFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vip_flag, this);
    }

    /**
     * Values 1 to 8 pick a static flag layout. Any other value, including 0 or a negative one,
     * gets layout 9 with the PAG animation from the app assets. The chosen layout is added as a
     * child on top of the base view, in place of the flag an earlier call added.
     */
    public void setFlagRes(int flagRes) {
        View root;
        switch (flagRes) {
            case 1:
                // Inflated with a null parent, so the root's own layout width and height are
                // dropped and addView gives the child FrameLayout's default match-parent params.
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_1, null);
                break;
            case 2:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_2, null);
                break;
            case 3:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_3, null);
                break;
            case 4:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_4, null);
                break;
            case 5:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_5, null);
                break;
            case 6:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_6, null);
                break;
            case 7:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_7, null);
                break;
            case 8:
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_8, null);
                break;
            default:
                // In the default case a fresh PAGView is inflated on every call and told to play
                // before it is attached.
                root = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_flag_child_9, null);
                PAGView pagView = root.findViewById(R.id.pag_view);
                pagView.setScaleMode(PAGScaleMode.Zoom);
                pagView.setRepeatCount(-1);
                pagView.setPath("assets://pag/vip9_flag.pag");
                pagView.play();
        }
        // Every child after the first is removed before the new flag goes in, so repeated calls
        // never stack flags.
        removeViews(1, getChildCount() - 1);
        addView(root);
    }
}
