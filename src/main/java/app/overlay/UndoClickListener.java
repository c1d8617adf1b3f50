/*
 * Undoes one drawing step on the brush service's DrawingView. It pops the last action from the
 * undo stack, saves the pixels currently inside that action's rectangle as a redo action, then
 * paints the stored bitmap back over the rectangle and invalidates the view. It reads the view's
 * internal stack, bitmap, canvas and paint directly, so the view must already have been laid out
 * and drawn once.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.raed.drawingview.DrawingView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import java.util.List;

import com.raed.drawingview.ActionStack;
import com.raed.drawingview.DrawingAction;

public class UndoClickListener implements View.OnClickListener {

    public final EditBrushService service;

    public UndoClickListener(EditBrushService service) {
        this.service = service;
    }

    @Override
    public void onClick(final View v) {
        final DrawingView dv = service.drawingView;

        final ActionStack undoStack = dv.mActionStack;
        // A null stack means undo was never turned on for this view, which is treated as a
        // programming error rather than ignored.
        if (undoStack == null) {
            throw new IllegalStateException("Undo functionality is disable you can enable it by calling setUndoAndRedoEnable(true)");
        }
        // Nothing to undo when the list is empty or while dv.mDrawingPerformer.isDrawing().
        if (undoStack.mUndoStack.size() == 0 || dv.mDrawingPerformer.isDrawing())
            return;

        // Take the last undo action off the stack and release its size
        final List<DrawingAction> undoList = dv.mActionStack.mUndoStack;
        // The size is subtracted before the action is removed, while it is still the last element,
        // so the stack's tracked total drops by that action's size.
        dv.mActionStack.mCurrentSize -= (long) undoList.get(undoList.size() - 1).getSize();
        final DrawingAction undoAction = undoList.remove(undoList.size() - 1);
        final Rect bounds = undoAction.mRect;
        // Keep the current pixels of that area so the step can be redone
        Bitmap bitmapRedo = Bitmap.createBitmap(dv.mDrawingBitmap, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
        DrawingAction redoAction = new DrawingAction(bitmapRedo, bounds);
        Log.d("ActionStack", "Add getAction to redo stack: " + redoAction);
        dv.mActionStack.addActionToStack(dv.mActionStack.mRedoStack, redoAction);

        // Drawing with the source paint replaces the pixels in the rectangle with the saved ones.
        dv.mCanvas.drawBitmap(undoAction.mBitmap, bounds.left, bounds.top, dv.mSrcPaint);
        dv.invalidate();
    }

}
