/*
 * Lists the device's videos from the media store with thumbnails, under an "All Videos" toolbar
 * and above an ad banner. onCreate first builds an image loader configuration by hand, filling
 * each unset field with a default, and installs it into the shared ImageLoader instance unless
 * that instance already has one. It then starts VideoLoadTask, which shows a non-cancelable
 * progress dialog, reads every video row into videoItems on a background thread, and on the main
 * thread hands that list and the image loader to a VideoListAdapter. The back button opens an exit
 * dialog instead of closing the screen.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Videos;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ads.AdManager;

import base.BaseActivity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import app.cache.UnlimitedDiskCache;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import imageloader.DisplayImageOptions;
import imageloader.DefaultConfigurationFactory;
import imageloader.ImageLoader;
import imageloader.ImageLoaderConfiguration;
import imageloader.ImageLoaderEngine;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import imageloader.L;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import videolist.VideoItem;
import videolist.VideoListAdapter;

public class VideosAllActivity extends BaseActivity {
    public ListView videoGrid;
    /**
     * Filled only by VideoLoadTask and handed to the adapter after loading; nothing here clears
     * it, so the task only ever appends.
     */
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    /**
     * Holds the shared singleton once onCreate has set it up; the adapter uses it to load
     * thumbnails.
     */
    public ImageLoader imageLoader;
    public VideoListAdapter videoAdapter;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity here; closing is
        // left to ExitDialog.
        ExitDialog.show();
    }

    @Override
    public void onCreate(Bundle getIntent) {
        super.onCreate(getIntent);
        setContentView(R.layout.activity_allvideos);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("All Videos");
        ImageLoaderConfiguration.Builder imageLoaderConfigurationBuilder = new ImageLoaderConfiguration.Builder(this);
        // Because a weak-reference cache is set here, the LRU memory-cache default further down is
        // never built in this activity.
        imageLoaderConfigurationBuilder.memoryCache = new WeakMemoryCache();
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        // Each thumbnail the default options load is kept in both the memory and the disk cache.
        displayImageOptionsBuilder.cacheInMemory = true;
        displayImageOptionsBuilder.cacheOnDisk = true;
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail memory at
        // the cost of alpha.
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        } else {
            displayImageOptionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
            // Thumbnails fade in over 400 ms when shown.
            displayImageOptionsBuilder.displayer = new FadeInBitmapDisplayer(400);
            DisplayImageOptions defaultDisplayImageOptions = displayImageOptionsBuilder.build();
            imageLoaderConfigurationBuilder.defaultDisplayImageOptions = defaultDisplayImageOptions;
            // Fill every configuration field that is still unset with its default
            if (imageLoaderConfigurationBuilder.taskExecutor == null) {
                // Nothing set an executor earlier, so this branch always runs here and the
                // custom-executor flags stay false.
                imageLoaderConfigurationBuilder.taskExecutor = DefaultConfigurationFactory.createExecutor(3, 3, 1);
            } else {
                imageLoaderConfigurationBuilder.customExecutor = true;
            }
            if (imageLoaderConfigurationBuilder.taskExecutorForCachedImages == null) {
                imageLoaderConfigurationBuilder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(3, 3, 1);
            } else {
                imageLoaderConfigurationBuilder.customExecutorForCachedImages = true;
            }
            if (imageLoaderConfigurationBuilder.diskCache == null) {
                if (imageLoaderConfigurationBuilder.diskCacheFileNameGenerator == null) {
                    imageLoaderConfigurationBuilder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
                }
                Context context = imageLoaderConfigurationBuilder.context;
                FileNameGenerator fileNameGenerator = imageLoaderConfigurationBuilder.diskCacheFileNameGenerator;
                // The reserve directory is a "uil-images" folder inside this cache directory,
                // falling back to the directory itself when that folder neither exists nor can be
                // created.
                File reserveBaseDir = StorageUtils.getCacheDirectory(context, false);
                File individualDir = new File(reserveBaseDir, "uil-images");
                File reserveCacheDir = individualDir.exists() || individualDir.mkdir() ? individualDir : reserveBaseDir;
                // The primary cache directory comes from the second lookup; both directories and
                // the name generator go to UnlimitedDiskCache.
                File cacheDir = StorageUtils.getCacheDirectory(context, true);
                imageLoaderConfigurationBuilder.diskCache = new UnlimitedDiskCache(cacheDir, reserveCacheDir, fileNameGenerator);
            }
            if (imageLoaderConfigurationBuilder.memoryCache == null) {
                Context context = imageLoaderConfigurationBuilder.context;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                // Apps with a large heap size the cache from the large memory class; the cache takes an eighth
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                // For example, a memory class of 256 gives 256 * 1048576 / 8 = 33554432 bytes, or
                // 32 MB.
                int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                imageLoaderConfigurationBuilder.memoryCache = new LruMemoryCache(memoryCacheSize);
            }
            if (imageLoaderConfigurationBuilder.downloader == null) {
                Context context = imageLoaderConfigurationBuilder.context;
                imageLoaderConfigurationBuilder.downloader = new BaseImageDownloader(context);
            }
            if (imageLoaderConfigurationBuilder.decoder == null) {
                imageLoaderConfigurationBuilder.decoder = new BaseImageDecoder(false);
            }
            // Skipped here, since the fade-in options were assigned above.
            if (imageLoaderConfigurationBuilder.defaultDisplayImageOptions == null) {
                imageLoaderConfigurationBuilder.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
            }
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration(imageLoaderConfigurationBuilder, null);
            // Double-checked locking: the inner check stops two threads that both saw null from
            // each creating an instance.
            if (ImageLoader.instance == null) {
                synchronized (ImageLoader.class) {
                    if (ImageLoader.instance == null) {
                        ImageLoader.instance = new ImageLoader();
                    }
                }
            }
            imageLoader = ImageLoader.instance;
            // Engine and configuration are set together under the instance lock, and only the
            // first configuration is kept; on later calls this one is discarded and only a message
            // is logged.
            synchronized (imageLoader) {
                if (imageLoader.configuration == null) {
                    L.d("Initialize ImageLoader with configuration");
                    imageLoader.engine = new ImageLoaderEngine(imageLoaderConfiguration);
                    imageLoader.configuration = imageLoaderConfiguration;
                } else {
                    L.log(5, null,
                            "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                }
            }
            videoGrid = findViewById(R.id.VideogridView);
            // videoGrid must be assigned before the task starts, because onPostExecute sets its
            // adapter.
            new VideoLoadTask().execute();
            LinearLayout frameLayout = (LinearLayout) findViewById(R.id.adBanner);
            // Emptying the container first keeps any earlier views from staying beside the new
            // banner.
            frameLayout.removeAllViews();
            AdManager.getInstance().showBanner(this, frameLayout);
        }
    }

    // Formats a duration in milliseconds as mm:ss, or hh:mm:ss from one hour on
    private static String getTimeString(int millis) {
        // Example: 3725000 ms gives 1 hour, remainder 125000, 2 minutes and 5 seconds, so
        // "01:02:05"; 65000 ms gives "01:05". Leftover milliseconds are dropped, not rounded.
        int hours = millis / 3600000;
        int remainder = millis - 3600000 * hours;
        int minutes = remainder / 60000;
        int seconds = (remainder - minutes * 60000) / 1000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * An inner class, so it fills the activity's videoItems and sets its videoGrid adapter
     * directly.
     */
    public class VideoLoadTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog progressDialog = null;

        @Override
        public Boolean doInBackground(Void... params) {
            String orderBy = MediaStore.Video.Media._ID;
            // Reads path, id, display name and duration for each external video, newest id first.
            Cursor videoCursor = managedQuery(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", MediaStore.Video.Media._ID, "_display_name", "duration"}, null, null, " " + orderBy + " DESC");
            // Holds the row count, which bounds the loop below.
            int video_column_index = videoCursor.getCount();
            if (video_column_index > 0) {
                videoCursor.moveToFirst();
                for (int i = 0; i < video_column_index; i++) {
                    // Each row becomes a VideoItem with its display name, a content URI made by
                    // appending the row id to the external video URI, its file path, and the
                    // duration formatted by getTimeString.
                    videoItems.add(new VideoItem(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)), Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoCursor.getLong(videoCursor.getColumnIndexOrThrow("_id")) + ""), videoCursor.getString(videoCursor.getColumnIndex("_data")), getTimeString(videoCursor.getInt(videoCursor.getColumnIndexOrThrow("duration")))));
                    videoCursor.moveToNext();
                }
                // With no rows the task returns false, so no adapter is set and the list stays
                // empty.
                return true;
            } else
                return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The dialog is created in onPreExecute, which runs before the background work, so it
            // is set by now and is closed whether or not videos were found.
            progressDialog.dismiss();
            if (result) {
                videoAdapter = new VideoListAdapter(VideosAllActivity.this, videoItems, imageLoader);
                videoGrid.setAdapter(videoAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(VideosAllActivity.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss it and use the screen while the list is
            // still loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
