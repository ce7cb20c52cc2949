/*
 * Declares an empty abstract class that has no state or behaviour of its own.
 */
package com.minolin.live;

public abstract class DataBinderBase {

}
