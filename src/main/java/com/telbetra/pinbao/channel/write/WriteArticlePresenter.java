/*
 * Uploads images and videos embedded in an article editor to Qiniu storage, saves the article, and
 * loads channel data and article details for the view. Every network call goes through the model,
 * runs on the io scheduler, delivers results on the Android main thread and is bound to the view's
 * lifecycle through bindToLife. An upload takes two steps: getResToken fetches a token entity for
 * the resource type, then QnyUploadHelper sends the local file under a generated name. On success
 * the span object receives a URL built from the token's domain and the returned key, and is handed
 * back to the view.
 */
package com.telbetra.pinbao.channel.write;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.commonevents.OnTokenListener;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.helper.QnyUploadHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.TradeDataBean;
import com.telbetra.richeditor.model.IBlockImageSpanObtainObject;
import com.telbetra.richeditor.utils.LogUtil;
import com.telbetra.richeditor.vm_type.ImageVm;
import com.telbetra.richeditor.vm_type.VideoVm;

import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WriteArticlePresenter extends BasePresenter<IWriteArticle.IModel, IWriteArticle.IView> implements IWriteArticle.IPresenter {

    /**
     * One helper is created in the constructor and reused for every upload this presenter starts.
     */
    private QnyUploadHelper qnyUploadHelper;

    public WriteArticlePresenter(IWriteArticle.IView kView) {
        super(kView);
        if(qnyUploadHelper==null){
            qnyUploadHelper = new QnyUploadHelper();
        }
    }


    @Override
    protected IWriteArticle.IModel createModel() {
        return new WriteArticleModel();
    }

    /**
     * Only ImageVm and VideoVm spans are uploaded; any other span returns before a dialog is shown
     * or a token is requested. For example, an image gets the name "pinbao_image_" plus a random
     * UUID and token type 2.
     */
    @Override
    public void uploadQiNiuFile(final IBlockImageSpanObtainObject spanObject){
        String path;
        String fileName;
        // resource type used when requesting the upload token: 2 image, 5 video
        int type;
        if (spanObject instanceof ImageVm){
            path = ((ImageVm) spanObject).getPath();
            fileName = createServiceImageFileName();
            type = 2;
        }else if (spanObject instanceof VideoVm){
            path = ((VideoVm) spanObject).getPath();
            fileName = createServiceVideoFileName();
            type = 5;
        }else {
            return;
        }
        // The dialog stays open across both steps and is closed by the upload callbacks, or by
        // getResToken's failure path if the token request fails.
        mView.showLoadingDialog("文件上传中...");
        // The lambda ignores the type echoed back; the token entity supplies both the upload token
        // and the domain used later to build the URL.
        getResToken( type, (type1, entity) -> qnyUploadHelper.upload(path,entity.getToken(),fileName,new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String key) {
                mView.dismissLoadingDialog();
                // The key comes from the upload callback, so a domain D and a key K give the URL
                // "D/K".
                String serviceUrl = entity.getDomain() + "/" + key;
                LogUtil.d("qiniu","服务器地址==>"+ serviceUrl);
                // The URL is written into the same span object that was passed in, so the view
                // receives that object updated in place.
                if (spanObject instanceof ImageVm){
                    ((ImageVm) spanObject).setUrl(serviceUrl);
                }else if (spanObject instanceof VideoVm){
                    ((VideoVm) spanObject).setUrl(serviceUrl);
                }
                mView.uploadQiNiuFile2View(spanObject);
            }

            @Override
            public void fail(String message, ResponseInfo info) {
                // On failure the span's URL is left unset and the view is not called back.
                ToastHelper.show("文件上传失败！");
                mView.dismissLoadingDialog();
            }
        }));
    }

    @Override
    public void saveArticle(String articleId, String industryId, String channelId, String columnId, String title, String content) {
        mView.showLoadingDialog();
        // The response body is ignored; the view is only told that the save finished.
        mModel.saveArticle(articleId,industryId,channelId,columnId,title,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        mView.dismissLoadingDialog();
                        mView.saveArticle2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error,true);
                    }
                });
    }

    @Override
    public void queryChannelList() {
        mView.showLoadingDialog();
        // The channel id is read from the view rather than passed in as a parameter.
        mModel.queryChannelList(mView.getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TradeDataBean>() {
                    @Override
                    protected void onResponse(DataResponse<TradeDataBean> response) {
                        mView.dismissLoadingDialog();
                        mView.queryChannelList2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(error,true);
                    }
                });
    }

    @Override
    public void queryArticleDetails(String articleId) {
        // No loading dialog is shown here, so neither callback dismisses one.
        mModel.queryArticleDetails(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ArticleBean>() {
                    @Override
                    protected void onResponse(DataResponse<ArticleBean> response) {
                        mView.queryArticleDetails2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        errorTransform2View(error,true);
                    }
                });
    }

    /**
     * The random UUID gives each upload a distinct name, and the prefix separates images from
     * videos.
     */
    private String createServiceImageFileName(){
        return "pinbao_image_"+UUID.randomUUID().toString();
    }
    private String createServiceVideoFileName(){
        return "pinbao_video_"+UUID.randomUUID().toString();
    }

    /**
     * On success the listener receives the same type that was requested. On failure the dialog is
     * dismissed and the error reported only while isBindMV is true; otherwise the failure produces
     * no visible effect.
     */
    public void getResToken(int type, OnTokenListener listener) {
        mModel.getResToken(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QnyTokenEntity>() {
                    @Override
                    protected void onResponse(DataResponse<QnyTokenEntity> response) {
                        listener.onToken(type,response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if(isBindMV){
                            mView.dismissLoadingDialog();
                            errorTransform2View(error,true);
                        }
                    }
                });
    }
}
