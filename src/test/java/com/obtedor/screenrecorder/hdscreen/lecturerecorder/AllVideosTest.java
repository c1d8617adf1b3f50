/*
 * Robolectric tests for VideosAllActivity. A fake content provider under the media authority
 * returns a MatrixCursor that each test fills. video() writes small files whose frame and metadata
 * come from ShadowMediaMetadataRetriever. AsyncTask work is captured in a list, so open() can
 * check the loading dialog before running the load by hand. waitFor then advances the main looper
 * and real time together while the image loader works on its own threads.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Videos.VideosAllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import imageloader.ImageLoader;

/** The all-videos screen: lists the media store's videos with thumbnails and asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class AllVideosTest {
    /**
     * Static because Robolectric creates the provider instance itself. This field is how the
     * provider reaches the cursor, and setUp replaces it for every test.
     */
    private static MatrixCursor rows;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the Runnables that AsyncTask would execute, so each test decides when the
     * background load runs.
     */
    private final List<Runnable> background = new ArrayList<>();

    /** The media store of the device, serving the videos a test registers. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the shared cursor for any query, so projection, selection and sort order are
         * ignored and rows come back in insertion order.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Drops the loader singleton left by an earlier test, so no caches or settings carry over.
        ImageLoader.instance = null;
        // Routes AsyncTask execution into the background list instead of a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The columns are path, id, display name and duration in milliseconds, named like the
        // MediaStore video columns.
        rows = new MatrixCursor(new String[]{"_data", "_id", "_display_name", "duration"});
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A video file whose first frame the system's thumbnail maker finds. */
    private File video(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[16]); }
        // The frame and metadata below are keyed by this path's DataSource, so the retriever
        // shadow answers for the file whatever bytes it holds.
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Runs up to 500 rounds of 20 ms, about 10 s in all. Each round advances the paused main
        // looper and also sleeps, so the loader's background threads can progress. The final
        // assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private VideosAllActivity open() {
        VideosAllActivity activity = Robolectric.buildActivity(VideosAllActivity.class).setup().get();
        // The latest dialog at this point is the progress dialog that the activity shows during
        // setup.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        // Runs the captured load on the test thread. Idling the main looper then delivers its
        // result, which dismisses the dialog.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        return activity;
    }

    /** Job 1: one row per media-store video with its name, duration and thumbnail. */
    @Test
    public void listsEveryVideoWithNameDurationAndThumbnail() throws Exception {
        // Durations are in milliseconds. 3723000 ms is 1 h 2 min 3 s and is expected as 01:02:03.
        // 65000 ms has no hours, so it is expected as 01:05.
        rows.addRow(new Object[]{video("long.mp4").getAbsolutePath(), 5L, "long.mp4", 3723000});
        rows.addRow(new Object[]{video("short.mp4").getAbsolutePath(), 4L, "short.mp4", 65000});
        ListView list = open().findViewById(R.id.VideogridView);
        // Rows exist only after layout passes, which waitFor drives through the looper.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("long.mp4", text(list.getChildAt(0), R.id.fileName));
        assertEquals("01:02:03", text(list.getChildAt(0), R.id.txtduration));
        assertEquals("short.mp4", text(list.getChildAt(1), R.id.fileName));
        assertEquals("01:05", text(list.getChildAt(1), R.id.txtduration));
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
        // The thumbnail arrives asynchronously from the loader, so it needs its own wait.
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    /** Job 1: with no videos in the media store the list stays empty. */
    @Test
    public void noVideosGiveAnEmptyList() {
        ListView list = open().findViewById(R.id.VideogridView);
        // With an empty cursor the activity leaves the adapter unset rather than setting an empty
        // one.
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }

    /** A thumbnail is written once into the disk cache folder and read back from there the next time. */
    @Test
    public void thumbnailIsCachedOnDiskAndReadBack() throws Exception {
        File file = video("clip.mp4");
        rows.addRow(new Object[]{file.getAbsolutePath(), 1L, "clip.mp4", 1000});
        ListView list = open().findViewById(R.id.VideogridView);
        waitFor(() -> list.getChildCount() == 1);
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(app, true);
        File cached = new File(cacheDir, String.valueOf(("file://" + file.getAbsolutePath()).hashCode()));
        assertTrue(cached.length() > 0);
        long written = cached.lastModified();
        // Deleting the video and resetting the retriever shadow mean a second thumbnail can only
        // come from the disk cache.
        assertTrue(file.delete());
        ShadowMediaMetadataRetriever.reset();
        // Clearing the memory cache makes the loader go past memory to the disk cache.
        ImageLoader.instance.configuration.memoryCache.clear();
        thumbnail.setImageDrawable(null);
        list.invalidateViews();
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
        // An unchanged modified time shows the file was read, not rewritten. A single file in the
        // folder shows that no second entry was made.
        assertEquals(written, cached.lastModified());
        assertEquals(1, cacheDir.listFiles(File::isFile).length);
    }

    /** Job 2: back asks whether to leave; No stays on the screen, Yes finishes it. */
    @Test
    public void backAsksBeforeLeaving() {
        VideosAllActivity activity = open();
        activity.onBackPressed();
        // The back press shows a confirmation dialog, which is the latest one Robolectric
        // recorded.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit), shadowOf(ask).getTitle().toString());
        // The negative button is No. It only dismisses the dialog.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button is Yes. After the looper runs, the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
