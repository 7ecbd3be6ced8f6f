/*
 * Records microphone audio to a uniquely named AMR narrow-band file in the voice directory given
 * by PathUtil and measures how long it ran. startRecording creates a fresh MediaRecorder and file
 * path on each call. stopRecoding then returns whole seconds, or FILE_INVALID for a missing or
 * empty file. discardRecording instead stops the recorder and deletes the file. The path and name
 * of the last started recording stay available through the getters after either call.
 */
package com.telbetra.pinbao.refactor.ui.chat.model;

import android.media.MediaRecorder;

import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 语音录制器
 */
public class VoiceRecorder {
    private static final String EXTENSION = ".amr";
    /**
     * Returned by stopRecoding in place of a duration when the output file is missing, not a
     * regular file, or empty.
     */
    public static final int FILE_INVALID = -1;//文件无效

    private MediaRecorder recorder = null;
    private File file;
    private long startTime;
    private long endTime;

    private boolean isRecording = false;

    private String voiceFilePath = null;
    private String voiceFileName = null;

    /**
     * 开始录制
     */
    public void startRecording() {
        file = null;
        try {
            // 每次录制都重新创建recorder
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            recorder = new MediaRecorder();

            // The setters follow MediaRecorder's required order of source, then output format,
            // then encoder, all before prepare; a different order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1); // MONO
            recorder.setAudioSamplingRate(8000); // 8000Hz
            recorder.setAudioEncodingBitRate(64);

            voiceFileName = generateVoiceFileName();
            // The voice directory plus the generated name. The getters return this path even if
            // prepare later fails.
            voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;

            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());

            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IOException e) {
            // Only an IOException from prepare is caught. Afterwards isRecording stays false and
            // recorder is null, so stopRecoding returns 0 and discardRecording does nothing.
            e.printStackTrace();
            LogUtils.e("voice", "prepare() failed");
            recorder.release();
            recorder = null;
        }

        // Taken after start(), or after a failed prepare. It is the base for getRecordingTime.
        startTime = System.currentTimeMillis();
    }

    /**
     * 生成语音文件名
     * @return 语音文件名
     */
    private String generateVoiceFileName(){
        // A random UUID string, then the millisecond clock, then ".amr", so repeated recordings
        // get distinct names.
        return UUID.randomUUID().toString() + System.currentTimeMillis() + EXTENSION;
    }

    /**
     * 取消录制
     */
    public void discardRecording() {
        if (recorder != null) {
            // stop() throws RuntimeException when no valid audio was captured, such as right after
            // start. It is swallowed here because the file is deleted anyway.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /**
     * 停止录制
     * @return int:消息时长，返回FILE_INVALID时，说明录制文件无效
     */
    public int stopRecoding() {
        int seconds = 0;
        if (recorder != null) {
            isRecording = false;
            // A RuntimeException from stop() is not caught here and reaches the caller.
            recorder.stop();
            recorder.release();
            recorder = null;

            // Missing or non-file output is checked first, then an empty file, which is deleted
            // before FILE_INVALID is returned.
            if (file == null || !file.exists() || !file.isFile()) {
                seconds = FILE_INVALID;//返回文件无效
            }else if (file.length() == 0) {
                file.delete();
                seconds = FILE_INVALID;//返回文件无效
            } else {
                // endTime is set only for a usable file, so getRecordingTime is meaningful only
                // after this branch.
                endTime = System.currentTimeMillis();

                seconds = getRecordingTime();// seconds
                LogUtils.d("voice", "voice recording finished. seconds:" + seconds
                        + " file length:" + file.length());
            }
        }
        return seconds;
    }

    /**
     * 获取录制完成后的时长
     * @return 录制时长
     */
    public int getRecordingTime() {
        // The millisecond difference is cast and then divided as an integer, which truncates: 2999
        // ms gives 2 and 999 ms gives 0.
        int seconds = (int) (endTime - startTime) / 1000;
        return seconds;
    }

    /**
     * Releases a recorder still held when this object is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * True only between a successful start and the next stop or discard.
     */
    public boolean isRecording(){
        return isRecording;
    }

    public String getVoiceFilePath(){
        return voiceFilePath;
    }

    public String getVoiceFileName(){
        return voiceFileName;
    }
}
