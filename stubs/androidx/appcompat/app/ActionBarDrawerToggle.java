// Stand-in for AndroidX AppCompat ActionBarDrawerToggle: the toolbar button that opens the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Puts a drawer indicator on the toolbar's navigation button that opens and closes the start
 * drawer of mDrawerLayout.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout mDrawerLayout;
    public final Toolbar toolbar;
    public final Drawable mSlider;
    /**
     * Starts false, where AndroidX's toggle starts enabled, so here the open and close handlers
     * leave the navigation button alone until this is set.
     */
    public boolean mDrawerIndicatorEnabled;
    public final int mOpenDrawerContentDescRes;
    public final int mCloseDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.mDrawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.mOpenDrawerContentDescRes = openDescRes;
        this.mCloseDrawerContentDescRes = closeDescRes;
        this.mSlider = new MenuDrawable(activity.getResources().getDisplayMetrics().density);
        // Toggles on every click, where AndroidX toggles only while the drawer indicator is
        // enabled.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Sets the navigation button's indicator and its content description. */
    public void setActionBarUpIndicator(Drawable indicator, int descRes) {
        toolbar.setNavigationIcon(indicator);
        toolbar.setNavigationContentDescription(descRes);
    }

    /** How far the drawer is open, 0 to 1. */
    public void setPosition(float position) {
        mSlider.setLevel((int) (position * 10000));
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Passes the offset unclamped, where AndroidX clamps it to 0..1.
        setPosition(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** Three bars, turned a quarter as the drawer opens (level 0 to 10000). */
    public static class MenuDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final int size;

        public MenuDrawable(float density) {
            size = (int) (24 * density);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.rotate(90f * getLevel() / 10000f, w / 2, h / 2);
            for (int i = 1; i <= 3; i++) {
                canvas.drawLine(w * 0.2f, h * i / 4, w * 0.8f, h * i / 4, paint);
            }
            canvas.restore();
        }

        @Override
        protected boolean onLevelChange(int level) {
            invalidateSelf();
            return true;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
