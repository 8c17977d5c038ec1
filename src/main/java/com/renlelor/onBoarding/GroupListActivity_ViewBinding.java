/*
 * Copies the group list screen's recycler, logout button, one-line text, refresh layout, two link
 * rows and share button into GroupListActivity's fields by resource id, and clears them on unbind.
 * Each lookup throws, naming the field, if the id is missing from activity_group_list or the view
 * has another type, so the layout must provide all seven.
 */
package com.renlelor.onBoarding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.renlelor.R;

public class GroupListActivity_ViewBinding implements Unbinder {
    public GroupListActivity target;

    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        target.saccoRecycler = Utils.findRequiredViewAsType(source, R.id.sacco_recycler, "field 'saccoRecycler'", RecyclerView.class);
        target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", Button.class);
        target.oneLiner = Utils.findRequiredViewAsType(source, R.id.one_liner, "field 'oneLiner'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.createSacco = Utils.findRequiredViewAsType(source, R.id.create_sacco, "field 'createSacco'", RelativeLayout.class);
        target.partners = Utils.findRequiredViewAsType(source, R.id.partners, "field 'partners'", RelativeLayout.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        GroupListActivity target = this.target;
        // unbind works only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above catches a repeated call.
        this.target = null;

        target.saccoRecycler = null;
        target.logout = null;
        target.oneLiner = null;
        target.swipeRefresh = null;
        target.createSacco = null;
        target.partners = null;
        target.share = null;
    }
}
