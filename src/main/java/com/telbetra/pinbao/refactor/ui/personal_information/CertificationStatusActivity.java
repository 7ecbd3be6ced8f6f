/*
 * Shows the stored verification details of a company or a person in four hint/value rows, choosing
 * which from the isCompany flag. initViews injects that flag from the Intent before finding the
 * rows. initValue then asks the presenter for exactly one query. The presenter answers through
 * queryPersonalCertificate2View or queryCompany, which label the rows and fill them with values
 * masked by DataUtil.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.CertificationStatusPresenter;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICertificationStatus;
import com.telbetra.pinbao.refactor.util.DataUtil;

/**
 * 认证状态页面
 */
@Route(path = "/pinbao/certification/status")
public class CertificationStatusActivity extends BaseMvpActivity<ICertificationStatus.IPresenter> implements ICertificationStatus.IView {

    private TextView tv_hint1;
    private TextView tv_hint2;
    private TextView tv_hint3;
    private TextView tv_hint4;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private TextView tv_value4;
    /**
     * The default is false, so a launch without the extra shows the personal details.
     */
    boolean isCompany = false;

    @Override
    protected ICertificationStatus.IPresenter createPresenter() {
        return new CertificationStatusPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection must happen before initValue reads isCompany. If it ran later, the flag would
        // still be false and the personal query would always run.
        ARouter.getInstance().inject(this);
        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_hint2 = findViewById(R.id.tv_hint2);
        tv_hint3 = findViewById(R.id.tv_hint3);
        tv_hint4 = findViewById(R.id.tv_hint4);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_value3 = findViewById(R.id.tv_value3);
        tv_value4 = findViewById(R.id.tv_value4);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("认证状态");
        if (isCompany) {
            mPresenter.queryCompany();
        } else {
            mPresenter.queryPersonalCertificate();
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void queryPersonalCertificate2View(IdCardInfoEntity entity) {
        tv_hint1.setText("姓        名");
        tv_hint2.setText("身份证号");
        tv_hint3.setText("有效日期");
        tv_hint4.setText("签证机关");
        tv_value1.setText(DataUtil.hideFullName(entity.getName()));
        tv_value2.setText(DataUtil.hideIdCard(entity.getIdcard()));
        // The validity row joins the start and end with a hyphen, so a start of "A" and an end of
        // "B" show as "A-B".
        String time = entity.getIdcardstarttime() + "-" + entity.getIdcardendtime();
        tv_value3.setText(time);
        tv_value4.setText(entity.getCertificationunit());
    }

    @Override
    public void queryCompany(CompanyInfoEntity entity) {
        tv_hint1.setText("企业名称");
        tv_hint2.setText("信用代码");
        tv_hint3.setText("联  系  人");
        // The company view fills only three rows, so the fourth hint and value are set to empty
        // text.
        tv_hint4.setText("");
        tv_value1.setText(DataUtil.hideFullCompanyName(entity.getName()));
        // The credit code is masked with the same helper used for ID card numbers.
        tv_value2.setText(DataUtil.hideIdCard(entity.getUnifiedsocialcreditldentifier()));
        // The legal name is shown under the contact label and masked the same way as a person's
        // name.
        tv_value3.setText(DataUtil.hideFullName(entity.getLegalname()));
        tv_value4.setText("");
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_certification_status;
    }
}
