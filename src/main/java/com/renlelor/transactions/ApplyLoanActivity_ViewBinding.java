/*
 * Connects ApplyLoanActivity's public view fields, by resource id, to views in its inflated layout
 * before onCreate reads them, and releases them again on unbind. Every lookup requires the view to
 * exist with the given class, so a layout that lacks any of these ids fails while binding instead
 * of later at first use.
 */
package com.renlelor.transactions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsButtonRegular;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewLight;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Binding object for ApplyLoanActivity. Its constructor assigns the twenty view fields from
 * source, and unbind() clears the same twenty fields.
 */
public class ApplyLoanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second call can be detected; it is null afterwards.
   */
  public ApplyLoanActivity target;

  /**
   * source is the root that is searched. The assignments must finish before onCreate continues,
   * since it passes toolbar straight to setSupportActionBar and fills the labels right away.
   */
  public ApplyLoanActivity_ViewBinding(ApplyLoanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing or the view is not of the expected class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loanType = Utils.findRequiredViewAsType(source, R.id.loan_type, "field 'loanType'", PoppinsTextInputEditTextRegular.class);
    target.loanTypeLayout = Utils.findRequiredViewAsType(source, R.id.loan_type_layout, "field 'loanTypeLayout'", CustomTextInputLayout.class);
    target.detailsCard = Utils.findRequiredViewAsType(source, R.id.details_card, "field 'detailsCard'", CardView.class);
    // applyLoan is a LinearLayout that acts as the submit control through the click listener set
    // in onCreate.
    target.applyLoan = Utils.findRequiredViewAsType(source, R.id.apply_loan, "field 'applyLoan'", LinearLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.viewAmortization = Utils.findRequiredViewAsType(source, R.id.view_amortization, "field 'viewAmortization'", PoppinsButtonRegular.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amountTitle'", PoppinsTextViewRegular.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", PoppinsTextViewLight.class);
    target.graceTitle = Utils.findRequiredViewAsType(source, R.id.grace_title, "field 'graceTitle'", PoppinsTextViewRegular.class);
    target.gracePeriod = Utils.findRequiredViewAsType(source, R.id.grace_period, "field 'gracePeriod'", PoppinsTextViewLight.class);
    target.repaymentTitle = Utils.findRequiredViewAsType(source, R.id.repayment_title, "field 'repaymentTitle'", PoppinsTextViewRegular.class);
    target.repaymentPeriod = Utils.findRequiredViewAsType(source, R.id.repayment_period, "field 'repaymentPeriod'", PoppinsTextViewLight.class);
    target.interestTitle = Utils.findRequiredViewAsType(source, R.id.interest_title, "field 'interestTitle'", PoppinsTextViewRegular.class);
    target.interestRate = Utils.findRequiredViewAsType(source, R.id.interest_rate, "field 'interestRate'", PoppinsTextViewLight.class);
    // These four input views are the ones validateInput reads and marks with errors or helper
    // text.
    target.amountField = Utils.findRequiredViewAsType(source, R.id.amount_field, "field 'amountField'", PoppinsTextInputEditTextRegular.class);
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", CustomTextInputLayout.class);
    target.repayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'repayment'", PoppinsTextInputEditTextRegular.class);
    // Bound even when repayment_period_type 1 hides it, because validateInput and the click
    // listeners still reference the field.
    target.repaymentInputLayout = Utils.findRequiredViewAsType(source, R.id.repayment_input_layout, "field 'repaymentInputLayout'", CustomTextInputLayout.class);
  }

  @Override
  public void unbind() {
    ApplyLoanActivity target = this.target;
    // A second call always throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any code that dereferences them, such as a click listener
    // calling validateInput, throws NullPointerException.
    target.toolbar = null;
    target.loanType = null;
    target.loanTypeLayout = null;
    target.detailsCard = null;
    target.applyLoan = null;
    target.typeName = null;
    target.viewAmortization = null;
    target.appBarLayout = null;
    target.amountTitle = null;
    target.amount = null;
    target.graceTitle = null;
    target.gracePeriod = null;
    target.repaymentTitle = null;
    target.repaymentPeriod = null;
    target.interestTitle = null;
    target.interestRate = null;
    target.amountField = null;
    target.amountInputLayout = null;
    target.repayment = null;
    target.repaymentInputLayout = null;
  }
}
