/*
 * Drives the recordings screen. onCreateView inflates the layout, looks up its views, subscribes
 * to EventBus, registers the "update_ui" receiver on the activity, loads the default preferences,
 * starts a reload and fills the banner slot through AdManager. Every reload goes through
 * reloadVideos, which hands ShowEditorRunnable to the activity's UI thread. The bus subscription
 * ends in onDestroyView and the receiver in onDestroy, and onStart, onPause, onStop and onResume
 * only set mCalled.
 */
package app.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import adapters.VideoListAdapter;
import ads.AdManager;
import app.listeners.RenameResultCallback;
import app.listeners.ShowEditorRunnable;
import n2.EventBus;
import callbacks.ToolsCallbacks;
import models.VideoItem;
import data.SharedVideoList;
import subscriber.EventSubscriber;

/**
 * Lists saved recordings and reloads them on refresh taps, "update_ui" broadcasts and any activity
 * result; onDetach and onSaveInstanceState copy the adapter list into SharedVideoList.
 */
public class VideosFragment extends BaseViewFragment implements ToolsCallbacks, SwipeRefreshLayout.OnRefreshListener, EventSubscriber {
    /**
     * This list is hidden in onRequestPermissionsResult when request 1110 is not granted.
     */
    public RecyclerView videosRecycler;
    public View rootView2;
    public ImageView thumbnailView;
    public ConstraintLayout constraintLayout;
    public TextView nameText;
    public TextView durationText;
    public TextView resolutionText;
    public TextView sizeText;
    public ImageView shareButton;
    /**
     * Receives video_list_permission_denied_message when request 1110 is refused.
     */
    public TextView messageText;
    /**
     * Its mRefreshing flag decides whether RefreshMenuClickListener starts a reload.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * When non-null, onDetach and onSaveInstanceState read it to copy its videos list.
     */
    public VideoListAdapter videoAdapter;
    public SharedPreferences preferences;

    public static final int NO_FLAG = 0;
    public ArrayList<VideoItem> videoItems;
    /**
     * Emptied by onRefresh, onActivityResult and the menu refresh before they reload, so those
     * reloads start from an empty list.
     */
    public ArrayList<VideoItem> loadedVideos = new ArrayList<>();
    /**
     * Holds the launcher registered below, through which the list's rename asks for write access;
     * RenameResultCallback (mode 1) gets the answer.
     */
    public final AtomicReference renameLauncher = new AtomicReference<>();

    public VideosFragment() {
        // Registers the activity-result launcher; this must happen before the fragment is created
        ActivityResultContracts.StartIntentSenderForResult contract = new ActivityResultContracts.StartIntentSenderForResult();
        RenameResultCallback callback = new RenameResultCallback(this, 1);
        androidx.fragment.app.ActivityResultRegistryProvider registryProvider = new androidx.fragment.app.ActivityResultRegistryProvider(this);
        // This follows the same rule as registerForActivityResult: any mState above 1 makes
        // registration fail with this exception.
        if (mState > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference reference = renameLauncher;
        // The registration receives renameLauncher as the holder for the launcher, along with the
        // contract and the RenameResultCallback that handles the outcome.
        androidx.fragment.app.ActivityResultRegistration registration = new androidx.fragment.app.ActivityResultRegistration(this, registryProvider, reference, contract, callback);
        // Registers at once when mState is zero or more; otherwise the registration waits in mOnPreAttachedListeners.
        if (mState >= 0) {
            registration.onPreAttached();
        } else {
            mOnPreAttachedListeners.add(registration);
        }
    }

    @Override
    public void onStart() {
        // Sets mCalled, the flag the fragment framework checks after this callback returns; if the
        // flag is false there, SuperNotCalledException is raised.
        mCalled = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the Refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu.add with only a title gives the item no id, so the click listener set below is the
        // only thing that handles it.
        MenuItem menuItem = menu.add("Refresh");
        menuItem.setIcon(R.drawable.ic_refresh_white_24dp);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new RefreshMenuClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_videos, container, false);
        // Each onCreateView subscribes again, so it must be matched by onDestroyView before the
        // view is created anew.
        EventBus.getInstance().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_ui");
        // RECEIVER_NOT_EXPORTED limits "update_ui" to broadcasts sent from inside this app; the
        // receiver is bound to the activity and removed in onDestroy.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), updateReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        messageText = rootView2.findViewById(R.id.message_tv);
        videosRecycler = rootView2.findViewById(R.id.videos_rv);
        thumbnailView = rootView2.findViewById(R.id.icon);
        constraintLayout = rootView2.findViewById(R.id.const_layout);
        nameText = rootView2.findViewById(R.id.txtname);
        durationText = rootView2.findViewById(R.id.duration);
        resolutionText = rootView2.findViewById(R.id.txtresolution);
        sizeText = rootView2.findViewById(R.id.txtsize);
        shareButton = rootView2.findViewById(R.id.share_iv);
        refreshLayout = rootView2.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryAccent, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This first load does not clear loadedVideos, unlike the refresh paths.
        reloadVideos();

        LinearLayout bannerAd = rootView2.findViewById(R.id.adBanner);
        // Empties the slot, including any children that come from the layout XML, before AdManager
        // puts a banner in it.
        bannerAd.removeAllViews();
        AdManager.getInstance().showBanner(
                getActivity(),
                bannerAd
        );

        return rootView2;
    }

