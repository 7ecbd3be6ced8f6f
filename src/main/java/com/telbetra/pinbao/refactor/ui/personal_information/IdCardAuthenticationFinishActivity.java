/*
 * Shows the result of a finished real-name ID verification. initViews binds the two info rows and
 * a contact line whose tail is a tappable span, then asks the presenter for the stored ID card
 * data. The presenter later calls getIdCardInfo with that data, which fills the name and ID-number
 * rows. The presenter must already exist when initViews runs, because its last step uses
 * mPresenter.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAutnenFinish;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter.AuthenFinishPresenter;
import com.telbetra.pinbao.refactor.util.DialogUtil;
import com.telbetra.pinbao.refactor.util.SpannableStringUtil;
import com.telbetra.pinbao.refactor.util.StringUtils;

/**
 * 实名认证已完成
 */

public class IdCardAuthenticationFinishActivity extends BaseMvpActivity<IAutnenFinish.IPresenter> implements IAutnenFinish.IView {

    private TextView mTvIdcardName;
    private TextView mTvIdcardNumber;
    private TextView mTvContactService;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identiy_card_verified;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IAutnenFinish.IPresenter createPresenter() {
        return new AuthenFinishPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvIdcardName = findViewById(R.id.tv_idcard_name);
        mTvIdcardNumber = findViewById(R.id.tv_idcard_number);
        mTvContactService = findViewById(R.id.tv_contact_service);
        setHeadTitle("实名认证");
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set, so
        // without this line the contact link would do nothing.
        mTvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        // characters 9..13 are the clickable "联系客服" part
        mTvContactService.setText(SpannableStringUtil.setColorAndClick("如身份信息有误，请联系客服", 9, 13, getResources().getColor(R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the span opens the app's call-phone dialog for the fixed service number
                // instead of dialing directly.
                DialogUtil.showCallPhoneDialog(IdCardAuthenticationFinishActivity.this, "010-55501234");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only calls super, so the span keeps the default ClickableSpan look of link color
                // and underline.
                super.updateDrawState(ds);
            }
        }));
        // Runs after every findViewById above, so the callback can write into the rows.
        mPresenter.queryIdCardInfo();
    }

    @Override
    public void getIdCardInfo(IdCardInfoEntity obj) {
        // A null entity leaves both rows as the layout defines them.
        if (obj != null) {
            // The label is wrapped in strong and big tags so Html.fromHtml renders it bold and
            // enlarged, with the value following in normal text.
            mTvIdcardName.setText(Html.fromHtml("<strong><big>姓名：</big></strong>" + StringUtils.isEmptyString(obj.getName())));
            mTvIdcardNumber.setText(Html.fromHtml("<strong><big>身份证号码：</big></strong>" + StringUtils.isEmptyString(obj.getIdcard())));

        }
    }


}
