/*
 * RecyclerView adapter for a photo grid in which date headers and thumbnails share one ImageItem
 * list. Items with isSection set become type 0 and get a date title. All other items become type 1
 * and get a thumbnail with a selection overlay. Each thumbnail bind attaches a VideoClickListener
 * holding the bound position; that listener reads this adapter's items and casts its listener to
 * SplashCompleteCallback. The list is kept by reference, not copied.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.gallery.PhotosFragment;

import utils.ArrayLookup;

import models.ImageItem;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface MediaActionListener {
    }

    public final Context context;
    public final ArrayList<ImageItem> items;
    public final MediaActionListener listener;

    public MediaAdapter(Context context, ArrayList<ImageItem> videos, PhotosFragment videosFragment, MediaActionListener listener) {
        this.listener = listener;
        this.items = videos;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isSection ? 0 : 1;
    }

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sectionID);
        }
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbView;
        public final RelativeLayout cardView;
        public final FrameLayout frameView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumbnail);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cardView = itemView.findViewById(R.id.videoCard);
            frameView = itemView.findViewById(R.id.selectableFrame);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater;
        View view;
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {

            layoutInflater = LayoutInflater.from(parent.getContext());

            view = layoutInflater.inflate(R.layout.content_video_section, parent, false);

            viewHolder = new SectionViewHolder(view);
        } else if (viewType != 1) {
            layoutInflater = LayoutInflater.from(parent.getContext());

            view = layoutInflater.inflate(R.layout.content_photo, parent, false);

            viewHolder = new MediaViewHolder(view);
        } else {
            layoutInflater = LayoutInflater.from(parent.getContext());

            view = layoutInflater.inflate(R.layout.content_photo, parent, false);

            viewHolder = new MediaViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem video = items.get(position);


        // mItemViewType is the type RecyclerView recorded when it created this holder, so it
        // matches the cast below.
        if (holder.mItemViewType == 0) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;


            Date date = video.date;


            Date currentDate = new Date();


            Calendar currentCalendar = ArrayLookup.toCalendar(currentDate.getTime());


            Calendar videoCalendar = ArrayLookup.toCalendar(date.getTime());


            // Whole days between now and the item date: the millisecond gap is divided by 86 400
            // 000 and truncated, and abs makes past and future dates alike. A gap of 129 600 000
            // ms (1.5 days) gives 1.
            int dayDifference = (int) Math.abs((currentCalendar.getTimeInMillis() - videoCalendar.getTimeInMillis()) / 86400000);

            // Field 1 is Calendar.YEAR.
            int difYear = currentCalendar.get(1) - videoCalendar.get(1);

            String dateString = null;

            // The year check comes before the day count. Take an item from the last day of one
            // year viewed on the first day of the next: difYear is 1, so it gets the full date
            // with the year, not "Yesterday".
            if (difYear != 0) {
                dateString = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(date);

            } else if (dayDifference == 0) {
                dateString = "Today";
            } else if (dayDifference == 1) {
                dateString = "Yesterday";
            } else {
                // Same year but two or more days apart: weekday, day and month in the default
                // locale, without the year.
                dateString = new SimpleDateFormat("EEEE, dd MMM", Locale.getDefault()).format(date);
            }

            sectionHolder.titleView.setText(dateString);

        } else if (holder.mItemViewType == 1) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;

            if (items.get(position).thumbnail != null) {
                viewHolder.thumbView.setImageBitmap(video.thumbnail);
            } else {
                // Resource 0 clears the image, so a recycled cell does not keep another item's
                // thumbnail.
                viewHolder.thumbView.setImageResource(0);
            }

            // Selected items get a multiSelectColor overlay and others a transparent one; both
            // branches set a foreground, so a recycled cell never keeps a stale highlight.
            viewHolder.frameView.setForeground(video.selected ? new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, R.color.multiSelectColor)) : new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent)));

            // The bind-time position is captured; if the list shifts without a rebind, the tap
            // uses that old index.
            viewHolder.cardView.setOnClickListener(new VideoClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
