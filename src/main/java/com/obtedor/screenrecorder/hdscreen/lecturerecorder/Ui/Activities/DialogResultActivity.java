/*
 * Shows the result of a finished recording or screenshot whose file path arrives in the "path"
 * extra, as a thumbnail plus buttons to play, edit, share or delete it. onCreate uses the ".mp4"
 * suffix to decide whether the file is a video, announces which kind through a broadcast, builds a
 * FileProvider content URI and loads the thumbnail. onClick then acts on the file and closes the
 * activity, and playing, editing and deleting also cancel the notification with id 5112.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.io.File;

import ads.TrackedActivity;
import utils.ArrayLookup;

public class DialogResultActivity extends TrackedActivity implements View.OnClickListener {
    public boolean isVideo = true;
    public Uri contentUri;
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        videoPath = getIntent().getStringExtra("path");
        // Any exception here, including the one endsWith throws when the extra is missing, is
        // swallowed and skips the rest of the block, but the buttons below are still wired.
        try {
            if (videoPath.endsWith(".mp4")) {
                isVideo = true;
                sendBroadcast(new Intent("update_ui"));
            } else {
                // Any path not ending in ".mp4" is treated as a screenshot: play and edit are
                // hidden and the title changes.
                sendBroadcast(new Intent("update_ui_image"));
                isVideo = false;
                findViewById(R.id.play).setVisibility(View.GONE);
                findViewById(R.id.edit).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.screenshot_finished));
            }
            // The authority is the package name plus ".provider"; the share button sends this URI
            // rather than the raw path.
            contentUri = FileProvider.getUriForFile(DialogResultActivity.this, getPackageName() + ".provider", new File(videoPath));
            Bitmap bmp = isVideo ? ArrayLookup.getVideoThumbnail(this, new File(videoPath))
                    : BitmapFactory.decodeFile(videoPath);
            ((ImageView) findViewById(R.id.thumbnail)).setImageBitmap(bmp);
        } catch (Exception ignored) {

        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.thumbnail).setOnClickListener(this);
    }

    public final void cancelNotification() {
        // Failures while getting the manager or cancelling are ignored, so a button still goes on
        // to its action.
        try {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(5112);
        } catch (Exception e) {


        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent openFileIntent;
            switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.play:
                // Play and the thumbnail both open VideoActivity with the same "path" extra this
                // activity received.
                case R.id.thumbnail:
                    cancelNotification();
                    openFileIntent = new Intent(getApplicationContext(), VideoActivity.class);
                    openFileIntent.putExtra("path", videoPath);
                    startActivity(openFileIntent);
                    break;


                case R.id.edit:
                    cancelNotification();
                    openFileIntent = new Intent(this, EditVideoActivity.class);
                    openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // EditVideoActivity reads this extra and finishes at once if no file exists at
                    // its path.
                    openFileIntent.putExtra("edit_video", videoPath);
                    startActivity(openFileIntent);
                    break;
                case R.id.share:
                    openFileIntent = new Intent().setAction(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_STREAM, contentUri)
                            .setType(isVideo ? "video/mp4" : "image/*");
                    openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(openFileIntent);
                    break;
                case R.id.delete:
                    try {
                        // The result of delete is not checked; the notification is cancelled
                        // either way, and the activity then finishes.
                        new File(videoPath).delete();
                        cancelNotification();
                    } catch (Exception ignored) {
                    }
                    break;
            }
            // Every button, and any other id, ends here and closes the activity; if starting an
            // activity throws, the outer catch skips finish and the dialog stays open.
            finish();
        } catch (Exception ignored) {
        }
    }
}
