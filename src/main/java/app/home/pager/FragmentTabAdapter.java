/*
 * Pager adapter that serves fragments from a list the caller fills and tracks which positions
 * currently have a live fragment. getItem and getCount read fragmentList, so fragments must be
 * added before the pager asks for pages. instantiateItem and destroyItem keep registeredFragments
 * in step with the pages.
 */
package app.home.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragmentList = new ArrayList<>();
    public SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup container,
                  int position,
                  Object object) {
        // Removing the entry keeps registeredFragments limited to positions whose fragment is
        // still instantiated.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment instead of calling getItem, so its return
        // value is what gets registered.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
