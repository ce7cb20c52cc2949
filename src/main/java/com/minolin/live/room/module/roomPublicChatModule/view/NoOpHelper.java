/*
 * Provides one static method with an empty body, so calling it does nothing.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

public abstract class NoOpHelper {
    /**
     * 无操作方法
     */
    public static void doNothing() {
        // 空方法，不执行任何操作
    }
}
