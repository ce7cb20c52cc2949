/*
 * Stores and reads UserInfo records in the default Realm database, matched on the uid field. Reads
 * return the first match without a transaction. Writes wrap insertOrUpdate in a transaction that
 * is cancelled if it throws.
 */
package com.minolin.core.user;

import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;

import io.realm.Realm;

public class UserDbCoreImpl extends AbstractCoreManager implements IUserDbCore {

    /**
     * Taken once when the object is built, so every query and write goes through this one Realm
     * instance, which Realm ties to the thread that opened it.
     */
    private Realm mRealm = Realm.getDefaultInstance();


    @Override
    public UserInfo queryDetailUserInfo(long uid) {
        // Returns null both when no record has that uid, since findFirst gives null, and when the
        // query throws.
        try {
            // 从RealmObject里面获取值是，我们就拿到了一个保存该值的内存地址
            // 如果我们没有在事务的环境里！我是不允许你对这个这个值进行修改的
            return mRealm.where(UserInfo.class).equalTo("uid", uid).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void saveDetailUserInfo(final UserInfo userInfo) {
        // On a RuntimeException the open transaction is cancelled before the exception is
        // rethrown, so the Realm is not left inside a transaction; commit runs only after
        // insertOrUpdate succeeds.
        mRealm.beginTransaction();
        try {
            mRealm.insertOrUpdate(userInfo);
        } catch (RuntimeException e) {
            mRealm.cancelTransaction();
            throw e;
        }
        mRealm.commitTransaction();
    }
}
