/*
 * Runs the feedback submit flow. It shows a loading dialog, then sends directly when there are no
 * images; otherwise it compresses the images, uploads them through the QiNiu upload presenter and
 * sends the returned URL string. Each failure path dismisses the dialog before reporting. Network
 * calls run on the io scheduler, deliver to the main thread and are bound to the view's lifecycle.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.feedback.FeedBackTypeBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFileCompressListener;
import com.telbetra.pinbao.refactor.ui.chat.mvp.IQiNiuUpload;
import com.telbetra.pinbao.refactor.ui.chat.mvp.QiNiuUploadPresenter;
import com.telbetra.pinbao.refactor.ui.chat.util.CompressUtil;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<IFeedback.IModel, IFeedback.IView>
        implements IFeedback.IPresenter {

    /**
     * A separate upload presenter, created in the constructor and used only for feedback images.
     */
    private IQiNiuUpload.IPresenter mQiNiuUploadPresenter;

    public FeedbackPresenter(IFeedback.IView mView) {
        super(mView);
        mQiNiuUploadPresenter = new QiNiuUploadPresenter();
    }


    @Override
    protected IFeedback.IModel createModel() {
        return new FeedbackModel();
    }

    @Override
    public void submitFeedback(List<String> feedbackImg, String fid, String describe,
                               String version, String phoneType, String systemType) {
        mView.showLoadingDialog();
        // With no images, null is passed, which makes the model omit the image field.
        if (feedbackImg == null || feedbackImg.isEmpty()) {

            submitFeedbackData(null, fid, describe,
                    version, phoneType, systemType);

            return;
        }
        CompressUtil.compressImages(feedbackImg, new OnFileCompressListener() {
            @Override
            public void onCompressSuccess(String compressImg) {
                // The compressed paths arrive as one comma-separated string; "a.jpg,b.jpg" becomes
                // two entries for the upload.
                String[] images = compressImg.split(",");
                mQiNiuUploadPresenter.uploadFiles(2, Arrays.asList(images), new IQiNiuUpload.IView() {
                    @Override
                    public void uploadSuc(int countSuccess, String imageUrl) {
                        // The URL string from the upload is forwarded unchanged as the image
                        // field.
                        submitFeedbackData(imageUrl,fid, describe,
                                version, phoneType, systemType);
                    }

                    @Override
                    public void uploadFail(String key, ResponseInfo info) {
                        // The dialog is dismissed before the failure is reported, so it does not
                        // stay on screen.
                        mView.dismissLoadingDialog();
                        mView.onFailed(key,"文件上传失败！");
                    }
                });
            }

            @Override
            public void onCompressFailed(String imagePath, Throwable error) {
                mView.dismissLoadingDialog();
                mView.onFailed(imagePath,"文件压缩失败！");
            }
        });

    }

    /**
     * On success, the dialog is closed and the view moves on through submitFeedback2View. On
     * failure, the dialog is closed and the error goes through errorTransform2View.
     */
    public void submitFeedbackData(String feedbackImg, String fid, String describe,
                                   String version, String phoneType, String systemType) {
        mModel.submitFeedback(feedbackImg, fid, describe, version, phoneType, systemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.submitFeedback2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error,true);
                    }
                });
    }

    @Override
    public void queryFeedbackType() {
        mModel.queryFeedbackType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<FeedBackTypeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FeedBackTypeBean>> response) {
                        // The response data is passed to the view without filtering.
                        mView.queryFeedbackType2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // No loading dialog is shown for this query, so none is dismissed here.
                        errorTransform2View(error,true);
                    }
                });
    }
}
