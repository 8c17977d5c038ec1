/*
 * Tests the screen that applies for one loan type passed in as JSON. openFor signs in, takes the
 * type with the given id from the fake server's group "11" and puts its JSON in the "object"
 * extra. Tests check the formatted details of the type and switching types through the picker
 * dialog. They also check the application request and result dialog, the validation that blocks
 * sending, and the hand-off of amount, period and type id to LoanAmortizationActivity.
 */
package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplyLoanActivityTest extends Harness {

    private ApplyLoanActivity openFor(String typeId) {
        signIn("11");
        // findFirst().get() throws if the group has no type with this id, so every id used below
        // must exist on the fake server.
        JsonObject type = server.group("11").types.stream().filter(t -> t.id().equals(typeId)).findFirst().get().json();
        return open(ApplyLoanActivity.class, new Intent(app(), ApplyLoanActivity.class).putExtra("object", type.toString()));
    }

    private static String error(TextInputLayout layout) {
        // Turns the layout's error into a String, or null when none is set.
        return layout.getError() == null ? null : layout.getError().toString();
    }

    @Test
    public void openShowsTheLoanTypeAndTheTypeFieldOffersThreeNames() {
        ApplyLoanActivity screen = openFor("62");
        assertEquals("Development Loan", text(screen, R.id.type_name));
        // Range, grace period, repayment range and rate are formatted from the type JSON, with
        // thousands separators on amounts.
        assertEquals("KES 1,000 - KES 500,000", text(screen, R.id.amount));
        assertEquals("2 months", text(screen, R.id.grace_period));
        assertEquals("1 to 24 months", text(screen, R.id.repayment_period));
        assertEquals("1% per month on reducing balance", text(screen, R.id.interest_rate));

        screen.loanType.performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker offers three types. Choosing position 1 replaces both the field text and the
        // details card title.
        assertEquals(3, types.getListView().getAdapter().getCount());
        types.getListView().performItemClick(null, 1, 1);

        assertEquals("Taifa Loan", screen.loanType.getText().toString());
        assertEquals("Taifa Loan", text(screen, R.id.type_name));
        assertEquals(View.VISIBLE, screen.detailsCard.getVisibility());
    }

    @Test
    public void applySendsTheTypeAndAmountAndClosesWithOk() {
        ApplyLoanActivity screen = openFor("61");
        // The period field is hidden for type 61, and the request then carries an empty
        // repayment_period.
        assertEquals(View.GONE, screen.repaymentInputLayout.getVisibility());
        screen.amountField.setText("20000");

        screen.applyLoan.performClick();
        // The result dialog's message starts with the type name and the formatted amount, so 20000
        // appears as KES 20,000.
        until(() -> dialogMessage() != null && dialogMessage().startsWith("Your Emergency Loan application of KES 20,000"));

        JsonObject sent = server.requests.get("/mobile/loans/member_apply_loan");
        assertEquals("61", sent.get("loan_type_id").getAsString());
        assertEquals(1, sent.get("loan_rules_check_box").getAsInt());
        assertEquals("20000", sent.get("loan_application_amount").getAsString());
        assertEquals("", sent.get("repayment_period").getAsString());
        // The fake group's application list is expected to hold four entries once the request
        // succeeds.
        assertEquals(4, server.group("11").applications.size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The result dialog's negative button closes the screen, which returns RESULT_OK.
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void amountMustBeAboveZeroUpToTheMaximumAndPeriodWholeMonths() {
        ApplyLoanActivity screen = openFor("62");
        screen.repayment.setText("6");
        // Blank, non-numeric and zero amounts all give the same error. The loop value is passed as
        // the assertion message to name the failing input.
        for (String amount : new String[] {"", "abc", "0"}) {
            screen.amountField.setText(amount);
            screen.applyLoan.performClick();
            assertEquals(amount, "Loan application amount", error(screen.amountInputLayout));
        }
        // One above the type's 500,000 maximum gets its own message.
        screen.amountField.setText("500001");
        screen.applyLoan.performClick();
        assertEquals("Maximum is KES 500,000", error(screen.amountInputLayout));

        screen.amountField.setText("500000");
        // With a valid amount the amount error clears and only the period is refused: blank,
        // fractional and zero months all fail.
        for (String period : new String[] {"", "1.5", "0"}) {
            screen.repayment.setText(period);
            screen.applyLoan.performClick();
            assertNull(error(screen.amountInputLayout));
            assertEquals(period, "Repayment period in months", error(screen.repaymentInputLayout));
        }
        // None of the refusals opened a dialog or sent an application.
        assertNull(dialogMessage());
        assertFalse(server.requests.containsKey("/mobile/loans/member_apply_loan"));
    }

    @Test
    public void viewAmortizationOpensTheTermsOfThisLoanType() {
        ApplyLoanActivity screen = openFor("62");
        screen.amountField.setText("100000");
        screen.viewAmortization.performClick();
        // Without a repayment period the button starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.repayment.setText("12");
        screen.viewAmortization.performClick();

        Intent next = nextStarted(screen);
        assertEquals(LoanAmortizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100000", next.getStringExtra("amount"));
        assertEquals("12", next.getStringExtra("period"));
        assertEquals("62", next.getStringExtra("id"));
        LoanAmortizationActivity terms = open(LoanAmortizationActivity.class, next);
        assertEquals("Development Loan", text(terms, R.id.type_name));
        assertEquals("KES 1,000 - KES 500,000", text(terms, R.id.amount));
        assertEquals("1% per month on reducing balance", text(terms, R.id.interest_rate));
        until(() -> terms.footer.getVisibility() == View.VISIBLE);
        // The schedule has one row per month of the 12-month period passed in the extras.
        assertEquals(12, terms.amortizationRecycler.getAdapter().getItemCount());
    }
}
