/*
 * A confirmation screen shown after a submit; its message depends on type, with 1 giving the
 * report text and any other value giving the feedback text. The head's left button is hidden, and
 * the confirm button closes the screen.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.pinbao.R;

@Route(path = "/pinbao/feedback/result")
public class FeedbackResultActivity extends BaseHeadActivity {
    /**
     * Filled from the intent extra "type"; the name must match the key the sender uses.
     */
    @Autowired(name = "type")
    int type = 0;

    private TextView textConfirm;



    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提交结果");
        // Hides the head's left button, so the confirm button is the on-screen way out.
        getHeadLayout().setIsShowLeft(false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection must run before type is read by the branch below, otherwise the default 0 is
        // always used.
        ARouter.getInstance().inject(this);
        textConfirm = findViewById(R.id.text_confirm);
        TextView textContent = findViewById(R.id.text_content);
        if(type==1){
            textContent.setText("您提交的举报我们已经记录，并已提交相关工作人员审核处理");
        }else{
            textContent.setText("您反馈的问题我们已经记录，并已提交相关工作人员评估处理，请您耐心等待");
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    @Override
    public int bindLayoutId() {
        return R.layout.activity_feedback_result;
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }



}
