/*
 * Chat input panel that stacks an entry bar above three mutually exclusive panels: the
 * more-actions pager, the voice recorder and an emoticon container. It receives the entry bar's
 * callbacks and turns each one into a Status. showOrHideModel then leaves at most one panel
 * visible for that Status. mStatus is the shared state: it holds the last requested Status and is
 * read by isShowModel, resetStatus and the delayed panel switches. Sent text goes to
 * OnChatInputListener, while voice sends go to RecordingVoiceLayout's own listener.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.entity.MoreModelBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSendVoiceClickListener;
import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlay;

import java.util.List;

public class ChatInputLayout extends LinearLayout implements EntryBarContainerLayout.OnEntryBarListener {

    private Activity                     activity;
    private InputMethodManager           inputManager;
    private EntryBarContainerLayout      entry_bar_container_layout;
    private RecordingVoiceLayout         recording_voice_layout;
    /**
     * Holds the last requested panel state. It is written before any visibility change, so a
     * delayed switch can tell whether it has been overtaken by a newer request.
     */
    private Status                       mStatus                  = Status.DEFAULT;
    private MoreContainerLayout more_container_layout;
    private FrameLayout                  fl_emoticon_container;
    private OnChatInputListener          onChatInputListener      = null;


    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The context is cast to Activity, so this view must be inflated with an Activity context. The
     * child views come from layout_chat_input, and the layout registers itself as the entry bar's
     * listener.
     */
    private void init(Context context, AttributeSet attrs) {
        activity = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context)
                      .inflate(R.layout.layout_chat_input, this);

        entry_bar_container_layout = findViewById(R.id.entry_bar_container_layout);
        more_container_layout = findViewById(R.id.more_container_layout);
        recording_voice_layout = findViewById(R.id.recording_voice_layout);
        fl_emoticon_container = findViewById(R.id.fl_emoticon_container);

        entry_bar_container_layout.setOnEntryBarListener(this);
    }

    public void setSupportVoice(boolean isSupportVoice) {
        entry_bar_container_layout.setSupportVoice(isSupportVoice);
    }

    public void setSupportEmoticon(boolean isSupportEmoticon) {
        entry_bar_container_layout.setSupportEmoticon(isSupportEmoticon);
    }


    public void setMoreModelBeans(List<MoreModelBean> moreModelBeans) {
        more_container_layout.initViewPager(moreModelBeans);
    }

    public void clearEtContent() {
        if (entry_bar_container_layout == null)
            return;
        entry_bar_container_layout.clearEtContent();
    }

    public void setOnChatInputListener(OnChatInputListener onChatInputListener) {
        this.onChatInputListener = onChatInputListener;
    }

    public void setOnSendVoiceClickListener(OnSendVoiceClickListener onSendVoiceClickListener) {
        recording_voice_layout.setOnSendVoiceClickListener(onSendVoiceClickListener);
    }

    public enum Status {
        VOICE, EMOTICON, MORE, DEFAULT
    }

    /**
     * Touching the text field closes any open panel. Returning false leaves the touch unconsumed,
     * so the field still handles it.
     */
    @Override
    public boolean onContentEtTouch(View v, MotionEvent event) {
        showOrHideModel(Status.DEFAULT);
        return false;
    }

    /**
     * The voice-to-keyboard button opens the voice recorder panel, and the reverse button below
     * returns to DEFAULT.
     */
    @Override
    public void onVoiceToKeyboardBtnClicked() {
        showOrHideModel(Status.VOICE);
    }

    @Override
    public void onKeyboardToVoiceBtnClicked() {
        showOrHideModel(Status.DEFAULT);
    }

    @Override
    public void onEmoticonToKeyboardBtnClicked() {
        showOrHideModel(Status.EMOTICON);
    }

    @Override
    public void onKeyboardToEmoticonBtnClicked() {
        showOrHideModel(Status.DEFAULT);
    }

    /**
     * Visibility is read from the view rather than from mStatus. A MORE request whose delayed
     * switch has not yet run is therefore still treated as closed.
     */
    @Override
    public void onMoreBtnClicked() {
        if (more_container_layout.getVisibility() == View.GONE) {
            //键盘显示状态,将键盘进行隐藏并显示MoreContainerLayout布局
            hideKeyboard();
            //清除输入框焦点
            entry_bar_container_layout.isClearOrRequestFocu(true);
            showOrHideModel(Status.MORE);
        } else {
            //键盘隐藏状态,将键盘显示出来并隐藏MoreContainerLayout布局
            showKeyboard();
            entry_bar_container_layout.isClearOrRequestFocu(false);
            showOrHideModel(Status.DEFAULT);
        }
    }

    @Override
    public void onSendBtnClicked(String msg) {
        if (onChatInputListener != null)
            onChatInputListener.onSendBtnClicked(msg);
    }

    @Override
    public void hideKeyboard() {
        entry_bar_container_layout.hideKeyboard();
    }

    @Override
    public void showKeyboard() {
        entry_bar_container_layout.showKeyboard();
    }

    /**
     * True as soon as a panel has been requested, even if its delayed switch has not yet run.
     */
    public boolean isShowModel() {
        return mStatus != Status.DEFAULT;
    }

    /**
     * Only the voice recorder is reset, and only while VOICE is the current state.
     */
    public void resetStatus() {
        if (mStatus == Status.VOICE)
            recording_voice_layout.resetStatus();
    }

    /**
     * Any voice that is playing stops first, when the recorder reports PLAYING. For MORE, EMOTICON
     * and VOICE, the visibility change is posted 100 ms later, and each posted block returns early
     * if mStatus has changed in the meantime, so only the latest request takes effect. DEFAULT
     * hides every panel at once. Example: MORE followed by DEFAULT within 100 ms hides everything
     * immediately, and the pending MORE block then sees DEFAULT and does nothing.
     */
    public void showOrHideModel(Status status) {
        if (recording_voice_layout != null && recording_voice_layout.getStatus() == RecordView.Status.PLAYING)
            VoicePlay.stopCurrentPlayVoice();
        mStatus = status;
        switch (status) {
            case MORE:
                new Handler().postDelayed(() -> {
                    if (mStatus != status) return;
                    more_container_layout.setVisibility(VISIBLE);
                    recording_voice_layout.setVisibility(GONE);
                    recording_voice_layout.resetStatus();
                    fl_emoticon_container.setVisibility(GONE);
                }, 100);
                break;
            case EMOTICON:
                new Handler().postDelayed(() -> {
                    if (mStatus != status) return;
                    more_container_layout.setVisibility(GONE);
                    recording_voice_layout.setVisibility(GONE);
                    recording_voice_layout.resetStatus();
                    fl_emoticon_container.setVisibility(VISIBLE);
                }, 100);
                break;
            case VOICE:
                new Handler().postDelayed(() -> {
                    if (mStatus != status) return;
                    more_container_layout.setVisibility(GONE);
                    recording_voice_layout.setVisibility(VISIBLE);
                    recording_voice_layout.resetStatus();
                    fl_emoticon_container.setVisibility(GONE);
                }, 100);
                break;
            case DEFAULT:
                more_container_layout.setVisibility(GONE);
                recording_voice_layout.setVisibility(GONE);
                recording_voice_layout.resetStatus();
                fl_emoticon_container.setVisibility(GONE);
                break;
        }
    }

    /**
     * Sets the entry bar's toggles to their voice and emoticon buttons where those features are
     * supported, clears the field's focus and closes every panel.
     */
    public void onRecyclerViewTouch() {
        entry_bar_container_layout.isShowEmoticonOrKeyboard(true);
        entry_bar_container_layout.isClearOrRequestFocu(true);
        entry_bar_container_layout.isShowVoiceOrKeyboard(true);

        showOrHideModel(Status.DEFAULT);
    }

    /**
     * Receives the text taken from the field when send is pressed.
     */
    public interface OnChatInputListener {

        void onSendBtnClicked(String msg);
    }
}
