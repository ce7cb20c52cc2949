/*
 * Describes one VIP identification entry: a title and an optional description, an int logo, and
 * the text and int picture for a dialog. It is filled through one of four constructors or through
 * the setters.
 */
package com.minolin.core.room.bean;

public class VipIdentificationBean {

    /**
     * The string fields are public, so code can assign them directly as well as through the
     * setters. The two int fields change only through the setters or the constructors.
     */
    public String title;
    private int logo;
    //   弹框
    public String dialogTitle;
    private int dialogPic;
    public String dialogDesc;
    public String desc;


    public String getDesc() {
        return desc;
    }

    public String getDialogDesc() {
        return dialogDesc;
    }

    public int getDialogPic() {
        return dialogPic;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public int getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDialogDesc(String dialogDesc) {
        this.dialogDesc = dialogDesc;
    }

    public void setDialogPic(int dialogPic) {
        this.dialogPic = dialogPic;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VipIdentificationBean(String title, int logo) {
        this.title = title;
        this.logo = logo;
    }

    /**
     * Leaves desc null. Its parameter order differs from the six-argument constructor, where desc
     * follows title, so two adjacent String arguments can be swapped without a compile error.
     */
    public VipIdentificationBean(String title, String dialogTitle, String dialogDesc, int logo, int dialogPic) {
        this.title = title;
        this.logo = logo;
        this.dialogTitle = dialogTitle;
        this.dialogDesc = dialogDesc;
        this.dialogPic = dialogPic;
    }

    public VipIdentificationBean(String title, String desc, String dialogTitle, String dialogDesc, int logo, int dialogPic) {
        this.title = title;
        this.desc = desc;
        this.logo = logo;
        this.dialogTitle = dialogTitle;
        this.dialogDesc = dialogDesc;
        this.dialogPic = dialogPic;
    }

    /**
     * Leaves every string null and both ints at 0.
     */
    public VipIdentificationBean() {

    }
}
