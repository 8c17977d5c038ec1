/*
 * Looks up the pin input, resend link, verify button and number label by resource id in an
 * inflated view tree, and writes them into VerifyNewNumberActivity's public fields, which onCreate
 * uses straight after binding.
 */
package com.renlelor.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Assigns the four view fields from source and clears them all in unbind().
 */
public class VerifyNewNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second call can be detected.
   */
  public VerifyNewNumberActivity target;

  public VerifyNewNumberActivity_ViewBinding(VerifyNewNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing or the view is not of the expected class.
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    target.resendPin = Utils.findRequiredViewAsType(source, R.id.resend_pin, "field 'resendPin'", PoppinsTextViewRegular.class);
    target.verifyPin = Utils.findRequiredViewAsType(source, R.id.verify_pin, "field 'verifyPin'", LinearLayout.class);
    target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'userPhoneNumber'", PoppinsTextViewRegular.class);
  }

  @Override
  public void unbind() {
    VerifyNewNumberActivity target = this.target;
    // Because target is cleared on the next line, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.resendPin = null;
    target.verifyPin = null;
    target.userPhoneNumber = null;
  }
}
