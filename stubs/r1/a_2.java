// Stand-in for AndroidX ViewPager PagerAdapter (minified r1.a_2).
package r1;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Gives a ViewPager its pages: a() is the page count, instantiateItem adds a page's view to the
 * pager and returns its key, destroyItem removes it; b() (notifyDataSetChanged) makes the pager
 * rebuild its page.
 */
public abstract class a_2 {
    public final DataSetObservable observable = new DataSetObservable();

    /** getCount. */
    public abstract int a();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** notifyDataSetChanged. */
    public void b() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
