/*
 * Changes a team's avatar in two steps. uploadQiNiuFile first fetches an upload token through the
 * model, then passes the local file to QnyUploadHelper and reports the resulting URL (domain plus
 * returned key) to the view. modifyAvatar then sends the team id and a URL to the server and
 * notifies the view on success. Every network call runs on the io scheduler, delivers on the main
 * thread and is tied to the view's lifecycle through bindToLife. Each path shows a loading dialog
 * before its first request and dismisses it on success or failure.
 */
package com.telbetra.pinbao.refactor.ui.message.team.setting;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.commonevents.OnTokenListener;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.QnyUploadHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.refactor.util.DataUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyTeamAvatarPresenter extends
        BasePresenter<IModifyTeamAvatar.IModel, IModifyTeamAvatar.IView> implements IModifyTeamAvatar.IPresenter {

    /**
     * One uploader instance, created in the constructor and reused for every upload this presenter
     * starts.
     */
    private QnyUploadHelper qnyUploadHelper;

    public ModifyTeamAvatarPresenter(IModifyTeamAvatar.IView iView) {
        super(iView);
        if (qnyUploadHelper == null){
            qnyUploadHelper = new QnyUploadHelper();
        }
    }

    @Override
    protected IModifyTeamAvatar.IModel createModel() {
        return new ModifyTeamAvatarModel();
    }

    @Override
    public void modifyAvatar(String teamId,String avatarUrl) {
        // The dialog stays up until onResponse or onFailed dismisses it.
        mView.showLoadingDialog();
        mModel.modifyAvatar(teamId,avatarUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> jsonObjectDataResponse) {
                        mView.dismissLoadingDialog();
                        // Only the team id is passed back, not the avatar URL that was sent.
                        mView.modifyAvatar2View(teamId);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    @Override
    public void uploadQiNiuFile(String path) {
        // The storage key is generated before the token is requested, so the upload callback
        // captures it unchanged.
        String key = DataUtil.createServiceImageFileName();
        LogUtils.e("hhh", "uploadFile= " + path);
        mView.showLoadingDialog("图片上传中...");
        // The type value is passed to the model's token request and echoed back to this listener,
        // which does not use it.
        getResToken(2, (type, entity) ->
                qnyUploadHelper.upload(path, entity.getToken(), key, new QnyUploadHelper.UploadSucCallback() {
                    @Override
                    public void upSuc(String s) {
                        mView.dismissLoadingDialog();
                        // The helper returns only the stored key, so the public URL is rebuilt
                        // from the token's domain; for example, domain cdn and key a.jpg give
                        // cdn/a.jpg.
                        String mFileUrl = entity.getDomain() + "/" + s;
                        LogUtils.d("qiniu", "服务器地址==>" + mFileUrl);
                        mView.uploadQiNiuFile2View(mFileUrl);
                    }

                    @Override
                    public void fail(String key, ResponseInfo info) {
                        // On upload failure only the toast and the dialog dismissal happen, and
                        // the view gets no callback.
                        ToastHelper.show("文件上传失败！");
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    private void getResToken(int type, OnTokenListener onTokenListener) {
        mModel.getResToken(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QnyTokenEntity>() {
                    @Override
                    protected void onResponse(DataResponse<QnyTokenEntity> dataResponse) {
                        // On success control passes straight to the caller's listener; the loading
                        // dialog stays open through the upload step.
                        onTokenListener.onToken(type, dataResponse.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // The view is touched only while isBindMV is true; otherwise the failure
                        // is dropped here.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(error, true);
                        }
                    }
                });
    }
}
