/*
 * Home screen that shows the saved recording settings, storage on the data partition in whole GiB,
 * and whether each overlay tool is on, and keeps these current from bus events and permission
 * results. onCreateView must run first: it captures the hosting HomeActivity, the default
 * preferences and the views that every update method reads, registers with the event bus and
 * attaches a listener to each control; onDestroyView unregisters. Tool highlights are read from
 * preference flags, so whatever changes a flag must call the matching update method. onEvent swaps
 * the idle and recording panels, and permission results write the audio or floating-control
 * preference before redrawing.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.orbitalsonic.waterwave.WaterWaveView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import java.io.File;
import java.util.Locale;

import ads.AdManager;
import n2.EventBus;
import callbacks.ToolsCallbacks;
import events.BrushStoppedEvent;
import events.CameraStoppedEvent;
import events.CaptureStoppedEvent;
import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import events.RecordingPausedEvent;
import events.RecordingStartedEvent;
import events.RecordingStoppedEvent;
import subscriber.EventSubscriber;
import utils.ArrayLookup;
import prefs.PreferenceHelper;

public class HomeFragment extends androidx.fragment.app.Fragment implements ToolsCallbacks, EventSubscriber {
    /**
     * Default shared preferences, set in onCreateView; the brush, camera and screenshot update
     * methods read their flags through this field, so they cannot run before the view is created.
     */
    public SharedPreferences preferences;

    /**
     * Set only when the host is a HomeActivity. updateFloatingControlTool and startFloatingService
     * test it for null; the label and icon helpers use it directly.
     */
    public HomeActivity activity;
    public SwitchCompat recordSwitch;
    public View rootView;
    public TextView timerText;
    public ViewFlipper viewFlipper;
    public LottieAnimationView animationView;

    /**
     * Flipper child shown when no recording is running; onEvent shows child 1 for a started or
     * paused recording.
     */
    public static final int INITIAL_STATE = 0;


    public HomeFragment() {
    }



    /**
     * Finds the stored orientation value (default "auto") in orientationValues and shows one of
     * three phone icons for positions 0, 1 and 2; any other result leaves the image as it was.
     */
    public final void updateOrientationIcon() {
        //Orientation
        String[] orientationValues =
                activity.getResources().getStringArray(R.array.orientationValues);
        int currentOrientationValue =
                ArrayLookup.indexOf(
                        orientationValues,
                        PreferenceHelper.getString(getContext(), getString(R.string.orientation_key), "auto"));

        ImageView iv_orientation = rootView.findViewById(R.id.iv_orientation);
        switch (currentOrientationValue) {
            case 0:
                iv_orientation.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.rotate_mobile));
                break;
            case 1:
                iv_orientation.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.horizontal_mobile));
                break;
            case 2:
                iv_orientation.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.vertical_mobile));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home_record, container, false);
        // Pairs with the unregister in onDestroyView, so events are handled only while a view
        // exists for onEvent to update.
        EventBus.getInstance().register(this);

        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            activity = (HomeActivity) getActivity();
            activity.permissionHandler = this;
        }

        // Must come after the activity is captured, because the activity is the context passed
        // here.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        timerText = rootView.findViewById(R.id.tv_time_record);
        viewFlipper = rootView.findViewById(R.id.vfmain);
        animationView = rootView.findViewById(R.id.animationView);
        animationView.d(true);

        recordSwitch = rootView.findViewById(R.id.swcarecord);
        String[] audioEntryValues = getResources().getStringArray(R.array.audioSettingsValues);
        String curAudioValue =
                PreferenceHelper.getString(activity, getString(R.string.audiorec_key), "1");

        // Only the entry at index 0 of audioSettingsValues leaves the switch unchecked; any other
        // lookup result checks it.
        int audioRecValue = ArrayLookup.indexOf(audioEntryValues, curAudioValue);
        recordSwitch.setChecked(audioRecValue != 0);

        recordSwitch.setOnCheckedChangeListener(new AudioSourceChangeListener(this));

        // These label updates read both activity and rootView, so they must stay after both are
        // assigned above.
        updateResolutionValue();
        updateFpsValue();
        updateBitRateValue();
        updateOrientationIcon();
        updateAudioValue();

        // The gauge works in whole GiB: formatSize and usedStorage return text such as "64.0",
        // which is parsed and truncated to int. For a 64 GiB partition with 20.5 GiB used, max is
        // 64 and progress is 20.
        WaterWaveView mWaterWaveView = rootView.findViewById(R.id.waterWaveView);
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long total = totalBlocks * blockSize;
        mWaterWaveView.setMax((int) Float.parseFloat(formatSize(total)));
        mWaterWaveView.setProgress((int) Float.parseFloat(usedStorage()));

        TextView mEmptyStorage = rootView.findViewById(R.id.emptystorage);
        File path2 = Environment.getDataDirectory();
        StatFs stat2 = new StatFs(path2.getPath());
        long blockSize2 = stat2.getBlockSizeLong();
        long availableBlocks = stat2.getAvailableBlocksLong();
        // Free space is also rounded down to whole GiB, so 3.9 GiB available shows "3.0 G".
        String emptySize = formatSize(availableBlocks * blockSize2) + " G";
        mEmptyStorage.setText(emptySize);

        TextView mUsedStorage = rootView.findViewById(R.id.bharelustorage);
        String usedStorage1 = usedStorage() + " G";
        mUsedStorage.setText(usedStorage1);

        // Highlight each tool from its saved state before the click handlers are attached.
        updateCameraTool();
        updateScreenshotTool();
        updateBrushTool();
        updateFloatingControlTool();


        rootView
                .findViewById(R.id.rlorientation)
                .setOnClickListener(new ShowSettingsDialogClickListener(this));
        this.rootView.findViewById(R.id.rv_videotool).setOnClickListener(new DeleteImageClickListener(this, 0));
        this.rootView.findViewById(R.id.linrecord).setOnClickListener(new ShareImageClickListener(this, 0));
        this.rootView.findViewById(R.id.linscreenshort).setOnClickListener(new CaptureToggleClickListener(this));
        this.rootView.findViewById(R.id.lincamera).setOnClickListener(new CameraToggleClickListener(this));
        this.rootView.findViewById(R.id.linbrush).setOnClickListener(new BrushToolClickListener(this, 0));
        this.rootView.findViewById(R.id.linwhitebord).setOnClickListener(new ActionClickListener(this, 0));
        this.rootView.findViewById(R.id.floatingcontrol).setOnClickListener(new HomeFloatingControlClickListener(this, 0));
        this.rootView.findViewById(R.id.screenshort).setOnClickListener(new CaptureToolClickListener(this, 0));
        this.rootView.findViewById(R.id.cameraView).setOnClickListener(new CameraToolClickListener(this, 0));
        this.rootView.findViewById(R.id.brush).setOnClickListener(new BrushToggleClickListener(this));
        this.rootView.findViewById(R.id.rltool).setOnClickListener(new ShowHelpDialogClickListener(this));
        this.rootView.findViewById(R.id.stoperecode).setOnClickListener(new StartButtonClickListener(this, 0));
        this.rootView.findViewById(R.id.pause).setOnClickListener(new PauseClickListener(this));
        this.rootView.findViewById(R.id.resume).setOnClickListener(new ResumeClickListener(this, 0));
        this.rootView.findViewById(R.id.rlrecording).setOnClickListener(new ControlClickListener(this, 0));


        LinearLayout adBannerView = rootView.findViewById(R.id.adBanner);
        adBannerView.removeAllViews();
        AdManager.getInstance().showBanner(getActivity(), adBannerView);

        return rootView;
    }

    @Override
    public void onResume() {

        // With no running floating service, the activity is asked to start it. Otherwise the
        // preference is set to true and the start is announced on the event bus. In both cases the
        // icon refresh below then reads the current flag.
        if (FloatingButtonControlService.instance == null) {
            ((HomeActivity) getActivity()).startFloatingControl();
        } else {
            PreferenceHelper.putBoolean(activity,
                    getString(R.string.preference_floating_control_key),
                    true);
            EventBus.getInstance().post(new FloatingControlStartedEvent());

        }

        updateFloatingControlTool();

        mCalled = true;
    }


    @Override
    public void onCreate(Bundle savedInstancesState) {

        super.onCreate(savedInstancesState);
    }

    @Override
    public void onDestroyView() {
        // The view goes, so the bus registration made with it in X ends here.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onEvent(Object event) {
        // A started recording shows flipper child 1 and the time text carried by the event.
        if (event instanceof RecordingStartedEvent) {
            viewFlipper.setDisplayedChild(1);
            timerText.setText(((RecordingStartedEvent) event).time);
        } else if (event instanceof RecordingPausedEvent) {

            // Pause and resume both arrive here. The buttons follow the service's static paused
            // flag, the timer text resets to "00:00", and the flipper shows child 1 when paused
            // and INITIAL_STATE otherwise.
            updateRecordButtons();

            timerText.setText("00:00");
            int pause = ((RecordingPausedEvent) event).paused ? 1 : 0;
            viewFlipper.setDisplayedChild(pause);
        } else if (event instanceof RecordingStoppedEvent) {
            viewFlipper.setDisplayedChild(INITIAL_STATE);
        }

        // This is a separate chain from the one above. A stop event, having already reset the
        // flipper, also refreshes the floating-control icons here. Brush, capture and camera stop
        // events repaint only their own tool.
        if (event instanceof RecordingStoppedEvent || event instanceof FloatingControlStartedEvent
                || event instanceof FloatingControlStoppedEvent) {
            updateFloatingControlTool();

        } else if (event instanceof BrushStoppedEvent) {
            updateBrushTool();

        } else if (event instanceof CaptureStoppedEvent) {
            updateScreenshotTool();

        } else if (event instanceof CameraStoppedEvent) {
            updateCameraTool();

        }
    }


    /**
     * Whole GiB, as the callers label it " G" and set the wave's max in GiB: integer division, so
     * fractions are dropped and the text always ends in ".0". For example, 1610612736 bytes gives
     * "1.0", anything under 1 GiB "0.0", and 2048 GiB "2048.0".
     */
    public static String formatSize(long size) {
        long reduced = size / (1024L * 1024 * 1024);
        // Fixed locale so the result can be read back with Float.parseFloat
        return String.format(Locale.US, "%.01f", (float) reduced);
    }


    /**
     * Used bytes are total blocks minus blocks available to apps, times the block size, so
     * reserved blocks count as used. For example, 1,000,000 blocks with 400,000 available at 4096
     * bytes gives 2,457,600,000 bytes, which formatSize turns into "2.0".
     */
    public static String usedStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = (long) stat.getBlockSizeLong();
        long usedBlocks = (long) stat.getBlockCountLong() - (long) stat.getAvailableBlocksLong();
        return formatSize(usedBlocks * blockSize);
    }


    /**
     * Codes 1111, 1118 and 1119 store audio value "1", "2" or "3" when the first result is
     * granted, and "0" when it is denied or the array is empty; each then refreshes the audio
     * label. Code 1112 stores the floating-control flag and starts the service only on a grant.
     * Any other code does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1111) {
            if (requestCode == 1118) {
                // audio setting "2"
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");
                } else {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "2");
                }
                updateAudioValue();
            } else if (requestCode == 1119) {
                // audio setting "3"
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");
                } else {
                    Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "3");
                }
                updateAudioValue();

            } else if (requestCode == 1112) {
                // floating control overlay
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission granted");
                    PreferenceHelper.putBoolean(activity,
                            getString(R.string.preference_floating_control_key),
                            true);

                    // The flag is written before the service starts, so the icon update on the
                    // next line reads true.
                    activity.startService(new Intent(activity, FloatingButtonControlService.class));
                    updateFloatingControlTool();
                } else {
                    Log.d("SCREENRECORDER_LOG", "System Windows permission denied");
                    PreferenceHelper.putBoolean(activity,
                            getString(R.string.preference_floating_control_key),
                            false);
                    updateFloatingControlTool();
                }

            }
        } else {
            // audio setting "1"
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.d("SCREENRECORDER_LOG", "Record audio permission denied");
                PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");
            } else {
                Log.d("SCREENRECORDER_LOG", "Record audio permission granted.");
                PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "1");
            }
            updateAudioValue();
        }
    }


    /**
     * On API 23 and above with an activity attached, the service is not started here; the activity
     * is asked for overlay permission with the given code instead. Below API 23 the service starts
     * at once.
     */
    public final void startFloatingService(int requestCode) {
        if (!(activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            activity.requestOverlayPermission(requestCode);
            return;
        }
        activity.startService(new Intent(activity, FloatingButtonControlService.class));
    }


    /**
     * Finds the display entry paired with the stored value (default "1") in the parallel entries
     * and values arrays and writes it to the audio label. The bit-rate, fps and resolution
     * updaters follow the same pattern with their own keys and defaults.
     */
    public final void updateAudioValue() {
        String label = ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.audioSettingsEntries), getResources().getStringArray(R.array.audioSettingsValues), PreferenceHelper.getString(activity, getString(R.string.audiorec_key), "1"));
        ((TextView) rootView.findViewById(R.id.value_audio)).setText(label);
    }


    public final void updateBitRateValue() {
        String label = ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.bitrateArray), getResources().getStringArray(R.array.bitratesValue), PreferenceHelper.getString(activity, getString(R.string.bitrate_key), "7130317"));
        ((TextView) rootView.findViewById(R.id.value_bit_rate)).setText(label);
    }


    public final void updateFpsValue() {
        // Both arrays here are fpsArray, so the label is the matching fpsArray item for the stored
        // rate (default "30").
        String label = ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.fpsArray), getResources().getStringArray(R.array.fpsArray), PreferenceHelper.getString(activity, getString(R.string.fps_key), "30"));
        ((TextView) rootView.findViewById(R.id.value_frams)).setText(label);
    }


    public final void updateResolutionValue() {
        String label = ArrayLookup.entryForValue(activity.getResources().getStringArray(R.array.resolutionsArray), getResources().getStringArray(R.array.resolutionValues), PreferenceHelper.getString(activity, getString(R.string.res_key), "720"));
        ((TextView) rootView.findViewById(R.id.value_resolution)).setText(label);
    }

    /**
     * Exactly one of pause and resume is visible, chosen by the service's static paused flag
     * rather than by any event payload.
     */
    public final void updateRecordButtons() {

        if (FloatingButtonControlService.isPaused) {
            rootView.findViewById(R.id.pause).setVisibility(View.GONE);
            rootView.findViewById(R.id.resume).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.pause).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.resume).setVisibility(View.GONE);
        }
    }

    /**
     * Both image views for a tool (iv_brush and ivbrush) are kept in the same state; a missing
     * flag means off.
     */
    public final void updateBrushTool() {

        if (preferences.getBoolean("tools_brush", false)) {
            setToolActive(rootView.findViewById(R.id.iv_brush));
            setToolActive(rootView.findViewById(R.id.ivbrush));
        } else {
            setToolInactive(rootView.findViewById(R.id.iv_brush));
            setToolInactive(rootView.findViewById(R.id.ivbrush));
        }
    }

    /**
     * Same pattern keyed on "tools_camera", the key that the camera toggle flips.
     */
    public final void updateCameraTool() {

        if (preferences.getBoolean("tools_camera", false)) {
            setToolActive(rootView.findViewById(R.id.iv_camera));
            setToolActive(rootView.findViewById(R.id.ivcamera));
        } else {
            setToolInactive(rootView.findViewById(R.id.iv_camera));
            setToolInactive(rootView.findViewById(R.id.ivcamera));
        }
    }

    /**
     * Inactive look: base background with a white tint. setToolActive is the counterpart, using
     * the highlighted background and the accent tint. Both read activity resources.
     */
    public final void setToolInactive(ImageView view) {
        view.setBackground(activity.getResources().getDrawable(R.drawable.k_res));
        view
                .setColorFilter(
                        activity.getResources().getColor(R.color.white));
    }

    public final void setToolActive(ImageView view) {
        view
                .setBackground(
                        activity.getResources().getDrawable(R.drawable.ripple_home_tools_btn_on));
        view
                .setColorFilter(
                        activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Unlike the other tools, this one shows as on when the preference is missing, and nothing
     * changes while activity is null.
     */
    public final void updateFloatingControlTool() {

        if (activity != null) {
            if (PreferenceHelper.getBoolean(
                    activity,
                    activity.getString(R.string.preference_floating_control_key),
                    true)) {
                setToolActive(rootView.findViewById(R.id.iv_controll));
                setToolActive(rootView.findViewById(R.id.ivrecoder));
            } else {
                setToolInactive(rootView.findViewById(R.id.iv_controll));
                setToolInactive(rootView.findViewById(R.id.ivrecoder));
            }
        }
    }

    /**
     * Same two-view pattern keyed on "tools_capture", off by default.
     */
    public final void updateScreenshotTool() {

        if (preferences.getBoolean("tools_capture", false)) {
            setToolActive(rootView.findViewById(R.id.iv_screenshort));
            setToolActive(rootView.findViewById(R.id.ivscreenshort));
        } else {
            setToolInactive(rootView.findViewById(R.id.iv_screenshort));
            setToolInactive(rootView.findViewById(R.id.ivscreenshort));
        }
    }


}
