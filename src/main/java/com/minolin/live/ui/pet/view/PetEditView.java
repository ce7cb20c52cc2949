/*
 * Builds a hidden, code-only form of two text fields and a confirm button. setPetInfo fills it
 * with the pet's id, name and description. A tap on confirm sends the trimmed values to
 * PetModel.updatePetInfo. The response callback either posts the update event, closes the keyboard
 * and hides the form, or shows the server's message as a toast.
 */
package com.minolin.live.ui.pet.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.minolin.core.pet.bean.PetSpaceInfo;
import com.minolin.core.pet.event.PetEvent;
import com.minolin.core.pet.model.PetModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the name and description of the user's pet; a saved change is announced as PetEvent(2)
 * and the form hides.
 */
public class PetEditView extends LinearLayout {
    private final EditText nameEdit;
    private final EditText descEdit;
    /**
     * This may stay null, in which case the keyboard is simply left as it is after a save.
     */
    private Activity activity;
    /**
     * This stays 0 until setPetInfo is called, so a save before that sends id 0.
     */
    private long userPetId;

    public PetEditView(Context context) {
        this(context, null);
    }

    public PetEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameEdit = new EditText(context);
        // Only the name is kept on one line; the description field may wrap and grow.
        nameEdit.setSingleLine(true);
        addView(nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descEdit = new EditText(context);
        addView(descEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button saveButton = new Button(context);
        saveButton.setText(R.string.confirm);
        saveButton.setOnClickListener(v -> save());
        addView(saveButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The form starts hidden; nothing in this class shows it again.
        setVisibility(GONE);
    }

    /** The screen whose keyboard is closed after a save; null when it goes away. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This only fills the fields. It does not change visibility, so the caller decides when the
     * form appears.
     */
    public void setPetInfo(long userPetId, String name, String desc) {
        this.userPetId = userPetId;
        nameEdit.setText(name);
        descEdit.setText(desc);
    }

    private void save() {
        // Both values are trimmed before sending, so "  Rex " is saved and announced as "Rex".
        String name = nameEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        PetModel.getInstance().updatePetInfo(userPetId, name, desc, null,
                new RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<PetSpaceInfo> result) {
                        if (result != null && result.isSuccess()) {
                            // The event carries the same trimmed values that were sent, not values
                            // read back from the response.
                            EventBus.getDefault().post(new PetEvent(PetEvent.EVENT_UPDATE_PET_INFO).setPetName(name).setPetDesc(desc));
                            if (activity != null) {
                                KeyboardUtils.hideSoftInput(activity);
                            }
                            setVisibility(GONE);
                        } else {
                            // A null result gives an empty toast; a failed one shows the server's
                            // message and keeps the form open for another try.
                            SingleToast.showShort(result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network or parsing errors leave the form open with its text intact.
                        SingleToast.showShort(e.getMessage());
                    }
                });
    }
}
