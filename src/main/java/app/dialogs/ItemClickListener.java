package app.dialogs;

import android.view.View;

/**
 * Stores which item was clicked as the selected index of the option adapter
 * and calls the adapter's selection listener with the bound position and the selected option.
 */
public class ItemClickListener implements View.OnClickListener
{

    public final int position;
    public final OptionAdapter owner;

    public ItemClickListener(OptionAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is the row position stored by OptionAdapter.onBindViewHolder; a clicked view
        // without an Integer tag would throw here.
        final int index = (Integer) view.getTag();
        if (index != owner.selectedIndex)
        {
            if (owner.options == null)
                return;
            // Clamps into 0..length-1, so with 5 options an index of 7 becomes 4 and -1 becomes 0.
            owner.selectedIndex = Math.min(owner.options.length - 1, Math.max(index, 0));
            // Notifies the adapter's observers that the data changed
            owner.mObservable.notifyChanged();
        }
        // Runs even when the index did not change, so tapping the selected row reports it again.
        if (owner.listener != null)
            owner.listener.onOptionSelected(position, owner.options[owner.selectedIndex]);
    }

}
