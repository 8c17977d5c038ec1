/*
 * A text view in Poppins regular. Each of the three constructors loads the font from the app's
 * assets after the superclass constructor, so it overrides any typeface given in attributes.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsTextViewRegular extends AppCompatTextView {

   public PoppinsTextViewRegular(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsTextViewRegular(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsTextViewRegular(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final because the constructors call it, so no subclass override runs early; a missing font
    * asset makes createFromAsset throw.
    */
   public final void applyTypeface() {
      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

      setTypeface(regular);
   }
}
