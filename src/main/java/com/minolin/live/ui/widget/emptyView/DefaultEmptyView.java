/*
 * Inflates layout_empty_view into itself and shows EMPTY_DATA's picture and text by default.
 * EmptyViewBuilder makes one of these views and then replaces both with another state's picture
 * and text. setTitle changes only the text.
 */
package com.minolin.live.ui.widget.emptyView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.R;

/**
 * A list's empty state: a picture over a line of text (layout_empty_view).
 */
public class DefaultEmptyView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public DefaultEmptyView(Context context) {
        super(context);
        // With attachToRoot set to true, inflate returns this layout, so the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        icon = view.findViewById(R.id.no_data_icon);
        title = view.findViewById(R.id.no_data_text);
        icon.setImageResource(DefaultEmptyEnum.EMPTY_DATA.getResId());
        title.setText(DefaultEmptyEnum.EMPTY_DATA.getTitle());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Makes an empty view showing one of the DefaultEmptyEnum states. */
    public static class EmptyViewBuilder {
        private final DefaultEmptyEnum empty;

        public EmptyViewBuilder(DefaultEmptyEnum empty) {
            this.empty = empty;
        }

        /**
         * A nested class may reach the private icon and title fields of the view it just made.
         */
        public DefaultEmptyView build(Context context) {
            DefaultEmptyView view = new DefaultEmptyView(context);
            view.icon.setImageResource(empty.getResId());
            view.title.setText(empty.getTitle());
            return view;
        }
    }
}
