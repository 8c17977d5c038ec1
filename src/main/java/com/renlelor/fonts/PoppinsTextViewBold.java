/*
 * A text view in the Poppins SemiBold face, loaded from assets in each of its three constructors
 * after the superclass applies its attributes.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsTextViewBold extends AppCompatTextView {

   public PoppinsTextViewBold(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      applyTypeface();
   }

   public PoppinsTextViewBold(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyTypeface();
   }

   public PoppinsTextViewBold(Context context) {
      super(context);
      applyTypeface();
   }

   /**
    * Uses Poppins-SemiBold.ttf; final so the constructors never call a subclass override, and a
    * missing asset makes createFromAsset throw.
    */
   public final void applyTypeface() {
      Typeface semiBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-SemiBold.ttf");

      setTypeface(semiBold);
   }
}
