/*
 * Gives typed access to a layout with a title, a radio group, anyone and approval radio buttons,
 * and cancel and OK text views. bind resolves the six children in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id, so code that reads the fields never gets null.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class JoinModeDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView cancelButton;
    public final TextView okButton;
    public final RadioButton anyoneRadio;
    public final RadioButton approvalRadio;
    public final RadioGroup radioGroup;
    public final TextView titleText;

    private JoinModeDialogBinding(LinearLayout rootView, TextView cancelButton, TextView okButton, RadioButton anyoneRadio, RadioButton approvalRadio, RadioGroup radioGroup, TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.anyoneRadio = anyoneRadio;
        this.approvalRadio = approvalRadio;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static JoinModeDialogBinding bind(View view) {
        // Updated before each lookup, so on failure it holds the id that returned null. For
        // example, if btn_cancel and btn_ok exist but rb_anyone does not, the message ends with a
        // name like package:id/rb_anyone.
        int id;
        missingId:
        {
            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = R.id.btn_ok;
                TextView okButton = ViewBindings.findChildViewById(view, id);
                if (okButton != null) {
                    id = R.id.rb_anyone;
                    // findChildViewById is generic and takes its type from this variable. A view
                    // with this id that is not a RadioButton throws ClassCastException at the
                    // assignment.
                    RadioButton anyoneRadio = ViewBindings.findChildViewById(view, id);
                    if (anyoneRadio != null) {
                        id = R.id.rb_approval;
                        RadioButton approvalRadio = ViewBindings.findChildViewById(view, id);
                        if (approvalRadio != null) {
                            // The group and the two radio buttons are looked up separately.
                            // Nothing here checks that the buttons sit inside this group.
                            id = R.id.rg;
                            RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
                            if (radioGroup != null) {
                                id = R.id.title;
                                TextView titleText = ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    // Reached only after all six lookups succeed. A root that is
                                    // not a LinearLayout then throws ClassCastException instead of
                                    // the missing-view error.
                                    return new JoinModeDialogBinding((LinearLayout) view, cancelButton, okButton, anyoneRadio, approvalRadio, radioGroup, titleText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
