// Stand-in for the NIM SDK's audio recorder (a device): records from the microphone with Android's
// MediaRecorder into a file of the app's cache and reports to the callback.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType type;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    /**
     * maxDuration is ignored in this stub, so a recording never stops on its own and
     * onRecordReachedMaxTime is never called, unlike the NIM SDK, which ends a recording at that
     * limit.
     */
    public AudioRecorder(Context context, RecordType type, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + type.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(type == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS
                    : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(type == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC
                    : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            callback.onRecordStart(file, type);
        } catch (Exception e) {
            destroyAudioRecorder();
            callback.onRecordFail();
        }
    }

    public void completeRecord(boolean cancel) {
        if (!isRecording()) return;
        long length = SystemClock.elapsedRealtime() - startedAt;
        destroyAudioRecorder();
        if (cancel) callback.onRecordCancel();
        else callback.onRecordSuccess(file, length, type);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void destroyAudioRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio came in
            }
            recorder.release();
            recorder = null;
        }
    }
}
