/*
 * A Material button in Poppins regular. Each constructor calls applyTypeface after the superclass
 * setup, so the font replaces whatever typeface the style set.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class PoppinsButtonRegular extends MaterialButton {

   public PoppinsButtonRegular(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsButtonRegular(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsButtonRegular(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final, so the constructors never run a subclass override; createFromAsset throws if the font
    * asset is missing.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }
}
