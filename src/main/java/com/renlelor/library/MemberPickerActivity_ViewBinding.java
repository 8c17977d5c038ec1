/*
 * Copies the picker's toolbar, app bar, refresh layout, recycler and progress bar into
 * MemberPickerActivity's fields by resource id, and sets them back to null on unbind.
 * ButterKnife.bind(this) in onCreate depends on these lookups. Each of the five ids must therefore
 * exist in activity_member_picker with the stated type, or findRequiredViewAsType throws an
 * exception that names the field.
 */
package com.renlelor.library;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;

public class MemberPickerActivity_ViewBinding implements Unbinder {
    public MemberPickerActivity target;

    public MemberPickerActivity_ViewBinding(MemberPickerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.memberRecycler = Utils.findRequiredViewAsType(source, R.id.memberRecycler, "field 'memberRecycler'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        MemberPickerActivity target = this.target;
        // unbind works only once; a repeated call throws because target was cleared to null first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;
        target.swipeRefresh = null;
        target.memberRecycler = null;
        target.progressbar = null;
    }
}
