/*
 * Declares the red packet module's operations: fetching packet info, the draw list and records,
 * requesting a withdrawal in three overloads, and loading action dialogs.
 */
package com.minolin.core.redpacket;

import com.minolin.framework.coremanager.ICoreModule;

public interface IRedPacketCore extends ICoreModule {
    /**
     * 获取红包信息
     */
    void getRedPacketInfo();

    /**
     * 获取红包抽奖列表
     */
    void getRedDrawList();

    /**
     * 获取红包记录
     */
    void getRedList();

    void getRedWithdraw(long uid, int packetId);

    void getRedWithdraw(long uid, int packetId, int type);

    void getRedWithdraw(long uid, int packetId, int type, String weixinName, String openId);


    void getActionDialog(int type);


}
