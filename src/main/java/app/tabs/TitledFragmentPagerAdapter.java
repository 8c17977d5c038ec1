package app.tabs;

import androidx.fragment.app.Fragment;

import b.l.a.h_2;
import b.l.a.n;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends n {
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position, so it must stay parallel to fragments; a shorter list throws on
     * lookup.
     */
    public final List<String> titles = new ArrayList<>();

    public TitledFragmentPagerAdapter(h_2 fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return this.titles.get(position);
    }
}
