/*
 * Tests the two-tab loans screen, where each tab is a MyLoansFragment whose flag is twice the tab
 * index. Tab 0 lists active loans and tab 1 lists loan applications. Tests select a tab through
 * page(), wait for its list, then check the request body, the row text and the row actions. The
 * overflow menu's Statement item must open LoanStatementActivity with the loan as JSON. Tapping a
 * declined application's status shows LoanStatusDialog, while other statuses do nothing. Further
 * tests cover empty lists, a failed load with retry, and an application refreshed to status 2,
 * whose recycled row must be blanked.
 */
package com.renlelor.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dialogs.LoanStatusDialog;
import com.renlelor.standin.StandIn;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LoansActivityTest extends Harness {

    /**
     * Selects the tab, then waits until the fragment whose flag is tab * 2 (0 for tab 0, 2 for tab
     * 1) has a view; the one-element array lets the lambda pass the found view out.
     */
    public static View page(LoansActivity screen, int tab) {
        screen.tabs.getTabAt(tab).select();
        View[] page = new View[1];
        until(() -> (page[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyLoansFragment && ((MyLoansFragment) f).flag == tab * 2)
                .map(Fragment::getView).filter(v -> v != null).findFirst().orElse(null)) != null);
        return page[0];
    }

    /**
     * Waits until the page's adapter holds at least one row.
     */
    public static RecyclerView loaded(View page) {
        RecyclerView list = page.findViewById(R.id.loans_recycler);
        until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Depth-first search for the first ListView at or below view, returning null when there is
     * none; used to find the popup menu's list inside a window root.
     */
    static ListView popupList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = popupList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myLoansListsActiveLoansAndStatementOpensLoanStatement() {
        signIn("11");
        LoansActivity screen = open(LoansActivity.class);
        RecyclerView list = loaded(page(screen, 0));
        JsonObject sent = server.requests.get("/mobile/loans/get_active_member_loans");
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals("11", sent.get("group_id").getAsString());
        // Group 11 has three active loans.
        assertEquals(3, list.getAdapter().getItemCount());

        View first = row(list, 0);
        assertEquals("Emergency Loan", text(first, R.id.name));
        assertEquals("KES 30,000.00", text(first, R.id.amount));
        // Only the prefix is checked, since the balance depends on the repayments made.
        assertTrue(text(first, R.id.balance).startsWith("Balance KES "));
        // The dates run from the loan start to six months later; a single y formats the full year.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-y");
        LocalDate from = server.group("11").loans.get(0).from();
        assertEquals(day.format(Date.from(from.atStartOfDay(ZoneId.systemDefault()).toInstant())) + " - "
                + day.format(Date.from(from.plusMonths(6).atStartOfDay(ZoneId.systemDefault()).toInstant())), text(first, R.id.dates));
        // The percentage text and the progress bar must agree, e.g. "40% Paid" with progress 40.
        Matcher paid = Pattern.compile("(\\d+)% Paid").matcher(text(first, R.id.percentage));
        assertTrue(paid.matches());
        assertEquals(Integer.parseInt(paid.group(1)), ((ProgressBar) first.findViewById(R.id.progress)).getProgress());

        first.findViewById(R.id.overflow_menu).performClick();
        // Waits on a condition that is already true, so the harness gets one pass at pending work
        // before the popup is searched.
        until(() -> true);
        // Takes the last window root, which is expected to be the popup that was just opened.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = popupList(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]));
        assertEquals("Statement", menu.getAdapter().getItem(0).toString());
        // Clicking position 0 selects Statement.
        menu.performItemClick(menu.getChildAt(0), 0, 0);

        Intent next = nextStarted(screen);
        assertEquals(LoanStatementActivity.class.getName(), next.getComponent().getClassName());
        JsonObject loan = JsonParser.parseString(next.getStringExtra("object")).getAsJsonObject();
        // Loan 501 is the first active loan, the row whose menu was used.
        assertEquals("501", loan.get("loan_id").getAsString());
        assertEquals("Emergency Loan", loan.get("loan_name").getAsString());
    }

    @Test
    public void applicationsListStatusesAndDeclinedOpensItsStatus() {
        signIn("11");
        LoansActivity screen = open(LoansActivity.class);
        RecyclerView list = loaded(page(screen, 1));
        assertEquals("101", server.requests.get("/mobile/loan_applications/get_member_loan_applications").get("user_id").getAsString());
        assertEquals(3, list.getAdapter().getItemCount());
        View pending = row(list, 0);
        assertEquals("Development Loan", text(pending, R.id.loan));
        // Application amounts are shown without decimals, unlike loan amounts.
        assertEquals("KES 50,000", text(pending, R.id.amount));
        assertEquals("Application Date: " + server.group("11").applications.get(0).json().get("application_date").getAsString(),
                text(pending, R.id.application_date));
        assertEquals("Pending Approval", text(pending, R.id.pending_approval));
        assertEquals("Declined", text(row(list, 1), R.id.pending_approval));
        assertEquals("In Progress", text(row(list, 2), R.id.pending_approval));

        // An In Progress status must not open the dialog; the null check after one pass of pending
        // work shows this.
        row(list, 2).findViewById(R.id.pending_approval).performClick();
        until(() -> true);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));

        row(list, 1).findViewById(R.id.pending_approval).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT") != null);
        LoanStatusDialog dialog = (LoanStatusDialog) screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT");
        // The declined application in row 1 has id 702, and it is the loan handed to the dialog.
        assertEquals("702", dialog.loan.get("id").getAsString());
    }

    @Test
    public void aRefreshedApplicationAtStatus2LeavesItsRecycledRowBlankAndInactive() {
        signIn("11");
        LoansActivity screen = open(LoansActivity.class);
        RecyclerView list = loaded(page(screen, 1));
        // Binds row 0 once, so the refresh later rebinds an existing view rather than a new one.
        row(list, 0);
        StandIn.Application a = server.group("11").applications.get(0);
        // Replaces the first application with the same fields, except status 2 and empty values
        // for the last two.
        server.group("11").applications.set(0, new StandIn.Application(a.id(), a.type(), a.amount(), a.months(), a.date(), 2,
                a.guarantors(), a.signatories(), "", ""));
        // Cleared so that awaitRequest waits for the refresh's request, not the one from the first
        // load.
        server.requests.clear();
        // Refreshes only the applications fragment, which has flag 2.
        screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyLoansFragment
                && ((MyLoansFragment) f).flag == 2).forEach(f -> ((MyLoansFragment) f).onRefresh());
        awaitRequest("/mobile/loan_applications/get_member_loan_applications");

        View blank = row(list, 0);
        // At status 2 the row shows empty name and status text, and tapping the status opens no
        // dialog.
        assertEquals("", text(blank, R.id.loan));
        assertEquals("", text(blank, R.id.pending_approval));
        blank.findViewById(R.id.pending_approval).performClick();
        until(() -> true);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT"));
    }

    @Test
    public void emptyListsShowTheirMessages() {
        signIn("11");
        server.group("11").loans.clear();
        server.group("11").applications.clear();
        LoansActivity screen = open(LoansActivity.class);
        // Tab 0 must show the loans message and tab 1 the applications message.
        for (int tab = 0; tab < 2; tab++) {
            View page = page(screen, tab);
            until(() -> page.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
            assertEquals(tab == 0 ? "No loan records found" : "No loan applications found", text(page, R.id.empty_description));
        }
    }

    @Test
    public void failedLoadShowsTheMessageAndRetryReloads() {
        signIn("11");
        // Only the active-loans path gets the failure; its message must appear both in the page's
        // error view and in a dialog.
        server.replyNext("/mobile/loans/get_active_member_loans", 200, "{\"status\":0,\"message\":\"Loans are unavailable\"}");
        LoansActivity screen = open(LoansActivity.class);
        View page = page(screen, 0);
        until(() -> page.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("Loans are unavailable", text(page, R.id.error_description));
        assertEquals("Loans are unavailable", dialogMessage());

        // Retry reloads and gets the three loans, and scroll_View must be gone afterwards.
        page.findViewById(R.id.btn_spotify).performClick();
        assertEquals(3, loaded(page).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.scroll_View).getVisibility());
    }
}
