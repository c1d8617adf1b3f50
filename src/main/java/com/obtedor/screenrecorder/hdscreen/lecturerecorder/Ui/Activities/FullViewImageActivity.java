/*
 * Shows a full-screen pager over a static list of images, starting at a static position, with a
 * name label, share, delete, more and back buttons and an ad banner. onCreate builds the pager and
 * hands clicks and page changes to listener objects that receive this activity. Results come back
 * to onActivityResult by request code: 222 completes a rename in the media store, 200 drops the
 * current image from the list, and 300 stores a chosen document tree and then offers the current
 * image to "Set as" apps. Two helpers look up a media-store row id, one by file path and one by
 * display name.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.clicks.ControlClickListener;
import app.clicks.ResumeClickListener;
import app.clicks.DeleteImageClickListener;
import app.clicks.ShareImageClickListener;
import app.listeners.ImagePageListener;
import app.listeners.RenameResultCallback;

import adapters.ItemAdapter;
import ads.AdManager;
import ads.TrackedActivity;
import models.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class FullViewImageActivity extends TrackedActivity {
    /**
     * registerForActivityResult must run before the activity reaches STARTED, and a field
     * initializer runs during construction, which meets that rule.
     */
    public final androidx.activity.result.ActivityResultLauncher renameLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
            new RenameResultCallback(this, 0));
    public ImageView backButton, moreButton, shareButton, deleteButton;
    public TextView nameText;
    /**
     * imageList and startPosition are static and read in onCreate, so both must be set before this
     * activity starts. The adapter is given this same list, so removals and edits made here show
     * in the pager after notifyDataSetChanged.
     */
    public static ArrayList<ImageItem> imageList;
    public ViewPager viewPager;
    public ItemAdapter adapter;
    public File originalFile, renamedFile;


    public static int startPosition;

    /**
     * Becomes the row's new DISPLAY_NAME when request 222 returns RESULT_OK.
     */
    public String pendingName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FullViewImageActivity", "onActivityResult: " + requestCode + "---" + resultCode);
        // With RESULT_OK, the row is found, marked pending, given pendingName as its display name
        // and unmarked; any other result code only shows failed_to_get_write_permission.
        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // Up to Android Q the id comes from the file's DATA path, which yields 0 when
                    // no row matches, so the URI then ends in /0.
                    Long id = getImageIdFromPath(originalFile.getAbsolutePath(), this);
                    // Above Android Q the id is looked up by name. When no image matches, id is
                    // null, unboxing it below throws, and the user sees rename_failed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        id = getImageIdByName(originalFile.getName());
                    }
                    ContentResolver resolver = getContentResolver();
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    ContentValues contentValues = new ContentValues();
                    // The first update marks the row pending; the second writes the new display
                    // name and clears the flag in a single update.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                    resolver.update(uri, contentValues, null, null);
                    contentValues.clear();
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, pendingName);
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, contentValues, null, null);

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(originalFile));
                    getApplicationContext().sendBroadcast(intent);
                    nameText.setText(renamedFile.getName());
                    String path = renamedFile.getAbsolutePath();
                    // Only the entry on the current page changes: its name and file take
                    // renamedFile's values, and notifyDataSetChanged redraws the pager.
                    imageList.get(viewPager.getCurrentItem()).name = renamedFile.getName();
                    imageList.get(viewPager.getCurrentItem()).file = new File(path);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(this, getString(R.string.file_rename), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.rename_failed), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {


                Toast.makeText(this, getString(R.string.failed_to_get_write_permission), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // After RESULT_OK the current page's entry is removed from the shared list; with
                // three images on page 1, entries 0 and 2 remain, now at indices 0 and 1.
                imageList.remove(viewPager.getCurrentItem());
                viewPager.getAdapter().notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            // remember the chosen tree and keep access to it
            Uri treeUri = data.getData();
            if (treeUri != null) {
                // The tree URI is kept as a string under "sdcardpath" in the private "Gallery"
                // preferences.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("Gallery", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("sdcardpath", treeUri.toString());
                editor.apply();

            }
            Log.d("FullViewImageActivity", "onActivityResult: " + data.getData().toString());
            int takeFlags = data.getFlags();
            // Masking keeps only the read and write grant bits of the returned flags, the modes
            // takePersistableUriPermission accepts, so access to the tree outlasts process and
            // device restarts.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            try {
                // ACTION_ATTACH_DATA with an image type, shown through a chooser, lets the user
                // pick an app that uses the current image, such as for a wallpaper or contact
                // photo; the read-grant flag lets that app open the content URI. Any failure here
                // is ignored.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // The authority is the package name plus ".provider", the app's one provider.
                File file = new File(imageList.get(viewPager.getCurrentItem()).getPath());
                Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider",
                        file);
                intent.setDataAndType(bmpUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set as:"));

            } catch (Exception ignored) {
            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full_view);
        // From M the colours are resolved against the activity theme, while earlier releases use
        // the getColor that takes no theme; both branches give a black navigation bar and a
        // colorPrimaryDark status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark, getTheme()));
            getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
        } else {
            getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        nameText = findViewById(R.id.txt_img_name);
        viewPager = findViewById(R.id.img_viewpager);
        moreButton = findViewById(R.id.img_more);
        backButton = findViewById(R.id.img_back);
        shareButton = findViewById(R.id.img_share);
        deleteButton = findViewById(R.id.img_delete);

        // Requires startPosition to be a valid index into imageList; the label shows that entry's
        // name before any page change.
        nameText.setText(imageList.get(startPosition).name);

        adapter = new ItemAdapter(getApplicationContext(), imageList);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ImagePageListener(this));

        moreButton.setOnClickListener(new ResumeClickListener(this, 1));


        backButton.setOnClickListener(new ControlClickListener(this, 1));

        deleteButton.setOnClickListener(new DeleteImageClickListener(this, 1));

        shareButton.setOnClickListener(new ShareImageClickListener(this, 1));
        LinearLayout adContainerView = findViewById(R.id.adBanner);
        adContainerView.removeAllViews();
        AdManager.getInstance().showBanner(this, adContainerView); // For Banner Ad

    }

    /**
     * Queries the Files table for rows whose DATA column equals the path. If several rows match,
     * the last one's id wins, and no match or a null cursor gives 0; each id is read as a string
     * and parsed.
     */
    public static long getImageIdFromPath(String path, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri buri = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID};
        String where = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = {path};
        Cursor cursor = cr.query(buri, columns, where,
                selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                id = Long.parseLong(cursor.getString(columnIndex));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * The name is used as a LIKE pattern, where "_" matches any one character and "%" any run of
     * characters. The first matching row's id is returned; an empty cursor makes moveToFirst
     * return false and the method returns null.
     */
    public Long getImageIdByName(String name) {
        Long imageId = null;

        String[] projection = {MediaStore.MediaColumns._ID};
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
        String[] selectionArgs = {name};
        Uri queryUri = MediaStore.Images.Media.getContentUri("external");
        Cursor cursor = getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            imageId = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return imageId;
        }
        cursor.close();
        return null;
    }
}
