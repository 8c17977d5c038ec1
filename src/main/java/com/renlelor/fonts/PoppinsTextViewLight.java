/*
 * A text view in Poppins Light. Each constructor reads the font from the app's assets once the
 * superclass setup is done, replacing any typeface set by attributes.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsTextViewLight extends AppCompatTextView {

   public PoppinsTextViewLight(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsTextViewLight(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsTextViewLight(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Final, so a subclass cannot override it while the constructors call it; createFromAsset
    * throws if the asset is missing.
    */
   public final void applyTypeface() {
      Typeface light = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");

      setTypeface(light);
   }
}
