/*
 * Launches the app from its splash activity under Robolectric with native graphics and follows the
 * chain of started activities to HomeActivity. launch is shared with StartTest, so the overlay
 * permission it grants holds there too. start then walks Home's view tree to print every visible
 * non-empty text, and draws the decor view into a bitmap that it writes as a PNG to
 * target/home.png.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a user would from the launcher, with drawing over other apps
 * allowed, follows every activity it starts until the home screen, prints the activities and the
 * texts of the home screen, and saves a screenshot of it as target/home.png. Left out of the
 * default test run; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Launches the launcher activity and follows the started activities until the home screen. */
    public static Activity launch() throws Exception {
        // Set before the splash activity is built, so every activity in the chain sees drawing
        // over other apps as allowed.
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getSimpleName());
        // A 60 s wall-clock limit: if Home is never reached, the loop just stops and launch
        // returns whatever activity it is on, leaving callers to check its type.
        long end = System.currentTimeMillis() + 60000;
        while (!activity.getClass().getSimpleName().equals("HomeActivity") && System.currentTimeMillis() < end) {
            // Each round moves the main looper's clock 200 ms so timed posts can fire, then looks
            // for an activity the current one started. If there is none, it sleeps 50 ms of real
            // time and tries again.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
                continue;
            }
            // Builds the started activity from the intent's component class; an intent with no
            // component would throw NullPointerException here.
            activity = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("activity: " + activity.getClass().getSimpleName());
        }
        // Runs what is still queued on the main looper so Home's posted work is done before
        // callers read its views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity home = launch();
        org.junit.Assert.assertEquals("HomeActivity", home.getClass().getSimpleName());
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws when the decor view has zero width or height, so this relies on
        // setup having laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; if the target folder does not
        // exist, FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /**
     * Depth-first and in child order. It prints each shown TextView with non-empty text
     * (subclasses such as buttons included), prefixed by its resource entry name when it has an
     * id.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            // getResourceEntryName throws NotFoundException for an id that has no resource entry,
            // such as one made at runtime.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
