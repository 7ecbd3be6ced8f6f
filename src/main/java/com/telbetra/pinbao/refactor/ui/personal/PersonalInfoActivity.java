/*
 * Shows the signed-in user's profile and routes each row to its own editor. initValue asks the
 * presenter for the user, and personIView fills the rows and records headUrl and sexPosition.
 * onClick forwards those current values to the editor screens. The editors report back through
 * EventBus MessageEvents, which onEventMainThread matches by tag and applies to the rows on the
 * main thread. Address changes are made here directly through an area picker and sent to
 * updateUserInfo.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.PersonnalBean;
import com.telbetra.pinbao.refactor.ui.personal.mine.DiQuXuanZe;
import com.telbetra.pinbao.refactor.ui.personal.mvp.IPersonalInfo;
import com.telbetra.pinbao.refactor.ui.personal.mvp.PersonalInfoPresenter;
import com.telbetra.pinbao.refactor.ui.qr_code.MyQrCodeActivity;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseMvpActivity<IPersonalInfo.IPresenter>
        implements IPersonalInfo.IView, View.OnClickListener {
    private LinearLayout ll_head, ll_signature, ll_sex, ll_address;
    private TextView tv_signature, tv_sex, tv_address;
    private ImageView iv_head;
    private TextView textNickname;
    private MyDialog dialog;

    // 头像资源
    private String headUrl = null;
    /**
     * Gender index sent to the gender editor; the event handler shows 1 as male and 2 as female,
     * and the value stays 0 until the query or an event sets it.
     */
    private int sexPosition = 0;

    @Override
    protected IPersonalInfo.IPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * Each tag carries its value in the event bundle, under "key_content" for text and
     * "key_position" for gender; tags not listed, such as "update_personal_info" from the avatar
     * screen, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "update_signature")) {
            String content = event.getBundle().getString("key_content");
            tv_signature.setText(content);
        } else if (TextUtils.equals(event.getTAG(), "update_nickname")) {
            String nickname = event.getBundle().getString("key_content");
            textNickname.setText(nickname);
        } else if (TextUtils.equals(event.getTAG(), "update_avatar")) {
            // The avatar screen sends its upload key here, so headUrl becomes that key and is
            // handed to the image loader as is.
            headUrl = event.getBundle().getString("key_content");
            ImageLoaderProxy.getInstance().displayImage(headUrl, iv_head, R.drawable.ic_head_default);
        } else if (TextUtils.equals(event.getTAG(), "update_gender")) {
            // getInt yields 0 when the key is missing; sexPosition records any value, but the
            // label only changes for 1 or 2, so 0 leaves the old text.
            int position = event.getBundle().getInt("key_position");
            sexPosition = position;
            if (position == 1) {
                tv_sex.setText("男");
            } else if (position == 2) {
                tv_sex.setText("女");
            }
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void personIView(PersonnalBean bean) {
        // A null result leaves the rows and fields as they were.
        if (bean != null) {
            headUrl = bean.getHead();
            ImageLoaderProxy.getInstance().displayImage(headUrl, iv_head, R.drawable.ic_head_default);
            textNickname.setText(bean.getNickname());
            tv_signature.setText(bean.getSignature());
            // sexPosition stores the numeric sex while the row shows the server's text from
            // getSexStr.
            sexPosition = bean.getSex();
            tv_sex.setText(bean.getSexStr());
            tv_address.setText(bean.getAddress());
        }
    }

    @Override
    public void updateUserInfo2View() {

    }

    @Override
    public void uploadQiNiuFile2View(String key, String url) {
        // Stores and shows the upload key the same way the avatar event does.
        headUrl = key;
        ImageLoaderProxy.getInstance().displayImage(key, iv_head, R.drawable.ic_head_default);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String imgPath = result.getImage().getCompressPath();
        mPresenter.uploadQiNiuFile(imgPath);
    }

    @Override
    public void initViews() {
        super.initViews();
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);

        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        textNickname = (TextView) findViewById(R.id.text_nickname);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        ll_head.setOnClickListener(this);
        ll_signature.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        findViewById(R.id.layout_nickname).setOnClickListener(this);
        findViewById(R.id.layout_qrCode).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("个人信息")
                .setIsShowLine(false);

        // The profile rows stay empty until the presenter answers through personIView.
        mPresenter.queryUser();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_nickname:  // 修改昵称
                // The trimmed on-screen nickname is passed as "nickname" so the editor can start
                // from it.
                String str = textNickname.getText().toString().trim();
                ARouter.getInstance().build("/pinbao/modify/nickname")
                        .withString("nickname", str)
                        .navigation();
                break;
            case R.id.layout_qrCode:    // 查看二维码
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.ll_head:  //头像
                // Passes the avatar under "headUrl", the key the avatar screen's injector reads;
                // it is null if the profile has not loaded yet.
                ARouter.getInstance().build("/pinbao/personal/avatar")
                        .withString("headUrl", headUrl)
                        .navigation();
                break;
            case R.id.ll_signature:     // 签名
                String sign = tv_signature.getText().toString().trim();
                ARouter.getInstance().build("/pinbao/modify/signature")
                        .withString("content", sign)
                        .navigation();
                break;
            case R.id.ll_sex:           // 性别
                // Passes sexPosition as an int under "position".
                ARouter.getInstance().build("/pinbao/modify/gender")
                        .withInt("position", sexPosition)
                        .navigation();
                break;
            case R.id.ll_address:       // 地区
                DiQuXuanZe.area(this, new DiQuXuanZe.onClickListener() {
                    @Override
                    public void onClick(String str) {
                        // The row is updated before the request is sent, and the address travels
                        // in the fifth updateUserInfo slot with the other four left empty.
                        tv_address.setText(str);
                        mPresenter.updateUserInfo("", "", "", "", str);
                    }
                });

                break;
            default:
                break;
        }
    }

}
