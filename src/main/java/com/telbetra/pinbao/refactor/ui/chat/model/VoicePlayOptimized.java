/*
 * Plays one voice message file at a time through MediaPlayer and reacts to outside audio events.
 * It pauses on the becoming-noisy broadcast, registers a media button receiver while it holds
 * focus, and resumes, pauses or fully stops as focus changes. The static isPlaying, payMessageId
 * and currentPlayListener are shared by every instance, so starting any message stops the one
 * already playing, and restarting the same message only stops it. The noisy receiver is registered
 * only after start() succeeds. The streamReceiverRegistered flag guards each unregister, so stop,
 * completion, error and focus loss can all call unregisterStreamReceiver safely in any order.
 */
package com.telbetra.pinbao.refactor.ui.chat.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.ui.chat.events.NoisyAudioStreamReceiver;
import com.telbetra.pinbao.refactor.ui.chat.events.OnVoicePayListener;
import com.telbetra.pinbao.refactor.ui.chat.events.RemoteControlReceiver;

/**
 * 语音播放，耳机拔出时暂停播放
 */

public class VoicePlayOptimized {
    public static final String TAG = VoicePlayOptimized.class.getSimpleName();
    private MediaPlayer mediaPlayer = null;
    private OnVoicePayListener listener;

    /**
     * Shared by all instances. It is true from a successful start until a stop, completion, error
     * or permanent focus loss.
     */
    public static boolean isPlaying = false;
    public static String payMessageId = null;
    public static VoicePlayOptimized currentPlayListener = null;

    private AudioManager am = null;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Names RemoteControlReceiver in this app's package. It is registered as the media button
     * receiver when focus is granted and unregistered inside abandonAudioFocus.
     */
    private ComponentName componentName;

