// Stand-in for the drawing-view library's ActionStack.
package com.raed.drawingview;

import java.util.ArrayList;
import java.util.List;

/** The undo and redo steps, with the bytes they hold together (mCurrentSize) kept under MAX_BYTES. */
public class ActionStack {
    public static final long MAX_BYTES = 32L * 1024 * 1024;

    public long mCurrentSize;
    public final List<DrawingAction> mUndoStack = new ArrayList<>();
    public final List<DrawingAction> mRedoStack = new ArrayList<>();

    /** Adds a step to one of the stacks; the oldest steps of that stack go when over MAX_BYTES. */
    public void addActionToStack(List<DrawingAction> stack, DrawingAction action) {
        stack.add(action);
        mCurrentSize += action.getSize();
        while (mCurrentSize > MAX_BYTES && stack.size() > 1) {
            mCurrentSize -= stack.remove(0).getSize();
        }
    }
}
