/*
 * A ByteArrayOutputStream whose backing array is borrowed from a Volley ByteArrayPool. The array
 * is handed back when the stream grows, closes or is finalized, so arrays can be reused across
 * streams. Every write first makes room through ensureCapacity, then lets the superclass copy the
 * bytes and advance count.
 */
package app.util;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool2, int initialSize) {
        this.pool = pool2;
        // Buffers start at no fewer than 256 bytes, so an initialSize of 0 still gets a usable
        // pooled array.
        this.buf = pool2.getBuf(Math.max(initialSize, 256));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // Nulled after being returned, so this stream no longer refers to an array the pool may
        // hand out again.
        this.buf = null;
        super.close();
    }

    public final void ensureCapacity(int count) {
        // Here count is the requested extra length; it shadows the field, which is read as
        // this.count.
        if (this.count + count > this.buf.length) {
            // Doubles the required size: 300 bytes held plus 100 requested acquires 800. The old
            // buffer is released only after its bytes are copied.
            byte[] newBuffer = this.pool.getBuf((this.count + count) * 2);
            System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuffer;
        }
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }
}
