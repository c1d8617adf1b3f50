package adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import model.ImageItem;

public class ItemAdapter extends r1.a_2 {


    public final LayoutInflater inflater;
    public final ArrayList<ImageItem> items;
    public final Context context;

    public ItemAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        // The list is kept rather than copied, so outside changes alter the count that a()
        // returns.
        this.items = items;
        // The inflater is fetched once from the context at construction.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        return this.items.size();
    }

}
