/*
 * Fragment base that keeps its inflated root view in a public field for subclasses.
 */
package app.gallery;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseViewFragment extends Fragment {
    public View rootView;
}
