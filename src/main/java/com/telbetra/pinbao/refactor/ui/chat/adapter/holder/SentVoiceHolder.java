/*
 * Binds a sent voice message row: it shows the clip length, sizes the bubble by duration and plays
 * the clip on tap through a VoicePlay owned by this holder. On tap the source is the local
 * recording when its file still exists, otherwise the stored content URL. The holder is the
 * VoicePlay's OnVoicePayListener, and after each of its four callbacks exactly one of the GIF and
 * the static ready icon is visible. Name and avatar come from the CommonUsePojo singleton.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.ui.chat.events.OnVoicePayListener;
import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlay;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SentVoiceHolder extends MessageHolder implements OnVoicePayListener {
    public static int LAYOUT_ID =
            R.layout.adapter_sent_voice_message;

    /**
     * One instance per holder, built in the constructor with this holder as its listener, and kept
     * across rebinds.
     */
    private VoicePlay voicePlay;

    private TextView tv_chat_content;

    private ImageView iv_voice_ready;

    private LinearLayout ll_chat_content;

    private GifImageView gif_voice_pay;

    public SentVoiceHolder(View view, NewChatAdapter adapter, int viewType, String chatType, OnChatAdapterListener onChatAdapterListener) {
        super(view, adapter, viewType, chatType, onChatAdapterListener);
        voicePlay = new VoicePlay(this);
    }

    @Override
    protected void initViews() {
        tv_time = (TextView)getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        tv_chat_content = getView(R.id.tv_chat_content);
        iv_head_img = getView(R.id.iv_head_img);
        iv_voice_ready = getView(R.id.iv_voice_ready);
        ll_chat_content = getView(R.id.ll_chat_content);
        gif_voice_pay = getView(R.id.gif_voice_pay);
        progress_bar = getView(R.id.progress_bar);
        iv_fail = getView(R.id.iv_fail);
    }

    @Override
    protected void initValue(MessageBean bean, List<MessageBean> list, int position) {
        // The name is hidden in private chats and shown otherwise; its text is set either way.
        if (bean.isPrivateChat()) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
        }

        tv_name.setText(CommonUsePojo.getInstance().getNickname());
        ImageLoaderProxy.getInstance().displayImage(CommonUsePojo.getInstance().getHeadUrl(), iv_head_img, R.drawable.ic_head_default);

        // getData() is read unchecked, so a voice bean needs data; a 12 second clip reads "12s".
        int audioDuration = bean.getData().getDuration();

        String contentText = audioDuration + "s";
        tv_chat_content.setText(contentText);

        // 设置文字内容的宽度
        ViewGroup.LayoutParams lp = ll_chat_content.getLayoutParams();
        // The width is minWidth plus the extra that getLlChatContentWidth gives for this duration.
        // Writing the params back makes the bubble lay out again.
        lp.width = minWidth + getLlChatContentWidth(audioDuration);
        ll_chat_content.setLayoutParams(lp);


        // The listener is replaced on each bind and reads the bean it closes over, so a recycled
        // row plays its current message.
        ll_chat_content.setOnClickListener(view -> {
            String voice_url;
            // The source is resolved at tap time rather than at bind time, so a recording deleted
            // after binding still falls back to getContent(). An empty localPath goes straight to
            // getContent().
            if (!TextUtils.isEmpty(bean.getData().getLocalPath())) {
                voice_url = bean.getData().getLocalPath();
                File file = new File(voice_url);
                if (!file.exists()) {
                    voice_url = bean.getData().getContent();
                }
            } else {
                voice_url = bean.getData().getContent();
            }

            String voice_id = bean.getId();
            // VoicePlay receives both the message id and the resolved source.
            voicePlay.startPlayVoice(voice_id, voice_url);
        });


    }


    /**
     * Playing state: the GIF is shown and the ready icon hidden.
     */
    @Override
    public void startPlay() {
        gif_voice_pay.setVisibility(View.VISIBLE);
        iv_voice_ready.setVisibility(View.GONE);
    }

    /**
     * Stop, completion and error all restore the idle pair: ready icon shown, GIF hidden.
     */
    @Override
    public void stopPlay() {
        gif_voice_pay.setVisibility(View.GONE);
        iv_voice_ready.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion() {
        gif_voice_pay.setVisibility(View.GONE);
        iv_voice_ready.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the icons, then returns false, which reports the error to the caller as not handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        gif_voice_pay.setVisibility(View.GONE);
        iv_voice_ready.setVisibility(View.VISIBLE);
        return false;
    }
}
