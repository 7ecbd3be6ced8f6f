/*
 * Shows another member's profile, identified by the routed "tjid", and lets the user open a chat
 * with them or go to add them as a friend. initViews injects the extras and binds the views,
 * initEvents attaches the click handlers, and initValue asks the presenter to look the member up.
 * The presenter's reply, queryIsExistByTjid2View, stores the MobileBean and fills the views; until
 * it arrives the head and button clicks do nothing. Renaming goes through a dialog and the
 * presenter, whose reply updateRemarkName2View redraws the names and posts an event.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.app.SessionType;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.dialog.UpdateRemarkNameDialog;
import com.telbetra.pinbao.refactor.ui.main.mvp.IPersonalData;
import com.telbetra.pinbao.refactor.ui.main.mvp.PersonalDataPresenter;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * start() navigates by this same path, so the two strings must stay equal.
 */
@Route(path = "/pinbao/main/personal_data")
public class PersonalDataActivity extends BaseMvpActivity<IPersonalData.IPresenter> implements IPersonalData.IView{

    /**
     * Package-private so the generated injector in the same package can assign it.
     */
    @Autowired(name = "tjid")
    String tjid = "";
    @Autowired(name = "source")
    String source = "";
    /**
     * Null until the presenter's lookup returns; the click handlers check it before use.
     */
    MobileBean mobileBean = null;

    private TextView tv_tjid;       //会员号
    private TextView tv_btn;        //按钮 添加好友或者发消息
    private TextView tv_remark_name;
    private TextView tv_nickname;
    private ImageView iv_head_img;
    private ImageView iv_sex;
    private ImageView iv_edit;      //编辑按钮


    /**
     * Sends both values as the intent extras that the injector reads back into tjid and source.
     */
    public static void start(String context, String tjid,String source){
        ARouter.getInstance().build("/pinbao/main/personal_data")
                .withString("tjid",tjid)
                .withString("source",source)
                .navigation();
    }

    @Override
    protected IPersonalData.IPresenter createPresenter() {
        return new PersonalDataPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Fills tjid before initValue passes it to the lookup.
        ARouter.getInstance().inject(this);
        tv_tjid = findViewById(R.id.tv_tjid);
        tv_btn = findViewById(R.id.tv_btn);
        tv_remark_name = findViewById(R.id.tv_remark_name);
        tv_nickname = findViewById(R.id.tv_nickname);

        iv_head_img = findViewById(R.id.iv_head_img);
        iv_sex = findViewById(R.id.iv_sex);
        iv_edit = findViewById(R.id.iv_edit);

    }

    @Override
    public void initEvents() {
        super.initEvents();
        iv_head_img.setOnClickListener(v->{
            if(mobileBean == null){
                return;
            }
            HeadPortraitPreviewActivity.start(mobileBean.getHead());
        });

        iv_edit.setOnClickListener(v -> {
            // The dialog opens with the currently shown name, which is the nickname when no remark
            // is set.
            UpdateRemarkNameDialog.newInstance(tv_remark_name.getText().toString(), new OnCommonCallBackListener() {
                @Override
                public <T> void onCallBack(int type, T data) {
                    // The callback's data is cast to String, then sent with the user's own tjid
                    // and the shown member's tjid.
                    String newName = (String)data;
                    mPresenter.updateRemarkName(CommonUsePojo.getInstance().getTjid(),mobileBean.getTjid(),newName);
                }
            }).show(getSupportFragmentManager(),UpdateRemarkNameDialog.class.getName());
        });

        tv_btn.setOnClickListener(v -> {
            if(mobileBean == null){
                return;
            }
            // 1 means already friends and 0 means not; any other value makes the button do
            // nothing.
            if(mobileBean.getIsfriend() == 1){
                String targetId = tjid;
                // If the open chat is already with this member, no new chat is started and
                // finish() below returns to it.
                if(!(NewChatActivity.currentChatId != null
                        && TextUtils.equals(NewChatActivity.currentChatId, targetId))){

                    // Closes any other open chat screen so only the new one remains.
                    if(NewChatActivity.instance != null){
                        NewChatActivity.instance.finish();
                    }
                    String titleName ="";
                    // The chat title prefers the remark, falling back to the nickname.
                    if(!TextUtils.isEmpty(mobileBean.getRemark())){
                        titleName = mobileBean.getRemark();
                    }else{
                        titleName = mobileBean.getNickname();
                    }
                    String head = mobileBean.getHead();
                    ARouter.getInstance().build("/pinbao/message/chat/new")
                            .withInt("sessionType", SessionType.PRIVATE)
                            .withString("chatId", targetId)
                            .withString("titleName", titleName)
                            .withString("head",head)
                            .navigation();
                }
                // Leaves this screen in both cases, whether a chat was opened or one was already
                // showing.
                finish();
            }else if(mobileBean.getIsfriend() == 0){
                AddFriendActivity.start(PersonalDataActivity.this,tjid,source);
            }
        });

    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("个人资料")
                .setIsShowLine(false);
        // Starts the profile lookup; the result comes back through queryIsExistByTjid2View.
        mPresenter.queryIsExistByTjid(tjid);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    /**
     * Reads the extra directly rather than the injected field, so it returns null when the extra
     * is absent.
     */
    public String getTjid() {
        if(getIntent()!= null){
            return getIntent().getStringExtra("tjid");
        }
        return "";
    }

    public String getSource() {
        if(getIntent()!= null){
            return getIntent().getStringExtra("source");
        }
        return "";
    }


    @Override
    public void queryIsExistByTjid2View(MobileBean mobileBean) {
        // A null result leaves the screen empty and the clicks inert.
        if(mobileBean == null){
            return;
        }
        this.mobileBean = mobileBean;

        ImageLoaderProxy.getInstance().displayImage(mobileBean.getHead(),iv_head_img,R.drawable.ic_head_default);

        setName(this.mobileBean);

        // Friends get a send-message button and the edit icon; others get an add-friend button
        // with the edit icon hidden.
        if(mobileBean.getIsfriend() == 1){
            tv_btn.setText("发消息");
            iv_edit.setVisibility(View.VISIBLE);
        }else{
            tv_btn.setText("添加好友");
            iv_edit.setVisibility(View.GONE);
        }
        tv_tjid.setText("会员号："+mobileBean.getTjid());

        // Only values 1 and 2 set a sex icon; any other value keeps whatever the layout shows.
        if(mobileBean.getSex() == 1){
            iv_sex.setImageResource(R.drawable.ic_man1);
        }else if(mobileBean.getSex() == 2){
            iv_sex.setImageResource(R.drawable.ic_woman1);
        }

    }

    @Override
    public void updateRemarkName2View(String ownerTjid, String tjid, String newName) {
        // Changes the stored bean first so that setName shows the new remark.
        mobileBean.setRemark(newName);
        setName(mobileBean);
        // Tells other screens that subscribe to EventBus that a remark name has changed.
        EventBus.getDefault().post(MessageEvent.newInstance("update_remark_name"));
    }

    public void setName(MobileBean mobileBean){
        String nickname = mobileBean.getNickname();
        String remark = mobileBean.getRemark();

        // Example: remark "Tom" and nickname "tom88" show "Tom" as the main name with "昵称：tom88"
        // below it; an empty remark shows "tom88" as the main name and hides the second line.
        if(TextUtils.isEmpty(remark)){
            tv_nickname.setVisibility(View.GONE);
            tv_remark_name.setText(nickname);
        }else{
            tv_nickname.setVisibility(View.VISIBLE);
            tv_nickname.setText("昵称：".concat(nickname));
            tv_remark_name.setText(remark);
        }
    }

}
