/*
 * RecyclerView adapter for the recordings list, in which date headers and videos share one
 * VideoItem list. Items with isSection set become type 0 headers titled from their date string.
 * All other items become type 1 rows showing name, duration, size, resolution and a Glide-loaded
 * thumbnail. Each video bind wires the overflow button to MenuClickListener, whose popup is
 * handled by MenuItemListener. It also wires the card to ShareClickListener, which opens the
 * player. The host fragment's pull-to-refresh layout is turned off and back on by the action-mode
 * callback.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.gallery.VideosFragment;

import models.VideoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface VideoListener {
    }


    public final Context context;
    public final VideosFragment host;
    /**
     * Not final, so the list can be swapped; every method here reads the current field.
     */
    public ArrayList<VideoItem> videos;
    public final VideoListener listener;
    public int selectedCount = 0;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos, VideosFragment videosFragment, VideoListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
        this.host = videosFragment;
    }


    /**
     * Callback for a multi-select action mode: pull-to-refresh is off while the mode is active,
     * and on exit every item's selected flag is cleared and all rows redraw.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Disabled here and re-enabled only in onDestroyActionMode below.
            host.refreshLayout.setEnabled(false);
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.video_list_action_menu, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Consumes every action item tap without acting on it.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that nothing changed during prepare.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clears the flag on every item, headers included, before the refresh below shows it.
            for (Iterator<VideoItem> iterator = videos.iterator(); iterator.hasNext(); ) {
                VideoItem item = iterator.next();
                item.selected = false;
            }

            host.refreshLayout.setEnabled(true);

            // mObservable.notifyChanged() is the full refresh that notifyDataSetChanged()
            // performs, so every visible row rebinds.
            mObservable.notifyChanged();
        }
    };

    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final ImageView thumbView;

        public final LinearLayout cardLayout;

        public final AppCompatImageView overflowButton;

        public final FrameLayout frameView;

        public final AppCompatCheckBox checkBox;

        public final TextView durationView;
        public TextView resolutionView;
        public final TextView sizeView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.fileName);
            this.thumbView = itemView.findViewById(R.id.thumbnail);
            this.cardLayout = itemView.findViewById(R.id.videoCard);
            this.overflowButton = itemView.findViewById(R.id.ic_overflow);
            this.frameView = itemView.findViewById(R.id.selectableFrame);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.durationView = itemView.findViewById(R.id.txtduration);
            this.resolutionView = itemView.findViewById(R.id.txtresolution);
            this.sizeView = itemView.findViewById(R.id.txtsize);
        }
    }

    public final class VideoSectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public VideoSectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sectionID);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater;
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Any non-zero type gets a video row; only type 0 gets a header.
        if (viewType != 0) {
            layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.content_video, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else {
            layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.content_video_section, parent, false);
            viewHolder = new VideoSectionViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections map to 0 and everything else to 1, matching onCreateViewHolder.
        return videos.get(position).isSection ? 0 : 1;

    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        // mItemViewType is the type the holder was created for, so the cast below matches.
        if (holder.mItemViewType == 0) {
            VideoSectionViewHolder sectionHolder = (VideoSectionViewHolder) holder;
            // Header dates are compared as text, so they must use the same dd-MM-yyyy pattern as
            // the formatter below; a date in any other pattern is always shown raw.
            String date = video.date;
            Calendar calendar = Calendar.getInstance();
            // Default-locale formatter, created anew on each bind.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = dateFormat.format(calendar.getTime());
            boolean compare = currentDate.equals(date);
            // Stepping the calendar back one day handles month and year boundaries, so the
            // "yesterday" string is right on the first of a month.
            calendar.add(Calendar.DATE, -1);
            String yesterday = dateFormat.format(calendar.getTime());
            // "Today" is checked before "Yesterday"; any other date string is shown unchanged.
            sectionHolder.titleView.setText(compare ? "Today" : yesterday.equals(date) ? "Yesterday" : date);
        } else if (holder.mItemViewType == 1) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.nameView.setText(video.name);
            videoHolder.durationView.setText(video.duration);
            videoHolder.sizeView.setText(video.size);
            videoHolder.resolutionView.setText(video.resolution);
            // The request below is built directly for Drawable.class, the same kind asDrawable()
            // gives. It loads the file path into the thumbnail and replaces whatever a recycled
            // holder showed.
            RequestManager requestManager = Glide.with(context);
            String path = video.path;
            Objects.requireNonNull(requestManager);
            (new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)).load(path).into(videoHolder.thumbView);
            // Reset on every bind because holders are recycled: the checkbox is hidden and the
            // overflow button shown.
            videoHolder.checkBox.setVisibility(View.INVISIBLE);
            videoHolder.overflowButton.setVisibility(View.VISIBLE);
            // New listeners on each bind: the menu listener keeps the video itself, while the card
            // listener keeps the bind-time position.
            videoHolder.overflowButton.setOnClickListener(new MenuClickListener(this, holder, video, videoHolder));
            videoHolder.cardLayout.setOnClickListener(new ShareClickListener(this, video, videoHolder, position));
        }
    }



}
