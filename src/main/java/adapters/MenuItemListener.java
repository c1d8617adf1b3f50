package adapters;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import model.VideoItem;

public final class MenuItemListener implements  PopupMenu.a_2 {
    public final RecyclerView.ViewHolder holder;
    public final VideoItem video;
    public final VideoListAdapter  adapter;
    public final VideoListAdapter.VideoViewHolder videoHolder;


        /**
         * These fields are final and fixed when the overflow menu is built, so later list changes
         * do not update them.
         */
        public MenuItemListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder, VideoItem video, VideoListAdapter.VideoViewHolder videoHolder)
        {
            this.adapter=adapter;
            this.holder=holder;
            this.video=video;
            this.videoHolder=videoHolder;
        }
  
}
