package com.renlelor.reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import c.c.a_2;

import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

/**
 * Fills the fragment's view fields by resource id. a() nulls them and can run only once.
 */
public class MyLoansFragment_ViewBinding implements Unbinder {
  public MyLoansFragment target;

  public MyLoansFragment_ViewBinding(MyLoansFragment target, View source) {
    this.target = target;

    target.scrollView = a_2.a(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.emptyDescription = a_2.a(source, R.id.empty_description, "field 'emptyDescription'", PoppinsTextViewRegular.class);
    target.emptyItem = a_2.a(source, R.id.empty_item, "field 'emptyItem'", LinearLayout.class);
    target.swipeRefresh = a_2.a(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loansRecycler = a_2.a(source, R.id.loans_recycler, "field 'loansRecycler'", RecyclerView.class);
  }

  @Override
  public void a() {
    MyLoansFragment target = this.target;
    // target is nulled before the fields, so a second a() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.emptyDescription = null;
    target.emptyItem = null;
    target.swipeRefresh = null;
    target.loansRecycler = null;
  }
}
