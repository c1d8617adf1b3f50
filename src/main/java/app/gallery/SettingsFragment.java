/*
 * Runs the settings screen of a screen recorder. It reads stored preferences to set its switches
 * and summary labels, opens a dialog or screen for each tapped settings row, and asks for audio,
 * camera and overlay permissions through the host activity. onCreateView must run first, because
 * every update*Value method finds its label through rootView and most of them also read resources
 * through activity. Permission requests use numeric request codes, and onRequestPermissionsResult
 * branches on the same codes. Those branches store the audio setting as a code ("1", "2", "3" or
 * "0") and turn the floating-control and camera-overlay switches on or off.
 */
package app.gallery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ads.AdManager;
import app.chooser.ChooserCallbacks;
import app.chooser.DirectoryChooserDialog;
import app.dialogs.OrientationDialog;
import app.dialogs.VideoSettingsDialog;
import callbacks.ToolsCallbacks;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.ShowTouchTutActivity;
import app.logging.LogHelper;
import targetapp.AppChooserDialog;
import prefs.PreferenceHelper;
import utils.ArrayLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The fragment itself is the click listener for every settings row registered in onCreateView.
 * Switch toggles, dialog choices and dialog dismissals go to separate listener objects, and each
 * of them is built with this fragment so it can reach the public fields below.
 */
