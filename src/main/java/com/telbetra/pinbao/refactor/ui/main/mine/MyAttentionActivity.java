/*
 * Lists the users a member follows, opened through the /pinbao/my/attention route with the member
 * number in the currentTjid extra. MyAttentionPresenter supplies pages through setRefreshData and
 * setLoadmoreData. A second presenter, AlterUserAttentionPresenter, handles follow or unfollow
 * taps from the adapter. Each tap stores its row position and sends the change, and
 * alterUserAttentionStatus2View writes the returned rel back into that row.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.MyAttentionAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyAttentionBean;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.AlterUserAttentionPresenter;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IAlterUserAttention;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IMyAttention;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.MyAttentionPresenter;

import java.util.List;

@Route(path = "/pinbao/my/attention")
public class MyAttentionActivity extends BaseRefreshActivity<IMyAttention.IPresenter> implements IMyAttention.IView, IAlterUserAttention.IView {
    private MyAttentionAdapter adapter = null;

    private IAlterUserAttention.IPresenter mAttentionPresenter = null;
    /**
     * Row of the latest follow tap, or -1 before any tap. Only the latest tap is kept, so each
     * response updates the row of the most recent tap.
     */
    private int alterPosition = -1;

    /**
     * Package-private so the injector can assign it directly. It is null when the intent carries
     * no currentTjid.
     */
    String currentTjid;

    @Override
    protected IMyAttention.IPresenter createPresenter() {
        return new MyAttentionPresenter(this);
    }

    @Override
    protected void initPresenter() {
        mAttentionPresenter = new AlterUserAttentionPresenter(this);
        super.initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released and nulled before super.onDestroy. A late adapter callback
        // then finds mAttentionPresenter null and sends nothing.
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

        /**
         * 将路由参数赋值给对应字段
         */
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("关注");

        adapter = new MyAttentionAdapter(this);
        adapter.setOnAttentionListener(new OnCommonCallBackListener() {
            @Override
            public <T> void onCallBack(int position, T obj) {
                alterPosition = position;
                MyAttentionBean bean = (MyAttentionBean) obj;
                if (mAttentionPresenter != null) {
                    // Sends the signed-in member's tjid, the listed user's tjid and the action the
                    // bean reports for its current state.
                    mAttentionPresenter.alterUserAttentionStatus(CommonUsePojo.getInstance().getTjid(),
                            bean.getUserVo().getTjid(), bean.getAttentionAction());
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<MyAttentionBean> list) {
        // A refresh replaces the whole list; a load-more appends the next page.
        adapter.setDataList(list);
    }

    @Override
    public void setLoadmoreData(List<MyAttentionBean> list) {
        adapter.addAll(list);
    }

    @Override
    public void alterUserAttentionStatus2View(int rel) {
        // The bounds check covers two cases: no tap yet (-1), and a list that shrank in a refresh
        // after the tap. For example, position 5 with only 3 rows left is skipped.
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
        return R.layout.activity_my_attention;
    }
}
