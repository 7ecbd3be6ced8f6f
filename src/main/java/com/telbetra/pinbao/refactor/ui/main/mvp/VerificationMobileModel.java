/*
 * An empty model that only meets IVerificationMobile.IModel through BaseModel.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.mvp.m.BaseModel;

public class VerificationMobileModel extends BaseModel implements IVerificationMobile.IModel {
}
