/*
 * Builds the loading view in code from three int arguments: a drawable resource for the image, a
 * string resource for the text and a top offset in pixels. The factories store these in the
 * fragment arguments, where onCreateView reads them back, so they survive fragment recreation.
 */
package com.minolin.live.ui.common.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading status shown in a screen's status_layout: a spinner, with the given image and text
 * when they are set (0 = none), offset from the top by the given position.
 */
public class LoadingFragment extends AbsStatusFragment {

    public static LoadingFragment newInstance(int text, int image) {
        return newInstanceAt(text, image, 0);
    }

    public static LoadingFragment newInstanceAt(int text, int image, int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("text", text);
        arguments.putInt("image", image);
        arguments.putInt("position", position);
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // With a position above 0, e.g. 200, the column is centred only horizontally and starts
        // 200 px down through top padding; with 0 it is centred both ways with no padding.
        layout.setGravity(arguments.getInt("position") > 0 ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        layout.setPadding(0, arguments.getInt("position"), 0, 0);
        if (arguments.getInt("image") != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(arguments.getInt("image"));
            layout.addView(image);
        }
        // Views go in the order image, spinner, text, and the image or the text is skipped when
        // its id is 0.
        layout.addView(new ProgressBar(getContext()));
        if (arguments.getInt("text") != 0) {
            TextView text = new TextView(getContext());
            text.setText(arguments.getInt("text"));
            layout.addView(text);
        }
        return layout;
    }
}
