package com.minolin.live.room.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.fragment.OnlineUserFragment;

/**
 * Bottom sheet with a title over the room's online member list (an OnlineUserFragment child).
 * In invite mode the list's members are offered for a mic seat.
 */
public class ListDataDialog extends BaseDialogFragment {
    private TextView titleView;
    private String title;
    private boolean inviteMode;
    private OnlineUserFragment.OnlineUserListener listener;
    private OnlineUserFragment onlineUserFragment;

    public static ListDataDialog newInstance(boolean inviteMode) {
        ListDataDialog dialog = new ListDataDialog();
        dialog.inviteMode = inviteMode;
        return dialog;
    }

    public static ListDataDialog newInstance(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public static ListDataDialog create(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public static ListDataDialog newOnlineUserDialog(Activity activity, boolean inviteMode) {
        return newInstance(inviteMode);
    }

    public void setListener(OnlineUserFragment.OnlineUserListener listener) {
        this.listener = listener;
        if (onlineUserFragment != null) {
            onlineUserFragment.setListener(listener);
        }
    }

    public void setOnlineUserListener(OnlineUserFragment.OnlineUserListener listener) {
        setListener(listener);
    }

    public void setInviteMode(boolean inviteMode) {
        this.inviteMode = inviteMode;
        if (onlineUserFragment != null) {
            onlineUserFragment.setInviteMode(inviteMode);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public boolean isShowing() {
        return getShown();
    }

    public void onDismiss() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_list_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        titleView = view.findViewById(R.id.tv_list_data_title);
        titleView.setText(title);
        onlineUserFragment = new OnlineUserFragment();
        onlineUserFragment.setListener(listener);
        onlineUserFragment.setInviteMode(inviteMode);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list_data_container, onlineUserFragment)
                .commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleView = null;
        onlineUserFragment = null;
    }
}
