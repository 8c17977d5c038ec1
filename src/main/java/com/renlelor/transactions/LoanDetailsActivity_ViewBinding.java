/*
 * Binds LoanDetailsActivity's view fields to the views in its layout and releases them again. The
 * constructor finds each view by resource id under the source view and writes it into the
 * activity's matching field. unbind nulls every one of those fields and makes this binding
 * unusable. Construction must come first, and unbind may run only once.
 */
package com.renlelor.transactions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;

public class LoanDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is non-null from construction until unbind, and null afterwards
     * marks the binding as released.
     */
    public LoanDetailsActivity target;

    /**
     * A required lookup throws, naming the quoted field, when an id is absent under source or its
     * view is of another type. A layout missing any of these nineteen ids therefore fails at bind
     * time rather than leaving a null field.
     */
    public LoanDetailsActivity_ViewBinding(LoanDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.amountPayable = Utils.findRequiredViewAsType(source, R.id.amount_payable, "field 'amountPayable'", TextView.class);
        target.loanBalance = Utils.findRequiredViewAsType(source, R.id.loan_balance, "field 'loanBalance'", TextView.class);
        target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
        // Typed as android.widget.ProgressBar. It is separate from progressbar below, which binds
        // R.id.progressbar as a ContentLoadingProgressBar; the two ids differ only in letter case.
        target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'ProgressBar'", ProgressBar.class);
        // The untyped lookup is used because the field is a plain View, so no cast is checked.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.loanAmount = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmount'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.disbursement = Utils.findRequiredViewAsType(source, R.id.disbursement, "field 'disbursement'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        target.paymentText = Utils.findRequiredViewAsType(source, R.id.payment_text, "field 'paymentText'", TextView.class);
        target.makePayment = Utils.findRequiredViewAsType(source, R.id.make_payment, "field 'makePayment'", LinearLayout.class);
        target.transactionsTitle = Utils.findRequiredViewAsType(source, R.id.transactions_title, "field 'transactionsTitle'", TextView.class);
        target.repaymentsRecycler = Utils.findRequiredViewAsType(source, R.id.repayments_recycler, "field 'repaymentsRecycler'", RecyclerView.class);
        target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", TextView.class);
        target.emptyItem = Utils.findRequiredViewAsType(source, R.id.empty_item, "field 'emptyItem'", LinearLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ContentLoadingProgressBar.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LoanDetailsActivity target = this.target;
        // The target is taken into a local and cleared first, so a repeated unbind throws here
        // instead of nulling fields on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same nineteen fields set in the constructor. Any field added to or dropped
        // from one list must change in the other.
        target.toolbar = null;
        target.appBarLayout = null;
        target.amountPayable = null;
        target.loanBalance = null;
        target.percentage = null;
        target.ProgressBar = null;
        target.divider = null;
        target.loanAmount = null;
        target.duration = null;
        target.disbursement = null;
        target.endDate = null;
        target.paymentText = null;
        target.makePayment = null;
        target.transactionsTitle = null;
        target.repaymentsRecycler = null;
        target.emptyDescription = null;
        target.emptyItem = null;
        target.progressbar = null;
        target.swipeRefresh = null;
    }
}
