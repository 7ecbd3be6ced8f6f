/*
 * Contract for the about screen. The view calls the presenter's methods, and the presenter turns
 * the model's JsonObject Observables into the view's typed 2View callbacks. Each presenter request
 * has a matching view callback, except getAboutInfo, whose result goes to getAboutInfo2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.about;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AboutInfoBean;

import rx.Observable;

public interface IAbout {
    interface IView extends IBaseMvpView{
        /** 当前APP版本更新，点击了忽略按钮后处理的事件 */
        void versionIgnore2View();
        /** 返回版本信息，供APP更新事件 */
        void getVersion2View(VersionBean entity);
        /** 返回基本信息 */
        void getAboutInfo2View(AboutInfoBean aboutInfoBean);
    }
    interface IPresenter extends IBasePresenter {
        /** 忽略该版本更新 */
        void versionIgnore(int code);
        /** 检查版本更新 */
        void getVersion();
        /** 获取基本信息 */
        void getAboutInfo();
    }
    /**
     * The model returns untyped JsonObject streams; the presenter's DataObserver subscribers are
     * declared with the typed data class.
     */
    interface IModel extends IBaseModel {
        /** 忽略该版本更新 */
        Observable<JsonObject> versionIgnore(int code);
        /** 检查版本更新 */
        Observable<JsonObject> getVersion();
        /** 获取基本信息 */
        Observable<JsonObject> getAboutInfo();
    }

}
