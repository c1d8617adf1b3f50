package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.raed.drawingview.DrawingView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import java.util.List;

import k8.a_2;
import k8.b_2;

public class UndoClickListener implements View.OnClickListener {

    public final EditBrushService service;

    public UndoClickListener(EditBrushService service) {
        this.service = service;
    }

    @Override
    public void onClick(final View v) {
        final DrawingView dv = service.drawingView;

        final a_2 undoStack = dv.q;
        // A missing stack means undo was never enabled, which is not the same as an empty history.
        if (undoStack == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Nothing to undo when the list is empty or while dv.r.j is set.
        if (undoStack.b.size() == 0 || dv.r.j)
            return;

        // Take the last undo action off the stack and release its size
        final List<b_2> undoList = dv.q.b;
        // Subtract the entry's size before removing it, so the running total matches the list.
        dv.q.a -= (long) undoList.get(undoList.size() - 1).a();
        final b_2 undoAction = undoList.remove(undoList.size() - 1);
        final Rect bounds = undoAction.b;
        // Keep the current pixels of that area so the step can be redone
        Bitmap bitmapRedo = Bitmap.createBitmap(dv.b, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
        b_2 redoAction = new b_2(bitmapRedo, bounds);
        Log.d("ActionStack", "Add getAction to redo stack: " + redoAction);
        dv.q.a(dv.q.c, redoAction);

        // Runs after the redo copy is taken, so that copy holds the pixels from before the undo.
        dv.a.drawBitmap(undoAction.a, bounds.left, bounds.top, dv.u);
        dv.invalidate();
    }

}
