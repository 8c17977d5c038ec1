/*
 * A checkbox in the Poppins regular font. Every constructor loads the font from the app's assets
 * after the superclass setup, replacing any typeface the style applied.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckbox extends CheckBox {

   public CustomCheckbox(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public CustomCheckbox(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public CustomCheckbox(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final, so a subclass cannot override it while the constructors call it; a missing font asset
    * makes createFromAsset throw.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }
}
