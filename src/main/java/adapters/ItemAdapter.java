package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import models.ImageItem;

public class ItemAdapter extends PagerAdapter {


    public final LayoutInflater inflater;
    public final ArrayList<ImageItem> items;
    public final Context context;

    public ItemAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        // The list is kept rather than copied, so outside changes alter the count that getCount()
        // returns.
        this.items = items;
        // The inflater is fetched once from the context at construction.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /** The page of one image: an ImageView whose BitmapTarget gets the decoded file. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        container.addView(page);
        new BitmapTarget(this, page).onResourceReady(BitmapFactory.decodeFile(items.get(position).getPath()), null);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
