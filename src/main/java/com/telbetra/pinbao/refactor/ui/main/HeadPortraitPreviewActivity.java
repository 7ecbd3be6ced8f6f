/*
 * Full-screen avatar preview reached through the ARouter route /pinbao/head_portrait/preview.
 * start sends the image address as the headUrl extra. initViews injects that extra into headUrl,
 * and initValue then shows a default image and loads the address over it. Tapping the photo closes
 * the screen.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;

import uk.co.senab.photoview.PhotoView;

/**
 * <p>
 * description：用户头像预览界面
 * <p></>
 */
@Route(path = "/pinbao/head_portrait/preview")
public class HeadPortraitPreviewActivity extends BaseActivity {

    /**
     * 页面跳转
     */
    public static void start(String headUrl){
        // The path must match the @Route value, and the extra key must stay headUrl to match the
        // field that injection fills.
        ARouter.getInstance()
                .build("/pinbao/head_portrait/preview")
                .withString("headUrl", headUrl)
                .navigation();
    }

    private PhotoView photo_view;

    @Autowired
    String headUrl = "";

    @Override
    public void initViews() {
        super.initViews();
        // Must run before initValue reads headUrl.
        ARouter.getInstance().inject(this);
        photo_view = findViewById(R.id.photo_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        photo_view.setOnPhotoTapListener((view, x, y) -> finish());
    }

    @Override
    public void initValue() {
        super.initValue();
        // The default image stays visible until ImageLoaderProxy replaces it with the loaded
        // picture.
        photo_view.setImageResource(R.drawable.ic_default_color);
        ImageLoaderProxy.getInstance().displayImage(headUrl,photo_view,R.drawable.ic_head_default);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_head_portrait_preview;
    }
}
