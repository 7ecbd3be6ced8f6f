/*
 * Shows the current avatar full-screen and lets the user replace it or save it. The "more" button
 * opens a popup whose choice goes to option. A new photo or gallery pick comes back through
 * takeSuccess, which asks the presenter to upload the compressed file. uploadQiNiuFile2View then
 * shows the image and sends the returned key to updateUserInfo, and updateUserInfo2View broadcasts
 * the new key over EventBus and closes the screen. headUrl is shared by these steps: it starts as
 * the injected URL and is replaced by the upload key.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.lxj.xpopup.XPopup;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.OperatePicUtil;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IPersonalInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.PersonalInfoPresenter;
import com.telbetra.pinbao.refactor.widget.ModifyAvatarPopupWindow;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

/**
 * 编辑-图片预览界面（用户头像）
 */
@Route(path = "/pinbao/personal/avatar")
public class PersonalAvatarActivity extends BaseMvpActivity<IPersonalInfo.IPresenter> implements IPersonalInfo.IView, View.OnClickListener {
    private PhotoView imageAvatar;

    // 由 ARouter 从 Intent 注入
    String headUrl;

    @Override
    protected IPersonalInfo.IPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_personal_avatar;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void personIView(PersonnalBean bean) {

    }

    /**
     * Runs after the profile update succeeds. The "update_avatar" event carries headUrl, by now
     * the upload key, under "key_content", which PersonalInfoActivity reads to refresh its avatar;
     * "update_personal_info" goes out second, and then the screen closes.
     */
    @Override
    public void updateUserInfo2View() {
        Bundle bundle = new Bundle();
        bundle.putString("key_content", headUrl);
        EventBus.getDefault().post(MessageEvent.newInstance("update_avatar", bundle));
        EventBus.getDefault().post(MessageEvent.newInstance("update_personal_info"));
        finish();
    }

    @Override
    public void uploadQiNiuFile2View(String key, String url) {
        // headUrl keeps the upload key rather than the display URL, so the key is what
        // updateUserInfo2View later broadcasts.
        headUrl = key;
        ImageLoaderProxy.getInstance().displayImage(url, imageAvatar, R.drawable.ic_head_default);

        // The key fills the first of five updateUserInfo arguments and the others are empty;
        // PersonalInfoActivity uses the fifth slot for the address.
        mPresenter.updateUserInfo(key, "", "", "", "");
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the compressed file path is uploaded.
        String imgPath = result.getImage().getCompressPath();
        mPresenter.uploadQiNiuFile(imgPath);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarHelper.setRootViewFitsSystemWindows(this, true);
        StatusBarHelper.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills headUrl from the Intent extra; initValue reads it, so this injection has to happen
        // before that.
        ARouter.getInstance().inject(this);
        imageAvatar = findViewById(R.id.image_avatar);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Uses icon_default_avatar as the fallback, while an uploaded image falls back to
        // ic_head_default.
        ImageLoaderProxy.getInstance().displayImage(headUrl, imageAvatar, R.drawable.icon_default_avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_more:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 显示编辑图片popupWindow
     */
    private void showPopupWindow() {
        ModifyAvatarPopupWindow popupWindow = new ModifyAvatarPopupWindow(this);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(popupWindow)
                .show();

        // The listener is attached after show(); each tap first dismisses the popup, then passes
        // its index to option.
        popupWindow.setOnClickListener(new ModifyAvatarPopupWindow.OnClickListener() {
            @Override
            public void onClick(int position) {
                popupWindow.dismiss();
                option(position);
            }
        });
    }

    /**
     * 编辑图片点击事件：0 拍照，1 从相册选择，2 保存图片
     */
    private void option(int position) {
        // Indexes outside 0 to 2 fall through every branch and do nothing.
        if (position == 0) {
            TakePhotoHelper.takePicture1(getTakePhoto());
        } else if (position == 1) {
            TakePhotoHelper.choosePictures1(getTakePhoto());
        } else if (position == 2) {
            // Saving needs WRITE_EXTERNAL_STORAGE; the request uses the application context, and
            // on grant the picture at headUrl is saved, while a denial only shows a toast.
            PermissionsUtil.requestPermission(ThisApp.getAppContext(),
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            OperatePicUtil.getInstance().savePicByBm(PersonalAvatarActivity.this, false, headUrl, "拼包网");
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastHelper.show("请开启文件读写权限");
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

}
