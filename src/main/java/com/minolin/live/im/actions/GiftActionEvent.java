/*
 * Serializable type whose one method, given a uid, has an empty body and does nothing.
 */
package com.minolin.live.im.actions;

import java.io.Serializable;

public class GiftActionEvent implements Serializable {

    public void onGiftActionEvent(long uid) {

    }
}
