/*
 * Tests of MainActivity itself. They check the dashboard-reached flag, the option lists cached on
 * the application's RequestHelper, and that the Home and Loans pages reload when their views are
 * rebuilt. They also cover the bottom bar, the fab's target on each page, the Home reload after a
 * payment, and the groups menu. Waits go through until(). Started activities are read from
 * Robolectric's shadow of main.
 */
package com.renlelor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.onBoarding.GroupListActivity;
import com.renlelor.standin.StandIn;
import com.renlelor.transactions.LoanApplicationActivity;
import com.renlelor.transactions.MakePaymentActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.util2.RequestHelper;

public class MainActivityTest extends Dashboard {

    private static List<String> ids(String options) {
        List<String> ids = new ArrayList<>();
        // Collects the "id" of each object in the cached JSON array, in order.
        JsonParser.parseString(options).getAsJsonArray().forEach(o -> ids.add(o.getAsJsonObject().get("id").getAsString()));
        return ids;
    }

    private IntentForResult fab() {
        main.fab.performClick();
        // Null when the fab started nothing, as on Reports.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void openingMarksTheDashboardReachedAndCachesTheGroupsOptions() {
        openMain("11");
        RequestHelper cache = ((MyApplication) main.getApplication()).requestHelper;
        until(() -> !cache.contributionOptions.isEmpty() && !cache.fineOptions.isEmpty() && !cache.loanOptions.isEmpty());

        assertTrue(prefs().getBoolean("RENLELOR.KEY_REACHED_DASHBOARD", false));
        assertEquals(List.of("21", "22"), ids(cache.contributionOptions));
        // Fine option ids keep the order in which they are cached.
        assertEquals(List.of("41", "31", "32"), ids(cache.fineOptions));
        assertEquals(List.of("501", "502", "503"), ids(cache.loanOptions));
        assertEquals("11", server.requests.get("/mobile/fines/get_member_fine_options").get("group_id").getAsString());
    }

    @Test
    public void homeAndLoansViewsRebuiltWhileAttachedLoadAgain() {
        openMain("11");
        until(() -> server.requests.containsKey("/mobile/get_member_deposit_summary")
                && server.requests.containsKey("/mobile/loans/get_member_loan_summary"));
        // Clearing the recorded requests makes the next wait pass only on requests sent after the
        // views are rebuilt.
        server.requests.clear();
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment page : new Fragment[] {main.homeFragment, main.loansFragment}) {
            // commitNow detaches and reattaches at once, which destroys and recreates the page's
            // view.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
        }
        until(() -> server.requests.containsKey("/mobile/get_member_deposit_summary")
                && server.requests.containsKey("/mobile/loans/get_member_loan_summary"));
        assertEquals("Umoja Savings Group SACCO", text(main.homeFragment.requireView(), R.id.sacco_name));
    }

    @Test
    public void bottomBarShowsEachPage() {
        openMain("11");
        page(R.id.navigation_loans);
        assertSame(main.loansFragment, current());
        page(R.id.navigation_reports);
        assertSame(main.reportFragment, current());
        page(R.id.navigation_notifications);
        assertSame(main.settingsFragment, current());
        page(R.id.navigation_home);
        assertSame(main.homeFragment, current());
    }

    @Test
    public void fabOpensAPaymentOnHomeAndALoanApplicationOnLoans() {
        openMain("11");
        IntentForResult pay = fab();
        assertEquals(MakePaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Here the full request code is 100, with no mask.
        assertEquals(100, pay.requestCode);

        page(R.id.navigation_loans);
        IntentForResult apply = fab();
        assertEquals(LoanApplicationActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals(110, apply.requestCode);
    }

    @Test
    public void fabDoesNothingOnReportsNorOnLoansOfAGroupWithoutLoans() {
        openMain("12");
        page(R.id.navigation_loans);
        // On Loans of group 12 the fab starts no activity.
        assertNull(fab());
        page(R.id.navigation_reports);
        assertNull(fab());
    }

    @Test
    public void aCompletedPaymentReloadsTheHomeTotals() {
        openMain("11");
        until(() -> text(main.homeFragment.requireView(), R.id.total_deposits).equals("KES 28,000.00"));
        synchronized (server) {
            // A 500 Share Capital payment, so the deposits go from 28,000 to 28,500 on reload.
            server.group("11").payments.add(new StandIn.Payment(LocalDate.now(), 1, "22", "Share Capital", 500));
        }
        shadowOf(main).receiveResult(fab().intent, Activity.RESULT_OK, new Intent());
        until(() -> text(main.homeFragment.requireView(), R.id.total_deposits).equals("KES 28,500.00"));
    }

    @Test
    public void groupsMenuOpensTheGroupListInANewTask() {
        openMain("11");
        shadowOf(main).clickMenuItem(R.id.action_saccos);
        Intent next = nextStarted(main);
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
    }
}
