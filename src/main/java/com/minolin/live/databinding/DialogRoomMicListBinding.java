/*
 * Binds a room dialog layout rooted at a ConstraintLayout: a background view, a close button, a
 * title row, a RecyclerView for the mic list, a no-data message and an on-mic count text. bind
 * resolves the six children in declaration order and hands them to the private constructor. If one
 * is absent, bind stops there and throws a NullPointerException whose message carries that id's
 * resource name. The fields are final and set only once, so a view tree inflated again needs a new
 * binding.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class DialogRoomMicListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RecyclerView rvMicList;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvOnMicNum;

    /**
     * Private, and called only from bind after every argument has passed its null check.
     */
    private DialogRoomMicListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
                                 @NonNull ImageView btnClose, @NonNull LinearLayout llTitle,
                                 @NonNull RecyclerView rvMicList, @NonNull TextView tvNoData,
                                 @NonNull TextView tvOnMicNum) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnClose = btnClose;
        this.llTitle = llTitle;
        this.rvMicList = rvMicList;
        this.tvNoData = tvNoData;
        this.tvOnMicNum = tvOnMicNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order bg, btn_close, ll_title, rv_mic_list, tv_no_data, tv_on_mic_num. So
     * if both ll_title and tv_no_data are missing, the exception names ll_title, the first one
     * reached.
     */
    @NonNull
    public static DialogRoomMicListBinding bind(@NonNull View rootView) {
        // Stops at the first missing required view and reports its id.
        int id;
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rv_mic_list;
            RecyclerView rvMicList = ViewBindings.findChildViewById(rootView, id);
            if (rvMicList == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_on_mic_num;
            TextView tvOnMicNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOnMicNum == null) {
                break missingId;
            }

            return new DialogRoomMicListBinding((ConstraintLayout) rootView, bg, btnClose, llTitle,
                    rvMicList, tvNoData, tvOnMicNum);
        }
        // id still holds the last value assigned before the break, which is the id whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
