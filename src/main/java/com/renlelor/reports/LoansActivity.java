/*
 * Shows a loans screen with two tabs, each backed by a MyLoansFragment built with a different
 * argument (0 and 2). The fragments and their titles are added to two parallel lists on a
 * TitledFragmentPagerAdapter, which feeds the ViewPager. The TabLayout then builds its tabs from
 * those titles, and a loop restyles each tab's label.
 */
package com.renlelor.reports;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renlelor.R;

import app.network.ResponseUtils;
import app.tabs.TitledFragmentPagerAdapter;
import app.util2.UserPreferences;

public class LoansActivity extends AppCompatActivity{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_loans);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Loans");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        // With this behaviour, only the page on screen is resumed and the other pages stay at most
        // started.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Each fragment and its title are added in the same order, so a fragment and its title
        // always share an index. The tab order follows the order of these calls.
        MyLoansFragment myLoans =  MyLoansFragment.newInstance(0);
        adapter.fragments.add(myLoans);
        adapter.titles.add("My Loans");

        MyLoansFragment applications =  MyLoansFragment.newInstance(2);
        adapter.fragments.add(applications);
        adapter.titles.add("Applications");
        viewpager.setAdapter(adapter);
        // Builds the tabs from the adapter's titles, so there are two tabs when the loop below
        // runs.
        tabs.setupWithViewPager(viewpager);

        for (int i = 0; i < tabs.getTabCount(); i++) {
            try {
                // Assumes the TabLayout's first child is the strip holding one LinearLayout per
                // tab, and that child 1 of each tab is its label. Any tab that does not match
                // falls into the catch block.
                LinearLayout tab = (LinearLayout) ((LinearLayout) tabs.getChildAt(0)).getChildAt(i);
                TextView textView = (TextView) tab.getChildAt(1);
                textView.setAllCaps(false);
                // The font is loaded from assets again for each tab.
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Poppins-Regular.ttf"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } catch (Exception e) {
                // tabs without the expected view layout keep their default style
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar's back arrow. Every item still reaches the superclass call.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return  super.onOptionsItemSelected(item);

    }

}
