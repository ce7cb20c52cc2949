/*
 * The title and button labels travel in the arguments bundle, so they survive the fragment being
 * recreated. The listener is a plain field, so a recreated dialog ignores taps until
 * setOnPwdListener is called again.
 */
package com.minolin.live.room.avroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minolin.live.R;

/**
 * Asks for a room's password. Confirm hands the typed password to the listener (an empty one is
 * not sent); cancel tells the listener. The dialog stays open until its owner dismisses it.
 */
public class InputPwdDialogFragment extends DialogFragment {
    /**
     * These are the argument keys that newInstance writes and onCreateView reads back.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCEL = "cancel";

    public interface OnPwdListener {
        void onConfirm(String password);

        void onCancel();
    }

    private OnPwdListener onPwdListener;

    /**
     * Create the dialog through this method, because onCreateView needs the arguments it sets.
     */
    public static InputPwdDialogFragment newInstance(String title, String confirm, String cancel) {
        InputPwdDialogFragment fragment = new InputPwdDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONFIRM, confirm);
        args.putString(KEY_CANCEL, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPwdListener(OnPwdListener onPwdListener) {
        this.onPwdListener = onPwdListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_pwd, container, false);
        // This throws IllegalStateException if the fragment was built without newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(KEY_TITLE));
        TextView confirm = view.findViewById(R.id.btn_confirm);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        confirm.setText(args.getString(KEY_CONFIRM));
        cancel.setText(args.getString(KEY_CANCEL));
        EditText pwd = view.findViewById(R.id.et_pwd);
        confirm.setOnClickListener(v -> {
            // The input is trimmed, so " abc " is sent as "abc" and a password of only spaces
            // counts as empty.
            String password = pwd.getText().toString().trim();
            // A blank password or a missing listener makes the tap do nothing, and the dialog
            // stays open either way.
            if (!TextUtils.isEmpty(password) && onPwdListener != null) {
                onPwdListener.onConfirm(password);
            }
        });
        cancel.setOnClickListener(v -> {
            // Only reports the cancel tap; dismissing the dialog is left to its owner.
            if (onPwdListener != null) onPwdListener.onCancel();
        });
        return view;
    }
}
