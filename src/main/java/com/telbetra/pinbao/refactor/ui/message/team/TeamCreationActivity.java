/*
 * Lets the user pick friends from an alphabetised, searchable list and then either create a new
 * team from them (type 0) or add them to an existing team (type 1). In initViews, ARouter fills
 * type, teamMemberList and teamBean from the intent. initValue then asks the presenter for the
 * friend list, which comes back through queryFriendList2View to be filtered, sorted and indexed by
 * initial. Ticking a row flips the checked flag on the shared FriendBean objects, and avatarList
 * is rebuilt from those flags to drive the avatar strip and the confirm button. complete sends the
 * chosen ids to the presenter, and the success callbacks post an EventBus event and close the
 * screen.
 */
package com.telbetra.pinbao.refactor.ui.message.team;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.EmptyFragment;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.ViewUtil;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.ZanyEditText;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.FriendAvatarAdapter;
import com.telbetra.pinbao.adapter.SelectFriendAdapter;
import com.telbetra.pinbao.refactor.im.NewChatService;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamAddBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.util.PixelUtil;
import com.telbetra.pinbao.refactor.widget.contactslist.FloatingBarItemDecoration;
import com.telbetra.pinbao.refactor.widget.contactslist.IndexBar;
import com.telbetra.pinbao.refactor.widget.swipe_recycler_view.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 <pre>
 desc   : 创建/添加 战队成员 页面
 </pre>
 */
@Route(path = "/pinbao/team/creation")
public class TeamCreationActivity extends BaseMvpActivity<ITeamCreation.IPresenter> implements ITeamCreation.IView, View.OnClickListener {

  /**
   * Read from the intent by ARouter; queryFriendList2View and complete branch on it, and it stays
   * 0 when the extra is absent.
   */
  int type; // 0--创建战队 | 1--添加战队成员

  /**
   * Used only in add mode, where initViews casts it to List<FriendBean> and stores it in mList; in
   * create mode it is ignored.
   */
  Serializable teamMemberList; // 战队全体成员

  /**
   * Supplies the team id for addTeamMember; in add mode with a null teamBean, complete sends no
   * request.
   */
  TeamBean teamBean; // 战队实体

  // 视图控件
  private TextView textLeft, textRight;
  private SwipeRecyclerView recyclerView;
  private RecyclerView recyclerViewAvatar;
  private IndexBar indexBar;
  private TextView tvLetterHint;
  private LinearLayout layoutSearchLabel;
  private ZanyEditText editSearch;

  // Data
  private List<FriendBean> mHeadList = new ArrayList<>();
  /** 所有 好友 列表信息 */
  private List<FriendBean> mContactList;
  /** 战队已有成员 **/
  private List<FriendBean> mList;
  /** 索引列表 */
  private LinkedHashMap<Integer, String> mHeaderList;
  /** 创建战队成员列表 **/
  private SelectFriendAdapter adapter = null;
  /** 创建战队 选择的 成员头像列表 */
  private List<FriendBean> avatarList = new ArrayList<>();
  /**
   * Created over mHeadList; delete and selectFriend later hand it avatarList through setList, so
   * its data and avatarList keep the same size and order.
   */
  private FriendAvatarAdapter avatarAdapter;
  /** 好友索引标题分割线 */
  private FloatingBarItemDecoration decoration = null;

  @Override
  protected ITeamCreation.IPresenter createPresenter() {
    return new TeamCreationPresenter(this);
  }

  @Override
  public void onDestroy() {
    if (adapter != null) {
      adapter = null;
    }
    if (avatarAdapter != null) {
      avatarAdapter = null;
    }
    super.onDestroy();
  }

  @Override
  protected void initStatusBar() {
    super.initStatusBar();
    StatusBarHelper.setTranslucentStatus(this);
    StatusBarHelper.setRootViewFitsSystemWindows(this, false);
    StatusBarHelper.setStatusBarDarkTheme(this, true);
  }

