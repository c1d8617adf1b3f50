package app.clicks;

import android.content.Intent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

/**
 * Click handler that starts DrawingActivity through the owning ToolsFragment.
 */
public class OpenDrawingClickListener implements View.OnClickListener {

    public final ToolsFragment f;

    public OpenDrawingClickListener(ToolsFragment f){
        this.f = f;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(f.getContext(), DrawingActivity.class);
        f.startActivity(intent);
    }
}
