/*
 * Opens a trimming screen for the video whose path arrives in the "edit_video" extra, then shows
 * the video gallery once a trim is saved. onCreate checks the extra and the file, reads the
 * video's duration with MediaMetadataRetriever and configures the K4LVideoTrimmer with this
 * activity as its listener, a maximum derived from the duration and the save folder from
 * preferences. The trimmer reports the new file through onVideoTrimmed, which has the media
 * scanner index it, dismisses the progress dialog, sets result 1115 and swaps VideosFragment into
 * the container.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.VideoTrimmerSection.K4LVideoTrimmer;

import app.gallery.VideosFragment;
import app.listeners.ShowEditorRunnable;

import java.io.File;

import ads.AdManager;
import ads.TrackedActivity;
import trimmer.OnTrimVideoListener;

public class EditVideoActivity extends TrackedActivity implements OnTrimVideoListener {
    public Uri videoUri;
    public ProgressDialog progressDialog;

    /**
     * Requires onCreate to have created progressDialog first. The scan broadcast asks the media
     * scanner to index the file at filePath, and commitNow applies the fragment replacement at
     * once instead of queueing it.
     */
    public final void showSavedVideo(String filePath) {
        File video = new File(filePath);
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(video));
        sendBroadcast(mediaScanIntent);

        progressDialog.cancel();
        setResult(1115);
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.replace(R.id.container, new VideosFragment(), null);
        fragmentTransaction.commitNow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        progressDialog = new ProgressDialog(this);
        try {
            // A missing extra or a missing file shows video_not_found and finishes, and the return
            // also skips the ad banner below.
            if (!getIntent().hasExtra("edit_video")) {
                Toast.makeText(EditVideoActivity.this,
                        getResources().getString(R.string.video_not_found), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String screencastDir = sharedPref.getString(getString(R.string.savelocation_key),
                    Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");
            String screencastDirPath = screencastDir + File.separator;
            File screencastFolder = new File(screencastDirPath);
            videoUri = Uri.parse(getIntent().getStringExtra("edit_video"));
            // The existence check uses only the URI's path, so the extra must name a local file.
            File videoFile = new File(videoUri.getPath());
            if (!videoFile.exists()) {
                Toast.makeText(EditVideoActivity.this,
                        getResources().getString(R.string.video_not_found), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            K4LVideoTrimmer k4LVideoTrimmer = findViewById(R.id.videoTimeLine);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(EditVideoActivity.this, videoUri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // The cast to int applies before the division, so a duration of "65000" gives 65000 /
            // 1000 + 1000 = 1065, the value passed to setMaxDuration. If no duration is found,
            // parseLong throws and the catch below skips the rest of the setup.
            int timeInmillisec = (int) Long.parseLong(time) / 1000 + 1000;
            Log.d("SCREENRECORDER_LOG", "" + timeInmillisec);
            File file = new File(videoUri.getPath());
            k4LVideoTrimmer.setOnTrimVideoListener(this);
            k4LVideoTrimmer.setVideoURI(videoUri);
            k4LVideoTrimmer.setMaxDuration(timeInmillisec);
            Log.d("SCREENRECORDER_LOG", "Edited file save name: " + file.getAbsolutePath());
            // Trimmed output goes to the save-location preference, or to DCIM/LectureRecorder on
            // external storage when that preference is unset.
            k4LVideoTrimmer.setDestinationPath(sharedPref.getString(getString(R.string.savelocation_key),
                    Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder"));
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        // The banner still loads when setup above threw, because the catch only prints the error.
        LinearLayout adContainerView = findViewById(R.id.adBanner);
        adContainerView.removeAllViews();
        AdManager.getInstance().showBanner(this, adContainerView); // For Banner Ad

    }



    @Override
    public void onVideoTrimmed(final Uri contentUri) {
        // Only the URI's path is passed on; if showing the result throws, the error is printed and
        // the follow-up runnable is not posted.
        try {
            showSavedVideo(contentUri.getPath());
            runOnUiThread(new ShowEditorRunnable(this, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
