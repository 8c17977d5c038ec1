/*
 * A TextInputLayout in Poppins regular. Each constructor loads the font from the app's assets and
 * applies it after the superclass has finished its setup.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class PoppinsTextInputLayout extends TextInputLayout {

   public PoppinsTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsTextInputLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsTextInputLayout(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * TextInputLayout.setTypeface applies the font to the layout's own texts, such as the floating
    * hint.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }
}
