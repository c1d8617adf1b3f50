/*
 * Click handler whose owner and behavior are chosen by index. Index 0 is a palette tap: it marks
 * the tapped color as selected in the ColorAdapter, pushes it into the brush settings held by the
 * adapter's listener and redraws the palette. Any other index treats the owner as a
 * DrawingActivity and switches its drawing view and both preview circles to the green resource
 * color.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import app.overlay.BrushCallbackAdapter;

import com.raed.drawingview.brushes.BrushSettings;

public final class ColorClickHandler implements View.OnClickListener {
    public final int index;
    public final Object owner;


    public ColorClickHandler(Object adapter,int index) {
        this.index = index;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View it) {
        switch (this.index){
            case 0:
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder)this.owner;
                ColorAdapter adapter = holder.outer;
                // The position is read here and again below; a holder with no adapter position
                // (-1) makes the list lookup throw.
                adapter.selectedColor = adapter.colors.get(holder.getAdapterPosition());
                ColorAdapter.ColorListener listener = adapter.listener;
                int selectedColor = adapter.colors.get(holder.getAdapterPosition());
                // The adapter's listener must be a BrushCallbackAdapter. The color goes onto the
                // settings, is copied to the brush of the current type, and is then applied.
                BrushSettings mcontroller = ((BrushCallbackAdapter)listener).controller;
                mcontroller.color = selectedColor;
                mcontroller.brushes.getBrush(mcontroller.brushType).setColor(mcontroller.color);
                mcontroller.apply();
                // A full data-set change rebinds every row, moving the check mark to the new
                // color.
                adapter.mObservable.notifyChanged();
                break;
            default:
                DrawingActivity instance = (DrawingActivity)this.owner;

                int color = androidx.core.content.res.ResourcesCompat.getColor(instance.getResources(),
                        R.color.color_green, null);
                ((DrawView)instance.findViewById(R.id.draw_view)).setColor(color);
                ((CircleView)instance.findViewById(R.id.circle_view_opacity)).setColor(color);
                ((CircleView)instance.findViewById(R.id.circle_view_width)).setColor(color);
                ImageView image_color_green = instance.findViewById(R.id.image_color_green);
                // Throws if the green swatch view is missing from the activity's layout, before
                // selectColorView runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(image_color_green, "image_color_green");
                instance.selectColorView(image_color_green);
                break;
        }
    }
}
