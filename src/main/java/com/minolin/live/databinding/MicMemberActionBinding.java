/*
 * Gives typed access to a LinearLayout layout with a title, a tips text, a radio group, mute,
 * remove-member and set-admin radio buttons, and cancel and OK text views. bind resolves the eight
 * children in a fixed order, each found one opening the next nesting level. The first null sends
 * control out of the labelled block to a NullPointerException naming that id. So a returned
 * binding never holds a null view, and the root must be a LinearLayout.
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

public final class MicMemberActionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView cancelButton;
    public final TextView okButton;
    public final RadioButton muteRadio;
    public final RadioButton removeMemberRadio;
    public final RadioButton setAdminRadio;
    public final RadioGroup radioGroup;
    public final TextView titleText;
    public final TextView tipsText;

    private MicMemberActionBinding(LinearLayout rootView, TextView cancelButton, TextView okButton, RadioButton muteRadio, RadioButton removeMemberRadio, RadioButton setAdminRadio, RadioGroup radioGroup, TextView titleText, TextView tipsText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.muteRadio = muteRadio;
        this.removeMemberRadio = removeMemberRadio;
        this.setAdminRadio = setAdminRadio;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.tipsText = tipsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MicMemberActionBinding bind(View view) {
        // Tracks the id of the current lookup. For example, if the first six views exist but title
        // does not, id is R.id.title when the block exits, and the message names title.
        int id;
        missingId:
        {
            // The same btn_cancel, btn_ok, rg and title ids appear in JoinModeDialogBinding. Each
            // bind searches only below the view passed to it, so the two layouts do not clash.
            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = R.id.btn_ok;
                TextView okButton = ViewBindings.findChildViewById(view, id);
                if (okButton != null) {
                    // Each radio button is looked up directly under the root, not through the
                    // radio group. A button with this id that is not a RadioButton throws
                    // ClassCastException at the assignment.
                    id = R.id.rb_mute;
                    RadioButton muteRadio = ViewBindings.findChildViewById(view, id);
                    if (muteRadio != null) {
                        id = R.id.rb_remove_member;
                        RadioButton removeMemberRadio = ViewBindings.findChildViewById(view, id);
                        if (removeMemberRadio != null) {
                            id = R.id.rb_set_admin;
                            RadioButton setAdminRadio = ViewBindings.findChildViewById(view, id);
                            if (setAdminRadio != null) {
                                id = R.id.rg;
                                RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
                                if (radioGroup != null) {
                                    id = R.id.title;
                                    TextView titleText = ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        // tv_tips is the last child checked, so it is reported
                                        // only if every earlier id was found.
                                        id = R.id.tv_tips;
                                        TextView tipsText = ViewBindings.findChildViewById(view, id);
                                        if (tipsText != null) {
                                            // All eight lookups succeeded here. Casting the root
                                            // is the last step that can still fail, with
                                            // ClassCastException.
                                            return new MicMemberActionBinding((LinearLayout) view, cancelButton, okButton, muteRadio, removeMemberRadio, setAdminRadio, radioGroup, titleText, tipsText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Only reached through the break, so id is always the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
