/*
 * Handles a click by kind: 0 deletes the image file shown by an ImageViewActivity, and any other
 * value puts a DrawingActivity's tool panel into opacity mode. The activity is stored as Object
 * and cast only in onClick, so a kind that does not match the activity's class fails with a
 * ClassCastException at click time. NavClickListener and ToolbarClickListener switch the same
 * panel to palette and width mode, and each of the three shows one control group and hides the
 * other two.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.ImageViewActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public final class DeleteOrOpacityClickListener implements View.OnClickListener {


        public final int kind;
        public final Object target;

        public DeleteOrOpacityClickListener(AppCompatActivity activity, int type) {
                this.kind = type;
                this.target = activity;
        }

        @Override
        public final void onClick(View view){
                int kind = this.kind;
                switch (kind){
                        case 0: {
                                ImageViewActivity imageActivity = (ImageViewActivity) this.target;
                                // File.delete returns false both when the path has no file and
                                // when deletion is refused, so either case shows the failure
                                // toast.
                                if (!new File(imageActivity.imagePath).delete()) {
                                        // The image is still there, so the screen stays.
                                        Toast.makeText(imageActivity.getApplicationContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                Toast.makeText(imageActivity.getApplicationContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                                // The screen is left only after a successful delete.
                                imageActivity.onBackPressed();
                                break;
                        }
                        default: {
                                DrawingActivity activity = (DrawingActivity) this.target;
                                // the visibility read has no effect
                                if (((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() != activity.dpToPx(56)
                                        && ((RelativeLayout) activity.findViewById(R.id.draw_tools)).getTranslationY() == activity.dpToPx(0)) {
                                        ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).getVisibility();
                                }
                                activity.findViewById(R.id.circle_view_width).setVisibility(View.GONE);
                                // Opacity mode: only the opacity indicator and seek bar stay
                                // visible, while the width controls and the color palette are
                                // hidden.
                                activity.findViewById(R.id.circle_view_opacity).setVisibility(View.VISIBLE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_width)).setVisibility(View.GONE);
                                ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).setVisibility(View.VISIBLE);
                                activity.findViewById(R.id.draw_color_palette).setVisibility(View.GONE);
                                break;
                        }
                }
        }
}
