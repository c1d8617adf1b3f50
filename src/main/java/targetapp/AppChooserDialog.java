/*
 * Builds a dialog whose whole content is a RecyclerView of every activity that answers the
 * launcher intent, checking the one whose package matches the stored choice. onCreate queries the
 * package manager, fills apps and sorts it, then wires an AppListAdapter. The adapter's listener
 * is an AppSelectionListener, which reads apps by row position and writes the choice back through
 * PreferenceHelper.
 */
package targetapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import adapters.AppInfo;
import adapters.AppListAdapter;
import preferences.AppSelectionListener;
import prefs.PreferenceHelper;

/**
 * Lists the launchable apps with icon and label, the stored one checked; a tap stores that app as
 * the one the recorder opens when a recording starts.
 */
public class AppChooserDialog extends Dialog {
    /** Default-preferences key of the chosen app's package name. */
    public static final String TARGET_APP_KEY = "target_app_package";
    /**
     * Filled only in onCreate. Its indexes are the row positions the selection listener receives.
     */
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    public AppChooserDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getContext().getPackageManager();
        String chosen = PreferenceHelper.getString(getContext(), TARGET_APP_KEY, "");
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities produces one entry per activity, so its package
        // can appear, and be checked, more than once.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            AppInfo app = new AppInfo(String.valueOf(info.loadLabel(packageManager)),
                    info.activityInfo.packageName, info.loadIcon(packageManager));
            // Marks the stored choice, so the stored app's row is shown as selected when the
            // dialog opens.
            app.selected = app.packageName.equals(chosen);
            apps.add(app);
        }
        // Sorting happens before the adapter is built, so adapter positions follow this sorted
        // order.
        Collections.sort(apps);
        AppListAdapter adapter = new AppListAdapter(apps);
        adapter.listener = new AppSelectionListener(this);
        // The list is created in code and set as the entire content view, so no layout resource is
        // involved.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
