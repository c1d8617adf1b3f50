// Stand-in for AndroidX Fragment (also named androidx.fragment.app.o_2 in the decompiled code).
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

import compat.CompatActivity;

/**
 * A part of a screen with its own view and lifecycle, run by its activity's {@link FragmentManager}.
 * The lifecycle methods carry the minified names the app overrides: U onAttach, V onCreate,
 * W onCreateOptionsMenu, X onCreateView, h0 onStart, e0 onResume, d0 onPause, i0 onStop,
 * f0 onSaveInstanceState, Z onDestroyView, Y onDestroy, a0 onDetach, T onActivityResult.
 * Each sets K (mCalled) as the base method does.
 */
public class Fragment {
    /** mCalled: set by the base lifecycle methods. */
    public boolean K;
    /** mState: -1 initializing, 0 attached, 1 created (view made), 2 started, 3 resumed. */
    public int a = -1;
    /** Actions waiting for the fragment to be attached (activity-result registrations). */
    public final ArrayList<q_2> a0 = new ArrayList<>();
    public CompatActivity host;
    public FragmentManager manager;
    public int containerId;
    public String tag;
    public View view;
    public boolean hasOptionsMenu;

    public void U(Context context) {
        K = true;
    }

    public void V(Bundle savedInstanceState) {
        K = true;
    }

    public void W(Menu menu, MenuInflater inflater) {
    }

    /** onCreateView: by default builds the view through {@link #onCreateView}. */
    public View X(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void h0() {
        K = true;
    }

    public void e0() {
        K = true;
    }

    public void d0() {
        K = true;
    }

    public void i0() {
        K = true;
    }

    public void f0(Bundle outState) {
    }

    public void Z() {
        K = true;
    }

    public void Y() {
        K = true;
    }

    public void a0() {
        K = true;
    }

    /** onActivityResult in its minified form; passes on to {@link #onActivityResult}. */
    public void T(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** getActivity. */
    public CompatActivity t() {
        return host;
    }

    public CompatActivity getActivity() {
        return host;
    }

    public CompatActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    /** getContext. */
    public Context x() {
        return host;
    }

    public Context requireContext() {
        return requireActivity();
    }

    /** getResources. */
    public Resources L() {
        return requireContext().getResources();
    }

    public Resources getResources() {
        return L();
    }

    /** getString. */
    public String P(int resId) {
        return L().getString(resId);
    }

    public String getString(int resId) {
        return P(resId);
    }

    /** getLayoutInflater. */
    public LayoutInflater E() {
        return requireActivity().getLayoutInflater();
    }

    /** startActivity. */
    public void B0(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent) {
        B0(intent);
    }

    /** setHasOptionsMenu. */
    public void x0(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
        if (host != null) {
            host.invalidateOptionsMenu();
        }
    }

    /** isAdded. */
    public boolean Q() {
        return host != null && manager != null && manager.fragments.contains(this);
    }

    public View getView() {
        return view;
    }
}
