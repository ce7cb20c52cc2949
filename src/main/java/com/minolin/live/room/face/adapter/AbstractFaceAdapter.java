/*
 * Declares an empty abstract class with no members, fields or behavior.
 */
package com.minolin.live.room.face.adapter;

public abstract class AbstractFaceAdapter {
}
