/*
 * Interface for Serializable attachments that can produce either a SafeJsonObject or a string.
 */
package com.minolin.core.bean;

import com.minolin.framework.util.util.SafeJsonObject;

import java.io.Serializable;

/**
 * 消息attachment属性接口
*/

public interface MsgAttachment extends Serializable{

    SafeJsonObject toJson();

    String toJson(boolean send);
}
