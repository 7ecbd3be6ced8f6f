/*
 * Lists a member's followers, opened through /pinbao/my/fans with the member number in the
 * currentTjid extra. MyFansPresenter fills and pages the list. AlterUserAttentionPresenter handles
 * follow-back taps from MyFansAdapter. Each tap records its row and sends the change, and
 * alterUserAttentionStatus2View writes the returned rel into that row and redraws it.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.MyFansAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFansBean;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.AlterUserAttentionPresenter;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IAlterUserAttention;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IMyFans;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.MyFansPresenter;

import java.util.List;

@Route(path = "/pinbao/my/fans")
public class MyFansActivity extends BaseRefreshActivity<IMyFans.IPresenter> implements IMyFans.IView, IAlterUserAttention.IView {
    private MyFansAdapter adapter = null;

    private IAlterUserAttention.IPresenter mAttentionPresenter = null;
    /**
     * Position of the most recent follow tap, or -1 before any. A later tap overwrites it, so a
     * response always lands on the latest tapped row.
     */
    private int alterPosition = -1;

    /**
     * Left non-private so the injector can write it. It stays null if the intent has no
     * currentTjid extra.
     */
    String currentTjid;

    @Override
    protected IMyFans.IPresenter createPresenter() {
        return new MyFansPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAttentionPresenter = new AlterUserAttentionPresenter(this);
        super.initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released and nulled before super.onDestroy. A callback after that sees
        // mAttentionPresenter null and skips the request.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (mAttentionPresenter != null) {
            mAttentionPresenter.release();
            mAttentionPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * 是否存在头部
     */
    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Fills currentTjid from the launching intent; getCurrentTjid returns whatever is set
        // here.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("粉丝");

        adapter = new MyFansAdapter(this);
        adapter.setOnAttentionListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int position, T obj) {
                alterPosition = position;

                MyFansBean bean = (MyFansBean) obj;
                if (mAttentionPresenter != null) {
                    // Arguments are the logged-in member's tjid from CommonUsePojo, the fan's tjid
                    // and the bean's attention action.
                    mAttentionPresenter.alterUserAttentionStatus(
                            CommonUsePojo.getInstance().getTjid(), bean.getUserVo().getTjid(), bean.getAttentionAction());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<MyFansBean> list) {
        // setRefreshData swaps in a new list; setLoadmoreData adds to the end.
        adapter.setDataList(list);
    }

    @Override
    public void setLoadmoreData(List<MyFansBean> list) {
        adapter.addAll(list);
    }

    @Override
    public void alterUserAttentionStatus2View(int rel) {
        // Skips the update when no row was tapped, or when the tapped index no longer exists after
        // a refresh, e.g. index 4 in a 2-row list.
        if (alterPosition >= 0 && alterPosition < adapter.getDataList().size()) {
            adapter.getDataList().get(alterPosition).setRel(rel);
            adapter.notifyItemChanged(alterPosition);
        }
    }

    @Override
    public String getCurrentTjid() {
        return currentTjid;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_fans;
    }
}
