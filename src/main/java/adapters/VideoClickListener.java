/*
 * Handles a tap on a photo cell. It finds the PhotosFragment behind the adapter's listener and
 * asks AdManager to show an interstitial. The callback it passes is an OpenFullViewListener built
 * from that fragment, the whole item list and the tapped item.
 */
package adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.gallery.OpenFullViewListener;
import app.gallery.PhotosFragment;
import app.listeners.SplashCompleteCallback;

import ads.AdManager;

import models.ImageItem;

final public class VideoClickListener implements View.OnClickListener {

    public final int position;
    public final MediaAdapter adapter;

    public VideoClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        MediaAdapter adapter = this.adapter;
        int position = this.position;
        MediaAdapter.MediaActionListener listener = adapter.listener;
        ArrayList<ImageItem> items = adapter.items;
        ImageItem item = items.get(position);
        // The listener must be a SplashCompleteCallback whose target is a PhotosFragment;
        // otherwise the cast throws, and a null target throws on the next line.
        PhotosFragment fragment = (PhotosFragment) ((SplashCompleteCallback) listener).target;
        Objects.requireNonNull(fragment);
        AdManager.getInstance().showInterstitial(fragment.getActivity(), new OpenFullViewListener(fragment, items, item));
    }
}
