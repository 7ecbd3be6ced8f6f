/*
 * Declares empty view, model and presenter contracts that add nothing beyond the base MVP
 * interfaces.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

/**
 * 公告详情
 */

public interface IAnnouncementDetail {

    interface IView extends IBaseMvpView {

    }

    interface IModel extends IBaseModel {

    }

    interface IPresenter extends IBasePresenter {

    }
}
