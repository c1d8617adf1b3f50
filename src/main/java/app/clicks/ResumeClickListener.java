/*
 * Click handler shared by two screens. Mode 0 resumes or stops the recording through the control
 * service and refreshes the home screen's record buttons. Any other mode opens the gallery popup
 * menu of the full image view, with GalleryMenuItemListener handling its items.
 */
package app.clicks;

import android.view.View;
import android.widget.PopupMenu;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import app.listeners.GalleryMenuItemListener;

/**
 * `mode` picks both the branch and the type `target` must have; a mismatch fails at the cast.
 */
public final class ResumeClickListener implements View.OnClickListener {
    // 0: resume or stop the recording from the home screen; any other value: gallery menu of the image viewer
    public final int mode;
    /**
     * A HomeFragment for mode 0 and a FullViewImageActivity for any other mode.
     */
    public final java.lang.Object target;


    public ResumeClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;
                // With no running service instance the click does nothing, and the record buttons
                // are not refreshed either.
                if (FloatingButtonControlService.instance != null) {
                    // The static instance is read twice, so a service that goes away between the
                    // check and the call would throw here.
                    FloatingButtonControlService.instance.resumeOrStop();
                    homeFragment.updateRecordButtons();
                }
                break;

            default:
                FullViewImageActivity fullViewImageActivity = (FullViewImageActivity) target;

                // The popup is anchored to the view that was clicked.
                final PopupMenu popupMenu = new PopupMenu(fullViewImageActivity, view);
                popupMenu.getMenuInflater().inflate(R.menu.gallery_menu, popupMenu.getMenu());
                // The listener acts on whichever page is current when an item is chosen, not when
                // the menu opened.
                popupMenu.setOnMenuItemClickListener(new GalleryMenuItemListener(fullViewImageActivity));
                popupMenu.show();
                break;
        }
    }
}
