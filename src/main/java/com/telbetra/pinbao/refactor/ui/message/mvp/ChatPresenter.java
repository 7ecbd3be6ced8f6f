/*
 * Sends chat messages and fetches team and group details for display. Text messages go straight to
 * sendMessage. Voice, image and file messages are first uploaded through one shared Qiniu upload
 * presenter, and the returned URL becomes the message content; images are compressed before
 * upload. Every send, direct or after an upload, ends in sendMessage, which gives the view either
 * the merged server copy or the original pending message marked as failed. The key that names the
 * chat target in the request is chosen from the session type.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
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
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息发送 业务逻辑实现
 */

public class ChatPresenter extends BasePresenter<IChat.IModel, IChat.IView> implements IChat.IPresenter {

    /**
     * Created once in the constructor and shared by the voice, image and file paths. Each upload
     * call passes its own anonymous callback, which captures that message's data.
     */
    private IQiNiuUpload.IPresenter mQiNiuUploadPresenter;

    public ChatPresenter(IChat.IView baseView) {
        super(baseView);
        this.mQiNiuUploadPresenter = new QiNiuUploadPresenter();
    }

    @Override
    protected IChat.IModel createModel() {
        return new ChatModel();
    }

    /**
     * Shows the loading dialog before the request and dismisses it in both outcomes. The request
     * runs on the IO scheduler and the callbacks run on the Android main thread, where the
     * TeamBean is handed to the view.
     */
    @Override
    public void queryTeamInfo(String id) {
        mView.showLoadingDialog();
        mModel.queryTeamInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<TeamBean>() {
                    @Override
                    protected void onResponse(DataResponse<TeamBean> response) {
                        mView.dismissLoadingDialog();
                        mView.queryTeamInfo2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Follows the same flow as queryTeamInfo, but delivers a GroupChatBean to queryGroupInfo2View.
     */
    @Override
    public void queryGroupInfo(String id) {
        mView.showLoadingDialog();
        mModel.queryGroupInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<GroupChatBean>() {
                    @Override
                    protected void onResponse(DataResponse<GroupChatBean> response) {
                        mView.dismissLoadingDialog();
                        mView.queryGroupInfo2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Text needs no upload, so the fields go straight to sendMessage with ctype 1 and the text as
     * content. The target key comes from getName: a private chat sends toTjid=chatId, while a
     * group chat sends groupId=chatId.
     */
    @Override
    public void sendTxtMessage(final MessageBean send, final int sessionType, final String fromTjid, final String chatId, final String text) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("fromTjid", fromTjid);
        params.put(getName(sessionType), chatId);
        params.put("ctype", "1");
        params.put("content", text);
        sendMessage(send, sessionType, params, chatId);
    }

    /**
     * Uploads the voice file first, under a name from DataUtil. Only after the upload succeeds
     * does it post the message, with ctype 2, the returned URL as content and length as the
     * duration field.
     */
    @Override
    public void sendVoiceMessage(final MessageBean send, final int sessionType, final String fromTjid, final String chatId, String path, final String length) {
        // 3: voice upload type
        mQiNiuUploadPresenter.uploadFile(
                3,
                path,
                DataUtil.createServiceVoiceFileName(),
                new IQiNiuUpload.IView() {
                    @Override
                    public void uploadSuc(int type, String url) {
                        HashMap<String, String> params = new HashMap<>(5);
                        params.put("fromTjid", fromTjid);
                        params.put(getName(sessionType), chatId);
                        params.put("ctype", "2");
                        params.put("content", url);
                        params.put("duration", length);
                        sendMessage(send, sessionType, params, chatId);
                    }

                    // A failed upload never reaches the server send. The pending message is marked
                    // failed in the view and an error is shown.
                    @Override
                    public void uploadFail(String key, ResponseInfo info) {
                        mView.sendMessageFailed2View(send);
                        mView.onFailed("七牛云上传文件", "文件上传失败！");
                    }
                });
    }

    /**
     * Compresses the image before uploading it. The compressed file, not the original path, is
     * what gets uploaded, and its URL is sent with ctype 3.
     */
    @Override
    public void sendImageMessage(final MessageBean send, final int sessionType, final String fromTjid, final String chatId, final String path) {
        CompressUtil.startCompressImage(path, new OnFileCompressListener() {

            @Override
            public void onCompressSuccess(String compressPath) {
                // 2: image upload type
                mQiNiuUploadPresenter.uploadFile(
                        2,
                        compressPath,
                        DataUtil.createServiceImageFileName(),
                        new IQiNiuUpload.IView() {
                            @Override
                            public void uploadSuc(int type, String url) {
                                HashMap<String, String> params = new HashMap<>(4);
                                params.put("fromTjid", fromTjid);
                                params.put(getName(sessionType), chatId);
                                params.put("ctype", "3");
                                params.put("content", url);
                                sendMessage(send, sessionType, params, chatId);
                            }

                            @Override
                            public void uploadFail(String key, ResponseInfo info) {
                                mView.sendMessageFailed2View(send);
                                mView.onFailed("七牛云上传文件", "文件上传失败！");
                            }
                        });
            }

            // A failed compression ends the send the same way a failed upload does, marking the
            // pending message failed.
            @Override
            public void onCompressFailed(String failedPath, Throwable t) {
                mView.sendMessageFailed2View(send);
                mView.onFailed("鲁班压缩图片", "文件上传失败！");
            }
        });
    }

    /**
     * Uploads the file, then sends ctype 5 with the URL as content. The display name and size are
     * passed through as strings.
     */
    @Override
    public void sendFileMessage(final MessageBean send, final int sessionType, final String fromTjid, final String chatId, String path, final String fileName, final String fileSize) {
        // 1: other file upload type
        mQiNiuUploadPresenter.uploadFile(
                1,
                path,
                DataUtil.createServiceFileName(),
                new IQiNiuUpload.IView() {
                    @Override
                    public void uploadSuc(int type, String url) {
                        HashMap<String, String> params = new HashMap<>(6);
                        params.put("fromTjid", fromTjid);
                        params.put(getName(sessionType), chatId);
                        params.put("ctype", "5");
                        params.put("content", url);
                        params.put("fileName", fileName);
                        params.put("fileSize", fileSize);
                        sendMessage(send, sessionType, params, chatId);
                    }

                    @Override
                    public void uploadFail(String key, ResponseInfo info) {
                        mView.sendMessageFailed2View(send);
                        mView.onFailed("七牛云上传文件", "文件上传失败！");
                    }
                });
    }

    /**
     * Shared last step for all four kinds of message. The send argument is the local pending
     * message, and params already holds every form field. On success the view receives both the
     * server copy and the original; on failure only the original is marked failed and the error is
     * passed on.
     */
    public void sendMessage(final MessageBean send, final int sessionType, HashMap<String, String> params, final String chatId) {
        mModel.sendMessage(sessionType, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<MessageBean>() {
                    @Override
                    protected void onResponse(DataResponse<MessageBean> response) {
                        // Patches the server copy with local fields before it reaches the view.
                        // Id, sender and creation time always come from the pending message and
                        // the status is set to SUCCESS, so the view gets the server result under
                        // the local id.
                        MessageBean receive = response.getData();
                        receive.setId(send.getId());
                        receive.setFromTjid(send.getFromTjid());
                        receive.setStatus(MessageStatus.SUCCESS);
                        receive.setCreateTime(send.getCreateTime());
                        // Optional media fields are copied only when the local message has them.
                        // For example, a local duration of 5 replaces the server value, while a
                        // text message with duration 0 leaves the server's value as it is.
                        if (!TextUtils.isEmpty(send.getData().getLocalPath())) {
                            receive.getData().setLocalPath(send.getData().getLocalPath());
                        }
                        if (!TextUtils.isEmpty(send.getData().getFileName())) {
                            receive.getData().setFileName(send.getData().getFileName());
                        }
                        if (send.getData().getFileSize() > 0L) {
                            receive.getData().setFileSize(send.getData().getFileSize());
                        }
                        if (send.getData().getDuration() > 0) {
                            receive.getData().setDuration(send.getData().getDuration());
                        }
                        mView.sendMessageSuccess2View(send, receive, sessionType, chatId);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.sendMessageFailed2View(send);
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * Returns a new list in reverse order and leaves the argument unchanged. For [a, b, c] it
     * returns [c, b, a], and an empty list returns an empty list.
     */
    public List<MessageBean> reversedList(List<MessageBean> list) {
        List<MessageBean> reversed = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversed.add(list.get(i));
        }
        return reversed;
    }

    /**
     * Maps the session type to the form key that names the chat target: PRIVATE gives toTjid,
     * GROUP gives groupId and TEAM gives teamId.
     */
    private String getName(int sessionType) {
        switch (sessionType) {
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
}
