package b.z.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {


    public a_2() {
    }

    public abstract int a();

    public abstract Object a(ViewGroup container,
                             int position);

    public abstract void a(ViewGroup container, int position,
                           Object object);

    /**
     * Field a shares its name with the overloaded methods a. Java keeps field and method names
     * apart, so renaming one does not touch the others.
     */
    public final DataSetObservable a = new DataSetObservable();

    public void a(DataSetObserver observer) {
        // Only synchronizes on this adapter; the observer is not kept
        synchronized (this) {
        }
    }

    public abstract void a(ViewGroup container);

    public abstract boolean a(View view, Object object);

    public abstract void a(Parcelable state,
                           ClassLoader loader);

    /**
     * Subclasses that do not override this get 1.0.
     */
    public float c() {
        return 1.f;
    }

    /**
     * Null for every position unless overridden.
     */
    public CharSequence a(int position) {
        return null;
    }

    public abstract void b(ViewGroup container, int position,
                           Object object);

    /**
     * -1 unless a subclass overrides it.
     */
    public int b() {
        return -1;
    }

    public abstract void b(ViewGroup container);

    public abstract Parcelable d();


}
