/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.minolin.core.gift;

public abstract class GiftBase {
}
