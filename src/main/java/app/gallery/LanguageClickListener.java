/*
 * Applies a language picked in the dialog. The value at the tapped position of languageValue is
 * saved under language_key, turned into a Locale and written into the fragment's resource
 * configuration. HomeActivity is then started and the current activity finished, so the screens
 * are rebuilt in that language.
 */
package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import java.util.Locale;

import prefs.PreferenceHelper;

public class LanguageClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LanguageClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putString(settingsFragment.getActivity(), settingsFragment.getString(R.string.language_key),
                settingsFragment.getResources().getStringArray(R.array.languageValue)[which]);
        // Apply the chosen locale to the app resources before restarting the home screen
        String language = settingsFragment.getResources().getStringArray(R.array.languageValue)[which];
        // Locale(String) takes the whole value as the language part, so an entry such as "fr"
        // gives a French locale with no country.
        Locale locale = new Locale(language);
        Resources resources = settingsFragment.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // updateConfiguration changes these Resources in place, so strings loaded through them
        // afterwards use the new locale.
        resources.updateConfiguration(configuration, displayMetrics);
        // HomeActivity is started before getActivity() finishes, so the old screen showing the previous
        // locale is replaced.
        settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), (Class<?>) HomeActivity.class));
        settingsFragment.getActivity().finish();
        dialog.dismiss();
    }
}
