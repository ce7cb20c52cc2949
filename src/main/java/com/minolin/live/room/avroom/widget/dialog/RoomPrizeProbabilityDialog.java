/*
 * Shows a bottom dialog with two tabs that switch one preview image between two remote pictures.
 * The view is inflated in onCreateView, where the window is also set to full width at the bottom
 * with a transparent background and an animation. isOrdinarySelected records the active tab, so
 * tapping the tab already shown does nothing.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.ImageLoader;

public class RoomPrizeProbabilityDialog extends BaseDialogFragment {

    /**
     * True while the ordinary tab is active; both select methods check it before reloading the
     * image and swapping the tab backgrounds.
     */
    private boolean isOrdinarySelected = true;
    private ImageView previewImage;

    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed only so the root gets layout params; attachToRoot is
        // false because the dialog attaches the returned view itself.
        View dialogView = inflater.inflate(R.layout.dialog_room_prizeprobability_layout,
                (ViewGroup) window.findViewById(android.R.id.content),
                false);
        // A transparent window background lets the layout's own shapes and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        setCancelable(true);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View dialogView) {
        // The first picture is loaded at once to match the initial ordinary selection, with a
        // default avatar drawable as placeholder.
        previewImage = dialogView.findViewById(R.id.iv2);
        ImageLoader.loadImage(getContext(), "https://pic.app-images.example/starTrek/normalGift.png", previewImage,
                R.drawable.nim_avatar_default);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        dialogView.findViewById(R.id.iv_ordinary).setOnClickListener(v -> selectOrdinary(dialogView, v));
        dialogView.findViewById(R.id.iv_luxury).setOnClickListener(v -> selectLuxury(dialogView, v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Switches to the ordinary picture and highlights its tab while clearing the other; nothing
     * happens if it is already selected.
     */
    private void selectOrdinary(View dialogView, View v) {
        if (!isOrdinarySelected) {
            isOrdinarySelected = true;
            ImageLoader.loadImage(getContext(), "https://pic.app-images.example/starTrek/normalGift.png", previewImage,
                    R.drawable.nim_avatar_default);

            ((ImageView) dialogView.findViewById(R.id.iv_ordinary)).setBackgroundResource(R.mipmap.tab_pre);
            ((ImageView) dialogView.findViewById(R.id.iv_luxury)).setBackgroundColor(
                    getResources().getColor(R.color.color_transparent));
        }
    }

    /**
     * Mirror of selectOrdinary for the luxury tab, guarded by the same flag.
     */
    private void selectLuxury(View dialogView, View v) {
        if (isOrdinarySelected) {
            isOrdinarySelected = false;
            ImageLoader.loadImage(getContext(), "https://pic.app-images.example/starTrek/extraGift.png", previewImage,
                    R.drawable.nim_avatar_default);
            ((ImageView) dialogView.findViewById(R.id.iv_ordinary)).setBackgroundColor(
                    getResources().getColor(R.color.color_transparent));
            ((ImageView) dialogView.findViewById(R.id.iv_luxury)).setBackgroundResource(R.mipmap.tab_pre);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
