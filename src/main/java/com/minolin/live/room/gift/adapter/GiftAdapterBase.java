/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.minolin.live.room.gift.adapter;

public abstract class GiftAdapterBase {
}
