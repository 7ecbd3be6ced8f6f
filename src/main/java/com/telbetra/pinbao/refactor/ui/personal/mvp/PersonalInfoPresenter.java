/*
 * Drives the personal-info screen. Each call shows the view's loading dialog, runs a model request
 * on the io scheduler, delivers the result on the Android main thread, and ties the subscription
 * to the view's lifecycle through bindToLife. queryUser hands one user record to the view, and
 * updateUserInfo reports success. uploadQiNiuFile works in two steps: getResToken first fetches an
 * upload token entity, then the shared QnyUploadHelper sends the local file and the view receives
 * the resulting server URL. Failures dismiss the dialog and go through errorTransform2View.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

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
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoPresenter extends BasePresenter<IPersonalInfo.IModel, IPersonalInfo.IView> implements IPersonalInfo.IPresenter {

    /**
     * Created once in the constructor and reused by every uploadQiNiuFile call on this presenter.
     */
    private QnyUploadHelper qnyUploadHelper;

    public PersonalInfoPresenter(IPersonalInfo.IView view) {
        super(view);
        if (qnyUploadHelper == null) {
            qnyUploadHelper = new QnyUploadHelper();
        }
    }
    @Override
    protected IPersonalInfo.IModel createModel() {
        return new PersonalInfoModel();
    }

    @Override
    public void queryUser() {
        mView.showLoadingDialog();
        mModel.queryUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<PersonnalBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<PersonnalBean>> response) {
                        mView.dismissLoadingDialog();
                       // Only the first element of the returned list reaches the view. A null or
                       // empty list dismisses the dialog and leaves the view unchanged.
                       if(response.getData()!=null&&!response.getData().isEmpty()){
                           mView.personIView(response.getData().get(0));
                       }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void updateUserInfo(String head, String nickname, String sex, String signature, String address) {
        mView.showLoadingDialog();
        // The five strings go to the model unchanged. On success the response body is not read,
        // and the view is only told the update finished.
        mModel.updateUserInfo(head,nickname,sex,signature,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.updateUserInfo2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void uploadQiNiuFile(String path) {
        // The file name is generated before the token request, so one name is fixed for this
        // upload and passed as the upload key once the token arrives.
        final String fileName = DataUtil.createServiceImageFileName();
        mView.showLoadingDialog("图片上传中...");
        //获取上传Token
        getResToken(2, (type, entity) -> {
            //上传-七牛云
            qnyUploadHelper.upload(path, entity.getToken(), fileName, new QnyUploadHelper.UploadSucCallback() {
                @Override
                public void upSuc(String key) {
                    mView.dismissLoadingDialog();
                    // The address is the token entity's domain, a slash, then the key the upload
                    // reports; for example, domain d and key k give d/k.
                    String serverUrl = entity.getDomain() + "/" + key;
                    LogUtils.d("qiniu", "服务器地址==>" + serverUrl);
                    // The view gets both the remote URL and the original local path, so it can
                    // match the result to the file it picked.
                    mView.uploadQiNiuFile2View(serverUrl,path);
                }

                @Override
                public void fail(String key, ResponseInfo info) {
                    // On upload failure only a toast is shown and the dialog dismissed, and
                    // uploadQiNiuFile2View is not called.
                    ToastHelper.show("文件上传失败！");
                    mView.dismissLoadingDialog();
                }
            });
        });
    }
    /**
     * Fetches a token entity for the given type and passes it, together with that same type, to
     * the listener on the main thread. On failure the listener is never called, and the dialog and
     * error display are touched only while isBindMV is true, so a detached view is left alone.
     */
    public void getResToken(int type,OnTokenListener listener){
        mModel.getResToken(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QnyTokenEntity>() {
                    @Override
                    protected void onResponse(DataResponse<QnyTokenEntity> response) {
                        listener.onToken(type, response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    }
                });
    }

}
