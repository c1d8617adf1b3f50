package app.chooser;

import android.util.Log;
import android.view.View;

public class DirectoryClickListener implements View.OnClickListener {
    public final DirectoryAdapter adapter;
    public final DirectoryAdapter.DirectoryViewHolder holder;

    public DirectoryClickListener(DirectoryAdapter directoryAdapter, DirectoryAdapter.DirectoryViewHolder directoryViewHolder) {
        this.adapter = directoryAdapter;
        this.holder = directoryViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The index comes from holder.getAdapterPosition() at click time, not at bind time. The static
        // selectionListener must be a DirectoryChooserDialog, or the cast throws.
        Log.d("SCREENRECORDER_LOG", "Item clicked: " + this.adapter.files.get(this.holder.getAdapterPosition()));
        ((DirectoryChooserDialog) DirectoryAdapter.selectionListener).changeDirectory(this.adapter.files.get(this.holder.getAdapterPosition()));
    }
}
