/*
 * Lets the user edit either the profile signature (type 4) or the nickname (type 3), as chosen by
 * the "type" and "title" intent extras. onCreate binds views, attaches listeners, configures
 * filters and visibility for the chosen type, and then prefills the field from the cached profile
 * of the current uid. The nickValid flag is shared by the nickname watcher, initData and
 * onSubmitClick, and the toolbar's right button colour follows it. Submitting returns the text to
 * the caller with RESULT_OK, as extra "content" for a signature or "contentNick" for a nickname.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改签名或昵称
 */
public class ModifyInfoActivity extends BaseActivity {

    private AppToolBar toolbar;
    private EditText etContent;
    private EditText etContentNick;
    private CoordinatorLayout layoutCoordinator;
    private TextView tvLimit;
    private String title;

    private int type;

    /**
     * True only while the nickname field holds some non-whitespace text. It starts false, so a
     * nickname submit does nothing until initData or the watcher has evaluated the field.
     */
    private boolean nickValid = false;


    @SuppressWarnings("Duplicates")
    private void initData() {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        if (StringUtil.isEmpty(title) || userInfo == null) {
            return;
        }
        if (type == 4) {
            etContent.setText(userInfo.getSignture());
            // Moves the cursor to the end. A null signature makes length() throw. A value that the
            // filters shortened during setText makes the index run past the text. Either way the
            // catch leaves the cursor where setText put it.
            try {
                etContent.setSelection(userInfo.getSignture().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            etContentNick.setText(userInfo.getNick());
            try {
                etContentNick.setSelection(userInfo.getNick().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same rule as the nickname watcher: "#801091FF" is the blue with 0x80 alpha, about
            // half opaque, marking submit as inactive, and "#1091FF" is fully opaque.
            if (etContentNick.getText().toString().trim().isEmpty()) {
                nickValid = false;
                toolbar.setRightBtnTitleColor(Color.parseColor("#801091FF"));
            } else {
                nickValid = true;
                toolbar.setRightBtnTitleColor(Color.parseColor("#1091FF"));
            }
        }
    }

    /**
     * With any type other than 3 or 4, neither branch runs: no filters are attached, and
     * onSubmitClick later ignores clicks.
     */
    private void initInputFilters() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);

        // Returning null keeps the inserted characters as typed. Otherwise the sanitized text
        // replaces them, e.g. a three-character paste that sanitize trims to two inserts only
        // those two.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            String result = InvisibleCharFilter.sanitize(String.valueOf(source));
            if (Objects.equals(result, String.valueOf(source))) {
                return null;
            } else {
                return result;
            }
        };

        if (type == 4) {
            tvLimit.setVisibility(View.VISIBLE);
            // Sanitizing runs before the 100-character cap, so the cap counts cleaned text, which
            // matches the "/100" counter.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(100);
            etContent.setFilters(new InputFilter[]{inputFilter, lengthFilter});
        } else if (type == 3) {
            tvLimit.setVisibility(View.GONE);
            etContentNick.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.GONE);
            // The nickname field replaces the signature field and is capped at 30 characters.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(30);
            etContentNick.setFilters(new InputFilter[]{inputFilter, lengthFilter});
        }

        setToolbarTitle(title);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A signature is returned even when empty. A nickname first loses tabs and line breaks and
     * must then still contain non-blank text. Otherwise the click is ignored and the screen stays
     * open.
     */
    private void onSubmitClick(View v) {
        if (type == 4) {
            String content = etContent.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == 3) {
            String content = etContentNick.getText().toString();
            content = removeLineBreaks(content);
            // Example: " \t " becomes "  " after removal, trims to empty, and is rejected. "a\tb"
            // is accepted as "ab", keeping any surrounding spaces.
            if (nickValid&&  !content.trim().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("contentNick", content);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

    }
    private void bindViews() {
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        etContent = (EditText) findViewById(R.id.et_content);
        etContentNick = (EditText) findViewById(R.id.et_content_nick);
        layoutCoordinator = (CoordinatorLayout) findViewById(R.id.layout_coordinator);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
    }

    private void bindListeners() {
        toolbar.setOnBackBtnListener(this::onBackClick);
        toolbar.setOnRightBtnClickListener(this::onSubmitClick);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the post-filter length, e.g. 42 characters gives "42/100". The setText in
                // initData also fires this watcher.
                tvLimit.setText(s.length() + "/100");
            }
        });
        etContentNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so deleting the last visible character greys the
                // submit button and blocks submission.
                if (etContentNick.getText().toString().trim().isEmpty()) {
                    nickValid = false;
                    toolbar.setRightBtnTitleColor(Color.parseColor("#801091FF"));
                } else {
                    nickValid = true;
                    toolbar.setRightBtnTitleColor(Color.parseColor("#1091FF"));
                }
            }
        });
    }
    /**
     * Strips every tab, carriage return and line feed but keeps spaces, e.g. "a\r\nb" becomes
     * "ab". The pattern is compiled on each call.
     */
    private String removeLineBreaks(String input) {
        String regex = "\t|\r|\n";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     * The order matters. Views must exist before listeners attach. Filters and type must be set
     * before initData uses them, and watchers must be attached before initData's setText so the
     * counter and nickValid update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);

        bindViews();
        bindListeners();

        initInputFilters();
        initData();
    }

    public void setToolbarTitle(String text) {
        toolbar.setTitle(text);
    }

}
