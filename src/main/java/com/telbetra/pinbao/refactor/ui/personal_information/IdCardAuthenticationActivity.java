/*
 * Collects a user's identity-card details for real-name verification: photos of both card sides
 * and a photo of the user holding the card. Each card side is shot in the OCR SDK's CameraActivity
 * to one file in app storage, and onActivityResult uploads it through the QiNiu upload presenter.
 * On success, uploadFile stores the returned URL and shows the local image; for card sides only,
 * it also runs recIDCard, whose OCR callback fills the text views and the recognised fields. The
 * held-card photo goes through a camera-or-album dialog and takeSuccess into the same upload path.
 * commitData checks that all three URLs are set, then passes the URLs and recognised fields to the
 * authentication presenter, whose success callback authenSucForView posts a status event and opens
 * the pass page.
 */
package com.telbetra.pinbao.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.QnyTokenEntity;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.QnyUploadHelper;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;
import com.telbetra.pinbao.refactor.ui.chat.mvp.IQiNiuUpload;
import com.telbetra.pinbao.refactor.ui.chat.mvp.QiNiuUploadPresenter;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.IAuthentication;
import com.telbetra.pinbao.refactor.ui.personal_information.mvp.presenter.AuthenticationPresenter;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.StringUtils;
import com.telbetra.pinbao.refactor.util.builder.DialogControl;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 个人基本信息（身份证） 通用的页面
 */
