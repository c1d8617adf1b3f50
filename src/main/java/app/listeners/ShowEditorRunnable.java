/*
 * Runs one of two UI-thread steps chosen by mode, casting target to match. Mode 1 is the whole
 * load of the recordings list. It checks read permission and scans the save folder for files whose
 * names map to a video MIME type. It then sorts them newest first, inserts a section header
 * whenever the day changes, and builds each row with describe. describe queries the MediaStore id
 * and reads duration and resolution from the file. The list, adapter and message views all belong
 * to the fragment, and its loadedVideos is rebuilt in place.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.EditVideoActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import adapters.VideoListAdapter;
import app.gallery.VideoItemListener;
import app.gallery.VideosFragment;
import models.VideoItem;

/**
 * UI-thread step of two screens. Mode 0: after a trim, EditVideoActivity hides the trimmer so the
 * recordings list it put in its container fills the screen. Mode 1: VideosFragment (re)loads the
 * recordings of the save folder, newest first, under one header per day.
 */
public final class ShowEditorRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ShowEditorRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ((EditVideoActivity) target).findViewById(R.id.videoTimeLine).setVisibility(View.GONE);
            return;
        }
        VideosFragment fragment = (VideosFragment) target;
        Activity activity = fragment.getActivity();
        // The refresh spinner stops before any early return, so a denied load does not leave it
        // spinning.
        fragment.refreshLayout.setRefreshing(false);
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // As in PhotosFragment: HomeActivity asks for it and hands the answer (1110) back here.
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).permissionHandler = fragment;
                ((HomeActivity) activity).checkStoragePermission();
            }
            // The list is hidden whether or not the host activity could ask for permission, so no
            // rows from an earlier load stay visible.
            fragment.videosRecycler.setVisibility(View.GONE);
            fragment.messageText.setText(R.string.video_list_permission_denied_message);
            fragment.messageText.setVisibility(View.VISIBLE);
            return;
        }
        // The folder comes from the save-location preference. Without one it is
        // DCIM/LectureRecorder on shared storage.
        String folder = PreferenceManager.getDefaultSharedPreferences(activity).getString(
                activity.getString(R.string.savelocation_key),
                Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");
        ArrayList<File> videos = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder. videos then stays empty and
        // the no-videos message shows.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // The type is guessed from the file name alone, not its content, so a video with
                // an unknown extension is skipped.
                String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isFile() && mimeType != null && mimeType.startsWith("video")) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are reversed so the later modification time sorts first. For example,
                // files from 10:00 and 09:00 come out 10:00 then 09:00.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // The same day format as VideoListAdapter's header compare.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Cleared here as well, so running the load twice never duplicates rows.
        fragment.loadedVideos.clear();
        // Starts null so the first file always gets a header. Because the list is sorted by time,
        // each day forms one run. For example, two files on day A and one on day B give header,
        // row, row, header, row.
        String lastDay = null;
        for (File file : videos) {
            String day = dayFormat.format(new Date(file.lastModified()));
            if (!day.equals(lastDay)) {
                VideoItem header = new VideoItem();
                header.isSection = true;
                header.date = day;
                fragment.loadedVideos.add(header);
                lastDay = day;
            }
            fragment.loadedVideos.add(describe(activity, file, day));
        }
        // A new adapter is built on every load, so it always holds the rebuilt list.
        fragment.videoAdapter = new VideoListAdapter(activity, fragment.loadedVideos, fragment, new VideoItemListener(fragment));
        fragment.videosRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        fragment.videosRecycler.setAdapter(fragment.videoAdapter);
        // Headers are only added together with a row, so the list is empty exactly when no video
        // was found.
        boolean empty = fragment.loadedVideos.isEmpty();
        // The permission message may still stand from an earlier load.
        fragment.messageText.setText(R.string.no_videos);
        fragment.videosRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.messageText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A list row for the file: MediaStore id, name, path, day, duration, size and resolution. */
    public static VideoItem describe(Activity activity, File file, String day) {
        VideoItem video = new VideoItem();
        video.path = file.getPath();
        video.name = file.getName();
        video.date = day;
        video.size = Formatter.formatShortFileSize(activity, file.length());
        // Looks the file up by its path in the MediaStore data column. When the file is not
        // indexed, id keeps the VideoItem default.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{video.path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                video.id = cursor.getLong(0);
            }
            cursor.close();
        }
        // These defaults stand when the retriever cannot read the file: a duration of 0 formats as
        // 00:00 and the resolution stays empty.
        long duration = 0;
        video.resolution = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.path);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is text in milliseconds.
            duration = durationText == null ? 0 : Long.parseLong(durationText);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                // For example, a width of 1080 and a height of 1920 give "1080x1920".
                video.resolution = width + "x" + height;
            }
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "mm:ss", or "h:mm:ss" from an hour on.
        video.duration = DateUtils.formatElapsedTime(duration / 1000);
        return video;
    }
}
