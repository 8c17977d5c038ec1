package com.renlelor.onBoarding;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import b.b.k.l_2;
import b.l.a.p;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.dashboard.SettingsFragment;

/**
 * Shows a SettingsFragment inside frameLayout. Test_ViewBinding also assigns toolbar and appBar,
 * but nothing here reads them.
 */
public class Test extends l_2 {

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_test layout must define the toolbar, app_bar and frameLayout ids that
        // Test_ViewBinding looks up.
        setContentView(R.layout.activity_test);
        ButterKnife.a(this);
        SettingsFragment settingsFragment = new SettingsFragment();
        p transaction = h().a();
        // Puts the settings fragment into the frame layout
        transaction.a(R.id.frameLayout, settingsFragment, null, 2);
        transaction.a();
    }
}
