package com.minolin.core.bills;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * No method returns data. BillsCoreImpl posts each result as a BillEvent on the default EventBus,
 * and the event code tells success from failure.
 */
public interface IBillsCore extends ICoreModule {

    void getBillRecodeHistory(int pageNum, int pageSize, long starTime, long endTime, int giftType, String erbanNo, int coinType, int type);

    void getBillRecordList(int pageNum, int pageSize, long startTime, long endTime, int type);

    void getGiftIncomeBills(int pageNum, int pageSize, long date);

    void getSendGiftHistory(int pageNum, int pageSize, long starTime, long endTime, int giftType, String erbanNo, int type);

    void getChargeBillsHistory(int pageNum, int pageSize, long starTime, long endTime, int type);

    void getBillSwitch();

    void getBillFilterConfig(int currencyType);

    /**
     * One page of the gifts a random-gift record gave out; IBillsCoreClient hears onGetRandomGift
     * with them, or with null when the request fails.
     */
    void getRecordRandomGiftHistory(int pageNum, int pageSize, String recordId, int type);

    void getBillList(long lastId, int pageSize, int billType, int changeType, int currencyType, String date);
}
