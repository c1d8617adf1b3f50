/*
 * RecyclerView adapter for a palette of color swatches. Each bind paints the swatch's background
 * drawable with the row's color and shows a check on rows equal to selectedColor. Taps go to
 * ColorClickHandler with index 0. That handler reaches this adapter through the holder's outer
 * field, updates selectedColor and redraws every row.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    public interface ColorListener {
        void onColorSelected(int color);
    }

    public final Context context;
    public final ArrayList<Integer> colors;
    /**
     * Starts at 0, so before any tap no swatch is checked unless the list holds the color value 0.
     */
    public int selectedColor = 0;
    public final ColorListener listener;

    public ColorAdapter(Context context, ArrayList<Integer> colors, ColorListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by the click handler.
        final ColorAdapter outer = ColorAdapter.this;
        public final ImageView colorView;
        public final ImageView checkView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.imv_color);
            checkView = itemView.findViewById(R.id.imv_check);
            // Set once per holder rather than per bind; the handler reads the holder's position at
            // click time.
            itemView.setOnClickListener(new ColorClickHandler(this, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;

        final Drawable colorDrawable = colorViewHolder.colorView.getBackground();

        // Only these three drawable kinds are recolored; any other background is left as it is.
        if (colorDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) colorDrawable).getPaint().setColor(colors.get(position));
        } else if (colorDrawable instanceof GradientDrawable) {
            ((GradientDrawable) colorDrawable).setColor(colors.get(position));
        } else if (colorDrawable instanceof ColorDrawable) {
            ((ColorDrawable) colorDrawable).setColor(colors.get(position));
        }

        // The Integer is unboxed and compared by value, so duplicate colors are all checked:
        // selectedColor 0xFF00FF00 checks every row holding that value.
        if(selectedColor==colors.get(position))
            colorViewHolder.checkView.setVisibility(View.VISIBLE);
        else
            colorViewHolder.checkView.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return colors.size();
    }
}
