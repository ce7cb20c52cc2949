/*
 * Abstract subtype of IMCallBack that adds no members.
 */
package com.minolin.core.manager;

import com.minolin.framework.im.IMCallBack;

public abstract class IMSendCallBack extends IMCallBack {
}
