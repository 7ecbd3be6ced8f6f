/*
 * Sends chat messages of four kinds (text, image, voice and file) and keeps a queue of received
 * message ids that are reported back to the server in batches. Images are first compressed, then
 * uploaded, and media files are uploaded. The returned URL becomes the message content for
 * sendMessage, which merges the server's copy with the local one before handing it to the view.
 * queryWholeMessageBean fills pendingMap, and a fixed-delay timer posts MESSAGE_CONFIRM to handler
 * every three seconds. messageConfirm drains pendingMap in chunks of up to 70 ids. Network results
 * are observed on the main thread, and release tears down the timer, subscriptions, model and
 * view.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.refactor.module.ThreadFactoryBuilder;
import com.telbetra.pinbao.refactor.network.entity.gson.im.WebSocketUrlBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageStatus;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFileCompressListener;
import com.telbetra.pinbao.refactor.ui.chat.mvp.IQiNiuUpload;
import com.telbetra.pinbao.refactor.ui.chat.mvp.QiNiuUploadPresenter;
import com.telbetra.pinbao.refactor.ui.chat.util.CompressUtil;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/*
 * 消息确认，上传，发送
 * */
public class ImAncillaryPresenter implements IImAncillary.IPresenter {

    /*
     * 七牛云文件上传
     * */
    private IQiNiuUpload.IPresenter mQiNiuUploadPresenter;

    /**
     * Set in the constructor and cleared by release; the upload-failure callbacks check it for
     * null, while the Rx callbacks call it directly.
     */
    private IImAncillary.IView mView;
    private IImAncillary.IModel mModel;
    /**
     * Collects every in-flight request so that release can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    /**
     * A single-thread pool whose only job is to post the periodic confirmation message;
     * shutdownNow in release stops it.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /*
     * 用map存储待确认的消息
     * */
    private Map<String, MessageBean> pendingMap = new LinkedHashMap<>();

    /**
     * Receives the MESSAGE_CONFIRM messages posted by the timer thread, so the pool thread does no
     * network work itself.
     */
    private ImAncillaryHandler handler;

    /**
     * The handler is built before the timer starts, because the scheduled task dereferences it as
     * soon as it first runs.
     */
    public ImAncillaryPresenter(IImAncillary.IView view){
        handler = new ImAncillaryHandler(this);
        this.mView = view;
        this.mModel = new ImAncillaryModel();

        this.mSubscription = new CompositeSubscription();

        // 每3秒触发一次消息确认
        this.scheduledExecutorService = new ScheduledThreadPoolExecutor(1,
                new ThreadFactoryBuilder().setNameFormat("message-confirm-pool-%d").build());
        // The initial delay of 0 makes the first tick fire at once. With a fixed delay, a slow
        // tick pushes the next one back rather than piling ticks up.
        this.scheduledExecutorService.scheduleWithFixedDelay(() -> handler.sendMessage(handler.obtainMessage(ImAncillaryHandler.MESSAGE_CONFIRM)),
                0, 3, TimeUnit.SECONDS);

        this.mQiNiuUploadPresenter = new QiNiuUploadPresenter();
    }

