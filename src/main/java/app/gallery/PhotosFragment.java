/*
 * Lists the image files in the save folder as a two-column grid grouped under date headers.
 * loadPhotos checks read permission and lists the folder; LoadPhotosTask then looks up a
 * MediaStore thumbnail per file in the background and, on the main thread, sorts the items,
 * inserts headers and installs a fresh MediaAdapter with PhotoSpanSizeLookup. A non-empty photos
 * list blocks loadPhotos, so the swipe, menu, broadcast, activity-result, creation and resume
 * paths clear it first. On pause, detach and state save the adapter's items are copied to
 * SharedVideoList.
 */
package app.gallery;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import adapters.MediaAdapter;
import app.listeners.SplashCompleteCallback;
import ads.AdManager;
import callbacks.ToolsCallbacks;
import data.SharedVideoList;
import decoration.GridSpacingDecoration;
import models.ImageItem;
import utils.ArrayLookup;

public class PhotosFragment extends BaseViewFragment implements ToolsCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it is shared by all instances. Set by a delete or a rename; the next load clears
     * it, and an onResume call while it is set clears and reloads the list.
     */
    public static boolean needsReload;
    /**
     * Null until a load finds at least one image; each such load replaces it, while an empty load
     * leaves the old one in place, so callers null-check it.
     */
    public MediaAdapter adapter;
    /**
     * Shown when a load finds no images; a denied permission changes only its text.
     */
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled on the main thread with the images of the last finished load. Callers clear it first,
     * because loadPhotos does nothing when it holds items.
     */
    public final ArrayList<ImageItem> photos = new ArrayList<>();

    /**
     * Registered in onCreateView and unregistered in onDestroy; a broadcast with action
     * update_ui_image clears photos and reloads, and other actions are ignored.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_ui_image".equals(intent.getAction())) {
                photos.clear();
                loadPhotos();
            }
        }
    };

    /**
     * Decides from the file name alone: the extension is mapped to a MIME type, so "a.png" gives
     * image/png and passes, "a.mp4" gives video/mp4 and fails, and an unknown extension gives null
     * and fails.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Starts a load only with read permission and an empty photos list; otherwise it asks for
     * permission or does nothing. The work ends later in LoadPhotosTask, so photos is still empty
     * when this returns.
     */
    public void loadPhotos() {
        boolean permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            // Without permission the fragment becomes HomeActivity's permissionHandler before the
            // check; a host of any other type gets no request.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).permissionHandler = this;
                ((HomeActivity) getActivity()).checkStoragePermission();
            }
        } else if (photos.isEmpty()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The folder comes from the savelocation_key preference, falling back to
            // DCIM/LectureRecorder under external storage.
            String prefFileLocation = sharedPreferences.getString(getString(R.string.savelocation_key), Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");
            File folderLocation = new File(prefFileLocation);
            if (!folderLocation.exists()) {
                // The directory is created through ArrayLookup; the isDirectory and exists checks
                // below read the file system again and see the result.
                ArrayLookup.createSaveDirectory();
                android.util.Log.d("SCREENRECORDER_LOG", "Directory missing! Creating dir");
            }
            ArrayList<File> directoryFiles = new ArrayList<>();
            if (folderLocation.isDirectory() && folderLocation.exists()) {
                File[] files = folderLocation.listFiles();
                ArrayList<File> arrayList = new ArrayList<>();
                for (File file : files) {
                    // Subdirectories and non-image names are dropped here; doInBackground repeats
                    // the same test per file.
                    if (!file.isDirectory() && isImageFile(file.getPath())) {
                        arrayList.add(file);
                    }
                }
                File[] imgFiles = new File[arrayList.size()];
                imgFiles = arrayList.toArray(imgFiles);
                directoryFiles.addAll(Arrays.asList(imgFiles));
            }
            File[] imageFiles = new File[directoryFiles.size()];
            imageFiles = directoryFiles.toArray(imageFiles);
            // Cleared as the load starts, so a resume during the load does not start another one.
            needsReload = false;
            new LoadPhotosTask().execute(imageFiles);
        }

    }

    /**
     * Queries the MediaStore off the main thread into a list of its own, so the main thread may
     * clear photos meanwhile. onPostExecute then builds the grid.
     */
    public class LoadPhotosTask extends AsyncTask<File[], Integer, ArrayList<ImageItem>> {
        public File[] files;
        public ContentResolver resolver;

        public LoadPhotosTask() {
            // The resolver is taken on the main thread at construction from the application
            // context, so the background work never calls getActivity.
            resolver = getActivity().getApplicationContext().getContentResolver();
        }

        @Override
        protected ArrayList<ImageItem> doInBackground(File[]... params) {
            // Only the first array passed to execute is read.
            files = params[0];
            ArrayList<ImageItem> loaded = new ArrayList<>();

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory() && isImageFile(file.getPath())) {
                    String name = file.getName();
                    // Looks up the file's MediaStore row by its exact _data path; with no row or a
                    // null cursor the item is still added, with a null thumbnail.
                    Cursor cursor = resolver.query(MediaStore.Images.Media.getContentUri("external"),
                            new String[]{"_id", "bucket_id", "bucket_display_name", "_data"}, "_data=? ",
                            new String[]{file.getPath()}, null);
                    Bitmap thumbnail = null;
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver,
                                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")), MediaStore.Images.Thumbnails.MINI_KIND, null);
                        }
                        // Closed for every file so cursors do not pile up over the loop.
                        cursor.close();
                    }
                    loaded.add(new ImageItem(name, file, thumbnail, new Date(file.lastModified())));
                    // The index counts positions in files, skipped entries included, and is only
                    // logged.
                    publishProgress(i);
                }
            }

            return loaded;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("SCREENRECORDER_LOG", "Progress is :" + values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner turns on before the background work and off at the end of onPostExecute
            // whatever the result; RefreshMenuItemListener reads it to skip a second load.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(ArrayList<ImageItem> images) {
            // photos takes the items before the sort below, so it keeps file-list order while the
            // grid uses the sorted list.
            photos.clear();
            photos.addAll(images);
            // An empty result hides the grid but leaves any previous adapter attached.
            if (images.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {

                // Sorted in place into the reverse of ImageItem's natural order; headers follow
                // this order.
                Collections.sort(images, Collections.reverseOrder());

                //showHeaders in list
                final ArrayList<ImageItem> imagesWithHeaders = new ArrayList<>();
                // Holds the date of the latest header; the first image always opens a header.
                Date tempDate = new Date();
                for (int i = 0; i < images.size(); i++) {
                    ImageItem image = images.get(i);
                    if (i == 0) {
                        imagesWithHeaders.add(new ImageItem(true, image.date));
                        imagesWithHeaders.add(image);
                        tempDate = image.date;
                    } else {
                        // Day gap between this image and the last header: the two calendars'
                        // millis difference over DAY_IN_MILLIS, truncated and made positive. At 30
                        // hours apart it is 1 and a new header starts; at 20 hours it is 0 and the
                        // image joins the current group.
                        if ((int) Math.abs((ArrayLookup.toCalendar(image.date.getTime()).getTimeInMillis() - ArrayLookup.toCalendar(tempDate.getTime()).getTimeInMillis()) / DateUtils.DAY_IN_MILLIS) > 0) {
                            imagesWithHeaders.add(new ImageItem(true, image.date));
                            tempDate = image.date;
                        }
                        imagesWithHeaders.add(image);
                    }
                }
                if (!imagesWithHeaders.isEmpty() && emptyView.getVisibility() != View.GONE)
                    emptyView.setVisibility(View.GONE);
                recyclerView.setHasFixedSize(true);
                // Two spans per row; PhotoSpanSizeLookup, set below, makes headers take both.
                final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(layoutManager);
                // Every non-empty load builds a new adapter over the list with headers.
                adapter = new MediaAdapter(getActivity(), imagesWithHeaders, PhotosFragment.this, new SplashCompleteCallback(PhotosFragment.this));
                recyclerView.setAdapter(adapter);
                // The lookup reads adapter items by position, so it is installed once the adapter
                // exists.
                layoutManager.mSpanSizeLookup = new PhotoSpanSizeLookup(PhotosFragment.this, layoutManager);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result, whatever its codes, clears and reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        photos.clear();
        loadPhotos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_photos, container, false);

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_ui_image");
        // Registered on the activity and not exported; onDestroy unregisters it from the same
        // activity.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), updateReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

        emptyView = rootView.findViewById(R.id.message_tv);
        recyclerView = rootView.findViewById(R.id.videos_rv);

        // 10 dp of spacing converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(ArrayLookup.dpToPx(10.0F, getActivity())));

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryAccent, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // photos outlives a recreated view, so it is cleared here to let loadPhotos run.
        photos.clear();
        loadPhotos();

        LinearLayout banner = rootView.findViewById(R.id.adBanner);
        // Views already in the banner container are removed before AdManager shows a banner in it.
        banner.removeAllViews();
        AdManager.getInstance().showBanner(getActivity(), banner);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        getActivity().unregisterReceiver(updateReceiver);
        // mCalled is set directly instead of calling super; Fragment checks this flag after each
        // lifecycle callback and throws SuperNotCalledException when it is false.
        mCalled = true;
    }

    @Override
    public void onDetach() {
        mCalled = true;
        if (adapter != null) {
            // adapter.items, headers included, go to the SharedVideoList singleton; onPause and
            // onSaveInstanceState make the same copy.
            SharedVideoList.getInstance().setItems(adapter.items);
        }
    }

    @Override
    public void onPause() {
        mCalled = true;
        if (adapter != null) {
            SharedVideoList.getInstance().setItems(adapter.items);
        }
    }

    @Override
    public void onResume() {
        mCalled = true;
        // Only a delete or rename since the last load reloads; a new view has just loaded.
        if (needsReload) {
            photos.clear();
            loadPhotos();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            SharedVideoList.getInstance().setItems(adapter.items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The Refresh item always shows in the action bar; its listener reloads unless the spinner
        // is running.
        MenuItem refresh = menu.add("Refresh");
        refresh.setIcon(R.drawable.ic_refresh_white_24dp);
        refresh.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        refresh.setOnMenuItemClickListener(new RefreshMenuItemListener(PhotosFragment.this));
    }

    @Override
    public void onRefresh() {
        photos.clear();
        loadPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        // Only request code 1110 is handled; other codes are ignored here.
        if (requestcode == 1110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("SCREENRECORDER_LOG", getString(R.string.storage_permission_granted));
                // photos is not cleared here, so the load runs only if the list is still empty.
                loadPhotos();

            } else {
                Log.d("SCREENRECORDER_LOG", getString(R.string.storage_permission_denied));
                // On denial the grid is hidden and the message text changes; emptyView's
                // visibility is left as it was.
                recyclerView.setVisibility(View.GONE);
                emptyView.setText(R.string.video_list_permission_denied_message);
            }
        }
    }
}
