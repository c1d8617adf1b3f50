/*
 * Opens a recording's overflow popup anchored on the tapped view. It inflates R.menu.popupmenu
 * into the popup's menu and shows it. It then sets one item's enabled state from a preference.
 * Item taps go to a MenuItemListener carrying the same adapter, holders and video.
 */
package adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import models.VideoItem;

public final class MenuClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final VideoItem video;
    public final VideoListAdapter.VideoViewHolder videoHolder;

    public MenuClickListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder, VideoItem video, VideoListAdapter.VideoViewHolder videoHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.video = video;
        this.videoHolder = videoHolder;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        VideoItem video = this.video;
        VideoListAdapter.VideoViewHolder videoHolder = this.videoHolder;

        Context context = adapter.context;

        PopupMenu popupMenu = new PopupMenu(context, view);

        MenuInflater menuInflater = new SupportMenuInflater(context);

        menuInflater.inflate(R.menu.popupmenu, popupMenu.mMenu);

        // When popupMenu.mPopup.tryShow() is false the click throws, and no item state or listener is set.
        if (!popupMenu.mPopup.tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        } else {
            // The fourth item (index 3) is enabled only while the save-GIF preference is on, which
            // defaults to true when unset; a menu with fewer than four items makes this throw.
            popupMenu.mMenu.getItem(3).setEnabled(PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean(adapter.context.getString(R.string.preference_save_gif_key), true));

            // Assigned right after the popup is shown; a choice can only be made by a later tap,
            // so the listener is already in place.
            popupMenu.mMenuItemClickListener = new MenuItemListener(adapter, holder, video, videoHolder);
        }
    }
}