    /**
     * Call this once the view is gone. Afterwards sendMessage returns early because it checks
     * mSubscription and mModel for null.
     */
    @Override
    public void release() {
        if(null != scheduledExecutorService && !scheduledExecutorService.isShutdown()){
            // shutdownNow interrupts a running tick and drops queued ones, so no MESSAGE_CONFIRM
            // is posted after this.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        if(null != mSubscription){
            // clear unsubscribes the pending requests, and unsubscribe then marks the composite
            // itself as finished.
            mSubscription.clear();
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(null != mModel){
            mModel = null;
        }
        if(null != mView){
            mView = null;
        }
    }

    /*
     * 查询消息服务器地址
     * */
    @Override
    public void queryWebSocketUrl() {
        // The failure branch is empty, so a failed lookup gives the view no callback at all.
        mSubscription.add(mModel.queryWebSocketUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<WebSocketUrlBean.DataBean>() {
                    @Override
                    protected void onResponse(DataResponse<WebSocketUrlBean.DataBean> response) {
                        mView.queryWebSocketUrl2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {

                    }
                }));
    }

    @Override
    public void queryWholeMessageBean(MessageBean bean) {
        // Nothing is requested for a null bean or one without an id.
        if(null != bean && !TextUtils.isEmpty(bean.getId())) {
            String[] array = new String[]{bean.getId()};
            Gson gson = new Gson();
            // The single id is sent as a JSON array: an id of abc becomes the string ["abc"].
            String ids = gson.toJson(array);
            mSubscription.add(mModel.queryWholeMessageBean(ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DataObserver<List<MessageBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<MessageBean>> response) {
                            List<MessageBean> beans = response.getData();
                            if(null != beans && !beans.isEmpty()){
                                // The caller's bean, not the fetched one, is queued for
                                // confirmation. containsKey prevents a repeated id from replacing
                                // the bean that was queued first.
                                if(!pendingMap.containsKey(bean.getId())){
                                    pendingMap.put(bean.getId(), bean);
                                }
                                // Only the first element of the result reaches the view, which
                                // matches the single-id request.
                                mView.queryWholeMessageBean2View(beans.get(0));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {

                        }
                    }));
        }
    }

    @Override
    public void sendTxtMessage(MessageBean send, int type, String fromTjid, String chatId, String content) {
        // For type SessionType.PRIVATE, the body becomes fromTjid, toTjid=chatId, ctype=1 and
        // content; getName picks the recipient key.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("fromTjid", fromTjid);
        map.put(getName(type), chatId);

        map.put("ctype", "1");
        map.put("content", content);
        sendMessage(send, type, map, chatId);
    }


    @Override
    public void sendImageMessage(final MessageBean send, final int type, final String fromTjid, final String chatId, final String filePath) {
        // Compression runs before the upload, and only the compressed file name is passed on to
        // the uploader.
        CompressUtil.startCompressImage(filePath, new OnFileCompressListener() {
            @Override
            public void onCompressSuccess(String fileName) {
                // Upload type 2 here goes with ctype 3 in the message body; voice and file use
                // other pairs (3/2 and 1/5).
                mQiNiuUploadPresenter.uploadFile(2,
                        fileName,
                        DataUtil.createServiceImageFileName(), //发送到七牛云的文件名
                        new IQiNiuUpload.IView() {
                            @Override
                            public void uploadSuc(int uploadType, String url) {
                                // Runs only after the upload succeeds. The content is the remote
                                // URL returned by the uploader, not the local path.
                                HashMap<String, String> map = new HashMap<>(4);
                                map.put("fromTjid", fromTjid);
                                map.put(getName(type), chatId);

                                map.put("ctype", "3");
                                map.put("content", url);
                                sendMessage(send, type, map, chatId);
                            }

                            @Override
                            public void uploadFail(String str, ResponseInfo info) {
                                if(null != mView) mView.sendMessageFailed2View(send, "七牛云上传文件", "文件上传失败！");
                            }
                        });
            }

            @Override
            public void onCompressFailed(String paths, Throwable t) {
                // The failure reports to the view with the original send bean so that the view can
                // mark that specific message as failed.
                if(null != mView) mView.sendMessageFailed2View(send, "鲁班压缩图片", "图片压缩失败！");
            }
        });
    }

    @Override
    public void sendVoiceMessage(final MessageBean send, final int type, final String fromTjid, final String chatId, final String filePath, final String duration) {
        mQiNiuUploadPresenter.uploadFile(3,
                filePath,
                DataUtil.createServiceVoiceFileName(), //发送到七牛云的文件名
                new IQiNiuUpload.IView() {
                    @Override
                    public void uploadSuc(int uploadType, String url) {
                        // Voice adds a duration key, so the map holds five entries.
                        HashMap<String, String> map = new HashMap<>(5);
                        map.put("fromTjid", fromTjid);
                        map.put(getName(type), chatId);
                        map.put("ctype", "2");
                        map.put("content", url);
                        map.put("duration", duration);
                        sendMessage(send, type, map, chatId);
                    }

                    @Override
                    public void uploadFail(String str, ResponseInfo info) {
                        if(null != mView) mView.sendMessageFailed2View(send, "七牛云上传文件", "文件上传失败！");
                    }
                });
    }

    @Override
    public void sendFileMessage(final MessageBean send, final int type, final String fromTjid, final String chatId, final String filePath, final String fileName, final String fileSize) {
        mQiNiuUploadPresenter.uploadFile(1,
                filePath, DataUtil.createServiceFileName(), //发送到七牛云的文件名
                new IQiNiuUpload.IView() {
                    @Override
                    public void uploadSuc(int uploadType, String url) {
                        // File messages carry fileName and fileSize as strings in addition to the
                        // URL.
                        HashMap<String, String> map = new HashMap<>(6);
                        map.put("fromTjid", fromTjid);
                        map.put(getName(type), chatId);
                        map.put("ctype", "5");
                        map.put("content", url);
                        map.put("fileName", fileName);
                        map.put("fileSize", fileSize);
                        sendMessage(send, type, map, chatId);
                    }

                    @Override
                    public void uploadFail(String str, ResponseInfo info) {
                        // This branch logs the upload error before reporting, unlike the image and
                        // voice failures.
                        LogUtils.d(ImAncillaryPresenter.class.getSimpleName(), "七牛云上传文件==>"+str+"ResponseInfo==>"+info.toString());
                        if(null != mView) mView.sendMessageFailed2View(send, "七牛云上传文件", "文件上传失败！");
                    }
                });
    }

    @Override
    public void queryTeamInfo(String teamId) {
        // The failure is only logged; the view is not told.
        mSubscription.add(mModel.queryTeamInfo(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<TeamBean>() {
                    @Override
                    protected void onResponse(DataResponse<TeamBean> response) {
                        mView.queryTeamInfo2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("queryTeamInfo onFailed");
                    }
                }));
    }

    @Override
    public void queryTeamMember(String teamId) {
        mSubscription.add(mModel.queryTeamMember(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<FriendBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<FriendBean>> response) {
                        // The teamId is passed back with the members so that the view can match
                        // replies when several teams are queried.
                        mView.queryTeamMember2View(teamId, response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        LogUtils.e("queryTeamMember onFailed");
                    }
                }));
    }

