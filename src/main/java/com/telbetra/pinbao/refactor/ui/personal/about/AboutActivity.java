/*
 * Runs the about screen: it loads company contact details through the presenter and fills the text
 * views, dials the phone number, opens the website, shows the agreement and privacy HTML, and
 * checks for an app update. getVersion2View compares the server version code with the installed
 * one. It then shows either an optional update popup that hands off to VersionUpdateConfig's
 * download, or a forced-update popup that downloads the APK into the bunch directory behind a
 * progress dialog and then installs it. The saved file name is the MD5 of the download path, so
 * getVersion2View, downFile and installPage all compute the same file. installPage and downFile
 * read versionBean, so getVersion2View must run first.
 */
package com.telbetra.pinbao.refactor.ui.personal.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.AppUpdatePopupWindow;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AboutInfoBean;
import com.telbetra.pinbao.refactor.ui.main.mvp.HtmlPresenter;
import com.telbetra.pinbao.refactor.ui.main.mvp.IHtml;
import com.telbetra.pinbao.refactor.ui.web.AgreementH5Activity;
import com.telbetra.pinbao.refactor.util.VersionUtil;
import com.telbetra.pinbao.refactor.util.builder.DialogControl;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;
import com.telbetra.pinbao.versionupdate.entity.VersionUpdateConfig;
import com.telbetra.pinbao.versionupdate.other.DownloadUtil;
import com.telbetra.pinbao.versionupdate.other.ProgressListener;
import com.telbetra.pinbao.versionupdate.utils.MD5Util;

import java.io.File;
import java.util.Arrays;

import rx.Subscriber;

/**
 * 关于我们
 */
@Route(path = "/pinbao/about")
public class AboutActivity extends BaseMvpActivity<IAbout.IPresenter> implements IAbout.IView, IHtml.IView, View.OnClickListener {

    /**
     * Filled by getAboutInfo2View; the phone and website views also take clicks registered in
     * initEvents.
     */
    private TextView textOfficialWebsite, textCompany, textPhone, textCopyright;
    /**
     * Holds the last version response, including a null one; downFile and installPage read its
     * path.
     */
    private VersionBean versionBean;
    /**
     * Built by showProgressDialog; the download callbacks close or dismiss it.
     */
    private MyDialog updateDialog;
    /**
     * progressBar and tv are looked up inside the progress dialog's view, so they stay null until
     * that dialog's callback runs.
     */
    private ProgressBar progressBar;
    /**
     * Directory under FileUtil.getParentFile where downloaded APKs are saved; downFile creates it
     * when it is missing.
     */
    private File bunchDir;
    private TextView tv;
    /**
     * Null until the about info arrives; until then the click handlers use fallback values.
     */
    private AboutInfoBean aboutInfoBean;
    /**
     * A second presenter, used only for the agreement and privacy HTML; its results come back
     * through getHtml2View.
     */
    private IHtml.IPresenter  mHtmlPresenter=null;

