/*
 * Shows the signed-in user's profile card and a QR code made from a server-issued code id, with
 * the user's avatar drawn in its centre, and lets the user save that QR image. initValue asks the
 * presenter for the account, and queryIsExistByTjid2View fills the card from the reply. Type-2
 * accounts trigger a second request whose reply fills the position and company rows.
 * createPersonalInformationQrCode2View takes the code id and reads the account already stored in
 * accountInfoBean to pick the logo. createQrCode encodes on an IO thread and stores the result in
 * mQrCodeBitmap, which saveQrCode later reads.
 */
package com.telbetra.pinbao.refactor.ui.qr_code;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.OperatePicUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QRCodeBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.UserCompanyBean;
import com.telbetra.pinbao.refactor.ui.qr_code.mvp.IMyQrCode;
import com.telbetra.pinbao.refactor.ui.qr_code.mvp.MyQrCodePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyQrCodeActivity extends BaseMvpActivity<IMyQrCode.IPresenter> implements IMyQrCode.IView {
    private ConstraintLayout cl_container;
    private CircleImageView civ_head_img;
    private ImageView iv_qr_code;
    private TextView tv_nickname,tv_address,tv_position,tv_company,tv_save_qr_code;
    /**
     * Written by every account reply, including a null one; the QR callback reads it to decide
     * between the avatar URL and the bundled default head.
     */
    private AccountInfoBean accountInfoBean = null;
    private QRCodeBean qrCodeBean;
    /**
     * Null until an encoding succeeds.
     */
    private Bitmap mQrCodeBitmap;
    @Override
    protected IMyQrCode.IPresenter createPresenter() {
        return new MyQrCodePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        cl_container = (ConstraintLayout) findViewById(R.id.cl_container);
        civ_head_img = (CircleImageView) findViewById(R.id.civ_head_img);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_save_qr_code = (TextView) findViewById(R.id.tv_save_qr_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_save_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQrCode();
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("我的二维码");
        cl_container.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp4), Color.WHITE));
        // First request of the chain; its reply arrives in queryIsExistByTjid2View.
        mPresenter.queryIsExistByTjid();
    }

    private void saveQrCode() {
        // Saving is refused with a toast until createQrCode has delivered a bitmap.
        if(mQrCodeBitmap != null){
            // Write-storage permission is asked for at each save; the image is written only in the
            // granted callback, and a denial only shows a hint toast.
            PermissionsUtil.requestPermission(ThisApp.getAppContext(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    OperatePicUtil.getInstance().savePicByBitmap(MyQrCodeActivity.this,false,mQrCodeBitmap,"拼包网");
                }
                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    ToastHelper.show("请开启文件读写权限");
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void queryIsExistByTjid2View(AccountInfoBean bean) {
        // Assigned before the null check, so a null reply also clears any earlier account and
        // later QR generation falls back to the default head.
        this.accountInfoBean = bean;
        if (bean == null)   return;
        ImageLoaderProxy.getInstance().displayImage(bean.getHead(), this.civ_head_img, R.drawable.ic_head_default);
        tv_nickname.setText(bean.getNickname());
        // Sex 1 shows the male icon and 2 the female icon; any other value clears the end drawable
        // so an earlier icon does not linger.
        if(bean.getSex() == 1)
            tv_nickname.setCompoundDrawables(null,null, ResourcesUtil.getDrawableRes(R.drawable.ic_man),null);
        else if(bean.getSex() == 2)
            tv_nickname.setCompoundDrawables(null,null, ResourcesUtil.getDrawableRes(R.drawable.ic_woman),null);
        else
            tv_nickname.setCompoundDrawables(null,null, null,null);
        tv_nickname.setText(bean.getNickname());
        tv_address.setText(bean.getAddress());
        // Only type 2 shows the position and company rows and asks for company data, which comes
        // back in queryUserCompanyByTjid2View; other types hide both rows.
        if(bean.getType() == 2){
            tv_position.setVisibility(View.VISIBLE);
            tv_company.setVisibility(View.VISIBLE);
            mPresenter.queryUserCompanyByTjid();
        }else{
            tv_position.setVisibility(View.GONE);
            tv_company.setVisibility(View.GONE);
        }
    }

    @Override
    public void createPersonalInformationQrCode2View(QRCodeBean bean) {
        this.qrCodeBean = bean;
        // The reply is stored even when unusable, but with a null bean or an empty code id no QR
        // code is generated and mQrCodeBitmap keeps its old value.
        if (bean == null || TextUtils.isEmpty(bean.getCodeid()))   return;
        // The avatar is loaded only when the account is already known and has a head URL;
        // otherwise the bundled default head is decoded right away.
        if(this.accountInfoBean != null && !TextUtils.isEmpty(this.accountInfoBean.getHead())){
            Glide.with(this).load(this.accountInfoBean.getHead())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_head_default)
                            .error(R.drawable.ic_head_default)).into(new SimpleTarget<Drawable>() {
                // Generation runs from these callbacks. If the avatar load fails, the bundled
                // default head becomes the logo.
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The cast assumes Glide delivered a BitmapDrawable; the circle-cropped avatar
                    // bitmap then becomes the QR logo.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)resource;
                    createQrCode(bean.getCodeid(),bitmapDrawable.getBitmap());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_default);
                    createQrCode(bean.getCodeid(),bitmap);
                }
            });
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_default);
            createQrCode(bean.getCodeid(),bitmap);
        }
    }

    @Override
    public void queryUserCompanyByTjid2View(UserCompanyBean bean) {
        if (bean == null)   return;
        LogUtils.e("hhh","bean= "+bean);
        // legalname goes into the position row and name into the company row.
        this.tv_position.setText(bean.legalname);
        this.tv_company.setText(bean.name);
    }

    /**
     * Encodes message into a square QR code of the dp90 size in pixels, black on the library's
     * background, with bitmap as the centre logo, off the main thread, and shows it on the main
     * thread; the stream is composed with the base class's bindToLife().
     */
    private void createQrCode(String message, Bitmap bitmap) {
        Observable.<Bitmap>create(subscriber -> {
            subscriber.onNext(QRCodeEncoder.syncEncodeQRCode(message,getResources()
                    .getDimensionPixelSize(R.dimen.dp90), Color.BLACK, bitmap));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife()).subscribe(mQrCodeBitmap -> {
                    if (mQrCodeBitmap != null) { //生成二维码图片成功
                        // From here on saveQrCode has a bitmap to save, and a later successful
                        // encoding replaces it.
                        this.mQrCodeBitmap = mQrCodeBitmap;
                        iv_qr_code.setImageBitmap(mQrCodeBitmap);
                    }
                });
    }
}
