/*
 * Looks up the PIN entry, resend link, verify button and phone-number label of a
 * VerifyCodeActivity in its view tree, assigns them to the activity's public fields, and nulls
 * them again in unbind.
 */
package com.renlelor.onBoarding;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
    public VerifyCodeActivity target;

    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view is not of the given class.
        // The error names the quoted field, so a layout missing any of the four ids fails at bind
        // time.
        target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
        target.resendPin = Utils.findRequiredViewAsType(source, R.id.resend_pin, "field 'resendPin'", PoppinsTextViewRegular.class);
        target.verifyPin = Utils.findRequiredViewAsType(source, R.id.verify_pin, "field 'verifyPin'", LinearLayout.class);
        target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'userPhoneNumber'", PoppinsTextViewRegular.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind reaches the null check and
        // throws IllegalStateException.
        VerifyCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinView = null;
        target.resendPin = null;
        target.verifyPin = null;
        target.userPhoneNumber = null;
    }
}
