/*
 * Connects HomeFragment's public view fields to the views of its inflated layout, and clears them
 * again. ButterKnife.bind finds this class by its name and returns an instance, which the fragment
 * keeps as its Unbinder. The constructor looks up each view by resource id in the source view,
 * checks its type, and writes it straight into the fragment's field. unbind drops the reference to
 * the fragment and sets every one of those fields back to null, so the fragment must not touch its
 * views afterwards.
 */
package com.renlelor.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.renlelor.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; that null is what tells unbind it has
     * already run.
     */
    public HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when the id is missing from the layout or the view has another type.
        // Binding therefore fails at once instead of leaving a null field.
        target.totalDeposits = Utils.findRequiredViewAsType(source, R.id.total_deposits, "field 'totalDeposits'", TextView.class);
        target.totalSavings = Utils.findRequiredViewAsType(source, R.id.total_savings, "field 'totalSavings'", TextView.class);
        target.shareCapital = Utils.findRequiredViewAsType(source, R.id.share_capital, "field 'shareCapital'", TextView.class);
        target.transactionsTitle = Utils.findRequiredViewAsType(source, R.id.transactions_title, "field 'transactionsTitle'", LinearLayout.class);
        target.errorDescription = Utils.findRequiredViewAsType(source, R.id.error_description, "field 'errorDescription'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.saccoName = Utils.findRequiredViewAsType(source, R.id.sacco_name, "field 'saccoName'", TextView.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
        target.totalBalances = Utils.findRequiredViewAsType(source, R.id.total_balances, "field 'totalBalances'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
        target.wormDotsIndicator = Utils.findRequiredViewAsType(source, R.id.worm_dots_indicator, "field 'wormDotsIndicator'", WormDotsIndicator.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.graphPager = Utils.findRequiredViewAsType(source, R.id.graph_pager, "field 'graphPager'", ViewPager2.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
        target.loanContainer = Utils.findRequiredViewAsType(source, R.id.loan_container, "field 'loanContainer'", RelativeLayout.class);
        // dividerLoans is declared as a plain View, so it is looked up without a type check.
        target.dividerLoans = Utils.findRequiredView(source, R.id.divider_loans, "field 'dividerLoans'");
    }

    @Override
    public void unbind() {
        // Copied to a local first, so the field can be cleared before the views are released.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views, so a second unbind fails the check above instead of running
        // again.
        this.target = null;

        // Nulls the same fields the constructor set; each one has to be bound again before
        // HomeFragment reads it.
        target.totalDeposits = null;
        target.totalSavings = null;
        target.shareCapital = null;
        target.transactionsTitle = null;
        target.errorDescription = null;
        target.scrollView = null;
        target.nestedScrollview = null;
        target.swipeRefresh = null;
        target.saccoName = null;
        target.memberName = null;
        target.totalBalances = null;
        target.viewpager = null;
        target.wormDotsIndicator = null;
        target.tabs = null;
        target.graphPager = null;
        target.noData = null;
        target.loanContainer = null;
        target.dividerLoans = null;
    }
}
