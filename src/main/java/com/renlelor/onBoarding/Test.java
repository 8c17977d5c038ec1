/*
 * Shows SettingsFragment inside a bare activity. onCreate inflates activity_test, binds the
 * toolbar, app bar and frame layout with ButterKnife, then commits a transaction that places a new
 * SettingsFragment in the frameLayout container.
 */
package com.renlelor.onBoarding;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.dashboard.SettingsFragment;

public class Test extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind through Test_ViewBinding, not assigned in this class.
     */
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Puts the settings fragment into the frame layout
        transaction.replace(R.id.frameLayout, settingsFragment);
        transaction.commit();
    }
}
