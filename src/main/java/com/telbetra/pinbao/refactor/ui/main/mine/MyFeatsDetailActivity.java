/*
 * Shows a refreshable, paged list of feat detail entries for the channel id passed in through the
 * ARouter route. The id is injected into channelId in initViews, and the presenter can read it
 * back through getChannelId. Results flow into the adapter through setRefreshData, which replaces
 * the rows, and setLoadmoreData, which appends to them. onDestroy releases the adapter before the
 * base teardown.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.MyFeatsDetailAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsDetailBean;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IMyFeatsDetail;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.MyFeatsDetailPresenter;

import java.util.List;

/**
 * @Description 我的功勋明细
 */

@Route(path = "/pinbao/my/feats/detail")
public class MyFeatsDetailActivity extends BaseRefreshActivity<IMyFeatsDetail.IPresenter>
    implements IMyFeatsDetail.IView {

  private MyFeatsDetailAdapter adapter = null;

  /**
   * Filled by ARouter's inject call from the route extra named channelId, and left at its default
   * otherwise.
   */
  @Autowired
  String channelId;

  @Override
  protected IMyFeatsDetail.IPresenter createPresenter() {
    return new MyFeatsDetailPresenter(this);
  }

  @Override
  protected void onDestroy() {
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
    super.onDestroy();
  }

  @Override
  public void initViews() {
    // Injection comes before super.initViews, so channelId is already set by the time the base
    // setup runs.
    ARouter.getInstance().inject(this);
    super.initViews();
  }

  @Override
  public int bindLayoutId() {
    return R.layout.activity_my_feats_detail;
  }

  @Override
  protected boolean isExistHead() {
    return true;
  }

  @Override
  public void initValue() {
    super.initValue();

    setHeadTitle("功勋明细");
    adapter = new MyFeatsDetailAdapter(this);
    mRecyclerView.setAdapter(adapter);

    // The adapter must be attached before this first load, since refresh results go straight into
    // it.
    mPresenter.refresh(true);
  }

  @Override
  public String getChannelId() {
    // Exposes the injected id to the presenter through the view interface.
    return channelId;
  }

  @Override
  public void setRefreshData(List<MyFeatsDetailBean> list) {
    adapter.setDataList(list);
  }

  @Override
  public void setLoadmoreData(List<MyFeatsDetailBean> list) {
    // Adds the next page after the rows already shown.
    adapter.addAll(list);
  }

}