    @Override
    protected IAbout.IPresenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mHtmlPresenter = new HtmlPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Set here so that every later APK path built from bunchDir has a directory to resolve
        // against.
        bunchDir = new File(FileUtil.getParentFile(this), "bunch");
        LogUtils.e("hhh","bunchDir.getPath()= "+bunchDir);
        TextView textVersionName = (TextView) findViewById(R.id.text_version_name);
        textVersionName.setText("Version ".concat(VersionUtil.getVersionName(this)));
        textPhone = (TextView) findViewById(R.id.text_phone);
        textOfficialWebsite = (TextView) findViewById(R.id.text_official_website);
        textCompany = (TextView) findViewById(R.id.text_company);
        textCopyright = (TextView) findViewById(R.id.text_copyright);

    }

    @Override
    public void initEvents() {
        super.initEvents();
        // A tap on check-update calls getVersion; the result arrives in getVersion2View.
        findViewById(R.id.text_check_update).setOnClickListener(this);
        textPhone.setOnClickListener(this);
        textOfficialWebsite.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("关于我们");
        // The result arrives asynchronously in getAboutInfo2View.
        mPresenter.getAboutInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_official_website:
                // Falls back to a built-in website address when the about info has not loaded yet.
                Uri uri = Uri.parse(aboutInfoBean != null ? aboutInfoBean.getWww() : "http://www.company.example");
                Intent wwwIntent = new Intent(Intent.ACTION_VIEW, uri);
                wwwIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(wwwIntent);
                break;
            case R.id.text_check_update:
                mPresenter.getVersion();
                break;
            case R.id.text_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; a built-in number is used until the about info arrives.
                String text = aboutInfoBean != null ? aboutInfoBean.getTel() : "010-00000000";
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                // Type codes 1 (agreement) and 2 (privacy) must match the branches in
                // getHtml2View.
                mHtmlPresenter.getHtml(1);
                break;
            case R.id.tv_privacy:
                mHtmlPresenter.getHtml(2);
                break;
        }
    }

    @Override
    public void getHtml2View(int type, String html) {
        // Any type other than 1 or 2 is ignored.
        if(type==1){
            AgreementH5Activity.start(this, "拼包网用户协议", html);
        }else if (type==2) {
            AgreementH5Activity.start(this, "隐私政策", html);
        }

    }
    /**
     * An acknowledged ignore request leaves the screen unchanged.
     */
    @Override
    public void versionIgnore2View() {

    }

    @Override
    public void getVersion2View(VersionBean entity) {
        // Stored before the null check, so a null response also clears the previous bean.
        versionBean = entity;
        if (entity == null) return;
        // The server code must be a decimal integer string, otherwise parseInt throws. Example:
        // server code 25 against installed 24 takes the update path; 24 or lower shows the
        // already-latest toast.
        int higherNetVersion = Integer.parseInt(entity.getCode());
        int versionCode = VersionUtil.getVersionCode(this);
        if (higherNetVersion > versionCode) {
            // A version marked ignored (isignore 1) returns silently, without any toast.
            if (versionBean.getIsignore() == 1) {
                return;
            }
            // forcetype 1 is an optional update and 2 is a forced one; any other value does
            // nothing.
            int type = entity.getForcetype();
            if (type == 1) {/*非强制更新*/
                showUpdateDialog(versionBean, higherNetVersion);
            } else if (type == 2) {/*强制更新，已下载的安装包直接安装*/
                // Same path formula as downFile and installPage, so an earlier forced download is
                // found here.
                String path = bunchDir + "/" + MD5Util.MD5(entity.getPath()) + ".apk";
                File saveFile = new File(path);
                if (saveFile.exists()) {
                    int fileCode = MD5Util.getVersionCodeFromApk(ThisApp.getAppContext(),
                            saveFile.getPath());
                    // A result of 0 counts as unreadable. Only a saved APK whose version code
                    // equals the server code is installed directly; otherwise the forced dialog
                    // downloads it again.
                    if ((fileCode != 0) && (fileCode == higherNetVersion)) {
                        ToastHelper.show("最新的安装包已下载，直接安装。");
                        installPage();
                    } else {
                        showForceUpdateDialog(entity);
                    }
                } else {
                    showForceUpdateDialog(entity);
                }
            }
        } else {
            ToastHelper.show("当前已是最新版本");
        }
    }

    @Override
    public void getAboutInfo2View(AboutInfoBean aboutInfoBean) {
        // Null data leaves the views and the click fallbacks as they were.
        if (aboutInfoBean != null) {
            this.aboutInfoBean = aboutInfoBean;
            textPhone.setText(aboutInfoBean.getTel());
            textOfficialWebsite.setText(aboutInfoBean.getWww());
            textCompany.setText(aboutInfoBean.getName());
            textCopyright.setText(aboutInfoBean.getCopyright());
        }
    }
    /* 显示非强制更新对话框 */
    private void showUpdateDialog(VersionBean entity, int higherNetVersion) {
        // The optional popup cannot be closed by touching outside, but the back key still closes
        // it.
        AppUpdatePopupWindow popupWindow = new AppUpdatePopupWindow(this, entity);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(popupWindow)
                .show();
        popupWindow.setOnClickListener(new AppUpdatePopupWindow.OnClickListener() {
            @Override
            public void onUpdateClick() {
                // Goes through VersionUpdateConfig's own download, not downFile, so installPage is
                // not called on this path.
                update(entity);
                popupWindow.dismiss();
            }

            @Override
            public void onIgnoreClick() {
                // Reports the server version code as ignored; the reply reaches
                // versionIgnore2View.
                mPresenter.versionIgnore(higherNetVersion);
                popupWindow.dismiss();
            }
        });
    }

    // 安装页面
    private void installPage() {
        // Reads the versionBean field, so it needs a non-null bean from getVersion2View.
        String path = bunchDir + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.show("文件不存在！");
            return;
        }
        // The package name and signature are checked before the installer opens. A mismatching
        // file is deleted, so the next forced update downloads it again.
        if (!isSignedAsThisApp(file)) {
            file.delete();
            ToastHelper.show("安装包校验失败！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Uri contentUri = Uri.fromFile(file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        getApplicationContext().startActivity(intent);
    }

    /* 校验安装包的包名和签名与当前应用一致 */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo parses the APK file and returns null when it cannot be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            // Rejects the APK when it has no signatures or a different package name.
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element and in order; the
            // installed app must have at least one signature. Any exception also counts as a
            // failed check.
            return own.signatures != null && own.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (Exception e) {
            return false;
        }
    }
    /* 强制更新 */
    private void showForceUpdateDialog(VersionBean entity) {
        // The back key and outside touches are disabled, and the ignore callback is empty, so the
        // update button is the only way out.
        AppUpdatePopupWindow popupWindow = new AppUpdatePopupWindow(this, entity, 1);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popupWindow)
                .show();
        popupWindow.setOnClickListener(new AppUpdatePopupWindow.OnClickListener() {
            @Override
            public void onUpdateClick() {
                popupWindow.dismiss();
                // The progress dialog starts the download through downFile.
                showProgressDialog();
            }
            @Override
            public void onIgnoreClick() {
            }
        });
    }
    /* update版本弹框点击更新 */
    private void update(VersionBean versionBean) {
        /*版本更新*/
        VersionUpdateConfig.getInstance()
                .setContext(this)
                .setDownLoadURL(versionBean.getPath())//更新的地址
                .setNewVersion(versionBean.getVersion())
                /*自定义通知栏*/
                .setNotificationIconRes(R.drawable.ic_launcher)
                .setNotificationSmallIconRes(R.drawable.ic_launcher)
                .setNotificationTitle("拼包版本升级")
                .startDownLoad();
    }
    /* 提示下载进度框 */
    private void showProgressDialog() {
        // The click-listener callback receives the dialog's inflated view; it finds the progress
        // widgets there and starts the download.
        updateDialog = new DialogControl.DialogBuilder<>(this)
                .setResLayoutId(R.layout.dialog_update_progress)
                .setThemeResId(R.style.myDialg)
                .setOnClickListener(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View logViewAlertDialog) {
                        progressBar = logViewAlertDialog.findViewById(R.id.progressBar);
                        tv = logViewAlertDialog.findViewById(R.id.tv_download_hint);
                        downFile(versionBean.getPath());
                    }
                })
                .build();
        // Not cancelable, so the user cannot dismiss the dialog while the download runs.
        updateDialog.setCancelable(false);
        updateDialog.showDialog();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // Example: a 1080-pixel-wide display gives a dialog width of 864 pixels.
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度为屏幕0.8
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        updateDialog.getWindow().setAttributes(params);
    }
