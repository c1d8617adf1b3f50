/*
 * Handles a click by kind: 0 acts as the back button of an ImageViewActivity, and any other value
 * puts a DrawingActivity's tools into width mode.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.ImageViewActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ToolbarClickListener implements View.OnClickListener {


        /**
         * Picks the branch in onClick: 0 for the image screen, anything else for the drawing
         * screen.
         */
        public final int kind;
        public final Object target;

        /**
         * Accepts any AppCompatActivity. The type is checked only by the cast in onClick.
         */
        public ToolbarClickListener(AppCompatActivity activity, int type) {
                this.kind = type;
                this.target = activity;
        }

        @Override
        public final void onClick(View view){
                int kind = this.kind;
                switch (kind){
                        // Kind 0 runs the same back handling as the system back button, closing
                        // the image screen.
                        case 0:
                                ((ImageViewActivity) this.target).onBackPressed();
                                break;
                        default: {
                                DrawingActivity activity = (DrawingActivity) this.target;
                                // the visibility read has no effect
                                if (((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() != activity.dpToPx(56)
                                        && ((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() == activity.dpToPx(0)) {
                                        ((SeekBar) activity.findViewById(R.id.seekBar_width)).getVisibility();
                                }
                                // Width mode shows the width indicator and seek bar and hides the
                                // opacity controls and the color palette, the mirror of the
                                // opacity mode set by DeleteOrOpacityClickListener.
                                activity.findViewById(R.id.circle_view_width).setVisibility(View.VISIBLE);
                                activity.findViewById(R.id.circle_view_opacity).setVisibility(View.GONE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_width)).setVisibility(View.VISIBLE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).setVisibility(View.GONE);
                                activity.findViewById(R.id.draw_color_palette).setVisibility(View.GONE);
                                break;
                        }
                }
        }
}
