/*
 * Lists the accounts tied to the stored mobile number in a grid and switches to one on tap. The
 * query started in initViews answers through ChangeUserIView, which builds a new
 * ChangeUserAdapter. A tap logs in with that account's tjid and password. login2View then
 * overwrites the stored session in CommonUsePojo, broadcasts "update_login_account" and queries
 * again, so the grid redraws with the new current-account marker.
 */
package com.telbetra.pinbao.refactor.ui.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.user.UserInfoEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.xupeng.ChangeUserGson;
import com.telbetra.pinbao.refactor.ui.personal.mine.Eventbus.ToRoundBitmap;
import com.telbetra.pinbao.refactor.ui.personal.mvp.ChangeUserPresenter;
import com.telbetra.pinbao.refactor.ui.personal.mvp.ChangeUserinfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全设置界面  更改当前用户
 *
 */
public class SecuritySettingChangeUserActivity extends BaseMvpActivity<ChangeUserinfo.IPresenter> implements View.OnClickListener, ChangeUserinfo.IView {


    GridView gdGridView;

    @Override
    protected ChangeUserinfo.IPresenter createPresenter() {
        return new ChangeUserPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_security_settings_changeuser;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void initViews() {
        super.initViews();
        gdGridView = (GridView) findViewById(R.id.gridview_gv);
        // The query runs as soon as the views exist, using the mobile number already saved in
        // CommonUsePojo.
        mPresenter.queryByMobile(CommonUsePojo.getInstance().getMobile());
    }

    @Override
    public void initEvents() {
        super.initEvents();
        gdGridView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns the adapter's getItem entry, so the cast holds for
            // ChangeUserAdapter rows.
            ChangeUserGson mItem= (ChangeUserGson) parent.getItemAtPosition(position);
            mPresenter.login(mItem.getTjid(), mItem.getPassword());

        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("切换账号");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_backmain:
                finish();
                break;
        }
    }


    @Override
    public void ChangeUserIView(String messge, List<ChangeUserGson> commonsmodels) {
        // Only this exact message string builds and sets a new adapter; any other message leaves
        // the grid as it was.
        if (messge.equals("查询成功")) {
            ChangeUserAdapter adapter = new ChangeUserAdapter(this, commonsmodels);
            gdGridView.setAdapter(adapter);


        }
    }

    @Override
    public void login2View(String s, UserInfoEntity userInfoBean) {
        // Every session and profile field from the login reply is saved before the login status is
        // set to true.
        CommonUsePojo.getInstance().saveSecretKey(userInfoBean.getSecretKey());
        CommonUsePojo.getInstance().saveSessionId(userInfoBean.getSessionId());
        CommonUsePojo.getInstance().saveUserRole(userInfoBean.getUserRole());
        CommonUsePojo.getInstance().saveSessionKey(userInfoBean.getSessionkey());
        // Concatenating with "" turns the id into its string form, e.g. 123 becomes "123",
        // matching what the adapter compares with getTjid.
        String tjid = userInfoBean.getTjId() + "";
        CommonUsePojo.getInstance().saveTjid(tjid);
        CommonUsePojo.getInstance().saveMobile(userInfoBean.getMobile());
        CommonUsePojo.getInstance().saveName(userInfoBean.getName());
        CommonUsePojo.getInstance().saveNickname(userInfoBean.getNickname());
        CommonUsePojo.getInstance().saveHeadUrl(userInfoBean.getHead());
        CommonUsePojo.getInstance().saveLoginStatus(true);
        EventBus.getDefault().post(MessageEvent.newInstance("update_login_account"));
        // Re-queries with the newly saved mobile so the grid reloads and marks the account just
        // signed in.
        mPresenter.queryByMobile(CommonUsePojo.getInstance().getMobile());
    }

    /**
     * Shows one grid cell per ChangeUserGson, keeping the list it was given and indexing it by
     * position.
     */
    public class ChangeUserAdapter extends BaseAdapter {
        private List<ChangeUserGson> mDatas;
        private LayoutInflater mInflater;
        private Context mContext;

        public ChangeUserAdapter(Context mContext, List<ChangeUserGson> mDatas) {
            this.mContext = mContext;
            this.mDatas = mDatas;

            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so every view below is reset for the current position rather than
            // only when a cell is inflated.
            if (view == null) {
                view = mInflater.inflate(R.layout.gridview_changeuser_layout, parent, false);
            }
            TextView textName = view.findViewById(R.id.tv_text);
            TextView tvtext2 = view.findViewById(R.id.tv_text2);
            ImageView textImg = view.findViewById(R.id.iv_image);
            TextView typeLabel = view.findViewById(R.id.iv_image2);
            textName.setText(mDatas.get(position).getName());
            // Type 1 gets the "个" label, type 2 the "企" label and the second background, and any
            // other type, e.g. 0, the "未" label with the first background.
            if (mDatas.get(position).getType() == 1){
                typeLabel.setText("个");
                typeLabel.setBackgroundResource(R.drawable.bg_changeuser);

            }else if (mDatas.get(position).getType() == 2){
                typeLabel.setText("企");
                typeLabel.setBackgroundResource(R.drawable.bg_changeuser_2);

            }else {
                typeLabel.setText("未");
                typeLabel.setBackgroundResource(R.drawable.bg_changeuser);


            }
            // 标记当前登录的账号
            if (CommonUsePojo.getInstance().getTjid().equals(mDatas.get(position).getTjid())){
                // Hiding the marker in the else branch matters because a recycled cell may still
                // show it for another account.
                tvtext2.setVisibility(View.VISIBLE);
            }else {
                tvtext2.setVisibility(View.GONE);
            }
            new ToRoundBitmap();
            // A 300-pixel corner radius rounds the loaded avatar.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(300));
            // A null or empty head clears the image so a recycled cell does not keep the previous
            // account's avatar.
            if (mDatas.get(position).getHead() != null && !"".equals(mDatas.get(position).getHead())) {
                Glide.with(mContext).load(mDatas.get(position).getHead()).apply(options).into(textImg);
            } else {
                Glide.with(mContext).clear(textImg);
            }

            return view;
        }

    }
}
