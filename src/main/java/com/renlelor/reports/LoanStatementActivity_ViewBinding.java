/*
 * Connects the @BindView fields of LoanStatementActivity to views in the inflated layout and
 * clears them on unbind. The constructor looks up each id under source and casts it to the
 * declared type; Utils.findRequiredViewAsType throws when a required view is absent. unbind nulls
 * the same twelve fields, and a second call throws because target is already null.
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

public class LoanStatementActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null means the bindings are already cleared.
   */
  public LoanStatementActivity target;

  public LoanStatementActivity_ViewBinding(LoanStatementActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the id is missing or has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The list is looked up by payments_recycler, while ContributionsActivity uses
    // contributions_recycler.
    target.paymentsRecycler = Utils.findRequiredViewAsType(source, R.id.payments_recycler, "field 'paymentsRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", PoppinsTextViewRegular.class);
    target.emptyItem = Utils.findRequiredViewAsType(source, R.id.empty_item, "field 'emptyItem'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loanAmount = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmount'", PoppinsTextViewRegular.class);
    target.interestRate = Utils.findRequiredViewAsType(source, R.id.interest_rate, "field 'interestRate'", PoppinsTextViewRegular.class);
    target.payable = Utils.findRequiredViewAsType(source, R.id.payable, "field 'payable'", PoppinsTextViewRegular.class);
    target.paid = Utils.findRequiredViewAsType(source, R.id.paid, "field 'paid'", PoppinsTextViewRegular.class);
    target.lumpSum = Utils.findRequiredViewAsType(source, R.id.lump_sum, "field 'lumpSum'", PoppinsTextViewRegular.class);
  }

  @Override
  public void unbind() {
    LoanStatementActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call reaches the guard.
    this.target = null;

    // Releases each view reference the activity held.
    target.toolbar = null;
    target.appBarLayout = null;
    target.paymentsRecycler = null;
    target.scrollView = null;
    target.emptyDescription = null;
    target.emptyItem = null;
    target.swipeRefresh = null;
    target.loanAmount = null;
    target.interestRate = null;
    target.payable = null;
    target.paid = null;
    target.lumpSum = null;
  }
}
