// Stand-in for AndroidX ViewPager PagerAdapter.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Gives a ViewPager its pages: getCount() is the page count, instantiateItem adds a page's view to
 * the pager and returns its key, destroyItem removes it; notifyDataSetChanged() makes the pager
 * rebuild its page.
 */
public abstract class PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Abstract here; in AndroidX it has a body that throws UnsupportedOperationException when not
     * overridden.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
