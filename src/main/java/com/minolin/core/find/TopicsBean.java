/*
 * Holds one topic record for Realm storage: fourteen text and integer fields, among them paired
 * red and blue option, description and ticket values, plus a title, lead text, picture and counts.
 * Each public getter and setter forwards to the realmGet$ or realmSet$ accessor of the same field,
 * and in this class those accessors read and write the private fields directly. A Realm-managed
 * proxy subclass overrides those accessors, so code that goes through the public methods or
 * toString gets the stored values whichever kind of instance it holds.
 */
package com.minolin.core.find;

import io.realm.RealmObject;
import io.realm.com_minolin_core_find_TopicsBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface obliges the class to supply a realmGet$ and realmSet$ pair for
 * each persisted field, and the bodies below supply them for unmanaged instances.
 */
public class TopicsBean extends RealmObject implements com_minolin_core_find_TopicsBeanRealmProxyInterface {

    /**
     * The fields stay private and are touched only by the realmGet$ and realmSet$ accessors below,
     * never directly by the public getters or by toString.
     */
    private String blueDesc;
    private String blueOption;
    private int blueTicket;
    /**
     * The creation time is kept as text, and nothing in this class parses it or checks its format.
     */
    private String createTime;
    private int examine;
    private int id;
    private String lead;
    private int momentsNum;
    private String pic;
    private int pk;
    private String redDesc;
    private String redOption;
    private int redTicket;
    private String title;

    /**
     * A plain new TopicsBean() is not a proxy, so the check fails and the instance stays
     * unmanaged, with every String field null and every int zero.
     */
    public TopicsBean() {
        // Managed Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every public getter here, it reads through realmGet$ rather than the field, so a proxy
     * override can supply the stored value.
     */
    public String getBlueDesc() {
        return realmGet$blueDesc();
    }

    public String getBlueOption() {
        return realmGet$blueOption();
    }

    public int getBlueTicket() {
        return realmGet$blueTicket();
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public int getExamine() {
        return realmGet$examine();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getLead() {
        return realmGet$lead();
    }

    public int getMomentsNum() {
        return realmGet$momentsNum();
    }

    public String getPic() {
        return realmGet$pic();
    }

    public int getPk() {
        return realmGet$pk();
    }

    public String getRedDesc() {
        return realmGet$redDesc();
    }

    public String getRedOption() {
        return realmGet$redOption();
    }

    public int getRedTicket() {
        return realmGet$redTicket();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Like every public setter here, it writes through realmSet$, so on an unmanaged instance only
     * the Java field changes and nothing is written to a database.
     */
    public void setBlueDesc(String blueDesc) {
        realmSet$blueDesc(blueDesc);
    }

    public void setBlueOption(String blueOption) {
        realmSet$blueOption(blueOption);
    }

    public void setBlueTicket(int blueTicket) {
        realmSet$blueTicket(blueTicket);
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public void setExamine(int examine) {
        realmSet$examine(examine);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setLead(String lead) {
        realmSet$lead(lead);
    }

    public void setMomentsNum(int momentsNum) {
        realmSet$momentsNum(momentsNum);
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public void setPk(int pk) {
        realmSet$pk(pk);
    }

    public void setRedDesc(String redDesc) {
        realmSet$redDesc(redDesc);
    }

    public void setRedOption(String redOption) {
        realmSet$redOption(redOption);
    }

    public void setRedTicket(int redTicket) {
        realmSet$redTicket(redTicket);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public String toString() {
        // Builds the text from the realmGet$ accessors so a managed instance prints its stored
        // values; a null string shows as the word null between the quotes, for example
        // title='null'.
        return "TopicsBean{" +
                "blueDesc='" + realmGet$blueDesc() + '\'' +
                ", blueOption='" + realmGet$blueOption() + '\'' +
                ", blueTicket=" + realmGet$blueTicket() +
                ", createTime='" + realmGet$createTime() + '\'' +
                ", examine=" + realmGet$examine() +
                ", id=" + realmGet$id() +
                ", lead='" + realmGet$lead() + '\'' +
                ", momentsNum=" + realmGet$momentsNum() +
                ", pic='" + realmGet$pic() + '\'' +
                ", pk=" + realmGet$pk() +
                ", redDesc='" + realmGet$redDesc() + '\'' +
                ", redOption='" + realmGet$redOption() + '\'' +
                ", redTicket=" + realmGet$redTicket() +
                ", title='" + realmGet$title() + '\'' +
                '}';
    }

    /**
     * On an unmanaged instance this returns the plain field, and each realmGet$ accessor below
     * works the same way.
     */
    @Override
    public String realmGet$blueDesc() {
        return this.blueDesc;
    }

    @Override
    public String realmGet$blueOption() {
        return this.blueOption;
    }

    @Override
    public int realmGet$blueTicket() {
        return this.blueTicket;
    }

    @Override
    public String realmGet$createTime() {
        return this.createTime;
    }

    @Override
    public int realmGet$examine() {
        return this.examine;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$lead() {
        return this.lead;
    }

    @Override
    public int realmGet$momentsNum() {
        return this.momentsNum;
    }

    @Override
    public String realmGet$pic() {
        return this.pic;
    }

    @Override
    public int realmGet$pk() {
        return this.pk;
    }

    @Override
    public String realmGet$redDesc() {
        return this.redDesc;
    }

    @Override
    public String realmGet$redOption() {
        return this.redOption;
    }

    @Override
    public int realmGet$redTicket() {
        return this.redTicket;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    /**
     * Stores the value in the field with no checks, so null is accepted for String fields, and
     * each realmSet$ accessor below does the same.
     */
    public void realmSet$blueDesc(String blueDesc) {
        this.blueDesc = blueDesc;
    }

    public void realmSet$blueOption(String blueOption) {
        this.blueOption = blueOption;
    }

    public void realmSet$blueTicket(int blueTicket) {
        this.blueTicket = blueTicket;
    }

    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    public void realmSet$examine(int examine) {
        this.examine = examine;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$lead(String lead) {
        this.lead = lead;
    }

    public void realmSet$momentsNum(int momentsNum) {
        this.momentsNum = momentsNum;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    public void realmSet$pk(int pk) {
        this.pk = pk;
    }

    public void realmSet$redDesc(String redDesc) {
        this.redDesc = redDesc;
    }

    public void realmSet$redOption(String redOption) {
        this.redOption = redOption;
    }

    public void realmSet$redTicket(int redTicket) {
        this.redTicket = redTicket;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
