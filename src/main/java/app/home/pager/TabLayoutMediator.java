package app.home.pager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutMediator {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public RecyclerView.Adapter<?> adapter;
    public boolean attached;
    public final boolean autoRefresh;
    public final OnConfigureTabCallback configureStrategy;

    public TabLayoutOnPageChangeCallback pageChangeListener;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public RecyclerView.AdapterDataObserver adapterObserver;

    /**
     * A callback interface that must be implemented to set up newly created tabs.
     */
    public interface OnConfigureTabCallback {

        /**
         * Called to configure the tab for the page at the specified position.
         *
         * @param tab      The Tab which should be configured to represent the item
         *                 at the given position in the data set.
         */
        void configureTab(TabLayout.Tab tab, int position);
    }

    /**
     * Creates a TabLayoutMediator to link the given {@link TabLayout} and {@link ViewPager2}
     * instances. Whenever the ViewPager2's adapter changes, it will be reflected in the attached
     * TabLayout.
     *
     * ViewPager2's adapter is required at the moment of calling {@link #attach()}.
     *
     * @param tabLayout       The TabLayout to link with the ViewPager2.
     * @param viewPager       The ViewPager2 to link with the TabLayout.
     * @param configureStrategy A callback interface which will be called to set up
     *                        a tab.
     */
    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager,
            OnConfigureTabCallback configureStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        // Always true here, so attach always registers the adapter observer.
        this.autoRefresh = true;
        this.configureStrategy = configureStrategy;
    }

    /**
     * Attaches to the {@link ViewPager2} and its adapter.
     */
    @SuppressWarnings("ConstantConditions")
    public void attach() {
        // attach is one-shot; a second call throws even after a successful first one.
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }

        // Captured once; populateTabs reads this field, never the pager's current adapter.
        adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException(
                    "TabLayoutMediator attached before ViewPager2 has an "
                            + "adapter");
        }
        // Set only after the adapter check, so a failed attach leaves the mediator unattached and
        // lets attach be called again.
        attached = true;

        // Add our custom OnPageChangeCallback to the ViewPager
        pageChangeListener = new TabLayoutOnPageChangeCallback(tabLayout);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Now we'll add a tab selected listener to set ViewPager's current item
        tabSelectedListener = new ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Now we'll populate ourselves from the pager adapter, adding an observer if
        // autoRefresh is enabled
        if (autoRefresh) {
            // Register our observer on the new adapter
            adapterObserver = new PagerAdapterObserver();
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        populateTabs();

        // Now update the scroll position to match the ViewPager's current item
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true);
    }

    public void populateTabs() {
        //noinspection ConstantConditions
        tabLayout.removeAllTabs();
        // Null before attach; then no tab is built.
        if (adapter != null) {
            int adapterCount = adapter.getItemCount();
            // configureTab receives positions 0 to count-1 in order; for 3 pages that is 0, 1, 2.
            for (int i = 0; i < adapterCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                configureStrategy.configureTab(tab, i);
                tabLayout.addTab(tab, false);
            }

            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                // Kept within the tabs, since the pager may not have moved off a removed page yet.
                int currItem = Math.min(viewPager.getCurrentItem(), tabLayout.getTabCount() - 1);
                // Acts only when the selected tab differs from the pager's current item.
                if (currItem != tabLayout.getSelectedTabPosition()) {
                    tabLayout.getTabAt(currItem).select();
                }
            }
        }
    }

    /**
     * A page change callback which keeps the tab position of the provided {@link TabLayout}
     * in sync. The TabLayout is stored weakly.
     */
    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * Once the TabLayout is collected, both position callbacks below return without effect.
         */
        public final WeakReference<TabLayout> tabLayoutRef;
        public int scrollState;
        public int previousScrollState;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
            scrollState = ViewPager2.SCROLL_STATE_IDLE;
            previousScrollState = ViewPager2.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeping the previous state lets the callbacks tell settling after a drag from
            // settling that began at idle.
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(
                int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                boolean updateText =
                        scrollState != ViewPager2.SCROLL_STATE_SETTLING
                                || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING;
                // Update the indicator unless we're settling after being idle
                boolean updateIndicator =
                        !(scrollState == ViewPager2.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
                // Examples: IDLE then SETTLING gives updateText false and updateIndicator false;
                // DRAGGING then SETTLING gives both true; plain DRAGGING gives both true.
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = tabLayoutRef.get();
            // The tab count check skips page positions that have no tab yet.
            if (tabLayout != null
                    && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                // Select the tab, only updating the indicator if we're idle or settling after being idle
                boolean updateIndicator =
                        scrollState == ViewPager2.SCROLL_STATE_IDLE
                                || (scrollState == ViewPager2.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
                // While dragging, updateIndicator is false; IDLE, or SETTLING after IDLE, gives
                // true.
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
            }
        }
    }

    /** A {@link TabLayout.OnTabSelectedListener} class which selects the matching page of the provided {@link ViewPager2}. */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager2 viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager2 viewPager) {
            this.viewPager = viewPager;
        }

        /**
         * Only selection moves the pager, with true passed alongside; the other two events do
         * nothing.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // No-op
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // No-op
        }
    }

    /**
     * Non-static inner class because it calls the enclosing mediator's populateTabs. Every onChanged()
     * notification rebuilds all tabs.
     */
    public class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            populateTabs();
        }
    }}
