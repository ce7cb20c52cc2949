/*
 * Shows a small dialog with the current room's topic and notice, read once from the room data when
 * the view is created. Empty values are replaced by fixed placeholder texts, and without room info
 * the layout's own texts stay. Both buttons only dismiss it.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class RoomTopicDialog extends BaseDialogFragment {

    private TextView titleView;
    private TextView contentView;
    private ImageView okButton;
    private ImageView closeButton;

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
        // Inflates against the window's content view for layout params only, then sizes the window
        // to wrap its content on a transparent background.
        Window window = getDialog().getWindow();
        View dialogView = inflater.inflate(R.layout.dialog_room_topic,
                (ViewGroup) window.findViewById(android.R.id.content),
                false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_topic_title);
        contentView = view.findViewById(R.id.tv_topic_content);
        okButton = view.findViewById(R.id.iv_ok);
        closeButton = view.findViewById(R.id.iv_close);

        // The notice fills the content view and the description fills the title view; each falls
        // back to a fixed text when empty.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            if (!TextUtils.isEmpty(roomInfo.getRoomNotice())) {
                // String concatenation converts the returned value to a String before it is set.
                contentView.setText("" + roomInfo.getRoomNotice());
            } else {
                contentView.setText("暂无房间内容");
            }

            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) {
                titleView.setText("" + roomInfo.getRoomDesc());
            } else {
                titleView.setText("暂无房间话题");
            }
        }

        okButton.setOnClickListener(v -> onOkClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onOkClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Adds the dialog with an open transition and a back stack entry, committing with state loss
     * allowed so a late show does not throw.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
