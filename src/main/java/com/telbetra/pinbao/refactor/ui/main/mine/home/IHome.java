/*
 * Sets the contract for the personal home page. The model supplies raw JSON observables, the
 * presenter turns them into view calls, and the view supplies the tjid and receives the results.
 * The view extends the refresh view typed on ArticleBean, so feed pages arrive as ArticleBean
 * lists.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.home;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.HomePageInfoBean;

import rx.Observable;

/**
 * @Description 个人主页
 */

public interface IHome {

  interface IModel extends IBaseModel {

    /**
     * 获取个人主页信息
     */
    Observable<JsonObject> getHomePageInfo(String tjid);

    /**
     * 个人动态
     */
    Observable<JsonObject> getPersonalDynamic(String tjid, String pageNum);

  }

  interface IView extends IRefreshView<ArticleBean> {

    /**
     * 获取tjid
     */
    String getTjid();

    int getType();

    /**
     * 获取个人主页信息到界面
     */
    void getHomePageInfo2View(HomePageInfoBean bean);

  }

  /**
   * refresh and loadmore come from IRefreshPresenter, so only the header load is declared here.
   */
  interface IPresenter extends IRefreshPresenter {

    /**
     * 获取个人主页信息
     */
    void getHomePageInfo(String tjid);

  }

}
