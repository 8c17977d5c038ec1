/*
 * A TextInputEditText in Poppins regular. All three constructors apply the font from the app's
 * assets once the superclass constructor returns, so it overrides any typeface from attributes.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class PoppinsTextInputEditTextRegular extends TextInputEditText {

   public PoppinsTextInputEditTextRegular(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsTextInputEditTextRegular(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsTextInputEditTextRegular(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final, so no subclass override runs during construction; createFromAsset throws when the
    * asset is absent.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }
}
