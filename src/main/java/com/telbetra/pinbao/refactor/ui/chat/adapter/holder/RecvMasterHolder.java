/*
 * Binds a received master–apprentice request card. The row collapses to zero height when a later
 * message carries the same shituId. The sender's name and head come from an asynchronous friend
 * lookup. The request text, channel image and two buttons fill the rest of the card. The buttons
 * work only while the data state is 0, and taps go to an externally set
 * OnHandleMasterRelationListener with "1" for accept and "2" for reject.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMFriendDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendLoadListener;

import java.util.List;

/**
 * 师徒关系
 */
public class RecvMasterHolder extends MessageHolder {
  public static int LAYOUT_ID = R.layout.adapter_row_received_apprentice_recruit;

  private ImageView iv_channel_img;
  private TextView tv_hint_txt, tv_cancel, tv_confirm;
  /**
   * The message this holder was last bound to. The friend-lookup callback compares against it to
   * discard answers that arrive after a rebind.
   */
  private MessageBean boundMessage;

  /**
   * Stays null until setOnHandleMasterRelationListener is called, and while null, button taps are
   * ignored.
   */
  private OnHandleMasterRelationListener listener=null;
  public RecvMasterHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
    super(itemView, adapter, sessionType, chatId, chatAdapterListener);
  }

  @Override
  protected void initViews() {
    tv_time = getView(R.id.tv_time);
    iv_head_img = getView(R.id.iv_head_img);
    tv_name = getView(R.id.tv_name);
    iv_channel_img = getView(R.id.iv_channel_img);
    tv_hint_txt = getView(R.id.tv_hint_txt);
    tv_cancel = getView(R.id.tv_cancel);
    tv_confirm = getView(R.id.tv_confirm);
  }

  @Override
  protected void initValue(MessageBean current, List<MessageBean> datas, int position) {
    // Every step reads current.getData(), so this row requires non-null data.
    isShowCurrentItem(current, datas, position);
    setTvName(current);
    handlerMaster(current);
  }

  /**
   * 如果存在对应的师徒身份，则隐藏该item
   */
  private void isShowCurrentItem(MessageBean current, List<MessageBean> datas, int position) {
    // Only messages after this one are searched. With five messages and this row at position 2,
    // positions 3 and 4 are checked. The row at position 4 has nothing after it and is always
    // shown.
    String youShituid = current.getData().getShituId();  //对方生成的关系
    //找到后面所有的消息
    List<MessageBean> tempLast = getCurrentToLastList(datas, position + 1);

    //判断存在对应身份的关系
    boolean exist = isExistEqualMaster(tempLast, youShituid);
    // The height is set in both cases because holders are recycled, so a holder collapsed for one
    // request must be expanded again when it is bound to another. This requires itemView to
    // already have layout params.
    ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
    if (exist) {
      itemLayoutParams.height = 0;
    } else {
      itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    itemView.setLayoutParams(itemLayoutParams);
  }

  private void setTvName(MessageBean current) {
    if (current.isPrivateChat()) {
      tv_name.setVisibility(View.GONE);
    } else {
      tv_name.setVisibility(View.VISIBLE);
    }
    // The lookup reports back asynchronously. A null friend leaves the default name and head.
    boundMessage = current;
    // Cleared before the lookup so a recycled row does not keep the previous sender's name and
    // head while the query runs.
    tv_name.setText("");
    iv_head_img.setImageResource(R.drawable.ic_head_default);
    IMFriendDbUtil.getInstance().queryFriendBeanByTjid(current.getFromTjid(), new OnFriendLoadListener() {
      @Override
      public void onSuccess(FriendBean friendBean) {
        // A rebind in between replaces boundMessage, so an answer for an earlier message is
        // dropped rather than written onto the new one.
        if (friendBean == null || boundMessage != current)
          return;
        tv_name.setText(friendBean.getNickname());
        ImageLoaderProxy.getInstance().displayImage(friendBean.getHead(), iv_head_img, R.drawable.ic_head_default);
      }

      @Override
      public void onError(Throwable throwable) {

      }
    });
  }

  /**
   * 处理师徒数据
   *
   * @param current
   */
  private void handlerMaster(MessageBean current) {

    ImageLoaderProxy.getInstance().displayImage(current.getData().getCpic(), iv_channel_img, R.drawable.ic_channel_head_default);

    //对方的信息
    tv_hint_txt.setText(current.getData().getContent());


    // State 0 enables both buttons and gives confirm the theme color. Any other state disables
    // both and uses the minor text color, and a disabled view does not deliver its click listener.
    if (current.getData().getState() == 0) {
      tv_cancel.setEnabled(true);
      tv_confirm.setEnabled(true);
      tv_confirm.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
    } else {
      tv_cancel.setEnabled(false);
      tv_confirm.setEnabled(false);
      tv_confirm.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
    }

    //拒绝
    tv_cancel.setOnClickListener(v -> {
      if(listener==null)
        return;
      listener.handleMasterRelation("2", current);
    });
    //同意
    tv_confirm.setOnClickListener(v -> {
      if(listener==null)
        return;
      listener.handleMasterRelation("1", current);
    });
  }


  /**
   * 获取从当前位置到最后的集合
   *
   * @param datas    数据集合
   * @param startPos 开始位置
   * @return List<MessageBean>
   */
  private List<MessageBean> getCurrentToLastList(List<MessageBean> datas, int startPos) {
    // Returns a subList view of the tail, or null when the list is null or empty or startPos is at
    // or past its end.
    if (datas != null && !datas.isEmpty() && startPos < datas.size()) {
      return datas.subList(startPos, datas.size());
    }
    return null;
  }

  /**
   * 是否存在相关从属关系的数据
   *
   * @param mBeans
   * @return
   */
  private boolean isExistEqualMaster(List<MessageBean> mBeans, String youshituid) {
    boolean isExist = false;
    // TextUtils.equals counts two nulls as equal, so a message with no shituId matches any later
    // message that also has none. Each later message must have non-null data.
    if (mBeans == null || mBeans.isEmpty())
      return false;
    for (MessageBean mBean : mBeans) {
      if (TextUtils.equals(youshituid, mBean.getData().getShituId())) {
        isExist = true;
        break;
      }
    }
    return isExist;
  }

  public void setOnHandleMasterRelationListener(OnHandleMasterRelationListener listener){
    this.listener=listener;
  }


  /**
   * Receives the decision string, "1" from confirm and "2" from cancel, together with the clicked
   * message.
   */
  public interface OnHandleMasterRelationListener {
    void handleMasterRelation(String state, MessageBean mBean);
  }

}
