package com.renlelor.onBoarding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;

public class Test_ViewBinding implements Unbinder {
    public Test target;

    public Test_ViewBinding(Test target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view is of another class, and
        // the quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled before the views are cleared, so a repeated
        // unbind fails at the null check.
        Test target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBar = null;
        target.frameLayout = null;
    }
}