  @Override
  public void initViews() {
    super.initViews();

    // 依赖注入
    ARouter.getInstance().inject(this);
    LogUtils.e("hhh", "type= " + type + " ," + "teamMemberList= " + teamMemberList);
    // Injection has to run before this check because it is what fills type and teamMemberList. In
    // create mode mList stays null, so queryFriendList2View filters nobody out.
    if (type == 1 && teamMemberList != null) {
      mList = (List<FriendBean>) teamMemberList;
    }

    //绑定控件
    recyclerView = findViewById(R.id.recycler_view);
    recyclerViewAvatar = findViewById(R.id.recycler_view_avatar);
    indexBar = findViewById(R.id.index_bar);
    tvLetterHint = findViewById(R.id.tv_letter_hint);
    layoutSearchLabel = findViewById(R.id.layout_search_label);
    editSearch = findViewById(R.id.edit_search);
    View headLayout = findViewById(R.id.head_layout);
    textLeft = findViewById(R.id.text_left);
    textRight = findViewById(R.id.text_right);

    // 修改头部布局高度
    ViewUtil.setHeadViewHeight(headLayout);

    // 设置layout背景
    float corners = ResourcesUtil.getDimenRes(R.dimen.dp5);
    tvLetterHint.setBackground(DrawableUtil.getDrawable(corners, Color.parseColor("#88000000")));
    layoutSearchLabel.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp32), ResourcesUtil.getColorRes(R.color.bg_main_color)));

    // 创建战队成员列表
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    adapter = new SelectFriendAdapter(this);
    recyclerView.setAdapter(adapter);
    // A horizontal strip shows the avatars of the selected friends above the list.
    LinearLayoutManager avatarManager = new LinearLayoutManager(this);
    avatarManager.setOrientation(RecyclerView.HORIZONTAL);
    recyclerViewAvatar.setLayoutManager(avatarManager);
    avatarAdapter = new FriendAvatarAdapter(R.layout.adapter_friend_avatar, mHeadList);
    recyclerViewAvatar.setAdapter(avatarAdapter);
  }

  @Override
  public void initEvents() {
    super.initEvents();

    // On each letter change the list jumps to the first row with that letter by scanning
    // mHeaderList, whose insertion order is ascending row positions. A letter with no friends
    // leaves the list where it is. mHeaderList is created only in fetchContactList, so this
    // listener depends on the friend list having loaded.
    indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
      @Override
      public void onTouchingLetterChanged(String letter) {
        // 该字母首次出现的位置
        showLetterHint(letter);
        for (Integer pos : mHeaderList.keySet()) {
          if (mHeaderList.get(pos).equals(letter)) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
              ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(pos, 0);
            }
            return;
          }
        }
      }

      @Override
      public void onTouchingStart(String letter) {
        showLetterHint(letter);
      }

      @Override
      public void onTouchingEnd(String letter) {
        hideLetterHint();
      }
    });

    // Every edit re-filters the list with the trimmed query; an empty query restores the full
    // contact list.
    editSearch.addTextChangedListener(new TextChangedHelper() {
      @Override
      public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        String query = editSearch.getText().toString().trim();
        searchMember(query);
      }
    });

    // Backspace on an already empty search box deselects the last avatar, found at index
    // avatarList.size() - 1 of the adapter data because both lists match. Returning false still
    // lets the EditText handle the key.
    editSearch.setOnKeyListener((v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
        String query = editSearch.getText().toString();
        if (TextUtils.isEmpty(query)) {
          LogUtils.e("onDeleteClick");
          if (avatarList != null && !avatarList.isEmpty()) {
            delete(avatarAdapter.getData().get(avatarList.size() - 1));
          }
        }
      }
      return false;
    });

    //头像条目点击删除
    avatarAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (avatarList != null && !avatarList.isEmpty()) {
        delete(avatarAdapter.getData().get(position));
      }
    });

    //好友选择
    adapter.setSelectFriendListener(position -> {
      selectFriend(position);
    });

    layoutSearchLabel.setOnClickListener(this);
    textLeft.setOnClickListener(this);
    textRight.setOnClickListener(this);
  }

  @Override
  public void initValue() {
    super.initValue();

    // Starts the load; the friend list arrives in queryFriendList2View, or a failure is handled by
    // the presenter.
    mPresenter.queryFriendList();
  }

  /**
   * 展示当前字母片段
   */
  private void showLetterHint(String letter) {
    tvLetterHint.setText(letter);
    tvLetterHint.setVisibility(View.VISIBLE);
  }

  /**
   * 隐藏字母片段
   */
  private void hideLetterHint() {
    tvLetterHint.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_search_label:
        searchEdit();
        break;
      case R.id.text_left:
        finish();
        break;
      case R.id.text_right:
        complete();
        break;
    }
  }

  @Override
  protected EmptyFragment getEmptyFragment(String tips) {
    return EmptyFragment.newInstance(tips, -1, this);
  }

  /**
   * 点击搜索框上方添加成员
   */
  private void searchEdit(){
    // Swaps the label for the real input and hides the index bar during search, because
    // mHeaderList positions refer to the full sorted list.
    layoutSearchLabel.setVisibility(View.GONE);
    editSearch.setVisibility(View.VISIBLE);
    indexBar.setVisibility(View.GONE);
  }

  /**
   * 搜索成员
   */
  private void searchMember(String query) {
    List<FriendBean> list;
    // Search results are a new list, but they hold the same FriendBean objects as mContactList, so
    // checked flags survive switching between the two.
    if (!TextUtils.isEmpty(query)) {
      LogUtils.e("hhh", "query= " + query);
      list = search(query);
      LogUtils.e("hhh", "list= " + list.size());
      adapter.setDataList(list);
    } else {
      adapter.setDataList(mContactList);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * 点击头像删除
   */
  private void delete(FriendBean friendBean) {
    LogUtils.e("delete friendBean= " + friendBean);
    // Flips the flag rather than clearing it, which unticks the bean because every entry in
    // avatarList was added by selectFriend only while checked.
    friendBean.setChecked(!friendBean.isChecked());
    adapter.notifyDataSetChanged();
    // Removing in place, instead of rebuilding, keeps the remaining avatars in their current
    // order.
    avatarList.remove(friendBean);
    avatarAdapter.setList(avatarList);
    if (avatarList.size() > 0) {
      textRight.setVisibility(View.VISIBLE);
    } else {
      textRight.setVisibility(View.INVISIBLE);
    }
    // Five or more avatars get a fixed 250dp width so the strip scrolls horizontally; fewer
    // avatars wrap their content.
    if (avatarList.size() >= 5) {
      LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PixelUtil.Dp2Px(this, 250), LinearLayout.LayoutParams.MATCH_PARENT);
      recyclerViewAvatar.setLayoutParams(linearParams);
    } else {
      LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      recyclerViewAvatar.setLayoutParams(linearParams);
    }
    recyclerViewAvatar.scrollToPosition(avatarAdapter.getItemCount() - 1);
  }

  /**
   * 选择好友
   */
  private void selectFriend(int position) {
    // Even during a search, this bean is the same object held in mContactList, so the rebuild
    // below sees the new flag.
    FriendBean friendBean = adapter.getDataList().get(position);
    friendBean.setChecked(!friendBean.isChecked());
    adapter.notifyDataSetChanged();
    // avatarList is rebuilt from every checked contact, so the avatars follow mContactList order
    // rather than tap order; for example, ticking the third contact and then the first shows
    // first, third.
    avatarList.clear();

    for (FriendBean member : mContactList) {
      if (member.isChecked()) {
        avatarList.add(member);
      }
    }
    if (avatarList.size() > 0) {
      textRight.setVisibility(View.VISIBLE);
    } else {
      textRight.setVisibility(View.INVISIBLE);
    }
    avatarAdapter.setList(avatarList);
    if (avatarList.size() >= 5) {
      LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PixelUtil.Dp2Px(this, 250), LinearLayout.LayoutParams.MATCH_PARENT);
      recyclerViewAvatar.setLayoutParams(linearParams);
    } else {
      LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      recyclerViewAvatar.setLayoutParams(linearParams);
    }
    recyclerViewAvatar.scrollToPosition(avatarAdapter.getItemCount() - 1);
  }

  /**
   * 搜索成员
   */
  private List<FriendBean> search(String keyword) {
    // This is a case-sensitive substring match on getShowName over the full contact list, and it
    // keeps the sorted order.
    List<FriendBean> searchList = new ArrayList<>();
    for (FriendBean friendBean : mContactList) {
      if (friendBean.getShowName().contains(keyword)) {
        searchList.add(friendBean);
      }
    }
    return searchList;
  }

  /**
   * 移除一个 选择成员
   */
  private void delete() {
    // Same logic as the backspace listener: with an empty query it deselects the last avatar,
    // otherwise it re-runs the search.
    String query = editSearch.getText().toString();
    if (TextUtils.isEmpty(query)) {
      LogUtils.e("onDeleteClick");
      if (avatarList == null || avatarList.isEmpty()) {
        return;
      }
      delete(avatarAdapter.getData().get(avatarList.size() - 1));
    } else {
      searchMember(query);
    }
  }

  /**
   * In add mode, friends already in the team are dropped by matching each member's getTjid against
   * each friend's getFriendTjid. For example, friends x, y, z with member y leave x, z in their
   * original order. In create mode the list passes through unchanged.
   */
  @Override
  public void queryFriendList2View(List<FriendBean> list) {
    //查询当前战队所有已有好友
    List<String> memberIdList = new ArrayList<>();
    List<String> friendIdList = new ArrayList<>();
    List<FriendBean> unTeamFriendList = new ArrayList<>();
    //添加战队成员时，已有战队成员不显示
    if (type == 1 && mList != null) {
      for (FriendBean member : mList) {
        memberIdList.add(member.getTjid());
      }

      for (FriendBean friendBean : list) {
        friendIdList.add(friendBean.getFriendTjid());
      }

      // removeAll drops every occurrence of each member id, not just the first one.
      friendIdList.removeAll(memberIdList);
      for (String id : friendIdList) {
        for (FriendBean friendBean : list) {
          if (friendBean.getFriendTjid().equals(id)) {
            unTeamFriendList.add(friendBean);
          }
        }
      }
      list = new ArrayList<>(unTeamFriendList);
    }

    LogUtils.e("hhh", "friendIdList= " + friendIdList);
    LogUtils.e("hhh", "list= " + list);
    LogUtils.e("hhh", "unTeamFriendList= " + unTeamFriendList);

    // This must run before the adapter and decoration are set, because it sorts mContactList and
    // rebuilds mHeaderList, which both of them read.
    fetchContactList(list);

    if (mContactList == null || mContactList.isEmpty()) {
      displayEmpty();
    } else {
      concealAll();
      adapter.setDataList(mContactList);
      // Removes the previous decoration so that a reload does not stack two sets of floating
      // headers.
      if (decoration != null) {
        recyclerView.removeItemDecoration(decoration);
      }
      decoration = new FloatingBarItemDecoration(this, mHeaderList);
      recyclerView.addItemDecoration(decoration);
    }
    // Also runs on an empty list; preOperation has then cleared mHeaderList, so the index bar gets
    // no letters.
    indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
  }

  @Override
  public void createTeam2View(TeamAddBean result) {
    LogUtils.e("hhh", "create team success");
    // A null result or an empty message falls back to the fixed success toast.
    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
      ToastHelper.show(result.getMsg());
    } else {
      ToastHelper.show("创建战队成功");
    }
    // Posts the CREATE_TEAM_RECORD event on the default EventBus before closing the screen.
    EventBus.getDefault().post(MessageEvent.newInstance(NewChatService.CREATE_TEAM_RECORD));
    finish();
  }

  @Override
  public void addTeamMember2View(TeamAddBean result) {
    LogUtils.e("hhh", "add team member success");
    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
      ToastHelper.show(result.getMsg());
    } else {
      ToastHelper.show("添加战队成员成功");
    }
    // Same as creation, but it posts ADD_TEAM_MEMBER_RECORD.
    EventBus.getDefault().post(MessageEvent.newInstance(NewChatService.ADD_TEAM_MEMBER_RECORD));
    finish();
  }

  /**
   * Collections.sort sorts the given list in place using FriendBean.compareTo, and that same list
   * becomes mContactList. mHeaderList is created lazily here on the first load and reused after
   * that.
   */
  protected void fetchContactList(List<FriendBean> list) {
    if (mHeaderList == null) {
      mHeaderList = new LinkedHashMap<>();
    }
    mContactList = list;
    Collections.sort(mContactList, FriendBean::compareTo);

    preOperation();
  }

  /**
   * Records the row position where each new initial starts. For example, sorted initials A, A, B,
   * D give {0=A, 2=B, 3=D}. The comparison ignores case, so "a" after "A" starts no new header and
   * the tag of the first row is kept.
   */
  private void preOperation() {
    mHeaderList.clear();
    if (mContactList.size() == 0) {
      return;
    }
    addHeaderToList(0, mContactList.get(0).getInitial());
    for (int i = 1; i < mContactList.size(); i++) {
      boolean isSame = mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial());
      if (isSame) {
        continue;
      }
      addHeaderToList(i, mContactList.get(i).getInitial());
    }
  }

  private void addHeaderToList(int pos, String tag) {
    mHeaderList.put(pos, tag);
  }

  @Override
  protected boolean isExistHead() {
    return false;
  }

  /**
   * 完成创建
   */
  private void complete() {
    // Joins all selected friend ids with "," and builds a name from the first three nicknames
    // joined by "、". For example, four friends with ids 1, 2, 3, 4 give "1,2,3,4" and a name made
    // of the first three nicknames. Create mode needs at least 2 selected, and either mode rejects
    // more than 500.
    LogUtils.e("hhh", "complete");
    StringBuilder memberId = new StringBuilder();
    StringBuilder memberName = new StringBuilder();
    if (avatarList == null) return;
    if (type == 0) {
      if (avatarList.size() < 2) {
        ToastHelper.show("创建战队成员数必须大于3人!");
        return;
      }
    }
    if (avatarList.size() > 500) {
      ToastHelper.show("创建战队成员数不得大于500人!");
      return;
    }
    for (FriendBean member : avatarList) {
      memberId.append(member.getFriendTjid());
      memberId.append(",");
    }

    if (avatarList.size() > 3) {
      for (int i = 0; i < 3; i++) {
        FriendBean member = avatarList.get(i);
        memberName.append(member.getNickname());
        memberName.append("、");
      }
    } else {
      for (FriendBean member : avatarList) {
        memberName.append(member.getNickname());
        memberName.append("、");
      }
    }

    // Drops the trailing separator; the emptiness checks keep deleteCharAt from running on an
    // empty builder.
    if (!TextUtils.isEmpty(memberName)) {
      memberName.deleteCharAt(memberName.length() - 1);
    }
    if (!TextUtils.isEmpty(memberId)) {
      memberId.deleteCharAt(memberId.length() - 1);
    }

    String name = "";
    // Keeps only the first 14 characters, so a 20-character joined name is cut to 14.
    if (memberName.length() > 14) {
      name = memberName.substring(0, 14);
    } else {
      name = memberName.toString();
    }

    // The head argument is always sent empty for creation.
    if (type == 0) {
      mPresenter.createTeam(memberId.toString(), name, "");
    } else if (teamBean != null) {
      mPresenter.addTeamMember(memberId.toString(), teamBean.getId());
    }
  }

  @Override
  public int bindLayoutId() {
    return R.layout.activity_team_creation;
  }

}
