/*
 * Abstract class with no members, so it adds no fields or behaviour.
 */
package com.minolin.framework.util.util;

public abstract class UtilBase {
}
