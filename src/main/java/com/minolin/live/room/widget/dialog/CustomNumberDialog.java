/*
 * Builds a dialog in code with a number-only field above an OK button. The button only notifies
 * the listener; the caller reads the text through getInput, parses it, handles empty input and
 * decides when to dismiss.
 */
package com.minolin.live.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for a custom gift count: a number field and a confirm button that tells the listener. */
public class CustomNumberDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final EditText input;
    private OnConfirmListener listener;

    public CustomNumberDialog(Context context) {
        super(context);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        // The listener is read at tap time, so setOnConfirmListener may come after construction;
        // with none set, a tap does nothing and the dialog stays open.
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public String getInput() {
        return input.getText().toString();
    }
}
