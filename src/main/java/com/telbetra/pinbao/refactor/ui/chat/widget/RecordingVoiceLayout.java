/*
 * Builds a voice panel in code: a hint text, a RecordView button, and Cancel and Send buttons that
 * start hidden. Pressing the button in DEFAULT starts the VoiceRecorder and a one-second tick that
 * counts up to sixty. Lifting the finger, or the tick reaching the limit, stops recording and
 * moves to RECORDED, where clicks play or stop the recording through VoicePlay. The RecordView
 * status is the one piece of state every handler reads, and resetStatus returns the panel to
 * DEFAULT.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSendVoiceClickListener;
import com.telbetra.pinbao.refactor.ui.chat.events.OnVoicePayListener;
import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlay;
import com.telbetra.pinbao.refactor.ui.chat.model.VoiceRecorder;

import java.io.File;

/**
 * 语音面板：按住圆形按钮录音（最长 60 秒），松开后可试听，点“发送”交给 OnSendVoiceClickListener，点“取消”删除录音
 */
public class RecordingVoiceLayout extends LinearLayout {
    /**
     * Recording stops by itself once the tick has counted this many seconds.
     */
    private static final int MAX_SECONDS = 60;

    private final TextView tvHint;
    private final RecordView recordView;
    private final TextView tvCancel;
    private final TextView tvSend;
    private final VoiceRecorder voiceRecorder = new VoiceRecorder();
    private final VoicePlay voicePlay;
    private OnSendVoiceClickListener onSendVoiceClickListener;
    /**
     * Counts whole seconds while recording, then is replaced by the length stopRecoding returns;
     * Send reports this value.
     */
    private int seconds;