public class IdCardAuthenticationActivity extends BaseMvpActivity<IAuthentication.IPresenter>
        implements View.OnClickListener, IAuthentication.IView{
    /**
     * Both card sides share this request code. The side that was shot is told apart by the
     * contentType extra in the returned intent, not by the code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    //身份证识别结果
    private String name = "", idnum = "",beginDate = "" ,endDate = "" , issueAuthority = "",nation ="", sex ="", address ="";
    //身份证正反面及手持照片的地址
    private String frontPath = "", backPath = "",mHandIdCardUrl = "";

    private MyDialog dialog;
    private TextView mTvUploadIdcardFront,mTvUploadIdcardBack;
    private TextView mTvIdcradName,mTvIdcradNumber,mTvIdcradSignOffice,mTvIdcradValidDate;
    private LinearLayout mllIdcardFrontInfo,mllIdcardBackInfo;
    private ImageView mIvIdcardFront,mIvIdcardBack,iv_hand_id_card;
    private QnyUploadHelper qnyUploadHelper;
    /**
     * This second presenter, separate from mPresenter, performs the image uploads. It is assigned
     * in initPresenter, and uploadFile calls it without a null check.
     */
    private IQiNiuUpload.IPresenter mQiNiuUploadPresenter;

    @Override
    public void initViews() {
        super.initViews();
        // The OCR token request and the camera quality-control setup both start here, before any
        // card can be shot. Both report failures only to the log.
        initAccessToken();
        initCameraNative();
        //初始化控件
        mTvUploadIdcardFront = (TextView) findViewById(R.id.tv_upload_idcard_front);
        mTvIdcradName = (TextView) findViewById(R.id.tv_idcrad_name);
        mTvIdcradNumber = (TextView) findViewById(R.id.tv_idcrad_number);
        mllIdcardFrontInfo = (LinearLayout) findViewById(R.id.ll_idcard_front_info);
        mTvUploadIdcardBack = (TextView) findViewById(R.id.tv_upload_idcard_back);
        mTvIdcradSignOffice = (TextView) findViewById(R.id.tv_idcrad_sign_office);
        mTvIdcradValidDate = (TextView) findViewById(R.id.tv_idcrad_valid_date);
        mllIdcardBackInfo = (LinearLayout) findViewById(R.id.ll_idcard_back_info);
        mIvIdcardFront = (ImageView) findViewById(R.id.iv_idcard_front);
        mIvIdcardBack = (ImageView) findViewById(R.id.iv_idcard_back);
        iv_hand_id_card = (ImageView) findViewById(R.id.iv_hand_id_card);

        //添加监听
        findViewById(R.id.ll_upload_idcard_back).setOnClickListener(this);
        findViewById(R.id.ll_upload_idcard_front).setOnClickListener(this);
        findViewById(R.id.bt_commit_idcard).setOnClickListener(this);
        findViewById(R.id.ll_hand_id_card).setOnClickListener(this);

        if (qnyUploadHelper == null) {
            qnyUploadHelper = new QnyUploadHelper();
        }
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("实名认证");
        // Html.fromHtml renders a bold prompt with the side name in green. The same markup is used
        // for both card sides.
        mTvUploadIdcardFront.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 人像面</font></strong>"));
        mTvUploadIdcardBack.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 国徽面</font></strong>"));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identity_card;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the card camera are handled here. The held-card photo is delivered to
        // takeSuccess instead.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK  && data != null) {
                String contentType = data.getStringExtra("contentType");
                // The camera wrote the picture to the pic.jpg path passed as outputFilePath in
                // onClick, so the path is rebuilt here rather than read from the intent. Both
                // sides share this file, so each new shot replaces the last.
                String filePath = getSaveFile(getApplicationContext()).getAbsolutePath();
                // A missing or unknown contentType drops the result without uploading. The two
                // known sides make the same upload call and differ only in the contentType passed
                // on.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        uploadFile(filePath,DataUtil.createServiceFileName(),contentType);
                    } else if ("IDCardBack".equals(contentType)) {
                        uploadFile(filePath,DataUtil.createServiceFileName(),contentType);
                    }
                }
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The held-card photo is uploaded from the path the photo helper returns, under a name
        // from createServiceImageFileName. Its contentType matches neither card side, so uploadSuc
        // stores it in mHandIdCardUrl and runs no OCR.
        uploadFile(result.getImage().getOriginalPath(),DataUtil.createServiceImageFileName(),"HAND_ID_CARD");
    }

    private File getSaveFile(Context context) {
        File file = new File(context.getFilesDir(), "pic.jpg");
        return file;
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void uploadFile(String filePath,String key,String contentType) {
        // The loading dialog opened here is closed in both the success and the failure callback.
        showLoadingDialog();
        mQiNiuUploadPresenter.uploadFile(2, filePath, key, new IQiNiuUpload.IView() {
            @Override
            public void uploadSuc(int type, String imageUrl) {
                dismissLoadingDialog();
                // contentType decides which URL field takes the result. Card sides also show the
                // local file and start OCR on it; any other value is treated as the held-card
                // photo. The image shown is decoded from the local file, not downloaded from the
                // returned URL.
                if ("IDCardFront".equals(contentType)) {
                    frontPath = imageUrl;
                    mIvIdcardFront.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    recIDCard("front", filePath);
                    LogUtils.e("param",frontPath);
                } else if ("IDCardBack".equals(contentType)) {
                    LogUtils.e("param",backPath);
                    backPath = imageUrl;
                    mIvIdcardBack.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    recIDCard("back", filePath);
                } else {
                    mHandIdCardUrl = imageUrl;
                    iv_hand_id_card.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            }

            @Override
            public void uploadFail(String info, ResponseInfo responseInfo) {
                dismissLoadingDialog();
                // On failure the matching URL field keeps its earlier value, so commitData still
                // rejects a side that was never uploaded.
                showToast("上传失败！");
            }
        });
    }

    /**
     * 识别身份证
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Any exception while building the request or calling the SDK is caught and printed, and
        // the recognised fields stay unchanged.
        try{
            // 身份证识别参数设置
            IDCardParams param = new IDCardParams();
            param.setImageFile(new File(filePath));
            // 设置身份证正反面
            param.setIdCardSide(idCardSide);
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像压缩质量
            param.setImageQuality(20);
            // 调用身份证识别服务
            OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    // The callback branches on the side reported in the result, not on the side
                    // requested. Each field is overwritten only when the SDK returned that word,
                    // so a field that was not read keeps its earlier value, which starts as an
                    // empty string.
                    if (result != null){
                        if (result.getIdCardSide().equals("front")) {
                            if (mllIdcardFrontInfo.getVisibility() ==  View.GONE) {
                                mllIdcardFrontInfo.setVisibility(View.VISIBLE);
                            }
                            if (result.getName() != null){
                                name = StringUtils.isEmptyString(result.getName().getWords());
                            }
                            if (result.getIdNumber() != null){
                                idnum = StringUtils.isEmptyString(result.getIdNumber().getWords());
                            }
                            if (result.getGender() != null) {
                                sex = StringUtils.isEmptyString(result.getGender().getWords());
                            }
                            if (result.getEthnic() != null) {
                                nation = StringUtils.isEmptyString(result.getEthnic().getWords());
                            }
                            if (result.getAddress() != null) {
                                address = StringUtils.isEmptyString(result.getAddress().getWords());
                            }
                            LogUtils.e("file",name+"---"+idnum+"--"+sex+"--"+nation+"--"+address);
                            // Only the name and number are shown for the front. Sex, nation and
                            // address are kept for commitData.
                            mTvIdcradName.setText(Html.fromHtml("<font color= '#666666'>姓名："+"</font>" + name));
                            mTvIdcradNumber.setText(Html.fromHtml("<font color= '#666666'>身份证号码："+"</font>" + idnum));
                        } else if (result.getIdCardSide().equals("back")) {
                            if (mllIdcardBackInfo.getVisibility() == View.GONE) {
                                mllIdcardBackInfo.setVisibility(View.VISIBLE);
                            }
                            // The issue and expiry dates are stored in their raw form for
                            // commitData and are reformatted only for display.
                            if (result.getSignDate() != null) {
                                beginDate = result.getSignDate().getWords();
                            }
                            if (result.getExpiryDate() != null) {
                                endDate = result.getExpiryDate().getWords();
                            }
                            if (result.getIssueAuthority() != null) {
                                issueAuthority = result.getIssueAuthority().getWords();
                            }
                            // The validity range is shown only when both dates are present. For
                            // example, 20150101 and 20350101 display as 2015.01.01——2035.01.01.
                            if (!StringUtils.isEmpty(beginDate) && !StringUtils.isEmpty(endDate)) {
                                mTvIdcradValidDate.setText(Html.fromHtml("<font color= '#666666'>有效期限："+"</font>" + strToDateStr(beginDate) + "——" + strToDateStr(endDate)));
                            }
                            mTvIdcradSignOffice.setText(Html.fromHtml("<font color= '#666666'>签证机关："+"</font>" + issueAuthority));
                        }
                    }

                }
                @Override
                public void onError(OCRError error) {
                    // OCR errors are only shown as a toast. The uploaded URL stays set, so
                    // commitData still accepts that side with whatever fields are filled.
                    showToast(error.getMessage());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 转化时间格式
     * @param str
     * @return
     */
    private String strToDateStr(String str) {
        // 非 yyyyMMdd 格式（如“长期”）原样返回
        if (str.length() < 8) {
            return str;
        }
        // Assumes the first eight characters are yyyyMMdd. The second insert uses index 7 to
        // account for the first dot: 20150101 becomes 2015.0101 and then 2015.01.01. A null
        // argument would throw, so both callers check for empty strings first.
        StringBuilder builder = new StringBuilder(str);
        builder.insert(4, ".");
        builder.insert(7, ".");
        return builder.toString();
    }

    /**
     * 初始化本地质量控制
     */
    private void initCameraNative() {
        try {
            // The quality-control model started here with the OCR singleton's licence is released
            // in onDestroy. This pairs with the nativeEnableManual flag passed to the camera in
            // onClick.
            CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                    new CameraNativeHelper.CameraNativeInitCallback() {
                        @Override
                        public void onError(int errorCode, Throwable e) {
                            String msg;
                            switch (errorCode) {
                                case 10:
                                    msg = "加载so失败，请确保apk中存在ui部分的so";
                                    break;
                                case 11:
                                    msg = "授权本地质量控制token获取失败";
                                    break;
                                case 12:
                                    msg = "本地质量控制";
                                    break;
                                // Codes without a message of their own are logged as their number.
                                default:
                                    msg = String.valueOf(errorCode);
                            }
                            LogUtils.e("fail", "本地质量控制初始化错误，错误原因： " + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IAuthentication.IPresenter createPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    protected void initPresenter() {
        // The upload presenter is assigned before the base call. uploadFile depends on this field
        // being set.
        mQiNiuUploadPresenter = new QiNiuUploadPresenter();
        super.initPresenter();
    }

    @Override
    public void getToken(QnyTokenEntity result) {
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the quality-control model started in initCameraNative before the base class
        // tears down.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击国徽面按钮，进入身份证拍照,type传入IDCardBack
            case R.id.ll_upload_idcard_back:
                Intent back = new Intent(IdCardAuthenticationActivity.this, CameraActivity.class);
                // This output path must be the same one onActivityResult reads back from
                // getSaveFile, since that is where it takes the picture from.
                back.putExtra("outputFilePath",
                        getSaveFile(getApplication()).getAbsolutePath());
                back.putExtra("nativeEnable",
                        false);
                // 本地质量控制模型由CameraNativeHelper手动初始化和释放
                back.putExtra("nativeEnableManual",
                        true);
                // The contentType set here is read back from the result intent. It decides the
                // upload branch and the OCR side.
                back.putExtra("contentType",
                        "IDCardBack");
                startActivityForResult(back, REQUEST_CODE_CAMERA);
                break;
            //点击人像面按钮，进入身份证拍照 type传入IDCardFront
            case R.id.ll_upload_idcard_front:
                Intent front =new Intent(IdCardAuthenticationActivity.this, CameraActivity.class);
                front.putExtra("outputFilePath",
                        getSaveFile(getApplication()).getAbsolutePath());
                front.putExtra("nativeEnable",
                        false);
                // 本地质量控制模型由CameraNativeHelper手动初始化和释放
                front.putExtra("nativeEnableManual",
                        true);
                front.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(front, REQUEST_CODE_CAMERA);
                break;
            //提交数据按钮
            case R.id.bt_commit_idcard:
                commitData();
                break;
            case R.id.ll_hand_id_card:
                // The held-card photo may come from the camera or the album, unlike the card
                // sides, which always use the OCR camera.
                ChoosePicDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 选择相机or相册弹出框
     */
    private void ChoosePicDialog() {
        (dialog = new DialogControl.DialogBuilder<>(IdCardAuthenticationActivity.this)
                .setThemeResId(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayoutId(R.layout.dialog_choose_pic)
                .setOnClickListener(v -> {
                    // The builder's click listener receives a view in which the three buttons are
                    // looked up and wired. Camera and album close the dialog before starting the
                    // pick.
                    TextView tv_camera = (TextView) v.findViewById(R.id.tv_camera);
                    TextView tv_album = (TextView) v.findViewById(R.id.tv_album);
                    TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

                    tv_camera.setOnClickListener(v1 -> {
                        dialog.closeDialog();
                        chooseCamera();
                    });
                    tv_album.setOnClickListener(v1 -> {
                        dialog.closeDialog();
                        chooseAlbum();
                    });
                    tv_cancel.setOnClickListener(v1 -> dialog.closeDialog());
                }).build()).setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, the dialog closes only through its three buttons.
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // The checks run in the order front, back, held photo, and only the first missing one is
        // reported. A URL that is empty or contains the text null counts as missing.
        if (StringUtils.isEmpty(frontPath) || frontPath.contains("null")) {
            showToast("请上传身份证人像面");
        } else if (StringUtils.isEmpty(backPath) || backPath.contains("null")) {
            showToast("请上传身份证国徽面");
        } else if (TextUtils.isEmpty(mHandIdCardUrl) ||  mHandIdCardUrl.contains("null")) {
            showToast("请上传手持身份证");
        } else {
            // Only the three URLs are checked. Recognised fields are sent as they stand, which is
            // an empty string for any that OCR never filled, and the dates go unformatted, for
            // example 20150101.
            Map params = new HashMap();
            params.put("name",name);
            params.put("idcard",idnum);
            params.put("photo",frontPath);
            params.put("backphoto",backPath);
            params.put("address","" + address);
            params.put("sex","" +sex);
            params.put("nation","" +nation);
            params.put("certificationunit",issueAuthority);
            params.put("handidcardphoto", mHandIdCardUrl);
            params.put("idcardstarttime",beginDate);
            params.put("idcardendtime",endDate);
            LogUtils.e("param",new Gson().toJson(params));
            mPresenter.authenIdCard(params);
        }
    }
    //选择照相机
    private void chooseCamera() {
        // The photo taken here is expected back in takeSuccess, which uploads it as the held-card
        // photo.
        TakePhotoHelper.onPickFromCapture(getTakePhoto(), null);
    }
    //选择相册
    private void chooseAlbum() {
        TakePhotoHelper.onPickFromGallery(getTakePhoto());
    }

    /**
     * 初始化OCR获取access token
     */
    private void initAccessToken() {
        try{
            // The token request runs through a callback. Both outcomes are only logged, so a
            // failed token is not reported to the user here.
            OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken result) {
                    LogUtils.d("TAG","licence方式获取token成功");
                }
                @Override
                public void onError(OCRError error) {
                    LogUtils.d("TAG","licence方式获取token失败" + error.getMessage());
                }
            }, getApplicationContext(),"YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getIdCardInfo(IdCardInfoEntity result) {
        // Fills the views from stored certification data; a null result changes nothing. The front
        // and back images load from the saved URLs, but frontPath, backPath and mHandIdCardUrl are
        // not set here, so commitData still asks for new uploads.
        if (result != null) {
            if (!StringUtils.isEmpty(result.getPhoto())) {
                ImageLoaderProxy.getInstance().displayImage(result.getPhoto(), mIvIdcardFront, R.drawable.ic_load_img_error);
            }
            if (!StringUtils.isEmpty(result.getBackphoto())) {
                ImageLoaderProxy.getInstance().displayImage(result.getBackphoto(), mIvIdcardBack, R.drawable.ic_load_img_error);
            }
            mTvIdcradName.setText(Html.fromHtml("<font color= '#666666'>" + "姓名：" + "</font>" + result.getName()));
            mTvIdcradNumber.setText(Html.fromHtml("<font color= '#666666'>" + "身份证号码：" +"</font>"+ result.getIdcard()));
            if (!StringUtils.isEmpty(result.getIdcardstarttime()) && !StringUtils.isEmpty(result.getIdcardendtime())) {
                mTvIdcradValidDate.setText(Html.fromHtml("<font color= '#666666'>" +"有效期限："+"</font>" + strToDateStr(result.getIdcardstarttime()) + "——" + strToDateStr(result.getIdcardendtime())));
            }
            mTvIdcradSignOffice.setText(Html.fromHtml("<font color= '#666666'>" + "签证机关："+"</font>" + result.getCertificationunit()));
        }
    }

    /**
     * 认证成功的回调方法
     */
    @Override
    public void authenSucForView() {
        // The update_certification_status event is posted for its listeners before leaving. The
        // pass page opens with the idcard_pass value, and this page finishes so that back does not
        // return to it.
        EventBus.getDefault().post(MessageEvent.newInstance("update_certification_status"));
        startActivity(AuthenPassActivity.getIntent(IdCardAuthenticationActivity.this,"idcard_pass"));
        finish();
    }
}
