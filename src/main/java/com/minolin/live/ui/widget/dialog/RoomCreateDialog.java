/*
 * Shows a bottom sheet offering to create either an audio chat room or a video live room.
 * onCreateView inflates and binds the layout, a tap on either icon is passed to the listener given
 * to setActionListener and then closes the sheet, and onDestroyView drops the listener and
 * releases the bindings.
 */
package com.minolin.live.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.minolin.live.R;

/**
 * 创建房间弹窗
 */
public class RoomCreateDialog extends BottomSheetDialogFragment {

    private ActionListener listener;
    /**
     * Set in onCreateView and released in onDestroyView, which assumes onCreateView has run.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the custom style is applied to it.
        setStyle(STYLE_NORMAL, R.style.RoomCreateDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_create, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            // The listener is dropped with the view, so a recreated view needs setActionListener
            // again.
            listener = null;
        }
        unbinder.unbind();
    }

    @OnClick({R.id.iv_audio_chat, R.id.iv_video_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_chat:
                if (listener != null) {
                    listener.onAudioChatClick();
                }
                break;
            case R.id.iv_video_live:
                if (listener != null) {
                    listener.onVideoLiveClick();
                }
                break;
            default:
                break;
        }
        // The sheet closes after either icon, even when no listener is set.
        dismiss();
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onVideoLiveClick();

        void onAudioChatClick();
    }
}
