/*
 * Runs after an ad closes to open FullViewImageActivity on the tapped photo: it copies the photos
 * that have a thumbnail into imageList, sets startPosition to the photo's index there, then starts
 * the activity with NEW_TASK and CLEAR_TOP.
 */
package app.gallery;

import android.content.Intent;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;

import java.util.ArrayList;

import ads.AdManager;
import models.ImageItem;

public class OpenFullViewListener implements AdManager.AdClosedListener {
    public final PhotosFragment fragment;
    public final ArrayList photos;
    public final ImageItem photo;

    @Override
    public void onClosed() {
        ArrayList<ImageItem> imageList;
        ImageItem item;
        FullViewImageActivity imageActivity = new FullViewImageActivity();
        imageList = new ArrayList<>();
        // Items whose MediaStore lookup gave no thumbnail are left out, so indices can shift: with
        // photos [a (no thumbnail), b, c] and photo c, imageList is [b, c] and startPosition is 1.
        for (int i = 0; i < this.photos.size(); i++) {
            if (((ImageItem) this.photos.get(i)).thumbnail != null) {
                imageList.add((ImageItem) this.photos.get(i));
            }
        }

        item = this.photo;
        imageActivity.imageList = imageList;

        // If the photo itself was filtered out, startPosition is not assigned here.
        if (imageActivity.imageList.contains(item)) {
            imageActivity.startPosition = imageActivity.imageList.indexOf(item);
        }
        Intent intent = new Intent(fragment.getContext(), FullViewImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.getActivity().startActivity(intent);
    }

    public OpenFullViewListener(PhotosFragment fragment,ArrayList photos, ImageItem item1) {
        this.fragment = fragment;
        this.photos = photos;
        this.photo = item1;
    }
}
