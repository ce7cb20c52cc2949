/*
 * Builds its form in code, with no layout file, and passes the entered text to the presenter. The
 * presenter answers through the AuthCallbacks methods this activity implements:
 * onFeedbackSubmitted on success, and onInfo with a message.
 */
package com.minolin.live.ui.me.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.MePresenter;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

/**
 * Feedback form: the feedback text and a contact, sent with MePresenter.submitFeedback; the screen
 * closes once the server took it and shows the server's message otherwise.
 */
@RequiresPresenter(MePresenter.class)
public class FeedbackActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText etContent = new EditText(this);
        etContent.setHint(R.string.feedback);
        EditText etContact = new EditText(this);
        etContact.setHint(R.string.feedback_contact);
        Button btnSubmit = new Button(this);
        btnSubmit.setText(R.string.send);
        root.addView(etContent);
        root.addView(etContact);
        root.addView(btnSubmit);
        setContentView(root);
        // The content is trimmed and must be non-empty, or the tap does nothing. The contact is
        // trimmed but may be empty, and it is sent as it is.
        btnSubmit.setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                getMvpPresenter().submitFeedback(content, etContact.getText().toString().trim());
            }
        });
    }

    @Override
    public void onFeedbackSubmitted() {
        // Closing is the success path. A failure goes to onInfo instead and leaves the form open
        // with its text, so the user can send again.
        finish();
    }

    @Override
    public void onInfo(String data) {
        toast(data);
    }
}
