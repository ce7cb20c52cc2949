/*
 * Bundles a package name, a product id and a purchase token as public fields, with no accessors.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;

public class PurchaseInfo implements Serializable {
    public String packageName;
    public String prodId;
    public String purchaseToken;

    public PurchaseInfo() {
    }
}
