/*
 * Runs Start.launch and checks that Home shows the default resolution, frame rate, bit rate and
 * audio setting. Each expected label is found by looking up the default value in a values array
 * and taking the entry at the same index of its entries array.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The launcher, run as the start command runs it, ends on the home screen with the default values. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithDefaultValues() throws Exception {
        // System properties last for the rest of the JVM, so later tests in the same run see this
        // value too.
        System.setProperty("ads.config.url", "http://127.0.0.1:1/");
        Activity home = Start.launch();
        assertTrue(home instanceof HomeActivity);
        Resources res = home.getResources();
        assertEquals(label(res, R.array.resolutionsArray, R.array.resolutionValues, "720"), text(home, R.id.value_resolution));
        // The frame rate is compared as the raw string 30, with no entries lookup.
        assertEquals("30", text(home, R.id.value_frams));
        assertEquals(label(res, R.array.bitrateArray, R.array.bitratesValue, "7130317"), text(home, R.id.value_bit_rate));
        assertEquals(label(res, R.array.audioSettingsEntries, R.array.audioSettingsValues, "1"), text(home, R.id.value_audio));
    }

    /**
     * For example, with values {"480", "720"} and entries {"SD", "HD"}, the value "720" is at
     * index 1 and gives "HD". A value not in the array gives index -1 and
     * ArrayIndexOutOfBoundsException.
     */
    private static String label(Resources res, int entries, int values, String value) {
        return res.getStringArray(entries)[Arrays.asList(res.getStringArray(values)).indexOf(value)];
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
