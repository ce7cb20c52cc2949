/*
 * Bridges the chat room SDK's enter callback into an RxJava emitter: success emits the result and
 * then completes, and both failure paths end the stream with an error.
 */
package com.minolin.live.room.avroom.other;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.ObservableEmitter;

class EnterRoomCallback implements RequestCallback<EnterChatRoomResultData> {

    final ObservableEmitter emitter;

    final LiveRoomEnterHandle outer;

    EnterRoomCallback(LiveRoomEnterHandle outer, ObservableEmitter emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
        emitter.onNext(enterChatRoomResultData);
        emitter.onComplete();
    }

    @Override
    public void onFailed(int i) {
        // The numeric failure code becomes the error message, so handlers further down match it as
        // a string.
        emitter.onError(new Throwable(String.valueOf(i)));
    }

    @Override
    public void onException(Throwable throwable) {
        emitter.onError(throwable);
    }
}
