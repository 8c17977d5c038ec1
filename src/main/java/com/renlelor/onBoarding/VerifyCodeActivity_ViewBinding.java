package com.renlelor.onBoarding;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import c.c.a_2;

import com.chaos.view.PinView;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Assigns VerifyCodeActivity's four view fields by id. The layout must define pinView, resend_pin,
 * verify_pin and user_phone_number.
 */
public class VerifyCodeActivity_ViewBinding implements Unbinder {
    public VerifyCodeActivity target;

    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View source) {
        this.target = target;

        target.pinView = a_2.a(source, R.id.pinView, "field 'pinView'", PinView.class);
        target.resendPin = a_2.a(source, R.id.resend_pin, "field 'resendPin'", PoppinsTextViewRegular.class);
        target.verifyPin = a_2.a(source, R.id.verify_pin, "field 'verifyPin'", LinearLayout.class);
        target.userPhoneNumber = a_2.a(source, R.id.user_phone_number, "field 'userPhoneNumber'", PoppinsTextViewRegular.class);
    }

    /**
     * Nulls the fields and target. A second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void a() {
        VerifyCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinView = null;
        target.resendPin = null;
        target.verifyPin = null;
        target.userPhoneNumber = null;
    }
}
