/*
 * Builds a full-screen popup with two photo buttons and a back button, and reports which one was
 * tapped to a callback as 1, 2 or 3. The constructor posts an updateList event on the default
 * EventBus and then calls init. init inflates the layout, wraps it in an inner PopupWindow, wires
 * the listeners and shows it centred over the activity's decor view at once. All closing goes
 * through that inner window: a button tap, the background image or a touch reaching the root view
 * dismisses it, and its dismiss listener then calls dismiss on this outer object.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.R;

import org.greenrobot.eventbus.EventBus;

public class HandimagePopwindow extends PopupWindow implements View.OnClickListener {

    Button btPhoto_1;
    Button btPhoto_2;
    Button btBack;
    ImageView ivBackg;
    Activity context;
    public static final String updateList = "updateList";
    PopupWindow popupWindow;
    /**
     * May be null; every button handler checks it before calling, so the popup still closes
     * without a callback.
     */
    onclidklistener listener = null;

    /**
     * Called with 1 for the first photo button, 2 for the second and 3 for the back button.
     */
    public interface onclidklistener{
        void onclick(int type);
    }

    public HandimagePopwindow(Activity context, onclidklistener listener) {
        this.context = context;
        this.listener = listener;
        Bundle bundle = new Bundle();
        // Posted on every construction, before the popup is built and shown.
        EventBus.getDefault().post(MessageEvent.newInstance(updateList));
        init();
    }

    private void init() {
        View cardView = LayoutInflater.from(context).inflate(R.layout.handimagepopwindowlayout, null);
        // The visible popup is this inner window, not the PopupWindow this class extends, so
        // callers and handlers dismiss this one.
        popupWindow = new PopupWindow(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        btPhoto_1=(Button)cardView.findViewById(R.id.bt_photo_1);
        btPhoto_2=(Button)cardView.findViewById(R.id.bt_photo_2);
        btBack=(Button)cardView.findViewById(R.id.bt_back);
        ivBackg=cardView.findViewById(R.id.iv_backg);
        ivBackg.setOnClickListener(this);
        // Replaces the focusable value passed to the constructor just above; it takes effect
        // because the show call comes after it.
        popupWindow.setFocusable(false);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the window and can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // The touch is dismissed on but not consumed, since the handler returns false.
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        btPhoto_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onclick(1);
                }
                popupWindow.dismiss();
            }
        });

        btPhoto_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onclick(2);
                }
                popupWindow.dismiss();
            }
        });

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onclick(3);
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the background image is registered with this handler, so no other id reaches it.
        switch (v.getId()){
            case R.id.iv_backg:
                popupWindow.dismiss();
                break;
        }
    }

}
