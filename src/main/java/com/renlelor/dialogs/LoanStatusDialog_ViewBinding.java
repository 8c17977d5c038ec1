/*
 * Binds eleven views of the loan status layout by id to the fields of LoanStatusDialog, and clears
 * them again on unbind. The target is held so unbind can reach it, and setting it to null marks
 * the binding as cleared.
 */
package com.renlelor.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsButtonRegular;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class LoanStatusDialog_ViewBinding implements Unbinder {
   /**
    * Null once unbind has run; a second unbind call throws because of it.
    */
   public LoanStatusDialog target;

   public LoanStatusDialog_ViewBinding(LoanStatusDialog target, View source) {
      this.target = target;

      // Each lookup throws if the view with that id is missing or has another type, with the field
      // name in the message. Fields are assigned in this order, so a failure leaves the earlier
      // ones set.
      target.signatories = Utils.findRequiredViewAsType(source, R.id.signatories, "field 'signatories'", RecyclerView.class);      
      target.cancelAction = Utils.findRequiredViewAsType(source, R.id.cancel_action, "field 'cancelAction'", PoppinsButtonRegular.class);      
      target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", PoppinsButtonRegular.class);      
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);      
      target.guarantors = Utils.findRequiredViewAsType(source, R.id.guarantors, "field 'guarantors'", RecyclerView.class);      
      target.guarantorTitle = Utils.findRequiredViewAsType(source, R.id.guarantor_title, "field 'guarantorTitle'", PoppinsTextViewRegular.class);      
      target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);      
      target.signatoryTitle = Utils.findRequiredViewAsType(source, R.id.signatory_title, "field 'signatoryTitle'", PoppinsTextViewRegular.class);      
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", PoppinsTextViewRegular.class);      
      target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", PoppinsTextViewRegular.class);    
      target.statusChip = Utils.findRequiredViewAsType(source, R.id.status_chip, "field 'statusChip'", Chip.class);   
   }

   @Override
   public void unbind() {
      LoanStatusDialog target = this.target;
      // Reading target into a local first lets the field be nulled before the view fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

   // Dropping the view references keeps the fragment from holding views it no longer shows.
   target.signatories = null;
   target.cancelAction = null;
   target.close = null;
   target.scrollView = null;
   target.guarantors = null;
   target.guarantorTitle = null;
   target.container = null;
   target.signatoryTitle = null;
   target.title = null;
   target.details = null;
 target.statusChip = null;  }
}
