// Stand-in for AndroidX Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A part of a screen with its own view and lifecycle, run by its activity's {@link FragmentManager}.
 * Each base lifecycle method sets mCalled, as the library's does.
 */
public class Fragment {
    /** Set by the base lifecycle methods. */
    public boolean mCalled;
    /** -1 initializing, 0 attached, 1 created (view made), 2 started, 3 resumed. */
    public int mState = -1;
    /** Actions waiting for the fragment to be attached (activity-result registrations). */
    public final ArrayList<OnPreAttachedListener> mOnPreAttachedListeners = new ArrayList<>();
    public AppCompatActivity host;
    public FragmentManager manager;
    public int containerId;
    public String tag;
    public View view;
    public boolean hasOptionsMenu;

    /** An action run just before the fragment is attached. */
    public abstract static class OnPreAttachedListener {
        public abstract void onPreAttached();
    }

    public void onAttach(Context context) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public AppCompatActivity getActivity() {
        return host;
    }

    public AppCompatActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public LayoutInflater getLayoutInflater() {
        // Gives the activity's own inflater; the library gives an inflater made for the fragment,
        // cloned from the host's.
        return requireActivity().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
        // Invalidates whenever a host is set, even if the flag did not change; the library
        // invalidates only when the flag changes and the fragment is added and not hidden.
        if (host != null) {
            host.invalidateOptionsMenu();
        }
    }

    public boolean isAdded() {
        return host != null && manager != null && manager.fragments.contains(this);
    }

    public View getView() {
        return view;
    }
}
