/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.minolin.live.service;

public abstract class ServiceMarkerA {
}