    // 发送信息（除消息确认）
    public void sendMessage(final MessageBean send, int type, HashMap<String, String> map, String chatId){
        // This guard is what makes upload callbacks that finish after release do nothing.
        if(null == mSubscription || null == mModel) return;
        mSubscription.add(mModel.sendMessage(type, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<MessageBean>() {
                    @Override
                    protected void onResponse(DataResponse<MessageBean> response) {
                        // The server copy is the result, but identity and ordering come from the
                        // local message. The id, fromTjid and createTime are overwritten and the
                        // status is forced to SUCCESS, so the view can replace the local entry in
                        // place.
                        MessageBean other = response.getData();  // 服务器返回的message
                        other.setId(send.getId());
                        other.setStatus(MessageStatus.SUCCESS);
                        other.setFromTjid(send.getFromTjid());
                        other.setCreateTime(send.getCreateTime());
                        // 用发送的消息补充本地属性
                        if(!TextUtils.isEmpty(send.getData().getLocalPath()))
                            other.getData().setLocalPath(send.getData().getLocalPath());
                        if(!TextUtils.isEmpty(send.getData().getFileName()))
                            other.getData().setFileName(send.getData().getFileName());
                        if(send.getData().getFileSize() > 0)
                            other.getData().setFileSize(send.getData().getFileSize());
                        if(send.getData().getDuration() > 0)
                            other.getData().setDuration(send.getData().getDuration());

                        // Both the original and the merged message go to the view, together with
                        // the session type and chatId.
                        mView.sendMessageSuccess2View(send, other, type, chatId);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // The error message from the server becomes the reason shown for the
                        // failed message.
                        mView.sendMessageFailed2View(send, "接口返回", e.getMessage());
                    }
                }));
    }

    /*
    * 消息确认
    * */
    public void messageConfirm(){
        // An empty queue sends no request.
        if(null == pendingMap || pendingMap.isEmpty()) return;

        // The ids are captured before the call, so ids added to pendingMap while the request is
        // running stay queued for a later tick.
        final String ids = getMessageIds();
        mSubscription.add(mModel.messageAffirm(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        // Only the ids actually sent are removed. On failure nothing is removed
                        // and the same ids are sent again on the next tick.
                        removePendingMap(ids);
                    }

                    @Override
                    protected void onFailed(BaseError e) {

                    }
                }));
    }

    /*
    * 取集合前70个元素Id
    * */
    private String getMessageIds(){
        // LinkedHashMap keeps insertion order, so the 70 oldest queued ids are taken first. With
        // keys a, b and c, the result is "a,b,c".
        StringBuilder ids = new StringBuilder();
        Iterator<String> iterator = pendingMap.keySet().iterator();
        for(int i = 0; iterator.hasNext() && i < 70; i++){
            ids.append(iterator.next()).append(",");
        }
        // 删除最后一个逗号
        if(ids.length() > 0){
            ids.deleteCharAt(ids.length() - 1);
        }
        LogUtils.d("messageConfirm", "ids==>"+ids.toString());
        return ids.toString();
    }

    /*
    * 删除已确认的ID
    * */
    private void removePendingMap(String ids){
        String[] array;
        // A batch of one id has no comma and becomes a one-element array.
        if(ids.contains(",")) {
            array = ids.split(",");
        } else {
            array = new String[]{ids};
        }

        // 删除已确认ID
        if (array.length > 0) {
            for (String id : array) {
                // Removing an id that is no longer present does nothing, so a duplicate id in the
                // batch is harmless.
                pendingMap.remove(id);
            }
        }
    }

    // region 多类型接口合并而设计
    private String getName(int type){
        // Maps the session type to the request key that carries the chat id. An unknown type
        // yields an empty key, so chatId is sent under "".
        switch (type){
            case SessionType.PRIVATE:
                return "toTjid";
            case SessionType.GROUP:
                return "groupId";
            case SessionType.TEAM:
                return "teamId";
            default:
                return "";
        }
    }

    // 反转列表
    public List<MessageBean> reversedList(List<MessageBean> list){
        // Builds a new list and leaves the input unchanged. For [m1, m2, m3] the result is [m3,
        // m2, m1], and an empty input gives an empty list.
        List<MessageBean> localLists = new ArrayList<>();
        for (int i = list.size()-1 ; i >= 0 ; i--) {
            localLists.add(list.get(i));
        }
        return localLists;
    }
    // endregion 多类型接口合并而设计
}
