/*
 * Bottom-sheet dialog with two sliders that read and set the player core's music volume and
 * recording volume, showing each as a percentage. onCreate seeds both sliders and labels from the
 * core. onProgressChanged then pushes every later slider change back to the core and refreshes the
 * matching label.
 */
package com.minolin.live.room.audio.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minolin.core.player.IPlayerCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;

/**
 * 语音输出大小调节dialog
 */

public class VoiceSeekDialog extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener {
    private final Context context;
    private SeekBar recordingVolumeSeekBar, musicVolumeSeekBar;
    private TextView recordingVolumeText, musicVolumeText;

    public VoiceSeekDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_seek);
        setCanceledOnTouchOutside(true);
        musicVolumeSeekBar = findViewById(R.id.music_voice_seek);
        // Music volume runs from 0 to 100, so its progress is shown as a percent unchanged.
        musicVolumeSeekBar.setMax(100);
        musicVolumeSeekBar.setProgress(CoreDispatcher.getCore(IPlayerCore.class).getCurrentVolume());
        // Listeners are attached only after setProgress. Otherwise the seeding would fire
        // onProgressChanged, write the value straight back to the core and touch labels that are
        // not yet looked up.
        musicVolumeSeekBar.setOnSeekBarChangeListener(this);
        recordingVolumeSeekBar = findViewById(R.id.voice_seek);
        // Recording volume runs from 0 to 400, four times the music range.
        recordingVolumeSeekBar.setMax(400);
        recordingVolumeSeekBar.setProgress(CoreDispatcher.getCore(IPlayerCore.class).getCurrentRecordingVolume());
        recordingVolumeSeekBar.setOnSeekBarChangeListener(this);
        musicVolumeText = findViewById(R.id.music_voice_number);
        recordingVolumeText = findViewById(R.id.voice_number);
        musicVolumeText.setText(CoreDispatcher.getCore(IPlayerCore.class).getCurrentVolume() + "%");
        int recordingVolume = CoreDispatcher.getCore(IPlayerCore.class).getCurrentRecordingVolume();
        // Scales the 0 to 400 value to a percent and truncates it. For example, 200 gives
        // 200/400*100 = 50%, and 399 gives 99.75, shown as 99%.
        recordingVolumeText.setText((int) (recordingVolume / 400f * 100) + "%");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and programmatic changes alike, since fromUser is ignored. Any
        // bar other than the music one is treated as the recording bar.
        if (seekBar == musicVolumeSeekBar) {
            CoreDispatcher.getCore(IPlayerCore.class).seekVolume(progress);
            musicVolumeText.setText(progress + "%");
        } else {
            CoreDispatcher.getCore(IPlayerCore.class).seekRecordingVolume(progress);
            recordingVolumeText.setText((int) (progress / 400f * 100) + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
