/*
 * Collects a company's name, credit code, contact name and licence image and submits them for
 * verification. Tapping the image opens a camera-or-album dialog. The picked photo arrives in
 * takeSuccess and is uploaded through the QiNiu upload presenter. On success its URL is kept in
 * companyUrl and a downsampled preview is shown. The submit button validates the fields and
 * companyUrl, then passes a map to the presenter. authenSucForView broadcasts a status update,
 * opens AuthenPassActivity with COMPANY_PASS and closes this screen.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.helper.QnyUploadHelper;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.mvp.IQiNiuUpload;
import com.telbetra.pinbao.refactor.ui.chat.mvp.QiNiuUploadPresenter;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.ICompanyAuthen;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter.CompanyAuthenPresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.builder.DialogControl;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 企业认证
 */
public class CompanyAuthenActivity extends BaseMvpActivity<ICompanyAuthen.IPresenter> implements ICompanyAuthen.IView, View.OnClickListener {


    private TextView mTvGsmc;
    private EditText mEtCompanyName;
    private TextView mTvXydm;
    private EditText mEtCompanyCreditCode;
    private TextView mTvLxr;
    private EditText mEtCompanyCall;
    private TextView mTvYyzz;
    private ImageView mIvYyzz;
    private Button mBtCommitCompany;
    /**
     * This second presenter is created in initPresenter, separately from mPresenter, and handles
     * only the image upload.
     */
    private IQiNiuUpload.IPresenter mQiNiuUploadPresenter;
    /**
     * The dialog is kept as a field so the button listeners built inside it can close it.
     */
    MyDialog dialog;
    private QnyUploadHelper qnyUploadHelper;
    /**
     * companyUrl stays empty until an upload succeeds, and saveData refuses to submit while it is
     * empty. A failed re-upload keeps the previous URL.
     */
    private String companyUrl = "";

    @Override
    public void initViews() {
        super.initViews();
        mTvGsmc = findViewById(R.id.tv_gsmc);
        mEtCompanyName = findViewById(R.id.et_company_name);
        mTvXydm = findViewById(R.id.tv_xydm);
        mEtCompanyCreditCode = findViewById(R.id.et_company_credit_code);
        mTvLxr = findViewById(R.id.tv_lxr);
        mEtCompanyCall = findViewById(R.id.et_company_call);
        mTvYyzz = findViewById(R.id.tv_yyzz);
        mIvYyzz = findViewById(R.id.iv_yyzz);
        mBtCommitCompany = findViewById(R.id.bt_commit_company);

        // Both clickable views go to onClick below, which tells them apart by ID.
        mIvYyzz.setOnClickListener(this);
        mBtCommitCompany.setOnClickListener(this);

    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("企业信息");
        // The null check stops a repeated initValue call from replacing an existing helper.
        if (qnyUploadHelper == null) {
            qnyUploadHelper = new QnyUploadHelper();
        }
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_company_authen;
    }

