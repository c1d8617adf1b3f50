/*
 * Keeps the full-screen viewer's name label in step with the pager: each newly selected page logs
 * its position and shows the name of the image at that index.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import app.logging.LogHelper;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;

public class ImagePageListener implements ViewPager.OnPageChangeListener {

    public final FullViewImageActivity activity;

    public ImagePageListener(FullViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        LogHelper.log("onPageSelected: ", position, "FullViewImageActivity");
        // The position indexes the static image list directly, so that list must hold the same
        // items, in the same order, as the pager's adapter.
        activity.nameText.setText(FullViewImageActivity.imageList.get(position).name);
    }
}
