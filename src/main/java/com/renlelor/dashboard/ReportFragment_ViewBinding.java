/*
 * Copies six views of ReportFragment's layout into its fields by id, checking each one's class,
 * and clears them again on unbind.
 */
package com.renlelor.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlelor.R;

public class ReportFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public ReportFragment target;

    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class, so binding fails
        // as a whole rather than leaving a field null.
        target.reportRecycler = Utils.findRequiredViewAsType(source, R.id.report_recycler, "field 'reportRecycler'", RecyclerView.class);
        target.contributions = Utils.findRequiredViewAsType(source, R.id.contributions, "field 'contributions'", LinearLayout.class);
        target.fines = Utils.findRequiredViewAsType(source, R.id.fines, "field 'fines'", LinearLayout.class);
        target.loans = Utils.findRequiredViewAsType(source, R.id.loans, "field 'loans'", LinearLayout.class);
        target.miscellaneous = Utils.findRequiredViewAsType(source, R.id.miscellaneous, "field 'miscellaneous'", LinearLayout.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ReportFragment target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportRecycler = null;
        target.contributions = null;
        target.fines = null;
        target.loans = null;
        target.miscellaneous = null;
        target.nestedScrollview = null;
    }
}