public class SettingsFragment extends Fragment implements ToolsCallbacks, ChooserCallbacks,
        View.OnClickListener {

    /**
     * All six switches are assigned in onCreateView. Before that they are null, so nothing may
     * touch them earlier. The permission result handler also flips floatControlsSwitch and
     * cameraOverlaySwitch directly.
     */
    public SwitchCompat floatControlsSwitch;
    public SwitchCompat showTouchesSwitch;
    public SwitchCompat cameraOverlaySwitch;
    public SwitchCompat targetAppSwitch;
    public SwitchCompat savingInGifSwitch;
    public SwitchCompat vibrateSwitch;
    /**
     * Set only when the host is a HomeActivity, otherwise it stays null. The permission helpers
     * check it for null, but the update*Value methods and several dialogs call
     * activity.getResources() directly, so they need a HomeActivity host.
     */
    public HomeActivity activity;


    /**
     * The inflated settings layout. Every update*Value method looks up its TextView through this
     * view, so none of them may run before onCreateView assigns it.
     */
    public View rootView;
    /**
     * Assigned twice in onCreateView: first from getActivity(), then from activity just before the
     * tool switches are read.
     */
    public SharedPreferences preferences;

    /**
     * Built again on each view creation. It opens in the saved folder only when that folder
     * already exists as a directory.
     */
    public DirectoryChooserDialog locationPicker;

    /**
     * Maps the stored audio code (default "1") to its display label through the entries and values
     * arrays, then compares that label with the literal texts "Mic" and "Internal audio". Each
     * label asks for RECORD_AUDIO under its own request code, so the result handler knows which
     * code to store. Any other label skips the request. Changing the entry texts in the resource
     * array therefore changes which branch runs.
     */
    public final void checkAudioPermission() {

        final String audioPref = ArrayLookup.entryForValue(getResources().getStringArray(R.array.audioSettingsEntries),
                getResources().getStringArray(R.array.audioSettingsValues), PreferenceHelper.getString(
                        getActivity(), getString(R.string.audiorec_key), "1"));

        if (audioPref.equals("Mic")) {
            if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Handled under code 1111 in onRequestPermissionsResult, which stores "1" when
                // granted and "0" when denied.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1111);
            }
        } else if (audioPref.equals("Internal audio")) {
            if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // When this request is denied, the code 1118 handler stores "0", the same as for
                // the mic request.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1118);
            }
        }

        // Runs right away, before any permission result arrives. The result handlers call it again
        // once the stored code has changed.
        updateAudioValue();
    }


    /**
     * Asks for CAMERA only when it is not yet granted and a HomeActivity host exists. A grant
     * under code 1116 goes on to the overlay request with code 1117. When the permission is
     * already granted this method does nothing, and the caller makes its own overlay request.
     */
    public void requestCameraPermission() {
        if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, 1116);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. All
     * setup happens in onCreateView instead.
     */
    public SettingsFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // Registers this fragment as the host's permissionHandler. The requests below are made on
        // the activity through ActivityCompat, so their results first reach the activity, not this
        // fragment.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            activity = (HomeActivity) getActivity();
            activity.permissionHandler = this;
        }

        // This default path must match the one in updateLocationValue, or the chooser's starting
        // folder and the displayed location can differ when nothing is stored yet.
        String saveLocation =
                PreferenceHelper.getString(getActivity(), getString(R.string.savelocation_key), Environment.getExternalStorageDirectory() +
                        File.separator + "DCIM/LectureRecorder");


        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        locationPicker = new DirectoryChooserDialog(getActivity());
        // settingsFragment is static, so only the most recently created fragment receives the
        // chooser's callbacks.
        DirectoryChooserDialog.settingsFragment = this;
        // Start the chooser in the saved folder, creating it when it does not exist yet
        try {
            // currentDir is set only when the folder already exists. If mkdirs() is needed
            // instead, the picker keeps its own starting folder for this showing, and the result
            // of mkdirs() is not checked.
            File saveDir = new File(saveLocation);
            String logMessage;
            if (saveDir.exists() && saveDir.isDirectory()) {
                locationPicker.currentDir = saveDir;
                logMessage = "Directory set";
            } else {
                saveDir.mkdirs();
                logMessage = "Directory created";
            }
            Log.d("SCREENRECORDER_LOG", logMessage);
        } catch (Exception e) {
        }
        // The dismiss listener receives this fragment, so the picker's result can be reflected in
        // the settings labels.
        locationPicker.setOnDismissListener(new MainDismissListener(this));

        floatControlsSwitch = rootView.findViewById(R.id.cb_use_float_controls);
        showTouchesSwitch = rootView.findViewById(R.id.cb_show_touches);
        cameraOverlaySwitch = rootView.findViewById(R.id.cb_camera_overlay);
        targetAppSwitch = rootView.findViewById(R.id.cb_enable_target_app);
        savingInGifSwitch = rootView.findViewById(R.id.cb_saving_in_gif);
        vibrateSwitch = rootView.findViewById(R.id.cb_vibrate);

        // Each stored value falls back to its own default: floating controls true, show touches
        // false, camera overlay false, target app false, GIF saving true, vibrate true. The
        // switches are set before their change listeners are attached further down, so this
        // restore does not fire those listeners.
        floatControlsSwitch.setChecked(
                PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_floating_control_key), true));
        showTouchesSwitch.setChecked(
                PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_show_touch_key), false));
        cameraOverlaySwitch.setChecked(
                PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_camera_overlay_key),
                        false));
        targetAppSwitch.setChecked(
                PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_enable_target_app_key),
                        false));

        savingInGifSwitch.setChecked(
                PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_save_gif_key), true));
        vibrateSwitch.setChecked(PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_vibrate_key), true));


        // The choose-app row starts enabled only when the target-app preference is on, read with
        // the same false default as targetAppSwitch.
        rootView.findViewById(R.id.layout_choose_app)
                .setEnabled(PreferenceHelper.getBoolean(getActivity(), getString(R.string.preference_enable_target_app_key), false));

        // Runs on every view creation, so an audio choice that still lacks RECORD_AUDIO prompts
        // again each time the screen is built.
        checkAudioPermission();


        // Floating controls default to on, so a first launch on Android 6 or later asks for the
        // overlay permission under code 1112. On older versions the service starts directly.
        if (floatControlsSwitch.isChecked()) {
            startFloatingControls(1112);
        }
        // With camera overlay on, the camera request and the overlay request (1117) are issued one
        // after the other. If the camera was not yet granted, a later 1116 grant issues the 1117
        // overlay request again.
        if (cameraOverlaySwitch.isChecked()) {
            requestCameraPermission();
            startFloatingControls(1117);
        }

        // Fills every summary label from stored values. The audio label was already set inside
        // checkAudioPermission, and setting it again here gives the same text.
        updateResolutionValue();
        updateOrientationValue();
        updateAudioValue();
        updateFileNameValue();
        updateNamePrefixValue();
        updateLocationValue();
        updateTimerValue();
        updateLanguageValue();
        updateAlertValue();

        rootView.findViewById(R.id.layout_vibrate).setOnClickListener(this);
        rootView.findViewById(R.id.layout_language).setOnClickListener(this);
        rootView.findViewById(R.id.rlshare).setOnClickListener(this);
        rootView.findViewById(R.id.rlpolicy).setOnClickListener(this);
        rootView.findViewById(R.id.rlterms).setOnClickListener(this);
        rootView.findViewById(R.id.layout_timer).setOnClickListener(this);
        rootView.findViewById(R.id.layout_resolution).setOnClickListener(this);
        rootView.findViewById(R.id.layout_orientation).setOnClickListener(this);
        rootView.findViewById(R.id.layout_audio).setOnClickListener(this);

        rootView.findViewById(R.id.layout_location).setOnClickListener(this);
        rootView.findViewById(R.id.layout_name_format).setOnClickListener(this);
        rootView.findViewById(R.id.layout_name_prefix).setOnClickListener(this);
        rootView.findViewById(R.id.layout_use_float_controls).setOnClickListener(this);
        rootView.findViewById(R.id.layout_show_touches).setOnClickListener(this);
        rootView.findViewById(R.id.layout_camera_overlay).setOnClickListener(this);
        rootView.findViewById(R.id.layout_enable_target_app).setOnClickListener(this);
        rootView.findViewById(R.id.layout_choose_app).setOnClickListener(this);
        rootView.findViewById(R.id.layout_enable_saving_in_gif).setOnClickListener(this);
        rootView.findViewById(R.id.layout_projectSaving).setOnClickListener(this);
        rootView.findViewById(R.id.layout_popupwindow_Display).setOnClickListener(this);

        // Attached only after the restored states are set above, so these listeners fire only for
        // later changes, whether from a tap on the switch or from a row click in onClick.
        floatControlsSwitch.setOnCheckedChangeListener(new FloatingControlCheckListener(this));
        showTouchesSwitch.setOnCheckedChangeListener(new TouchCheckListener(this));
        cameraOverlaySwitch.setOnCheckedChangeListener(new CameraOverlayCheckListener(this));
        targetAppSwitch.setOnCheckedChangeListener(new TargetAppCheckListener(this));
        savingInGifSwitch.setOnCheckedChangeListener(new GifCheckListener(this));
        vibrateSwitch.setOnCheckedChangeListener(new VibrateCheckListener(this));

        // The three tool switches use the literal keys "tools_capture", "tools_camera" and
        // "tools_brush", each defaulting to false, instead of string resources. Any other code
        // that reads these settings must use the same keys.
        SwitchCompat switchCapture = rootView.findViewById(R.id.sw_capture);
        SwitchCompat switchCamera = rootView.findViewById(R.id.sw_camera);
        SwitchCompat switchBrush = rootView.findViewById(R.id.sw_brush);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        switchCapture.setChecked(preferences.getBoolean("tools_capture", false));
        switchCamera.setChecked(preferences.getBoolean("tools_camera", false));
        switchBrush.setChecked(preferences.getBoolean("tools_brush", false));

        // Each tool listener receives this fragment, and its change handling runs only after the
        // stored state has been restored above.
        switchCapture.setOnCheckedChangeListener(new CaptureServiceCheckListener(this));
        switchCamera.setOnCheckedChangeListener(new CameraToolCheckListener(this));
        switchBrush.setOnCheckedChangeListener(new BrushServiceCheckListener(this));

        // The whiteboard row gets a dedicated listener that is given this fragment and the integer
        // 1.
        rootView.findViewById(R.id.whitebord).setOnClickListener(new listeners.WhiteboardClickListener(this, 1));

        TextView version = rootView.findViewById(R.id.txt_version);
        String versionname = "2";

        // Formats the version string resource with the fixed name held in versionname.
        version.setText(getResources().getString(R.string.version, versionname));
        rootView.findViewById(R.id.rlterms).setOnClickListener(EmptyClickListener.INSTANCE);
        rootView.findViewById(R.id.rl_version).setOnClickListener(EmptyClickListener.INSTANCE);

        LinearLayout adContainer = rootView.findViewById(R.id.adBanner);

        // Clearing the container first keeps a re-created view from holding more than one banner.
        adContainer.removeAllViews();
        AdManager.getInstance().showBanner(getActivity(), adContainer);

        return rootView;


    }

    /**
     * Every branch checks grantResults.length > 0, because the platform delivers empty arrays when
     * the permission prompt is interrupted. Only the first result is read, since each request asks
     * for a single permission. The audio branches store "1", "2" or "3" on a grant and "0" on a
     * denial, then refresh the audio label.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case 1110: {

                // A storage denial disables the location row and shows a dialog that cannot be
                // cancelled. Yes hands off to HomeNavigateClickListener, and No only closes the
                // dialog. A grant enables the row again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d("SCREENRECORDER_LOG", "Storage permission denied. Requesting again");
                    rootView.findViewById(R.id.layout_location).setEnabled(false);

                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.alert_permission_denied_title)
                            .setMessage(R.string.alert_permission_denied_message)
                            .setPositiveButton(android.R.string.yes, new HomeNavigateClickListener(this))
                            .setNegativeButton(android.R.string.no, EmptyDialogClickListener.INSTANCE)
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setCancelable(false)
                            .create().show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    rootView.findViewById(R.id.layout_location).setEnabled(true);
                }

                break;
            }
            // Result of the mic request made in checkAudioPermission.
            case 1111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "1");
                } else {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "0");
                }

                updateAudioValue();
                break;
            }
            // Code 1118 saves "2" on grant, matching the request made when the looked-up audio
            // setting is "Internal audio".
            case 1118: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "2");
                } else {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "0");
                }

                updateAudioValue();
                break;
            }

            // Same pattern as the other audio codes, but a grant here stores "3".
            case 1119: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "3");
                } else {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                    PreferenceHelper.putString(getActivity(), getString(R.string.audiorec_key),
                            "0");
                }

                updateAudioValue();
                break;
            }
            // setChecked fires FloatingControlCheckListener only when the state actually changes.
            // The service is started here directly, whatever that listener does.
            case 1112: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission granted");
                    floatControlsSwitch.setChecked(true);
                    getActivity().startService(new Intent(getActivity(), FloatingButtonControlService.class));
                } else {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission denied");
                    floatControlsSwitch.setChecked(false);
                }

                break;
            }
            // Result of the overlay request for the camera overlay. It only sets the switch, which
            // runs CameraOverlayCheckListener when the state changes.
            case 1117: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission granted");
                    cameraOverlaySwitch.setChecked(true);
                } else {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission denied");
                    cameraOverlaySwitch.setChecked(false);
                }
                break;
            }
            // A camera grant moves on to the overlay request with code 1117, so the overlay is
            // asked for only after the camera is allowed. A denial turns the overlay switch off.
            case 1116: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission granted");
                    startFloatingControls(1117);
                } else {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission denied");
                    cameraOverlaySwitch.setChecked(false);
                }
                break;
            }
            // Codes with no case here are logged as errors and change no state.
            default: {
                LogHelper.logError("Unknown permission request with request code: ",
                        requestCode, "SCREENRECORDER_LOG");
            }
        }
    }

    /**
     * Dispatches on the id of the tapped row. Ids with no case fall through to default and are
     * ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_audio:
                // The list shows the audio entries, with the checked row at the index of the
                // stored code (default "1") in the values array. Entries and values must stay
                // parallel, or the wrong row appears checked.
                AlertDialog.Builder audioSettingsBuilder =
                        new AlertDialog.Builder(getActivity(),R.style.MaterialThemeDialog);
                audioSettingsBuilder.setTitle(R.string.preference_audio_record_title);
                audioSettingsBuilder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.audioSettingsEntries)
                        , ArrayLookup.indexOf(activity.getResources().getStringArray(R.array.audioSettingsValues)
                                , PreferenceHelper.getString(getActivity(), getString(R.string.audiorec_key),
                                        "1")), new AudioClickListener(this));

                audioSettingsBuilder.setNegativeButton(getString(android.R.string.cancel),
                        new NoOpClickListener(this));

                // AudioClickListener handles the choice, and RefreshOnDismissListener runs however
                // the dialog closes, including by Cancel.
                final AlertDialog audioSettingsDialog = audioSettingsBuilder.create();
                audioSettingsDialog.setOnDismissListener(new RefreshOnDismissListener(this));

//                Show dialog at the center of the screen without dimming the background
                Window audioWindow = audioSettingsDialog.getWindow();
                WindowManager.LayoutParams audioLayout = audioWindow.getAttributes();
                audioLayout.gravity = Gravity.CENTER;
                audioLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                audioWindow.setAttributes(audioLayout);
                audioSettingsDialog.show();
                // Full width is applied after show(), once the dialog window has its shown layout,
                // so the dialog spans the screen and fits its content height.
                audioSettingsDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.layout_location:

                // The result comes back through the picker's dismiss listener set in onCreateView
                // and the ChooserCallbacks this fragment implements.
                this.locationPicker.show();

                break;
            case R.id.layout_name_format:

                // Here the entries and values are the same array, so the stored pattern is itself
                // a list label. If the stored value matches no label, the checked index comes from
                // whatever ArrayLookup.indexOf returns for a miss.
                AlertDialog.Builder fileNameBuilder = new AlertDialog.Builder(getActivity(),R.style.MaterialThemeDialog);
                fileNameBuilder.setTitle(R.string.preference_filename_format_title);
                fileNameBuilder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.filename),
                        ArrayLookup.indexOf(activity.getResources().getStringArray(R.array.filename),
                                PreferenceHelper.getString(getActivity(), getString(R.string.filename_key),
                                        "yyyyMMdd_hhmmss")), new FilenameClickListener(this));

                fileNameBuilder.setNegativeButton(getString(android.R.string.cancel),
                        adapters.CancelClickListener.INSTANCE);

                final AlertDialog fileNameDialog = fileNameBuilder.create();
                fileNameDialog.setOnDismissListener(new HideOnDismissListener(this));

//                Show dialog at the center of the screen without dimming the background
                Window fileNameWindow = fileNameDialog.getWindow();
                WindowManager.LayoutParams nameLayout = fileNameWindow.getAttributes();
                nameLayout.gravity = Gravity.CENTER;
                nameLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                fileNameWindow.setAttributes(nameLayout);
                fileNameDialog.show();
                fileNameDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.layout_name_prefix:

                // A plain dialog with no MaterialThemeDialog style, holding one text field that
                // starts with the stored prefix (default "lecture_recording").
                AlertDialog.Builder prefixBuilder = new AlertDialog.Builder(getActivity());
                prefixBuilder.setTitle(getString(R.string.preference_filename_prefix_title));

                final EditText editText = new EditText(getActivity());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 20 dp converted to pixels for the current screen density and used as the field's
                // margin on all four sides.
                int margin = ArrayLookup.dpToPx(20, getActivity());
                linearParams.setMargins(margin, margin, margin, margin);
                editText.setLayoutParams(linearParams);
                editText.setText(PreferenceHelper.getString(getActivity(), getString(R.string.fileprefix_key),
                        "lecture_recording"));
                // Puts the cursor at the end of the current prefix so typing appends to it.
                editText.setSelection(editText.getText().toString().length());

                // The field is wrapped in a LinearLayout so the margin set in its
                // LinearLayout.LayoutParams takes effect.
                LinearLayout container = new LinearLayout(getActivity());
                container.addView(editText);
                prefixBuilder.setView(container);

                // The listener is given the EditText so it can read the typed text when OK is
                // pressed. Cancel leaves the stored prefix as it was.
                prefixBuilder.setPositiveButton(getString(android.R.string.ok), new RenameFileClickListener(this, editText));

                prefixBuilder.setNegativeButton(getString(android.R.string.cancel),
                        adapters.CancelClickListener.INSTANCE);

                final AlertDialog prefixDialog = prefixBuilder.create();
                prefixDialog.setOnDismissListener(new LanguageDismissListener(this));

//                Show dialog at the center of the screen without dimming the background
                Window prefixWindow = prefixDialog.getWindow();
                WindowManager.LayoutParams prefixLayout = prefixWindow.getAttributes();
                prefixLayout.gravity = Gravity.CENTER;
                prefixLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                prefixWindow.setAttributes(prefixLayout);
                prefixDialog.show();
                prefixDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


                break;
            case R.id.layout_resolution:

                // Resolution has its own dialog class. Its dismiss listener receives this fragment
                // and runs whenever the dialog closes.
                VideoSettingsDialog resolutionDialog = new VideoSettingsDialog(requireContext(),
                        requireActivity().getLayoutInflater());
                resolutionDialog.setOnDismissListener(new ProjectSavingDismissListener(this));

                resolutionDialog.show();

                break;
            case R.id.layout_use_float_controls:
                // Toggling the switch runs its change listener, so tapping the row and tapping the
                // switch follow the same path.
                floatControlsSwitch.setChecked(!floatControlsSwitch.isChecked());
                break;
            case R.id.layout_timer:

                AlertDialog.Builder timerBuilder =
                        new AlertDialog.Builder(getActivity(),R.style.MaterialThemeDialog);
                timerBuilder.setTitle(R.string.preference_timer_title);
                // Labels come from timerArray, while the checked index is found in the separate
                // timer values array (default "3"). The two arrays must stay parallel.
                timerBuilder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.timerArray),
                        ArrayLookup.indexOf(activity.getResources().getStringArray(R.array.timer),
                                PreferenceHelper.getString(getActivity(), getString(R.string.timer_key),
                                        "3")), new TimerChoiceListener(this));

                // OK only closes the dialog. The choice was already handled by TimerChoiceListener
                // when a row was picked.
                timerBuilder.setPositiveButton(getString(android.R.string.ok),
                        DismissOnlyClickListener.INSTANCE);

                final AlertDialog timerDialog = timerBuilder.create();
                timerDialog.setOnDismissListener(new SaveDismissListener(this));

//                Show dialog at the center of the screen without dimming the background
                Window timerWindow = timerDialog.getWindow();
                WindowManager.LayoutParams timerLayout = timerWindow.getAttributes();
                timerLayout.gravity = Gravity.CENTER;
                timerLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                timerWindow.setAttributes(timerLayout);
                timerDialog.show();
                timerDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.layout_camera_overlay:
                cameraOverlaySwitch.setChecked(!cameraOverlaySwitch.isChecked());
                break;
            case R.id.layout_enable_target_app:
                targetAppSwitch.setChecked(!targetAppSwitch.isChecked());
                break;
            case R.id.layout_choose_app:
                // Opens the app chooser for the target-app setting.
                new AppChooserDialog(getActivity()).show();
                break;
            case R.id.layout_orientation:
                OrientationDialog orientationDialog = new OrientationDialog(requireContext(),
                        requireActivity().getLayoutInflater());
                orientationDialog.setOnDismissListener(new FilenameDismissListener(this));

                orientationDialog.show();
                break;
            case R.id.layout_popupwindow_Display:
                // Started from the activity, so the picked image and request code 1 are delivered
                // to the activity's onActivityResult, not to this fragment's.
                if (activity != null)
                    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case R.id.layout_projectSaving:
                AlertDialog.Builder projectBuilder = new AlertDialog.Builder(getActivity(),R.style.MaterialThemeDialog);
                projectBuilder.setTitle(R.string.prefs_category_project_Saving_title);
                // The list shows the project-saving entries, with the checked row at the index of
                // the stored value (default "auto") in the values array.
                // ProjectSavingClickListener handles the choice.
                projectBuilder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.ProjectSavingAlertEntries)
                        , ArrayLookup.indexOf(activity.getResources().getStringArray(R.array.ProjectSavingAlertValues)
                                , PreferenceHelper.getString(getActivity(), getString(R.string.project_Saving_alert_key),
                                        "auto")), new ProjectSavingClickListener(this));

                projectBuilder.setNegativeButton(getString(android.R.string.cancel),
                        DismissAndIgnoreClickListener.INSTANCE);

                // Although named as a language dialog, this holds the project-saving list, and
                // AudioDismissListener runs however it closes.
                final AlertDialog languageDialog1 = projectBuilder.create();
                languageDialog1.setOnDismissListener(new AudioDismissListener(this));

            /*Show dialog at the center of the screen without dimming the background*/
                Window closeWindow = languageDialog1.getWindow();
                WindowManager.LayoutParams closeWindowLayout = closeWindow.getAttributes();
                closeWindowLayout.gravity = Gravity.CENTER;
                closeWindowLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                closeWindow.setAttributes(closeWindowLayout);
                languageDialog1.show();
                languageDialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.layout_vibrate:
                vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
                break;
            case R.id.layout_enable_saving_in_gif:
                savingInGifSwitch.setChecked(!savingInGifSwitch.isChecked());
                break;
            case R.id.layout_show_touches:

                // This row opens the tutorial screen instead of toggling showTouchesSwitch.
                Intent intent = new Intent(getActivity(), ShowTouchTutActivity.class);
                startActivity(intent);

                break;
            case R.id.layout_language:
                AlertDialog.Builder languageBuilder = new AlertDialog.Builder(getActivity(),R.style.MaterialThemeDialog);
                languageBuilder.setTitle(R.string.preference_language_title);
                // The language list shows labels from the language array, with the checked row at
                // the index of the stored code (default "en") in languageValue.
                languageBuilder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.language)
                        , ArrayLookup.indexOf(activity.getResources().getStringArray(R.array.languageValue)
                                , PreferenceHelper.getString(getActivity(), getString(R.string.language_key),
                                        "en")), new LanguageClickListener(this));

                languageBuilder.setPositiveButton(getString(android.R.string.ok),
                        DismissOnClickListener.INSTANCE);

                final AlertDialog languageDialog = languageBuilder.create();
                languageDialog.setOnDismissListener(new ShowOnDismissListener(this));

