/*
 * Callback with one method, invoked to signal that a charge is needed.
 */
package com.minolin.core.gift;

public interface ChargeListener {

    void onNeedCharge();
}
