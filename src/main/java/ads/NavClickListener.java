/*
 * Handles a click by kind: 0 opens HomeActivity from an ImageViewActivity, 1 finishes
 * SceenOverlayPermit once overlay drawing is allowed or else sends the user to the system overlay
 * settings, and any other value opens the color palette of a DrawingActivity. As in the sibling
 * listeners, the stored activity is cast in onClick, so it must be the class its kind expects.
 */
package ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.ImageViewActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SceenOverlayPermit;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class NavClickListener implements View.OnClickListener {


        public final int kind;
        public final Object target;

        public NavClickListener(AppCompatActivity activity, int type) {
                this.kind = type;
                this.target = activity;
        }

        @Override
        public final void onClick(View view){
                int kind = this.kind;
                switch (kind){
                        case 0: {
                                ImageViewActivity imageActivity = (ImageViewActivity) this.target;
                                // The intent has no flags, so HomeActivity starts on top and the
                                // image screen is not finished.
                                imageActivity.startActivity(new Intent(imageActivity.getApplicationContext(), HomeActivity.class));
                                break;
                        }
                        case 1: {
                                SceenOverlayPermit permitActivity = (SceenOverlayPermit) this.target;
                                // overlays need no permission before API 23
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(permitActivity)) {
                                        // The permission is already granted or not required, so
                                        // the screen has nothing left to ask for.
                                        permitActivity.finish();
                                } else {
                                        // The package URI opens this app's own entry in the
                                        // overlay settings; request code 12 identifies the result
                                        // when the settings screen returns to this activity's
                                        // onActivityResult.
                                        permitActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                                Uri.parse("package:" + permitActivity.getPackageName())), 12);
                                }
                                break;
                        }
                        default: {
                                DrawingActivity activity = (DrawingActivity) this.target;
                                // the visibility read has no effect
                                if (((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() != activity.dpToPx(56)
                                        && ((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() == activity.dpToPx(0)) {
                                        activity.findViewById(R.id.draw_color_palette).getVisibility();
                                }
                                activity.findViewById(R.id.circle_view_width).setVisibility(View.GONE);
                                activity.findViewById(R.id.circle_view_opacity).setVisibility(View.GONE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_width)).setVisibility(View.GONE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).setVisibility(View.GONE);
                                // Palette mode hides both indicators and both seek bars, leaving
                                // only the color palette shown.
                                activity.findViewById(R.id.draw_color_palette).setVisibility(View.VISIBLE);
                                break;
                        }
                }
        }
}
