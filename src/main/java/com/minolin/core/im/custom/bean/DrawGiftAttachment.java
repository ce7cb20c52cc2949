/*
 * Holds a gift-draw message that the parser builds for type 46 with any second value. The message
 * carries sender and receiver ids and nicknames, a room id, gift details, a full flag and a draw
 * timestamp. packData writes all twelve fields through their getters, and parseData reads the same
 * twelve keys back through the setters. The two stay symmetric, so a new field has to be added to
 * both.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class DrawGiftAttachment
  extends IMCustomAttachment
{
  private long drawTimestamps;
  private int giftId;
  private String giftName;
  private int giftNum;
  private int giftType;
  private int goldPrice;
  private boolean isFull;
  private String nick;
  private String receiverNick;
  private long receiverUid;
  private long roomId;
  private long uid;
  
  public DrawGiftAttachment(int first, int second)
  {
    super(first, second);
  }
  
  public long getDrawTimestamps()
  {
    return this.drawTimestamps;
  }
  
  public int getGiftId()
  {
    return this.giftId;
  }
  
  public String getGiftName()
  {
    return this.giftName;
  }
  
  public int getGiftNum()
  {
    return this.giftNum;
  }
  
  public int getGiftType()
  {
    return this.giftType;
  }
  
  public int getGoldPrice()
  {
    return this.goldPrice;
  }
  
  public String getNick()
  {
    return this.nick;
  }
  
  public String getReceiverNick()
  {
    return this.receiverNick;
  }
  
  public long getReceiverUid()
  {
    return this.receiverUid;
  }
  
  public long getRoomId()
  {
    return this.roomId;
  }
  
  public long getUid()
  {
    return this.uid;
  }
  
  public boolean isIsFull()
  {
    return this.isFull;
  }
  
  @Override
  protected JSONObject packData()
  {
    JSONObject jsonObj = new JSONObject();
    jsonObj.put("uid", Long.valueOf(getUid()));
    jsonObj.put("roomId", Long.valueOf(getRoomId()));
    jsonObj.put("receiverUid", Long.valueOf(getReceiverUid()));
    // A null nickname or gift name stays in the map, but fastjson's default toJSONString leaves
    // null values out, and the value reads back as null.
    jsonObj.put("receiverNick", getReceiverNick());
    jsonObj.put("nick", getNick());
    jsonObj.put("isFull", Boolean.valueOf(isIsFull()));
    jsonObj.put("goldPrice", Integer.valueOf(getGoldPrice()));
    jsonObj.put("giftType", Integer.valueOf(getGiftType()));
    jsonObj.put("giftNum", Integer.valueOf(getGiftNum()));
    jsonObj.put("giftName", getGiftName());
    jsonObj.put("giftId", Integer.valueOf(getGiftId()));
    jsonObj.put("drawTimestamps", Long.valueOf(getDrawTimestamps()));
    return jsonObj;
  }
  
  @Override
  protected void parseData(JSONObject jsonObj)
  {
    // getLong, getBoolean and getInteger return boxed values, so any missing numeric or boolean
    // key makes the primitive setter call throw NullPointerException, while a missing string key
    // just gives null.
    setUid(jsonObj.getLong("uid"));
    setRoomId(jsonObj.getLong("roomId"));
    setReceiverUid(jsonObj.getLong("receiverUid"));
    setReceiverNick(jsonObj.getString("receiverNick"));
    setNick(jsonObj.getString("nick"));
    setIsFull(jsonObj.getBoolean("isFull"));
    setGoldPrice(jsonObj.getInteger("goldPrice"));
    setGiftType(jsonObj.getInteger("giftType"));
    setGiftNum(jsonObj.getInteger("giftNum"));
    setGiftName(jsonObj.getString("giftName"));
    setGiftId(jsonObj.getInteger("giftId"));
    setDrawTimestamps(jsonObj.getLong("drawTimestamps"));
  }
  
  public void setDrawTimestamps(long drawTimestamps)
  {
    this.drawTimestamps = drawTimestamps;
  }
  
  public void setGiftId(int giftId)
  {
    this.giftId = giftId;
  }
  
  public void setGiftName(String giftName)
  {
    this.giftName = giftName;
  }
  
  public void setGiftNum(int giftNum)
  {
    this.giftNum = giftNum;
  }
  
  public void setGiftType(int giftType)
  {
    this.giftType = giftType;
  }
  
  public void setGoldPrice(int goldPrice)
  {
    this.goldPrice = goldPrice;
  }
  
  public void setIsFull(boolean isFull)
  {
    this.isFull = isFull;
  }
  
  public void setNick(String nick)
  {
    this.nick = nick;
  }
  
  public void setReceiverNick(String receiverNick)
  {
    this.receiverNick = receiverNick;
  }
  
  public void setReceiverUid(long receiverUid)
  {
    this.receiverUid = receiverUid;
  }
  
  public void setRoomId(long roomId)
  {
    this.roomId = roomId;
  }
  
  public void setUid(long uid)
  {
    this.uid = uid;
  }
}
