package com.telbetra.pinbao.refactor.ui.personal.mine;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.mvp.IRetrievePassword;
import com.telbetra.pinbao.refactor.ui.main.mvp.RetrievePasswordPresenter;

/**
 * 找回密码
 */
public class SignatureActivity extends BaseMvpActivity<IRetrievePassword.IPresenter> {

    /**
     * Nothing extra to bind; the header comes from the base class because isExistHead returns
     * true.
     */
    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void initValue() {
        super.initValue();
        // The header must exist, so isExistHead returns true before the title is set here.
        setHeadTitle("找回密码");
    }

    @Override
    protected IRetrievePassword.IPresenter createPresenter() {
        return new RetrievePasswordPresenter((IRetrievePassword.IView) this);
    }

    public void initFragments() {

    }


    @Override
    public int bindLayoutId() {
        return R.layout.signaturepopwindowlayout;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
