/*
 * Declares the model, view and presenter roles for the article detail screen. The model returns
 * raw JSON Observables, and the presenter turns them into typed results. The view, an IRefreshView
 * of CommentBackBean, receives the comment pages and one callback per action. It also supplies the
 * article id, type and sort that the presenter reads when it builds requests.
 */
package com.telbetra.pinbao.channel.detail;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IRefreshPresenter;
import com.telbetra.library.base.mvp.v.IRefreshView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.CommentBackBean;
import com.telbetra.pinbao.channel.response.ShareBean;
import com.telbetra.pinbao.channel.widget.ReportPopupWindow;

import rx.Observable;

public interface IArticleDetail {

    interface IModel extends IBaseModel {

        /**
         * isUpdate is the value the presenter takes from the view's getType.
         */
        Observable<JsonObject> queryArticleDetails(String id, int isUpdate);

        /**
         * pageNo and sort are passed as strings and sent unchanged, and the model sets the page
         * size.
         */
        Observable<JsonObject> queryCommentBackList(String articleId, String pageNo, String sort);

        Observable<JsonObject> addArticleCommentBack(String content, String articleId);

        Observable<JsonObject> commentsLike(String id);

        Observable<JsonObject> articleLike(String id);

        Observable<JsonObject> newArticleLikeType(String resourceId, String likeType);

        Observable<JsonObject> queryChannel(String pid);

        Observable<JsonObject> getArticleHtml(String id);

        Observable<JsonObject> report(String resourceType, String resourceId,
                                      String reportType, String memo);
    }

    interface IView extends IRefreshView<CommentBackBean> {

        void queryArticleDetails2View(ArticleBean resContent);

        void queryTotalCommentNum2View(int total);

        void addArticleCommentBack2View();

        void commentsLike2View(int position);

        void articleLike2View();

        /**
         * articlePosition and commentBackPosition are the positions given to the presenter's
         * newArticleLikeType, returned without change.
         */
        void newArticleLikeType2View(String likeType, int articlePosition, int commentBackPosition);

        void queryChannel2View(TradeBean tradeBean);

        void getArticleHtml2View(ShareBean resContent);

        void report2View(ReportPopupWindow popupWindow);

        /**
         * The presenter reads this on every refresh, loadmore and detail query, so a changed value
         * applies to the next of those requests.
         */
        String getArticleId();

        int getType();

        String getSort();
    }

    interface IPresenter extends IRefreshPresenter {

        void queryArticleDetails();

        void addArticleCommentBack(String content, String articleId);

        void commentsLike(String id, int position);

        void articleLike(String id);

        void newArticleLikeType(String resourceId, String likeType,
                                int articlePosition, int commentBackPosition);

        void queryChannel(String pid);

        void getArticleHtml(String id);

        void report(String resourceType, String resourceId, String reportType,
                    String memo, ReportPopupWindow popupWindow);
    }
}
