/*
 * Empty model; it adds nothing to BaseModel.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.mvp.m.BaseModel;

public class AnnouncementDetailModel extends BaseModel implements IAnnouncementDetail.IModel {
}
