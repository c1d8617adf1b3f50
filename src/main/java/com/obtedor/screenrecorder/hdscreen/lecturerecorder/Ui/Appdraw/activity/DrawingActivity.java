/*
 * Builds the whiteboard from the layout: both seek bars feed DrawView and the two CircleView
 * previews through BrushBarListener, and their starting values are copied in at once. Every other
 * button gets one of the shared click listeners, all built with defaultFlag. The three panel
 * buttons are wrapped by wirePanel, which decides from the panel row's offset and the panel's
 * visibility whether to slide the row up or back down. Black is marked at start, the colour
 * DrawView.Options starts with.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;

import adapters.ColorClickHandler;
import ads.DeleteOrOpacityClickListener;
import ads.NavClickListener;
import ads.ToolbarClickListener;
import app.clicks.ActionClickListener;
import app.clicks.ToolsCaptureClickListener;
import app.clicks.BrushToolClickListener;
import app.clicks.CameraToolClickListener;
import app.clicks.CaptureToolClickListener;
import app.clicks.HomeFloatingControlClickListener;
import app.clicks.ToolToggleListener;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Whiteboard screen: the user draws on DrawView with a finger. The tool bar at the bottom holds the
 * eraser, the width, opacity and colour panels, save and close; the panel row below it (draw_tools
 * moved 56 dp down) slides up when a panel button is tapped and down when the open panel's button
 * is tapped again.
 */
public class DrawingActivity extends AppCompatActivity {
    /** Mode handed to the shared click listeners: any value but 0 and 1 picks their whiteboard branch. */
    public static int defaultFlag = 2;

    /**
     * The only swatches selectColorView knows; a colour view not listed here is never marked or
     * shrunk.
     */
    static final int[] SWATCHES = {R.id.image_color_red, R.id.image_color_green, R.id.image_color_yellow,
            R.id.image_color_black, R.id.image_color_brown};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        // The panel row starts pushed 56 dp below its layout place; on a screen with density 2
        // that is 112 px.
        findViewById(R.id.draw_tools).setTranslationY(dpToPx(56));
        DrawView drawView = findViewById(R.id.draw_view);
        CircleView widthCircle = findViewById(R.id.circle_view_width);
        CircleView opacityCircle = findViewById(R.id.circle_view_opacity);
        SeekBar widthBar = findViewById(R.id.seekBar_width);
        SeekBar opacityBar = findViewById(R.id.seekBar_opacity);
        // One listener class serves both bars; the last argument tells it to feed the width (true)
        // or the opacity (false).
        widthBar.setOnSeekBarChangeListener(new BrushBarListener(drawView, widthCircle, opacityCircle, true));
        opacityBar.setOnSeekBarChangeListener(new BrushBarListener(drawView, widthCircle, opacityCircle, false));
        // The views start with the bars' values from the layout.
        drawView.setStrokeWidth(widthBar.getProgress());
        // Both previews get the width and the opacity, so each one shows the whole brush.
        widthCircle.setDiameter(widthBar.getProgress());
        opacityCircle.setDiameter(widthBar.getProgress());
        drawView.setOpacity(opacityBar.getProgress());
        widthCircle.setOpacity(opacityBar.getProgress());
        opacityCircle.setOpacity(opacityBar.getProgress());

        findViewById(R.id.image_color_red).setOnClickListener(new CaptureToolClickListener(this, defaultFlag));
        findViewById(R.id.image_color_green).setOnClickListener(new ColorClickHandler(this, defaultFlag));
        findViewById(R.id.image_color_yellow).setOnClickListener(new CameraToolClickListener(this, defaultFlag));
        findViewById(R.id.image_color_black).setOnClickListener(new HomeFloatingControlClickListener(this, defaultFlag));
        findViewById(R.id.image_color_brown).setOnClickListener(new ToolsCaptureClickListener(this, defaultFlag));
        findViewById(R.id.image_draw_eraser).setOnClickListener(new ToolToggleListener(this, defaultFlag));
        findViewById(R.id.image_draw_save).setOnClickListener(new ActionClickListener(this, defaultFlag));
        findViewById(R.id.image_close_drawing).setOnClickListener(new BrushToolClickListener(this, defaultFlag));
        // Each panel button is paired with the view whose visibility tells wirePanel whether that
        // panel is the one showing.
        wirePanel(R.id.image_draw_width, R.id.seekBar_width, new ToolbarClickListener(this, defaultFlag));
        wirePanel(R.id.image_draw_opacity, R.id.seekBar_opacity, new DeleteOrOpacityClickListener(this, defaultFlag));
        wirePanel(R.id.image_draw_color, R.id.draw_color_palette, new NavClickListener(this, defaultFlag));
        selectColorView(findViewById(R.id.image_color_black));
    }

    /**
     * The button runs its panel listener and slides the panel row: up when it is hidden, down when
     * this button's panel was already the one showing.
     */
    void wirePanel(int buttonId, final int panelId, final View.OnClickListener listener) {
        findViewById(buttonId).setOnClickListener(v -> {
            View tools = findViewById(R.id.draw_tools);
            // Computed before the listener runs, since the listener may change which panel is
            // visible. The row counts as shown only at a translation of exactly 0, so a tap while
            // it is still animating slides it up.
            boolean again = tools.getTranslationY() == dpToPx(0)
                    && findViewById(panelId).getVisibility() == View.VISIBLE;
            listener.onClick(v);
            // ViewPropertyAnimator starts on its own. The row goes to 0 when shown, or back to 56
            // dp when the same panel is tapped a second time.
            tools.animate().translationY(again ? dpToPx(56) : dpToPx(0));
        });
    }

    public float dpToPx(int dp) {
        // Scales by the display density: 56 dp at density 3 gives 168 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    /** Marks the chosen colour swatch: it is selected and full size, the others shrink. */
    public void selectColorView(ImageView view) {
        for (int id : SWATCHES) {
            ImageView swatch = findViewById(id);
            boolean chosen = swatch == view;
            swatch.setSelected(chosen);
            // Unchosen swatches drop to 0.7 in both directions; a view not in SWATCHES leaves all
            // five at 0.7 and unselected.
            swatch.setScaleX(chosen ? 1f : 0.7f);
            swatch.setScaleY(chosen ? 1f : 0.7f);
        }
    }

    /** Feeds the width or the opacity bar to the drawing view and both preview circles. */
    static class BrushBarListener implements SeekBar.OnSeekBarChangeListener {
        final DrawView drawView;
        final CircleView widthCircle;
        final CircleView opacityCircle;
        final boolean width;

        BrushBarListener(DrawView drawView, CircleView widthCircle, CircleView opacityCircle, boolean width) {
            this.drawView = drawView;
            this.widthCircle = widthCircle;
            this.opacityCircle = opacityCircle;
            this.width = width;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (width) {
                // Width progress goes straight in as the stroke width and the dot diameter, in
                // pixels.
                drawView.setStrokeWidth(progress);
                widthCircle.setDiameter(progress);
                opacityCircle.setDiameter(progress);
            } else {
                // Opacity progress is used as an alpha, so the opacity bar's range must stay
                // within 0 to 255.
                drawView.setOpacity(progress);
                widthCircle.setOpacity(progress);
                opacityCircle.setOpacity(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }
}
