package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final d_2 fab;
    public FabRotationListener(d_2 fab) {
        this.fab = fab;
    }

    /**
     * Remembers the last seen rotation in k and calls t only when r's rotation has changed.
     * Returning true lets the frame draw.
     */
    @Override
    public boolean onPreDraw() {
        float rotation = this.fab.r.getRotation();
        if (this.fab.k != rotation) {
            this.fab.k = rotation;
            this.fab.t();
        }

        return true;
    }
}
