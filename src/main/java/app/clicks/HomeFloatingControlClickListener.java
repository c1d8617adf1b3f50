/*
 * Click handler shared by two screens, and mode decides which. Mode 0 casts target to HomeFragment
 * and toggles floating control: it flips the stored flag, starts the service or lets it go, and
 * posts a started or stopped event. Any other mode casts target to DrawingActivity and sets the
 * brush to black, then highlights the black swatch. A target of the wrong type fails at the cast.
 */
package app.clicks;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import prefs.PreferenceHelper;
import androidx.core.content.res.ResourcesCompat;
import n2.EventBus;

/**
 * `mode` picks between the home-screen toggle and picking black on the drawing screen.
 */
public final class HomeFloatingControlClickListener implements View.OnClickListener {
    // 0: floating control toggle on the home screen; any other value: pick black on the drawing screen
    public final int mode;
    /**
     * A HomeFragment for mode 0 and a DrawingActivity for any other mode.
     */
    public final java.lang.Object target;


    public HomeFloatingControlClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;

                // While the service reports busy the click is ignored and nothing is stored.
                if (!FloatingButtonControlService.isBusy) {
                    // The flag defaults to true when unset, so the first click turns floating
                    // control off.
                    final boolean wasEnabled = PreferenceHelper.getBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), true);
                    final boolean enabled = !wasEnabled;
                    if (enabled) {
                        try {
                            // If no service instance exists after this call, the activity starts
                            // the floating control itself.
                            homeFragment.startFloatingService(1112);
                            if (FloatingButtonControlService.instance == null) {
                                homeFragment.activity.startFloatingControl();
                            }
                            PreferenceHelper.putBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), true);
                            // Posted after the flag is written, so subscribers that read the
                            // preference see the new state.
                            EventBus.getInstance().post(new FloatingControlStartedEvent());
                        } catch (Exception ex) {
                            // On failure it returns before any write, so the stored flag keeps its
                            // old value and no event is posted.
                            Log.e("SCREENRECORDER_LOG", "Floating control not started", ex);
                            return;
                        }
                    } else {
                        PreferenceHelper.putBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), false);
                        // Turning off only stores the flag and posts the event; no service is
                        // stopped here.
                        EventBus.getInstance().post(new FloatingControlStoppedEvent());
                    }
                    // On both paths the stored flag ends up equal to `enabled`.
                    PreferenceHelper.putBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), enabled);
                    return;
                }
                break;

            default:
                DrawingActivity activity = (DrawingActivity) target;

                // Black is applied to the drawing view and both preview circles so they stay in
                // step.
                int mColor = ResourcesCompat.getColor(activity.getResources(), R.color.color_black, null);
                // These views must exist in the activity's layout, or the calls below throw a
                // NullPointerException.
                DrawView drawView = activity.findViewById(R.id.draw_view);
                drawView.setColor(mColor);

                CircleView opacityCircle = activity.findViewById(R.id.circle_view_opacity);
                opacityCircle.setColor(mColor);

                CircleView widthCircle = activity.findViewById(R.id.circle_view_width);
                widthCircle.setColor(mColor);

                ImageView it = activity.findViewById(R.id.image_color_black);
                // The black swatch is highlighted after the colour is applied.
                activity.selectColorView(it);
                break;
        }
    }
}
