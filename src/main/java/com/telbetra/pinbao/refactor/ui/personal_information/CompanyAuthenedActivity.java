/*
 * Shows a company's certification details read-only. initViews looks up the text views and the
 * licence image view. initValue sets the title and asks the presenter built in createPresenter to
 * query the company. The presenter reports back through querySucForView, which fills the text
 * views and loads the licence image.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.CompanyInfoEntity;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthened;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter.CompanyAuthenedPresenter;
import com.telbetra.pinbao.refactor.util.StringUtils;

/**
 * description: 公司认证 通用的页面
 */
public class CompanyAuthenedActivity extends BaseMvpActivity<ICompanyAuthened.IPresenter>
        implements ICompanyAuthened.IView{

    private TextView mTvCompanyName;
    private TextView mTvCompanyCreditCode;
    private TextView mTvCompanyCall;
    private ImageView mIvYyzz;
    private TextView mTvContactService;

    @Override
    public void initViews() {
        super.initViews();
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyCreditCode = (TextView) findViewById(R.id.tv_company_credit_code);
        mTvCompanyCall = (TextView) findViewById(R.id.tv_company_call);
        mIvYyzz = (ImageView) findViewById(R.id.iv_yyzz);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("企业信息");
        // This is the only data request on this page. Nothing is filled in until the presenter
        // calls querySucForView with its result.
        mPresenter.queryCompany();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_company_authened;
    }

    @Override
    public void querySucForView(CompanyInfoEntity result) {
        // A null result leaves every view as laid out. Each text value passes through
        // StringUtils.isEmptyString before it is displayed.
        if (result != null){
            mTvCompanyName.setText(StringUtils.isEmptyString(result.getName()));
            mTvCompanyCreditCode.setText(StringUtils.isEmptyString(result.getUnifiedsocialcreditldentifier()));
            mTvCompanyCall.setText(StringUtils.isEmptyString(result.getLegalname()));
            // The licence value is handed to the image loader as the image source, together with a
            // drawable resource. When it is null or empty, no load starts and the ImageView keeps
            // its layout image.
            if (!TextUtils.isEmpty(result.getLicenceno())){
                ImageLoaderProxy.getInstance().displayImage(result.getLicenceno(), mIvYyzz, R.drawable.me_image_renzheng_yyzz);
            }
        }
    }

    @Override
    protected ICompanyAuthened.IPresenter createPresenter() {
        return new CompanyAuthenedPresenter(this);
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }
}
