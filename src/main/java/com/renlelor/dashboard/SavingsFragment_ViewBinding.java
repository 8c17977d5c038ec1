/*
 * Looks up the required switch_group FrameLayout in the given root view for SavingsFragment,
 * holding the result in a local variable rather than in a fragment field.
 */
package com.renlelor.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlelor.R;

public class SavingsFragment_ViewBinding implements Unbinder {
  public SavingsFragment_ViewBinding(SavingsFragment target, View source) {
    FrameLayout switchGroup;
    switchGroup = Utils.findRequiredViewAsType(source, R.id.switch_group, "field 'switchGroup'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
