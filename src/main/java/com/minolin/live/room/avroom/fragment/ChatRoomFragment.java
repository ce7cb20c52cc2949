package com.minolin.live.room.avroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

/**
 * The room's chat page: a view on top (the gift bag) over the page's background view (the chat
 * input). The room screen hands both in; they are placed when the page is created.
 */
public class ChatRoomFragment extends Fragment {
    private View topView;
    private View backgroundView;

    public static ChatRoomFragment newInstance() {
        return new ChatRoomFragment();
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        NormalRoomFragment.addDetached(root, backgroundView, new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NormalRoomFragment.addDetached(root, topView, new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
