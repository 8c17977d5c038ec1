/*
 * Binds SettingsFragment's fourteen view fields to views found by id in the inflated layout,
 * checking each view's class, and sets them all back to null on unbind. The constructor performs
 * every lookup at once, so one missing id or wrong view type fails the whole bind. Unbind is meant
 * to run once; after it, the stored target is gone.
 */
package com.renlelor.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewRegular;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind so that repeated calls are caught.
     */
    public SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // The font views are checked against PoppinsTextViewBold or PoppinsTextViewRegular, so a
        // plain TextView under these ids would fail the type check.
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", PoppinsTextViewBold.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", ImageView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", PoppinsTextViewRegular.class);
        target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", ImageView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", PoppinsTextViewRegular.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", ImageView.class);
        target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", MaterialButton.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", MaterialButton.class);
        target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
        target.faq = Utils.findRequiredViewAsType(source, R.id.faq, "field 'faq'", RelativeLayout.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", RelativeLayout.class);
        target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", RelativeLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.emailDescription = Utils.findRequiredViewAsType(source, R.id.email_description, "field 'emailDescription'", PoppinsTextViewRegular.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Turns a second unbind into an IllegalStateException instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, code that touches these fields, such as onActivityResult, must run only
        // while a view is bound, or it meets null references.
        target.memberName = null;
        target.editName = null;
        target.phoneNumber = null;
        target.editPhoneNumber = null;
        target.email = null;
        target.editEmail = null;
        target.logout = null;
        target.share = null;
        target.notificationSwitch = null;
        target.faq = null;
        target.privacy = null;
        target.terms = null;
        target.swipeRefresh = null;
        target.emailDescription = null;
    }
}
