/*
 * Hosts the main screen: a drawer whose start side is scaled, rounded and without scrim, around a
 * content frame that onCreate fills with HomeFragment. It also takes in results for the rest of
 * the app. A picked image's path is saved as the popup image. Permission answers under 1110 start
 * the floating control and create the save directory. Overlay-settings answers under 1112 and 1117
 * are turned into permission results. Every permission result is passed on to permissionHandler
 * when one is set. checkStoragePermission, requestOverlayPermission and startFloatingControl are
 * public entry points whose answers come back through these callbacks.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;

import com.google.android.material.navigation.NavigationView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.util.AdvanceDrawerLayout;

import ads.TrackedActivity;
import app.clicks.HomeFragment;
import utils.ArrayLookup;
import prefs.PreferenceHelper;
import app.listeners.DismissClickListener;
import app.listeners.ExitAppClickListener;
import app.listeners.FinishActivityClickListener;
import app.listeners.NavigationItemListener;
import callbacks.ToolsCallbacks;

/**
 * Back is intercepted by an exit dialog, and results from outside screens are routed through the
 * overrides below.
 */
public class HomeActivity extends TrackedActivity
{
    /**
     * Assigned 0 in the static block and passed to setSystemUiVisibility, which clears every
     * system UI flag on the drawer layout.
     */
    public static final int INITIAL_STATE;
    /**
     * Set to a new HomeFragment in onCreate and placed in R.id.frame_content under fragmentTag,
     * the fragment's class name.
     */
    public Fragment contentFragment = null;
    public String fragmentTag = "";
    public AdvanceDrawerLayout drawerLayout;
    /**
     * Results are forwarded to it only while it is non-null. That includes the 1110 answers, after
     * this activity has handled them, and the overlay answers rebuilt in onActivityResult.
     */
    public ToolsCallbacks permissionHandler;
    public TextView titleView;
    /**
     * All three are requested together under code 1110. Index 0, READ_EXTERNAL_STORAGE, is the
     * entry whose result onRequestPermissionsResult checks.
     */
    public String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The picked content URI is turned into a file path through its "_data" column, taken
            // from the first row. Without a cursor, a row or that column there is no path.
            Cursor cursor = getContentResolver().query(data.getData(), new String[] { "_data" }, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                }
                cursor.close();
            }
            // With no path the stored image stays.
            if (path == null) {
                return;
            }
            // The saved path goes under popup_image_key, and a running
            // FloatingButtonControlService is told to reload its image. When the service is not
            // running it has nothing to refresh.
            PreferenceHelper.putString(this, getString(R.string.popup_image_key), path);
            if (FloatingButtonControlService.instance != null) {
                FloatingButtonControlService.instance.reloadPopupImage();
            }
            Toast.makeText(this, getString(R.string.bg_changed_success), Toast.LENGTH_SHORT).show();
        }
        // The overlay setting (requestOverlayPermission) answers here; the fragments wait for its
        // outcome as a permission result under the same code.
        if ((requestCode == 1112 || requestCode == 1117) && permissionHandler != null) {
            // The permissions array is empty and the single result reflects canDrawOverlays at
            // return time. If the user left the setting off, the handler sees PERMISSION_DENIED.
            permissionHandler.onRequestPermissionsResult(requestCode, new String[0], new int[]{Settings.canDrawOverlays(this)
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
    }

    /**
     * super is not called, so back never closes the activity directly. Only the dialog's yes
     * button leads out, through ExitAppClickListener.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.exit);
        alertBuilder.setMessage(R.string.exit_confirm);


        alertBuilder.setNeutralButton(R.string.yes, new ExitAppClickListener(this));
        alertBuilder.setNegativeButton(R.string.no, DismissClickListener.instance);

        AlertDialog alertDialog = alertBuilder.create();
        Window alertwin = alertDialog.getWindow();
        WindowManager.LayoutParams params = alertwin.getAttributes();
        params.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the centered dialog undimmed.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertwin.setAttributes(params);
        alertDialog.show();
        // The layout is set after show(), so the dialog spans the full width and is only as tall
        // as its content.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        titleView = (TextView) findViewById(R.id.tv_title);
        drawerLayout = (AdvanceDrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.topbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // enable the drawer indicator, then sync it with the current drawer state
        if (!toggle.mDrawerIndicatorEnabled) {
            toggle.setActionBarUpIndicator(toggle.mSlider, toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes);
            toggle.mDrawerIndicatorEnabled = true;
        }
        drawerLayout.addDrawerListener(toggle);
        // The toggle's icon position is 1.0 for an open drawer and 0.0 for a closed one, so the
        // indicator matches the state the layout was created in.
        toggle.setPosition(toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? 1.0f : 0.0f);
        if (toggle.mDrawerIndicatorEnabled) {
            toggle.setActionBarUpIndicator(toggle.mSlider, toggle.mDrawerLayout.isDrawerOpen(Gravity.START) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes);
        }
        // The drawer's per-side settings map is keyed by absolute gravity. A START entry is
        // created on first use and then edited in place.
        int toggleElevation = drawerLayout.getAbsoluteGravity(Gravity.START);
        AdvanceDrawerLayout.DrawerSettings toggleMenuState;
        if (!drawerLayout.settings.containsKey(toggleElevation)) {
            toggleMenuState = drawerLayout.new DrawerSettings();
            drawerLayout.settings.put(toggleElevation, toggleMenuState);
        } else {
            toggleMenuState = drawerLayout.settings.get(toggleElevation);
        }
        toggleMenuState.scale = 0.9f;
        drawerLayout.setStatusBarBackground(null);
        drawerLayout.setSystemUiVisibility(INITIAL_STATE);
        toggleMenuState.scrimColor = Color.TRANSPARENT;
        toggleMenuState.elevation = 0f;
        // The same START key is looked up again. Because the entry was just put, this returns the
        // same object, which ends with scale 0.9, transparent scrim, elevation 0 and radius 20.
        toggleElevation = drawerLayout.getAbsoluteGravity(Gravity.START);
        if (!drawerLayout.settings.containsKey(toggleElevation)) {
            toggleMenuState = drawerLayout.new DrawerSettings();
            drawerLayout.settings.put(toggleElevation, toggleMenuState);
        } else {
            toggleMenuState = drawerLayout.settings.get(toggleElevation);
        }
        toggleMenuState.scrimColor = Color.TRANSPARENT;
        toggleMenuState.elevation = 0f;
        toggleMenuState.radius = 20f;
        // The END side only gets a default settings entry if it has none, and nothing is changed
        // on it.
        int gravity = drawerLayout.getAbsoluteGravity(Gravity.END);
        if (!drawerLayout.settings.containsKey(gravity)) {
            AdvanceDrawerLayout.DrawerSettings endMenuState = drawerLayout.new DrawerSettings();
            drawerLayout.settings.put(gravity, endMenuState);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_lay);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        this.contentFragment = new HomeFragment();
        fragmentTag = HomeFragment.class.getName();
        // A freshly made fragment is never added, so the replace always runs. On recreation it
        // replaces whatever fragment was restored into the frame. The transaction is not added to
        // the back stack.
        if (contentFragment != null && !contentFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.replace(R.id.frame_content, contentFragment, fragmentTag);
            transaction.commit();
        }
    }

    /**
     * Returns true at once when WRITE_EXTERNAL_STORAGE is held. Otherwise it shows a
     * non-cancelable dialog and returns false before the user answers, so callers get no later
     * return value. The grant arrives only through onRequestPermissionsResult with code 1110.
     */
    public boolean checkStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.storage_permission_request_title)).setMessage(getString(R.string.storage_permission_request_summary))
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity activity = HomeActivity.this;
                        boolean haveAllPermission = true;
                        if (activity.requiredPermissions != null) {
                            boolean permission = true;
                            // Stops at the first missing permission. If all three are held,
                            // nothing is requested and the dialog simply closes.
                            for (String permissionStr : activity.requiredPermissions) {
                                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permissionStr) != PackageManager.PERMISSION_GRANTED) {
                                    permission = false;
                                    break;
                                }
                            }
                            haveAllPermission = permission;
                        }
                        if (!haveAllPermission) {
                            // The whole array is requested even if only one entry is missing, and
                            // the system skips those already granted.
                            androidx.core.app.ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 1110);
                        }

                    }
                }).setPositiveButton(R.string.exit, new FinishActivityClickListener(this)).setCancelable(false).create().show();
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated. Returning true still lets the options menu be displayed, with no
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1110)
        {
            // Only the first result decides the branch; for the 1110 request that entry is
            // READ_EXTERNAL_STORAGE. An interrupted request gives no results and grants nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFloatingControl();
                Log.d("SCREENRECORDER_LOG", getString(R.string.write_storage_permission_granted));
                ArrayLookup.createSaveDirectory();
            } else {
                Log.d("SCREENRECORDER_LOG", getString(R.string.write_storage_permission_denied));
            }
        }
        // This runs for every request code, including 1110 after it has been handled above.
        if (permissionHandler != null) {
            permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When overlay drawing is already allowed, no settings screen opens and no onActivityResult
     * follows, so a handler waiting on requestCode gets no answer.
     */
    public void requestOverlayPermission(int requestCode) {
        if (!Settings.canDrawOverlays(this)) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(myIntent, requestCode);
        }
    }

    public void startFloatingControl() {
        // The preference is written before the service starts, so it already reads true when
        // FloatingButtonControlService comes up.
        PreferenceHelper.putBoolean(this, getString(R.string.preference_floating_control_key), true);
        startService(new Intent(HomeActivity.this, FloatingButtonControlService.class));
    }
}
