/*
 * Turns a list of videolist.VideoItem into ListView rows. Each row shows the video's name and
 * duration and asks the shared ImageLoader for a thumbnail made from the file path. The adapter
 * reads the list it was given directly, so that list stays owned by the caller.
 */
package videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

/** ListView rows of the all-videos screen: name, duration and a thumbnail loaded through the image loader. */
public class VideoListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<VideoItem> videos;
    public final ImageLoader imageLoader;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos, ImageLoader imageLoader) {
        this.context = context;
        this.videos = videos;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a video if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still shows the previous video's texts and image until they are
        // overwritten. Every field must therefore be set on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_all_video, parent, false);
        VideoItem video = videos.get(position);
        ((TextView) row.findViewById(R.id.fileName)).setText(video.name);
        ((TextView) row.findViewById(R.id.txtduration)).setText(video.duration);
        // The loader makes the thumbnail from the video file itself.
        imageLoader.displayImage("file://" + video.path, (ImageView) row.findViewById(R.id.thumbnail));
        return row;
    }
}
