/*
 * PsshBox subclass whose payload is one ByteBuffer, stored and returned as is.
 */
package app.buffer;

import drm.PsshBox;

import java.nio.ByteBuffer;
import java.util.UUID;

public class BufferHolder extends PsshBox {
    public ByteBuffer buffer;

    static {
        // Runs once at class initialization and registers this class in the inherited
        // headerClasses table under the key parsed here.
        UUID key = UUID.fromString("00000000-0000-0000-0000-000000000000");
        headerClasses.put(key, BufferHolder.class);
    }

    @Override
    public ByteBuffer getData() {
        // Returns the stored buffer object itself, which is null until setData is called.
        return buffer;
    }

    @Override
    public void setData(ByteBuffer byteBuffer) {
        buffer = byteBuffer;
    }
}
