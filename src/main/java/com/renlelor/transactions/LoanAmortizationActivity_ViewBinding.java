/*
 * Fills the view fields of LoanAmortizationActivity from the inflated layout and clears them
 * again. ButterKnife.bind(this) in the activity's onCreate finds this class by its name and runs
 * the constructor, which sets the fields the activity uses. unbind() may be called only once,
 * because a second call throws.
 */
package com.renlelor.transactions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewLight;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Connects each view field of LoanAmortizationActivity to its view in the inflated layout. The
 * constructor fills the fields and unbind() clears them again.
 */
public class LoanAmortizationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). A null value marks the bindings as already cleared.
   */
  public LoanAmortizationActivity target;

  /**
   * source is the root to search. When the activity is bound with ButterKnife.bind(activity), this
   * is the window's decor view, so all ids below must exist in activity_loan_amortization.
   */
  public LoanAmortizationActivity_ViewBinding(LoanAmortizationActivity target, View source) {
    this.target = target;

    // Each field name, id and class here must stay in step with the activity's fields and its
    // layout; adding a field means adding it here and in unbind().
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredViewAsType throws IllegalStateException, using the quoted field description in
    // its message, when the id is not found or the view cannot be cast to the given class. A
    // layout change that drops or retypes a view therefore fails in onCreate rather than later.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.amortizationRecycler = Utils.findRequiredViewAsType(source, R.id.amortization_recycler, "field 'amortizationRecycler'", RecyclerView.class);
    target.totalPayment = Utils.findRequiredViewAsType(source, R.id.total_payment, "field 'totalPayment'", PoppinsTextViewBold.class);
    target.totalPrincipal = Utils.findRequiredViewAsType(source, R.id.total_principal, "field 'totalPrincipal'", PoppinsTextViewBold.class);
    target.totalInterest = Utils.findRequiredViewAsType(source, R.id.total_interest, "field 'totalInterest'", PoppinsTextViewBold.class);
    // This class must match the declared field type: totalPayable is a plain TextView, while the
    // other totals use the bold Poppins view.
    target.totalPayable = Utils.findRequiredViewAsType(source, R.id.total_payable, "field 'totalPayable'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ContentLoadingProgressBar.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", PoppinsTextViewRegular.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amountTitle'", PoppinsTextViewRegular.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", PoppinsTextViewLight.class);
    target.graceTitle = Utils.findRequiredViewAsType(source, R.id.grace_title, "field 'graceTitle'", PoppinsTextViewRegular.class);
    target.gracePeriod = Utils.findRequiredViewAsType(source, R.id.grace_period, "field 'gracePeriod'", PoppinsTextViewLight.class);
    target.repaymentTitle = Utils.findRequiredViewAsType(source, R.id.repayment_title, "field 'repaymentTitle'", PoppinsTextViewRegular.class);
    target.repaymentPeriod = Utils.findRequiredViewAsType(source, R.id.repayment_period, "field 'repaymentPeriod'", PoppinsTextViewLight.class);
    target.interestTitle = Utils.findRequiredViewAsType(source, R.id.interest_title, "field 'interestTitle'", PoppinsTextViewRegular.class);
    target.interestRate = Utils.findRequiredViewAsType(source, R.id.interest_rate, "field 'interestRate'", PoppinsTextViewLight.class);
    // Fields that the activity never reads are still looked up, so their ids are required in the
    // layout too.
    target.detailsCard = Utils.findRequiredViewAsType(source, R.id.details_card, "field 'detailsCard'", CardView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", PoppinsTextViewBold.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", PoppinsTextViewBold.class);
    target.principal = Utils.findRequiredViewAsType(source, R.id.principal, "field 'principal'", PoppinsTextViewBold.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'interest'", PoppinsTextViewBold.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", PoppinsTextViewBold.class);
    // The last lookup; the fields are all set before onCreate goes on to use toolbar and the rest.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local and the field nulled first, so the check above turns a repeated unbind
    // into an IllegalStateException instead of a silent no-op.
    LoanAmortizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released with the layout. Any later use of a field
    // fails at once with a NullPointerException.
    target.toolbar = null;
    target.appBarLayout = null;
    target.amortizationRecycler = null;
    target.totalPayment = null;
    target.totalPrincipal = null;
    target.totalInterest = null;
    target.totalPayable = null;
    target.progressbar = null;
    target.footer = null;
    target.typeName = null;
    target.titleContainer = null;
    target.amountTitle = null;
    target.amount = null;
    target.graceTitle = null;
    target.gracePeriod = null;
    target.repaymentTitle = null;
    target.repaymentPeriod = null;
    target.interestTitle = null;
    target.interestRate = null;
    target.detailsCard = null;
    target.date = null;
    target.payment = null;
    target.principal = null;
    target.interest = null;
    target.balance = null;
    // Must list the same fields as the constructor; a field left out here keeps its view after
    // unbind.
    target.body = null;
  }
}
