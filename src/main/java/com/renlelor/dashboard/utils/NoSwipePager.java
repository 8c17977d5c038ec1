/*
 * A ViewPager whose swiping can be switched off. While paging is disabled it neither intercepts
 * nor handles touch events, so drags are left to child views or go unused.
 */
package com.renlelor.dashboard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSwipePager extends ViewPager {

   /**
    * Read on every touch event, so a change takes effect from the next gesture.
    */
   public boolean pagingEnabled = true;

   public NoSwipePager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (pagingEnabled) {
         return super.onInterceptTouchEvent(event);
      }
      return false;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (pagingEnabled) {
         return super.onTouchEvent(event);
      }
      return false;
   }

   public void setPagingEnabled(boolean enabled) {
      pagingEnabled = enabled;
   }
}
