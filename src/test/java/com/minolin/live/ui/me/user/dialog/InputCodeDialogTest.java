/*
 * Shows InputCodeDialog on a bare FragmentActivity, with no session or backend. It types a code
 * into the dialog's field and presses Save. The listener must then receive exactly that string,
 * once.
 */
package com.minolin.live.ui.me.user.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The code dialog inflates its layout and hands the typed code on when Save is pressed. */
@RunWith(RobolectricTestRunner.class)
public class InputCodeDialogTest {

    @Test
    public void saveHandsOnTheTypedCode() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        InputCodeDialog dialog = new InputCodeDialog();
        List<String> codes = new ArrayList<>();
        // Every call is collected, so a second or an empty call would make the list differ.
        dialog.setListener(codes::add);
        dialog.showDialog(activity.getSupportFragmentManager());
        // Runs the main looper's pending work so the dialog's view exists; requireView throws
        // IllegalStateException without one.
        ShadowLooper.idleMainLooper();

        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.dialog_code_edt)).setText("A1B2");
        view.findViewById(R.id.dialog_save_btn).performClick();

        assertEquals(List.of("A1B2"), codes);
    }
}
