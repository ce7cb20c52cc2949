/*
 * Stores one cached square snapshot per dataType in Realm, holding a list of moments and a list of
 * topics. Every public getter and setter forwards to a realmGet$ or realmSet$ accessor. When the
 * instance is a managed Realm proxy, the proxy's overrides of those accessors read and write the
 * database; on a plain instance they touch only these fields.
 */
package com.minolin.core.find.family.bean;

import com.minolin.core.find.MomentsBean;
import com.minolin.core.find.TopicsBean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_minolin_core_find_family_bean_ZoneSquareInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * des:空间外层数据
 */
public class ZoneSquareInfo extends RealmObject implements com_minolin_core_find_family_bean_ZoneSquareInfoRealmProxyInterface {
    /**
     * Primary key, so Realm keeps at most one row per dataType, and copyToRealmOrUpdate with an
     * existing type replaces that row.
     */
    @PrimaryKey
    private int dataType;
    private RealmList<MomentsBean> moments;
    private RealmList<TopicsBean> topics;

    public ZoneSquareInfo() {
        // Only a RealmObjectProxy gets its object context injected; an unmanaged instance skips
        // this and just holds field values.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getDataType() {
        return realmGet$dataType();
    }

    public RealmList<MomentsBean> getMoments() {
        return realmGet$moments();
    }

    public RealmList<TopicsBean> getTopics() {
        return realmGet$topics();
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    public void setMoments(RealmList<MomentsBean> moments) {
        realmSet$moments(moments);
    }

    public void setTopics(RealmList<TopicsBean> topics) {
        realmSet$topics(topics);
    }

    @Override
    public String toString() {
        // dataType is not printed; only the two lists are, each read through its accessor so a
        // managed object reports database values.
        return "ZoneSquareInfo{" +
                ", moments=" + realmGet$moments() +
                ", topics=" + realmGet$topics() +
                '}';
    }

    @Override
    public int realmGet$dataType() {
        return dataType;
    }

    @Override
    public RealmList realmGet$moments() {
        return moments;
    }

    @Override
    public RealmList realmGet$topics() {
        return topics;
    }

    public void realmSet$dataType(int dataType) {
        this.dataType = dataType;
    }

    public void realmSet$moments(RealmList moments) {
        this.moments = moments;
    }

    public void realmSet$topics(RealmList topics) {
        this.topics = topics;
    }
}
