/*
 * Shows a string array as a list of selectable rows and keeps one selected index: the selected row
 * gets the item2 background and white text, the others the c_res background and black text. Each
 * bound row gets an ItemClickListener, which updates selectedIndex, asks the adapter to redraw,
 * and reports the choice to the listener field.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

/**
 * Adapter for the recyclerview for the option items.
 */
public class OptionAdapter extends RecyclerView.Adapter
{

    public final Context context;
    public final String[] options;
    public final LayoutInflater inflater;

    /**
     * Not range-checked here; a value outside 0 to options.length - 1 matches no position, so no
     * row is drawn as selected until a click sets it.
     */
    public int selectedIndex;
    public OptionSelectListener listener;

    public OptionAdapter(Context context, String[] options, int selectedIndex)
    {
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new OptionViewHolder(inflater.inflate(R.layout.item_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OptionViewHolder oholder = (OptionViewHolder) holder;
        if (options != null)
        {
            String option = options[position];

            oholder.label.setText(option);
            // The tag holds the position that ItemClickListener reads back on click to choose the
            // new selected index.
            oholder.container.setTag(position);
            oholder.container.setOnClickListener(new ItemClickListener(this, position));

            if(selectedIndex == position)
            {
                oholder.container.setBackground(context.getResources().getDrawable(R.drawable.item2));
                oholder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                oholder.container.setBackground(context.getResources().getDrawable(R.drawable.c_res));
                oholder.label.setTextColor(context.getResources().getColor(R.color.black));
            }


        }
    }

    @Override
    public int getItemCount()
    {
        // With null options the list is empty, so onBindViewHolder is not asked for any row.
        return options == null ? 0 : options.length;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder
    {
        public View container;
        public TextView label;

        public OptionViewHolder(View itemView)
        {
            super(itemView);
            container = itemView.findViewById(R.id.container_ll);
            label = (TextView) itemView.findViewById(R.id.n_res_0x7f0801bb);
        }
    }

    /**
     * Listener for when an option is selected.
     */
    public interface OptionSelectListener
    {
        void onOptionSelected(int position, String option);
    }

}
