/*
 * Shows a full-screen chooser between the two wheel entries 男 and 女, and passes the chosen code,
 * 1531 or 1532, to a callback when OK is tapped. The constructor stores the activity and callback
 * and calls init, which fills a LoopView, wires the buttons and shows the popup at once. The field
 * sexint holds the selection. The wheel and the two toggle buttons all write it, and only OK reads
 * it, so the last of these actions wins. It starts at 1531, so OK with no change reports 1531.
 * Back, the background image and touches reaching the root view close the popup without a
 * callback.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telbetra.pinbao.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class SexPopwindow extends PopupWindow implements View.OnClickListener {

    Button btBack;
    Button btOk;
    Button btBoy;
    Button btGril;
    private LoopView loopView;
    /**
     * Wheel entries; the selection listener maps index 0 to 1531 and any other index to 1532.
     */
    private ArrayList<String> stringArrayList = new ArrayList<String>();//阵列
    ImageView ivBackg;
    Activity context;
    public static final String updateList = "updateList";
    PopupWindow popupWindow;
    /**
     * Code sent on OK; 1531 goes with wheel index 0 and the boy button, 1532 with the others.
     */
    int sexint = 1531;
    /**
     * May be null; OK still closes the popup when it is.
     */
    onclidklistener listener = null;

    public interface onclidklistener{
        void onclick(int sex);
    }

    public SexPopwindow(Activity context, onclidklistener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    private void init() {
        View cardView = LayoutInflater.from(context).inflate(R.layout.sexpopuowindowlayout, null);
        popupWindow = new PopupWindow(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        loopView = cardView.findViewById(R.id.loopView);
        // Order matters: the listener maps position 0 to 1531, so swapping these lines swaps the
        // codes.
        stringArrayList.add("男");
        stringArrayList.add("女");
        loopView.setItems(stringArrayList);
        btBack=(Button)cardView.findViewById(R.id.back);
        btOk=(Button)cardView.findViewById(R.id.ok);
        btBoy=(Button)cardView.findViewById(R.id.boy);
        btGril=(Button)cardView.findViewById(R.id.gril);
        ivBackg=cardView.findViewById(R.id.iv_backg);
        ivBackg.setOnClickListener(this);
        // Kept focusable, so the popup takes key input and the back key can close it.
        popupWindow.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An empty entry leaves sexint unchanged; otherwise index 0 gives 1531 and, for
                // example, index 1 gives 1532.
                if(TextUtils.isEmpty(stringArrayList.get(index))){

                }else {
                    if(index == 0){
                        sexint = 1531;
                    }else {
                        sexint = 1532;
                    }
                }
            }
        });
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        // Closes without calling the listener, so the caller sees no selection.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Reports whatever sexint holds at tap time, then closes.
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onclick(sexint);
                }
                popupWindow.dismiss();
            }
        });

        // Gives this button the text colour #333333 and the other #999999, then sets the code; the
        // wheel position is left as it is.
        btBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btBoy.setTextColor(Color.parseColor("#333333"));
                btGril.setTextColor(Color.parseColor("#999999"));
                sexint=1531;
            }
        });
        btGril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btBoy.setTextColor(Color.parseColor("#999999"));
                btGril.setTextColor(Color.parseColor("#333333"));
                sexint=1532;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the background image is registered with this handler.
        switch (v.getId()){
            case R.id.iv_backg:
                popupWindow.dismiss();
                break;
        }
    }

}
