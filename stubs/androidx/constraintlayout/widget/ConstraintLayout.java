// Stand-in for AndroidX ConstraintLayout: the framework RelativeLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Lays out its children relative to each other and to itself, as a RelativeLayout does. */
public class ConstraintLayout extends RelativeLayout {
    /**
     * Because this is a RelativeLayout, constraint attributes are ignored, unlike
     * ConstraintLayout.
     */
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
