/*
 * Shows one article's detail screen: the ArticleBean passed in the launching Intent supplies the
 * id, the presenter fetches the full article and its comment pages, and the results come back
 * through the *2View callbacks that fill the WebView body, channel card, recommended titles and
 * comment list. User actions (liking, commenting, sorting, subscribing, reporting, sharing) go to
 * either the article presenter or the subscription presenter, and their replies update the
 * on-screen counters and labels locally. Two article objects coexist: the Intent's copy, read on
 * each call by getArticleBean, and the server copy stored in the articleBean field once details
 * arrive. When a tag extra was supplied, count changes are broadcast on EventBus under that tag so
 * the launching screen can mirror them.
 */
package com.telbetra.pinbao.channel.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseRefreshActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.base.dialog.CommonDialogHelper;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.WRKShareUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.dialog.CommentDialog;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.CommentBackBean;
import com.telbetra.pinbao.channel.response.LikeBean;
import com.telbetra.pinbao.channel.response.ReportBean;
import com.telbetra.pinbao.channel.response.ShareBean;
import com.telbetra.pinbao.channel.response.UserVOBean;
import com.telbetra.pinbao.channel.widget.ReportPopupWindow;
import com.telbetra.pinbao.channel.widget.SharePlatformPopupWindow;
import com.telbetra.richeditor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for the article presenter and the channel subscription presenter, and as the
 * OnCommonCallBackListener that receives text submitted from the comment dialog.
 */
