package com.telbetra.pinbao.refactor.ui.info_authen.mvp.model;

import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.ICompanyAuthen;

/**
 * <p>
 * description：企业认证
 * <p></>
 */
public class CompanyAuthenModel extends BaseModel implements ICompanyAuthen.IModel {
}
