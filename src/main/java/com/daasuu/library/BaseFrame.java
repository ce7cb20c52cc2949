/*
 * Defines an abstract type with no fields or methods to inherit.
 */
package com.daasuu.library;

public abstract class BaseFrame {
}
