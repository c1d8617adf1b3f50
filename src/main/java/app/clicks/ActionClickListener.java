/*
 * Handles clicks by the integer kind given at construction, casting the stored target to the type
 * that kind expects. Kind 0 opens the drawing screen from a HomeFragment. Kind 1 dismisses an
 * AlertDialog. Any other kind saves the DrawingActivity canvas as a PNG file and asks the media
 * scanner to index it. If the target does not match its kind, the cast throws ClassCastException
 * when the view is clicked.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import utils.ArrayLookup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed for the listener's lifetime.
     */
    public final int kind;
    /**
     * Cast at click time to HomeFragment, AlertDialog or DrawingActivity, depending on kind.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind){
            case 0:
                HomeFragment fragment = (HomeFragment)this.target;
                Intent intent = new Intent(fragment.getContext(), DrawingActivity.class);
                fragment.startActivity(intent);
                break;

            // Java matches case labels regardless of their order, so this default branch runs only
            // for kinds other than 0 and 1, even though it is written before case 1.
            default:
                DrawingActivity activity = (DrawingActivity)this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                DrawView drawView = activity.findViewById(R.id.draw_view);
                Bitmap bitmap = drawView.getBitmap();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,bytearrayoutputstream);
                byte[] bytes = bytearrayoutputstream.toByteArray();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
                // The save folder comes from the user's save-location preference, falling back to
                // DCIM/LectureRecorder under external storage. The folder is not created here, so
                // if it is missing, FileOutputStream throws and the failure branch runs.
                String preference = sharedPref.getString(activity.getString(R.string.savelocation_key), Environment.getExternalStorageDirectory().toString() + File.separator + "DCIM/LectureRecorder");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                Calendar cal = Calendar.getInstance();
                // For example, a save at 14:05:09 gives a name ending in
                // Screenshot_yyyy-MM-dd-14-05-09.png. Two saves within the same second produce the
                // same name, and the later one overwrites the earlier file.
                String path = preference+"/Screenshot_"+sdf.format(cal.getTime())+".png";
                OutputStream fout = null;
                try{
                    fout = new FileOutputStream(path);
                    // PNG is lossless, so the quality value of 100 has no effect on the written
                    // file.
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,fout);
                    fout.close();
                }catch(IOException e){
                    e.printStackTrace();
                    // Nothing was saved, so nothing is scanned.
                    Toast.makeText(activity, R.string.drawing_save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only after the file was written. The path goes to ArrayLookup.scanFile
                // and is then sent in the media-scanner broadcast as a file URI.
                ArrayLookup.scanFile(activity, path);
                Intent scanIntent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+path));
                activity.sendBroadcast(scanIntent);
                break;

            case 1:
                // Only closes the dialog and reports nothing back.
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;
                dialog.dismiss();
                break;
        }

    }
}
