/*
 * Declares an empty class with no fields or methods.
 */
package com.minolin.core.room.auction.bean;

public class AuctionListUserInfo {
}
