/*
 * Plain mutable holder for one prize entry: an id, image and preview URLs, a String prizeType and
 * a separate int type, a sequence number, a value and winner information. Each accessor maps to
 * one field.
 */
package com.minolin.core.bean;

public class BoxPrizeListDTO {

  private int prizeId;
  private String prizeImgUrl;
  private String prizePreviewUrl;
  /**
   * This field is kept apart from the int type field, and nothing here links or converts between
   * the two, so each must be set on its own.
   */
  private String prizeType;
  private int seqNo;
  private int type;
  private int value;
  /**
   * The numeric winnerType and winnerTypeName are also independent fields, and the setters do not
   * keep them in step.
   */
  private int winnerType;
  private String winnerTypeName;

  public int getPrizeId() {
    return prizeId;
  }

  public String getPrizeImgUrl() {
    return prizeImgUrl;
  }

  public String getPrizePreviewUrl() {
    return prizePreviewUrl;
  }

  public String getPrizeType() {
    return prizeType;
  }

  public int getSeqNo() {
    return seqNo;
  }

  public int getType() {
    return type;
  }

  public int getValue() {
    return value;
  }

  public int getWinnerType() {
    return winnerType;
  }

  public String getWinnerTypeName() {
    return winnerTypeName;
  }

  public void setPrizeId(int prizeId) {
    this.prizeId = prizeId;
  }

  public void setPrizeImgUrl(String prizeImgUrl) {
    this.prizeImgUrl = prizeImgUrl;
  }

  public void setPrizePreviewUrl(String prizePreviewUrl) {
    this.prizePreviewUrl = prizePreviewUrl;
  }

  public void setPrizeType(String prizeType) {
    this.prizeType = prizeType;
  }

  public void setSeqNo(int seqNo) {
    this.seqNo = seqNo;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public void setWinnerType(int winnerType) {
    this.winnerType = winnerType;
  }

  public void setWinnerTypeName(String winnerTypeName) {
    this.winnerTypeName = winnerTypeName;
  }
}