    /**
     * Clears and reloads through onRefresh() when "update_ui" arrives, only between registration in X and
     * removal in Y.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_ui".equals(intent.getAction())) {
                onRefresh();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Neither resultCode nor data is inspected, so a RESULT_CANCELED return also clears the
        // list and reloads.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("remove", ":");
        loadedVideos.clear();
        Log.d("SCREENRECORDER_LOG", "Reached video fragment");
        reloadVideos();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by updateReceiver; clearing first drops the entries from
        // the previous load.
        loadedVideos.clear();
        reloadVideos();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreateView having registered it on this same activity.
        getActivity().unregisterReceiver(updateReceiver);
        mCalled = true;
    }

    @Override
    public void onDestroyView() {
        // Ends the bus registration made with the view in X.
        EventBus.getInstance().unregister(this);
        mCalled = true;
    }

    @Override
    public void onDetach() {
        mCalled = true;
        if (videoAdapter != null) {
            // SharedVideoList is reached through getInstance; clearing before addAll replaces its
            // videos instead of merging them.
            SharedVideoList sharedList = SharedVideoList.getInstance();
            ArrayList<VideoItem> videoList = videoAdapter.videos;
            ((ArrayList) sharedList.videos).clear();
            ((ArrayList) sharedList.videos).addAll(videoList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1110 is handled here; results for other codes are ignored.
        if (requestCode == 1110) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("SCREENRECORDER_LOG", "Storage permission granted.");
                reloadVideos();
            } else {
                Log.d("SCREENRECORDER_LOG", "Storage permission denied.");
                videosRecycler.setVisibility(View.GONE);
                messageText.setText(R.string.video_list_permission_denied_message);
            }
        }
    }

    public final void reloadVideos() {
        // runOnUiThread runs ShowEditorRunnable at once when called on the UI thread and posts it
        // otherwise; getActivity() must be non-null, so the fragment has to be attached.
        getActivity().runOnUiThread(new ShowEditorRunnable(this, 1));
    }

    @Override
    public void onPause() {
        // As in onStart, onStop and onResume, the only step here is setting mCalled.
        mCalled = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Same snapshot as in onDetach; a null adapter leaves the shared list as it was.
        if (videoAdapter != null) {
            SharedVideoList sharedList = SharedVideoList.getInstance();
            ArrayList<VideoItem> videos = videoAdapter.videos;
            ((ArrayList) sharedList.videos).clear();
            ((ArrayList) sharedList.videos).addAll(videos);
        }
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onStop() {
        mCalled = true;
    }

    @Override
    public void onResume() {
        mCalled = true;
    }
}
