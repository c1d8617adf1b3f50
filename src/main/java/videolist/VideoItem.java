/*
 * Immutable row data for the all-videos list: display name, content Uri, file path and a
 * preformatted duration, all set once in the constructor.
 */
package videolist;

import android.net.Uri;

/** One video of the device's media store, as the all-videos list shows it. */
public class VideoItem {
    public final String name;
    /** The media-store content URI of the video. */
    public final Uri uri;
    /** The video's file path. */
    public final String path;
    /** The length, as mm:ss or hh:mm:ss. */
    public final String duration;

    public VideoItem(String name, Uri uri, String path, String duration) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }
}
