/*
 * Plays one voice message file at a time through MediaPlayer and holds long-term audio focus while
 * it plays. The static fields isPlaying, payMessageId and currentPlayListener are shared by every
 * instance. Because of this, starting a message stops whichever instance is already playing, and
 * starting the playing message again only stops it, like a toggle. Playback ends through
 * stopPlayVoice, the completion or error listener, or the static stopCurrentPlayVoice. Each of
 * these abandons focus, releases the player and notifies the listener with stopPlay, onCompletion
 * or onError.
 */
package com.telbetra.pinbao.refactor.ui.chat.model;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.refactor.ui.chat.events.OnVoicePayListener;

public class VoicePlay {
    public static final String TAG = VoicePlay.class.getSimpleName();
    private MediaPlayer mediaPlayer = null;
    private OnVoicePayListener listener;

    /**
     * Shared by all instances. It is true from a successful start until a stop, completion or
     * error.
     */
    public static boolean isPlaying = false;
    /**
     * ID of the message last started. Only stopPlayVoice clears it, so after a completion it stays
     * set while isPlaying is false.
     */
    public static String payMessageId = null;
    /**
     * The instance that owns the current playback, so any instance can stop another's player.
     */
    public static VoicePlay currentPlayListener = null;

    private AudioManager am = null;
    private AudioFocusRequest audioFocusRequest;
    public VoicePlay(OnVoicePayListener listener){
        this.listener = listener;

        // am is a new instance field here. This sets the device audio mode to normal and turns the
        // speakerphone on for every new instance.
        if(am == null){
            am = (AudioManager) ThisApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
        }

        // From API 26, focus goes through this prebuilt request. Older versions pass the listener
        // and stream directly in startPlayVoice and abandonAudioFocus.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN) // 请求长期的音频焦点
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(afChangeListener) // 设置焦点监听
                    .build();
        }

    }

    /**
     * 停止播放
     */
    public void stopPlayVoice() {

        // Focus is abandoned and stopPlay is sent even when nothing is playing.
        abandonAudioFocus(); //放弃音频焦点
        if(this.listener != null){
            this.listener.stopPlay();
        }

        if(mediaPlayer != null) {
            // stop() is called only while the player is playing; release() runs either way.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release(); //关闭并释放播放器所占用的资源
        }

        // Clearing the shared state makes the next startPlayVoice skip the stop-previous step.
        currentPlayListener = null;
        isPlaying = false;
        payMessageId = null;
    }

    /**
     * 开始播放
     */
    public void startPlayVoice(String messageId, String filePath) {
        // Toggle rule, for example with "a" playing: start("a") stops "a" and returns, while
        // start("b") stops "a" and then goes on to play "b".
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
        // listener that abandonAudioFocus later passes back.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = am.requestAudioFocus(audioFocusRequest);
        }else{
            result = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Playback starts only on a granted request. Any other result returns quietly, with no
        // listener call and no state change.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // startPlay is sent before the file is opened, so if opening fails the catch follows
            // it with stopPlay.
            if (this.listener != null) {
                this.listener.startPlay();
            }

            mediaPlayer = new MediaPlayer();
            // Both branches route output to the music stream, matching the focus request.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                );
            }else{
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // An exception here releases the player and focus and sends the listener stopPlay; the
            // static state stays unset.
            try{
                // prepare() is synchronous, so a missing or unreadable file throws here and goes
                // to the catch.
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                // On natural end, the player is released and nulled and isPlaying is cleared.
                // payMessageId and currentPlayListener are left set.
                mediaPlayer.setOnCompletionListener(mp -> {
                    abandonAudioFocus();
                    isPlaying = false;
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    if(this.listener != null){
                        this.listener.onCompletion();
                    }
                });

                // The return value tells MediaPlayer whether the error was handled. With no
                // listener it returns false, and MediaPlayer then also calls the completion
                // listener.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    abandonAudioFocus();
                    isPlaying = false;
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    return this.listener != null ? this.listener.onError(mp, what, extra) : false;
                });

                //开始播放
                mediaPlayer.start();

                // 保存语音ID
                payMessageId = messageId;
                isPlaying = true;
                // Recording this instance lets stopCurrentPlayVoice, and other instances starting
                // playback, stop this player.
                currentPlayListener = this;

            }catch(Exception ex){
                ex.printStackTrace();
                abandonAudioFocus();
                mediaPlayer.release();
                mediaPlayer = null;
                if(this.listener != null){
                    this.listener.stopPlay();
                }
            }


        }
    }


    // 焦点监听器
    AudioManager.OnAudioFocusChangeListener afChangeListener = focusChange -> {

    };


    // 放弃音频焦点
    private void abandonAudioFocus(){
        // The request object or listener must be the one used to request focus for the system to
        // match this abandon call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            am.abandonAudioFocus(afChangeListener);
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
