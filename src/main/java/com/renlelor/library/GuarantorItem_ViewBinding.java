/*
 * Copies the five views of the inflated guarantor row into GuarantorItem's fields by resource id,
 * and sets them back to null on unbind. findRequiredViewAsType throws, naming the field, when an
 * id is missing or its view has another type, so guarantor_item must contain every listed id.
 */
package com.renlelor.library;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextViewBold;

public class GuarantorItem_ViewBinding implements Unbinder {
    public GuarantorItem target;

    public GuarantorItem_ViewBinding(GuarantorItem target, View source) {
        this.target = target;

        target.select_guarantor = Utils.findRequiredViewAsType(source, R.id.member, "field 'select_guarantor'", EditText.class);
        target.select_guarantor_amount = Utils.findRequiredViewAsType(source, R.id.amount_field, "field 'select_guarantor_amount'", EditText.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", PoppinsTextViewBold.class);
        target.memberInputLayout = Utils.findRequiredViewAsType(source, R.id.member_input_layout, "field 'memberInputLayout'", CustomTextInputLayout.class);
        target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", CustomTextInputLayout.class);
    }

    @Override
    public void unbind() {
        GuarantorItem target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select_guarantor = null;
        target.select_guarantor_amount = null;
        target.number = null;
        target.memberInputLayout = null;
        target.amountInputLayout = null;
    }
}
