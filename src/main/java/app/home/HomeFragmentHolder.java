/*
 * FragmentCallback that keeps a final reference to the HomeFragment passed to its constructor.
 */
package app.home;

import com.renlelor.dashboard.HomeFragment;

import app.callbacks.FragmentCallback;

public final class HomeFragmentHolder implements FragmentCallback {
    private final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
