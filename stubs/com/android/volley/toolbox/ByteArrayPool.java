// Stand-in for Volley's ByteArrayPool.
package com.android.volley.toolbox;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Keeps released byte arrays, up to a total number of bytes, for reuse by later getBuf calls. */
public class ByteArrayPool {
    /** Pooled arrays, shortest first. */
    private final List<byte[]> bySize = new ArrayList<>();
    /** Pooled arrays in release order; the oldest go first when the pool is over its limit. */
    private final List<byte[]> byAge = new LinkedList<>();
    private final int sizeLimit;
    private int currentSize;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /** A pooled array of at least len bytes, or a new one when none is big enough. */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buf = bySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                bySize.remove(i);
                byAge.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /** Returns an array to the pool; null and arrays larger than the whole pool are ignored. */
    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        byAge.add(buf);
        int pos = 0;
        while (pos < bySize.size() && bySize.get(pos).length < buf.length) {
            pos++;
        }
        bySize.add(pos, buf);
        currentSize += buf.length;
        while (currentSize > sizeLimit) {
            byte[] oldest = byAge.remove(0);
            bySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
