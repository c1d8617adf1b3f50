package app.gallery;

import android.view.View;

import androidx.fragment.app.o_2;

public class BaseViewFragment extends o_2 {
    /**
     * Subclasses assign their inflated layout here, as PhotosFragment does in X.
     */
    public View rootView;
}
