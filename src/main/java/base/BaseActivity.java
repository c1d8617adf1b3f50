/*
 * Keeps the resumed screen in a static field. The field is set on resume and cleared on pause only
 * if it still points to this screen, so a screen that resumes before another pauses is not wiped
 * out.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of plain screens such as the all-videos list. It remembers which of them is in front, so that
 * helpers called without a context (ExitDialog.show()) can reach it.
 */
public class BaseActivity extends AppCompatActivity {
    /** The screen in front, or null when none of them is. */
    public static BaseActivity current;

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onPause() {
        if (current == this) {
            current = null;
        }
        super.onPause();
    }
}
