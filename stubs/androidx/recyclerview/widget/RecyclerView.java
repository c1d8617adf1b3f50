// Stand-in for AndroidX RecyclerView: a scrolling list that makes and binds a view holder per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows one row per adapter item: every item gets its own view holder, created and bound by the
 * adapter, laid out one after the other along the layout manager's orientation (in span rows for a
 * GridLayoutManager), spaced by the item decorations' offsets, and scrolled by dragging. Changes
 * the adapter reports rebind or rebuild the rows.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public Adapter adapter;
    public LayoutManager layoutManager;
    public final ArrayList<ViewHolder> holders = new ArrayList<>();
    public final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    public final State state = new State();
    /** Child positions from the last measure, and the length of all rows along the scroll axis. */
    public int[] childLeft = new int[0];
    public int[] childTop = new int[0];
    public int contentLength;
    public final int touchSlop;
    public float lastTouch;
    public boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        setAdapterInternal(adapter, false, true);
    }

    /** Swaps the adapter and builds its rows. */
    public void setAdapterInternal(Adapter newAdapter, boolean compatibleWithPrevious, boolean removeAndRecycleViews) {
        if (adapter != null) {
            adapter.mObservable.observers.remove(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.observers.add(this);
        }
        rebuild();
    }

    /** Builds every row anew. */
    public void processDataSetCompletelyChanged(boolean dispatchItemsChanged) {
        rebuild();
    }

    /** The code only ever unfreezes; rows here are never frozen. */
    public void setLayoutFrozen(boolean frozen) {
    }

    /** A size hint the library uses to skip layouts; this list measures its rows each time. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        // A null manager throws here; the library accepts null and then lays out nothing.
        manager.recyclerView = this;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    /** Makes and binds a holder for every item of the adapter. */
    public void rebuild() {
        // Every item gets a new holder and view, seen or not; the library binds only the rows on
        // screen and reuses their holders.
        removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    /** Binds the holders of the range again with their items. */
    public void rebind(int start, int count) {
        for (int i = start; i < start + count && i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
        requestLayout();
        invalidate();
    }

    public int orientation() {
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).mOrientation : VERTICAL;
    }

    public int spanCount() {
        return layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layoutManager).mSpanCount) : 1;
    }

    public int spanSize(int position) {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).mSpanSizeLookup.getSpanSize(position) : 1;
    }

    public Rect insets(View child) {
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    /** Measures the rows: items go along the scroll axis, a grid puts span-wide cells side by side. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = orientation() == VERTICAL;
        int spans = spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int avail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        int n = getChildCount();
        childLeft = new int[n];
        childTop = new int[n];
        int main = mainStart;
        int line = 0;
        int used = 0;
        int crossMax = 0;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            Rect in = insets(child);
            // A span size above the span count or below 1 is clamped; the library throws
            // IllegalArgumentException for one larger than the span count.
            int span = Math.max(1, Math.min(spans, spanSize(i)));
            if (used + span > spans) {
                main += line;
                line = 0;
                used = 0;
            }
            int cellStart = avail * used / spans;
            int cell = avail * (used + span) / spans - cellStart;
            LayoutParams lp = child.getLayoutParams();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, crossMode == MeasureSpec.UNSPECIFIED ? crossMode : MeasureSpec.EXACTLY);
            int mainFree = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, in.left + in.right, lp.width),
                        getChildMeasureSpec(mainFree, in.top + in.bottom, lp.height));
                childLeft[i] = crossStart + cellStart + in.left;
                childTop[i] = main + in.top;
                line = Math.max(line, child.getMeasuredHeight() + in.top + in.bottom);
                crossMax = Math.max(crossMax, child.getMeasuredWidth() + in.left + in.right);
            } else {
                child.measure(getChildMeasureSpec(mainFree, in.left + in.right, lp.width),
                        getChildMeasureSpec(cellSpec, in.top + in.bottom, lp.height));
                childLeft[i] = main + in.left;
                childTop[i] = crossStart + cellStart + in.top;
                line = Math.max(line, child.getMeasuredWidth() + in.left + in.right);
                crossMax = Math.max(crossMax, child.getMeasuredHeight() + in.top + in.bottom);
            }
            used += span;
        }
        main += line;
        contentLength = main + (vertical ? getPaddingBottom() : getPaddingRight());
        int cross = crossMax + crossPad;
        setMeasuredDimension(resolveSize(vertical ? cross : contentLength, widthSpec),
                resolveSize(vertical ? contentLength : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < childLeft.length; i++) {
            View child = getChildAt(i);
            child.layout(childLeft[i], childTop[i], childLeft[i] + child.getMeasuredWidth(),
                    childTop[i] + child.getMeasuredHeight());
        }
        scrollBy(0, 0);
    }

    public int maxScroll() {
        return Math.max(0, contentLength - (orientation() == VERTICAL ? getHeight() : getWidth()));
    }

    /** Scrolls along the list's axis, kept within the rows. */
    @Override
    public void scrollBy(int x, int y) {
        if (orientation() == VERTICAL) {
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + y)));
        } else {
            scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + x)), 0);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return orientation() == VERTICAL ? Math.max(contentLength, getHeight()) : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return orientation() == HORIZONTAL ? Math.max(contentLength, getWidth()) : super.computeHorizontalScrollRange();
    }

    public float axis(MotionEvent ev) {
        return orientation() == VERTICAL ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = axis(ev);
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(axis(ev) - lastTouch) > touchSlop) {
            dragging = true;
            lastTouch = axis(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Scrolls only while the finger moves; the library also flings the list on release.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastTouch - axis(ev));
            lastTouch = axis(ev);
            scrollBy(delta, delta);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = axis(ev);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    /** Makes the item views and fills them with the items; mObservable reports changes to the list. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    /** Tells the lists showing an adapter of its changes. */
    public static class AdapterDataObservable {
        public final ArrayList<RecyclerView> observers = new ArrayList<>();

        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebind(positionStart, itemCount);
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            // Builds every row anew; the library removes only those rows and shifts the positions
            // after them.
            notifyChanged();
        }
    }

    /** One item's view; mItemViewType is its view type. */
    public abstract static class ViewHolder {
        public final View itemView;
        public int mItemViewType;
        public int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Places the rows; the stand-in lays out rows itself from the manager's settings. */
    public abstract static class LayoutManager {
        public RecyclerView recyclerView;

        public int getPosition(View view) {
            return recyclerView.getChildAdapterPosition(view);
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    /** Adds offsets around items and draws under them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** The state of a list while it lays out and draws; the decorations here read none of it. */
    public static class State {
    }
}
