/*
 * Abstract base for header payloads whose subclasses supply the data as a ByteBuffer; toString
 * renders that data in hex.
 */
package drm;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.coremedia.iso.Hex;

public abstract class PsshBox {
    /**
     * Maps a UUID to a PsshBox subclass.
     */
    public static Map<UUID, Class<? extends PsshBox>> headerClasses = new HashMap();

    public abstract ByteBuffer getData();

    
    public abstract void setData(ByteBuffer byteBuffer);

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ProtectionSpecificHeader{data=");
        // duplicate shares the bytes but has its own position, so rewinding and reading it leaves
        // the caller's buffer position unchanged; every byte up to the limit is copied.
        ByteBuffer duplicate = getData().duplicate();
        ((Buffer) duplicate).rewind();
        byte[] bArr = new byte[duplicate.limit()];
        duplicate.get(bArr);
        stringBuilder.append(Hex.encodeHex(bArr, 0));
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public boolean equals(Object obj) {
        throw new RuntimeException("somebody called equals on me but that's not supposed to happen.");
    }
}
