/*
 * Hosts the tools screen. It inflates the layout, registers itself as the HomeActivity's
 * permission handler, wires click listeners for the drawing area, floating control, screenshot,
 * camera and brush tools, and fills the banner container with an ad. On resume it starts the
 * floating control if no FloatingButtonControlService instance exists; otherwise it re-marks the
 * floating-control preference as on and posts FloatingControlStartedEvent. Permission results map
 * request codes to stored settings: 1111, 1118 and 1119 store "1", "2" or "3" as the audio setting
 * when granted and "0" when denied, and 1112 enables the floating control and starts its service
 * when granted.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import events.FloatingControlStartedEvent;
import n2.EventBus;
import ads.AdManager;
import prefs.PreferenceHelper;
import callbacks.ToolsCallbacks;

public class ToolsFragment extends Fragment implements ToolsCallbacks {

    /**
     * Inflated in onCreateView. The icon methods look up views in it, so they must not run before
     * it is set.
     */
    public View rootView;
    /**
     * Set only when the host is a HomeActivity, and null otherwise. The preference calls below use
     * it as their context.
     */
    public HomeActivity activity;

    // SharedPreferences
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tools, container, false);

        // Get Activity
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            activity = (HomeActivity) getActivity();
            // The activity holds this fragment as its permissionHandler, and
            // onRequestPermissionsResult below handles the codes these tools use, including 1112.
            activity.permissionHandler = this;
        }


         // Must be assigned before the init methods below, which read from it.
         prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        final TextView timeview = rootView.findViewById(R.id.tv_time_record);
        final ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vfmain);
        final ConstraintLayout rlnotool = (ConstraintLayout) rootView.findViewById(R.id.cl_container2);


        // These run after rootView and prefs are set. The brush, camera and capture flags default
        // to false, while the floating-control flag defaults to true.
        initCameraIcons();
        initCaptureIcons();
        initBrushIcons();
        updateFloatingIcon();

        // Clicking the container opens DrawingActivity.
        rootView.findViewById(R.id.cl_container2).setOnClickListener(new OpenDrawingClickListener(this));



        // Initialize listeners
        rootView.findViewById(R.id.floatingcontrol).setOnClickListener(new FloatingControlClickListener(this));
        rootView.findViewById(R.id.screenshort).setOnClickListener(new ToolsCaptureClickListener(this,0));
        rootView.findViewById(R.id.cameraView).setOnClickListener(new ToolToggleListener(this,0));
        rootView.findViewById(R.id.brush).setOnClickListener(new BrushClickListener(this));

        LinearLayout mAdContainer = rootView.findViewById(R.id.adBanner);
        // Emptied before showBanner, so the container holds only what showBanner adds.
        mAdContainer.removeAllViews();
        AdManager.getInstance().showBanner(getActivity(), mAdContainer);

        return rootView;
    }

    @Override
    public void onResume() {
        // If floating control is not available
        if (FloatingButtonControlService.instance == null) {
            ((HomeActivity) getActivity()).startFloatingControl();
        } else {
            // Activate the control view
            PreferenceHelper.putBoolean(activity, getString(R.string.preference_floating_control_key), true);
            // Tells subscribers that the control is active, matching the preference just written.
            EventBus.getInstance().post(new FloatingControlStartedEvent());
        }

        updateFloatingIcon();
        // Fragment checks mCalled after onResume and throws SuperNotCalledException if it is
        // false. Setting it here satisfies that check in place of super.onResume().
        mCalled = true;
    }

    /**
     * Reads the brush flag, defaulting to false, and looks up the two brush icons in rootView.
     */
    public final void initBrushIcons() {
        boolean isBrushEnabled = prefs.getBoolean("tools_brush", false);

        ImageView iv_brush = (ImageView) rootView.findViewById(R.id.iv_brush);
        ImageView ivbrush = (ImageView) rootView.findViewById(R.id.ivbrush);
    }

    /**
     * Reads the camera flag, defaulting to false, and looks up the two camera icons.
     */
    public final void initCameraIcons() {
        boolean isCameraEnabled = prefs.getBoolean("tools_camera", false);

        ImageView iv_camera = (ImageView) rootView.findViewById(R.id.iv_camera);
        ImageView ivcamera = (ImageView) rootView.findViewById(R.id.ivcamera);
    }

    /**
     * Returns early when the host is not a HomeActivity, because the preference read needs
     * activity as its context.
     */
    public final void updateFloatingIcon() {
        if (activity == null) {
            return;
        }

        // The default of true matches FloatingControlClickListener, so a missing preference means
        // the floating control counts as on.
        boolean prefValue = PreferenceHelper.getBoolean(activity, activity.getString(R.string.preference_floating_control_key), true);

        ImageView iv_controll = (ImageView) rootView.findViewById(R.id.iv_controll);
        ImageView ivrecoder = (ImageView) rootView.findViewById(R.id.ivrecoder);
    }

    /**
     * Reads the capture flag, defaulting to false, and looks up the two screenshot icons.
     */
    public final void initCaptureIcons() {
        boolean isCaptureEnabled = prefs.getBoolean("tools_capture", false);

        ImageView iv_screenshort = (ImageView) rootView.findViewById(R.id.iv_screenshort);
        ImageView ivscreenshort = (ImageView) rootView.findViewById(R.id.ivscreenshort);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Log tag shared by every branch.
        String IDENTIFICATION = "SCREENRECORDER_LOG";

        // Switch depending of the requestCode obtained when requesting a permission
        switch (requestCode) {
            // Codes 1111, 1118 and 1119 differ only in the audio setting stored on grant, "1", "2"
            // and "3" respectively. A denial in any of them stores "0".
            case 1111:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d(IDENTIFICATION, "Record audio permission granted.");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "1");

                } else {
                    // permission denied
                    Log.d(IDENTIFICATION, "Record audio permission denied");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");

                }
                break;
            // On grant this stores "2" as the audio setting.
            case 1118:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d(IDENTIFICATION, "Record audio permission granted.");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "2");

                } else {
                    // permission denied
                    Log.d(IDENTIFICATION, "Record audio permission denied");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");

                }
                break;
            // On grant this stores "3" as the audio setting.
            case 1119:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d(IDENTIFICATION, "Record audio permission granted.");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "3");

                } else {
                    // permission denied
                    Log.d(IDENTIFICATION, "Record audio permission denied");
                    PreferenceHelper.putString(activity, getString(R.string.audiorec_key), "0");

                }
                break;
            // Matches the overlay request code that FloatingControlClickListener sends through
            // requestOverlayPermission.
            case 1112:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d(IDENTIFICATION, "System Windows permission granted");
                    PreferenceHelper.putBoolean(activity, getString(R.string.preference_floating_control_key), true);
                    // Starts the service here because the click handler only asked for permission
                    // on Android M and later.
                    activity.startService(new Intent(activity, FloatingButtonControlService.class));
                    updateFloatingIcon();

                } else {
                    // permission denied
                    Log.d(IDENTIFICATION, "System Windows permission denied");
                    // A denial only clears the preference and does not refresh the floating icon.
                    PreferenceHelper.putBoolean(activity, getString(R.string.preference_floating_control_key), false);

                }
                break;
        }
    }
}
