// Stand-in for AndroidX AppCompat ActionBarDrawerToggle (minified f.c_2): the toolbar button that opens the drawer.
package f;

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
 * drawer of b. Fields as the app reads them: e indicator enabled, c the indicator drawable,
 * f and g the open and close description resources.
 */
public class c_2 implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout b;
    public final Toolbar toolbar;
    public final Drawable c;
    public boolean e;
    public final int f;
    public final int g;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.b = drawerLayout;
        this.toolbar = toolbar;
        this.f = openDescRes;
        this.g = closeDescRes;
        this.c = new MenuDrawable(activity.getResources().getDisplayMetrics().density);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.isDrawerOpen(Gravity.START)) {
                    b.closeDrawer(Gravity.START);
                } else {
                    b.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Sets the navigation button's indicator and its content description. */
    public void e(Drawable indicator, int descRes) {
        toolbar.setNavigationIcon(indicator);
        toolbar.setNavigationContentDescription(descRes);
    }

    /** setPosition: how far the drawer is open, 0 to 1. */
    public void f(float position) {
        c.setLevel((int) (position * 10000));
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        f(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        f(1f);
        if (e) {
            e(c, g);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        f(0f);
        if (e) {
            e(c, f);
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
