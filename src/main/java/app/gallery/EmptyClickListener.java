/*
 * A stateless view click handler, shared through INSTANCE, that ignores every tap.
 */
package app.gallery;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
