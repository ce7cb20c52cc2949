/*
 * Modal loading dialog with a text label: onCreate sets the layout, blocks back-press and
 * outside-touch dismissal, and fills the label with the waiting string followed by three dots.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.minolin.live.R;

public class TextLoadingDialog extends AppCompatDialog {

    /**
     * Kept from the constructor for the string lookup in onCreate.
     */
    private Context context;

    private TextView loadingText;

    public TextLoadingDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingText = findViewById(R.id.tv_loading);
        loadingText.setText(context.getString(R.string.waiting_text) + "...");
    }

    @Override
    public void show() {
        super.show();
    }
}