public class ArticleDetailActivity extends BaseRefreshActivity<IArticleDetail.IPresenter> implements IArticleDetail.IView,
    IAlterSubscribeChannel.IView, OnCommonCallBackListener {

  private TextView tv_title;
  private TextView tv_name;
  private TextView tv_time;
  private TextView tv_channel_title;
  private TextView tv_channel_remark;
  private TextView tv_channel_attention;
  private ImageView iv_channel_img;
  private ImageView ivHeadImg;
  private LinearLayout ll_recommend_container;
  private TextView tv_time_sort;
  private TextView tv_heat_sort;
  private TextView tv_column;
  private TextView tv_click_comment;
  private ConstraintLayout cl_channel;
  /**
   * Created in initValue; the refresh and load-more callbacks check for null in case data arrives
   * before it exists.
   */
  private CommonRVAdapter<CommentBackBean> adapter = null;
  private WRKShareUtil shareUtil;
  private TextView tv_see_num;
  private TextView tv_like_num;
  private TextView tv_message_num;
  private TextView tv_comment_num;
  /**
   * Comment order: 1 for the time tab and 2 for the heat tab. getSort hands it to the presenter as
   * a string, e.g. "2".
   */
  private int sort = 1;
  /**
   * Created lazily on the first comment click and reused. It is reset to null after a successful
   * post, so the next click builds a fresh dialog.
   */
  private CommentDialog commentDialog = null;
  private WebView webView;
  /**
   * Server copy of the article, null until queryArticleDetails2View runs. The like, comment,
   * report and head-image handlers all need it.
   */
  private ArticleBean articleBean;
  /**
   * Channel from the article details; the subscribe button ignores clicks while it is null.
   */
  private TradeBean tradeBean;

  /**
   * Returning true keeps the base header bar, whose title and right icon are set in initValue and
   * whose right click opens the share popup.
   */
  @Override
  protected boolean isExistHead() {
    return true;
  }

  /**
   * A type of 1 hides the comment module (see initViews). The tag is stored only when non-empty,
   * so an empty tag leaves getTAG null and turns off EventBus updates.
   */
  public static void start(Activity context, ArticleBean articleBean, String tag, int type) {
    Intent intent = new Intent(context, ArticleDetailActivity.class);
    intent.putExtra("key_article_bean", articleBean);
    intent.putExtra("key_type", type);
    if (!TextUtils.isEmpty(tag)) {
      intent.putExtra("key_tag", tag);
    }
    context.startActivity(intent);
  }

  @Override
  protected IArticleDetail.IPresenter createPresenter() {
    return new ArticleDetailPresenter(this);
  }

  /**
   * Clears the WebView cache and destroys it after the base teardown; nulling the field stops
   * later code from touching the destroyed view.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      webView.clearCache(true);
      webView.destroy();
      webView = null;
    }
  }

  /**
   * Handles channel subscription; it is separate from mPresenter, which the base class builds
   * through createPresenter.
   */
  private IAlterSubscribeChannel.IPresenter mAlterSubPresenter;

  @Override
  protected void initPresenter() {
    // Built here so it exists alongside the main presenter before the base initialization
    // continues.
    mAlterSubPresenter = new AlterSubscribeChannelPresenter(this);
    super.initPresenter();
  }

  @Override
  public void onRightClick(View view) {
    // Becomes 1 only when the loaded article's author tjid equals the current user's tjid; the
    // popup receives this flag.
    int canSetTop = 0;
    if (articleBean != null) {
      if (articleBean.getAuthorTjid().equals(CommonUsePojo.getInstance().getTjid())) {
        canSetTop = 1;
      }
    }
    SharePlatformPopupWindow popupWindow = new SharePlatformPopupWindow(ArticleDetailActivity.this, canSetTop);
    new XPopup.Builder(ArticleDetailActivity.this)
        .isDestroyOnDismiss(true)
        .asCustom(popupWindow).show();
    // Share entries go to share() with the popup left open, while the other entries dismiss the
    // popup first and then run otherClick.
    popupWindow.setOnClickListener(new SharePlatformPopupWindow.OnClickListener() {
      @Override
      public void onClick(int position) {
        //点击的是分享
        share(position);
      }

      @Override
      public void onOtherClick(int position) {
        popupWindow.dismiss();
        otherClick(position);
      }
    });
  }

  /**
   * Only position 0 does real work: it asks the presenter for share data, and getArticleHtml2View
   * performs the share when it arrives. Positions 1 to 3 show a coming-soon toast.
   */
  private void share(int position) {
    switch (position) {
      case 0:
        LogUtil.e("hhh", "position= " + position + "微信");
        if (articleBean != null) {
          mPresenter.getArticleHtml(articleBean.getId());
        }
        break;
      case 1:
        LogUtil.e("hhh", "position= " + position + "朋友圈");
        ToastHelper.show("敬请期待");
        break;
      case 2:
        LogUtil.e("hhh", "position= " + position + "QQ");
        ToastHelper.show("敬请期待");
        break;
      case 3:
        LogUtil.e("hhh", "position= " + position + "微博");
        ToastHelper.show("敬请期待");
        break;
      default:
        break;
    }
  }

  /**
   * Only position 0 (report) is handled; other positions do nothing.
   */
  private void otherClick(int position) {
    if (position == 0) {
      List<ReportBean> list = initReportType();
      ReportPopupWindow popupWindow = new ReportPopupWindow(ArticleDetailActivity.this, list);
      new XPopup.Builder(ArticleDetailActivity.this)
          .isDestroyOnDismiss(true)
          .asCustom(popupWindow).show();
      popupWindow.setOnClickListener(new ReportPopupWindow.OnClickListener() {
        @Override
        public void onConfirm() {
          ReportBean reportBean = popupWindow.getReportBean();
          String reportContent = popupWindow.getReportContent();
          confirm(reportBean, reportContent, popupWindow);
        }

        @Override
        public void onCancel() {
          popupWindow.dismiss();
        }
      });
    }
  }

  /**
   * Builds six fixed reasons with ids 1 to 6, and the first one starts out selected. The chosen id
   * is later sent as the report type, e.g. id 3 becomes "3".
   */
  private List<ReportBean> initReportType() {
    List<ReportBean> list = new ArrayList<>();
    ReportBean reportBean1 = new ReportBean();
    reportBean1.setChoose(true);
    reportBean1.setReportContent("广告或垃圾信息");
    reportBean1.setReportId(1);
    list.add(reportBean1);

    ReportBean reportBean2 = new ReportBean();
    reportBean2.setChoose(false);
    reportBean2.setReportContent("涉黄或有害信息");
    reportBean2.setReportId(2);
    list.add(reportBean2);

    ReportBean reportBean3 = new ReportBean();
    reportBean3.setChoose(false);
    reportBean3.setReportContent("违法或诈骗信息");
    reportBean3.setReportId(3);
    list.add(reportBean3);

    ReportBean reportBean4 = new ReportBean();
    reportBean4.setChoose(false);
    reportBean4.setReportContent("抄袭或未授权转载");
    reportBean4.setReportId(4);
    list.add(reportBean4);

    ReportBean reportBean5 = new ReportBean();
    reportBean5.setChoose(false);
    reportBean5.setReportContent("不实信息");
    reportBean5.setReportId(5);
    list.add(reportBean5);

    ReportBean reportBean6 = new ReportBean();
    reportBean6.setChoose(false);
    reportBean6.setReportContent("其他");
    reportBean6.setReportId(6);
    list.add(reportBean6);
    return list;
  }

  /**
   * With no reason selected, a toast is shown and the popup stays open. The popup is passed on to
   * the presenter so report2View can close it after success.
   */
  private void confirm(ReportBean reportBean, String reportContent, ReportPopupWindow popupWindow) {
    if (reportBean == null) {
      ToastHelper.show("请选择举报类型");
      return;
    }
    // TextUtils.isEmpty also matches null, so a null reason text is normalized to "" before
    // sending.
    if (TextUtils.isEmpty(reportContent)) {
      reportContent = "";
    }
    if (articleBean != null) {
      String businessId = articleBean.getId();
      // Business type "1" is sent with the article id, while comment likes elsewhere use "2".
      String type = "1";
      String reportType = "" + reportBean.getReportId();
      mPresenter.report(type, businessId, reportType, reportContent, popupWindow);
    }
  }

  @Override
  public int bindLayoutId() {
    return R.layout.activity_article_detail;
  }

  /**
   * Binds all views once; the comment container is only needed here to set its visibility from the
   * launch type.
   */
  @Override
  public void initViews() {
    super.initViews();
    tv_title = findViewById(R.id.tv_title);
    tv_name = findViewById(R.id.tv_name);
    tv_time = findViewById(R.id.tv_time);
    tv_channel_title = findViewById(R.id.tv_channel_title);
    tv_channel_remark = findViewById(R.id.tv_channel_remark);
    tv_channel_attention = findViewById(R.id.tv_channel_attention);
    ivHeadImg = findViewById(R.id.iv_head_img);
    iv_channel_img = findViewById(R.id.iv_channel_img);
    ll_recommend_container = findViewById(R.id.ll_recommend_container);
    tv_time_sort = findViewById(R.id.tv_time_sort);
    tv_heat_sort = findViewById(R.id.tv_heat_sort);
    tv_column = findViewById(R.id.tv_column);
    cl_channel = findViewById(R.id.cl_channel);
    tv_click_comment = findViewById(R.id.tv_click_comment);
    tv_see_num = findViewById(R.id.tv_see_num);
    tv_like_num = findViewById(R.id.tv_like_num);
    tv_message_num = findViewById(R.id.tv_message_num);
    tv_comment_num = findViewById(R.id.tv_comment_num);
    FrameLayout layout_comment = findViewById(R.id.layout_comment);
    webView = findViewById(R.id.webView);
    // The WebView is configured here, before queryArticleDetails2View loads any content into it.
    initWebView();
    shareUtil = WRKShareUtil.getInstance();
    // Registers the share helper with this activity up front, so the later share in
    // getArticleHtml2View can use it.
    shareUtil.registerToWeiXin(ArticleDetailActivity.this);
    //type为1时不显示评论模块
    if (getType() == 1) {
      layout_comment.setVisibility(View.GONE);
    } else {
      layout_comment.setVisibility(View.VISIBLE);
    }
  }

  private void initWebView() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    webSettings.setAllowFileAccess(true);//支持使用file://模式
    webSettings.setAllowFileAccessFromFileURLs(false);//是否允许通过file url加载的Javascript访问其他file url

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    webView.getSettings().setJavaScriptEnabled(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(new WebChromeClient());
  }

  @Override
  public void initEvents() {
    super.initEvents();

    // A null dbLike means not yet liked, so the last argument is 1 (like); otherwise it is 0
    // (unlike). Type "1" marks an article like, and -1 is passed because no list row is involved.
    // The id comes from the Intent copy.
    tv_like_num.setOnClickListener(view -> {
      if (getArticleBean() != null && articleBean != null) {
        if (articleBean.getDbLike() == null) {
          mPresenter.newArticleLikeType(getArticleBean().getId(), "1", -1, 1);
        } else {
          mPresenter.newArticleLikeType(getArticleBean().getId(), "1", -1, 0);
        }
      }
    });

    // Acts only when the order actually changes: it recolors both tabs and reloads comments with
    // refresh(false), which reads the new value through getSort.
    tv_time_sort.setOnClickListener(view -> {
      if (sort != 1) {
        sort = 1;
        tv_time_sort.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        tv_heat_sort.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
        mPresenter.refresh(false);
      }
    });
    tv_heat_sort.setOnClickListener(view -> {
      if (sort != 2) {
        sort = 2;
        tv_time_sort.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
        tv_heat_sort.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        mPresenter.refresh(false);
      }
    });

    //列表不单独嵌套滚动
    mRecyclerView.setNestedScrollingEnabled(false);

    // The button's current label serves as the subscription state. When already subscribed, a
    // confirm dialog must be accepted before sending "2". Otherwise "1" is sent at once.
    // alterAttentionChannel2View then updates the label.
    tv_channel_attention.setOnClickListener(view -> {
      if (tradeBean != null) {
        String attentionStr = tv_channel_attention.getText().toString().trim();
        if (TextUtils.equals(attentionStr, "已订阅")) {
          CommonDialogHelper.showDialog(ArticleDetailActivity.this,
              "确定不再订阅此频道吗?", "将同时退出相应频道群聊",
              "确定", () -> {
                mAlterSubPresenter.alterAttentionChannel("2", tradeBean.getId());
              }, "取消", null);
        } else {
          mAlterSubPresenter.alterAttentionChannel("1", tradeBean.getId());
        }
      }
    });

    // The activity is registered as the dialog's listener, so submitted text arrives in
    // onCallBack.
    tv_click_comment.setOnClickListener(view -> {
      if (commentDialog == null) {
        commentDialog = new CommentDialog();
        commentDialog.setOnAdapterItemClickListener(ArticleDetailActivity.this);
      }
      commentDialog.show(getSupportFragmentManager(), CommentDialog.class.getName());
    });

    // Both branches open the same home route with the author's tjid; type is 1 when the author is
    // the current user and 0 otherwise.
    ivHeadImg.setOnClickListener(view -> {
      if (articleBean == null)
        return;
      ArticleBean.UserBean userBean = articleBean.getUser();
      if (userBean != null) {
        String authorTjid = userBean.getTjid();//文章用户团机号
        if (authorTjid.equals(CommonUsePojo.getInstance().getTjid())) {
          //是自己
          ARouter.getInstance().build("/pinbao/my/home").withInt("type", 1).withString("currentTjid", authorTjid).navigation();
        } else {
          //是别人
          ARouter.getInstance().build("/pinbao/my/home").withInt("type", 0).withString("currentTjid", authorTjid).navigation();
        }
      }
    });
  }

  /**
   * The adapter is attached before the first comment page is requested, so the refresh callback
   * has somewhere to put data. The details query and the initial refresh(true) are issued
   * together.
   */
  @Override
  public void initValue() {
    super.initValue();
    setHeadTitle("文章详情").setRightDrawable(R.drawable.ic_login_more);
    adapter = initAdapter();
    mRecyclerView.setAdapter(adapter);
    mPresenter.queryArticleDetails();
    mPresenter.refresh(true);

    // Gives the comment entry a rounded, lightly tinted background with a dp16 radius.
    tv_click_comment.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp16), Color.parseColor("#F7F9FD")));
  }

  /**
   * Every row uses the same layout. User fields are bound only when a user object is present, the
   * author badge shows when isAuthor is 1, and the like icon and color follow whether dbLike is
   * null.
   */
  private CommonRVAdapter<CommentBackBean> initAdapter() {
    return new CommonRVAdapter<CommentBackBean>(this) {
      @Override
      protected int getBodyLayoutResource(CommentBackBean data, int position) {
        return R.layout.adapter_comment;
      }

      @Override
      protected void bindBodyData(ViewHolder holder, CommentBackBean data, int position) {
        ImageView ivHead = holder.getView(R.id.iv_head_img);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLikeNum = holder.getView(R.id.tv_like_num);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivAuthor = holder.getView(R.id.img_author);
        UserVOBean userVOBean = data.getUserVO();
        if (userVOBean != null) {
          ImageLoaderProxy.getInstance().displayImage(userVOBean.getHead(), ivHead, R.drawable.ic_head_default);
          tvName.setText(userVOBean.getNickname());
        }
        tvContent.setText(data.getContent());
        tvTime.setText(data.getTimeStr());

        //1.是否是作者
        ivAuthor.setVisibility(data.getIsAuthor() == 1 ? View.VISIBLE : View.GONE);
        //2.是否点赞状态
        if (data.getDbLike() == null) {
          tvLikeNum.setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
          tvLikeNum.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_num), null, null, null);
        } else {
          tvLikeNum.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
          tvLikeNum.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_success), null, null, null);
        }
        tvLikeNum.setText(String.valueOf(data.getLikeNum()));

        // Sends type "2" with this row's position, so newArticleLikeType2View can update just that
        // row after the server replies.
        tvLikeNum.setOnClickListener(view -> {
          if (data.getDbLike() == null) {
            mPresenter.newArticleLikeType(data.getId(), "2", position, 1);
          } else {
            mPresenter.newArticleLikeType(data.getId(), "2", position, 0);
          }
        });
      }
    };
  }

  /**
   * Reads the bean from the Intent again on every call. It is not the server copy kept in
   * articleBean.
   */
  public ArticleBean getArticleBean() {
    if (getIntent() != null) {
      return (ArticleBean) getIntent().getSerializableExtra("key_article_bean");
    }
    return null;
  }

  /**
   * The from argument is ignored and the param is treated as the comment text. Empty text is
   * rejected; 201 characters is refused while exactly 200 passes. Nothing is sent until the server
   * article has loaded.
   */
  @Override
  public <T> void onCallBack(int from, T param) {
    String content = (String) param;
    if (TextUtils.isEmpty(content)) {
      ToastHelper.show("请输入回复内容!");
      return;
    }
    if (content.length() > 200) {
      ToastHelper.show("评论字数不能超过200!");
      return;
    }
    if (articleBean == null)
      return;
    mPresenter.addArticleCommentBack(content, articleBean.getId());
  }

  /**
   * A refresh replaces the whole comment list.
   */
  @Override
  public void setRefreshData(List<CommentBackBean> list) {
    if (adapter != null) {
      adapter.setDataList(list);
    }
  }

  /**
   * Load-more appends to the existing rows.
   */
  @Override
  public void setLoadmoreData(List<CommentBackBean> list) {
    if (adapter != null) {
      adapter.addAll(list);
    }
  }

  @Override
  public void displayEmpty(String msg) {

  }

  @Override
  public void displayNoNetwork(String msg) {

  }

  /**
   * Converts the current tab value for the presenter, e.g. 1 becomes "1".
   */
  @Override
  public String getSort() {
    return String.valueOf(sort);
  }

  @Override
  public String getArticleId() {
    // Falls back to "" when the Intent carries no bean.
    if (getArticleBean() != null) {
      return getArticleBean().getId();
    }
    return "";
  }

  @Override
  public int getType() {
    if (getIntent() != null) {
      // Defaults to 0 when the extra is absent, as with the two- and three-argument start
      // overloads, so comments stay visible.
      return getIntent().getIntExtra("key_type", 0);
    }
    return 0;
  }

  /**
   * Left empty; visible like updates are done in newArticleLikeType2View.
   */
  @Override
  public void articleLike2View() {
  }

  @Override
  public void commentsLike2View(int position) {
  }

  /**
   * Stores the server copy first, because later handlers and the like toggle read it. The title
   * view is hidden when the title is empty.
   */
  @Override
  public void queryArticleDetails2View(ArticleBean data) {
    this.articleBean = data;
    if (articleBean != null) {
      if (TextUtils.isEmpty(articleBean.getArticleTitle())) {
        tv_title.setVisibility(View.GONE);
      } else {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(articleBean.getArticleTitle());
      }

      if (articleBean.getUser() != null) {
        ArticleBean.UserBean userBean = articleBean.getUser();
        ImageLoaderProxy.getInstance().displayImage(userBean.getHead(), ivHeadImg, R.drawable.ic_head_default);
        tv_name.setText(userBean.getNickname());
      }

      tv_time.setText(articleBean.getTimeStr());
      tv_see_num.setText(articleBean.getLookNum());
      // Broadcasts the view, like and comment counts together. It does nothing when the screen was
      // opened without a tag.
      postMessageEventBus(articleBean.getLookNum(), articleBean.getLikeNum(), articleBean.getCommentNums());
      tv_like_num.setText(articleBean.getLikeNum());
      if (articleBean.getDbLike() == null) {
        tv_like_num.setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
        tv_like_num.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_num), null, null, null);
      } else {
        tv_like_num.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        tv_like_num.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_success), null, null, null);
      }

      // CSS placed in front of the article HTML sets an 18px font, word wrapping, full-width
      // images and tighter list indents. The content is appended directly after this head, and the
      // page is loaded with a null base URL.
      String header = "<html><head><style>body{font-size:18px;word-wrap:break-word;word-break:normal;}" +
          "p{width:100%;word-wrap:break-word;word-break:normal;}img{width:100% !important;margin-top:0.4em;margin-bottom:0.4em}" +
          "ul{padding-left: 1em;margin-top:0em}" +
          "ol{padding-left: 1.2em;margin-top:0em}" +
          "</style></head>";
      String endNew = header + articleBean.getContent();
      webView.loadDataWithBaseURL(null, endNew, "text/html", "utf-8", null);

      // Fills the channel card through the same callback the presenter can call directly.
      queryChannel2View(articleBean.getInfo().getChannelInfo());

      List<ArticleBean> recommendList = articleBean.getSteerArticleVo();
      // Old recommended rows are replaced only when a non-empty list arrives; otherwise whatever
      // was there before stays.
      if (recommendList != null && !recommendList.isEmpty()) {
        ll_recommend_container.removeAllViews();
        for (ArticleBean recommended : recommendList) {
          ll_recommend_container.addView(createTextView(recommended));
        }
      }

      // The column tag wraps the channel name in hashes, e.g. "news" becomes "#news#"; it is blank
      // when there is no channel.
      String column;
      if (articleBean.getChannelVo() != null) {
        column = "#" + articleBean.getChannelVo().getName() + "#";
      } else {
        column = "";
      }
      tv_column.setText(column);
      tv_column.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), Color.parseColor("#f4f4f4")));
    }
  }

  /**
   * Increments the displayed count locally: "12" becomes 13, and an empty label becomes 1. Only
   * the comment count is broadcast. The list is then reloaded, and the dialog is closed and
   * dropped.
   */
  @Override
  public void addArticleCommentBack2View() {
    String sumStr = tv_message_num.getText().toString().trim();
    // Integer.parseInt expects the label to hold a plain number, as set by
    // queryTotalCommentNum2View.
    int sum = TextUtils.isEmpty(sumStr) ? 0 : Integer.parseInt(sumStr);
    int newSum = sum + 1;
    tv_message_num.setText(String.valueOf(newSum));
    postMessageEventBus(null, null, String.valueOf(newSum));
    mPresenter.refresh(false);
    if (commentDialog != null) {
      commentDialog.dismiss();
      commentDialog = null;
    }
  }

  /**
   * The server total overwrites both comment counters.
   */
  @Override
  public void queryTotalCommentNum2View(int num) {
    tv_comment_num.setText(String.valueOf(num));
    tv_message_num.setText(String.valueOf(num));
  }

  /**
   * For type "1", the like count is read from the label and moved by one. dbLike on the server
   * copy is flipped so the next click sends the opposite action, and the new count is broadcast.
   * For type "2", the matching comment row is changed instead.
   */
  @Override
  public void newArticleLikeType2View(String type, int position, int isLiked) {
    if (TextUtils.equals("1", type)) {
      String str = tv_like_num.getText().toString().trim();
      int num = TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
      int newNum;
      if (isLiked == 1) {
        newNum = num + 1;
        articleBean.setDbLike(new LikeBean());
        tv_like_num.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        tv_like_num.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_success), null, null, null);
        ToastHelper.show("文章点赞成功！");
      } else {
        newNum = num - 1;
        articleBean.setDbLike(null);
        tv_like_num.setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
        tv_like_num.setCompoundDrawables(ResourcesUtil.getDrawableRes(R.drawable.ic_like_num), null, null, null);
      }
      tv_like_num.setText(String.valueOf(newNum));
      postMessageEventBus(null, String.valueOf(newNum), null);
    } else if (TextUtils.equals("2", type)) {
      // Skips a position past the end of the list, for example when a refresh has replaced the
      // rows since the like was sent.
      if (adapter != null && position < adapter.getDataList().size()) {
        if (isLiked == 1) {
          adapter.getDataList().get(position).addNum();
          adapter.getDataList().get(position).setDbLike(new LikeBean());
          ToastHelper.show("评论点赞成功！");
        } else {
          adapter.getDataList().get(position).deleteNum();
          adapter.getDataList().get(position).setDbLike(null);
        }
        // Only that row is rebound, which redraws its count and its like icon and color from
        // dbLike.
        adapter.notifyItemChanged(position);
      }
    }
  }

  /**
   * The card is made visible only when channel data exists. The remark shows the channel's total
   * user count, and the button's label and background follow isAttention.
   */
  @Override
  public void queryChannel2View(TradeBean data) {
    this.tradeBean = data;
    if (tradeBean != null) {
      cl_channel.setVisibility(View.VISIBLE);
      ImageLoaderProxy.getInstance().displayImage(tradeBean.getSmallIcon(), iv_channel_img, R.drawable.ic_channel_head_default);
      tv_channel_title.setText(tradeBean.getName());

      tv_channel_remark.setText(String.valueOf(tradeBean.getAllUserTotal()));
      tv_channel_attention.setVisibility(View.VISIBLE);
      if (tradeBean.isAttention()) {
        tv_channel_attention.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999")));
        tv_channel_attention.setText("已订阅");
      } else {
        tv_channel_attention.setBackgroundResource(R.drawable.btn_orange_bg);
        tv_channel_attention.setText("订阅");
      }
    }
  }

  /**
   * The title comes from the server copy, and the summary from the Intent copy's HTML converted to
   * plain text. The summary is cut to its first 20 characters, so 35 characters become 20.
   * Fallbacks fill in a default URL, and a default title when both title and summary are empty.
   */
  @Override
  public void getArticleHtml2View(ShareBean data) {
    String title = articleBean.getArticleTitle();
    if (TextUtils.isEmpty(title)) {
      title = "";
    }
    String content = getArticleBean().getContent();
    if (!TextUtils.isEmpty(content)) {
      // Html.fromHtml drops the markup, so the share summary holds only visible text.
      content = Html.fromHtml(content).toString().trim();
    }
    if (!TextUtils.isEmpty(content) && content.length() >= 20) {
      content = content.substring(0, 20);
    }
    String url = "";
    if (data != null) {
      url = data.getUrl();
    }
    if (TextUtils.isEmpty(url)) {
      url = "http://www.app-share.example";
    }
    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
      title = "示例网";
    }
    shareUtil.shareUrlToWx(ArticleDetailActivity.this, url, title, content);
  }

  /**
   * "1" gives the subscribed look and label; any other value restores the unsubscribed state.
   */
  @Override
  public void alterAttentionChannel2View(String type) {
    if (TextUtils.equals(type, "1")) {//订阅
      tv_channel_attention.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999")));
      tv_channel_attention.setText("已订阅");
    } else {
      tv_channel_attention.setBackgroundResource(R.drawable.btn_orange_bg);
      tv_channel_attention.setText("订阅");
    }
  }

  /**
   * Closes the popup only if it is still showing, then opens the feedback result route with type
   * 1.
   */
  @Override
  public void report2View(ReportPopupWindow popupWindow) {
    if (popupWindow != null && popupWindow.isShow()) {
      popupWindow.dismiss();
    }
    ARouter.getInstance().build("/pinbao/feedback/result").withInt("type", 1).navigation();
  }

  /**
   * Without a tag nothing is posted. Each count is added only when non-empty, so callers pass null
   * for counts that did not change. The article id is always included so receivers can match the
   * item.
   */
  private void postMessageEventBus(String num, String likeNumThis, String commentNum) {
    if (TextUtils.isEmpty(getTAG())) {
      return;
    }

    Bundle b = new Bundle();
    if (!TextUtils.isEmpty(num)) {
      b.putString("key_check_num", num);
    }
    if (!TextUtils.isEmpty(likeNumThis)) {
      b.putString("key_like_num", likeNumThis);
    }
    if (!TextUtils.isEmpty(commentNum)) {
      b.putString("key_comment_num", commentNum);
    }
    b.putString("key_id", getArticleId());
    EventBus.getDefault().post(MessageEvent.newInstance(getTAG(), b));
  }

  /**
   * Each recommended title is a single ellipsized 18sp line. Clicking it opens a new detail screen
   * through the two-argument start, so that screen has no tag and type 0.
   */
  private TextView createTextView(ArticleBean recommended) {
    final int tvPadding = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp5);
    TextView textView = new TextView(this);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(lp);
    textView.setMaxLines(1);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setPaddingRelative(0, tvPadding, 0, tvPadding);
    textView.setText(recommended.getArticleTitle());
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    textView.setTextColor(ResourcesUtil.getColorRes(R.color.text_main_color));

    textView.setOnClickListener(view -> {
      //进入下一个详情
      start(ArticleDetailActivity.this, recommended);
    });

    return textView;
  }

  /**
   * A field initializer, so it exists before initWebView assigns it. The URL-loading overrides
   * keep the default behavior.
   */
  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      //SSL证书有问题时不继续加载
      handler.cancel();
    }
  };

  /**
   * Returns null when the tag extra was never set, which turns postMessageEventBus into a no-op.
   */
  private String getTAG() {
    if (getIntent() != null) {
      return getIntent().getStringExtra("key_tag");
    }
    return null;
  }

  /**
   * Delegates with a null tag, so the new screen sends no EventBus updates.
   */
  public static void start(Activity context, ArticleBean articleBean) {
    start(context, articleBean, null);
  }

  /**
   * Sets no key_type, so getType returns 0 and the comment module is shown.
   */
  public static void start(Activity context, ArticleBean articleBean, String tag) {
    Intent intent = new Intent(context, ArticleDetailActivity.class);
    intent.putExtra("key_article_bean", articleBean);
    if (!TextUtils.isEmpty(tag)) {
      intent.putExtra("key_tag", tag);
    }
    context.startActivity(intent);
  }
}