//                Show dialog at the center of the screen without dimming the background
                Window languageWindow = languageDialog.getWindow();
                WindowManager.LayoutParams languageLayout = languageWindow.getAttributes();
                languageLayout.gravity = Gravity.CENTER;
                languageLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                languageWindow.setAttributes(languageLayout);
                languageDialog.show();
                languageDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                break;
            case R.id.rlpolicy:
                // Opens the privacy policy address from a string resource in whatever app handles
                // ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                startActivity(i);
                break;
            case R.id.rlshare:
                // The share image is written fresh each time to banner.png in the external cache
                // folder, replacing the previous copy. The quality value 100 has no effect because
                // PNG is lossless.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_banner);
                File file = new File(getActivity().getExternalCacheDir() + "/banner.png");
                try {
                    OutputStream os = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                    Intent intentShare = new Intent(Intent.ACTION_SEND);
                    intentShare.setType("image/*");
                    intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " \n\nDownload Free App:\n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared in the manifest whose paths include the external cache
                    // folder, or getUriForFile throws and the catch below swallows the error.
                    intentShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                    startActivity(Intent.createChooser(intentShare, getString(R.string.share)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlterms:
                Intent iterms = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                startActivity(iterms);
                break;
            default:
                return;
        }
    }

    /**
     * Refreshes only the location and storage-type labels, so other settings changed elsewhere are
     * not shown until the view is rebuilt.
     */
    public void refreshSettings() {
        Log.d("SCREENRECORDER_LOG", "In settings fragment");

        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
        }


        updateLocationValue();
    }

    /**
     * On Android 6 or later with a HomeActivity host, the overlay permission request goes through
     * the activity with the code given, which is 1112 or 1117 in this file. Otherwise
     * FloatingButtonControlService starts at once, even when called with 1117 for the camera
     * overlay.
     */
    public final void startFloatingControls(int requestCode) {

        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestOverlayPermission(requestCode);
        } else {
            getActivity().startService(new Intent(getActivity(), FloatingButtonControlService.class));
        }

    }

    /**
     * Shows the label paired with the stored resolution value (default "720"). The other
     * list-backed update methods below follow the same entries, values and stored-value pattern,
     * each with its own default.
     */
    public final void updateResolutionValue() {
        ((TextView) rootView.findViewById(R.id.value_resolution)).setText(
                ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.resolutionsArray),
                        getResources().getStringArray(R.array.resolutionValues),
                        PreferenceHelper.getString(getActivity(), getString(R.string.res_key), "720")));
    }

    /**
     * Shows the label paired with the stored orientation value, defaulting to "auto".
     */
    public final void updateOrientationValue() {
        ((TextView) rootView.findViewById(R.id.value_orientation)).setText(
                ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.orientationEntries),
                        getResources().getStringArray(R.array.orientationValues),
                        PreferenceHelper.getString(getActivity(), getString(R.string.orientation_key),
                                "auto")));
    }

    /**
     * Shows the label for the stored project-saving choice, using the same default "auto" as the
     * dialog in onClick.
     */
    public final void updateAlertValue() {
        ((TextView) rootView.findViewById(R.id.value_alert)).setText(
                ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.ProjectSavingAlertEntries),
                        getResources().getStringArray(R.array.ProjectSavingAlertValues),
                        PreferenceHelper.getString(getActivity(), getString(R.string.project_Saving_alert_key),
                                "auto")));
    }

    /**
     * Uses the same arrays and default "1" as checkAudioPermission, so both map a given code to
     * the same label.
     */
    public final void updateAudioValue() {
        ((TextView) rootView.findViewById(R.id.value_audio)).setText(
                ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.audioSettingsEntries),
                        getResources().getStringArray(R.array.audioSettingsValues), PreferenceHelper
                                .getString(getActivity(), getString(R.string.audiorec_key), "1")));
    }

    /**
     * Shows the label for the stored timer value, defaulting to "3" as the timer dialog does.
     */
    public final void updateTimerValue() {
        ((TextView) rootView.findViewById(R.id.value_timer)).setText(
                ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.timerArray),
                        getResources().getStringArray(R.array.timer),
                        PreferenceHelper.getString(getActivity(), getString(R.string.timer_key),
                                "3")));
    }


    /**
     * Shows the label for the stored language code, defaulting to "en" as the language dialog
     * does.
     */
    public final void updateLanguageValue() {
        ((TextView) rootView.findViewById(R.id.value_language)).setText(ArrayLookup
                .entryForValue(activity.getResources().getStringArray(R.array.language),
                        getResources().getStringArray(R.array.languageValue),
                        PreferenceHelper.getString(getActivity(), getString(R.string.language_key),
                                "en")));
    }

    /**
     * Joins prefix and pattern with an underscore. With nothing stored it shows
     * "lecture_recording" + "_" + "yyyyMMdd_hhmmss", that is "lecture_recording_yyyyMMdd_hhmmss".
     */
    public final void updateFileNameValue() {
        ((TextView) rootView.findViewById(R.id.value_name_format)).setText(PreferenceHelper
                .getString(getActivity(), getString(R.string.fileprefix_key),
                        "lecture_recording") + "_" + PreferenceHelper
                .getString(getActivity(), getString(R.string.filename_key), "yyyyMMdd_hhmmss"));
    }

    /**
     * Shows the stored save folder and storage type. Each falls back to its default, the same
     * default folder onCreateView uses and "Internal Storage".
     */
    public final void updateLocationValue() {
        String locationval = PreferenceHelper.getString(getActivity(), getString(R.string.savelocation_key),
                Environment
                        .getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");


        ((TextView) rootView.findViewById(R.id.value_location)).setText(locationval);
        ((TextView) rootView.findViewById(R.id.txtstoragetype)).setText(PreferenceHelper.getString(getActivity(), getString(R.string.Storage_type_key),
                "Internal Storage"));
    }

    /**
     * Shows the prefix alone, with the same "lecture_recording" default used by the prefix dialog
     * and the name-format label.
     */
    public final void updateNamePrefixValue() {

        ((TextView) rootView.findViewById(R.id.value_name_prefix)).setText(
                PreferenceHelper.getString(getActivity(), getString(R.string.fileprefix_key),
                        "lecture_recording"));
    }


    /**
     * Adds no handling of its own. The image-pick result from onClick goes to the activity, not
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
