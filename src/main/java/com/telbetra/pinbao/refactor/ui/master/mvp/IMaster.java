/*
 * Defines the contracts for the screen that lists a user's channels and sends or answers master
 * and apprentice requests. Each presenter method issues the like-named model call, whose
 * Observable emits the raw JSON reply, and reports the outcome through the matching method ending
 * in 2View. The model methods take only the form values sent to the server; the presenter's
 * agreeOrNotMasterRelation adds a message and a recipient id, which are used to build the view's
 * reply.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;

import java.util.ArrayList;

import rx.Observable;

public interface IMaster {
    interface IView extends IBaseMvpView {
        void queryMyChannelList2View(String type, ArrayList<TradeBean> channelList);

        void sendMasterRelation2View(String type, MessageBean body);

        void agreeOrNotMasterRelation2View(String type, MessageBean construct, MessageBean body);

    }

    interface IPresenter extends IBasePresenter {
        void queryMyChannelList(String tjid, String type, String isMaster);

        void sendMasterRelation(String tjid, String code, String codeID, String type);

        void agreeOrNotMasterRelation(String messageId, String formCode, String type, MessageBean messageBeanConstruct, String toTjid);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryMyChannelList(String tjid, String type, String isMaster);

        Observable<JsonObject> sendMasterRelation(String tjid, String code, String codeID, String type);

        Observable<JsonObject> agreeOrNotMasterRelation(String messageId, String formCode, String type);
    }
}
