/*
 * Dialog fragment for editing a remark name: it opens with the current name prefilled, limits what
 * can be typed, and returns the new text through an OnCommonCallBackListener. newInstance sets the
 * listener on the instance, while the starting name travels in the arguments bundle. Cancel closes
 * without a callback and the clear icon empties the field. Confirm rejects empty text, then closes
 * and reports the text.
 */
package com.telbetra.pinbao.refactor.ui.main.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.BaseDialogFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.util.filter.EmojiInputFilter;

/**
 * 修改备注名Dialog
 */
public class UpdateRemarkNameDialog extends BaseDialogFragment implements View.OnClickListener {

    private ConstraintLayout cl_container;
    private EditText et_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ImageView iv_clear;


    /**
     * 获取对象
     */
    public static UpdateRemarkNameDialog newInstance(String remarkName, OnCommonCallBackListener listener){
        UpdateRemarkNameDialog dialog = new UpdateRemarkNameDialog();
        // The listener lives in a plain field, not in the arguments, so it is not part of the
        // state that the bundle carries.
        dialog.setOnCommonCallBackListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("remarkName",remarkName);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void initViews() {
        cl_container = findViewById(R.id.cl_container);
        et_content = findViewById(R.id.et_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_clear = findViewById(R.id.iv_clear);


    }

    @Override
    public void initEvents() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        et_content.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The clear icon shows only while the field has text; clearing the field through
                // iv_clear also fires this and hides the icon again.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // setFilters replaces any filters from the layout, and the length limit is 12 characters;
        // since setText also runs text through the filters, a longer preset name is cut to 12.
        et_content.setFilters(new InputFilter[]{new EmojiInputFilter() ,new InputFilter.LengthFilter(12)});
    }

    @Override
    public void initValue() {
        cl_container.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp8), Color.WHITE));

        if(getArguments() != null){
            String remarkName = getArguments().getString("remarkName");
            et_content.setText(remarkName);
            // The cursor goes after the last character so typing continues the existing name.
            et_content.setSelection(et_content.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:

                dismiss();

                break;
            case R.id.tv_confirm:
                // The check is on untrimmed text, so a name made only of spaces passes.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    ToastHelper.show("请输入备注名！");
                    return;
                }
                dismiss();
                if(listener != null){
                    // The first argument is always -1 and the second is the text as entered,
                    // reported after the dialog has been dismissed.
                    listener.onCallBack(-1, et_content.getText().toString());
                }
                break;
            case R.id.iv_clear:
                et_content.setText("");
                break;

        }
    }

    public OnCommonCallBackListener listener = null;

    public void setOnCommonCallBackListener(OnCommonCallBackListener listener){
        this.listener = listener;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_update_remark_name;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }
}
