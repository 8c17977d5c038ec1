/*
 * Abstract base for an adapter that supplies pages to a paging container. Subclasses give the page
 * count, create and destroy page objects, match views to them, and save and restore state. Page
 * width, title and item position have fixed defaults here. The public observable field is created
 * with the adapter and is the only state the base class holds.
 */
package b.z.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {


    public PagerAdapter() {
    }

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container,
                             int position);

    public abstract void destroyItem(ViewGroup container, int position,
                           Object object);

    /**
     * Final and created per adapter, so every instance has its own observable, which is never
     * replaced.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public void setViewPagerObserver(DataSetObserver observer) {
        // Only synchronizes on this adapter; the observer is not kept
        synchronized (this) {
        }
    }

    public abstract void startUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void restoreState(Parcelable state,
                           ClassLoader loader);

    /**
     * Subclasses that do not override this get 1.0.
     */
    public float getPageWidth() {
        return 1.f;
    }

    /**
     * Null for every position unless overridden.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract void setPrimaryItem(ViewGroup container, int position,
                           Object object);

    /**
     * -1 unless a subclass overrides it.
     */
    public int getItemPosition() {
        return -1;
    }

    public abstract void finishUpdate(ViewGroup container);

    public abstract Parcelable saveState();


}
