/*
 * RecyclerView adapter that shows the AppInfo list as rows of icon, label and a check mark
 * reflecting each item's selected flag. Each bind attaches an AppCheckListener, which sends the
 * tapped row's position to the public listener field. The constructor does not set that field, so
 * it has to be assigned from outside before clicks reach anyone. The list is held by reference, so
 * whoever changes it must notify the adapter for rows to update.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    public interface AppListener {
        void onAppSelected(int position);
    }

    public final ArrayList<AppInfo> apps;
    public AppListAdapter.AppListener listener;

    public AppListAdapter(ArrayList<AppInfo> apps) {
        this.apps = apps;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ImageView checkedView;
        public RelativeLayout appLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.appName);
            iconView = itemView.findViewById(R.id.appIcon);
            checkedView = itemView.findViewById(R.id.appChecked);
            appLayout = itemView.findViewById(R.id.app);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.content_apps_list_preference, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppInfo app = apps.get(appViewHolder.getAdapterPosition());
        // Appending to an empty builder turns a null label into the text "null" instead of passing
        // null to setText.
        appViewHolder.nameView.setText(new StringBuilder().append("").append(app.label).toString());
        appViewHolder.iconView.setImageDrawable(app.icon);
        if (app.selected) {
            appViewHolder.checkedView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the mark's layout space in unselected rows.
            appViewHolder.checkedView.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on every bind because holders are recycled for other rows; it
        // reads the holder's position only when clicked.
        appViewHolder.appLayout.setOnClickListener(new AppCheckListener(this, appViewHolder));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
