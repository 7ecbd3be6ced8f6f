/*
 * Screen routed by ARouter that shows a chat file message and lets the user download or open it.
 * The injected messageBean supplies the name, size, download source and local path. initValue
 * picks the first state from whether the local file exists, and cutStatus switches the panel
 * between the progress view, the open button and the download button. A completed download stores
 * the local path, posts an EventBus event with the message, writes the message to the database and
 * shows the open button. DownloadUtil progress callbacks update the percentage text on the UI
 * thread.
 */
package com.telbetra.pinbao.refactor.ui.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.PathUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMMessageDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.versionupdate.other.DownloadUtil;
import com.telbetra.pinbao.versionupdate.other.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@Route(path = "/pinbao/message/chat/file")
public class FileActivity extends BaseHeadActivity implements ProgressListener {
    @Override
    public int bindLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    /**
     * Filled by ARouter.inject in initViews from the extra named messageBean; it must be injected
     * before initEvents and initValue dereference it.
     */
    @Autowired(name = "messageBean")
    MessageBean messageBean;
    private TextView tv_open_file;
    private TextView tv_file_title;
    private TextView tv_file_size;
    private TextView tv_progress;
    private ProgressBar progress_bar;
    TextView tv_download_file;

    /**
     * These are view-state codes passed to cutStatus.
     */
    public static final int DOWNLOADING = 10011;
    public static final int OPEN_FILE = 10012;
    public static final int DOWNLOAD_FILE = 10013;

    /**
     * Created on each download tap and released in onDestroy.
     */
    private DownloadUtil downloadUtil = null;

    @Override
    protected void onDestroy() {
        if (downloadUtil != null) {
            downloadUtil.release();
            downloadUtil = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        ARouter.getInstance().inject(this);
        tv_file_title = (TextView) findViewById(R.id.tv_file_title);
        tv_file_size = (TextView) findViewById(R.id.tv_file_size);
        tv_open_file = (TextView) findViewById(R.id.tv_open_file);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_download_file = (TextView) findViewById(R.id.tv_download_file);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_open_file.setOnClickListener(v -> {
            // If the file does not exist, the tap does nothing.
            File file = new File(messageBean.getData().getLocalPath());
            if (file.exists()) {
                FileUtil.openFile(file,this);
            }
        });
        tv_download_file.setOnClickListener(v -> {
            //下载文件
            File dir = new File(PathUtil.getInstance().getFilePath());
            // The file name comes from the message and may contain path segments, hence the
            // directory check below.
            File file = new File(dir, messageBean.getData().getFileName());
            // Rejects names such as "../x" whose canonical path leaves the download directory; the
            // user sees the download button again.
            if (!isInsideDir(dir, file)) {
                ToastHelper.show("文件下载失败");
                cutStatus(DOWNLOAD_FILE);
                return;
            }
            cutStatus(DOWNLOADING);
            downloadUtil = new DownloadUtil("http://files.example/", this);
            // The message content is the download source and file is the destination; onNext is
            // unused, so only completion or error matter.
            downloadUtil.download(messageBean.getData().getContent(), file, new Subscriber<InputStream>() {
                @Override
                public void onCompleted() {
                    // Download callbacks are posted to the UI thread before they touch views or
                    // the message.
                    runOnUiThread(() -> {
                        // The local path is set first, so both the posted event and the database
                        // update carry it.
                        messageBean.getData().setLocalPath(file.getPath());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("downloadMessageBean", messageBean);
                        EventBus.getDefault().post(MessageEvent.newInstance("download_file_succeed", bundle));
                        IMMessageDbUtil.getInstance().updateMessage(IMMessageDbUtil.getInstance().messageBean2MessageEntity(messageBean));
                        cutStatus(OPEN_FILE);
                    });
                }

                @Override
                public void onError(Throwable e) {
                    runOnUiThread(() -> {
                        ToastHelper.show("文件下载失败");
                        // Relabels the button so a failed download can be retried from the same
                        // screen.
                        tv_download_file.setText("重新下载");
                        cutStatus(DOWNLOAD_FILE);
                    });
                }

                @Override
                public void onNext(InputStream inputStream) {

                }
            });
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        getHeadLayout().setIsShowLine(false);
        tv_file_title.setText(messageBean.getData().getFileName());
        String size = "文件大小：" + DataUtil.fileSize2Str(messageBean.getData().getFileSize());
        tv_file_size.setText(size);
        String localPath = messageBean.getData().getLocalPath();
        int cutStatus;
        // An empty path means download; an existing file means open; a path whose file is gone
        // means download again.
        if (TextUtils.isEmpty(localPath)) {
            cutStatus = DOWNLOAD_FILE;
        } else {
            File file = new File(localPath);
            if (file.exists()) {
                cutStatus = OPEN_FILE;
            } else {
                cutStatus = DOWNLOAD_FILE;
            }
        }
        cutStatus(cutStatus);
    }

    /**
     * For dir "/a/files" and name "../x", the canonical path "/a/x" lacks the prefix "/a/files/",
     * so the result is false. The appended separator keeps "/a/files2/x" from matching. An
     * IOException also yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param opt 10011:downloading,10012:openFile,10013:downloadFile
     */
    public void cutStatus(int opt) {
        // Hides all four controls first, then shows the group for opt; an unknown opt leaves
        // everything hidden.
        progress_bar.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
        tv_open_file.setVisibility(View.GONE);
        tv_download_file.setVisibility(View.GONE);
        if (opt == OPEN_FILE) {
            tv_open_file.setVisibility(View.VISIBLE);
        } else if (opt == DOWNLOAD_FILE) {
            tv_download_file.setVisibility(View.VISIBLE);
        } else if (opt == DOWNLOADING) {
            progress_bar.setVisibility(View.VISIBLE);
            tv_progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartDownload(long length) {

    }

    @Override
    public void onProgress(long fileSizeDownloaded, long totalSize) {
        runOnUiThread(() -> {
            // Multiplies before dividing to keep integer precision, e.g. 512 of 2048 bytes gives
            // 51200 / 2048 = 25, shown as "25%".
            String progress = (int) (fileSizeDownloaded * 100 / totalSize) + "%";
            tv_progress.setText(progress);
        });
    }

    @Override
    public void onFinishDownload() {

    }

    @Override
    public void onFail(String errorInfo) {

    }
}
