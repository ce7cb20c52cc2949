/*
 * Holds a face-effect message that the parser builds for type 91 with any second value. packData
 * writes the nested receive info under "data" plus uid, experLevel and resultIndex, and parseData
 * reads the same four keys back. directResult and member are kept on the object but are not
 * written by packData or read by parseData.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.room.face.CommonFaceReceiveInfo;

public class CommonFaceAttachment
  extends IMCustomAttachment
{
  private CommonFaceReceiveInfo commonFaceReceiveInfo;
  private boolean directResult;
  private int experLevel;
  public IMChatRoomMember member;
  private int resultIndex;
  private long uid;
  
  public CommonFaceAttachment(int first, int second)
  {
    super(first, second);
  }
  
  /**
   * charmLevel is not declared in this class, so these overrides read and write the inherited
   * field directly.
   */
  @Override
  public int getCharmLevel()
  {
    return this.charmLevel;
  }
  
  public CommonFaceReceiveInfo getCommonFaceReceiveInfo()
  {
    return this.commonFaceReceiveInfo;
  }
  
  @Override
  public int getExperLevel()
  {
    return this.experLevel;
  }
  
  public int getResultIndex()
  {
    return this.resultIndex;
  }
  
  public long getUid()
  {
    return this.uid;
  }
  
  public boolean isDirectResult()
  {
    return this.directResult;
  }
  
  @Override
  protected JSONObject packData()
  {
    // Turning the bean into a JSON string and parsing it back yields a JSONObject, so the receive
    // info is nested as an object rather than stored as a quoted string.
    JSONObject receiveInfoJo = JSON.parseObject(JSON.toJSONString(this.commonFaceReceiveInfo));
    JSONObject jsonObj = new JSONObject();
    jsonObj.put("data", receiveInfoJo);
    jsonObj.put("uid", Long.valueOf(this.uid));
    jsonObj.put("experLevel", Integer.valueOf(this.experLevel));
    jsonObj.put("resultIndex", Integer.valueOf(this.resultIndex));
    return jsonObj;
  }
  
  @Override
  protected void parseData(JSONObject jsonObj)
  {
    // getLongValue and getIntValue return 0 for an absent key, but a missing "data" object makes
    // getJSONObject return null, and the toJSONString call on it throws NullPointerException.
    this.uid = jsonObj.getLongValue("uid");
    this.commonFaceReceiveInfo = JSON.parseObject(jsonObj.getJSONObject("data").toJSONString(), new TypeReference<CommonFaceReceiveInfo>() {});
    this.experLevel = jsonObj.getIntValue("experLevel");
    this.resultIndex = jsonObj.getIntValue("resultIndex");
  }
  
  @Override
  public void setCharmLevel(int charmLevel)
  {
    this.charmLevel = charmLevel;
  }
  
  public void setCommonFaceReceiveInfo(CommonFaceReceiveInfo commonFaceReceiveInfo)
  {
    this.commonFaceReceiveInfo = commonFaceReceiveInfo;
  }
  
  public void setDirectResult(boolean directResult)
  {
    this.directResult = directResult;
  }
  
  @Override
  public void setExperLevel(int experLevel)
  {
    this.experLevel = experLevel;
  }
  
  public void setResultIndex(int resultIndex)
  {
    this.resultIndex = resultIndex;
  }
  
  public void setUid(long uid)
  {
    this.uid = uid;
  }
}
