/*
 * Bottom sheet of tool toggles whose on/off state lives in preferences: brush, screenshot and
 * camera use keys in the default SharedPreferences, and the floating control uses a key read
 * through PreferenceHelper. Each toggle tap flips the stored flag, starts or stops the matching
 * service (or, for the camera, opens PermissionActivity with the new state), then recolours that
 * tool's icon from the stored flag through setIconActive or setIconInactive. The whiteboard row
 * opens DrawingActivity and closes the sheet, and the confirm button only closes it. The
 * constructor recolours all four icons so the sheet opens showing the saved states.
 */
package app.dialogs;

import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import n2.EventBus;
import prefs.PreferenceHelper;

/**
 * Dialog with toggles for the brush, camera, screenshot and floating control tools,
 * and a shortcut to the whiteboard.
 */
public class ToolsDialog extends BottomSheetDialog implements View.OnClickListener {

    public final View contentView;
    public Activity activity;
    public final SharedPreferences preferences;
    /**
     * Holds the new flag of the last screenshot or camera toggle; each of those cases assigns it
     * before reading it.
     */
    public boolean state;
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.whitebord:
                Intent intent = new Intent(activity, DrawingActivity.class);
                activity.startActivity(intent);
                // Falls through to close the dialog

            case R.id.confirm_iv:
                dismiss();
                break;
            case R.id.rlfloting:
                // The toggle acts only while the floating service instance exists and isBusy is
                // false. Otherwise the tap changes nothing, including the preference and the icon.
                if(FloatingButtonControlService.instance!=null&& !FloatingButtonControlService.isBusy){


                    // The variable holds the new state: the stored flag, defaulting to true, is
                    // negated, so with no stored value the first tap turns the control off and
                    // posts FloatingControlStoppedEvent.
                    boolean isFloatingControlShown = !PreferenceHelper.getBoolean(activity, activity.getString(R.string.preference_floating_control_key), true);

                    if (isFloatingControlShown) {

                        try {

                            // On Android 6.0 and later the service is started only when
                            // Settings.canDrawOverlays allows it; on earlier versions it is
                            // started directly. In both branches the started event is then posted
                            // and the flag saved as on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Check if we already  have permission to draw over other apps
                                if (!Settings.canDrawOverlays(activity)) {

                                } else {
                                    // Start the floating control service
                                    if (activity != null) {
                                        activity.startService(new Intent(activity, FloatingButtonControlService.class));
                                    }
                                }
                            } else {
                                if (activity != null) {
                                    activity.startService(new Intent(activity, FloatingButtonControlService.class));
                                }
                            }
                            EventBus.getInstance().post(new FloatingControlStartedEvent());


                        } catch (Exception ignored) {
                            // An exception while starting the service returns before the flag and
                            // icon are updated, so the stored state stays as it was.
                            return;
                        }
                    } else {
                        EventBus.getInstance().post(new FloatingControlStoppedEvent());
                    }

