/*
 * Binds MakePaymentActivity's public view fields to views found in a layout root and clears them
 * again on unbind. The constructor looks up each view by id and checks its type. unbind nulls
 * every field so the activity no longer holds its views. One instance serves a single
 * bind-then-unbind cycle.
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

public class MakePaymentActivity_ViewBinding implements Unbinder {
  public MakePaymentActivity target;

  /**
   * Any id missing from source, or a view of the wrong class, fails the whole bind. The quoted
   * field name is used in that error.
   */
  public MakePaymentActivity_ViewBinding(MakePaymentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.typeOfPayment = Utils.findRequiredViewAsType(source, R.id.type_of_payment, "field 'typeOfPayment'", PoppinsTextInputEditTextRegular.class);
    target.typeInputLayout = Utils.findRequiredViewAsType(source, R.id.type_input_layout, "field 'typeInputLayout'", CustomTextInputLayout.class);
    target.contribution = Utils.findRequiredViewAsType(source, R.id.contribution, "field 'contribution'", PoppinsTextInputEditTextRegular.class);
    target.contributionInputLayout = Utils.findRequiredViewAsType(source, R.id.contribution_input_layout, "field 'contributionInputLayout'", CustomTextInputLayout.class);
    target.amountField = Utils.findRequiredViewAsType(source, R.id.amount_field, "field 'amountField'", PoppinsTextInputEditTextRegular.class);
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", CustomTextInputLayout.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phone_field, "field 'phoneField'", PoppinsTextInputEditTextRegular.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", CustomTextInputLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakePaymentActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binder cannot reach the
    // activity again.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.typeOfPayment = null;
    target.typeInputLayout = null;
    target.contribution = null;
    target.contributionInputLayout = null;
    target.amountField = null;
    target.amountInputLayout = null;
    target.phoneField = null;
    target.phoneInputLayout = null;
    target.pay = null;
  }
}