    /**
     * Matches only the becoming-noisy broadcast and is registered on the application context.
     */
    private IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Guards unregisterReceiver, because Android throws IllegalArgumentException when asked to
     * unregister a receiver that isn't registered.
     */
    private boolean streamReceiverRegistered = false;
    /**
     * Only pauses the player. isPlaying, payMessageId and the listener are untouched, so the
     * shared state still reports playback and a later focus gain can resume it.
     */
    private NoisyAudioStreamReceiver streamReceiver = new NoisyAudioStreamReceiver((context, intent) -> {
        if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())){
            //耳机被拔出，暂停播放
            if(mediaPlayer != null){
                mediaPlayer.pause();
            }
        }
    });

    public VoicePlayOptimized(OnVoicePayListener listener){
        this.listener = listener;

        // am is a new instance field here. This sets the device audio mode to normal and turns the
        // speakerphone on for every new instance.
        if(am == null){
            am = (AudioManager) ThisApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN) // 请求长期的音频焦点
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(afChangeListener) // 设置焦点监听
                    .build();
        }

        // Built once per instance, so register and unregister calls pass an equal ComponentName.
        componentName = new ComponentName(ThisApp.getAppContext().getPackageName(),
                RemoteControlReceiver.class.getName());
    }

    /**
     * 停止播放
     */
    public void stopPlayVoice() {

        // Runs even if nothing was started. Abandoning focus also removes the media button
        // receiver.
        abandonAudioFocus(); //放弃音频焦点
        if(this.listener != null){
            this.listener.stopPlay();
        }

        // Unregisters the receiver only if a successful start registered it.
        unregisterStreamReceiver();

        // stop() is valid from both the started and paused states, which covers a player paused by
        // the noisy receiver or by transient focus loss.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release(); //关闭并释放播放器所占用的资源
        }
        currentPlayListener = null;
        isPlaying = false;
        payMessageId = null;
    }

    /**
     * 开始播放
     */
    public void startPlayVoice(String messageId, String filePath) {
        // Toggle rule, for example with "a" playing: start("a") stops "a" and returns, while
        // start("b") stops "a" and then plays "b".
        if (isPlaying) {
            if (payMessageId != null && payMessageId.equals(messageId)) {
                currentPlayListener.stopPlayVoice();
                return;
            } else {
                currentPlayListener.stopPlayVoice();
            }
        }

        // 请求音频焦点
        int result = 0;

        // Both paths request long-term gain on the music stream, using the same request object or
        // listener that abandonAudioFocus passes back.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = am.requestAudioFocus(audioFocusRequest);
        }else{
            result = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Registered only on a granted request. Every exit path, including the catch, goes
            // through abandonAudioFocus, which unregisters it.
            am.registerMediaButtonEventReceiver(componentName);

            // startPlay is sent before the file is opened, so if opening fails the catch follows
            // it with stopPlay.
            if (this.listener != null) {
                this.listener.startPlay();
            }

            mediaPlayer = new MediaPlayer();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                );
            }else{
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // Failures in setDataSource or prepare reach the catch before the noisy receiver is
            // registered, so only focus and the media button receiver need undoing.
            try{
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                // Completion releases the player and the noisy receiver and clears isPlaying.
                // payMessageId and currentPlayListener stay set.
                mediaPlayer.setOnCompletionListener(mp -> {
                    abandonAudioFocus();
                    unregisterStreamReceiver();
                    isPlaying = false;
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    if(this.listener != null){
                        this.listener.onCompletion();
                    }
                });

                // Returning false when there is no listener lets MediaPlayer also call the
                // completion listener, whose cleanup tolerates a nulled player and an already
                // unregistered receiver.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    abandonAudioFocus();
                    unregisterStreamReceiver();
                    isPlaying = false;
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    return this.listener != null ? this.listener.onError(mp, what, extra) : false;
                });

                //开始播放
                mediaPlayer.start();
                // Registered only after start() succeeds, so the catch never has to unregister it.
                // The flag is set right away so later cleanup knows to unregister.
                ThisApp.getAppContext().registerReceiver(streamReceiver, intentFilter);
                streamReceiverRegistered = true;
                // 保存语音ID
                payMessageId = messageId;
                // Recording this instance lets stopCurrentPlayVoice, and other instances starting
                // playback, stop this player.
                isPlaying = true;
                currentPlayListener = this;

            }catch(Exception ex){
                ex.printStackTrace();
                abandonAudioFocus();
                mediaPlayer.release();
                mediaPlayer = null;
                if (this.listener != null) {
                    this.listener.stopPlay();
                }
            }


        }
    }


    // 焦点监听器
    AudioManager.OnAudioFocusChangeListener afChangeListener = focusChange -> {
        // A can-duck loss gets no handling here, so playback continues through it.
        if(focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Regaining focus restarts the existing player, including one paused by transient loss
            // or by the noisy receiver.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // 长期获得音频焦点，继续播放语音
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 短暂丧失音频焦点，只停止播放不放弃，其他应用获取音频焦点后会再次回到此应用
                if(mediaPlayer != null){
                    // The player keeps its position and the shared state still reports playing, so
                    // a later gain resumes where it paused.
                    mediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // 长期丧失音频焦点，彻底停止播放
                abandonAudioFocus();
                // Releases the player, clears the static state and notifies the listener.
                if(mediaPlayer != null) {
                    // Unlike stopPlayVoice, this path also nulls the field, so the completion and
                    // error listeners skip release afterwards.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Safe if the receiver was never registered, because of the flag.
                unregisterStreamReceiver();
                isPlaying = false;
                payMessageId = null;
                currentPlayListener = null;
                if(this.listener != null){
                    this.listener.stopPlay();
                }
            }
        }
    };


    // 放弃音频焦点
    private void abandonAudioFocus(){
        // The request object or listener must match the one used when requesting focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            am.abandonAudioFocus(afChangeListener);
        }

        // Paired with the registration made when focus is granted, so every path that gives up
        // focus also drops the media button receiver.
        am.unregisterMediaButtonEventReceiver(componentName);
    }

    /**
     * Unregisters once and clears the flag, so a repeated call from another cleanup path does
     * nothing.
     */
    private void unregisterStreamReceiver(){
        if(streamReceiverRegistered){
            ThisApp.getAppContext().unregisterReceiver(streamReceiver);
            streamReceiverRegistered = false;
        }
    }


    /**
     * Stops any active playback from any context. It does nothing unless an owner instance exists
     * and isPlaying is true.
     */
    public static void stopCurrentPlayVoice(){
        if(currentPlayListener != null && isPlaying){
            currentPlayListener.stopPlayVoice();
        }
    }
}
