/*
 * A TextInputLayout in Poppins regular whose collapsed hint starts where the edit text's content
 * starts. The constructor uses reflection to reach the layout's private collapsing text helper,
 * keeping the helper, its collapsedBounds rectangle and its recalculate method. After each layout
 * pass the rectangle's left edge is moved and the helper recalculated. If any lookup fails, all
 * three stay null and layout runs unchanged.
 */
package com.renlelor.fonts;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomTextInputLayout extends TextInputLayout {
   public Rect collapsedBounds;
   public Object collapsingHelper;
   public Method recalculateMethod;

   public CustomTextInputLayout(Context context) {
      // Both shorter constructors chain to the three-argument one with defStyleAttr 0, so the
      // reflection and font setup run once.
      this(context, null);
   }

   public CustomTextInputLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      // Reach the private collapsing text helper so the collapsed hint bounds can be adjusted
      try {
         Field collapsingHelperField = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
         collapsingHelperField.setAccessible(true);
         collapsingHelper = collapsingHelperField.get(CustomTextInputLayout.this);

         final Field collapseBoundsField =
               collapsingHelper.getClass().getDeclaredField("collapsedBounds");
         collapseBoundsField.setAccessible(true);
         // Field.get returns the helper's own Rect, so writes to it in onLayout change the
         // helper's state.
         collapsedBounds = (Rect) collapseBoundsField.get(collapsingHelper);

         recalculateMethod = collapsingHelper.getClass().getDeclaredMethod("recalculate");
      } catch (NoSuchFieldException e) {
         // All three are reset together, so a partial lookup never leaves onLayout with a helper
         // but no bounds.
         collapsingHelper = null;
         collapsedBounds = null;
         recalculateMethod = null;
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         collapsingHelper = null;
         collapsedBounds = null;
         recalculateMethod = null;
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         collapsingHelper = null;
         collapsedBounds = null;
         recalculateMethod = null;
         e.printStackTrace();
      }

      Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
      setTypeface(regular);
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      if (collapsingHelper != null) {
         try {
            // With the edit text at left 16 px and 12 px left padding, the collapsed hint starts
            // at 28 px; recalculate then applies the new bounds.
            collapsedBounds.left = getEditText().getLeft() + getEditText().getPaddingLeft();
            recalculateMethod.invoke(collapsingHelper);
         } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
         }
      }
   }
}
