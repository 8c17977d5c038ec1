/*
 * Copies the phone screen's country picker, number field, its input layout, terms text, generate
 * button and focus-colour view into GenerateCodeActivity's fields by resource id, and sets them to
 * null on unbind. Each lookup throws, naming the field, when the id is missing from
 * activity_generate_code or the view has another type.
 */
package com.renlelor.onBoarding;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class GenerateCodeActivity_ViewBinding implements Unbinder {
    public GenerateCodeActivity target;

    public GenerateCodeActivity_ViewBinding(GenerateCodeActivity target, View source) {
        this.target = target;

        target.cpp = Utils.findRequiredViewAsType(source, R.id.cpp, "field 'cpp'", CountryCodePicker.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", PoppinsTextInputEditTextRegular.class);
        target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", CustomTextInputLayout.class);
        target.termsPrivacy = Utils.findRequiredViewAsType(source, R.id.terms_privacy, "field 'termsPrivacy'", PoppinsTextViewRegular.class);
        target.generateCode = Utils.findRequiredViewAsType(source, R.id.generate_code, "field 'generateCode'", LinearLayout.class);
        // findRequiredView checks no type, because mockLayout is used only as a plain View whose
        // background colour changes.
        target.mockLayout = Utils.findRequiredView(source, R.id.mock_layout, "field 'mockLayout'");
    }

    @Override
    public void unbind() {
        GenerateCodeActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cpp = null;
        target.phoneNumber = null;
        target.phoneInputLayout = null;
        target.termsPrivacy = null;
        target.generateCode = null;
        target.mockLayout = null;
    }
}
