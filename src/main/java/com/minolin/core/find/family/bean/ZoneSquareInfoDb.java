/*
 * Reads and writes ZoneSquareInfo rows through one static Realm, opened from the default
 * configuration on the first getInstance call and shared by every query and update afterwards.
 */
package com.minolin.core.find.family.bean;

import io.realm.Realm;

/**
 * des:空间db
 */
public class ZoneSquareInfoDb {
    private static ZoneSquareInfoDb zoneSquareInfoDb;
    private static Realm mRealm;

    private ZoneSquareInfoDb() {
    }

    public static synchronized ZoneSquareInfoDb getInstance() {
        if (zoneSquareInfoDb == null) {
            // The Realm is opened once, together with the singleton, and is never closed here.
            mRealm = Realm.getDefaultInstance();
            zoneSquareInfoDb = new ZoneSquareInfoDb();
        }
        return zoneSquareInfoDb;
    }
    /**
     * 根据type 查询对应的缓存数据
     *
     * @param dataType 查询类型
     */
    public ZoneSquareInfo getZoneSquareInfoByType(int dataType) {
        // Returns null when no row has this dataType.
        return mRealm.where(ZoneSquareInfo.class).equalTo("dataType", dataType).findFirst();

    }

    /**
     * 更新 缓存操作
     */
    public void updateForDataType(ZoneSquareInfo zoneSquareInfo) {
        //1.开启事务 2.更新 3.提交事务
        mRealm.beginTransaction();
        try {
            mRealm.copyToRealmOrUpdate(zoneSquareInfo);
        } catch (RuntimeException e) {
            // Rolls back the open write before rethrowing, so the shared Realm is not left inside
            // a transaction.
            mRealm.cancelTransaction();
            throw e;
        }
        //3.提交事务
        mRealm.commitTransaction();
    }

}
