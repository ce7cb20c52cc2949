/*
 * Shows a closable dialog at the bottom of the screen that hosts one paged record list for the
 * room currently held by AvRoomDataManager. onCreateView inflates the layout, wires the close icon
 * and styles and sizes the dialog window. onViewCreated then places a RoomRecordListFragment into
 * fragment_container. It looks the list up by tag before creating one, so a restored dialog keeps
 * its existing list instead of adding a second copy.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.framework.util.util.ScreenUtils;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class RoomRecordDialog extends BaseDialogFragment {

    ImageView closeButton;

    public static RoomRecordDialog newInstance() {
        return new RoomRecordDialog();
    }

    /**
     * Builds a tag from the list class name plus the type, e.g. "RoomRecordListFragment0". Only
     * type 0 is used in this dialog.
     */
    private String fragmentTag(int type) {
        return RoomRecordListFragment.class.getSimpleName() + type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must already exist here, because its window is both the inflation parent and
        // the target of the styling below.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.roomrecord_dialog_layout, (ViewGroup) window.findViewById(android.R.id.content),
                false);

        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Context ctx = getContext();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        // Leaves 20dp of horizontal margin: on a 1080px-wide screen at density 3 that gives 1080 -
        // 60 = 1020px. The height likewise gives up 100dp of the screen height.
        int width = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dip2px(ctx, 20);

        int height = ScreenUtils.getScreenHeight(ctx) - ScreenUtils.dip2px(ctx, 100);
        window.setLayout(width, height);
        // Anchored to the bottom edge and centred, so the 100dp height gap lies above the dialog.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        RoomRecordListFragment showFragment;
        showFragment = (RoomRecordListFragment) fm.findFragmentByTag(fragmentTag(0));

        if (showFragment == null) {
            // The room uid is read once, when the list is created; a restored list keeps the uid
            // already stored in its arguments.
            showFragment = RoomRecordListFragment.newInstance(String.valueOf(AvRoomDataManager.get().getRoomUid()));
            transaction.add(R.id.fragment_container, showFragment, fragmentTag(0));
        }
        transaction.show(showFragment);
        transaction.commit();
    }
}
