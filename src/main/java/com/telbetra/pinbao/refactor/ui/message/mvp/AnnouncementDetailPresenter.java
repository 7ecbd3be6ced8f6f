/*
 * Presenter for the announcement detail view; it only connects the view to an
 * AnnouncementDetailModel and has no requests of its own.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.mvp.p.BasePresenter;

public class AnnouncementDetailPresenter extends BasePresenter<IAnnouncementDetail.IModel, IAnnouncementDetail.IView>
        implements IAnnouncementDetail.IPresenter {

    public AnnouncementDetailPresenter(IAnnouncementDetail.IView iView) {
        super(iView);
    }

    @Override
    protected IAnnouncementDetail.IModel createModel() {
        return new AnnouncementDetailModel();
    }
}
