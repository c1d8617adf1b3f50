/*
 * Reacts to the audio switch on the home screen by storing the chosen audio setting value, reading
 * it back as its display entry, and asking for microphone permission when that entry needs it.
 * After that it has the fragment refresh its audio label. The preference is written before it is
 * read, so the lookup works on the value just chosen.
 */
package app.clicks;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import utils.ArrayLookup;
import prefs.PreferenceHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AudioSourceChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeFragment owner;

    public AudioSourceChangeListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked selects index 1 of audioSettingsValues and unchecked selects index 0, so the
        // array needs at least two values.
        PreferenceHelper.putString(owner.activity, this.owner.getString(R.string.audiorec_key), this.owner.getResources().getStringArray(R.array.audioSettingsValues)[isChecked ? 1 : 0]);
        // The stored value is mapped back to the entry at the same position in
        // audioSettingsEntries, with "1" as the fallback when nothing is stored.
        String audioSource = ArrayLookup.entryForValue(this.owner.getResources().getStringArray(R.array.audioSettingsEntries), this.owner.getResources().getStringArray(R.array.audioSettingsValues), PreferenceHelper.getString(this.owner.activity, this.owner.getString(R.string.audiorec_key), "1"));
        if (audioSource.equals("Mic")) {
            HomeActivity homeActivity = this.owner.activity;
            // A null activity or an already granted permission skips the
            // request.
            if (!(homeActivity == null || ContextCompat.checkSelfPermission(homeActivity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(homeActivity, new String[]{"android.permission.RECORD_AUDIO"}, 1111);
            }
        } else if (audioSource.equals("2")) {
            // An entry equal to "2" asks for the same permission but passes request code 1118, not
            // the 1111 of the Mic branch.
            HomeActivity homeActivity2 = this.owner.activity;
            if (!(homeActivity2 == null || ContextCompat.checkSelfPermission(homeActivity2, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(homeActivity2, new String[]{"android.permission.RECORD_AUDIO"}, 1118);
            }
        }
        // This runs on every toggle, whether or not a permission request was made.
        this.owner.updateAudioValue();
    }
}
