/*
 * Keeps reusable byte arrays up to a total length of sizeLimit. getBuf lends the smallest pooled
 * array that fits, or allocates a new one, and returnBuf puts an array back. Each pooled array
 * sits in two lists, one ordered by return time and one by length, and every public method locks
 * the pool.
 */
package com.minolin.framework.http_image.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

// 字节数组池
public class ByteArrayPool {

    // 保存所有可用字节数组的列表
    private List buffersByLastUse = new LinkedList();

    /**
     * Holds the same arrays as buffersByLastUse, sorted by ascending length.
     */
    private List buffersBySize = new ArrayList(64);

    private int currentSize = 0;			// 当前大小

    private final int sizeLimit;			// 大小限制，此池中所有字节数组的总长度不得超过 sizeLimit

    /**
     * @param sizeLimit	此参数指定了缓冲池中所有字节数组的总长度
     */
    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /** 移除字节数组，直到位于此池中的总长度不超过 sizeLimit */
    private synchronized void trimToSize() {
        while (currentSize > sizeLimit) {
            // Index 0 is the least recently returned array, so the oldest is evicted first.
            byte[] buffer = (byte[]) buffersByLastUse.remove(0);
            buffersBySize.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    /**
     * @return 返回长度至少为len的字节数组
     */
    public synchronized byte[] getBuf(int len) {

        // The scan runs in ascending length, so the first fit is the smallest; e.g. with pooled
        // lengths 512 and 2048, a len of 1000 gets the 2048 array.
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = (byte[]) buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];

    }


    public synchronized void returnBuf(byte[] buf) {
        // 传入的字节数组为空或比池子上限还大，返回
        if (buf == null || buf.length > sizeLimit) {
            return;
        }

        buffersByLastUse.add(buf);

        int pos = Collections.binarySearch(buffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            // A miss encodes the insertion point as -(point)-1; e.g. -3 becomes index 2.
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    // 字节比较器，比较的是字节数组的长度，供 Collections 排序和二分法搜索时使用。
    protected static final Comparator BUF_COMPARATOR
            = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Lengths are non-negative, so the difference cannot overflow.
            return lhs.length - rhs.length;
        }
    };

}
