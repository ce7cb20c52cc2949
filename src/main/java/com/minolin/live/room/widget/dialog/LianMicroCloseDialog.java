/*
 * Bottom sheet that shows a closing message for the mic link. newInstance stores the text under
 * the MESSAGE argument, onCreate reads it back, onCreateView styles the window and inflates the
 * layout, and onViewCreated puts the text into the content view.
 */
package com.minolin.live.room.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class LianMicroCloseDialog extends BaseDialogFragment {

    public static LianMicroCloseDialog newInstance(String message) {
        LianMicroCloseDialog dialog = new LianMicroCloseDialog();
        Bundle args = new Bundle();
        args.putString("MESSAGE", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("MESSAGE");
        }
    }

    /**
     * Filled in onCreate; stays null if the argument was missing.
     */
    private String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        //设置背景色与动画
        View view = inflater.inflate(R.layout.dialog_lian_micro_close, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Full width and content height with a transparent background, so only the inflated layout
        // is visible at the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView contentView = view.findViewById(R.id.tv_content);
        // A null or empty message leaves whatever text the layout defines, so newInstance("") and
        // newInstance(null) show the same default.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }
}
