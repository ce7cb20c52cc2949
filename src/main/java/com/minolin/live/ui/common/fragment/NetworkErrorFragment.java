/*
 * Shows a network-error screen whose whole view can act as a reload button. Whether taps reload
 * comes from saved state, then from the arguments set by newInstance, and is true otherwise. A tap
 * reaches the host's listener only when the network is available; otherwise a toast is shown.
 */
package com.minolin.live.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minolin.framework.util.util.NetworkUtils;
import com.minolin.live.R;

public class NetworkErrorFragment extends AbsStatusFragment {
    private boolean clickReload = true;

    public static NetworkErrorFragment newInstance(boolean clickReload) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isClickReload", clickReload);
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_error, container, false);
        // Saved state is checked before the arguments so the flag survives recreation; it is the
        // same value, written back in onSaveInstanceState.
        if (savedInstanceState != null) {
            clickReload = savedInstanceState.getBoolean("isClickReload", true);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                clickReload = arguments.getBoolean("isClickReload", true);
            } else {
                clickReload = true;
            }
        }
        // With reload turned off no listener is attached, so taps on the view do nothing.
        if (clickReload) {
            view.setOnClickListener(reloadClickListener);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isClickReload", clickReload);
    }

    /**
     * The network check runs on every tap, so a tap while offline only shows the toast and never
     * calls the host.
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (clickListener != null) clickListener.onClick(v);
            } else {
                showNotCapableToast();
            }
        }
    };
}
