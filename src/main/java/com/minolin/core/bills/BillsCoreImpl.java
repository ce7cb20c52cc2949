/*
 * Fetches the current user's bill, gift and charge records, plus bill switch and filter settings,
 * through RxNetClient. Each result is reported as a BillEvent on the default EventBus; the
 * random-gift query instead notifies IBillsCoreClient. Every request carries the uid from
 * IAuthCore, and most also carry its ticket. The record queries pick their response callback by a
 * type number through getResponseListener, so that number decides which success and error events
 * listeners receive. Those callbacks reshape each record object, keyed by a date string that holds
 * a gift array, into single-entry date-to-gift-list maps appended to targetRecords before posting.
 */
package com.minolin.core.bills;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.BillBean;
import com.minolin.core.bills.bean.BillFilterConfigBean;
import com.minolin.core.bills.bean.BillSwitchConfigBean;
import com.minolin.core.bills.bean.RecordDataEntity;
import com.minolin.core.bills.bean.RecordResult;
import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import params.RequestParams;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class BillsCoreImpl extends AbstractCoreManager implements IBillsCore {

    private static final String TAG = "BillsCoreImpl";

    /**
     * Shared by the history queries to turn millisecond bounds into day strings in the device's
     * default time zone. The time of day is dropped, so two instants on the same day produce the
     * same string.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Builds the paged query behind getGiftIncomeBills. Unlike the history queries, it sends the
     * page as pageNo and the date as the raw long rather than a formatted day. The reply is still
     * routed by type through getResponseListener.
     */
    private void getBillRecode(int pageNum, int pageSize, long date, int type) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("date", String.valueOf(date));
        params.put("type", String.valueOf(type));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getBillRecord(),
                params,
                getResponseListener(type));
    }

    /**
     * Callback for type 2. Each key of a record is a date string whose value is a gift array, and
     * each key becomes its own map, so a record with two date keys appends two single-entry maps
     * to targetRecords. If targetRecords is null, the add throws and the catch posts the error
     * event with the exception's message.
     */
    private RxNetClient.ResponseCallback<RecordResult> giftInComeListener = new RxNetClient.ResponseCallback<RecordResult>() {
        @Override
        public void onResponse(RecordResult recordResult) {
            try {
                if (recordResult.getCode() == 200 && recordResult.getData() != null) {
                    List<Map<String, List<GiftRecordInfo>>> targetRecord = recordResult.getData().getTargetRecords();
                    for (JSONObject json : recordResult.getData().getRecords()) {
                        // Each fastjson object is turned into text and re-parsed as an org.json
                        // object so that its keys can be walked. A value that is not an array
                        // makes getJSONArray throw, which lands in the catch.
                        org.json.JSONObject record = new org.json.JSONObject(json.toJSONString());
                        Iterator<String> giftIterator = record.keys();
                        while (giftIterator.hasNext()) {
                            String date = giftIterator.next();
                            JSONArray gifts = record.getJSONArray(date);
                            // Gson writes the array out as JSON and reads it back into a typed
                            // list. The anonymous TypeToken subclass keeps the
                            // List<GiftRecordInfo> element type that erasure would otherwise lose.
                            List<GiftRecordInfo> list = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(gifts), new TypeToken<List<GiftRecordInfo>>() {
                            }.getType());
                            Map<String, List<GiftRecordInfo>> singleRecord = new HashMap<>();
                            singleRecord.put(date, list);
                            // Entries are appended after whatever the server already put in
                            // targetRecords, in the order the keys are iterated.
                            targetRecord.add(singleRecord);
                            recordResult.getData().setTargetRecords(targetRecord);

                        }
                    }
                    // Event 1 carries the parsed data. A non-200 code or null data posts event 2.
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_INCOME_BILLS).setRecordDataEntity(recordResult.getData()));
                } else {
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_INCOME_BILLS_ERROR).setMessage(recordResult.getMessage()));
                }
            } catch (Exception e) {
                // Parse or conversion failures are reported with the same error event as a non-200
                // reply; only the message differs.
                EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_INCOME_BILLS_ERROR).setMessage(e.getMessage()));
            }
        }

        @Override
        public void onError(Exception e) {
            // A transport failure gives listeners the same error event, carrying the exception's
            // message.
            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_INCOME_BILLS_ERROR).setMessage(e.getMessage()));
        }
    };

    /**
     * Type 6 posts event 3 on success and event 4 when the code is not 200 or parsing throws.
     * onError posts event 4.
     */
    private RxNetClient.ResponseCallback<RecordResult> sendGiftListener = new RxNetClient.ResponseCallback<RecordResult>() {
        @Override
        public void onResponse(RecordResult recordResult) {
            try {
                if (recordResult.getCode() == 200 && recordResult.getData() != null) {
                    for (JSONObject json : recordResult.getData().getRecords()) {
                        org.json.JSONObject record = new org.json.JSONObject(json.toJSONString());
                        Iterator<String> giftIterator = record.keys();
                        while (giftIterator.hasNext()) {
                            String date = giftIterator.next();
                            JSONArray gifts = record.getJSONArray(date);
                            List<GiftRecordInfo> list = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(gifts), new TypeToken<List<GiftRecordInfo>>() {
                            }.getType());
                            Map<String, List<GiftRecordInfo>> singleRecord = new HashMap<>();
                            singleRecord.put(date, list);
                            // Unlike the type 2 callback, this appends straight to the list from
                            // getTargetRecords, so a null list throws and ends as
                            // EVENT_GET_EXPEND_BILLS_ERROR.
                            recordResult.getData().getTargetRecords().add(singleRecord);
                        }
                    }
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_EXPEND_BILLS).setRecordDataEntity(recordResult.getData()));
                } else {
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_EXPEND_BILLS_ERROR).setMessage(recordResult.getMessage()));
                }
            } catch (Exception e) {
                EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_EXPEND_BILLS_ERROR).setMessage(e.getMessage()));
            }
        }

        @Override
        public void onError(Exception e) {
            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_EXPEND_BILLS_ERROR).setMessage(e.getMessage()));
        }
    };

    /**
     * Callback for type 4, used when a caller passes 4 to any record query. It reshapes records
     * the same way and posts EVENT_GET_CHARGE_BILLS or EVENT_GET_CHARGE_BILLS_ERROR.
     */
    private RxNetClient.ResponseCallback<RecordResult> getChargeListener = new RxNetClient.ResponseCallback<RecordResult>() {
        @Override
        public void onResponse(RecordResult recordResult) {
            try {
                if (recordResult.getCode() == 200 && recordResult.getData() != null) {
                    for (JSONObject json : recordResult.getData().getRecords()) {
                        org.json.JSONObject record = new org.json.JSONObject(json.toJSONString());
                        Iterator<String> giftIterator = record.keys();
                        while (giftIterator.hasNext()) {
                            String date = giftIterator.next();
                            JSONArray gifts = record.getJSONArray(date);
                            List<GiftRecordInfo> list = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(gifts), new TypeToken<List<GiftRecordInfo>>() {
                            }.getType());
                            Map<String, List<GiftRecordInfo>> singleRecord = new HashMap<>();
                            singleRecord.put(date, list);
                            recordResult.getData().getTargetRecords().add(singleRecord);
                        }
                    }
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_CHARGE_BILLS).setRecordDataEntity(recordResult.getData()));
                } else {
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_CHARGE_BILLS_ERROR).setMessage(recordResult.getMessage()));
                }
            } catch (Exception e) {
                EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_CHARGE_BILLS_ERROR).setMessage(e.getMessage()));
            }
        }

        @Override
        public void onError(Exception e) {
            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_CHARGE_BILLS_ERROR).setMessage(e.getMessage()));
        }
    };

    // Picks the listener that handles the response for the given request type.
    private RxNetClient.ResponseCallback getResponseListener(int type) {
        // Types other than 2, 4, 6 and 10 return null, and that null is handed to RxNetClient as
        // the callback, so this class posts no BillEvent for such a request. The raw return type
        // lets one method serve both the RecordResult and the ServiceResult callbacks.
        switch (type) {
            case 2:
                return giftInComeListener;
            case 4:
                return getChargeListener;
            case 6:
                return sendGiftListener;
            case 10:
                return getBillRecordListListener;
            default:
                return null;
        }
    }

    /**
     * Callback for type 10. It checks isSuccess rather than a 200 code. A success with null data
     * throws inside the try and is reported as EVENT_GET_BILL_RECORD_ERROR with the exception's
     * message. A failure posts the server's message instead.
     */
    private RxNetClient.ResponseCallback<ServiceResult<RecordDataEntity>> getBillRecordListListener = new RxNetClient.ResponseCallback<ServiceResult<RecordDataEntity>>() {

        @Override
        public void onResponse(ServiceResult<RecordDataEntity> recordDataEntityServiceResult) {
            if (recordDataEntityServiceResult.isSuccess()) {
                try {
                    // The same date-key reshaping as the other record callbacks, appending to the
                    // entity's own targetRecords list.
                    for (JSONObject jsonObject : recordDataEntityServiceResult.getData().getRecords()) {
                        org.json.JSONObject record = new org.json.JSONObject(jsonObject.toJSONString());
                        Iterator<String> itr = record.keys();
                        while (itr.hasNext()) {
                            String date = itr.next();
                            JSONArray gifts = record.getJSONArray(date);
                            List<GiftRecordInfo> list = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(gifts), new TypeToken<List<GiftRecordInfo>>() {
                            }.getType());
                            Map<String, List<GiftRecordInfo>> singleRecord = new HashMap<>();
                            singleRecord.put(date, list);
                            recordDataEntityServiceResult.getData().getTargetRecords().add(singleRecord);
                        }
                    }
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_RECORD).setRecordDataEntity(recordDataEntityServiceResult.getData()));
                } catch (Exception e) {
                    EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_RECORD_ERROR).setMessage(e.getMessage()));
                }
            } else {
                EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_RECORD_ERROR).setMessage(recordDataEntityServiceResult.getMessage()));
            }
        }

        @Override
        public void onError(Exception e) {
            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_RECORD_ERROR).setMessage(e.getMessage()));
        }
    };

    @Override
    public void getBillSwitch() {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().request(UriProvider.getBillSwitch(),
                params, new RxNetClient.ResponseCallback<ServiceResult<BillSwitchConfigBean>>() {
                    @Override
                    public void onResponse(ServiceResult<BillSwitchConfigBean> billSwitchConfigBeanServiceResult) {
                        if (billSwitchConfigBeanServiceResult.isSuccess()) {
                            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_SWITCH_SUCCESS).setSwitchBean(billSwitchConfigBeanServiceResult.getData()));
                        } else {
                            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_SWITCH_FAIL).setMessage(billSwitchConfigBeanServiceResult.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_SWITCH_FAIL).setMessage(e.getMessage()));
                    }
                });
    }

    @Override
    public void getBillFilterConfig(int currencyType) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("currencyType", String.valueOf(currencyType));
        RxNetClient.getInstance().request(UriProvider.getBillFilterConfig(),
                params, new RxNetClient.ResponseCallback<ServiceResult<BillFilterConfigBean>>() {
                    @Override
                    public void onResponse(ServiceResult<BillFilterConfigBean> billFilterConfigBeanServiceResult) {
                        if (billFilterConfigBeanServiceResult.isSuccess()) {
                            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_FILTER_SUCCESS)
                                    .setConfigBean(billFilterConfigBeanServiceResult.getData())
                                    .setCurrentType(currencyType));
                        } else {
                            // Failure events carry no message, only the currency type, and a
                            // network error posts the same event.
                            EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_FILTER_FAIL)
                                    .setCurrentType(currencyType));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new BillEvent(BillEvent.EVENT_GET_BILL_FILTER_FAIL)
                                .setCurrentType(currencyType));
                    }
                });
    }

    @Override
    public void getBillList(long lastId, int pageSize, int billType, int changeType, int currencyType, String date) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("lastId", String.valueOf(lastId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("billType", String.valueOf(billType));
        params.put("changeType", String.valueOf(changeType));
        params.put("currencyType", String.valueOf(currencyType));
        params.put("date", date);
        // A lastId of 0 or less picks event 7 and any larger id picks event 8. The value is
        // captured once, so the callback posts the same number however the request ends.
        int event = (lastId <= 0) ? 7 : 8;
        RxNetClient.getInstance().request(UriProvider.getBillList(),
                params, new RxNetClient.ResponseCallback<ServiceResult<List<BillBean>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<BillBean>> billListServiceResult) {
                        if (billListServiceResult.isSuccess()){
                            EventBus.getDefault().post(new BillEvent(event).setBillList(billListServiceResult.getData())
                                    .setCurrentType(currencyType));
                        } else {
                            // A failed reply still posts the page event, with an empty list
                            // instead of an error event, so listeners see a failure as an empty
                            // page. A network error is handled the same way.
                            EventBus.getDefault().post(new BillEvent(event).setBillList(new ArrayList<>())
                                    .setCurrentType(currencyType));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new BillEvent(event).setBillList(new ArrayList<>())
                                .setCurrentType(currencyType));
                    }
                });
    }

    @Override
    public void getBillRecodeHistory(int pageNum, int pageSize, long starTime, long endTime, int giftType, String erbanNo, int coinType, int type) {
        Map<String, String> params = RequestParams.create();
        if (coinType != 0) {
            params.put("coinType", String.valueOf(coinType));
        }
        if (!TextUtils.isEmpty(erbanNo)) {
            // The same number is sent under both erbanNo and appNoStr.
            params.put("erbanNo", erbanNo);
            params.put("appNoStr", erbanNo);
        }

        if (giftType != 0) {
            params.put("giftType", String.valueOf(giftType));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        if (starTime > 0) {
            // The key is spelled starTime. A bound of 0 or less is omitted rather than sent as the
            // epoch day.
            params.put("starTime", simpleDateFormat.format(starTime));
        }

        if (endTime > 0) {
            params.put("endTime", simpleDateFormat.format(endTime));
        }
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        // The type chooses the callback, so the caller's type, not this URI, decides which
        // BillEvent constants are posted.
        RxNetClient.getInstance().request(UriProvider.getBillRecordHistory(), params, getResponseListener(type));
    }

    @Override
    public void getBillRecordList(int pageNum, int pageSize, long startTime, long endTime, int type) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        if (startTime > 0) {
            params.put("starTime", simpleDateFormat.format(startTime));
        }

        if (endTime > 0) {
            params.put("endTime", simpleDateFormat.format(endTime));
        }
        RxNetClient.getInstance().request(UriProvider.getBillRecordList(), params, getResponseListener(type));
    }

    @Override
    public void getGiftIncomeBills(int pageNum, int pageSize, long date) {
        getBillRecode(pageNum, pageSize, date, 2);
    }

    @Override
    public void getSendGiftHistory(int pageNum, int pageSize, long starTime, long endTime, int giftType, String erbanNo, int type) {
        Map<String, String> params = RequestParams.create();

        if (!TextUtils.isEmpty(erbanNo)) {
            params.put("erbanNo", erbanNo);
            params.put("appNoStr", erbanNo);
        }

        if (giftType != 0) {
            params.put("giftType", String.valueOf(giftType));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        if (starTime > 0) {
            params.put("starTime", simpleDateFormat.format(starTime));
        }

        if (endTime > 0) {
            params.put("endTime", simpleDateFormat.format(endTime));
        }
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getSendGiftHistory(), params, getResponseListener(type));
    }

    @Override
    public void getChargeBillsHistory(int pageNum, int pageSize, long starTime, long endTime, int type) {
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        if (starTime > 0) {
            params.put("starTime", simpleDateFormat.format(starTime));
        }
        if (endTime > 0) {
            params.put("endTime", simpleDateFormat.format(endTime));
        }

        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getChargeHistory(), params, getResponseListener(type));
    }

    @Override
    public void getRecordRandomGiftHistory(int pageNum, int pageSize, String recordId, int type) {
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("recordId", recordId);
        params.put("type", String.valueOf(type));
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getRecordRandomGiftHistory(), params, new RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<GiftRecordInfo>> response) {
                // A reply that is not a success is reported as null, the same as a network error,
                // so receivers get no message telling the two apart.
                notifyClients(IBillsCoreClient.class, "onGetRandomGift", response.isSuccess() ? response.getData() : null);
            }

            @Override
            public void onError(Exception e) {
                notifyClients(IBillsCoreClient.class, "onGetRandomGift", (Object) null);
            }
        });
    }
}
