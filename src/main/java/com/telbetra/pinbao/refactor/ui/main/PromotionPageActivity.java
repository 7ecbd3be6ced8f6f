package com.telbetra.pinbao.refactor.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AppCommonItemBean;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;

public class PromotionPageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_promotion;
    private TextView tv_jump_over;
    private CountDownTimer countDownTimer = null;
    private AppCommonItemBean promotionPageBean = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_promotion_page;
    }


    @Override
    public void initViews() {
        super.initViews();
        iv_promotion = (ImageView) findViewById(R.id.iv_promotion);
        tv_jump_over = (TextView) findViewById(R.id.tv_jump_over);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        iv_promotion.setOnClickListener(this);
        tv_jump_over.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        promotionPageBean = (AppCommonItemBean) AppSpUtil.getDeSerialization("key_promotion_page");
        if (promotionPageBean != null) {
            ImageLoaderProxy.getInstance().displayImage(promotionPageBean.getPhoto(), iv_promotion, R.drawable.ic_load_img_error);
        }

        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millis) {
                if (!isFinishing()) {
                    tv_jump_over.setText((millis / 1000) + "  跳过");
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    tv_jump_over.setText("0  跳过");
                    toActivity();
                }
            }
        };
        countDownTimer.start();
    }

    private void toActivity() {
        startActivity(new Intent(PromotionPageActivity.this, PinBaoMainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_promotion:
                if (promotionPageBean != null && !TextUtils.isEmpty(promotionPageBean.getLink())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promotionPageBean.getLink())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_jump_over:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                toActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (promotionPageBean != null) {
            promotionPageBean = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
