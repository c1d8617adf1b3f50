// Stand-in for mp4parser's Hex.encodeHex (named codec.ByteEncoder here): hands on to the real isoparser class.
package codec;

import com.coremedia.iso.Hex;

/** Writes bytes as hexadecimal text. */
public final class ByteEncoder {
    /** Hex of bytes; a group above 0 puts a '-' between every group of that many bytes. */
    public static String encode(byte[] bytes, int group) {
        return Hex.encodeHex(bytes, group);
    }
}
