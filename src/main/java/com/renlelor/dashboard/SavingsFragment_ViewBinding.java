package com.renlelor.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import c.c.a_2;

import com.renlelor.R;

/**
 * Binding for SavingsFragment. The switch_group lookup result is kept only in a local, never
 * stored on target.
 */
public class SavingsFragment_ViewBinding implements Unbinder {
  public SavingsFragment_ViewBinding(SavingsFragment target, View source) {
    FrameLayout switchGroup;
    switchGroup = a_2.a(source, R.id.switch_group, "field 'switchGroup'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
