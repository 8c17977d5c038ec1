/*
 * Tests of the loan application status dialog, opened from the Applications tab of LoansActivity
 * or from the Loans page of MainActivity. They check the status request it sends, the signatory
 * and guarantor rows with their colors, and the declined details. They also cover cancelling an
 * application, which removes it on the server and reloads the list it came from, and the error
 * view with its retry. The static helpers open the dialog from a screen, wait for it to load, and
 * check a status row.
 */
package com.renlelor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;
import com.renlelor.reports.LoansActivity;
import com.renlelor.reports.LoansActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoanStatusDialogTest extends Harness {

    /** Taps the status button of application row i in the Applications tab. */
    static View tapApplication(LoansActivity screen, int i) {
        // Page 1 is the Applications tab. loaded waits until its list is filled.
        RecyclerView list = LoansActivityTest.loaded(LoansActivityTest.page(screen, 1));
        row(list, i).findViewById(R.id.pending_approval).performClick();
        // The dialog fragment is added after the click, so it is looked up by its tag only once it
        // is there.
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT") != null);
        return screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT").getView();
    }

    static View shown(View dialog) {
        // The content container becomes visible only after the status reply has been shown.
        until(() -> dialog.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return dialog;
    }

    static void assertStatus(View row, String name, String status, int color) {
        assertEquals(name, text(row, R.id.name));
        assertEquals(status, text(row, R.id.status_chip));
        // Compares resolved color values, since the chip's text color is read as an int.
        assertEquals(ContextCompat.getColor(app(), color), ((TextView) row.findViewById(R.id.status_chip)).getCurrentTextColor());
    }

    void cancelShownApplication(View dialog) {
        dialog.findViewById(R.id.cancel_action).performClick();
        assertEquals("Are you sure you want to cancel the loan application?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> "Loan application cancelled".equals(toast()));
        JsonObject sent = server.requests.get("/mobile/loan_applications/cancel_member_loan_application");
        assertEquals("701", sent.get("loan_application_id").getAsString());
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals("11", sent.get("group_id").getAsString());
        // Application 701 is gone from the server's group 11.
        assertFalse(server.group("11").applications.stream().anyMatch(a -> a.id().equals("701")));
    }

    @Test
    public void pendingApplicationListsSignatoriesAndGuarantors() {
        signIn("11");
        View dialog = shown(tapApplication(open(LoansActivity.class), 0));
        JsonObject sent = server.requests.get("/mobile/loan_applications/get_loan_application_status");
        assertEquals("701", sent.get("loan_application_id").getAsString());
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals("11", sent.get("group_id").getAsString());

        RecyclerView signatories = dialog.findViewById(R.id.signatories);
        // Three signatories. Each row shows name, role and a colored status chip.
        assertEquals(3, signatories.getAdapter().getItemCount());
        assertStatus(row(signatories, 0), "Peter Otieno (Chairperson)", "Approved", R.color.green);
        assertStatus(row(signatories, 1), "Mary Achieng (Treasurer)", "Pending", R.color.orange);
        RecyclerView guarantors = dialog.findViewById(R.id.guarantors);
        assertEquals(2, guarantors.getAdapter().getItemCount());
        // A guarantor row shows the amount guaranteed along with the status.
        assertStatus(row(guarantors, 1), "Grace Njeri", "Guarantees KES 25,000 - Pending", R.color.orange);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_action).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.details).getVisibility());
    }

    @Test
    public void declinedApplicationShowsWhoDeclinedAndWhyWithoutCancelOrEmptyGuarantors() {
        signIn("11");
        View dialog = shown(tapApplication(open(LoansActivity.class), 1));
        assertEquals("Declined", text(dialog, R.id.status_chip));
        assertEquals("Application Status", text(dialog, R.id.title));
        // The details text joins the decliner and the reason with a space and a newline.
        assertEquals("Declined By: Mary Achieng (Treasurer) \nReason: You have an unpaid fine. Clear it and apply again.",
                text(dialog, R.id.details));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.details).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_action).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guarantors).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guarantor_title).getVisibility());
        assertStatus(row(dialog.findViewById(R.id.signatories), 1), "Mary Achieng (Treasurer)", "Declined", R.color.red);
    }

    @Test
    public void cancelRemovesTheApplicationAndTheApplicationsTabReloads() {
        signIn("11");
        LoansActivity screen = open(LoansActivity.class);
        cancelShownApplication(shown(tapApplication(screen, 0)));
        RecyclerView list = LoansActivityTest.page(screen, 1).findViewById(R.id.loans_recycler);
        until(() -> list.getAdapter().getItemCount() == 2);
        // With 701 cancelled, the declined application moves to row 0 of two.
        assertEquals("Declined", text(row(list, 0), R.id.pending_approval));
    }

    @Test
    public void cancelFromTheLoansPageReloadsIt() {
        signIn("11");
        MainActivity screen = open(MainActivity.class);
        screen.findViewById(R.id.navigation_loans).performClick();
        RecyclerView list = screen.loansFragment.getView().findViewById(R.id.applications);
        // Waits for all three applications before tapping the pending one.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT") != null);
        cancelShownApplication(shown(screen.getSupportFragmentManager().findFragmentByTag("DETAILS_FRAGMENT").getView()));
        until(() -> list.getAdapter().getItemCount() == 2);
        // The reloaded list starts with the row that followed the cancelled application.
        assertEquals("Emergency Loan", text(row(list, 0), R.id.loan));
    }

    @Test
    public void failedStatusShowsTheMessageAndRetryReloads() {
        signIn("11");
        // A status 0 reply makes the dialog show its error text in place of the content.
        server.replyNext("/mobile/loan_applications/get_loan_application_status", 200, "{\"status\":0,\"error\":\"Status unavailable\"}");
        View dialog = tapApplication(open(LoansActivity.class), 0);
        until(() -> dialog.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("Status unavailable", text(dialog, R.id.error_description));
        assertEquals(View.GONE, dialog.findViewById(R.id.container).getVisibility());

        // btn_spotify is the retry button of the error view. The next status reply succeeds and
        // fills the lists.
        dialog.findViewById(R.id.btn_spotify).performClick();
        shown(dialog);
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.signatories)).getAdapter().getItemCount());
    }
}
