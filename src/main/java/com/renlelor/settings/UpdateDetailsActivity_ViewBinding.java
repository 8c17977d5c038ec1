/*
 * Connects UpdateDetailsActivity's nine view fields to the views in its content layout when
 * ButterKnife.bind runs in onCreate, and sets them back to null on unbind.
 */
package com.renlelor.settings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextInputLayout;

public class UpdateDetailsActivity_ViewBinding implements Unbinder {
  public UpdateDetailsActivity target;

  /**
   * Every lookup is required: a missing id or a view of another type throws at bind time, with the
   * field name in the message. The layout must therefore contain both the single-input and phone
   * sections even though onCreate shows only one of them.
   */
  public UpdateDetailsActivity_ViewBinding(UpdateDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", PoppinsTextInputEditTextRegular.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", PoppinsTextInputLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", MaterialButton.class);
    // The phone field is bound from R.id.phone, an id that does not match its field name.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneNumber'", PoppinsTextInputEditTextRegular.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.savePhoneNumber = Utils.findRequiredViewAsType(source, R.id.save_phone_number, "field 'savePhoneNumber'", MaterialButton.class);
    target.defaultContainer = Utils.findRequiredViewAsType(source, R.id.default_container, "field 'defaultContainer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateDetailsActivity target = this.target;
    // A cleared target marks the bindings as gone, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.input = null;
    target.inputLayout = null;
    target.save = null;
    target.phoneNumber = null;
    target.phoneInputLayout = null;
    target.savePhoneNumber = null;
    target.defaultContainer = null;
    target.container = null;
  }
}
