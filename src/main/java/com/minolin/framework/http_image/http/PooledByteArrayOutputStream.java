/*
 * Byte output stream whose backing array is borrowed from a ByteArrayPool and handed back to that
 * pool when the stream grows or closes, so buffers are reused instead of freshly allocated. Each
 * write makes room first and then uses the standard ByteArrayOutputStream logic.
 */
package com.minolin.framework.http_image.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, 256);
    }

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Never asks the pool for fewer than 256 bytes.
        buf = pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int i) {
        if (count + i > buf.length) {
            // Grows to twice the needed size. For example, with count 200 and a 256-byte buffer,
            // writing 100 bytes requests a 600-byte array, copies the 200 bytes and returns the
            // old array to the pool.
            byte[] newBuf = pool.getBuf((count + i) * 2);
            System.arraycopy(buf, 0, newBuf, 0, count);
            pool.returnBuf(buf);
            buf = newBuf;
        }
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(this.buf);
    }
}
