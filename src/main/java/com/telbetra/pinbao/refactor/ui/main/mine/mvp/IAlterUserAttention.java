/*
 * Declares the model, presenter and view contracts for changing whether one user follows another.
 * The model returns raw JSON, the presenter starts the change, and the view receives the resulting
 * state.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface IAlterUserAttention {
    interface IModel extends IBaseModel {
        /**
         * Returns the unparsed JSON reply; the presenter's observer reads it as a typed response.
         */
        Observable<JsonObject> alterUserAttentionStatus(String selfTjid, String otherTjid, String state);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 变更关注
         *
         * @param selfTjid  操作者id
         * @param otherTjid 被关注id
         * @param state     关注状态
         */
        void alterUserAttentionStatus(String selfTjid, String otherTjid, String state);
    }

    interface IView extends IBaseMvpView {
        /**
         * 操作成功，更新状态
         *
         * @param state 变更之后的状态
         */
        void alterUserAttentionStatus2View(int state);
    }
}
