/*
 * Connects LoansFragment's fourteen view fields to views in its inflated layout and later releases
 * them; ButterKnife.bind(this, view) in onCreateView creates it and returns it as the fragment's
 * unbinder. The constructor looks up each id and casts it to the field's declared type, and
 * unbind, called from onDestroyView, reverses that.
 */
package com.renlelor.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class LoansFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public LoansFragment target;

  @UiThread
  public LoansFragment_ViewBinding(LoansFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout that lacks a view fails here instead of at first use.
    target.loanBalance = Utils.findRequiredViewAsType(source, R.id.loan_balance, "field 'loanBalance'", PoppinsTextViewRegular.class);
    target.activeLoansRecycler = Utils.findRequiredViewAsType(source, R.id.active_loans, "field 'activeLoansRecycler'", RecyclerView.class);
    target.loansStatus = Utils.findRequiredViewAsType(source, R.id.loans_status, "field 'loansStatus'", PoppinsTextViewRegular.class);
    target.emptyLoans = Utils.findRequiredViewAsType(source, R.id.empty_loans, "field 'emptyLoans'", LinearLayout.class);
    target.loansContainer = Utils.findRequiredViewAsType(source, R.id.loans_container, "field 'loansContainer'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.applications = Utils.findRequiredViewAsType(source, R.id.applications, "field 'applications'", RecyclerView.class);
    target.applicationsStatus = Utils.findRequiredViewAsType(source, R.id.applications_status, "field 'applicationsStatus'", PoppinsTextViewRegular.class);
    target.emptyApplications = Utils.findRequiredViewAsType(source, R.id.empty_applications, "field 'emptyApplications'", LinearLayout.class);
    target.applicationsContainer = Utils.findRequiredViewAsType(source, R.id.applications_container, "field 'applicationsContainer'", CardView.class);
    target.noLoans = Utils.findRequiredViewAsType(source, R.id.no_loans, "field 'noLoans'", LinearLayout.class);
    target.emptyInLoans = Utils.findRequiredViewAsType(source, R.id.empty_in_loans, "field 'emptyInLoans'", PoppinsTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansFragment target = this.target;
    // Unbinding twice throws, so onDestroyView must run once per onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view tree; they stay
    // null until the next bind.
    target.loanBalance = null;
    target.activeLoansRecycler = null;
    target.loansStatus = null;
    target.emptyLoans = null;
    target.loansContainer = null;
    target.scrollView = null;
    target.nestedScrollview = null;
    target.swipeRefresh = null;
    target.applications = null;
    target.applicationsStatus = null;
    target.emptyApplications = null;
    target.applicationsContainer = null;
    target.noLoans = null;
    target.emptyInLoans = null;
  }
}
