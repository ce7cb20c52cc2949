/*
 * One selectable medal option with picture and vector URLs, a description, a name and an isSelect
 * flag the holder can toggle. MedalDetail keeps a list of these.
 */
package com.minolin.core.user.bean;

public class MedalItem {
    //勋章图片
    private String picUrl;
    //svgUrl
    private String vggUrl;

    //勋章描述
    private String medalDesc;
    //勋章名称
    private String medalName;
    /**
     * Starts false for a new instance and changes only through setSelect.
     */
    private boolean isSelect;

    public String getMedalDesc() {
        return medalDesc;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMedalDesc(String medalDesc) {
        this.medalDesc = medalDesc;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public String toString() {
        // Prints every field, including the current selection state.
        return "MedalItem{" +
                ", picUrl=" + picUrl +
                ", vggUrl=" + vggUrl +
                ", medalDesc=" + medalDesc +
                ", medalName=" + medalName +
                ", isSelect=" + isSelect +
                '}';

    }
}