    /**
     * 拍照或相册选择图片回调
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The upload is named by DataUtil.createServiceImageFileName, while the local original
        // path is used both for the upload and for the preview.
        uploadFile(result.getImage().getOriginalPath(), DataUtil.createServiceImageFileName());
    }

    private void uploadFile(String path, String name) {
        showLoadingDialog("上传图像中");
        // The callback is an inline IView, so upload results arrive here rather than through this
        // activity's own view methods.
        mQiNiuUploadPresenter.uploadFile(2, path, name, new IQiNiuUpload.IView() {
            @Override
            public void uploadSuc(int type, String url) {
                dismissLoadingDialog();
                companyUrl = url;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // An inSampleSize of 4 decodes at a quarter of the width and height, so a
                // 4000x3000 photo becomes 1000x750, about a sixteenth of the pixels. Only the
                // preview is reduced; the full file is what gets uploaded.
                opts.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                mIvYyzz.setImageBitmap(bitmap);
            }

            @Override
            public void uploadFail(String respInfo, ResponseInfo responseInfo) {
                dismissLoadingDialog();
                // The failure leaves companyUrl and the previous preview unchanged.
                showToast("上传失败！");
            }
        });
    }

    @Override
    public void getToken(QnyTokenEntity entity) {
    }

    @Override
    public void authenSucForView() {
        // The posted message lets any EventBus subscriber listening for
        // "update_certification_status" refresh before this screen closes.
        EventBus.getDefault().post(MessageEvent.newInstance("update_certification_status"));
        startActivity(AuthenPassActivity.getIntent(this, AuthenPassActivity.COMPANY_PASS));
        finish();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    protected ICompanyAuthen.IPresenter createPresenter() {
        return new CompanyAuthenPresenter(this);
    }

    @Override
    protected void initPresenter() {
        // uploadFile calls this presenter, so it must exist before any photo result arrives. It is
        // created before the base presenter setup.
        mQiNiuUploadPresenter = new QiNiuUploadPresenter();
        super.initPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only these two IDs have this listener, so no other view reaches this switch.
        switch (view.getId()) {
            case R.id.iv_yyzz:
                ChoosePicDialog();
                break;
            case R.id.bt_commit_company:
                saveData();
                break;
        }
    }



    private void ChoosePicDialog() {
        //选择相机或者相册
        dialog = new DialogControl.DialogBuilder<>(this)
                .setThemeResId(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayoutId(R.layout.dialog_choose_pic)
                .setOnClickListener(view -> {
                    TextView cameroTv = view.findViewById(R.id.tv_camera);
                    TextView albumTv = view.findViewById(R.id.tv_album);
                    TextView cancelTv = view.findViewById(R.id.tv_cancel);
                    // Each option closes the dialog before starting its picker, so the dialog is
                    // gone when the picker opens.
                    cameroTv.setOnClickListener(view12 -> {
                        dialog.closeDialog();
                        chooseCamera();
                    });
                    albumTv.setOnClickListener(view1 -> {
                        dialog.closeDialog();
                        chooseAlbum();
                    });
                    cancelTv.setOnClickListener(view13 -> dialog.closeDialog());
                })
                .build();
        // With outside taps and back both disabled, the dialog closes only through one of its
        // three buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    private void saveData() {
        String companyName = mEtCompanyName.getText().toString().trim();
        String credCode = mEtCompanyCreditCode.getText().toString().trim();
        String contactName = mEtCompanyCall.getText().toString().trim();
        // The checks run in order and stop at the first failure with a toast, so an empty name
        // together with a short code reports only the name.
        if (StringUtils.isEmpty(companyName)) {
            showToast("公司名称不能为空！");
            return;
        }
        if (StringUtils.isEmpty(credCode)) {
            showToast("信用代码不能为空！");
            return;
        }
        // Only the trimmed length is checked: a 17-character code is rejected, and any 18
        // characters are accepted.
        if (credCode.length() != 18) {
            showToast("请输入18位信用代码！");
            return;
        }
        if (StringUtils.isEmpty(contactName)) {
            showToast("联系人不能为空！");
            return;
        }
        if (StringUtils.isEmpty(companyUrl)) {
            showToast("请上传营业执照");
            return;
        }
        // The credit code is sent under the key "idcard", next to the name, contact and uploaded
        // licence URL.
        Map<String, String> map = new HashMap<>();
        map.put("name", companyName);
        map.put("idcard", credCode);
        map.put("contactname", contactName);
        map.put("photo", companyUrl);
        mPresenter.authenCompany(map);
    }


    private void chooseCamera() {
        TakePhotoHelper.onPickFromCapture(getTakePhoto(), null);
    }

    /**
     * 从相册获取图片
     */
    private void chooseAlbum() {
        TakePhotoHelper.onPickFromGallery(getTakePhoto());
    }



}
