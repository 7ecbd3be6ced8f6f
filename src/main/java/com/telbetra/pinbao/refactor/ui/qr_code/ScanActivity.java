/*
 * Runs a camera QR scanner and acts on what the server says the scanned text means. onStart opens
 * the camera and starts recognition, and onStop releases the view. A decoded string goes to the
 * presenter through onScanQRCodeSuccess. Its reply reaches getScanQrcodeInfo2View, which opens
 * either the add-friend screen or an H5 page and closes the scanner. A failed lookup reaches
 * onFailed, which shows the server message in QrCodeResultActivity.
 */
package com.telbetra.pinbao.refactor.ui.qr_code;

import android.Manifest;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QrCodeInfoBean;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.mvp.IScan;
import com.telbetra.pinbao.refactor.ui.qr_code.mvp.ScanPresenter;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.util.DialogUtil;

public class ScanActivity extends BaseMvpActivity<IScan.IPresenter> implements IScan.IView, QRCodeView.Delegate{
    private ZXingView mZXingView;
    @Override
    protected IScan.IPresenter createPresenter() {
        return new ScanPresenter(this);
    }

    @Override
    protected void initController() {
        // Without camera permission only a dialog is shown here; initialisation carries on and
        // onStart still tries to open the camera.
        if (!PermissionsUtil.hasPermission(this,  Manifest.permission.CAMERA)) { //先判断是否被允许
                DialogUtil.showPermissionDialog(this);
        }
        super.initController();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mZXingView = (ZXingView) findViewById(R.id.z_xing_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mZXingView.setDelegate(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("扫一扫");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The delegate is set again on every start because onStop calls onDestroy on the view.
        mZXingView.setDelegate(this);
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop, so coming back to this screen reopens it through
        // onStart.
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onStop();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The raw decoded text goes to the server; the answer comes back in getScanQrcodeInfo2View
        // or onFailed.
        mPresenter.getScanQrcodeInfo(result);
    }

    /**
     * Appends the dark-scene hint to the tip text only once, and when light returns cuts the tip
     * back at the hint's first index. For example, a tip of "扫码" becomes "扫码\n环境过暗，请打开闪光灯" and
     * then "扫码" again.
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastHelper.show("打开相机出错");
    }


    @Override
    public void getScanQrcodeInfo2View(String content,QrCodeInfoBean bean) {
        if (bean == null)   return;
        // Only busitype 8 with subtype 4 and busitype 7 with subtype 1 are acted on; any other
        // result does nothing and the scanner stays open.
        if (bean.getBusitype() == 8){
            if (bean.getSubtype() == 4){   //添加好友
                String content_result = bean.getParamjson();
                String tjid = "";
                // The friend id is read from the tjid key of paramjson; if that key is missing, an
                // empty id is passed on.
                JsonObject jsonObject = new JsonParser().parse(content_result).getAsJsonObject();
                if (jsonObject != null && jsonObject.has("tjid")){
                    tjid = jsonObject.get("tjid").getAsString();
                }
                AddFriendActivity.start(ScanActivity.this,tjid,"扫一扫");
                // The scanner is closed so that Back does not return to it.
                finish();
            }
        }else if(bean.getBusitype() == 7){
            if (bean.getSubtype() == 1){ //打开h5
                String url = bean.getH5url();
                String params = bean.getParamjson();
                CommonH5Activity.start(ScanActivity.this,url,params);
                finish();
            }
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        super.onFailed(code, msg);
        // The server message is shown on a separate result screen and the scanner is closed.
        QrCodeResultActivity.start(this,msg);
        finish();
    }
}
