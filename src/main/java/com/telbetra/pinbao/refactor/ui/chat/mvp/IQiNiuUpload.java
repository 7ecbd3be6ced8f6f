/*
 * Upload contract: the model fetches an upload token per resource type, the presenter uploads one
 * or more local files, and the view gets the resulting URL or a failure.
 */
package com.telbetra.pinbao.refactor.ui.chat.mvp;

import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;

import java.util.List;

import rx.Observable;

public interface IQiNiuUpload {

    interface IView {
        void uploadSuc(int type, String fileUrl);
        void uploadFail(String msg, ResponseInfo info);
    }

    interface IPresenter {
        void uploadFile(int type, String filePath, String serviceFileName);
        void uploadFile(int type, String filePath, String serviceFileName, IView uploadView);
        void uploadFiles(int type, List<String> filePaths, IView uploadView);
    }

    interface IModel {
        Observable<JsonObject> getResToken(int resType);
    }
}
