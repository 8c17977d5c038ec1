/*
 * Hosts the dashboard: a toolbar, a non-swiping pager with home, loans, reports and settings tabs
 * driven by a bottom navigation bar, and a floating button whose action depends on the tab.
 * onCreate applies the stored night mode, marks that the dashboard was reached, reads the stored
 * user and group ids, clears the application's requestHelper and sends three option requests whose
 * replies are cached there as JSON strings. Results of activities started from the button go to
 * the home or loans fragment by request code. The menu's group action restarts the task at the
 * group list.
 */
package com.renlelor.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import app.home.pager.FragmentTabAdapter;
import app.network.ApiRequest;
import app.network.ResponseUtils;
import app.util2.UserPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.dashboard.utils.NoSwipePager;
import com.renlelor.onBoarding.GroupListActivity;
import com.renlelor.transactions.LoanApplicationActivity;
import com.renlelor.transactions.MakePaymentActivity;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView navigation;
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public NoSwipePager viewpager;

    public FragmentTabAdapter pagerAdapter;

    public Fragment homeFragment = new HomeFragment();
    public Fragment loansFragment = new LoansFragment();
    public Fragment reportFragment = new ReportFragment();
    public Fragment settingsFragment = new SettingsFragment();

    public String groupId;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the layout is inflated under the chosen mode.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        UserPreferences userPreferences = new UserPreferences(this);
        // apply writes to disk in the background, but the flag is readable from the same
        // preferences at once.
        userPreferences.editor.putBoolean("RENLELOR.KEY_REACHED_DASHBOARD", true);
        userPreferences.editor.apply();

        userId = UserPreferences.getStoredUserId(this);
        groupId = UserPreferences.getGroupId(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ((MyApplication) getApplication()).requestHelper.clear();

        // Each of the three requests sends the same user_id and group_id; a requestHelper field is
        // written only when its reply succeeds.
        JsonObject params = new JsonObject();
        params.addProperty("user_id", userId);
        params.addProperty("group_id", groupId);

        ApiRequest request = new ApiRequest();
        request.callback = (result, object) -> {
            if (result) {
                JsonElement contributionOptions = ResponseUtils.getJsonArray(object, "contributions");
                ((MyApplication) getApplication()).requestHelper.contributionOptions = contributionOptions.toString();
            }
        };
        request.sendRequest(this, "https://api.example/mobile/contributions/get_group_contribution_options", params);

        JsonObject fineParams = new JsonObject();
        fineParams.addProperty("user_id", userId);
        fineParams.addProperty("group_id", groupId);

        ApiRequest fineRequest = new ApiRequest();
        fineRequest.callback = (result, object) -> {
            if (result) {
                JsonArray fineOptions = ResponseUtils.getJsonArray(object, "contribution_fine_options");
                // Fine options are the contribution-fine array followed by the fine-category
                // array: 2 and 3 entries give a 5-entry list.
                fineOptions.addAll(ResponseUtils.getJsonArray(object, "fine_category_options"));
                ((MyApplication) getApplication()).requestHelper.fineOptions = fineOptions.toString();
            }
        };
        fineRequest.sendRequest(this, "https://api.example/mobile/fines/get_member_fine_options", fineParams);

        JsonObject loanParams = new JsonObject();
        loanParams.addProperty("user_id", userId);
        loanParams.addProperty("group_id", groupId);

        ApiRequest loanRequest = new ApiRequest();
        loanRequest.callback = (result, object) -> {
            if (result) {
                JsonElement loans = ResponseUtils.getJsonArray(object, "loans");
                ((MyApplication) getApplication()).requestHelper.loanOptions = loans.toString();
            }
        };
        loanRequest.sendRequest(this, "https://api.example/mobile/loans/get_member_loan_options", loanParams);

        // With four pages, a limit of 3 keeps every created page alive, so switching tabs does not
        // rebuild fragments; with paging disabled, tabs change only through the navigation bar.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPagingEnabled(false);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        // This order sets the pager indices 0 to 3 that the navigation listener and the button
        // rely on.
        pagerAdapter.fragmentList.add(homeFragment);
        pagerAdapter.fragmentList.add(loansFragment);
        pagerAdapter.fragmentList.add(reportFragment);
        pagerAdapter.fragmentList.add(settingsFragment);
        viewpager.setAdapter(pagerAdapter);

        // Returning true marks the item selected; an unknown id returns false and leaves the page
        // unchanged.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewpager.setCurrentItem(0);
                    return true;
                case R.id.navigation_loans:
                    viewpager.setCurrentItem(1);
                    return true;
                case R.id.navigation_reports:
                    viewpager.setCurrentItem(2);
                    return true;
                case R.id.navigation_notifications:
                    viewpager.setCurrentItem(3);
                    return true;
            }
            return false;
        });

        fab.setOnClickListener(view -> {
            int requestCode = -1;
            Intent intent = null;
            if (viewpager.getCurrentItem() == 0) {
                intent = new Intent(MainActivity.this, MakePaymentActivity.class);
                requestCode = 100;
            } else if (viewpager.getCurrentItem() == 1 && String.valueOf(1).equalsIgnoreCase(new UserPreferences(this).getGroupField("group_offer_loans"))) {
                intent = new Intent(MainActivity.this, LoanApplicationActivity.class);
                requestCode = 110;
            } else {
                return;
            }

            // Started from the activity, so the result arrives in onActivityResult below and is
            // forwarded from there.
            startActivityForResult(intent, requestCode);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult delivers results of requests the fragments started themselves,
        // such as the repayment request 112 from LoansFragment; only 100 and 110, started here,
        // are forwarded by hand.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) homeFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) loansFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_saccos) {
            Intent intent = new Intent(this, GroupListActivity.class);
            // Clearing the task and finishing this activity leaves GroupListActivity as the only
            // screen, so back does not return to the dashboard.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
