/*
 * Gives an AppCompat dialog fragment an RxJava record of its lifecycle: each overridden callback
 * pushes the matching FragmentEvent into a BehaviorSubject, which keeps the latest event for any
 * later subscriber. Events for entering a phase (attach, create, create view, start, resume) are
 * pushed after the superclass call, and events for leaving one are pushed before it, so the
 * subject reports a phase while the fragment is still in it.
 */
package com.minolin.libcommon.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

public class RxDialogFragment extends AppCompatDialogFragment {

    /**
     * Raw BehaviorSubject, so events go in untyped; created without an initial value, it holds
     * nothing until the first callback.
     */
    private final io.reactivex.subjects.BehaviorSubject lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    public void dismiss() {
        // An Exception thrown by super.dismiss is printed and swallowed, so it does not reach the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
}
