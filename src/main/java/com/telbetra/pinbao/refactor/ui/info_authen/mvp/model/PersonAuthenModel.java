package com.telbetra.pinbao.refactor.ui.info_authen.mvp.model;

import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.IPersonAuthen;

/**
 * <p>
 * description：个人认证
 * <p></>
 */
public class PersonAuthenModel extends BaseModel implements IPersonAuthen.IModel{
}
