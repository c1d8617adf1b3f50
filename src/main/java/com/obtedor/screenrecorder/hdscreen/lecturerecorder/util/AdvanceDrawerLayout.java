/*
 * Registers itself as its own drawer listener and does all its work in onDrawerSlide. On each step
 * it looks up the settings for the drawer's resolved side and finds the first non-drawer child. It
 * then sets that child's scale, offset, elevation, tint and outline from slideOffset, 0 closed to
 * 1 open.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.util;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

/**
 * Drawer layout whose content steps aside as a drawer opens: for a side that has DrawerSettings
 * (keyed by absolute gravity) the content slides beside the drawer, shrinks to scale, rounds its
 * corners to radius, rises by elevation and is tinted with scrimColor, each in step with the
 * drawer's opening. A side without settings opens over the content as in a plain drawer layout.
 */
public class AdvanceDrawerLayout extends DrawerLayout implements DrawerLayout.DrawerListener {
    public final HashMap<Integer, DrawerSettings> settings = new HashMap<>();
    /** Corner radius the content is clipped to now. */
    public float contentRadius;

    /** How the content looks when the drawer of one side is fully open. */
    public class DrawerSettings {
        public float scale = 1f;
        public int scrimColor = 0x99000000;
        public float elevation;
        public float radius;
    }

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(this);
    }

    /** The first child that is not a drawer. */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isDrawer(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // getAbsoluteGravity turns start or end into left or right for the current layout
        // direction, matching the keys of settings.
        int side = getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity);
        DrawerSettings drawerSettings = settings.get(side);
        View content = getContentView();
        if (drawerSettings == null || content == null) {
            return;
        }
        int drawerWidth = drawerView.getWidth();
        if (drawerWidth == 0) {
            // A drawer that has just been made visible has not been laid out yet.
            drawerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            drawerWidth = drawerView.getMeasuredWidth();
        }
        // Runs linearly from 1 to the set scale: scale 0.8 at half open gives 1 - 0.2 × 0.5 = 0.9.
        float scale = 1f - (1f - drawerSettings.scale) * slideOffset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        // A left drawer pushes the content right by the open part of its width; any other side
        // pushes it left.
        content.setTranslationX((side == Gravity.LEFT ? 1 : -1) * drawerWidth * slideOffset);
        content.setElevation(drawerSettings.elevation * slideOffset);
        // A new tint is made on each step; at half open it shows at about half the strength of
        // scrimColor.
        ColorDrawable scrim = new ColorDrawable(drawerSettings.scrimColor);
        scrim.setAlpha((int) (255 * slideOffset)); // scales the colour's own alpha
        content.setForeground(scrim);
        contentRadius = drawerSettings.radius * slideOffset;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), contentRadius);
            }
        });
        // Clipping is on only while the radius is above zero, so a closed drawer leaves the
        // content unclipped.
        content.setClipToOutline(contentRadius > 0);
        content.invalidateOutline();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
