package app.listeners;

import android.view.Gravity;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackStackRecord;

import com.google.android.material.navigation.NavigationView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import app.clicks.HomeFragment;
import app.clicks.ToolsFragment;
import app.gallery.PhotosFragment;
import app.gallery.SettingsFragment;
import app.gallery.VideosFragment;

/**
 * Keeps a reference to HomeActivity for handling navigation item selections: each drawer item puts
 * its screen into frame_content, shows the item's title and closes the drawer.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    public NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment;
        if (id == R.id.nav_videos) {
            fragment = new VideosFragment();
        } else if (id == R.id.nav_photos) {
            fragment = new PhotosFragment();
        } else if (id == R.id.nav_tools) {
            fragment = new ToolsFragment();
        } else if (id == R.id.nav_settings) {
            fragment = new SettingsFragment();
        } else {
            fragment = new HomeFragment();
        }
        // Tagged with its class name, as HomeActivity does with the first HomeFragment.
        activity.contentFragment = fragment;
        activity.fragmentTag = fragment.getClass().getName();
        BackStackRecord transaction = new BackStackRecord(activity.getSupportFragmentManager());
        transaction.replace(R.id.frame_content, fragment, activity.fragmentTag);
        transaction.commit();
        activity.titleView.setText(item.getTitle());
        activity.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }
}
