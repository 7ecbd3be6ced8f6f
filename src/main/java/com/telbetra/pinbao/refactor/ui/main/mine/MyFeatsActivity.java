/*
 * Shows the user's feats as a refreshable list, with a total line above it, by wiring a
 * MyFeatsPresenter to a MyFeatsAdapter. initValue sets the title, attaches the adapter to the
 * recycler view and asks the presenter for a first refresh. The presenter then calls back
 * totalFeats2View, setRefreshData or setLoadmoreData. onDestroy releases the adapter before the
 * base teardown runs.
 */
package com.telbetra.pinbao.refactor.ui.main.mine;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.MyFeatsAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MyFeatsBean;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.IMyFeats;
import com.telbetra.pinbao.refactor.ui.main.mine.mvp.MyFeatsPresenter;

import java.util.List;

/**
 * @Description 我的功勋
 */

@Route(path = "/pinbao/my/feats")
public class MyFeatsActivity extends BaseRefreshActivity<IMyFeats.IPresenter> implements IMyFeats.IView {

  /**
   * Null until initValue creates it and null again after onDestroy releases it.
   */
  private MyFeatsAdapter adapter = null;

  @Override
  protected IMyFeats.IPresenter createPresenter() {
    return new MyFeatsPresenter(this);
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
  public int bindLayoutId() {
    return R.layout.activity_my_feats;
  }

  @Override
  protected boolean isExistHead() {
    return true;
  }

  @Override
  public void initValue() {
    super.initValue();

    setHeadTitle("功勋");
    adapter = new MyFeatsAdapter(this);
    mRecyclerView.setAdapter(adapter);

    // The adapter is attached before this first refresh because its results are pushed into the
    // adapter.
    mPresenter.refresh(true);
  }

  @Override
  public void totalFeats2View(String total) {
    TextView tv_total_feats = (TextView) findViewById(R.id.tv_total_feats);
    // For example, a total of "12" shows as 总功勋：12.
    tv_total_feats.setText("总功勋：" + total);
  }

  @Override
  public void setRefreshData(List<MyFeatsBean> list) {
    adapter.setDataList(list);
  }

  @Override
  public void setLoadmoreData(List<MyFeatsBean> list) {
    // Appends after the current rows, while setRefreshData replaces them.
    adapter.addAll(list);
  }

}
