/*
 * Callback for a finished trim that hands over the Uri of the newly written file.
 */
package trimmer;

import android.net.Uri;

/**
 * Told by K4LVideoTrimmer when a cut video has been written; the Uri points at the new file.
 */
public interface OnTrimVideoListener {

    void onVideoTrimmed(Uri uri);
}
