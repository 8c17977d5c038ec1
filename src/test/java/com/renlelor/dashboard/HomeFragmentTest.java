/*
 * Tests of the Home page: the group and member header, the loan card, deposit totals and their
 * pull-to-refresh reload, the upcoming-payment cards, and the deposit bar chart. Each test signs
 * in to a group and opens MainActivity through the base class. It waits for the asynchronous
 * replies with until(), then reads views. Chart tests pick a tab as a user would, wait for the
 * graph pager to settle, then tap bars at computed x positions and read the month and amount the
 * chart reports.
 */
package com.renlelor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.standin.StandIn;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;

public class HomeFragmentTest extends Dashboard {

    private HomeFragment home() {
        return (HomeFragment) main.homeFragment;
    }

    private static View pageOf(ViewPager2 pager, int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. findViewByPosition
        // returns null for a page that is not laid out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    /** Picks the chart tab as the user does and returns its page once the pager has settled there. */
    private View chartTab(int tab) {
        home().tabs.getTabAt(tab).view.performClick();
        // Idling for two seconds of looper time lets the pager finish moving to the picked tab
        // before its page is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return pageOf(home().graphPager, tab);
    }

    /** Taps bar i of n where the chart draws it. */
    private static void tapBar(View page, float i, int n) {
        BarChart chart = page.findViewById(R.id.chart);
        // Bars split the chart width into n equal slices, and x is the middle of slice i. With
        // width 300 and n 3, i 0 gives x 50. i 0.5 gives x 100, the edge between bars 0 and 1.
        float x = (i + 0.5f) / n * chart.getWidth();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static String monthsAgo(int months) {
        // Full month name in the default locale. The chart's label text must match this form.
        return YearMonth.now().minusMonths(months).getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    @Test
    public void homeShowsTheGroupTheMemberAndTheLoanCard() {
        openMain("11");
        View home = main.homeFragment.requireView();
        assertEquals("Umoja Savings Group SACCO", text(home, R.id.sacco_name));
        assertEquals("Jane Wanjiru", text(home, R.id.member_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.loan_container).getVisibility());
    }

    @Test
    public void aGroupWithoutLoansHidesTheLoanCardAndASaccoNameIsNotSuffixedTwice() {
        signIn("12");
        // The group JSON already ends in "Sacco". Writing it to prefs before startMain makes
        // MainActivity read this name.
        JsonObject group = server.group("12").json();
        group.addProperty("name", "Jamii Sacco");
        prefs().edit().putString("RENLELOR.KEY_GROUP", group.toString()).commit();
        startMain();
        View home = main.homeFragment.requireView();
        assertEquals("Jamii Sacco", text(home, R.id.sacco_name));
        assertEquals(View.GONE, home.findViewById(R.id.loan_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.divider_loans).getVisibility());
    }

    @Test
    public void homeShowsTheDepositSummaryAndAPullReloadsIt() {
        openMain("11");
        View home = main.homeFragment.requireView();
        // The balance reads KES 0.00 until the deposit summary reply has been applied.
        until(() -> !text(home, R.id.total_balances).equals("KES 0.00"));
        assertEquals("KES 28,000.00", text(home, R.id.total_deposits));
        assertEquals("KES 22,000.00", text(home, R.id.total_savings));
        assertEquals("KES 6,000.00", text(home, R.id.share_capital));
        assertEquals("KES 106,814.82", text(home, R.id.total_balances));

        synchronized (server) {
            // Adds a 2,000 Monthly Savings payment under the server's lock, so the reload below
            // sees it.
            server.group("11").payments.add(new StandIn.Payment(LocalDate.now(), 1, "21", "Monthly Savings", 2000));
        }
        // Calls the refresh listener directly, as a pull gesture would.
        home().onRefresh();
        // The totals move from 22,000 to 24,000 savings and from 28,000 to 30,000 deposits.
        until(() -> text(home, R.id.total_savings).equals("KES 24,000.00"));
        assertEquals("KES 30,000.00", text(home, R.id.total_deposits));
    }

    @Test
    public void homeShowsUpcomingPaymentsAndTheTappedMonthsDeposits() {
        openMain("11");
        // The graph adapter is set only after the upcoming-payments reply, so both pagers are
        // ready past this point.
        until(() -> home().graphPager.getAdapter() != null);
        assertEquals(5, home().viewpager.getAdapter().getItemCount());
        View card = pageOf(home().viewpager, 0);
        assertEquals("Monthly Savings", text(card, R.id.payment_title));
        assertEquals("Monthly contribution", text(card, R.id.description));
        assertEquals("KES 4,000.00", text(card, R.id.amount));

        assertEquals("3 Months", home().tabs.getTabAt(0).getText().toString());
        assertEquals("6 Months", home().tabs.getTabAt(1).getText().toString());
        assertEquals("12 Months", home().tabs.getTabAt(2).getText().toString());
        // The 6 Months tab (index 1) is selected at start.
        assertEquals(1, home().tabs.getSelectedTabPosition());
        View threeMonths = chartTab(0);
        // The first of three bars is the oldest month, two months back.
        tapBar(threeMonths, 0, 3);
        assertEquals(monthsAgo(2), text(threeMonths, R.id.x_value));
        assertEquals("KES 2,600.00", text(threeMonths, R.id.y_value));
    }

    @Test
    public void eachChartPageStartsItsMonthsFarEnoughBackAndAMissedTapShowsTheLatestMonth() {
        openMain("11");
        until(() -> home().graphPager.getAdapter() != null);
        int[] months = {3, 6, 12};
        for (int tab = 0; tab < 3; tab++) {
            View page = chartTab(tab);
            tapBar(page, 0, months[tab]);
            // The first bar is months-1 back. For example, 11 months back on the 12-month tab.
            assertEquals(monthsAgo(months[tab] - 1), text(page, R.id.x_value));
            assertEquals(tab == 0 ? "KES 2,600.00" : "KES 2,500.00", text(page, R.id.y_value));
            // A tap on the edge between the first two bars hits no bar and falls back to the
            // current month's 500.
            tapBar(page, 0.5f, months[tab]);
            assertEquals(monthsAgo(0), text(page, R.id.x_value));
            assertEquals("KES 500.00", text(page, R.id.y_value));
        }
    }

    @Test
    public void upcomingPaymentsShowAtMostFiveCards() {
        // Adds one more item to group 11, which already fills five cards.
        server.group("11").items.add(new StandIn.Item("24", "Building Fund", 1, "shares", 300));
        openMain("11");
        until(() -> home().graphPager.getAdapter() != null);
        assertEquals(5, home().viewpager.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyReplyShowsNoUpcomingPaymentsAndNoChart() {
        // Overrides only the next reply on this path, with empty contribution and loan lists and
        // no deposits.
        server.replyNext("/mobile/get_member_upcoming_payments", 200,
                "{\"status\":1,\"contribution_details\":[],\"loan_details\":[],\"deposits\":{}}");
        openMain("11");
        until(() -> home().viewpager.getAdapter() != null);
        View card = pageOf(home().viewpager, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.empty_list).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, home().noData.getVisibility());
    }
}
