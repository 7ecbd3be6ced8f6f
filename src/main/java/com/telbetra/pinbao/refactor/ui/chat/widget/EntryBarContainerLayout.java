/*
 * Entry bar with a text field and paired toggle buttons for voice, emoticons, more actions and
 * send. Each click first swaps button visibility and focus locally through the isShow helpers,
 * then notifies OnEntryBarListener, which owns the panels below. When a support flag is false, the
 * matching button pair is hidden and its helper returns without effect. A TextWatcher keeps one of
 * more and send visible, depending on whether the field holds text.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbetra.pinbao.R;

public class EntryBarContainerLayout extends LinearLayout implements View.OnClickListener {

    private Activity               activity;
    private InputMethodManager     inputManager;
    private Button                 btn_voice_to_keyboard;
    private Button                 btn_keyboard_to_voice;
    private Button                 btn_emoticon_to_keyboard;
    private Button                 btn_keyboard_to_emoticon;
    private Button                 btn_more;
    private Button                 btn_send;
    private EditText               et_content;
    private OnEntryBarListener     onEntryBarListener = null;
    /**
     * When a flag is false, the matching button pair is hidden and the matching visibility helper
     * returns early.
     */
    private boolean isSupportVoice      = true;
    private boolean isSupportEmoticon   = true;

    public EntryBarContainerLayout(Context context) {
        this(context, null);
    }

    public EntryBarContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryBarContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Turning support off hides both voice buttons. Turning it back on does not make them visible
     * again by itself.
     */
    public void setSupportVoice(boolean supportVoice) {
        isSupportVoice = supportVoice;
        if (!isSupportVoice) {
            btn_voice_to_keyboard.setVisibility(GONE);
            btn_keyboard_to_voice.setVisibility(GONE);
        }
    }

    /**
     * Follows the same rule as setSupportVoice, for the emoticon button pair.
     */
    public void setSupportEmoticon(boolean supportEmoticon) {
        isSupportEmoticon = supportEmoticon;
        if (!isSupportEmoticon) {
            btn_emoticon_to_keyboard.setVisibility(GONE);
            btn_keyboard_to_emoticon.setVisibility(GONE);
        }
    }

    public void clearEtContent() {
        if (et_content == null)
            return;
        et_content.setText("");
    }

    public void setOnEntryBarListener(OnEntryBarListener onEntryBarListener) {
        this.onEntryBarListener = onEntryBarListener;
    }

    /**
     * The context is cast to Activity, and hideKeyboard later reads that Activity's window
     * soft-input mode, so an Activity context is required. A single click listener serves all six
     * buttons.
     */
    private void init(Context context, AttributeSet attrs) {
        activity = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context)
                      .inflate(R.layout.layout_entry_bar_container, this);

        btn_voice_to_keyboard = findViewById(R.id.btn_voice_to_keyboard);
        btn_keyboard_to_voice = findViewById(R.id.btn_keyboard_to_voice);
        btn_emoticon_to_keyboard = findViewById(R.id.btn_emoticon_to_keyboard);
        btn_keyboard_to_emoticon = findViewById(R.id.btn_keyboard_to_emoticon);
        btn_more = findViewById(R.id.btn_more);
        btn_send = findViewById(R.id.btn_send);
        et_content = findViewById(R.id.et_content);

        btn_voice_to_keyboard.setOnClickListener(this);
        btn_keyboard_to_voice.setOnClickListener(this);
        btn_emoticon_to_keyboard.setOnClickListener(this);
        btn_keyboard_to_emoticon.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Touching the field returns both toggles to their voice and emoticon buttons and requests
        // focus. The listener's result decides whether the touch is consumed, and the touch is not
        // consumed when no listener is set.
        et_content.setOnTouchListener((v, event) -> {
            isShowVoiceOrKeyboard(true);
            isShowEmoticonOrKeyboard(true);
            isClearOrRequestFocu(false);
            return onEntryBarListener != null ? onEntryBarListener.onContentEtTouch(v, event) : false;
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Example: typing "a" hides more and shows send, and deleting it brings more back.
                if (!TextUtils.isEmpty(s)) {
                    btn_more.setVisibility(GONE);
                    btn_send.setVisibility(VISIBLE);
                } else {
                    btn_more.setVisibility(VISIBLE);
                    btn_send.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!isSupportVoice) {
            btn_voice_to_keyboard.setVisibility(GONE);
            btn_keyboard_to_voice.setVisibility(GONE);
        }

        if (!isSupportEmoticon) {
            btn_emoticon_to_keyboard.setVisibility(GONE);
            btn_keyboard_to_emoticon.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case updates this bar before calling the listener, so the listener runs with the
        // buttons already switched.
        switch (v.getId()) {
            case R.id.btn_voice_to_keyboard:
                btnVoiceToKeyboard();
                if (onEntryBarListener != null)
                    onEntryBarListener.onVoiceToKeyboardBtnClicked();
                break;
            case R.id.btn_keyboard_to_voice:
                btnKeyboardToVoice();
                if (onEntryBarListener != null)
                    onEntryBarListener.onKeyboardToVoiceBtnClicked();
                break;
            case R.id.btn_emoticon_to_keyboard:
                btnEmoticonToKeyboard();
                if (onEntryBarListener != null)
                    onEntryBarListener.onEmoticonToKeyboardBtnClicked();
                break;
            case R.id.btn_keyboard_to_emoticon:
                btnKeyboardToEmoticon();
                if (onEntryBarListener != null)
                    onEntryBarListener.onKeyboardToEmoticonBtnClicked();
                break;
            case R.id.btn_more:
                btnMore();
                if (onEntryBarListener != null)
                    onEntryBarListener.onMoreBtnClicked();
                break;
            // Without a listener, send does nothing and the text stays in the field. The text is
            // read before the field is cleared, and the clearing triggers the TextWatcher, which
            // swaps send back to more.
            case R.id.btn_send:
                if (onEntryBarListener != null) {
                    String msg = et_content.getText()
                                           .toString();
                    et_content.setText("");
                    onEntryBarListener.onSendBtnClicked(msg);
                }
                break;
        }
    }

    /**
     * Switches to voice mode: the keyboard-to-voice button shows, the emoticon pair resets, more
     * replaces send, focus is dropped, the text is cleared and the keyboard is hidden.
     */
    protected void btnVoiceToKeyboard() {
        isShowVoiceOrKeyboard(false);
        isShowEmoticonOrKeyboard(true);
        isShowMoreOrSend(true);
        isClearOrRequestFocu(true);
        et_content.setText("");
        if (onEntryBarListener != null)
            onEntryBarListener.hideKeyboard();
    }

    /**
     * Leaves voice mode: more or send is shown depending on whether the field holds text, then
     * focus returns and the keyboard is shown.
     */
    protected void btnKeyboardToVoice() {
        isShowVoiceOrKeyboard(true);
        isShowMoreOrSend(TextUtils.isEmpty(et_content.getText()));
        isClearOrRequestFocu(false);
        if (onEntryBarListener != null)
            onEntryBarListener.showKeyboard();
    }

    /**
     * Switches to emoticon mode: the keyboard-to-emoticon button shows, the voice pair resets,
     * focus drops and the keyboard hides, while the text is kept.
     */
    protected void btnEmoticonToKeyboard() {
        isShowVoiceOrKeyboard(true);
        isShowEmoticonOrKeyboard(false);
        isClearOrRequestFocu(true);
        if (onEntryBarListener != null)
            onEntryBarListener.hideKeyboard();
    }

    /**
     * Returns both toggle pairs to their default buttons and brings back focus and the keyboard.
     */
    protected void btnKeyboardToEmoticon() {
        isShowVoiceOrKeyboard(true);
        isShowEmoticonOrKeyboard(true);
        isClearOrRequestFocu(false);
        if (onEntryBarListener != null)
            onEntryBarListener.showKeyboard();
    }

    /**
     * Only resets the two toggle pairs. Focus and the keyboard are left to the listener's
     * onMoreBtnClicked.
     */
    protected void btnMore() {
        isShowVoiceOrKeyboard(true);
        isShowEmoticonOrKeyboard(true);
    }

    public void isClearOrRequestFocu(boolean isClear) {
        if (isClear)
            et_content.clearFocus();
        else
            et_content.requestFocus();
    }

    /**
     * true shows the voice-to-keyboard button and hides its partner, and false does the reverse.
     * Nothing changes when voice is unsupported.
     */
    public void isShowVoiceOrKeyboard(boolean isShowVoice) {
        if (!isSupportVoice)
            return;
        btn_voice_to_keyboard.setVisibility(isShowVoice ? VISIBLE : GONE);
        btn_keyboard_to_voice.setVisibility(isShowVoice ? GONE : VISIBLE);
    }

    /**
     * Shows or hides the text field itself, and is also gated on voice support; true hides the
     * field.
     */
    public void isShowPressOnOrEtContent(boolean isShowPressOn) {
        if (!isSupportVoice)
            return;
        et_content.setVisibility(isShowPressOn ? GONE : VISIBLE);
    }

    public void isShowEmoticonOrKeyboard(boolean isShowEmoticon) {
        if (!isSupportEmoticon)
            return;
        btn_emoticon_to_keyboard.setVisibility(isShowEmoticon ? VISIBLE : GONE);
        btn_keyboard_to_emoticon.setVisibility(isShowEmoticon ? GONE : VISIBLE);
    }

    /**
     * Not gated by any flag: more and send are set as opposites.
     */
    public void isShowMoreOrSend(boolean isShowMore) {
        btn_more.setVisibility(isShowMore ? VISIBLE : GONE);
        btn_send.setVisibility(isShowMore ? GONE : VISIBLE);
    }

    /**
     * Skips hiding when the window's soft-input mode equals SOFT_INPUT_STATE_HIDDEN. It uses the
     * field's window token, so the field must be attached to a window.
     */
    public void hideKeyboard() {
        if (inputManager != null) {
            WindowManager.LayoutParams wlp = activity.getWindow()
                                                     .getAttributes();
            if (wlp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Toggles the keyboard rather than forcing it open, and only while the input method manager
     * reports itself active.
     */
    public void showKeyboard() {
        if (inputManager != null && inputManager.isActive())
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * ChatInputLayout implements this interface. The button callbacks fire after the bar has
     * updated its own buttons, and hideKeyboard and showKeyboard are called by the bar's own click
     * handlers.
     */
    public interface OnEntryBarListener {

        boolean onContentEtTouch(View v,
                                 MotionEvent event);

        void onVoiceToKeyboardBtnClicked();

        void onKeyboardToVoiceBtnClicked();

        void onEmoticonToKeyboardBtnClicked();

        void onKeyboardToEmoticonBtnClicked();

        void onMoreBtnClicked();

        void onSendBtnClicked(String msg);

        void hideKeyboard();

        void showKeyboard();
    }
}
