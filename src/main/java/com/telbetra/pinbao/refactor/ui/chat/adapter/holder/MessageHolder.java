/*
 * Base class for the chat row holders of a RecyclerView. The constructor keeps the adapter's
 * context and calls the subclass's initViews to look up views, and the adapter later calls
 * initValue(position) to bind a row. Binding reads the message from the adapter's list, sets the
 * time header, lets the subclass fill its views, shows the send status and wires the avatar click.
 * Views are found through getView, which caches each lookup by id in a SparseArray. A failed
 * message is resent by posting a "send_message" event on the default EventBus, and image rows use
 * the preview helpers to build a gallery from the adapter's image messages.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageStatus;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class MessageHolder extends RecyclerView.ViewHolder {
  protected MessageBean messageBean;
  /**
   * Pixel widths resolved once per holder from dimension resources; getLlChatContentWidth scales
   * from maxWidth.
   */
  protected final int maxWidth = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp160);
  protected final int minWidth = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp70);

  protected ImageView iv_head_img, iv_fail;
  protected ProgressBar progress_bar;

  protected TextView tv_time, tv_name;

  protected NewChatAdapter adapter;
  protected Context context;
  private OnChatAdapterListener chatAdapterListener;
  /**
   * Views cached by resource id, filled by getView and getViewGroup.
   */
  private SparseArray<View> mView;
  protected int position;
  protected int sessionType;
  protected String chatId;
  protected Activity activity;

  public MessageHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
    super(itemView);
    this.adapter = adapter;
    if (adapter != null)
      this.context = adapter.getContext();
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    this.sessionType = sessionType;
    this.chatId = chatId;
    this.chatAdapterListener = chatAdapterListener;
    // Created before initViews because subclass initViews calls getView, which reads this cache.
    // initViews runs inside this super constructor, before the subclass's own field initializers,
    // so a subclass field that is assigned in initViews and also given an initializer would be
    // overwritten afterwards.
    mView = new SparseArray<>();
    initViews();
  }

  /**
   * The adapter must be non-null here and position must be valid in its data list. A null entry
   * returns early and leaves every view as the previous binding left it.
   */
  public void initValue(int position) {
    this.position = position;
    messageBean = adapter.getDataList().get(position);
    if (messageBean == null)
      return;
    setTvTime(messageBean, adapter.getDataList(), position);
    initValue(messageBean, adapter.getDataList(), position);
    // Runs after the subclass binding and reads the messageBean field set above.
    setStatus();

    // Only received messages (isSend false) get the avatar click. The lambda reads the messageBean
    // field at click time, so it reports the sender of whatever message the holder holds then.
    if (iv_head_img != null && !messageBean.isSend()) {
      iv_head_img.setOnClickListener(v -> {
        if (chatAdapterListener == null)
          return;
        chatAdapterListener.toPersonalData(messageBean.getFromTjid());
      });
    }

  }

  public interface OnChatAdapterListener {
    void toPersonalData(String tjId);
  }


  /**
   * 设置时间
   *
   * @param current
   * @param datas
   * @param position
   */
  private void setTvTime(MessageBean current, List<MessageBean> datas, int position) {
    // Layouts without a time label leave tv_time null and skip the header.
    if (tv_time == null)
      return;
    if (position == 0) {//第一条总是显示时间
      tv_time.setText(current.getTimeStr());
      tv_time.setVisibility(View.VISIBLE);
    } else {
      // Only the immediately preceding entry is compared. When DateHelper.isCloseEnough accepts
      // the two creation times the header is hidden, so a run of close messages shows a single
      // time above its first message. A null previous entry shows the time.
      MessageBean before = datas.get(position - 1);
      if (before != null
          && DateHelper.isCloseEnough(current.getCreateTime(), before.getCreateTime())) {
        tv_time.setVisibility(View.GONE);
      } else {
        tv_time.setText(current.getTimeStr());
        tv_time.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 设置消息状态
   */
  public void setStatus() {
    // iv_fail and progress_bar are set only by subclasses whose layout has them, so for other rows
    // this does nothing.
    if (iv_fail != null) {
      if (messageBean.getStatus() == MessageStatus.FAIL) {
        iv_fail.setVisibility(View.VISIBLE);
        // The resend handler is attached only in the FAIL case.
        iv_fail.setOnClickListener(this::resend);
      } else {
        iv_fail.setVisibility(View.GONE);
      }
    }
    if (progress_bar != null) {
      if (messageBean.getStatus() == MessageStatus.SENDING) {
        progress_bar.setVisibility(View.VISIBLE);
      } else {
        progress_bar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Does nothing unless the context is a NewChatActivity. It marks the message SENDING and
   * refreshes the row, so the rebind hides the fail icon and shows the progress bar. Then it posts
   * the message, session type and chat id under fixed keys to whatever subscriber handles
   * "send_message".
   */
  public void resend(View view) {
    if (activity instanceof NewChatActivity) {
      NewChatActivity chatActivity = (NewChatActivity) activity;
      messageBean.setStatus(MessageStatus.SENDING);
      adapter.notifyItemChanged(position);
      Bundle bundle = new Bundle();
      bundle.putSerializable("messageBean", messageBean);
      bundle.putInt("sessionType", sessionType);
      bundle.putString("chatId", chatId);
      EventBus.getDefault().post(MessageEvent.newInstance("send_message", bundle));
    }
  }

  /**
   * The division runs first. For example, a maxWidth of 480 px gives 480 / 60 = 8 px per unit, so
   * a length of 10 yields 80 px, and any remainder of maxWidth / 60 is dropped.
   */
  protected int getLlChatContentWidth(int length) {
    return maxWidth / 60 * length;
  }

  public ArrayList<ImageInfo> getPreviewImageList() {
    // Adds one ImageInfo per message from adapter.getImageMessageBean, in the same order, so the
    // index from getPreviewImagePosition points into this list. Only bigImageUrl is filled.
    ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
    List<MessageBean> massageBeans = adapter.getImageMessageBean();
    for (MessageBean messageBean : massageBeans) {
      String picUrl = getImageUrl(messageBean);
      ImageInfo imageInfo = new ImageInfo();
      imageInfo.bigImageUrl = picUrl;
      imageInfoList.add(imageInfo);
    }
    return imageInfoList;
  }

  public String getImageUrl(MessageBean messageBean) {
    // The local file is used when its path is non-empty and the file exists on disk. Otherwise the
    // content field is used, and getData() must be non-null.
    String localPath = messageBean.getData().getLocalPath();
    if (!TextUtils.isEmpty(localPath)) {
      File file = new File(localPath);
      if (file.exists()) {
        return localPath;
      } else {
        return messageBean.getData().getContent();
      }
    } else {
      return messageBean.getData().getContent();
    }
  }

  public int getPreviewImagePosition() {
    // Matches by message id. When no image message has this holder's id, the result stays 0, which
    // is the first image.
    int pos = 0;
    List<MessageBean> massageBeans = adapter.getImageMessageBean();
    final int len = massageBeans.size();
    for (int i = 0; i < len; i++) {
      MessageBean mb = massageBeans.get(i);
      if (TextUtils.equals(mb.getId(), messageBean.getId())) {
        pos = i;
        break;
      }
    }
    return pos;
  }


  /**
   * 设置聊天基本信息
   *
   * @param messageBean
   */
  protected void setChatValue(MessageBean messageBean) {
    // Expects the subclass to have set tv_name and iv_head_img. Private chats hide the sender
    // name.
    if (messageBean == null)
      return;
    if (messageBean.isPrivateChat()) {
      tv_name.setVisibility(View.GONE);
    } else {
      tv_name.setVisibility(View.VISIBLE);
    }
    // With no data, the sender id stands in for the name and the default head is shown.
    if (messageBean.getData() == null) {
      tv_name.setText(messageBean.getFromTjid());
      iv_head_img.setImageResource(R.drawable.ic_head_default);
      return;
    }
    // The friend name is preferred. The sender id is used when that name is null or empty.
    if (!TextUtils.isEmpty(messageBean.getFriendName())) {
      tv_name.setText(messageBean.getFriendName());
    } else {
      tv_name.setText(messageBean.getFromTjid());
    }
    if (!TextUtils.isEmpty(messageBean.getData().getHead())) {
      ImageLoaderProxy.getInstance().displayImage(messageBean.getData().getHead(), iv_head_img, R.drawable.ic_head_default);
    } else {
      iv_head_img.setImageResource(R.drawable.ic_head_default);
    }
  }

  /**
   * Called from the constructor; subclasses assign their view fields here through getView.
   */
  protected abstract void initViews();

  /**
   * Subclass binding step, called by initValue(int) after the time header and before setStatus.
   */
  protected abstract void initValue(MessageBean current, List<MessageBean> datas, int position);


  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    // An id that is not in the layout gives null from findViewById, and a stored null looks the
    // same as a miss, so that lookup is repeated on every call.
    View view = mView.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      mView.put(viewId, view);
    }
    return (T) view;
  }

  @SuppressWarnings("unchecked")
  public <T extends ViewGroup> T getViewGroup(int viewId) {
    View view = mView.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      mView.put(viewId, view);
    }
    return (T) view;
  }

}
