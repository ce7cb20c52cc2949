/*
 * Shows the gold pool from RoomPlantCucumberInfo in a clickable layout inflated from
 * layout_plant_cucumber. All constructors lead to the three-argument one, which inflates the
 * layout and then binds tvGold with ButterKnife.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minolin.core.room.bean.RoomPlantCucumberInfo;
import com.minolin.live.R;

public class PlantCucumberView extends androidx.constraintlayout.widget.ConstraintLayout {

    @BindView(R.id.tv_gold)
    TextView tvGold;

    public PlantCucumberView(Context context) {
        this(context, null);
    }

    public PlantCucumberView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlantCucumberView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_plant_cucumber, this);
        // Binding searches this view's children, so it must follow inflation or tv_gold would not
        // be found.
        ButterKnife.bind(this);
    }

    public void setData(RoomPlantCucumberInfo roomPlantCucumberInfo) {
        // Null info returns early, leaving the previous amount on screen.
        if (roomPlantCucumberInfo == null) {
            return;
        }
        tvGold.setText(String.valueOf(roomPlantCucumberInfo.getGoldPool()));
    }

    public void setOnCallback(ClickCallback callback) {
        // Replaces any earlier click listener; a null callback still installs a listener that does
        // nothing.
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
    }

    public interface ClickCallback {
        void onClick();
    }
}
