package com.minolin.framework.im;

/**
 * 类说明：断开连接和通知消息回调
 */
public interface ICommonListener {
    /**
     * 连接断开
     *
     * @param errorBean 断开信息
     */
    void onDisconnectCallBack(IMErrorBean errorBean);

    /**
     * Notice messages arrive as raw content strings, with no parsing here.
     */
    void onNoticeMessage(String content);
}
