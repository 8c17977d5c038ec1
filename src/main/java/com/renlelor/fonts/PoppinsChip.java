/*
 * A Material chip in Poppins regular, loaded from assets in each constructor after the superclass
 * has applied its style.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

public class PoppinsChip extends Chip {

   public PoppinsChip(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsChip(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsChip(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final because it runs from the constructors; a missing font asset makes createFromAsset
    * throw.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }
}
