/*
 * Tests of the Loans page for group 11. They cover the balance, active loans and applications, the
 * Repay Loan dialog and its two repayment options, and the application status dialog. They also
 * check reloads after a finished application or repayment, and the empty states. Helpers open the
 * page, tap rows, and read the dialog or the intent started for a result. Server replies are set
 * per path before opening, or the server's group data is edited under its lock before a reload.
 */
package com.renlelor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.renlelor.R;
import com.renlelor.dialogs.LoanStatusDialog;
import com.renlelor.transactions.PayLoanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class LoansFragmentTest extends Dashboard {

    /**
     * Set by openLoans or by a test that opens the page itself. The list and tap helpers read it.
     */
    private View loans;

    /** Opens the Loans page of group 11 once its lists have come in. */
    private void openLoans() {
        openMain("11");
        loans = page(R.id.navigation_loans);
        // The applications adapter is set only once the loan summary reply has been applied.
        until(() -> list(R.id.applications).getAdapter() != null);
    }

    private RecyclerView list(int id) {
        return loans.findViewById(id);
    }

    private void tap(int list, int i) {
        row(list(list), i).performClick();
        // Idling runs what the row click posts, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an active loan, then a button of the 'Repay Loan' dialog; returns what it started. */
    private IntentForResult repay(int i, int button) {
        tap(R.id.active_loans, i);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pay next installment or clear the loan balance", dialogMessage());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the button started nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private LoanStatusDialog statusDialog() {
        // The status dialog is added under this tag. Null means the tap opened no dialog.
        return (LoanStatusDialog) main.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT");
    }

    @Test
    public void loansPageShowsTheBalanceTheLoansAndTheApplications() {
        openLoans();
        assertEquals("KES 106,814.82", text(loans, R.id.loan_balance));
        // The loan limit from the summary is cached in prefs as a string.
        assertEquals("84000", prefs().getString("RENLELOR.LOAN_LIMIT", null));
        String[] names = {"Emergency Loan", "Development Loan", "School Fees Loan"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(row(list(R.id.active_loans), i), R.id.loan));
        }
        assertEquals("KES 3,600.00", text(row(list(R.id.active_loans), 0), R.id.interest));
        String[] statuses = {"pending", "declined", "approved"};
        for (int i = 0; i < 3; i++) {
            assertEquals(statuses[i], text(row(list(R.id.applications), i), R.id.status));
        }
    }

    @Test
    public void anActiveLoanOffersItsNextInstallmentOrItsBalanceToPay() {
        openLoans();
        IntentForResult next = repay(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(PayLoanActivity.class.getName(), next.intent.getComponent().getClassName());
        // The chosen loan travels as a JSON string extra. Row 0 is loan 501.
        assertEquals("501", JsonParser.parseString(next.intent.getStringExtra("object")).getAsJsonObject().get("loan_id").getAsString());
        assertEquals(1, next.intent.getIntExtra("repayment_option", 0));
        // The request code is read in its low 16 bits only, where the fragment's own 112 sits.
        assertEquals(112, next.requestCode & 0xffff);

        // The negative button pays off the whole balance: option 2, here for loan 502.
        IntentForResult clear = repay(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("502", JsonParser.parseString(clear.intent.getStringExtra("object")).getAsJsonObject().get("loan_id").getAsString());
        assertEquals(2, clear.intent.getIntExtra("repayment_option", 0));
    }

    @Test
    public void aLoanRowWithOnlyAnApplicationDateShowsItsStatusAndOneWithNeitherKeyOffersRepayment() {
        // One row has only an application date. The other has neither an application date nor a
        // loan id.
        server.replyNext("/mobile/loans/get_member_loan_summary", 200, "{\"status\":1,\"loan_details\":{},\"not_matured_loans\":["
                + "{\"id\":\"701\",\"loan_name\":\"Development Loan\",\"application_date\":\"01 Jan 2026\"},"
                + "{\"id\":\"9\",\"loan_name\":\"Old Loan\"}],\"matured_loans\":[],\"application_details\":[]}");
        openMain("11");
        loans = page(R.id.navigation_loans);
        until(() -> list(R.id.active_loans).getAdapter() != null);
        // The keyless row 1 opens the repay dialog, and its whole object, id 9, is passed on.
        assertEquals("9", JsonParser.parseString(repay(1, DialogInterface.BUTTON_POSITIVE).intent.getStringExtra("object"))
                .getAsJsonObject().get("id").getAsString());

        // The row with an application date opens the status dialog instead.
        tap(R.id.active_loans, 0);
        assertEquals("701", statusDialog().loan.get("id").getAsString());
    }

    @Test
    public void aPendingApplicationShowsItsStatus() {
        openLoans();
        tap(R.id.applications, 0);
        assertEquals("701", statusDialog().loan.get("id").getAsString());
        awaitRequest("/mobile/loan_applications/get_loan_application_status");
        assertEquals("701", server.requests.get("/mobile/loan_applications/get_loan_application_status")
                .get("loan_application_id").getAsString());
    }

    @Test
    public void aDeclinedApplicationShowsItsStatusAndAnApprovedOneDoesNothing() {
        openLoans();
        tap(R.id.applications, 2);
        // An approved application opens no status dialog.
        assertNull(statusDialog());
        tap(R.id.applications, 1);
        assertEquals("702", statusDialog().loan.get("id").getAsString());
    }

    @Test
    public void aSuccessfulApplicationOrRepaymentReloadsTheLists() {
        openLoans();
        synchronized (server) {
            // Drops the first application on the server so a reload shows two rows instead of
            // three.
            server.group("11").applications.remove(0);
        }
        main.fab.performClick();
        // Delivers RESULT_OK to the loan application started by the fab.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        until(() -> list(R.id.applications).getAdapter().getItemCount() == 2);

        synchronized (server) {
            server.group("11").loans.remove(0);
        }
        shadowOf(main).receiveResult(repay(0, DialogInterface.BUTTON_POSITIVE).intent, Activity.RESULT_OK, new Intent());
        until(() -> list(R.id.active_loans).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aCancelledApplicationOrRepaymentDoesNotReload() {
        openLoans();
        SwipeRefreshLayout spinner = loans.findViewById(R.id.swipe_refresh);
        // Waits for the first load's spinner to stop, so a reload started by either cancelled
        // result would show.
        until(() -> !spinner.isRefreshing());
        main.fab.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(main).receiveResult(repay(0, DialogInterface.BUTTON_POSITIVE).intent, Activity.RESULT_CANCELED, null);
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void noLoansAndNoApplicationsShowThatThereIsNoActivity() {
        // Zero balance and limit, with every list empty.
        server.replyNext("/mobile/loans/get_member_loan_summary", 200, "{\"status\":1,\"loan_details\":{\"loan_balance\":0,\"loan_limit\":0},"
                + "\"not_matured_loans\":[],\"matured_loans\":[],\"application_details\":[]}");
        openMain("11");
        loans = page(R.id.navigation_loans);
        until(() -> loans.findViewById(R.id.no_loans).getVisibility() == View.VISIBLE);
        assertEquals("There is no activity here yet", text(loans, R.id.empty_in_loans));
        assertEquals(View.GONE, loans.findViewById(R.id.nested_scrollview).getVisibility());
    }

    @Test
    public void aGroupWithoutLoansShowsThatItOffersNone() {
        // Group 12 offers no loans, so no summary is needed for this state.
        openMain("12");
        loans = page(R.id.navigation_loans);
        assertEquals(View.VISIBLE, loans.findViewById(R.id.no_loans).getVisibility());
        assertEquals("Your group does not offer loans", text(loans, R.id.empty_in_loans));
        assertEquals(View.GONE, loans.findViewById(R.id.nested_scrollview).getVisibility());
    }
}
