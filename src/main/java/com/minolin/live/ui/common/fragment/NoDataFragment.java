/*
 * Builds the empty-state view in code from its arguments: a drawable resource id, a message
 * CharSequence and a retry flag, which newInstance without the flag sets to true.
 */
package com.minolin.live.ui.common.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty status shown in a screen's status_layout: the given image (0 = none) and message; with
 * retry on, a tap calls the retry listener.
 */
public class NoDataFragment extends AbsStatusFragment {

    public static NoDataFragment newInstance(int image, CharSequence message) {
        return newInstance(image, message, true);
    }

    public static NoDataFragment newInstance(int image, CharSequence message, boolean retryEnabled) {
        Bundle arguments = new Bundle();
        arguments.putInt("image", image);
        arguments.putCharSequence("message", message);
        arguments.putBoolean("retry", retryEnabled);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // An image id of 0 skips the ImageView, leaving the message alone in the centre.
        if (arguments.getInt("image") != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(arguments.getInt("image"));
            layout.addView(image);
        }
        TextView text = new TextView(getContext());
        text.setText(arguments.getCharSequence("message"));
        layout.addView(text);
        // With retry off, the layout gets no click listener at all. With retry on, the inherited
        // clickListener is read at tap time, so it may be set after the view exists; while it is
        // null a tap does nothing.
        if (arguments.getBoolean("retry")) {
            layout.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
        return layout;
    }
}
