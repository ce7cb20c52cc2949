/*
 * Plain mutable holder for one box entry: a level, a value, three string values and an open flag,
 * with the open details nested in a BoxOpenVo. Each accessor reads or writes one field directly.
 */
package com.minolin.core.bean;

public class BoxListDTO {

  private int boxLevel;
  private BoxOpenVo boxOpenInfo;
  private int boxValue;
  /**
   * This is a Boolean wrapper, so it stays null until set; unboxing isOpenFlag() into a boolean
   * before it is assigned throws NullPointerException.
   */
  private Boolean openFlag;
  private String openUrl;

  private String progressColor;

  private String unOpenUrl;

  public int getBoxLevel() {
    return boxLevel;
  }

  public BoxOpenVo getBoxOpenInfo() {
    return boxOpenInfo;
  }

  public int getBoxValue() {
    return boxValue;
  }

  public String getOpenUrl() {
    return openUrl;
  }

  public String getProgressColor() {
    return progressColor;
  }

  public String getUnOpenUrl() {
    return unOpenUrl;
  }

  public Boolean isOpenFlag() {
    return openFlag;
  }

  public void setBoxLevel(int boxLevel) {
    this.boxLevel = boxLevel;
  }

  public void setBoxOpenInfo(BoxOpenVo boxOpenInfo) {
    this.boxOpenInfo = boxOpenInfo;
  }

  public void setBoxValue(int boxValue) {
    this.boxValue = boxValue;
  }

  public void setOpenFlag(Boolean openFlag) {
    this.openFlag = openFlag;
  }

  public void setOpenUrl(String openUr) {
    this.openUrl = openUr;
  }

  public void setProgressColor(String progressColor) {
    this.progressColor = progressColor;
  }

  public void setUnOpenUrl(String unOpenUrl) {
    this.unOpenUrl = unOpenUrl;
  }
}
