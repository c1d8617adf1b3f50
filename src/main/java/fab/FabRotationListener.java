package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl fab;
    public FabRotationListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    /**
     * Remembers the last rotation seen and calls updateFromViewRotation only when it has changed.
     * Returning true lets the frame draw.
     */
    @Override
    public boolean onPreDraw() {
        float rotation = this.fab.view.getRotation();
        if (this.fab.rotation != rotation) {
            this.fab.rotation = rotation;
            this.fab.updateFromViewRotation();
        }

        return true;
    }
}
