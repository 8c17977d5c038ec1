/*
 * ButterKnife-style binding for LoanAmortizationDialog that looks up its toolbar in the given
 * source view.
 */
package com.renlelor.dialogs;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlelor.R;

public class LoanAmortizationDialog_ViewBinding implements Unbinder {

   public LoanAmortizationDialog_ViewBinding(LoanAmortizationDialog target, View source) {
      // findRequiredViewAsType throws when no view has this id or the view has another type.
      Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
