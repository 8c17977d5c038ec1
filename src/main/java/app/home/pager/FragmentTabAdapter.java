package app.home.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.l.a.h_2;
import b.l.a.o;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends o {
    public final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Maps each page position to the fragment created there; entries are added on create and
     * removed on destroy.
     */
    public SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public FragmentTabAdapter(h_2 fm) {
        super(fm);
    }

    @Override
    public void a(ViewGroup container,
                  int position,
                  Object object) {
        // The entry is removed first, so lookups by this position stop returning the page being
        // destroyed.
        registeredFragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int a() {
        // Page count is exactly the size of fragmentList.
        return fragmentList.size();
    }
}
