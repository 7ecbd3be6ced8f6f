/*
 * Uploads local files using tokens fetched by the model. Each upload first requests a token on an
 * IO thread and receives it on the main thread. It then hands the file and token to
 * QnyUploadHelper and reports the domain-joined URL to a view. Several files share one token and
 * upload one after another: each success starts the next index and appends its URL to a shared
 * builder, so the view gets one comma-separated string at the end. Token requests are collected in
 * a CompositeSubscription, which release clears before dropping the model and view.
 */
package com.telbetra.pinbao.refactor.ui.chat.mvp;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.commonevents.OnGetTokenListener;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.QnyUploadHelper;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description：获取token presenter
 */

public class QiNiuUploadPresenter extends BaseAdapterPresenter<IQiNiuUpload.IModel, IQiNiuUpload.IView> implements IQiNiuUpload.IPresenter{

    /**
     * Holds every token request so release can cancel pending ones; upload callbacks from
     * QnyUploadHelper are not added here.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * One helper instance serves every upload this presenter starts.
     */
    private QnyUploadHelper qnyUploadHelper = new QnyUploadHelper();

    @Override
    protected IQiNiuUpload.IModel createModel() {
        return new QiNiuUploadModel();
    }

    @Override
    public void release() {
        if(compositeSubscription != null) {
            // clear cancels pending token requests; unsubscribe also makes the composite cancel
            // anything added to it later.
            compositeSubscription.clear();
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        super.release();
    }

    @Override
    public void uploadFile(int type, String filePath, String serviceFileName) {
        // This class only has the implicit no-arg constructor, so mView is null here unless set
        // elsewhere; the callbacks below skip a null view.
        uploadFile(type, filePath, serviceFileName, mView);
    }

    /**
     * @param imgPath 本地地址
     * @param serviceFileName 文件服务器地址
     */
    @Override
    public void uploadFile(int type, String imgPath, String serviceFileName, IQiNiuUpload.IView uploadView) {
        // The caller chooses the server file name; type only selects the token's resource type and
        // is echoed back to the view.
        getResToken( type, new OnGetTokenListener() {
            @Override
            public void getTokenSuc(QnyTokenEntity entity) {
                uploadFile(imgPath, entity, serviceFileName, new QnyUploadHelper.UploadSucCallback() {
                    @Override
                    public void upSuc(String serviceFileName) {
                        // Uses the name the helper reports back, e.g. domain "d" and name "f.png"
                        // give "d/f.png".
                        String serviceUlr = entity.getDomain() + "/" + serviceFileName;
                        LogUtils.d("qiniu", "服务器地址==>" + serviceUlr);
                        if(uploadView != null) {
                            uploadView.uploadSuc(type, serviceUlr);
                        }
                    }

                    @Override
                    public void fail(String s, ResponseInfo info) {
                        if(uploadView != null)
                            uploadView.uploadFail(s, info);
                    }
                });
            }

            @Override
            public void getTokenFail() {
                if(uploadView != null)
                    uploadView.uploadFail("获取token失败", null);
            }
        });
    }

    @Override
    public void uploadFiles(int type, List<String> imgFiles, IQiNiuUpload.IView uploadView) {
        // A null or empty list reports success with a null URL and never requests a token.
        if(imgFiles == null || imgFiles.isEmpty()) {
            uploadView.uploadSuc(type, null);
            return;
        }

        getResToken(type, new OnGetTokenListener() {
            @Override
            public void getTokenSuc(QnyTokenEntity entity) {
                StringBuilder builderUrls = new StringBuilder();
                // Starts at index 0 with a fresh builder; every file in the batch uses this one
                // token.
                uploadQiNiuFiles(type, imgFiles, builderUrls, 0, entity, uploadView);

            }

            @Override
            public void getTokenFail() {
                if(uploadView != null)
                    uploadView.uploadFail("获取token失败", null);
            }
        });
    }

    /**
     * Shared by both upload paths; the response data is passed to the listener as is.
     */
    private void getResToken(int resType, OnGetTokenListener listener) {
        Subscription subscription = mModel.getResToken(resType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<QnyTokenEntity>() {
                    @Override
                    protected void onResponse(DataResponse<QnyTokenEntity> response) {
                        if(listener != null)
                            listener.getTokenSuc(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if(listener != null)
                            listener.getTokenFail();
                    }
                });
        // Registered so release can unsubscribe a pending request, which then never calls the
        // listener.
        compositeSubscription.add(subscription);
    }

    /**
     * 上传文件到七牛文件服务器
     */
    private void uploadFile(String imgPath, QnyTokenEntity entity, String serviceFileName, QnyUploadHelper.UploadSucCallback callback) {
        qnyUploadHelper.upload(imgPath, entity.getToken(), serviceFileName, callback);
    }

    /**
     * Uploads imgFiles[index] and recurses only from the success callback, so files go strictly
     * one at a time in list order.
     */
    private void uploadQiNiuFiles(int type, List<String> imgFiles, StringBuilder builderUrls, int index, QnyTokenEntity entity, IQiNiuUpload.IView uploadView ) {
        String serviceImgName;
        // Types 3 and 2 get names from DataUtil's voice and image generators; any other type uses
        // "file_" followed by the millisecond clock.
        if(type == 3) {
            serviceImgName = DataUtil.createServiceVoiceFileName();
        } else if(type == 2) {
            serviceImgName = DataUtil.createServiceImageFileName();
        } else {
            serviceImgName = "file_" + System.currentTimeMillis();
        }
        qnyUploadHelper.upload(imgFiles.get(index), entity.getToken(), serviceImgName, new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String serviceFileName) {
                String serverUrl = entity.getDomain() + "/" + serviceFileName;

                if(builderUrls != null) {
                    builderUrls.append(serverUrl).append(",");
                }

                // With 3 files, indexes 0 and 1 start the next upload and index 2 reports the
                // result.
                if(index < imgFiles.size() - 1) {
                    uploadQiNiuFiles(type, imgFiles, builderUrls, index + 1, entity, uploadView);
                } else {
                    // Removes the trailing comma, e.g. "d/a,d/b," becomes "d/a,d/b".
                    if(builderUrls != null && builderUrls.length() > 0)
                        uploadView.uploadSuc(type, builderUrls.deleteCharAt(builderUrls.length() - 1).toString());
                }
            }

            @Override
            public void fail(String s, ResponseInfo info) {
                // A failure ends the chain, so the view gets only the error and not the URLs of
                // files that were already uploaded; the log shows the 1-based position.
                uploadView.uploadFail(s, info);
                LogUtils.d("QiNiuUploadPresenter", "第" + (index + 1) + "张图片上传失败！");
            }
        });
    }
}
