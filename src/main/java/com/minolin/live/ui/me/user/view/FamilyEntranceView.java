/*
 * Lays out a 40dp cover image and a title in a row, showing default text until getMyFamilyInfo is
 * called and answers. The reply sets familyId. The click listener reads familyId when tapped, so
 * the target page follows the latest answer.
 */
package com.minolin.live.ui.me.user.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minolin.core.family.bean.MyFamilyInfo;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyCenterActivity;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;

/**
 * The Me tab's family row: the user's family cover and title once getMyFamilyInfo answers. A click
 * opens that family's page, or the family center when the user has none.
 */
public class FamilyEntranceView extends LinearLayout {
    private final ImageView ivCover;
    private final TextView tvTitle;
    /**
     * 0 until a reply names a family, and reset to 0 when a reply has none.
     */
    private long familyId;

    public FamilyEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ivCover = new ImageView(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(ivCover, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setText(R.string.family);
        addView(tvTitle);
        setOnClickListener(v -> {
            // Decided at tap time, so a tap before any reply opens the family center.
            Intent intent = familyId > 0
                    ? new Intent(getContext(), FamilyMainActivity.class).putExtra("familyId", familyId)
                    : new Intent(getContext(), FamilyCenterActivity.class);
            getContext().startActivity(intent);
        });
    }

    /**
     * Nothing in this view calls this method, so the row shows its defaults until its owner calls
     * it; calling it again refreshes the row.
     */
    public void getMyFamilyInfo() {
        FamilyModel.getInstance().getMyFamilyInfo(new RxNetClient.ResponseCallback<ServiceResult<MyFamilyInfo>>() {
            @Override
            public void onResponse(ServiceResult<MyFamilyInfo> response) {
                // A failed result counts as no family.
                MyFamilyInfo info = response.isSuccess() ? response.getData() : null;
                familyId = info == null ? 0 : info.getFamilyId();
                // A reply without a family resets the title and clears the cover, so data from an
                // earlier reply does not linger.
                if (familyId > 0) {
                    tvTitle.setText(info.getFamilyTitle());
                    // Glide.with on the view ties the load to the screen that holds it.
                    Glide.with(ivCover).load(info.getFrontCover()).into(ivCover);
                } else {
                    tvTitle.setText(R.string.family);
                    ivCover.setImageDrawable(null);
                }
            }

            @Override
            public void onError(Exception e) {
                // An error only logs, and the row keeps whatever the last reply set.
                e.printStackTrace();
            }
        });
    }
}