/**
 * Created in a field initializer, so it is bound to the main looper. Messages with what 3 set the
 * hint text, and messages with what 2 show a toast.
 */
private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3){
            String s=(String)msg.obj;
            tv.setText(s);
        }else if (msg.what == 2){
            String s=(String)msg.obj;
            ToastHelper.show(s);
        }
    }
};
    /* 实现下载文件操作 */
    public void downFile(String url) {
        // The url passed to download is resolved against this base address.
        DownloadUtil downloadUtil = new DownloadUtil("http://download.example/", new ProgressListener() {
            @Override
            public void onStartDownload(long totalBytes) {
                progressBar.setMax((int) totalBytes);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                progressBar.setProgress((int) currentBytes);
                // A total of -1 means the size is unknown. Example: 5 MB of 20 MB shows "25%";
                // with an unknown size, 3,145,728 bytes shows 3 Mb, because of integer division.
                if (totalBytes != -1){
                    Message m=new Message();
                    m.what=3;
                    m.obj=String.format("%d%%\n", currentBytes * 100 / totalBytes);
                    handler.sendMessage(m);
                }else{
                    Message m=new Message();
                    m.what=3;
                    m.obj="已下载："+(currentBytes/ 1024 / 1024)+"Mb";
                    handler.sendMessage(m);

                }
            }
            @Override
            public void onFinishDownload() {
            }
            @Override
            public void onFail(String errorInfo) {
                // On failure the dialog is dismissed and the error text is posted to the handler
                // as a toast.
                updateDialog.dismiss();
                Message m=new Message();
                m.what=2;
                m.obj=errorInfo;
                handler.sendMessage(m);
            }
        });
        // mkdirs creates the bunch directory and any missing parents before the file is written.
        if(!bunchDir.exists()){
            bunchDir.mkdirs();
        }
        // The name matches the one checked in getVersion2View, so a finished download is reused on
        // the next forced update.
        String path = bunchDir + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
        File saveFile = new File(path);
        downloadUtil.download(url, saveFile, new Subscriber() {
            @Override
            public void onCompleted() {
                // The subscriber callbacks are moved to the UI thread. On success the dialog
                // closes and installPage verifies and launches the APK.
                runOnUiThread(() -> {
                    updateDialog.closeDialog();
                    installPage();
                });
            }
            @Override
            public void onError(Throwable e) {
                // On error the dialog is dismissed and the throwable's message is shown.
                runOnUiThread(() -> {
                    updateDialog.dismiss();
                    ToastHelper.show(e.getMessage());
                });
            }
            @Override
            public void onNext(Object o) {
            }
        });
    }


}
