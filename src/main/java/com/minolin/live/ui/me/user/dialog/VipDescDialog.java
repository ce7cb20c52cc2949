/*
 * Centered informational dialog showing an optional picture, a title and a description, with one
 * button that just closes it. newInstance packs the picture resource, a GIF flag and the two
 * strings into arguments. onViewCreated reads them back and fills the views bound in onCreateView,
 * and onDestroyView unbinds them.
 */
package com.minolin.live.ui.me.user.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.ImageLoader;

/**
 * Vip说明
 */
public class VipDescDialog extends BaseDialogFragment {

    @BindView(R.id.iv_dialog_pic)
    ImageView ivDialogPic;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_desc)
    TextView tvDialogDesc;
    private Unbinder unbinder;

    /**
     * Drawable resource id; 0 means no picture, and the image view is then hidden.
     */
    private int picRes = 0;
    private String title;
    private String desc;

    /**
     * The keys written here must match the ones read in onViewCreated; showGif picks the GIF
     * loader over a plain setImageResource.
     */
    public static VipDescDialog newInstance(int picRes, boolean showGif, String title, String desc) {
        VipDescDialog dialog = new VipDescDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pic", picRes);
        bundle.putBoolean("isGif", showGif);
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.tv_dialog_ok)
    void onClickSure(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window win = getDialog().getWindow();
        View view = layoutInflater.inflate(R.layout.dialog_vip_desc, (ViewGroup) win.findViewById(Window.ID_ANDROID_CONTENT), false);
        // Full width, content height, centered, with a transparent window background, so only the
        // layout's own background is visible.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setGravity(Gravity.CENTER);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the views keep whatever the layout defines.
        if (getArguments() != null) {
            picRes = getArguments().getInt("pic");
            title = getArguments().getString("title");
            desc = getArguments().getString("desc");
            boolean isGif = getArguments().getBoolean("isGif");
            if (picRes == 0) {
                ivDialogPic.setVisibility(View.GONE);
            } else {
                ivDialogPic.setVisibility(View.VISIBLE);
                if (isGif) {
                    // GIFs load through ImageLoader with the application context; a still picture
                    // is set directly from the resource id.
                    ImageLoader.loadGif(BasicConfig.INSTANCE.getAppContext(), picRes, ivDialogPic);
                } else {
                    ivDialogPic.setImageResource(picRes);
                }
            }
            // A null title or description shows as empty text.
            tvDialogTitle.setText(title);
            tvDialogDesc.setText(desc);
        }
    }
}
