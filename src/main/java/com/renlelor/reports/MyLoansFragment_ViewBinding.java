/*
 * ButterKnife.bind uses this class for MyLoansFragment. The constructor assigns each view field
 * from the inflated layout, and unbind drops the target reference before clearing those fields.
 */
package com.renlelor.reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Fills the fragment's view fields by resource id. unbind() nulls them and can run only once.
 */
public class MyLoansFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where setting it to null is the only marker that the bindings were cleared.
   */
  public MyLoansFragment target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view has
   * another type, naming the field in the message, so the fragment's layout must contain all five
   * ids.
   */
  public MyLoansFragment_ViewBinding(MyLoansFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", PoppinsTextViewRegular.class);
    target.emptyItem = Utils.findRequiredViewAsType(source, R.id.empty_item, "field 'emptyItem'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loansRecycler = Utils.findRequiredViewAsType(source, R.id.loans_recycler, "field 'loansRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLoansFragment target = this.target;
    // target is nulled before the fields, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.emptyDescription = null;
    target.emptyItem = null;
    target.swipeRefresh = null;
    target.loansRecycler = null;
  }
}
