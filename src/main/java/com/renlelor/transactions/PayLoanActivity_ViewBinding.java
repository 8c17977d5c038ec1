/*
 * Binds PayLoanActivity's public view fields to views in a layout root and releases them on
 * unbind. The constructor fills each field by id with a type check, and unbind nulls them all. The
 * fields match those PayLoanActivity reads after ButterKnife.bind.
 */
package com.renlelor.transactions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;

public class PayLoanActivity_ViewBinding implements Unbinder {
  public PayLoanActivity target;

  /**
   * A missing id or a view of the wrong type stops binding with an error naming the field.
   */
  public PayLoanActivity_ViewBinding(PayLoanActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", PoppinsTextInputEditTextRegular.class);
    target.loanInputLayout = Utils.findRequiredViewAsType(source, R.id.loan_input_layout, "field 'loanInputLayout'", CustomTextInputLayout.class);
    target.amountField = Utils.findRequiredViewAsType(source, R.id.amount_field, "field 'amountField'", PoppinsTextInputEditTextRegular.class);
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", CustomTextInputLayout.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phone_field, "field 'phoneField'", PoppinsTextInputEditTextRegular.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", CustomTextInputLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayLoanActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected while the activity object lives on.
    target.toolbar = null;
    target.appBarLayout = null;
    target.loan = null;
    target.loanInputLayout = null;
    target.amountField = null;
    target.amountInputLayout = null;
    target.phoneField = null;
    target.phoneInputLayout = null;
    target.pay = null;
  }
}
