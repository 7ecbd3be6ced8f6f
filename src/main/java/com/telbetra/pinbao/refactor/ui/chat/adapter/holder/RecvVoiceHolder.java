/*
 * Binds a received voice message row: it shows the clip length as text, widens the bubble by
 * duration and starts playback on tap through a VoicePlay owned by this holder. The holder is also
 * that VoicePlay's OnVoicePayListener, so the four callbacks at the end swap the animated GIF
 * against the static ready icon. initViews must run before initValue, because initValue uses the
 * views it looks up.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.ui.chat.events.OnVoicePayListener;
import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlay;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RecvVoiceHolder extends MessageHolder implements OnVoicePayListener {
    public static int LAYOUT_ID =
            R.layout.adapter_recv_voice_message;

    /**
     * One instance per holder, built in the constructor with this holder as its listener, and kept
     * across rebinds.
     */
    private VoicePlay voicePlay;

    private TextView tv_chat_content;
    private ImageView iv_voice_ready;
    private LinearLayout ll_chat_content;
    private GifImageView gif_voice_pay;

    public RecvVoiceHolder(View view, NewChatAdapter adapter, int viewType, String chatType, OnChatAdapterListener onChatAdapterListener) {
        super(view, adapter, viewType, chatType, onChatAdapterListener);
        voicePlay = new VoicePlay(this);
    }


    @Override
    protected void initViews() {
        tv_name = getView(R.id.tv_name);
        tv_chat_content = getView(R.id.tv_chat_content);
        iv_head_img = getView(R.id.iv_head_img);
        iv_voice_ready = getView(R.id.iv_voice_ready);
        ll_chat_content = getView(R.id.ll_chat_content);
        gif_voice_pay = getView(R.id.gif_voice_pay);
    }

    @Override
    protected void initValue(MessageBean bean, List<MessageBean> list, int position) {
        setChatValue(bean);

        // getData() is read without a null check, so a voice bean must carry data; a duration of 7
        // shows as "7s".
        int audioDuration = bean.getData().getDuration();

        String contentText = audioDuration + "s";
        tv_chat_content.setText(contentText);

        // 设置文字内容的宽度
        ViewGroup.LayoutParams lp = ll_chat_content.getLayoutParams();
        // The width is minWidth plus the extra that getLlChatContentWidth returns for this
        // duration. Writing the params back makes the bubble lay out again at the new size.
        lp.width = minWidth + getLlChatContentWidth(audioDuration);
        ll_chat_content.setLayoutParams(lp);


        // Each bind replaces the listener, and the lambda reads the bean it closes over, so a
        // recycled row plays the message last bound to it. The content URL is used directly, with
        // no local-file check.
        ll_chat_content.setOnClickListener(view -> {
            String voice_url = bean.getData().getContent();
            String voice_id = bean.getId();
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
     * Stop, completion and error all restore the same idle pair: ready icon shown, GIF hidden.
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
