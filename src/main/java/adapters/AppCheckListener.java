/*
 * Click handler for one app row: it passes the row's current adapter position to the adapter's
 * listener, which it casts to AppSelectionListener.
 */
package adapters;

import android.view.View;

import preferences.AppSelectionListener;

public class AppCheckListener implements View.OnClickListener{

    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;

    public AppCheckListener(AppListAdapter adapter,AppListAdapter.AppViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a failed cast, a null listener or a throwing callback, is dropped
        // and the click does nothing.
        try{
            ((AppSelectionListener) this.adapter.listener).onAppSelected(this.holder.getAdapterPosition());
        }catch (Exception e){

        }
    }
}
