// Stand-in for AndroidX ViewPager: shows one page of its PagerAdapter at a time, swiped sideways.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds the page its adapter instantiates for the current item; a sideways swipe or
 * setCurrentItem moves to another page and tells the page-change listeners. The page is built
 * again when the adapter reports a change.
 */
public class ViewPager extends FrameLayout {
    public PagerAdapter adapter;
    public int currentItem;
    public Object currentPage;
    /**
     * Holds one page only; AndroidX ViewPager also keeps the pages beside the current one alive
     * (offscreenPageLimit, 1 by default).
     */
    public int currentPagePosition = -1;
    public final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate(true);
        }
    };
    public float downX;
    public final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            removePage();
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate(false);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        boolean changed = item != currentItem;
        currentItem = item;
        populate(false);
        if (changed) {
            // Only onPageSelected is called here; AndroidX also calls onPageScrolled and
            // onPageScrollStateChanged as pages scroll.
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removePage() {
        if (currentPage != null) {
            adapter.destroyItem(this, currentPagePosition, currentPage);
            currentPage = null;
            currentPagePosition = -1;
        }
    }

    /** Makes the adapter build the current page, when it is not shown yet or the data changed. */
    public void populate(boolean dataChanged) {
        int count = adapter.getCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        if (!dataChanged && currentPage != null && currentPagePosition == currentItem) {
            return;
        }
        removePage();
        if (count > 0) {
            currentPage = adapter.instantiateItem(this, currentItem);
            currentPagePosition = currentItem;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    /** A swipe of more than a quarter of the width goes to the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // The page doesn't follow the finger and fling speed is ignored; AndroidX scrolls with
            // the touch and also turns the page on a fast fling.
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    /** Hears page changes. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
