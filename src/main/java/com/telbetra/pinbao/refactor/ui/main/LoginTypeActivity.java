/*
 * Runs a login screen with two modes held in `type`: 1 is account plus password, and 2 (the
 * starting mode) is phone number plus SMS code. Clicks go through `onClick` to helpers that check
 * the fields and then call the presenter, which answers through `sendLoginCode2View`,
 * `login2View`, `getAppVersion2View` and `getHtml2View`. After a login succeeds, the account is
 * written into one of two serialized history lists, the session fields are stored in
 * `CommonUsePojo`, and the main screen opens. `initViews` also asks for the latest app version,
 * which can lead to an optional update popup or a forced download into `bunchDir`, with progress
 * posted through `handler`, ending in a signature-checked install. `initEvents` and `initValue`
 * use the views that `initViews` assigns, so they must run after it.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.lxj.xpopup.XPopup;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.AppUpdatePopupWindow;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.module.TimeCount;
import com.telbetra.pinbao.refactor.network.entity.gson.main.HistoryBean;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.ui.main.mvp.HtmlPresenter;
import com.telbetra.pinbao.refactor.ui.main.mvp.IHtml;
import com.telbetra.pinbao.refactor.ui.main.mvp.ILoginType;
import com.telbetra.pinbao.refactor.ui.main.mvp.LoginTypePresenter;
import com.telbetra.pinbao.refactor.ui.main.popupwindow.LoginHistoryPopupWindow;
import com.telbetra.pinbao.refactor.ui.web.AgreementH5Activity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.VersionUtil;
import com.telbetra.pinbao.refactor.util.builder.DialogControl;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;
import com.telbetra.pinbao.versionupdate.entity.VersionUpdateConfig;
import com.telbetra.pinbao.versionupdate.other.DownloadUtil;
import com.telbetra.pinbao.versionupdate.other.ProgressListener;
import com.telbetra.pinbao.versionupdate.utils.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * 登录方式
 */
