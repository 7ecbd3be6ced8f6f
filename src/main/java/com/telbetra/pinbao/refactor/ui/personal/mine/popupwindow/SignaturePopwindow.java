/*
 * Shows a full-screen editor for a short text, filled with the brief passed in, and hands the
 * edited text to a callback when the confirm button is tapped. The constructor stores the
 * activity, callback and text, posts an updateList event on the default EventBus, then calls init
 * to build and show the popup. A counter shows the current length against a limit of 20.
 * Confirming with more than 20 characters shows a toast and keeps the popup open. The inner
 * PopupWindow does all the showing and closing, and its dismiss listener also dismisses this outer
 * object.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.R;

import org.greenrobot.eventbus.EventBus;

public class SignaturePopwindow extends PopupWindow implements View.OnClickListener {

    Activity context;
    ImageView ivImageBack;
    EditText etText;
    TextView tvTextForSize;
    Button btOverok;
    PopupWindow popupWindow;
    /**
     * Overwritten by the constructor with brief; init calls length() on it, so brief must not be
     * null.
     */
    String tvSignature = "";
    public static final String updateList = "updateList";

    public interface onclidklistener{
        void onclick(String brief);
    }
    /**
     * May be null; confirm still closes the popup when it is.
     */
    onclidklistener listener = null;

    public SignaturePopwindow(Activity context, String brief, onclidklistener listener) {
        this.context = context;
        this.listener = listener;
        this.tvSignature = brief;
        Bundle bundle = new Bundle();
        EventBus.getDefault().post(MessageEvent.newInstance(updateList));
        init();
    }

    private void init() {
        View cardView = LayoutInflater.from(context).inflate(R.layout.signaturepopwindowlayout, null);
        popupWindow = new PopupWindow(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ivImageBack=(ImageView)cardView.findViewById(R.id.iv_imageback);
        ivImageBack.setOnClickListener(this);
        btOverok=(Button)cardView.findViewById(R.id.bt_overok);
        etText=(EditText)cardView.findViewById(R.id.et_text);
        tvTextForSize=(TextView)cardView.findViewById(R.id.tv_textforsize);
        etText.setText(tvSignature);
        // Counter text, for example a 7-character brief shows 7/20字.
        tvTextForSize.setText(String.valueOf(tvSignature.length())+"/20字");
        // Focusable so the EditText inside can take keyboard input.
        popupWindow.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The input settings below precede the show call; PopupWindow applies such changes on the
        // next show or update().
        /*关键代码：让输入法不会挡住*/
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        btOverok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is checked only on tap, not while typing, so longer text can be
                // entered; with 21 characters the toast shows and nothing is sent.
                if(etText.getText().length()>20){
                    Toast.makeText(context, "字数超过限制",Toast.LENGTH_SHORT).show();
                }else {
                    if(listener != null){
                        // Sends the text exactly as typed, untrimmed and possibly empty.
                        listener.onclick(etText.getText().toString());
                    }
                    popupWindow.dismiss();
                }
            }
        });

        // Only afterTextChanged is used, to refresh the counter after each edit.
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing caps the input, so the counter can read past the limit, for example
                // 23/20字.
                tvTextForSize.setText(String.valueOf(etText.getText().length())+"/20字");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this handler.
        switch (v.getId()){
            case R.id.iv_imageback:
                popupWindow.dismiss();
                break;
        }
    }
}
