/*
 * Declares an empty class with no fields or methods.
 */
package com.minolin.core.find;

public class MomentsBean {
}
