/*
 * Binds LoanApplicationActivity's view fields to the views in a layout and later releases them.
 * The constructor looks up each view by its resource id under the given source view and stores it,
 * cast to the field's type, straight into the activity. unbind nulls those same fields so the
 * activity stops holding its views. The binding must be constructed before unbind, and unbind
 * works only once.
 */
package com.renlelor.transactions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.CustomCheckbox;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class LoanApplicationActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. The constructor sets it and unbind clears it, so a
     * null here marks a binding already released.
     */
    public LoanApplicationActivity target;

    /**
     * Each required lookup throws, naming the quoted field, when the id is missing under source or
     * its view has another type. A layout that drops one of these ids therefore fails while
     * binding, not later as a null field. The quoted string serves only as that error text.
     */
    public LoanApplicationActivity_ViewBinding(LoanApplicationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.loanType = Utils.findRequiredViewAsType(source, R.id.loan_type, "field 'loanType'", PoppinsTextInputEditTextRegular.class);
        target.typeInputLayout = Utils.findRequiredViewAsType(source, R.id.type_input_layout, "field 'typeInputLayout'", CustomTextInputLayout.class);
        target.amountField = Utils.findRequiredViewAsType(source, R.id.amount_field, "field 'amountField'", PoppinsTextInputEditTextRegular.class);
        target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", CustomTextInputLayout.class);
        target.termsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms, "field 'termsCheckbox'", CustomCheckbox.class);
        target.applyLoan = Utils.findRequiredViewAsType(source, R.id.apply_loan, "field 'applyLoan'", LinearLayout.class);
        target.termsLink = Utils.findRequiredViewAsType(source, R.id.terms_link, "field 'termsLink'", TextView.class);
        target.repayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'repayment'", PoppinsTextInputEditTextRegular.class);
        target.repaymentInputLayout = Utils.findRequiredViewAsType(source, R.id.repayment_input_layout, "field 'repaymentInputLayout'", CustomTextInputLayout.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", PoppinsTextViewBold.class);
        target.guarantorContainer = Utils.findRequiredViewAsType(source, R.id.guarantor_container, "field 'guarantorContainer'", LinearLayout.class);
        target.guarantorRequirement = Utils.findRequiredViewAsType(source, R.id.guarantor_requirement, "field 'guarantorRequirement'", PoppinsTextViewRegular.class);
        target.containerForGuarantors = Utils.findRequiredViewAsType(source, R.id.container_for_guarantors, "field 'containerForGuarantors'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoanApplicationActivity target = this.target;
        // The field is copied to a local and nulled before the views are cleared, so a second
        // unbind throws here instead of touching an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same fifteen fields the constructor set, in the same order. A field added
        // to or removed from one list must change in the other too.
        target.toolbar = null;
        target.appBarLayout = null;
        target.loanType = null;
        target.typeInputLayout = null;
        target.amountField = null;
        target.amountInputLayout = null;
        target.termsCheckbox = null;
        target.applyLoan = null;
        target.termsLink = null;
        target.repayment = null;
        target.repaymentInputLayout = null;
        target.total = null;
        target.guarantorContainer = null;
        target.guarantorRequirement = null;
        target.containerForGuarantors = null;
    }
}
