/*
 * Turns a video file into a looping animated GIF saved beside it, then shows the result in a toast
 * on the main thread. run samples frames with MediaMetadataRetriever and scales them all to one
 * size. It then hands the ARGB pixel arrays to encode, which writes the headers, a fixed
 * 256-colour table and one image per frame. compress turns each frame into LZW codes through
 * writeCode, and the two share the data, bitBuffer and bitCount fields, so one instance can
 * compress only one frame at a time.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Saves a recording as an animated GIF beside it (same name, ".gif"): up to 20 frames taken with
 * MediaMetadataRetriever, at most 320 px wide, in a fixed 256-colour palette (3 bits red, 3 green,
 * 2 blue). Runs off the main thread and tells the result in a toast.
 */
public final class GifSaver implements Runnable {
    public final Context context;
    public final String videoPath;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /**
     * Bits not yet moved into data, lowest first; bitCount tells how many are valid and is below 8
     * between writeCode calls.
     */
    public int bitBuffer;
    public int bitCount;

    public GifSaver(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        int dot = videoPath.lastIndexOf('.');
        // Example: "/sdcard/rec/clip.mp4" gives "/sdcard/rec/clip.gif"; a path with no dot just
        // gets ".gif" appended.
        final File gif = new File((dot > 0 ? videoPath.substring(0, dot) : videoPath) + ".gif");
        boolean saved = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration counts as 0, so the loop below still samples the frame at time 0.
            long duration = durationText == null ? 0 : Long.parseLong(durationText);
            // One frame each half second, or each twentieth of a longer recording.
            long step = Math.max(500, duration / 20);
            List<int[]> frames = new ArrayList<>();
            int width = 0, height = 0;
            // Example: a 6000 ms clip gives step max(500, 300) = 500 and samples 0, 500, ..., 6000
            // ms; a 60000 ms clip gives step 3000.
            for (long time = 0; time <= duration; time += step) {
                // getFrameAtTime takes microseconds, hence the factor 1000; OPTION_CLOSEST asks
                // for the frame nearest that time, not the nearest key frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                // The first decoded frame fixes the size, so every pixel array has width * height
                // entries, as encode expects. Example: 1920x1080 gives width 320 and height 1080 *
                // 320 / 1920 = 180, and height is kept at least 1.
                if (width == 0) {
                    width = Math.min(320, frame.getWidth());
                    height = Math.max(1, frame.getHeight() * width / frame.getWidth());
                }
                int[] pixels = new int[width * height];
                Bitmap.createScaledBitmap(frame, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
                frames.add(pixels);
            }
            if (!frames.isEmpty()) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gif))) {
                    // step is in milliseconds and GIF delays are in hundredths of a second, so
                    // step / 10 plays frames at the pace they were sampled: step 500 gives delay
                    // 50.
                    encode(out, frames, width, height, (int) (step / 10));
                }
                MediaScannerConnection.scanFile(context, new String[]{gif.getPath()}, null, null);
                saved = true;
            }
        } catch (Exception e) {
            // Any failure, including a duration that does not parse, leaves saved false and leads
            // to the failure toast.
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        final boolean success = saved;
        // A toast needs a thread with a looper, so the result is posted to the main thread;
        // success is copied into a final local for the inner class.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, success ? "GIF saved: " + gif.getName() : "GIF could not be made",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Writes a looping GIF89a of the ARGB frames, each shown delay hundredths of a second. */
    public void encode(OutputStream out, List<int[]> frames, int width, int height, int delay) throws IOException {
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(out, width);
        writeShort(out, height);
        // Global colour table of 256 entries, no background colour, square pixels.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        // Entry i follows paletteIndex's rrrgggbb packing: for i = 0xF0, red is 7 * 255 / 7 = 255,
        // green is 4 * 255 / 7 = 145 and blue is 0.
        for (int i = 0; i < 256; i++) {
            out.write((i >> 5) * 255 / 7);
            out.write((i >> 2 & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // NETSCAPE2.0 application extension: loop forever.
        out.write(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
        for (int[] frame : frames) {
            // Graphic control extension with no disposal or transparency and the shared delay,
            // then transparent index 0, the block terminator and an image descriptor at 0,0.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(out, delay);
            out.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
            writeShort(out, width);
            writeShort(out, height);
            // No local colour table, not interlaced, then LZW minimum code size 8 to match the
            // 256-entry table.
            out.write(new byte[]{0, 8});
            byte[] compressed = compress(frame);
            // Data goes in sub-blocks of at most 255 bytes, each led by its length: 600 bytes
            // become 255, 255 and 90, then a zero block ends the image.
            for (int offset = 0; offset < compressed.length; offset += 255) {
                int length = Math.min(255, compressed.length - offset);
                out.write(length);
                out.write(compressed, offset, length);
            }
            out.write(0);
        }
        out.write(0x3B);
    }

    /** LZW codes (minimum code size 8) of the frame's palette indexes, packed low bit first. */
    public byte[] compress(int[] frame) {
        data.reset();
        bitBuffer = 0;
        bitCount = 0;
        // Keys join a code of up to 12 bits with an 8-bit index as prefix << 8 | index, so each
        // pair maps to its own int.
        HashMap<Integer, Integer> table = new HashMap<>();
        // With minimum code size 8, code 256 clears, 257 ends the data and new strings start at
        // 258, written with 9 bits at first.
        int size = 9;
        int next = 258;
        writeCode(256, size);
        // frame is never empty here, because run keeps width and height at least 1.
        int prefix = paletteIndex(frame[0]);
        for (int i = 1; i < frame.length; i++) {
            int index = paletteIndex(frame[i]);
            Integer code = table.get(prefix << 8 | index);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, size);
            if (next < 4096) {
                table.put(prefix << 8 | index, next);
                // Example: when code 512 is assigned, size goes from 9 to 10 for later codes;
                // growth stops at 12 bits because next stays below 4096.
                if (next == 1 << size) {
                    size++;
                }
                next++;
            } else {
                // Table full: a clear code starts a new table.
                writeCode(256, size);
                table.clear();
                size = 9;
                next = 258;
            }
            prefix = index;
        }
        writeCode(prefix, size);
        // The reader widens its codes once its next free code reaches 1 << size, here too.
        if (next == 1 << size && size < 12) {
            size++;
        }
        writeCode(257, size);
        if (bitCount > 0) {
            data.write(bitBuffer);
        }
        return data.toByteArray();
    }

    /**
     * Puts code as size bits above the waiting bits and writes each full byte, lowest first.
     * Example: with nothing waiting, code 256 at 9 bits writes 0x00 and leaves one bit of value 1.
     * At most 7 waiting plus 12 new bits are held, which fits an int.
     */
    public void writeCode(int code, int size) {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            data.write(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    /**
     * Keeps the top 3 bits of red, the top 3 of green and the top 2 of blue, and ignores alpha:
     * 0xFFFF8000 gives 0xE0 | 0x10 | 0 = 0xF0.
     */
    public static int paletteIndex(int argb) {
        return (argb >> 16 & 0xE0) | (argb >> 11 & 0x1C) | (argb >> 6 & 3);
    }

    /**
     * Little-endian 16-bit value as GIF needs: 320 is written as 0x40, 0x01.
     */
    public static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }
}
