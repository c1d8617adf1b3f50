/*
 * Opens DrawingActivity from a ToolsFragment when the attached view is clicked, building the
 * intent from the fragment's context.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

public class OpenDrawingClickListener implements View.OnClickListener {

    public final ToolsFragment fragment;

    public OpenDrawingClickListener(ToolsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), DrawingActivity.class);
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached, so
        // this assumes the click arrives while it is attached.
        fragment.startActivity(intent);
    }
}
