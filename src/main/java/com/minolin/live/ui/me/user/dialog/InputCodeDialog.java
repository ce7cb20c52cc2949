/*
 * A small input dialog: it inflates its layout against the dialog window's content view and shows
 * it at wrap-content size over a transparent window background. The save button passes the typed
 * text to the registered InputCodeListener, and the exit icon dismisses the dialog. The listener
 * must be set before the save button is tapped; if it is not, the tap does nothing. Showing
 * through a FragmentTransaction puts the dialog on the back stack.
 */
package com.minolin.live.ui.me.user.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;

public class InputCodeDialog extends BaseDialogFragment {

    public interface InputCodeListener {
        void onCodeEntered(String code);
    }

    private InputCodeListener listener;

    public void setListener(InputCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog is added with a null tag, so it cannot be found later by tag.
     */
    public void showDialog(FragmentManager manager) {
        this.show(manager, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here, so its window can be sized and styled before the view is
        // returned; the content view is passed only to build layout params, and attachToRoot is
        // false.
        Window window = getDialog().getWindow();
        ViewGroup root = window.findViewById(android.R.id.content);
        View layout = inflater.inflate(R.layout.dialog_input_code, root, false);

        // A transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置宽高
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.dialog_exit_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        EditText codeEdit = view.findViewById(R.id.dialog_code_edt);

        // Saving does not dismiss the dialog, and empty text is passed on unchanged; closing and
        // validation are left to the listener.
        view.findViewById(R.id.dialog_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCodeEntered(codeEdit.getText().toString());
                }
            }
        });
    }

    /**
     * Adding to the back stack means a back press pops the transaction and removes the dialog; the
     * commit identifier is returned to the caller.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commit();
    }
}
