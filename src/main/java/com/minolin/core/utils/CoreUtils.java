/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package com.minolin.core.utils;

public abstract class CoreUtils {
}
