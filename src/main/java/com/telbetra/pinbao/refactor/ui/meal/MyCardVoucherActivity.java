/*
 * Shows the user's meal card: the balance, the lunch and supper signup windows, and a signup
 * button whose label and tappability follow MealData flags. The views are first filled from the
 * MealData in the launching intent. checkMeal then asks the food service for fresh data and
 * overwrites them when the card is open. Taps go through onClick: the signup button calls meal()
 * directly, or, when already signed up, confirms through CommomDialog before cancelMeal().
 * Recharge requires a name made only of Chinese characters; otherwise the same dialog leads to
 * updateName() and then saveNickname(). The "status" extra gates these actions, and 0 turns them
 * off.
 */
package com.telbetra.pinbao.refactor.ui.meal;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.network.rx.ErrorHandle;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.refactor.network.entity.gson.meal.MealData;
import com.telbetra.pinbao.refactor.ui.meal.dialog.CommomDialog;

import okhttp3.FormBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCardVoucherActivity extends BaseActivity implements View.OnClickListener {
    TextView tvBalance;
    TextView tvToolbarTitle;
    TextView tvToolbarRight;
    LinearLayout headLl;
    LinearLayout llRecharge;
    LinearLayout llScanMeal;
    Toolbar toolBar;
    TextView tvToMeal;
    TextView tvMealTime1;
    TextView tvMealTime2;
    /**
     * Read from CommonUsePojo at start and overwritten by the name dialog's submit before the
     * server answers, so a later recharge tap tests the newly typed text.
     */
    private String nickName;
    private AlertDialog dialogNIck;
    /**
     * Only one confirmation dialog is kept; showDialog dismisses and drops any previous one before
     * building a new one.
     */
    private CommomDialog commomDialog;
    /**
     * Set from the intent, then replaced by every checkMeal response, even a null one, which is
     * why onClick checks it for null.
     */
    private MealData mealData;
    /**
     * Taken from the "status" extra and set to 1 when the extra is absent; 0 makes the recharge,
     * scan and signup branches do nothing.
     */
    private int status;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_card_voucher;
    }

    @Override
    public void initViews() {
        initView();
        setSupportActionBar(toolBar);
        tvToolbarTitle.setText("我的餐卡");
        tvToolbarRight.setText("明细");
        getSupportActionBar().setDisplayShowTitleEnabled(false); //设置标题
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);//设置返回键
        // mutate() gives this toolbar its own drawable state, so alpha 0 makes only its background
        // transparent and leaves other users of the same drawable unchanged.
        toolBar.getBackground().mutate().setAlpha(0);
        //返回按钮点击事件
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nickName = CommonUsePojo.getInstance().getNickname();
        dialogNIck = new AlertDialog.Builder(this).create();

        // Requires the intent to carry a "mealData" parcelable; its values fill the screen at
        // once, before the network refresh returns.
        mealData = (MealData) getIntent().getParcelableExtra("mealData");
        status = getIntent().getIntExtra("status", 1);
        tvBalance.setText(mealData.getBalance());
        tvMealTime1.setText("中餐报名时间：" + mealData.getLunchstarttime() + "----" + mealData.getLunchendtime());
        tvMealTime2.setText("晚餐报名时间：" + mealData.getSupperstarttime() + "----" + mealData.getSupperendtime());
        // isDone only picks the label, and isPermit separately picks the background and
        // tappability, so a meal already signed up for can stay tappable for cancelling.
        if (mealData.isDone()) {
            tvToMeal.setText("已报餐");
        } else {
            tvToMeal.setText("报餐");
        }
        if (mealData.isPermit()) {
            tvToMeal.setBackground(ResourcesUtil.getDrawableRes(R.drawable.tomealbg1));
            tvToMeal.setClickable(true);
        } else {
            tvToMeal.setBackground(ResourcesUtil.getDrawableRes(R.drawable.tomealbg2));
            tvToMeal.setClickable(false);
        }
        checkMeal();
    }

    private void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        headLl = findViewById(R.id.head_ll);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarRight = findViewById(R.id.tv_toolbar_right);
        llRecharge = findViewById(R.id.ll_recharge);
        llScanMeal = findViewById(R.id.ll_scan_meal);
        toolBar = findViewById(R.id.toolBar);
        tvToMeal = findViewById(R.id.tv_to_meal);
        tvMealTime1 = findViewById(R.id.tv_meal_time1);
        tvMealTime2 = findViewById(R.id.tv_meal_time2);
    }

    /**
     * Fetches MealData on the io scheduler and handles the result on the main thread; the loading
     * dialog shown here is closed in both callbacks.
     */
    private void checkMeal() {
        showLoadingDialog();
        RetrofitAPI.getFoodService()
                .mealCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(new DataObserver<MealData>() {
            @Override
            protected void onResponse(DataResponse<MealData> response) {
                dismissLoadingDialog();
                // The field is replaced even when the data is null or closed, but the views change
                // only for non-null data with isOpen true; otherwise the intent's values stay on
                // screen.
                mealData = response.getData();
                if (mealData != null) {
                    if (mealData.isOpen()) {
                        tvBalance.setText(mealData.getBalance());
                        tvMealTime1.setText("中餐报名时间：" + mealData.getLunchstarttime() + "----" + mealData.getLunchendtime());
                        tvMealTime2.setText("晚餐报名时间：" + mealData.getSupperstarttime() + "----" + mealData.getSupperendtime());
                        if (mealData.isDone()) {
                            tvToMeal.setText("已报餐");
                        } else {
                            tvToMeal.setText("报餐");
                        }
                        if (mealData.isPermit()) {
                            tvToMeal.setBackground(ResourcesUtil.getDrawableRes(R.drawable.tomealbg1));
                            tvToMeal.setClickable(true);
                        } else {
                            tvToMeal.setBackground(ResourcesUtil.getDrawableRes(R.drawable.tomealbg2));
                            tvToMeal.setClickable(false);
                        }
                    }
                }
            }

            @Override
            protected void onFailed(BaseError e) {
                dismissLoadingDialog();
                errorTransform2View(e);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tvToolbarRight.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
        llScanMeal.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the state chosen from isPermit is read
        // first and restored afterwards; without this a non-permitted button would become
        // tappable.
        boolean mealClickable = tvToMeal.isClickable();
        tvToMeal.setOnClickListener(this);
        tvToMeal.setClickable(mealClickable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //明细
            case R.id.tv_toolbar_right:
                break;
            //充值
            case R.id.ll_recharge:
                // Matches one or more characters in the range U+4E00 to U+9FA5 (CJK unified
                // ideographs) and nothing else, so a name with Latin letters, digits or spaces, or
                // an empty name, opens the name dialog as type 1.
                if (nickName.matches("[\u4e00-\u9fa5]+")) {
                    if (status != 0) {

                    }
                } else {
                    showDialog("请完善您的个人姓名", 1);
                }
                break;
            case R.id.ll_scan_meal:
                if (status != 0) {

                }
                break;
            case R.id.tv_to_meal:
                // Example: with status 1 and isDone true, the tap asks for confirmation and then
                // cancels (type 0); with isDone false it calls meal() with no dialog.
                if (status != 0 && mealData != null) {
                    if (mealData.isDone()) {
                        showDialog("取消报餐", 0);
                    } else {
                        if (status != 0) {
                            meal();
                        }
                    }
                }
                break;
        }
    }

    /**
     * type 0 leads to cancelMeal and type 1 to updateName; the second listener only closes the
     * dialog.
     */
    private void showDialog(String s, int type) {
        if (commomDialog != null) {
            if (commomDialog.isShowing()) {
                commomDialog.dismiss();
            }
            commomDialog = null;
        }
        commomDialog = new CommomDialog(this, s);
        // The first listener runs the action for the given type after closing the dialog; the
        // confirmed flag it receives is not read.
        commomDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                commomDialog.dismiss();
                if (type == 0) {
                    cancelMeal();
                } else if (type == 1) {
                    updateName();
                }

            }
        });
        commomDialog.setListeners(new CommomDialog.OnCloseListeners() {
            @Override
            public void onClicks(Dialog dialog, boolean confirmed) {
                commomDialog.dismiss();
            }
        });
        commomDialog.show();
    }

    private void meal() {
        showLoadingDialog();
        // Signs up with the tjid held by CommonUsePojo.
        RetrofitAPI.getFoodService().meal(CommonUsePojo.getInstance().getTjid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        errorTransform2View(ErrorHandle.throwableTransform2BaseError(e));
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissLoadingDialog();
                        // Expects an integer "code" in the reply, and a string "msg" whenever code
                        // is not 1.
                        int code = jsonObject.get("code").getAsInt();
                        if (code != 1) {
                            ToastHelper.show(jsonObject.get("msg").getAsString());
                        } else {
                            // On success the screen is refreshed from the server, so the label and
                            // flags switch to the signed-up state.
                            checkMeal();
                        }
                    }
                });
    }

    private void cancelMeal() {
        showLoadingDialog();
        // Takes no argument, unlike meal().
        RetrofitAPI.getFoodService().cancelmeal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        errorTransform2View(ErrorHandle.throwableTransform2BaseError(e));
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissLoadingDialog();
                        int code = jsonObject.get("code").getAsInt();
                        // Only a code other than 1 gives feedback, as a toast with the server's
                        // msg; success closes the loading dialog and nothing more.
                        if (code != 1) {
                            ToastHelper.show(jsonObject.get("msg").getAsString());
                        }
                    }
                });
    }

    private void updateName() {
        Window window = dialogNIck.getWindow();
        // show() comes before setContentView because AlertDialog builds its own content when
        // shown, which would replace a layout set earlier.
        dialogNIck.show();
        window.setContentView(R.layout.dialog_name_nick);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText; AlertDialog
        // sets this flag when it finds no text field of its own.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView submit = (TextView) window.findViewById(R.id.submit);
        final EditText etNickname = (EditText) window.findViewById(R.id.et_nickname);
        // Prefills the current name so the user can edit it in place.
        etNickname.setText(nickName);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNIck.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName = etNickname.getText().toString();
                // The same pattern as the recharge check; a failing entry keeps the dialog open
                // and shows a toast.
                if (nickName.matches("[\u4e00-\u9fa5]+")) {
                    dialogNIck.dismiss();
                    saveNickname(nickName);
                } else {
                    ToastHelper.show("请填写个人真实姓名");
                }

            }
        });
    }

    private void saveNickname(String nickname) {
        FormBody.Builder postBuilder = new FormBody.Builder();
        // Sends the form fields "type" = "2" and "data" = the name to updateUser.
        postBuilder.add("type", "2").add("data", nickname);
        postBuilder.build();
        RetrofitAPI.getUserService().updateUser(postBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        errorTransform2View(ErrorHandle.throwableTransform2BaseError(e));
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissLoadingDialog();
                        int code = jsonObject.get("code").getAsInt();
                        // Only code 1 stores the name in CommonUsePojo. On an error or any other
                        // code that stored copy is unchanged, while the activity's nickName field
                        // keeps the typed text.
                        if (code == 1) {
                            ToastHelper.show("修改成功");
                            CommonUsePojo.getInstance().saveNickname(nickname);
                        } else {
                            ToastHelper.show("修改失败");
                        }
                    }
                });
    }
}