public class LoginTypeActivity extends BaseMvpActivity<ILoginType.IPresenter>
        implements ILoginType.IView, IHtml.IView, View.OnClickListener {
    /**
     * Length of the phone field just before each edit, compared in `afterTextChanged` to detect
     * deletions.
     */
    private int beforeLength;
    private TextView tv_go_back;
    private TextView tv_register;
    private TextView tv_hint1;
    private TextView tv_hint2;
    private TextView tv_hint3;
    private EditText et_phone;
    private EditText et_password;
    private EditText editCode;
    private View iv_history;
    private ConstraintLayout mLayoutCode;
    private ConstraintLayout mLayoutPwd;
    private TextView tv_verification_code;
    private TextView tv_retrieve_password;
    private TextView tv_login;
    private TextView tv_agreement_policy;
    private TextView tv_type_switch;
    private TextView tv_problem;
    /**
     * Created lazily by `startTimeCount`, reused for every later code request, and released in
     * `onDestroy`.
     */
    private TimeCount mTimeCount = null;
    /**
     * 1 means account/password mode and 2 means phone/code mode; it is sent to the server as "1"
     * or "2" and saved as the login type.
     */
    private int type = 2;
    /**
     * Set to true by the first successful code request and never reset in this class, so it stays
     * true after switching modes.
     */
    private boolean isSendCode = false;
    /**
     * Second presenter for the agreement, privacy and help pages; the numbers 1, 2 and 3 passed to
     * `getHtml` come back unchanged in `getHtml2View`.
     */
    private IHtml.IPresenter mHtmlPresenter = null;

    @Override
    protected ILoginType.IPresenter createPresenter() {
        return new LoginTypePresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The span click handlers and the help link call this presenter, so it has to exist before
        // the user can tap them.
        mHtmlPresenter = new HtmlPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown and drops the reference, so any later `startTimeCount` call would
        // build a new `TimeCount`.
        if (mTimeCount != null) {
            mTimeCount.release();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_login_type;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_go_back = findViewById(R.id.tv_go_back);
        tv_register = findViewById(R.id.tv_register);
        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_hint2 = findViewById(R.id.tv_hint2);
        tv_hint3 = findViewById(R.id.tv_hint3);
        tv_verification_code = findViewById(R.id.tv_verification_code);
        tv_retrieve_password = findViewById(R.id.tv_retrieve_password);
        tv_login = findViewById(R.id.tv_login);
        tv_agreement_policy = findViewById(R.id.tv_agreement_policy);
        tv_type_switch = findViewById(R.id.tv_type_switch);
        tv_problem = findViewById(R.id.tv_problem);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        editCode = findViewById(R.id.et_code);
        iv_history = findViewById(R.id.iv_history);
        mLayoutCode = findViewById(R.id.layout_code);
        mLayoutPwd = findViewById(R.id.layout_password);

        // The version check starts as soon as the views are bound; its result arrives in
        // `getAppVersion2View`.
        mPresenter.getAppVersion(VersionUtil.getVersionCode(this));
        // APK cache directory; it must be set here because `getAppVersion2View`, `installPage` and
        // `downFile` all build paths from it.
        bunchDir = new File(FileUtil.getParentFile(this), "bunch");
        LogUtils.e("hhh", "bunchDir.getPath()= " + bunchDir);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_go_back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        tv_retrieve_password.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_type_switch.setOnClickListener(this);
        tv_problem.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int afterLength = s.length();
                // Any shrink of the phone field, for example from 11 to 10 characters after a
                // backspace, clears both the password and the code, so a secret does not stay
                // paired with an edited account. Clearing the phone field in `switchType` also
                // shrinks it, so switching modes wipes both secret fields too.
                if (beforeLength > afterLength) {
                    et_password.setText("");
                    editCode.setText("");
                }
            }
        });

    }

    @Override
    public void initValue() {
        super.initValue();
        // Applies the starting mode (2, phone/code) before the user can interact.
        switchType(type);
        getResources().getDimensionPixelOffset(R.dimen.dp40);
        // Builds "agree" + agreement link + "and" + privacy link; tapping the first link requests
        // page 1 and tapping the second requests page 2.
        tv_agreement_policy.setText(getSpannableString(
                "登录即同意", "《拼包网用户协议》",
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mHtmlPresenter.getHtml(1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF9D03"));       //设置文字颜色
                        ds.setUnderlineText(false);        //去掉下划线
                    }
                },
                "和", "《隐私政策》",
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mHtmlPresenter.getHtml(2);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF9D03"));       //设置文字颜色
                        ds.setUnderlineText(false);      //去掉下划线
                    }
                }));
        tv_agreement_policy.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明色，否则会一直出现高亮
        // `ClickableSpan.onClick` is only delivered when the `TextView` uses a
        // `LinkMovementMethod`.
        tv_agreement_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * `et_phone` is shared by both modes: it is capped at 11 characters for a phone number and 7
     * for an account. The code field takes digits only, up to 6, and the password allows up to 20.
     * Only the value 2 selects phone mode; any other value gives account mode. Each branch shows
     * one of the two input layouts and sets the switch button to offer the other mode.
     */
    private void switchType(int type) {
        if (type == 2) {
            tv_hint1.setText("手机号码登录");
            tv_hint2.setText("手机号码");
            et_phone.setHint("请输入手机号码");
            et_phone.getText().clear();
            et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            tv_hint3.setText("验证码");
            mLayoutCode.setVisibility(View.VISIBLE);
            mLayoutPwd.setVisibility(View.GONE);
            editCode.setHint("请输入验证码");
            editCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            editCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            editCode.getText().clear();
            tv_type_switch.setText("密码登录");
            // `setCompoundDrawables` draws the drawable using the bounds it already has, unlike
            // the `WithIntrinsicBounds` variant.
            tv_type_switch.setCompoundDrawables(null, ResourcesUtil.getDrawableRes(R.drawable.ic_login_password),
                    null, null);
        } else {
            tv_hint1.setText("账号密码登录");
            tv_hint2.setText("账号");
            et_phone.setHint("请输入账号");
            et_phone.getText().clear();
            et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            tv_hint3.setText("密码");
            mLayoutCode.setVisibility(View.GONE);
            mLayoutPwd.setVisibility(View.VISIBLE);
            et_password.setHint("请输入密码");
            et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            et_password.getText().clear();
            tv_type_switch.setText("验证码登录");
            tv_type_switch.setCompoundDrawables(null, ResourcesUtil.getDrawableRes(R.drawable.ic_login_sms),
                    null, null);
        }
    }


    /**
     * Puts the first span over `string2` and the second over `string4`, using offsets computed
     * from the string lengths. With the lengths used in `initValue` (5, 9, 1 and 6, total 21), the
     * first span covers 5 to 14 (21 − 1 − 6) and the second covers 15 to 21.
     */
    private SpannableString getSpannableString(
            String string1, String string2, ClickableSpan clickableSpan1,
            String string3, String string4, ClickableSpan clickableSpan2) {
        SpannableString spanableInfo = new SpannableString(
                string1 + string2 + string3 + string4);
        spanableInfo.setSpan(clickableSpan1,
                string1.length(),
                spanableInfo.length() - string3.length() - string4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(clickableSpan2,
                spanableInfo.length() - string4.length(),
                spanableInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginTypeActivity.this, RegisterFirstActivity.class));
                break;
            case R.id.iv_history:
                history();
                break;
            case R.id.tv_type_switch:
                // 类型切换
                if (type == 1) {
                    type = 2;
                } else {
                    type = 1;
                }
                switchType(type);
                break;
            case R.id.tv_problem:
                // Page 3 is the help page; `getHtml2View` opens it in `CommonH5Activity` instead
                // of the agreement viewer.
                mHtmlPresenter.getHtml(3);
                break;
            case R.id.tv_verification_code:
                verificationCode();
                break;
            case R.id.tv_retrieve_password:
                startActivity(new Intent(LoginTypeActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    private void history() {
        List<HistoryBean> historyList;
        // This string comparison holds exactly when `type` is 1, so account mode reads the account
        // history and phone mode reads the mobile history.
        if (TextUtils.equals("1", String.valueOf(type))) {
            //  登录账号
            ArrayList<HistoryBean> sl = (ArrayList<HistoryBean>) AppSpUtil.getDeSerialization("key_tjid_login_history_list");
            // A missing stored list becomes an empty list, so the popup still opens, just with no
            // entries.
            if (sl == null) {
                sl = new ArrayList<>();
            }
            historyList = sl;
        } else {
            //  登录手机
            ArrayList<HistoryBean> sl = (ArrayList<HistoryBean>) AppSpUtil.getDeSerialization("key_mobile_login_history_list");
            if (sl == null) {
                sl = new ArrayList<>();
            }
            historyList = sl;
        }
        // Sorts by descending time, so the most recent login comes first.
        Collections.sort(historyList, (o1, o2) -> o2.getTime() >= o1.getTime() ? 1 : -1);
        List<HistoryBean> accountList;
        // Shows at most the five newest entries; for example, 8 stored entries leave indexes 0 to
        // 4. `subList` is a view of the sorted list, not a copy.
        if (historyList.size() > 5) {
            accountList = historyList.subList(0, 5);
        } else {
            accountList = historyList;
        }
        // Choosing an entry writes it into `et_phone`; if the new text is shorter than the old,
        // the text watcher also clears the password and code.
        LoginHistoryPopupWindow popupWindow = new LoginHistoryPopupWindow(this, accountList, moble -> {
            //  手机号
            et_phone.setText(moble);
        });
        int yPixel = getResources().getDimensionPixelOffset(R.dimen.dp5);
        int xPixel = getResources().getDimensionPixelOffset(R.dimen.dp4);
        // Drops the popup below `et_phone`, shifted left by dp4 and up by dp5.
        popupWindow.showAsDropDown(et_phone, -xPixel, -yPixel);
        hideKeyboard();
    }

    /**
     * Checks for a non-empty phone number, then the mobile format, before asking for a code; on
     * success the presenter calls `sendLoginCode2View`.
     */
    private void verificationCode() {
        if (TextUtils.isEmpty(getAccountStr())) {
            // "手机号不能为空"
            ToastHelper.show("请输入手机号码");
            return;
        }
        if (!DataUtil.verifyMobile(getAccountStr())) {
            // "手机号格式错误"
            ToastHelper.show("请输入正确的手机号码");
            return;
        }
        mPresenter.sendLoginCode(getAccountStr());
    }

    /**
     * In account mode the account must be non-empty, must not match the mobile format (the toast
     * asks for a 6-digit member number), and needs a password. In phone mode the number must be
     * non-empty, a code must have been requested at least once, and the code field must be filled.
     * The phone format is checked only in `verificationCode`, not here.
     */
    private void login() {
        if (type == 1) {   //账号登录
            if (TextUtils.isEmpty(getAccountStr())) {
                //账号不能为空
                ToastHelper.show("请输入账号");
                return;
            }
            if (DataUtil.verifyMobile(getAccountStr())) {
                // 账号不能是手机号
                ToastHelper.show("请输入6位会员号");
                return;
            }
            if (TextUtils.isEmpty(getPasswordStr())) {
                //密码不能为空
                ToastHelper.show("请输入密码");
                return;
            }
        } else {   //手机登录
            if (TextUtils.isEmpty(getAccountStr())) {
                //"手机号不能为空"
                ToastHelper.show("请输入手机号码");
                return;
            }
            if (!isSendCode) {
                ToastHelper.show("请发送验证码");
                return;
            }
            if (TextUtils.isEmpty(getPasswordStr())) {
                ToastHelper.show("请输入验证码");
                return;
            }
        }

        String password;
        // Only the account password is hashed with `MD5` before sending; the SMS code is sent
        // exactly as typed.
        if (type == 1) {
            password = MD5.md5(getPasswordStr());
        } else {
            password = getPasswordStr();
        }
        mPresenter.login(String.valueOf(type), getAccountStr(), password);
    }

    /**
     * Returns trimmed text; null is returned only when the view has not been bound.
     */
    private String getAccountStr() {
        if (et_phone != null) {
            return et_phone.getText().toString().trim();
        }
        return null;
    }

    /**
     * Reads the password field in account mode and the code field in phone mode, so `login` checks
     * and sends the secret that matches the visible layout.
     */
    private String getPasswordStr() {
        if (type == 1) {
            if (et_password != null) {
                return et_password.getText().toString().trim();
            }
        } else {
            if (editCode != null) {
                return editCode.getText().toString().trim();
            }
        }
        return null;
    }

    /**
     * Updates the history list that matches `type`: a known account gets a fresh timestamp, and a
     * new one is appended with the current time. The list is then saved back under the same key
     * `history` reads. After that, the session and profile fields from the response are stored,
     * the main screen starts, and this activity finishes, so Back does not return to the login
     * screen.
     */
    @Override
    public void login2View(String type, String account, UserInfoEntity userInfoEntity) {
        if (TextUtils.equals("1", type)) {
            //  保存用户历史登录记录
            ArrayList<HistoryBean> account_history_list = (ArrayList<HistoryBean>) AppSpUtil.getDeSerialization("key_tjid_login_history_list");
            if (account_history_list == null) {
                account_history_list = new ArrayList<>();
            }
            int position_his = accountPosition(account_history_list, account);
            if (position_his == -1) {
                account_history_list.add(new HistoryBean(account, System.currentTimeMillis()));
            } else {
                account_history_list.get(position_his).setTime(System.currentTimeMillis());
            }
            AppSpUtil.saveSerialize("key_tjid_login_history_list", account_history_list);
        } else {
            //  保存用户手机登录历史记录
            ArrayList<HistoryBean> mobile_history_list = (ArrayList<HistoryBean>) AppSpUtil.getDeSerialization("key_mobile_login_history_list");
            if (mobile_history_list == null) {
                mobile_history_list = new ArrayList<>();
            }
            int position_his = accountPosition(mobile_history_list, account);
            if (position_his == -1) {
                mobile_history_list.add(new HistoryBean(account, System.currentTimeMillis()));
            } else {
                mobile_history_list.get(position_his).setTime(System.currentTimeMillis());
            }
            AppSpUtil.saveSerialize("key_mobile_login_history_list", mobile_history_list);
        }
        CommonUsePojo.getInstance().saveLoginType(type);
        CommonUsePojo.getInstance().saveSecretKey(userInfoEntity.getSecretKey());
        CommonUsePojo.getInstance().saveSessionId(userInfoEntity.getSessionId());
        CommonUsePojo.getInstance().saveUserRole(userInfoEntity.getUserRole());
        CommonUsePojo.getInstance().saveSessionKey(userInfoEntity.getSessionkey());
        // String concatenation turns the id into text; for example, 123456 becomes "123456".
        String tjid = "" + userInfoEntity.getTjId();
        CommonUsePojo.getInstance().saveTjid(tjid);
        CommonUsePojo.getInstance().saveMobile(userInfoEntity.getMobile());
        CommonUsePojo.getInstance().saveName(userInfoEntity.getName());
        CommonUsePojo.getInstance().saveNickname(userInfoEntity.getNickname());
        CommonUsePojo.getInstance().saveLoginStatus(true);
        CommonUsePojo.getInstance().saveHeadUrl(userInfoEntity.getHead());

        startActivity(new Intent(LoginTypeActivity.this, PinBaoMainActivity.class));
        finish();
    }

    /**
     * Linear search that returns the index of the first entry whose account equals `account`, so
     * duplicate entries resolve to the earliest one. It returns -1 for a null or empty list, an
     * empty account, or no match.
     */
    private int accountPosition(ArrayList<HistoryBean> historyBeanList, String account) {
        if (historyBeanList == null || historyBeanList.isEmpty() || TextUtils.isEmpty(account)) {
            return -1;
        }
        int size = historyBeanList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(account, historyBeanList.get(i).getAccount())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void sendLoginCode2View(String code) {
        // Unlocks phone login and starts the resend countdown on the code button.
        isSendCode = true;
        startTimeCount();
    }

    /**
     * The last version result; `installPage` and `showProgressDialog` read it later, so it must
     * still hold the same release when they run.
     */
    private VersionBean versionBean;

    @Override
    public void getAppVersion2View(VersionBean versionBean) {
        this.versionBean = versionBean;
        if (versionBean == null) return;
        int newCode = Integer.parseInt(versionBean.getCode());
        if (newCode <= VersionUtil.getVersionCode(this)) {
            return;
        }
        if (versionBean.getIsignore() == 1) {
            return;
        }
        switch (versionBean.getForcetype()) {
            case 1:
                //  可忽略
                showUpdateDialog(versionBean);
                break;
            case 2:
                //  强制更新
                String oldPath = bunchDir +
                        "/" +
                        MD5Util.MD5(versionBean.getPath()) +
                        ".apk";
                File file = new File(oldPath);
                if (file.exists()) {
                    int oldCode = MD5Util.getVersionCodeFromApk(ThisApp.getAppContext(), file.getPath());
                    // A zero version code from the cached file is never taken as a match. A file
                    // with the same code as the new release is installed at once, without showing
                    // the dialog.
                    if (oldCode != 0 && oldCode == newCode) {
                        //  提示有最新版本下载完成
                        ToastHelper.show("最新的安装包已下载，直接安装。");
                        installPage();
                        return;
                    }
                }
                showForceUpdateDialog(versionBean);
                break;
        }
    }

    /**
     * The dialog, progress bar and hint text are assigned only once the progress dialog is shown;
     * the download listener and `handler` use them afterwards.
     */
    private MyDialog updateDialog;
    private ProgressBar progressBar;
    private TextView tv;

    /**
     * Optional update: tapping update hands the download to `VersionUpdateConfig`, not to
     * `downFile`, and tapping ignore does nothing here.
     */
    private void showUpdateDialog(VersionBean versionBean) {
        AppUpdatePopupWindow popupWindow =
                new AppUpdatePopupWindow(this, versionBean, 1);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(popupWindow)
                .show();
        popupWindow.setOnClickListener(new AppUpdatePopupWindow.OnClickListener() {
            @Override
            public void onUpdateClick() {
                update(versionBean);
                popupWindow.dismiss();
            }

            @Override
            public void onIgnoreClick() {

            }
        });
    }

    /**
     * Rebuilds the cached path from `versionBean`, then stops if the file is missing. A file whose
     * signature check fails is deleted, so the next attempt downloads it again. The installer
     * intent uses a `FileProvider` content URI with a read grant from Android N onward, and a file
     * URI below that. The authority `packageName + ".fileprovider"` must match a provider declared
     * for this app.
     */
    private void installPage() {
        if (versionBean == null) return;
        String path = bunchDir +
                "/" +
                MD5Util.MD5(versionBean.getPath()) +
                ".apk";
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.show("文件不存在！");
            return;
        }
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            ToastHelper.show("安装包校验失败，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The P-and-above and N-to-O branches build the same intent, adding the flags and data in
        // a different order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Uri apkUri =
                    FileProvider.getUriForFile(LoginTypeActivity.this,
                            this.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 保留 NEW_TASK，从 Application 上下文启动需要它
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apk = FileProvider.getUriForFile(LoginTypeActivity.this,
                    this.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apk, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        this.getApplicationContext().startActivity(intent);
    }

    /**
     * Accepts the archive only if it parses, declares this app's package name, carries at least
     * one signature, and has a signature array equal, element by element in order, to the
     * installed app's. If this package cannot be found, the result is false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Forced update: the popup cannot be closed by tapping outside or pressing Back. Tapping
     * update switches to the progress dialog and the download handled in this activity.
     */
    private void showForceUpdateDialog(VersionBean versionBean) {
        AppUpdatePopupWindow popupWindow =
                new AppUpdatePopupWindow(this, versionBean, 1);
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
                showProgressDialog();
            }

            @Override
            public void onIgnoreClick() {

            }
        });
    }


    /**
     * Passes the download URL, version label and notification settings to the shared update
     * config, then starts the download it manages.
     */
    private void update(VersionBean versionBean) {
        VersionUpdateConfig.getInstance()
                .setContext(this)
                .setDownLoadURL(versionBean.getPath())
                .setNewVersion(versionBean.getVersion())
                .setNotificationIconRes(R.drawable.ic_launcher)
                .setNotificationSmallIconRes(R.drawable.ic_launcher)
                .setNotificationTitle("拼包版本升级")
                .startDownLoad();
    }

    /**
     * The click callback binds `progressBar` and `tv` from the dialog layout and then calls
     * `downFile`; the progress listener depends on both being set. The dialog cannot be cancelled,
     * and its width is 80% of the display width, for example 864 px on a 1080 px screen.
     */
    private void showProgressDialog() {
        updateDialog = new DialogControl.DialogBuilder<>(this)
                .setResLayoutId(R.layout.dialog_update_progress)
                .setThemeResId(R.style.myDialg)
                .setOnClickListener(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        progressBar = view.findViewById(R.id.progressBar);
                        tv = view.findViewById(R.id.tv_download_hint);
                        downFile(versionBean.getPath());
                    }
                })
                .build();
        updateDialog.setCancelable(false);
        updateDialog.showDialog();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        updateDialog.getWindow().setAttributes(params);
    }

    /**
     * Creates the target directory if needed and downloads into `bunchDir`/`MD5`(path).apk, the
     * name `installPage` and the forced-update check look for. Completion closes the dialog and
     * installs; an error dismisses it and shows the message.
     */
    public void downFile(String path) {
        DownloadUtil downloadUtil = new DownloadUtil("http://download.example/",
                new ProgressListener() {

                    @Override
                    public void onStartDownload(long total) {
                        // The cast keeps only the low 32 bits, so the byte counts are expected to
                        // fit in an `int`.
                        progressBar.setMax((int) total);
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        progressBar.setProgress((int) progress);
                        // With a known total, the hint shows a whole percent; for example,
                        // 5,242,880 of 20,971,520 bytes gives "25%". With a total of -1, it shows
                        // whole megabytes, so 3,500,000 bytes shows as 3.
                        if (total != -1) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = String.format("%d%%\n", progress * 100 / total);
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = "已下载：" + progress / 1024 / 1024 + "Mb";
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Failure closes the dialog and posts the error text as message 2, which
                        // `handler` shows as a toast.
                        updateDialog.dismiss();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = error;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFinishDownload() {

                    }

                });
        if (!bunchDir.exists()) {
            bunchDir.mkdirs();
        }
        String fullFileName =
                bunchDir + "/" + MD5Util.MD5(path) + ".apk";
        File file = new File(fullFileName);
        downloadUtil.download(path,
                file,
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // `installPage` reads the file this download just wrote, using the same
                        // `versionBean` path.
                        updateDialog.closeDialog();
                        installPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateDialog.dismiss();
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                });
    }


    /**
     * The countdown runs for 60 seconds with one-second ticks on the code button. The single
     * instance is restarted on every successful code request.
     */
    private void startTimeCount() {
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60000, 1000, tv_verification_code);
        }
        mTimeCount.start();
    }

    /**
     * Assigned in `initViews`; all APK paths in this class are built from it.
     */
    private File bunchDir;

    /**
     * Returns the same list when it has five or fewer items, and otherwise a new list holding the
     * first five.
     */
    public ArrayList<String> getArrayListStr(ArrayList<String> list) {
        if (list.size() <= 5) {
            return list;
        } else {
            ArrayList<String> al = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                al.add(list.get(i));
            }
            return al;
        }
    }

    /**
     * This `Handler` binds to the looper of the thread that creates the activity, so its updates
     * run there. Message 3 sets the download hint text and message 2 shows an error toast; other
     * codes are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 3) {
                String text = (String) msg.obj;
                tv.setText(text);
            } else if (msg.what == 2) {
                String string = (String) msg.obj;
                ToastHelper.show(string);
            }
        }
    };

    /**
     * Opens pages 1 and 2 in the agreement viewer with their titles, and page 3 in the general web
     * screen; any other number is ignored.
     */
    @Override
    public void getHtml2View(int type, String html) {
        if (type == 1) {
            AgreementH5Activity.start(this, "拼包网用户协议", html);
        } else if (type == 2) {
            AgreementH5Activity.start(this, "隐私政策", html);
        } else if (type == 3) {
            CommonH5Activity.start(this, html);
        }
    }
}
