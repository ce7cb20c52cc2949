/*
 * Builds at run time the byte chunk that a NinePatch needs, and wraps a bitmap with it. The add
 * methods collect coordinate pairs, toPatchBytes writes them into a buffer, toNinePatch uses those
 * bytes and toDrawable uses toNinePatch. Without a bitmap the bytes can still be produced, but
 * both wrappers return null.
 */
package com.minolin.live.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NinePatchBuilder {
    Resources resources;
    Bitmap bitmap;
    /**
     * Width and height come either from the bitmap or from the second constructor. They center
     * each added range and bound the default range.
     */
    int width;
    int height;
    private ArrayList horizontalPadding = new ArrayList();
    private ArrayList verticalPadding = new ArrayList();

    public NinePatchBuilder(Resources resources, Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        this.bitmap = bitmap;
        this.resources = resources;
    }

    public NinePatchBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public NinePatchBuilder addHorizontalPadding(int hPadding) {
        // Adds one pair of coordinates for a range of the given length, centered and rounded down.
        // Width 101 and length 20 give 40 and 60.
        int start = (width - hPadding) / 2;
        horizontalPadding.add(start);
        horizontalPadding.add(start + hPadding);
        return this;
    }

    public NinePatchBuilder addVerticalPadding(int vPadding) {
        int start = (height - vPadding) / 2;
        verticalPadding.add(start);
        verticalPadding.add(start + vPadding);
        return this;
    }

    public NinePatchDrawable toDrawable() {
        NinePatch patch = toNinePatch();
        NinePatchDrawable ninePatchDrawable = null;
        if (patch != null) {
            ninePatchDrawable = new NinePatchDrawable(resources, patch);
        }
        return ninePatchDrawable;
    }

    /**
     * 获取点九图bytes
     */
    public byte[] toPatchBytes() {
        // With no ranges added, the full span 0..width (or 0..height) is used. These defaults stay
        // in the lists, so a later add call appends after them.
        if (horizontalPadding.size() == 0) {
            horizontalPadding.add(0);
            horizontalPadding.add(width);
        }

        if (verticalPadding.size() == 0) {
            verticalPadding.add(0);
            verticalPadding.add(height);
        }

        // The size is a 4-byte header, seven ints, nine ints and one int per coordinate. One pair
        // on each axis gives 4*(1+7+9+2+2) = 84 bytes, and the ints are written in the device's
        // native byte order.
        ByteBuffer buffer =
                ByteBuffer.allocate(
                                4
                                        * (1
                                                + 7
                                                + 9
                                                + horizontalPadding.size()
                                                + verticalPadding.size()))
                        .order(ByteOrder.nativeOrder());
        // The header bytes are the flag 1, the horizontal and vertical coordinate counts, and 9,
        // the number of ints written at the end. The counts are cast to byte, so a list stays
        // correct only up to 127 entries.
        buffer.put((byte) 0x01);
        buffer.put((byte) horizontalPadding.size());
        buffer.put((byte) verticalPadding.size());
        buffer.put((byte) 9);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);

        for (Integer h : (ArrayList<Integer>) horizontalPadding) {
            buffer.putInt(h);
        }

        for (Integer h : (ArrayList<Integer>) verticalPadding) {
            buffer.putInt(h);
        }

        for (int i = 0; i < 9; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }

    public NinePatch toNinePatch() {
        byte[] chunks = toPatchBytes();
        NinePatch patch = null;
        if (bitmap != null) {
            patch = new NinePatch(bitmap, chunks, null);
        }
        return patch;
    }
}
