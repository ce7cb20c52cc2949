/*
 * A transparent, top-aligned dialog whose button image depends on a HomeMelon and which opens a
 * web page when the button is tapped. newInstance passes the HomeMelon as a Parcelable under
 * "KEY", and onViewCreated reads it back to choose the button background. onStart stretches the
 * window to fill the screen. The ivBtn field and the two click handlers are wired by the generated
 * binding class.
 */
package com.minolin.live.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.core.home.HomeMelon;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.config.AppUrls;
import com.minolin.live.ui.web.CommonWebViewActivity;

public class PlantCucumberDialog extends BaseTransparentDialogFragment {

    @BindView(R.id.iv_btn)
    ImageView ivBtn;

    public static PlantCucumberDialog newInstance(HomeMelon homeMelon) {
        PlantCucumberDialog dialog = new PlantCucumberDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY", homeMelon);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart; getWindow() can return null, and the layout is then left
        // as it is.
        if (getWindow() != null) {
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_plant_cucumber;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments or a missing HomeMelon leave the button with the background from the
        // layout.
        if (getArguments() == null) return;
        HomeMelon homeMelon = getArguments().getParcelable("KEY");

        if (homeMelon == null) return;
        // A seedMelonType of 1 selects the free-button background; any other value selects the
        // regular one.
        ivBtn.setBackgroundResource(homeMelon.getSeedMelonType()==1? R.drawable.bg_cumcuber_free_btn:R.drawable.bg_cumcuber_btn);
    }

    @OnClick({R.id.iv_close, R.id.iv_btn})
    public void onViewClicked(View view) {
        // Ids other than the two bound ones fall into default and do nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_btn:
                // The page is opened before dismiss(), while getContext() still returns the
                // attached context.
                CommonWebViewActivity.start(getContext(), AppUrls.PLANT_CUCUMBER_URL);
                dismiss();
                break;
        }
    }
}
