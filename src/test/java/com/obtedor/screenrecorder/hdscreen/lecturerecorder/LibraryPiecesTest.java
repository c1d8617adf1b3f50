/*
 * Drives library classes directly, as their callers would. It covers an object pool, a pooled byte
 * stream, a disk cache, floating button padding, a PSSH box's text and a telemetry client. Item
 * carries the state verifier that the pool flips on release and acquire. Source runs a hook before
 * each read, so a test can watch or change state partway through a copy. Tests share only the
 * Robolectric application.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.buffer.BufferHolder;
import app.cache.UnlimitedDiskCache;
import app.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;
import app.telemetry.TelemetryClient;
import com.android.volley.toolbox.ByteArrayPool;
import app.util.PoolingByteArrayOutputStream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import fab.ElevatedFabImpl;
import imageloader.ImageLoaderEngine;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import androidx.core.util.Pools.Pool;

/** The library pieces of the first commit that the app does not call, used as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Poolable that hands out its DefaultStateVerifier so the test can read isReleased directly.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier state = new StateVerifier.DefaultStateVerifier();

        @Override public StateVerifier getVerifier() { return state; }
    }

    /** A stream that runs a step before each read. */
    static class Source extends ByteArrayInputStream {
        final Runnable onRead;

        /**
         * A zero-filled stream of the given size; the hook fires once for each buffer the reader
         * pulls.
         */
        Source(int size, Runnable onRead) { super(new byte[size]); this.onRead = onRead; }

        @Override public synchronized int read(byte[] b, int off, int len) { onRead.run(); return super.read(b, off, len); }
    }

    /** Object pool: acquire creates when empty, release marks the object released and keeps it for reuse. */
    @Test
    public void poolCreatesOnEmptyAndReusesReleased() {
        int[] created = {0};
        // Capacity 2 and a factory that counts its calls, so creation can be told from reuse.
        Pool<Item> pool = FactoryPools.threadSafe(2, () -> { created[0]++; return new Item(); });
        Item item = pool.acquire();
        assertEquals(1, created[0]);
        // release returns true while the pool has room and marks the item released; the next
        // acquire returns the same object, clears the mark and creates nothing.
        assertTrue(pool.release(item));
        assertTrue(item.state.isReleased);
        assertSame(item, pool.acquire());
        assertFalse(item.state.isReleased);
        assertEquals(1, created[0]);
    }

    /** Pooled byte stream: a growing write takes a larger pooled buffer, and close gives the buffers back. */
    @Test
    public void pooledStreamGrowsThroughPoolAndReturnsBuffers() throws Exception {
        // Pool capped at 8192 bytes and seeded with a 300 and a 4000 byte buffer.
        ByteArrayPool pool = new ByteArrayPool(8192);
        byte[] small = new byte[300];
        byte[] large = new byte[4000];
        pool.returnBuf(small);
        pool.returnBuf(large);
        byte[] data = new byte[1000];
        Arrays.fill(data, (byte) 7);
        PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(pool, 0);
        out.write(data, 0, 1000);
        assertArrayEquals(data, out.toByteArray());
        out.close();
        // After close both seed buffers are back in the pool, and byte 999 of the 4000 byte one
        // still holds 7, showing the 1000 bytes were written into it.
        assertSame(small, pool.getBuf(256));
        assertSame(large, pool.getBuf(1000));
        assertEquals(7, large[999]);
    }

    /** Disk cache: an entry is written through a .tmp file and renamed; a copy cancelled midway leaves no file. */
    @Test
    public void diskCacheWritesThroughTmpAndDropsCancelledCopy() throws Exception {
        UnlimitedDiskCache cache = new UnlimitedDiskCache(new File(app.getCacheDir(), "images"), null, new HashCodeFileNameGenerator());
        // get names the target file before it exists; the temp file is that path plus .tmp.
        File file = cache.get("a");
        File tmp = new File(file.getPath() + ".tmp");
        boolean[] tmpOnly = {true};
        // At every read the hook checks that only the temp file exists, so tmpOnly stays true only
        // if the final file never appears before the copy ends.
        assertTrue(cache.save("a", new Source(50000, () -> tmpOnly[0] &= tmp.exists() && !file.exists()), null));
        assertTrue(tmpOnly[0]);
        assertEquals(50000, file.length());
        assertFalse(tmp.exists());

        ImageView view = new ImageView(app);
        ImageLoaderEngine engine = new ImageLoaderEngine(null);
        // The view maps to b and the task is for b; remapping it to c during the copy cancels the
        // task, so save returns false and leaves neither file.
        engine.viewUris.put(view, "b");
        imageloader.LoadAndDisplayImageTask task = new imageloader.LoadAndDisplayImageTask(engine, "b", view, null);
        assertFalse(cache.save("b", new Source(100000, () -> engine.viewUris.put(view, "c")), task));
        assertFalse(cache.get("b").exists());
        assertFalse(new File(cache.get("b").getPath() + ".tmp").exists());
    }

    /** Floating button shadow padding: without compat padding a mini button is padded out to the 48 dp touch target. */
    @Test
    public void miniFabIsPaddedToTouchTarget() {
        float density = app.getResources().getDisplayMetrics().density;
        FloatingActionButton mini = new FloatingActionButton(app) {
            // A 40 dp size makes this a mini button: 4 dp of padding on each side gives 40 + 2 × 4
            // = 48 dp.
            @Override public int getSizeDimension() { return Math.round(40 * density); }
        };
        new ElevatedFabImpl(mini, new FloatingActionButton.ShadowDelegateImpl(mini)).updatePadding();
        assertEquals(Math.round(4 * density), mini.getPaddingLeft());
        assertEquals(Math.round(4 * density), mini.getPaddingBottom());
    }

    /** PSSH box text: the data bytes as hex inside ProtectionSpecificHeader{data=...}. */
    @Test
    public void psshBoxPrintsDataAsHex() {
        BufferHolder box = new BufferHolder();
        // 0x0a, 0xff, 0x00 print as 0AFF00: uppercase two-digit hex, keeping the leading zero and
        // not sign-extending 0xff.
        box.setData(ByteBuffer.wrap(new byte[]{0x0a, (byte) 0xff, 0x00}));
        assertEquals("ProtectionSpecificHeader{data=0AFF00}", box.toString());
    }

    /** Telemetry client: logging data binds the Play services telemetry service and sends the data to it. */
    @Test
    public void telemetryIsLoggedToPlayServices() {
        Bundle sent = new Bundle();
        int[] version = {-1};
        // The Binder plays the telemetry service: it checks the interface token, then reads the
        // int and the Bundle in the order the client writes them.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                version[0] = data.readInt();
                sent.putAll(data.readBundle(getClass().getClassLoader()));
                return true;
            }
        };
        Intent bind = new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms");
        // The shadow hands this binder only to a bind intent whose action and package match.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.google.android.gms", "Telemetry"), service);
        Bundle values = new Bundle();
        values.putLong("latency", 42);
        com.google.android.gms.tasks.Task<Void> task = new TelemetryClient(app, new com.google.android.gms.common.internal.TelemetryLoggingOptions("ClientTelemetry.API"))
                .log(new com.google.android.gms.common.internal.TelemetryData(7, values));
        // Runs the bind and the call posted to the main looper before the task is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isSuccessful());
        // 7 arrives as the int and latency 42 inside the bundle.
        assertEquals(7, version[0]);
        assertEquals(42, sent.getLong("latency"));
    }
}
