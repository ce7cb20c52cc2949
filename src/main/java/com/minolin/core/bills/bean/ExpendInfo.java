/*
 * Declares an empty class with no fields or methods.
 */
package com.minolin.core.bills.bean;

public class ExpendInfo {
}
