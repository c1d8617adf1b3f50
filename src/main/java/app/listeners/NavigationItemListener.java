package app.listeners;

import com.google.android.material.navigation.NavigationView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

/**
 * Keeps a reference to HomeActivity for handling navigation item selections.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    public NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }
}
