/*
 * Connects the @BindView fields of ContributionsActivity to the views of the inflated layout and
 * clears them again. The constructor looks up each id under source and casts the view to the
 * field's declared type; Utils.findRequiredViewAsType throws when a required view is absent.
 * unbind nulls the same eleven fields and can succeed only once per binding.
 */
package com.renlelor.reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class ContributionsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  public ContributionsActivity target;

  public ContributionsActivity_ViewBinding(ContributionsActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if this id is missing from the layout
    // or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.contributionsRecycler = Utils.findRequiredViewAsType(source, R.id.contributions_recycler, "field 'contributionsRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.totalInvestments = Utils.findRequiredViewAsType(source, R.id.total_investments, "field 'totalInvestments'", PoppinsTextViewRegular.class);
    target.statementTitle = Utils.findRequiredViewAsType(source, R.id.statement_title, "field 'statementTitle'", LinearLayout.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'currentDate'", PoppinsTextViewRegular.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.datePeriod = Utils.findRequiredViewAsType(source, R.id.date_period, "field 'datePeriod'", PoppinsTextViewRegular.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", PoppinsTextViewRegular.class);
    target.emptyItem = Utils.findRequiredViewAsType(source, R.id.empty_item, "field 'emptyItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContributionsActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Clears every bound field, so the activity no longer refers to these views after unbinding.
    target.toolbar = null;
    target.appBarLayout = null;
    target.contributionsRecycler = null;
    target.scrollView = null;
    target.totalInvestments = null;
    target.statementTitle = null;
    target.currentDate = null;
    target.swipeRefresh = null;
    target.datePeriod = null;
    target.emptyDescription = null;
    target.emptyItem = null;
  }
}
