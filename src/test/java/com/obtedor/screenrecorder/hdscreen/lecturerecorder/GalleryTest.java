/*
 * Drives the screenshot gallery under Robolectric against real PNG files written into the external
 * DCIM/LectureRecorder folder, with a small content provider registered under the "media"
 * authority that hands out ids for queried paths and deletes files by id. setUp resets the static
 * state that outlives each test (provider rows, FileProvider roots, the Photos reload flag, the
 * full view's static image list and start position) and makes background tasks run inline. The
 * helpers chain together: photos builds HomeActivity and selects Photos, open taps a grid child
 * and builds the full view from the intent it started, and confirmDelete, menu and rename drive
 * that view's dialogs and popup menu. Tests then check the grid through names, files on disk,
 * toasts and started intents.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.gallery.PhotosFragment;
import app.listeners.NavigationItemListener;
import models.ImageItem;

/** Screenshots gallery: the Photos grid, the full view with delete and its menu, and the image view. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** The system's media store over real files: an id per queried path; a delete by id removes the file. */
    public static class Media extends ContentProvider {
        /**
         * Paths in the order they were first queried; a path's id is its index plus one, so the
         * first path queried gets id 1. setUp clears it so ids restart in every test.
         */
        static final List<String> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            // Only args[0] is read, and only when that file exists on disk; a missing file or null
            // args yields an empty cursor, and the selection string is ignored.
            if (args != null && new File(args[0]).exists()) {
                // A path queried again keeps its first row, so its id stays stable across queries.
                if (!rows.contains(args[0])) rows.add(args[0]);
                // The index is cast to long before adding one, so the column holds a long; the
                // second distinct path, at index 1, gets id 2.
                c.addRow(new Object[]{(long) rows.indexOf(args[0]) + 1});
            }
            return c;
        }
        @Override public int delete(Uri uri, String sel, String[] args) {
            // Maps the id back to its path, so id 2 reads rows.get(1); it reports 1 only when the
            // file itself is deleted, else 0, and an id never handed out throws from get.
            return new File(rows.get((int) ContentUris.parseId(uri) - 1)).delete() ? 1 : 0;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    File dir;
    ActivityController<HomeActivity> home;
    long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // mkdirs lets png write into the folder even when the external storage root starts empty.
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/LectureRecorder");
        dir.mkdirs();
        Media.rows.clear();
        // Emptied in every test, like the other static state reset here.
        FileProvider.ROOTS.clear();
        // Every resolver call to the "media" authority now reaches Media, whose rows were cleared
        // just above.
        Robolectric.setupContentProvider(Media.class, "media");
        // Thumbnail lookups through ShadowMediaStore return this 4x4 bitmap, which is why grid
        // tiles end up with a drawable.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Background tasks run at once on the calling thread, so a load is done before idle
        // returns; the overlap tests swap in a queuing executor later.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics survive between tests in one JVM, so a flag or image list from an earlier
        // test would otherwise carry over.
        PhotosFragment.needsReload = false;
        FullViewImageActivity.imageList = null;
        FullViewImageActivity.startPosition = 0;
    }

    static void idle() {
        // Runs every task queued on the main looper; needed after each click, broadcast or
        // navigation before views are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a real 20x10 PNG so image decoding succeeds, then sets the modified time that the
     * grid sorts and groups by.
     */
    File png(String name, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Set only after the stream closes, because writing the file would otherwise replace this
        // time.
        f.setLastModified(time);
        return f;
    }

    /**
     * With granted false the permission state is left as it is, so an earlier deny still holds.
     */
    PhotosFragment photos(boolean granted) {
        if (granted) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // Selects Photos through the navigation listener with a menu item carrying nav_photos; the
        // idle that follows lets the fragment's load finish.
        new NavigationItemListener(home.get()).onNavigationItemSelected(new RoboMenuItem(R.id.nav_photos).setTitle("Photos"));
        idle();
        // Throws ClassCastException if the selection left any other fragment in contentFragment.
        return (PhotosFragment) home.get().contentFragment;
    }

    static List<String> names(PhotosFragment f) {
        List<String> out = new ArrayList<>();
        // Headers become "#", so comparing lists checks both the order and the day grouping.
        for (ImageItem i : f.adapter.items) out.add(i.isSection ? "#" : i.name);
        return out;
    }

    /**
     * child counts header rows too: under one day header, child 1 is the newest image and child 2
     * the next.
     */
    FullViewImageActivity open(PhotosFragment f, int child) {
        f.recyclerView.getChildAt(child).performClick();
        idle();
        // The tap only records the start intent; the full view is built from that intent so it
        // receives the same extras.
        Intent next = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FullViewImageActivity.class.getName(), next.getComponent().getClassName());
        FullViewImageActivity v = Robolectric.buildActivity(FullViewImageActivity.class, next).setup().get();
        idle();
        return v;
    }

    static void confirmDelete(FullViewImageActivity v) {
        v.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static PopupMenu menu(FullViewImageActivity v, int id) {
        v.moreButton.performClick();
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the item found by id, as a tap on that
        // item would.
        Shadows.shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(id));
        return m;
    }

    static void rename(FullViewImageActivity v, String name) {
        menu(v, R.id.menu_rename);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(d).getView()).setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Intent chosen(FullViewImageActivity v) {
        // Share and set-as wrap their intent in a chooser; the inner intent travels in
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The grid lists the folder's images newest first in two columns, under a full-width header per day. */
    @Test
    public void gridShowsImagesNewestFirstUnderDayHeaders() throws Exception {
        png("a.png", now);
        png("b.png", now - 60000);
        // A fixed past time whose formatted year is checked to be 2024, so c.png gets a day header
        // of its own; note.txt checks that non-images are skipped.
        png("c.png", 1735560000000L);
        new File(dir, "note.txt").createNewFile();
        PhotosFragment f = photos(true);
        // a and b share today's header with the newer first, c sits under its own header, and
        // note.txt is absent.
        assertEquals(Arrays.asList("#", "a.png", "b.png", "#", "c.png"), names(f));
        String old = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(1735560000000L);
        assertTrue(old.endsWith("2024"));
        assertEquals("Today", ((TextView) f.recyclerView.getChildAt(0)).getText().toString());
        assertEquals(old, ((TextView) f.recyclerView.getChildAt(3)).getText().toString());
        View header = f.recyclerView.getChildAt(0), tile = f.recyclerView.getChildAt(1), next = f.recyclerView.getChildAt(2);
        // Wider than two tiles means the header spans both columns.
        assertTrue(header.getWidth() > 2 * tile.getWidth());
        // Tiles 1 and 2 share a row, the second to the right of the first.
        assertEquals(tile.getTop(), next.getTop());
        assertTrue(next.getLeft() > tile.getLeft());
        assertNotNull(((ImageView) tile.findViewById(R.id.thumbnail)).getDrawable());
        assertFalse(f.emptyView.isShown());
    }

    /** An empty folder shows the message; a denied storage request (1110) shows the denial message. */
    @Test
    public void emptyFolderAndDeniedPermissionShowMessages() {
        PhotosFragment f = photos(true);
        assertTrue(f.emptyView.isShown());
        assertEquals(View.GONE, f.recyclerView.getVisibility());
        // The first home is destroyed before the deny, so the next photos call builds a new
        // activity that starts without the permissions.
        home.pause().stop().destroy();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f = photos(false);
        home.get().onRequestPermissionsResult(1110, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(f.emptyView.isShown());
        assertEquals(home.get().getString(R.string.video_list_permission_denied_message), f.emptyView.getText().toString());
        assertFalse(f.recyclerView.isShown());
    }

    /** The grid reloads on the update_ui_image broadcast, a pull down and the Refresh item. */
    @Test
    public void gridReloadsOnBroadcastSwipeAndRefresh() throws Exception {
        png("a.png", now);
        PhotosFragment f = photos(true);
        png("b.png", now - 1000);
        home.get().sendBroadcast(new Intent("update_ui_image"));
        idle();
        assertEquals(Arrays.asList("#", "a.png", "b.png"), names(f));
        png("c.png", now - 2000);
        long t = SystemClock.uptimeMillis();
        // Down at y 5, move and up at y 400, all at x 50: a 395-pixel pull down across the list.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            f.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        idle();
        // One header plus a, b and c.
        assertEquals(4, names(f).size());
        png("d.png", now - 3000);
        RoboMenu m = new RoboMenu(home.get());
        // Fills a RoboMenu from the options panel; item 0 is taken as Refresh, and the expected
        // count of 5 is one header plus four images.
        home.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        ((RoboMenuItem) m.getItem(0)).click();
        idle();
        assertEquals(5, names(f).size());
    }

    /** A tap opens the full view at the tapped image; the name follows the page; back closes it. */
    @Test
    public void tapOpensFullViewAtTappedImage() throws Exception {
        png("a.png", now);
        png("b.png", now - 1000);
        // Child 0 is the header and child 1 a.png, so child 2 is b.png at pager index 1.
        FullViewImageActivity v = open(photos(true), 2);
        assertEquals(1, v.viewPager.getCurrentItem());
        assertEquals("b.png", v.nameText.getText().toString());
        assertNotNull(((ImageView) v.viewPager.getChildAt(0)).getDrawable());
        v.viewPager.setCurrentItem(0);
        assertEquals("a.png", v.nameText.getText().toString());
        v.backButton.performClick();
        assertTrue(v.isFinishing());
    }

    /** Delete removes the image from storage and the media store, says so once, names the image now shown;
     * the grid reloads on return, and Photos opened again lists each image once. */
    @Test
    public void deleteRemovesImageAndGridReloadsOnReturn() throws Exception {
        png("a.png", now);
        File b = png("b.png", now - 1000);
        png("c.png", now - 2000);
        PhotosFragment f = photos(true);
        // Opens b.png, the middle of three images.
        FullViewImageActivity v = open(f, 2);
        confirmDelete(v);
        assertFalse(b.exists());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(v.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());
        // The pager drops from three pages to two, and the page now shown is c.png, the one after
        // the deleted image.
        assertEquals(2, v.viewPager.getAdapter().getCount());
        assertEquals("c.png", v.nameText.getText().toString());
        assertFalse(v.isFinishing());
        // A pause and resume of home is what makes the grid reload after the full view deleted a
        // file.
        home.pause().resume();
        idle();
        assertEquals(Arrays.asList("#", "a.png", "c.png"), names(f));
        // Loads run in the background: both of a double load would finish after the resume
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run, so every load started by selecting Photos is still
        // pending when idle returns.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        new NavigationItemListener(home.get()).onNavigationItemSelected(new RoboMenuItem(R.id.nav_photos).setTitle("Photos"));
        idle();
        // Runs a copy of the queue, since a load that runs may queue another.
        for (Runnable load : new ArrayList<>(loads)) load.run();
        idle();
        assertEquals(Arrays.asList("#", "a.png", "c.png"), names((PhotosFragment) home.get().contentFragment));
    }

    /** A reload asked for while another load still runs lists each image once. */
    @Test
    public void overlappingLoadsListEachImageOnce() throws Exception {
        png("a.png", now);
        PhotosFragment f = photos(true);
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        home.get().sendBroadcast(new Intent("update_ui_image"));
        idle();
        // Asked for while the broadcast's load is still queued, so two loads are pending at once.
        f.onRefresh();
        for (Runnable load : new ArrayList<>(loads)) load.run();
        idle();
        assertEquals(Arrays.asList("#", "a.png"), names(f));
    }

    /** A delete that removes no row of the media store keeps the image and claims nothing. */
    @Test
    public void deleteRemovingNoRowKeepsImage() throws Exception {
        File a = png("a.png", now);
        png("b.png", now - 1000);
        FullViewImageActivity v = open(photos(true), 1);
        // Swapped in only after the full view is open, so just the delete sees Kept; its query
        // still uses the shared rows.
        Robolectric.setupContentProvider(Kept.class, "media");
        confirmDelete(v);
        assertTrue(a.exists());
        // No toast at all, so no success is claimed.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(2, v.viewPager.getAdapter().getCount());
        assertEquals("a.png", v.nameText.getText().toString());
        assertFalse(v.isFinishing());
    }

    /** A media store whose delete removes nothing. */
    public static class Kept extends Media {
        /**
         * Always reports zero rows and never touches the file.
         */
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
    }

    /** Deleting the last image closes the full view. */
    @Test
    public void deletingLastImageClosesFullView() throws Exception {
        File a = png("a.png", now);
        // Child 1 is the only image, so deleting it leaves nothing to show.
        FullViewImageActivity v = open(photos(true), 1);
        confirmDelete(v);
        assertFalse(a.exists());
        assertTrue(v.isFinishing());
    }

    /** The menu renames the image, shares it and offers it to "set as", both through the app's FileProvider URI. */
    @Test
    public void menuRenamesSharesAndSetsAs() throws Exception {
        File a = png("a.png", now);
        FullViewImageActivity v = open(photos(true), 1);
        rename(v, "renamed");
        File r = new File(dir, "renamed.png");
        assertTrue(r.exists() && !a.exists());
        assertEquals(v.getString(R.string.file_rename), ShadowToast.getTextOfLatestToast());
        assertEquals("renamed.png", v.nameText.getText().toString());
        // Expected URI: the package name plus ".provider" as authority, then the "recordings" path
        // and the new file name.
        Uri uri = Uri.parse("content://" + v.getPackageName() + ".provider/recordings/renamed.png");
        menu(v, R.id.menu_share);
        Intent send = chosen(v);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        menu(v, R.id.menu_set_as);
        Intent attach = chosen(v);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri, attach.getData());
    }

    /** A rename to the name of another image fails with the toast and leaves both files. */
    @Test
    public void renameToExistingNameFails() throws Exception {
        File a = png("a.png", now);
        File b = png("b.png", now - 1000);
        FullViewImageActivity v = open(photos(true), 1);
        // "b" gains the kept extension and becomes b.png, which already exists.
        rename(v, "b");
        assertEquals(v.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && b.exists());
        assertEquals("a.png", v.nameText.getText().toString());
    }

    /** The image view shows the image at path; done goes home, back closes, delete removes the file and closes. */
    @Test
    public void imageViewShowsDeletesAndGoesHome() throws Exception {
        File a = png("a.png", now);
        // The image view reads the file to show from the "path" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("path", a.getPath());
        ImageViewActivity v = Robolectric.buildActivity(ImageViewActivity.class, i).setup().get();
        // Polls up to 100 times at 20 ms, about two seconds, because the image loads off the main
        // thread; each idle delivers a finished load.
        for (int n = 0; n < 100 && v.previewView.getDrawable() == null; n++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(v.previewView.getDrawable());
        v.findViewById(R.id.iv_done).performClick();
        // Done starts HomeActivity rather than finishing.
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.iv_back).performClick();
        assertTrue(v.isFinishing());
        // A fresh activity, because back left the first one finishing.
        v = Robolectric.buildActivity(ImageViewActivity.class, i).setup().get();
        v.findViewById(R.id.iv_delete).performClick();
        assertFalse(a.exists());
        assertEquals(v.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(v.isFinishing());
    }
}
