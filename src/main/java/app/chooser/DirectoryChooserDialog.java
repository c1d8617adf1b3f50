/*
 * Lets the user pick a writable folder for saved recordings, starting at DCIM/LectureRecorder on
 * primary external storage, and on confirm stores its path in preferences under savelocation_key
 * and asks the settings fragment to refresh. onCreate registers the primary storage entry, lists
 * the start folder, wires the views and then builds the list, in that order, because each step
 * reads state the one before sets. Every move, whether a row click, the storage spinner, nav_up or
 * a new folder, goes through changeDirectory. The storages list and externalStorageSelected are
 * shared by the spinner handlers and nav_up and decide how far up the user may go.
 */
package app.chooser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.gallery.SettingsFragment;
import androidx.core.content.ContextCompat;
import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectoryChooserDialog extends Dialog implements View.OnClickListener, DirectoryAdapter.DirectoryChosenListener, AdapterView.OnItemSelectedListener {
    /**
     * Must hold a SettingsFragment before OK is pressed, because the confirm handler casts it
     * outside any try block.
     */
    public static ChooserCallbacks settingsFragment;
    public AlertDialog createFolderDialog;
    /**
     * The folder shown, listed and saved on confirm; changed only through changeDirectory after
     * onCreate.
     */
    public File currentDir;
    /**
     * True while the selected storage entry has type 2; nav_up uses it to choose between
     * navigateUp and the primary-storage check.
     */
    public boolean externalStorageSelected = false;
    public ArrayList<File> directoryFiles;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public TextView selectedDirView;
    public SharedPreferences prefs;
    /**
     * Index 0 is the primary storage (type 1), added in onCreate; index 1 is the removable volume
     * (type 2), added the first time the spinner picks Removable Storage and a second files dir
     * exists. onItemSelected uses positions as indexes into this list.
     */
    public final List<StorageEntry> storages = new ArrayList();
    public Spinner storageSpinner;

    /**
     * Lists only folders that are not hidden, so plain files never appear as rows.
     */
    public class DirectoryFilter implements FileFilter {
        private DirectoryFilter() {
        }

        @Override
        public boolean accept(File file) {
            return file.isDirectory() && !file.isHidden();
        }
    }

    /**
     * Case-insensitive order by lowercasing both names, so "alpha" sorts before "Beta".
     */
    public class NameComparator implements Comparator<File> {
        private NameComparator() {
        }

        @Override
        public int compare(File o1, File o2) {
            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
        }
    }

    public DirectoryChooserDialog(Context context) {
        super(context);
    }

    /**
     * Sets currentDir first, then relists it. A non-empty list gets a fresh adapter; an empty one
     * only hides the list and shows the empty text. The path label is updated in both cases, and
     * any exception is swallowed after currentDir has already changed.
     */
    public final void changeDirectory(File dirFile) {
        try {
            this.currentDir = dirFile;
            Log.d("SCREENRECORDER_LOG", "Changed dir is: " + dirFile.getPath());
            refreshFiles();
            if (!updateEmptyState()) {
                DirectoryAdapter adapter = new DirectoryAdapter(getContext(), this, this.directoryFiles);
                // Unfreezes the list, swaps in the new adapter, marks the whole data set changed
                // and asks for a layout pass so the new rows are drawn.
                this.recyclerView.setLayoutFrozen(false);
                this.recyclerView.setAdapterInternal(adapter, true, true);
                this.recyclerView.processDataSetCompletelyChanged(true);
                this.recyclerView.requestLayout();
            }
            this.selectedDirView.setText(this.currentDir.getPath());
        } catch (Exception e) {
        }
    }

    public final void refreshFiles() {
        try {
            // If listFiles returns null, Arrays.asList throws, the catch swallows it and
            // directoryFiles keeps the previous list. Wrapping in an ArrayList gives a list that
            // can be sorted in place.
            this.directoryFiles = new ArrayList(Arrays.asList(this.currentDir.listFiles(new DirectoryFilter())));
            Collections.sort(this.directoryFiles, new NameComparator());
            Log.d("SCREENRECORDER_LOG", "Directory size " + this.directoryFiles.size());
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the list is empty, so callers skip building an adapter for nothing.
     */
    public final boolean updateEmptyState() {
        if (this.directoryFiles.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return true;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Finds the views that later methods read (selected path, list, empty text, spinner), wires
     * the confirm, cancel, nav_up and create_dir buttons and fills the storage spinner.
     */
    public final void setupViews() {
        try {
            View btnConfirm = findViewById(R.id.btn_ok);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unwritable folder is refused with a toast; nothing is saved and the
                    // dialog stays open.
                    if (!DirectoryChooserDialog.this.currentDir.canWrite()) {
                        Toast.makeText(DirectoryChooserDialog.this.getContext(), "Cannot write to selected directory. Path will not be saved.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The path is saved before the settings refresh so that the refresh reads the
                    // new value.
                    PreferenceHelper.putString(DirectoryChooserDialog.this.getContext(), DirectoryChooserDialog.this.getContext().getString(R.string.savelocation_key), DirectoryChooserDialog.this.currentDir.getPath());
                    ((SettingsFragment) DirectoryChooserDialog.settingsFragment).refreshSettings();
                    DirectoryChooserDialog.this.dismiss();
                }
            });
            findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DirectoryChooserDialog.this.dismiss();
                }
            });
            this.selectedDirView = (TextView) findViewById(R.id.tv_selected_dir);
            this.recyclerView = (RecyclerView) findViewById(R.id.rv);
            this.emptyView = (TextView) findViewById(R.id.tv_empty);
            this.storageSpinner = (Spinner) findViewById(R.id.storageSpinner);
            findViewById(R.id.nav_up).setOnClickListener(this);
            findViewById(R.id.create_dir).setOnClickListener(this);
            // For each storage entry, its label is added followed by a "Removable Storage" item;
            // with only the primary entry, the spinner shows "Internal Storage" then "Removable
            // Storage".
            List<String> items = new ArrayList();
            for (StorageEntry storage : this.storages) {
                String label = storage.type == 1 ? "Internal Storage" : "Removable Storage";
                items.add(label);
                items.add("Removable Storage");
            }
            ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.storageSpinner.setAdapter(adapter);
            this.storageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> view, View itemView, int pos, long id) {
                    // Spinner positions are not used as storages indexes directly: the label
                    // decides, and the dialog's own onItemSelected is called with index 1 or 0.
                    if (view.getItemAtPosition(pos).toString().equals("Removable Storage")) {
                        // Index 0 of this array is the primary app files dir and later entries are
                        // secondary volumes, so a length above 1 means a removable volume exists.
                        // With only one, picking Removable Storage does nothing.
                        File[] storages = ContextCompat.getExternalFilesDirs(DirectoryChooserDialog.this.getContext().getApplicationContext(), (String) null);
                        if (storages.length > 1) {
                            // The removable entry is added once, at index 1.
                            if (DirectoryChooserDialog.this.storages.size() == 1) {
                                DirectoryChooserDialog.this.storages.add(new StorageEntry(storages[1].getPath(), 2));
                            }
                            // The dialog's own handler warns and opens the removable entry.
                            DirectoryChooserDialog.this.onItemSelected(view, itemView, 1, id);
                        }
                    } else if (DirectoryChooserDialog.this.externalStorageSelected) {
                        // Back from removable storage: the dialog's handler opens primary storage.
                        DirectoryChooserDialog.this.onItemSelected(view, itemView, 0, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sets up a vertical list with divider lines, attaches an adapter only when the folder has
     * subfolders, and shows the current path.
     */
    public final void setupRecyclerView() {
        try {
            this.recyclerView.setHasFixedSize(true);
            getContext();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(1, false);
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), mLayoutManager.mOrientation));
            if (!updateEmptyState()) {
                this.recyclerView.setAdapter(new DirectoryAdapter(getContext(), this, this.directoryFiles));
            }
            this.selectedDirView.setText(this.currentDir.getPath());
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: storages[0] must exist before any spinner callback indexes it, refreshFiles
     * must fill directoryFiles before setupRecyclerView reads it, and setupViews must find the
     * views that setupRecyclerView uses. If the start folder does not exist, directoryFiles stays
     * null and setupRecyclerView's catch skips the adapter and the path label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.director_chooser);
            this.currentDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");
            ContextCompat.getExternalFilesDirs(getContext().getApplicationContext(), (String) null);
            this.storages.add(new StorageEntry(Environment.getExternalStorageDirectory().getPath(), 1));
            this.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            refreshFiles();
            setupViews();
            setupRecyclerView();
        } catch (Exception e) {
        }
    }

    /**
     * Reached only through the spinner's own listener, with position 0 for primary and 1 for
     * removable. Picking type 2 shows the warning unless the "ext_dir_warn_donot_show_again"
     * preference is true, and the folder opens straight away whether or not the warning is shown.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("SCREENRECORDER_LOG", "Selected storage is: " + this.storages.get(position));
        this.externalStorageSelected = this.storages.get(position).type == 2;
        if (this.externalStorageSelected && !this.prefs.getBoolean("ext_dir_warn_donot_show_again", false)) {
            try {
                View alertView = View.inflate(getContext(), R.layout.alert_checkbox, null);
                final CheckBox donotWarnCheckBox = (CheckBox) alertView.findViewById(R.id.donot_warn_cb);
                new AlertDialog.Builder(getContext()).setTitle(R.string.alert_ext_dir_warning_title).setMessage(R.string.alert_ext_dir_warning_message).setView(alertView).setNeutralButton(android.R.string.ok, new WarningDismissListener(this, donotWarnCheckBox)).create().show();
            } catch (Exception e) {
            }
        }
        changeDirectory(new File(this.storages.get(position).path));
    }

    /**
     * Returns true when a new folder was made and opened. It returns false for a null or
     * unwritable current folder, for a failed mkdir, and for an existing folder, which is opened
     * instead. A name containing the external storage root path is used as a full path; any other
     * name is resolved inside currentDir, so "Clips" in /storage/emulated/0/DCIM becomes
     * /storage/emulated/0/DCIM/Clips. mkdir makes only one level.
     */
    public final boolean createDirectory(String name) {
        try {
            if (this.currentDir == null) {
                Toast.makeText(getContext(), "No directory selected", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!this.currentDir.canWrite()) {
                Toast.makeText(getContext(), getContext().getString(R.string.error_permission_make_dir), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                File newDir;
                if (name.contains(Environment.getExternalStorageDirectory().getPath())) {
                    newDir = new File(name);
                } else {
                    newDir = new File(this.currentDir, name);
                }
                if (newDir.exists()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.dir_exist), Toast.LENGTH_SHORT).show();
                    changeDirectory(newDir);
                    return false;
                } else if (newDir.mkdir()) {
                    changeDirectory(newDir);
                    return true;
                } else {
                    Toast.makeText(getContext(), "Error creating directory", Toast.LENGTH_SHORT).show();
                    Log.d("SCREENRECORDER_LOG", newDir.getPath());
                    return false;
                }
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Used on removable storage: it moves to selectedDir only if its path contains the volume base
     * from storages[1] and is writable, shows a toast if it is not writable, and does nothing
     * outside the base. With fewer than two storage entries, the lookup throws and the catch
     * ignores it.
     */
    public final void navigateUp(File selectedDir) {
        try {
            String extBaseDir = getExternalBaseDir(this.storages.get(1).path);
            if (selectedDir.getPath().contains(extBaseDir) && selectedDir.canWrite()) {
                changeDirectory(selectedDir);
            } else if (selectedDir.getPath().contains(extBaseDir) && !selectedDir.canWrite()) {
                Toast.makeText(getContext(), R.string.external_storage_dir_not_writable, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cuts the path just before the first "Android" segment, so
     * "/storage/sdcard1/Android/data/x/files" gives "/storage/sdcard1". A path without "Android"
     * makes substring throw into the caller's catch.
     */
    public final String getExternalBaseDir(String origin) {
        int index = origin.indexOf("Android");
        Log.d("SCREENRECORDER_LOG", "Short code is: " + origin.substring(0, index));
        String externalBaseDir = origin.substring(0, index - 1);
        Log.d("SCREENRECORDER_LOG", "External Base Dir " + externalBaseDir);
        return externalBaseDir;
    }

    /**
     * Handles create_dir and nav_up, the two buttons registered with this dialog as listener.
     */
    @Override
    public void onClick(View v) {
        File newParent;
        try {
            int id = v.getId();
            if (id == R.id.create_dir) {
                View directoryView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.directory_chooser_edit_text, null);
                final EditText newFolderEditText = (EditText) directoryView.findViewById(R.id.et_new_folder);
                newFolderEditText.addTextChangedListener(new FolderNameWatcher(this));
                this.createFolderDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.alert_title_create_folder).setView(directoryView).setNegativeButton(android.R.string.cancel, new CancelClickListener(this)).setPositiveButton(android.R.string.ok, new CreateFolderClickListener(this, newFolderEditText)).create();
                this.createFolderDialog.show();
                AlertDialog dialog = this.createFolderDialog;
                // getButton returns the button only once the dialog is shown, so this runs after
                // show(); OK starts disabled when the field is empty.
                boolean hasName = !newFolderEditText.getText().toString().trim().isEmpty();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasName);
            } else if (id == R.id.nav_up) {
                // At the filesystem root getParent returns null, the File constructor throws and
                // the catch leaves the folder unchanged.
                newParent = new File(this.currentDir.getParent());
                Log.d("SCREENRECORDER_LOG", newParent.getPath());
                if (this.externalStorageSelected) {
                    navigateUp(newParent);
                } else if (newParent.getPath().contains(this.storages.get(0).path)) {
                    changeDirectory(newParent);
                }
            }
        } catch (Exception e) {
        }
    }
}
