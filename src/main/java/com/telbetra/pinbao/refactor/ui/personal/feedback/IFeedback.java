/*
 * The contract between the feedback screen, presenter and model. The presenter takes local image
 * paths as a list, while the model takes a single image string (the uploaded URLs) and returns
 * Observables. The view receives the submit result and the category list.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.feedback.FeedBackTypeBean;

import java.util.List;

import rx.Observable;

public interface IFeedback {
    interface IView extends IBaseMvpView {
        void submitFeedback2View();

        void queryFeedbackType2View(List<FeedBackTypeBean> list);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * feedbackImg holds local file paths, and it may be null or empty for a text-only submit.
         */
        void submitFeedback(List<String> feedbackImg, String fid, String describe,
                            String version, String phoneType, String systemType);

        void queryFeedbackType();

    }

    interface IModel extends IBaseModel {
        /**
         * feedbackImg here is the string returned by the upload, or null when no images were
         * attached.
         */
        Observable<JsonObject> submitFeedback(String feedbackImg, String fid, String describe,
                            String version, String phoneType, String systemType);
        Observable<JsonObject> queryFeedbackType();
    }
}