                    // The preference is written after the event is posted, and updateControlIcon
                    // then reads it back, so the icon follows the saved value rather than the
                    // local variable.
                    PreferenceHelper.putBoolean(activity, activity.getString(R.string.preference_floating_control_key), isFloatingControlShown);
                    updateControlIcon();
                }


                break;

            case R.id.rlscreenshort:
                // A missing key reads as false, so the first tap turns screenshot capture on and
                // starts FloatingButtonControlCaptureService; the next tap stops it with an Intent
                // for the same class.
                state = !preferences.getBoolean("tools_capture", false);
                // apply() updates the in-memory preferences at once, so updateScreenshotIcon below
                // already sees the new value even though the disk write happens asynchronously.
                preferences.edit().putBoolean("tools_capture", state).apply();
                Intent startCaptureIntent = new Intent(getContext(), FloatingButtonControlCaptureService.class);
                if (state) {
                    activity.startService(startCaptureIntent);
                }
                else {
                    activity.stopService(startCaptureIntent);
                }
                updateScreenshotIcon();
                break;
            case R.id.rlwebcamp:
                state = !preferences.getBoolean("tools_camera", false);
                preferences.edit().putBoolean("tools_camera", state).apply();
                // The camera toggle starts no service here; it opens PermissionActivity in a new
                // task with the new flag under the extra "boolean", after the flag has been saved.
                Intent permissionIntent = new Intent(getContext(), PermissionActivity.class);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                permissionIntent.putExtra("boolean",state);
                activity.startActivity(permissionIntent);

                updateCameraIcon();
                break;
            case R.id.view_brush:
                // Same toggle pattern as the screenshot case with the "tools_brush" key, starting
                // FloatingButtonControlBrushService when turned on and stopping it when turned
                // off.
                boolean brushEnabled = !preferences.getBoolean("tools_brush", false);
                preferences.edit().putBoolean("tools_brush", brushEnabled).apply();
                Intent startBrushIntent = new Intent(getContext(), FloatingButtonControlBrushService.class);
                if (!brushEnabled) {
                    activity.stopService(startBrushIntent);
                }
                else {
                    activity.startService(startBrushIntent);
                }
                updateBrushIcon();
                break;
        }
    }

    public ToolsDialog(Activity activity,LayoutInflater inflater) {

        super(activity);
        // Inflated without a parent; contentView is kept because every update*Icon method looks
        // its ImageView up from it.
        contentView = inflater.inflate(R.layout.dailog_toolsettting, null, false);
        setContentView(contentView);
        this.activity=activity;
        final RelativeLayout rlbrush = (RelativeLayout) contentView.findViewById(R.id.view_brush);
        final RelativeLayout rlwebcamp = (RelativeLayout) contentView.findViewById(R.id.rlwebcamp);
        final RelativeLayout rlscreenshot = (RelativeLayout) contentView.findViewById(R.id.rlscreenshort);
        final RelativeLayout rlfloating = (RelativeLayout) contentView.findViewById(R.id.rlfloting);
       final RelativeLayout rlwhiteboard = (RelativeLayout) contentView.findViewById(R.id.whitebord);
        final ImageView confirmButton = (ImageView) contentView.findViewById(R.id.confirm_iv);

        rlbrush.setOnClickListener(this);
        rlwebcamp.setOnClickListener(this);
        rlscreenshot.setOnClickListener(this);
        rlfloating.setOnClickListener(this);
        rlwhiteboard.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // preferences must be assigned before the icon updates below, since updateCameraIcon,
        // updateScreenshotIcon and updateBrushIcon read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        updateCameraIcon();
        updateScreenshotIcon();
        updateBrushIcon();
        updateControlIcon();

    }

    /**
     * Updates the brush icon with color accent if on, with default color when not on..
     */
    public final void updateBrushIcon()
    {
        // An absent key counts as off, matching the false default used when the brush case toggles
        // it.
        if (preferences.getBoolean("tools_brush", false)) {
            setIconActive((ImageView) contentView.findViewById(R.id.iv_brush));
        }
        else {
            setIconInactive((ImageView) contentView.findViewById(R.id.iv_brush));
        }
    }

    /**
     * Updates the camera icon with color accent if on, with default color when not on..
     */
    public final void updateCameraIcon()
    {
        if (preferences.getBoolean("tools_camera", false)) {
            setIconActive((ImageView) contentView.findViewById(R.id.iv_camera));
        }
        else {
            setIconInactive((ImageView) contentView.findViewById(R.id.iv_camera));
        }
    }

    /**
     * Changes the given image view to the default icon color.
     * @param view The image view to be changed.
     */
    public final void setIconInactive(ImageView view)
    {
        // icon_color marks a tool as off and colorAccent, in setIconActive, marks it on; both tint
        // the icon through a colour filter rather than swapping the drawable.
        view.setColorFilter(activity.getResources().getColor(R.color.icon_color));
    }

    /**
     * Changes the given image view to the color accent.
     * @param view The image view to be changed.
     */
    public final void setIconActive(ImageView view)
    {
        view.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Updates the floating control icon with color accent if on, with default color when not on..
     */
    public final void updateControlIcon()
    {
        // Reads through PreferenceHelper with a default of true, the same default the floating
        // toggle negates, so with no stored value the icon shows as on.
        if (PreferenceHelper.getBoolean(activity, activity.getString(R.string.preference_floating_control_key), true)) {
            setIconActive((ImageView) contentView.findViewById(R.id.iv_controll));
        }
        else {
            setIconInactive((ImageView) contentView.findViewById(R.id.iv_controll));
        }
    }

    /**
     * Updates the screenshot icon with color accent if on, with default color when not on..
     */
    public final void updateScreenshotIcon()
    {
        if (preferences.getBoolean("tools_capture", false)) {
            setIconActive((ImageView) contentView.findViewById(R.id.iv_screenshort));
        }
        else {
            setIconInactive((ImageView) contentView.findViewById(R.id.iv_screenshort));
        }
    }
}