    /**
     * Runs once a second while recording, and returns at once if the status has left RECORDING, so
     * a stale post after a stop or reset does nothing. Example: after starting at 0, the sixtieth
     * run sets seconds to 60 and calls stopRecording instead of posting again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recordView.getStatus() != RecordView.Status.RECORDING) {
                return;
            }
            seconds++;
            tvHint.setText(seconds + "\"");
            if (seconds >= MAX_SECONDS) {
                stopRecording();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public RecordingVoiceLayout(Context context) {
        this(context, null);
    }

    public RecordingVoiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public RecordingVoiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The same 12dp value is reused below as the top margin of the button and of the button
        // row.
        int padding = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp12);
        setPadding(padding, padding, padding, padding);

        tvHint = new TextView(context);
        tvHint.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
        addView(tvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        recordView = new RecordView(context);
        int size = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp100);
        LayoutParams lp = new LayoutParams(size, size);
        lp.topMargin = padding;
        addView(recordView, lp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        tvCancel = createButton(context, "取消");
        tvSend = createButton(context, "发送");
        buttons.addView(tvCancel);
        buttons.addView(tvSend);
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blp.topMargin = padding;
        addView(buttons, blp);

        // Maps playback events onto the button: start sets PLAYING, while stop, completion and
        // error all return to RECORDED. That return happens only from PLAYING, so a stop arriving
        // after Cancel or Send cannot put RECORDED back over DEFAULT.
        voicePlay = new VoicePlay(new OnVoicePayListener() {
            @Override
            public void startPlay() {
                recordView.setStatus(RecordView.Status.PLAYING);
            }

            @Override
            public void stopPlay() {
                if (recordView.getStatus() == RecordView.Status.PLAYING) {
                    recordView.setStatus(RecordView.Status.RECORDED);
                }
            }

            @Override
            public void onCompletion() {
                stopPlay();
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                // Returning true tells MediaPlayer the error was handled, so it does not also call
                // onCompletion.
                return true;
            }
        });

        // Handles press-and-hold: a down event starts recording only from DEFAULT, and an up or
        // cancel event stops it only from RECORDING. While recording, every event is consumed, so
        // the click listener cannot fire on release; in other states the listener returns false
        // and leaves clicks to the click listener.
        recordView.setOnTouchListener((v, event) -> {
            RecordView.Status status = recordView.getStatus();
            if (event.getAction() == MotionEvent.ACTION_DOWN && status == RecordView.Status.DEFAULT) {
                startRecording();
                return true;
            } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && status == RecordView.Status.RECORDING) {
                stopRecording();
                return true;
            }
            return status == RecordView.Status.RECORDING;
        });
        // Clicks matter only after recording: RECORDED starts playback of the recorded file,
        // PLAYING stops it, and clicks in DEFAULT do nothing.
        recordView.setOnClickListener(v -> {
            if (recordView.getStatus() == RecordView.Status.RECORDED) {
                voicePlay.startPlayVoice(voiceRecorder.getVoiceFileName(), voiceRecorder.getVoiceFilePath());
            } else if (recordView.getStatus() == RecordView.Status.PLAYING) {
                VoicePlay.stopCurrentPlayVoice();
            }
        });
        tvCancel.setOnClickListener(v -> {
            // The path is read before resetStatus and the file is deleted after it, so Cancel
            // removes the recorded file even though resetStatus itself keeps files.
            String path = voiceRecorder.getVoiceFilePath();
            resetStatus();
            if (path != null) {
                new File(path).delete();
            }
        });
        tvSend.setOnClickListener(v -> {
            // Playback is stopped first; the panel is not reset here and stays as it is until
            // resetStatus is called.
            VoicePlay.stopCurrentPlayVoice();
            if (onSendVoiceClickListener != null) {
                onSendVoiceClickListener.onSendVoiceClick(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(), seconds);
            }
        });
        // Resetting at the end of the constructor makes the hint text and hidden buttons match
        // DEFAULT from the start.
        resetStatus();
    }

    private TextView createButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        int p = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp12);
        // Horizontal padding is twice the vertical, both taken from the same 12dp value.
        tv.setPadding(p * 2, p, p * 2, p);
        return tv;
    }

    private void startRecording() {
        // Without the microphone permission it only requests it and returns; nothing starts even
        // when permission is granted, so the user has to press again.
        if (!PermissionsUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    ToastHelper.show("请开启录音权限");
                }
            }, Manifest.permission.RECORD_AUDIO);
            return;
        }
        // Any voice that is playing is stopped before the recorder starts.
        VoicePlay.stopCurrentPlayVoice();
        voiceRecorder.startRecording();
        // seconds is reset and the tick is posted one second ahead, so the hint shows 0" until the
        // first tick shows 1".
        seconds = 0;
        recordView.setStatus(RecordView.Status.RECORDING);
        tvHint.setText("0\"");
        postDelayed(tick, 1000);
    }

    private void stopRecording() {
        // The pending tick is removed first so it cannot fire after the recording has ended.
        removeCallbacks(tick);
        int time;
        try {
            time = voiceRecorder.stopRecoding();
        } catch (RuntimeException e) {
            time = VoiceRecorder.FILE_INVALID;
        }
        // Both the invalid marker and a length below 1 count as too short. Because the status is
        // still RECORDING here, resetStatus also calls discardRecording on the recorder.
        if (time == VoiceRecorder.FILE_INVALID || time < 1) {
            ToastHelper.show("说话时间太短");
            resetStatus();
            return;
        }
        // The recorder's returned length replaces the tick count, so Send reports that value
        // rather than the number of ticks.
        seconds = time;
        recordView.setStatus(RecordView.Status.RECORDED);
        tvHint.setText(seconds + "\"");
        tvCancel.setVisibility(VISIBLE);
        tvSend.setVisibility(VISIBLE);
    }

    public void setOnSendVoiceClickListener(OnSendVoiceClickListener listener) {
        this.onSendVoiceClickListener = listener;
    }

    public RecordView.Status getStatus() {
        return recordView.getStatus();
    }

    /**
     * 回到空闲状态：丢弃正在录的音、停止试听（已录好的文件保留，发送时要用）
     */
    public void resetStatus() {
        // Order matters: the tick is removed and the recorder or player is handled according to
        // the old status before the status is overwritten with DEFAULT.
        removeCallbacks(tick);
        if (recordView.getStatus() == RecordView.Status.RECORDING) {
            voiceRecorder.discardRecording();
        } else if (recordView.getStatus() == RecordView.Status.PLAYING) {
            VoicePlay.stopCurrentPlayVoice();
        }
        recordView.setStatus(RecordView.Status.DEFAULT);
        tvHint.setText("按住按钮说话");
        tvCancel.setVisibility(GONE);
        tvSend.setVisibility(GONE);
    }
}
