/*
 * Declares the paged announcement list contract, built on the refresh view and refresh presenter
 * bases with AnnouncementListBean items. The model fetches one page of team notices by tjid, page
 * and page size, and deletes a notice by id. The view supplies the chat id and is told through
 * teamNoticeDel2View once a deletion is reported.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.refactor.network.entity.gson.message.AnnouncementListBean;

import rx.Observable;

/**
 * 公告列表
 */

public interface IAnnouncementList {

    interface IView extends IRefreshView<AnnouncementListBean> {
        String getChatId();

        void teamNoticeDel2View();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryTeamNoticeList(String tjid, int page, int pageSize);

        Observable<JsonObject> teamNoticeDel(String id);
    }

    interface IPresenter extends IRefreshPresenter {
        void teamNoticeDel(String id);
    }
}
