/*
 * Draws a pie-shaped wheel with one coloured slice per member and puts each member's avatar at the
 * middle of its slice. setMembers stores the list and calls refreshSlices, which rebuilds every
 * slice background and avatar position. With no members, a single white full circle is shown
 * instead. Each visible avatar view's tag holds a map from the member's uid to the clockwise
 * rotation that would bring that slice's centre to the top, and getMemberAngle reads that value
 * back for the spinning view.
 */
package com.minolin.live.room.luckywheel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyWheelPanel extends RelativeLayout {

    private Context context;
    /**
     * Both sizes are in dp and only become pixels through dp2px when the avatar layout params are
     * built.
     */
    private int wheelSize = 212; // wheel size
    private int iconSize = 37;   // icon size
    private int memberCount = 0; // member count
    /**
     * Every loop runs over exactly this many views, so it has to match the ten layer views, the
     * ten head views and the ten colours.
     */
    private int sliceCount = 10; // max members
    /**
     * Index i in layerViews, headViews and sliceColors all belong to the same slice.
     */
    private ArrayList layerViews = new ArrayList<>();
    private ArrayList headViews = new ArrayList<>();
    private ArrayList sliceColors = new ArrayList<>();
    private List members = new ArrayList<>();

    public LuckyWheelPanel(Context context) {
        this(context, null);
    }

    public LuckyWheelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View.inflate(context, R.layout.lucky_wheel_panel_layout, this);
        // The avatar positions are applied as margin-start but computed as left offsets, so the
        // panel is forced to left-to-right to keep them the same in right-to-left locales.
        this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Slice i is painted with colour i, so this order fixes each seat's colour.
        sliceColors.add(Color.parseColor("#73D4DE"));
        sliceColors.add(Color.parseColor("#E57F46"));
        sliceColors.add(Color.parseColor("#67C443"));
        sliceColors.add(Color.parseColor("#F1D449"));
        sliceColors.add(Color.parseColor("#4679D5"));
        sliceColors.add(Color.parseColor("#E64949"));
        sliceColors.add(Color.parseColor("#DC51C0"));
        sliceColors.add(Color.parseColor("#754CEA"));
        sliceColors.add(Color.parseColor("#30D087"));
        sliceColors.add(Color.parseColor("#FF47A9"));
        initViews();
    }

    private void initViews() {
        layerViews.add(findViewById(R.id.layer_0));
        layerViews.add(findViewById(R.id.layer_1));
        layerViews.add(findViewById(R.id.layer_2));
        layerViews.add(findViewById(R.id.layer_3));
        layerViews.add(findViewById(R.id.layer_4));
        layerViews.add(findViewById(R.id.layer_5));
        layerViews.add(findViewById(R.id.layer_6));
        layerViews.add(findViewById(R.id.layer_7));
        layerViews.add(findViewById(R.id.layer_8));
        layerViews.add(findViewById(R.id.layer_9));
        headViews.add((CircleImageView) findViewById(R.id.head_0));
        headViews.add((CircleImageView) findViewById(R.id.head_1));
        headViews.add((CircleImageView) findViewById(R.id.head_2));
        headViews.add((CircleImageView) findViewById(R.id.head_3));
        headViews.add((CircleImageView) findViewById(R.id.head_4));
        headViews.add((CircleImageView) findViewById(R.id.head_5));
        headViews.add((CircleImageView) findViewById(R.id.head_6));
        headViews.add((CircleImageView) findViewById(R.id.head_7));
        headViews.add((CircleImageView) findViewById(R.id.head_8));
        headViews.add((CircleImageView) findViewById(R.id.head_9));
        // memberCount is still 0 here, so the first draw is the white empty disc.
        refreshSlices();
    }

    private void refreshSlices() {
        // With no members, every slice and avatar is hidden and layer 0 alone is reused as a plain
        // white disc.
        if (memberCount == 0) {
            for (int i = 0; i < sliceCount; i++) {
                ((View) layerViews.get(i)).setVisibility(GONE);
                ((CircleImageView) headViews.get(i)).setVisibility(GONE);
            }
            // A 360-degree sweep from 0 fills the whole circle.
            ArcShape arcShape = new ArcShape(0, 360);
            ShapeDrawable sd = new ShapeDrawable(arcShape);
            sd.getPaint().setColor(Color.WHITE);
            sd.getPaint().setStyle(Paint.Style.FILL);
            ((View) layerViews.get(0)).setBackground(sd);
            ((View) layerViews.get(0)).setVisibility(VISIBLE);
        } else {
            // For example, 4 members give 90 degrees per slice.
            float sliceAngle = 360f / (float) memberCount;
            for (int i = 0; i < sliceCount; i++) {
                if (i < memberCount) {
                    // ArcShape measures 0 degrees at three o'clock and sweeps clockwise, so
                    // subtracting 90 starts slice 0 at twelve o'clock; with 4 members, slice 1
                    // starts at 0 and sweeps 90.
                    float startAngle = sliceAngle * (float) i - 90;
                    ArcShape arcShape = new ArcShape(startAngle, sliceAngle);
                    ShapeDrawable sd = new ShapeDrawable(arcShape);
                    sd.getPaint().setColor((int) sliceColors.get(i));
                    sd.getPaint().setStyle(Paint.Style.FILL);
                    ((View) layerViews.get(i)).setBackground(sd);
                    ((View) layerViews.get(i)).setVisibility(VISIBLE);
                    // set member position
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px((float) iconSize), DensityUtil.dp2px((float) iconSize));
                    // This is the slice's middle direction; slice 0 of 4 gives -90 + 45 = -45.
                    float itemAngle = startAngle + sliceAngle * 0.5f;
                    float radius = (float) wheelSize * 0.5f;
                    // Avatars sit 32 dp in from the rim, on a circle of radius 74 dp around the
                    // 106 dp centre.
                    float iconRadius = radius - 32;
                    // Subtracting half the icon size centres the avatar on that point; for
                    // itemAngle -45 this gives 106 + 74 * 0.707 - 18.5 ≈ 139.8 dp left and, on the
                    // next line, 106 - 52.3 - 18.5 ≈ 35.2 dp top.
                    float leftMargin = radius + iconRadius * (float) Math.cos(Math.toRadians((double) itemAngle)) - (float) iconSize * 0.5f;
                    float topMargin = radius + iconRadius * (float) Math.sin(Math.toRadians((double) itemAngle)) - (float) iconSize * 0.5f;
                    layoutParams.setMarginStart(DensityUtil.dp2px(leftMargin));
                    layoutParams.topMargin = DensityUtil.dp2px(topMargin);
                    // set member views
                    ((CircleImageView) headViews.get(i)).setLayoutParams(layoutParams);
                    ((CircleImageView) headViews.get(i)).setVisibility(VISIBLE);
                    if (i < members.size()) {
                        // An empty avatar URL falls back to the local placeholder image.
                        if (TextUtils.isEmpty(((LuckyWheelMember) members.get(i)).getAvatar())) {
                            ((CircleImageView) headViews.get(i)).setImageResource(R.drawable.noone_avatar);
                        } else {
                            ImageLoader.loadAvatar(BasicConfig.INSTANCE.getAppContext(), ((LuckyWheelMember) members.get(i)).getAvatar(), (ImageView) headViews.get(i));
                        }
                        // 270 - itemAngle is the clockwise rotation that moves this slice's centre
                        // to the top; with 4 members the stored angles are 315, 225, 135 and 45.
                        Map<Long, Object> map = new HashMap<>();
                        map.put(((LuckyWheelMember) members.get(i)).getUid(), (float) 270 - itemAngle);
                        ((CircleImageView) headViews.get(i)).setTag(map);
                    }
                } else {
                    ((View) layerViews.get(i)).setVisibility(GONE);
                    ((CircleImageView) headViews.get(i)).setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Scans the head views in order and returns the first stored angle found for the member's uid,
     * truncated to int, or 0 if none is found. Hidden views keep their old tags, but a member
     * still on the wheel has a fresh tag at a lower index, so that fresh tag is found first.
     */
    public int getMemberAngle(LuckyWheelMember member) {
        for (int i = 0; i < headViews.size(); i++) {
            if (((CircleImageView) headViews.get(i)).getTag() != null) {
                Map<Long, Object> map = (Map<Long, Object>) ((CircleImageView) headViews.get(i)).getTag();
                if (map.containsKey((Long) member.getUid())) {
                    Float angle = (Float) map.get(member.getUid());
                    if (angle != null) {
                        return angle.intValue();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Keeps the caller's list reference, so later removals made by the caller show up on the next
     * refresh.
     */
    public void setMembers(List<LuckyWheelMember> members) {
        this.members = members;
        memberCount = members.size();
        refreshSlices();
    }
}
