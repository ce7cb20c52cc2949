/*
 * Plain mutable holder for the details reached through BoxListDTO.getBoxOpenInfo(): user ids, a
 * message id and time, a duration, room ids and a list of uids. Every accessor reads or writes a
 * single field with no checks or conversion.
 */
package com.minolin.core.bean;

import java.util.List;

public class BoxOpenVo {
  private String boxDate;
  private int boxLevel;
  /**
   * The list is stored and returned by reference, not copied. A caller that changes the list it
   * passed in or got back also changes this object's contents.
   */
  private List<Long> energyUids;
  /**
   * The long fields default to 0 and the String fields to null until their setters run.
   */
  private long lastStrawUid;
  private String lastStrawUidAvatar;
  private String messId;
  private long messTime;
  private long openDuration;
  private long roomId;
  private long roomUid;
  private long topEnergyUid;

  public String getBoxDate() {
    return boxDate;
  }

  public int getBoxLevel() {
    return boxLevel;
  }

  public List<Long> getEnergyUids() {
    return energyUids;
  }

  public long getLastStrawUid() {
    return lastStrawUid;
  }

  public String getLastStrawUidAvatar() {
    return lastStrawUidAvatar;
  }

  public String getMessId() {
    return messId;
  }

  public long getMessTime() {
    return messTime;
  }

  public long getOpenDuration() {
    return openDuration;
  }

  public long getRoomId() {
    return roomId;
  }

  public long getRoomUid() {
    return roomUid;
  }

  public long getTopEnergyUid() {
    return topEnergyUid;
  }

  public void setBoxDate(String boxDate) {
    this.boxDate = boxDate;
  }

  public void setBoxLevel(int boxLevel) {
    this.boxLevel = boxLevel;
  }

  public void setEnergyUids(List<Long> energyUids) {
    this.energyUids = energyUids;
  }

  public void setLastStrawUid(long lastStrawUid) {
    this.lastStrawUid = lastStrawUid;
  }

  public void setLastStrawUidAvatar(String lastStrawUidAvatar) {
    this.lastStrawUidAvatar = lastStrawUidAvatar;
  }

  public void setMessId(String messId) {
    this.messId = messId;
  }

  public void setMessTime(long messTime) {
    this.messTime = messTime;
  }

  public void setOpenDuration(long openDuration) {
    this.openDuration = openDuration;
  }

  public void setRoomId(long roomId) {
    this.roomId = roomId;
  }

  public void setRoomUid(long roomUid) {
    this.roomUid = roomUid;
  }

  public void setTopEnergyUid(long topEnergyUid) {
    this.topEnergyUid = topEnergyUid;
  }
}
