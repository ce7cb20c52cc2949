/*
 * A chat input panel with an EditText limited to 200 characters, which strips control and
 * zero-width characters, plus send, bubble and picture buttons. Send passes the bubble toggle's
 * activated state and the text to OnInputActionListener.onSend. When a mention was set through
 * setInputTextWithExtra, send also passes a one-element JSON array with that user's id and nick,
 * then clears the mention. The bubble toggle can be switched only while AvRoomDataManager reports
 * fly content, and its state is copied back into AvRoomDataManager. A touch reaching the panel
 * itself, or the picture button, hides the panel and the soft keyboard.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.InvisibleCharFilter;
import com.minolin.live.R;

import callback.SingleClickListener;

import java.util.Objects;

/**
 * 消息输入窗口
 */
public class InputMsgView extends RelativeLayout {
    private EditText inputEdit;
    private View sendButton;
    private ImageView bubbleButton;
    private ImageView pictureButton;
    /**
     * May be null; send and picture clicks then only act on the panel itself.
     */
    private OnInputActionListener inputClickListener;
    /**
     * Holds the mentioned user's userId and nickName until the next send, which uses it and then
     * clears it.
     */
    private JSONObject extraInfo; //存储被@人的信息

    public InputMsgView(Context context) {
        this(context, null);
    }

    public InputMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_input_msg, this);
        inputEdit = findViewById(R.id.input_edit);
        sendButton = findViewById(R.id.input_send);
        pictureButton = findViewById(R.id.iv_picture);
        bubbleButton = findViewById(R.id.iv_bubble_msg);
        // The bubble icon and its activated state start from the current fly-content flag.
        updateBubbleState(AvRoomDataManager.get().hasFlyContent());

        bubbleButton.setOnClickListener(v -> onBubbleClick(v));
        setOnTouchListener(((v, event) -> onOutsideTouch(v, event)));
        sendButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void singleClick(View v) {
                if(inputClickListener != null){
                    // This stays null when nothing is mentioned. With a mention it becomes an
                    // array holding one object with userId and nickName. fastjson's getLongValue
                    // yields 0 when userId is missing.
                    JSONArray disguiseUserInfo = null;
                    if (extraInfo != null) {
                        disguiseUserInfo = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("userId", extraInfo.getLongValue("userId"));
                        object.put("nickName", extraInfo.getString("nickName"));
                        disguiseUserInfo.add(object);
                        // Cleared before onSend, so a mention applies to only one message.
                        extraInfo = null;
                    }
                    // The text is passed untrimmed, exactly as it appears in the EditText.
                    inputClickListener.onSend(bubbleButton.isActivated(), getInputText(), disguiseUserInfo);
                }
            }
        });
        // Returning null keeps the inserted text unchanged, and returning rs replaces it, so
        // pasted text loses its zero-width and control characters. Filters run in array order, so
        // this one runs before the 200-character limit is applied.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            String rs = InvisibleCharFilter.removeZeroWidthChars(InvisibleCharFilter.removeControlChars(String.valueOf(source)));
            if (Objects.equals(rs, String.valueOf(source))) {
                return null;
            } else {
                return rs;
            }
        };
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(200);
        inputEdit.setFilters(new InputFilter[]{inputFilter, lengthFilter});

        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        pictureButton.setOnClickListener(view -> onPictureClick(view));
    }

    /**
     * 小喇叭是否选中状态
     *
     * @param bubbleButton 小喇叭控件
     */
    private void onBubbleClick(View bubbleButton) {
        // Without fly content a toast is shown and the toggle keeps its state.
        if (!AvRoomDataManager.get().hasFlyContent()) {
            SingleToast.showLong(getContext().getString(R.string.live_room_fly_content_not_open));
            return;
        }
        // The toggle flips, and the new state is saved so that updateBubbleState can restore it
        // later.
        this.bubbleButton.setActivated(!this.bubbleButton.isActivated());
        AvRoomDataManager.get().setBubbleActivated(this.bubbleButton.isActivated());
    }

    /**
     * 点击输入框外，隐藏
     *
     * @param v     view
     * @param event event
     * @return false，不消耗事件
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed by this listener.
        inputEdit.clearFocus();
        setVisibility(GONE);
        hideKeyboard();
        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id delivered for the Enter key. Enter therefore appends a space
        // and moves the cursor to the end, e.g. "hi" becomes "hi ", and returning true consumes
        // the key instead of sending.
        if (actionId == EditorInfo.IME_NULL) {
            inputEdit.setText(inputEdit.getText().toString() + " ");
            inputEdit.setSelection(inputEdit.getText().toString().length());
            return true;
        }
        return false;
    }

    /**
     * 支持发送图片
     */
    private void onPictureClick(View view) {
        // The panel hides itself first; the listener's onDismissed then decides what comes next.
        dismiss();
        if(inputClickListener != null){
            inputClickListener.onDismissed();
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = null;
        if (getContext() != null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm == null) return;
        // The value 2 is InputMethodManager.SHOW_FORCED.
        imm.showSoftInput(inputEdit, 2);
    }

    /**
     * 获取输入框文本
     *
     * @return 文本
     */
    public String getInputText() {
        return inputEdit.getText().toString();
    }


    public void updateBubbleState(boolean hasFlyContent) {
        // Guards calls made before initViews has found the button.
        if (bubbleButton == null) {
            return;
        }
        if (hasFlyContent) {
            bubbleButton.setImageResource(R.drawable.selector_bubble_text);
            // Restores the saved activated state. The disabled branch changes only the icon and
            // leaves the activated flag as it was.
            bubbleButton.setActivated(AvRoomDataManager.get().isBubbleActivated());
        } else {
            bubbleButton.setImageResource(R.drawable.ic_send_bubble_disable);
        }
    }

    public void dismiss() {
        inputEdit.clearFocus();
        setVisibility(GONE);
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Uses the EditText's window token; the keyboard is hidden only if that window currently
        // owns it.
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }


    public void setInputText(String text) {
        // Passing null as extra also drops any pending mention.
        setInputTextWithExtra(text, null);
    }


    public void setOnInputClickListener(OnInputActionListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    public void requestInputFocus() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
    }

    /**
     * 设置@或s:表情后的输入框内容
     *
     * @param text  text
     * @param extra 被@的人的userId,nickname
     */
    public void setInputTextWithExtra(String text, JSONObject extra) {
        // Every call replaces the mention, and a null extra removes it.
        this.extraInfo = extra;
        text = text == null ? "" : text;
        inputEdit.setText(text);
        // Places the cursor after the last character, then makes the field focusable and focused.
        inputEdit.setSelection(inputEdit.getText().toString().length());
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
    }


    /**
     * 显示输入窗口时，80ms后弹出键盘
     */
    public void showKeyboardDelayed() {
        // The keyboard request waits 80 ms after this call.
        postDelayed(() -> {
            showKeyboard();
        }, 80L);
    }

    /**
     * onSend carries the bubble flag, the raw text and the mention array, which is null when there
     * is no mention. onDismissed fires after the picture button has hidden the panel.
     */
    public interface OnInputActionListener {
        /**
         * 发送聊天信息
         *
         * @param isBubbleActivated 弹幕 true: 文字信息, false：普通消息
         * @param msg               文本信息
         * @param disguiseUserIds   伪装用户数组
         */
        void onSend(boolean isBubbleActivated, String msg, JSONArray disguiseUserIds);

        /**
         * 图片功能监听
         */
        void onDismissed();
    }
}
