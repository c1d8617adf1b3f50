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
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        LogHelper.log("onPageSelected: ", i, "FullViewImageActivity");
        // Keeps the caption in step with the visible page; the index points into the static
        // imageList that the delete listener also shrinks.
        activity.nameText.setText(FullViewImageActivity.imageList.get(i).name);
    }
}
