/*
 * Dialog fragment that displays a like count passed in at creation, on a white rounded card with a
 * single button that closes it. newInstance stores the count in the fragment arguments, and
 * initViews does all the setup, leaving initEvents and initValue empty.
 */
package com.telbetra.pinbao.refactor.ui.main.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.library.base.dialog.BaseDialogFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;

/**
 * 点赞动态dialog
 */
public class DispalyLikeDialog extends BaseDialogFragment {

    /**
     * 获取对象
     */
    public static DispalyLikeDialog newInstance(int likeNum){
        DispalyLikeDialog dialog = new DispalyLikeDialog();
        Bundle bundle = new Bundle();
        // The count is kept in the arguments bundle rather than in a field, so the value is
        // restored if the system recreates the fragment.
        bundle.putInt("likeNum", likeNum);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews() {
        LinearLayout ll_container = findViewById(R.id.ll_container);
        TextView tv_like_num = findViewById(R.id.tv_like_num);
        TextView tv_ok = findViewById(R.id.tv_ok);

        float radius = ResourcesUtil.getDimenRes(R.dimen.dp8);
        ll_container.setBackground(DrawableUtil.getDrawable(radius, Color.WHITE));
        // The button gets its own shape: a four-entry radius array whose first two entries are
        // zero, using the same dp8 radius as the card.
        tv_ok.setBackground(DrawableUtil.getDrawable(
                new float[]{0,0,radius,radius}
                , Color.parseColor("#FF9C00")));

        tv_ok.setOnClickListener(v -> dismiss());

        if(getArguments() != null){
            // Without arguments the text view keeps its layout text, and a missing key falls back
            // to 0.
            tv_like_num.setText(String.valueOf(getArguments().getInt("likeNum",0)));
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_dispaly_like;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }
}
