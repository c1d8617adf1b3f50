/*
 * Shows the chooser's subdirectories as a RecyclerView list of names, one row per File in the list
 * given to the constructor. Each bound row gets a DirectoryClickListener, which reaches the dialog
 * through the static selectionListener. The list is kept by reference, and the dialog builds a new
 * adapter whenever it changes directory.
 */
package app.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.io.File;
import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder> {
    /**
     * Static, so each new adapter overwrites it, and a row of any adapter calls the listener of
     * the most recently constructed one.
     */
    public static DirectoryChosenListener selectionListener;
    public final ArrayList<File> files;

    public static class DirectoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.directory);
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.directory_view);
        }
    }

    /**
     * Has no methods; the click listener casts the value to DirectoryChooserDialog to call
     * changeDirectory.
     */
    public interface DirectoryChosenListener {
    }

    public DirectoryAdapter(Context context, DirectoryChosenListener listener, ArrayList<File> files2) {
        selectionListener = listener;
        this.files = files2;
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_directory_chooser, parent, false));
    }

    @Override
    public void onBindViewHolder(DirectoryViewHolder holder, int position) {
        // Holders are recycled, so both the text and the click listener are set again on every
        // bind.
        holder.nameView.setText(this.files.get(position).getName());
        holder.nameView.setOnClickListener(new DirectoryClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
