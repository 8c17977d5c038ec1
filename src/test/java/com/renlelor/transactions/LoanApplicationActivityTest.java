/*
 * Tests the general loan application form, where the member first picks one of the loan types the
 * server lists for group "11". The chosen type decides whether a repayment period field shows, the
 * helper texts for amount and period, and how many GuarantorItem rows appear in
 * guarantorContainer. Each row picks a member through MemberPickerActivity and takes a guaranteed
 * amount. Applying validates type, amount, terms, period and guarantors, asks for confirmation and
 * sends; then a result dialog's negative button closes the form with RESULT_OK. Tests reshape the
 * fake server's type list before openForm to reach the single-type and empty cases.
 */
package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.library.GuarantorItem;
import com.renlelor.library.MemberModel;
import com.renlelor.library.MemberPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoanApplicationActivityTest extends Harness {

    /**
     * Set by openForm. Every helper below reads this instance, so openForm must run first in each
     * test.
     */
    private LoanApplicationActivity screen;

    private void openForm() {
        signIn("11");
        // The limit is written to preferences before the screen starts, and the form shows it as
        // helper text.
        prefs().edit().putString("RENLELOR.LOAN_LIMIT", "150000").commit();
        screen = open(LoanApplicationActivity.class);
        // Loading the types shows a progress dialog; waiting for it to close ensures the type list
        // has arrived.
        until(() -> !screen.progressDialog.isShowing());
    }

    /**
     * Opens the type picker and clicks the given row. In the full list, position 0 is Emergency
     * (61), 1 is Development (62) and 2 is School Fees (63).
     */
    private void pickType(int position) {
        screen.loanType.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    /**
     * Guarantor rows are the container's children in order, cast to GuarantorItem.
     */
    private GuarantorItem guarantor(int i) {
        return (GuarantorItem) screen.guarantorContainer.getChildAt(i);
    }

    private static String error(TextInputLayout layout) {
        return layout.getError() == null ? null : layout.getError().toString();
    }

    @Test
    public void openShowsTheLimitAndPreselectsASingleLoanType() {
        // With only type 61 left, the form preselects it without a click, hiding the period field
        // and showing its amount range.
        server.group("11").types.removeIf(t -> !t.id().equals("61"));
        openForm();

        assertEquals("Your limit is KES 150,000", screen.typeInputLayout.getHelperText().toString());
        assertEquals("11", server.requests.get("/mobile/loans/get_group_member_loan_types").get("group_id").getAsString());
        assertEquals("Emergency Loan", screen.loanType.getText().toString());
        assertEquals(View.GONE, screen.repaymentInputLayout.getVisibility());
        assertEquals("KES 1,000 - KES 50,000", screen.amountInputLayout.getHelperText().toString());
    }

    @Test
    public void aSingleLoanTypeWithGuarantorsIsPreselectedWithItsGuarantorRows() {
        // A lone type that needs guarantors also builds its two rows when preselected.
        server.group("11").types.removeIf(t -> !t.id().equals("62"));
        openForm();

        assertEquals("Development Loan", screen.loanType.getText().toString());
        assertEquals(View.VISIBLE, screen.containerForGuarantors.getVisibility());
        assertEquals("Guarantors - 2 Required", screen.guarantorRequirement.getText().toString());
        assertEquals(2, screen.guarantorContainer.getChildCount());
    }

    @Test
    public void pickingATypeSetsThePeriodFieldAndItsGuarantorRows() {
        openForm();

        pickType(1);
        assertEquals("Development Loan", screen.loanType.getText().toString());
        assertEquals(View.VISIBLE, screen.repaymentInputLayout.getVisibility());
        assertEquals("1 to 24 months", screen.repaymentInputLayout.getHelperText().toString());
        assertEquals("Guarantors - 2 Required", screen.guarantorRequirement.getText().toString());
        assertEquals(2, screen.guarantorContainer.getChildCount());
        // Picking the same type again replaces the rows rather than adding two more, so both the
        // container and guarantorItems stay at two.
        pickType(1);
        assertEquals(2, screen.guarantorContainer.getChildCount());
        assertEquals(2, screen.guarantorItems.size());

        // Switching to a type with no period or guarantors hides both sections and removes all
        // rows.
        pickType(0);
        assertEquals(View.GONE, screen.repaymentInputLayout.getVisibility());
        assertEquals(View.GONE, screen.containerForGuarantors.getVisibility());
        assertEquals(0, screen.guarantorContainer.getChildCount());
    }

    @Test
    public void noConfiguredLoanTypesShowsANotice() {
        server.group("11").types.clear();
        openForm();

        // With no types, the picker shows a notice instead of a list.
        screen.loanType.performClick();
        assertEquals("You sacco has not configured any loans yet. Kindly contact your sacco administrators", dialogMessage());
    }

    @Test
    public void guarantorFieldPicksAMemberIntoItsRow() {
        openForm();
        pickType(1);

        guarantor(1).select_guarantor.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MemberPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Each guarantor picks exactly one member. The row's view id is the request code, which is
        // how the result finds its way back to that row.
        assertFalse(pick.intent.getBooleanExtra("allow_select_multiple", true));
        assertEquals(guarantor(1).getId(), pick.requestCode);

        MemberPickerActivity picker = open(MemberPickerActivity.class, pick.intent);
        until(() -> picker.adapter != null);
        // Row 2 of the picker is John Kamau. Only the requesting row 1 gets the name, and row 0
        // stays empty.
        row(picker.memberRecycler, 2).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("John Kamau", guarantor(1).select_guarantor.getText().toString());
        assertEquals("", guarantor(0).select_guarantor.getText().toString());
    }

    @Test
    public void termsTextOpensTheAmortizationOfTheChosenType() {
        openForm();
        pickType(2);
        screen.amountField.setText("20000");

        screen.termsLink.performClick();

        Intent next = nextStarted(screen);
        assertEquals(LoanAmortizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20000", next.getStringExtra("amount"));
        // Nothing was typed into the period field, so "0" is passed, together with id 63 and the
        // type's JSON.
        assertEquals("0", next.getStringExtra("period"));
        assertEquals("63", next.getStringExtra("id"));
        assertTrue(next.getStringExtra("object").contains("\"name\":\"School Fees Loan\""));
    }

    @Test
    public void applyWithGuarantorsSendsTheApplicationAndClosesWithOk() {
        openForm();
        pickType(1);
        screen.amountField.setText("60000");
        screen.repayment.setText("12");
        int[] ids = {102, 104};
        for (int i = 0; i < 2; i++) {
            guarantor(i).select_guarantor.performClick();
            // Instead of opening the picker, each row gets a faked RESULT_OK carrying a
            // MemberModel with id 102 or 104, each guaranteeing 30,000.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("member", new MemberModel(ids[i], "Member " + ids[i])));
            guarantor(i).select_guarantor_amount.setText("30000");
        }
        screen.termsCheckbox.setChecked(true);

        screen.applyLoan.performClick();
        // Apply first asks for confirmation quoting the formatted amount, and only the positive
        // button sends.
        assertEquals("Please confirm loan application of KES 60,000", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> dialogMessage() != null && dialogMessage().startsWith("Your Development Loan"));

        JsonObject sent = server.requests.get("/mobile/loans/member_apply_loan");
        assertEquals("62", sent.get("loan_type_id").getAsString());
        assertEquals("12", sent.get("repayment_period").getAsString());
        assertEquals(1, sent.get("loan_rules_check_box").getAsInt());
        assertEquals("60000", sent.get("loan_application_amount").getAsString());
        // Guarantors go out as an array in row order, each with its member id and amount.
        JsonArray guarantors = sent.getAsJsonArray("guarantors");
        assertEquals(2, guarantors.size());
        assertEquals(102, guarantors.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(104, guarantors.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals("30000", guarantors.get(1).getAsJsonObject().get("amount").getAsString());
        assertEquals(4, server.group("11").applications.size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void applyWithoutATypeAsksToSelectOne() {
        openForm();

        // With no type picked, apply stops at the type field and opens no dialog.
        screen.applyLoan.performClick();

        assertEquals("Select loan", error(screen.typeInputLayout));
        assertNull(dialogMessage());
    }

    @Test
    public void amountMustBeANumberAboveZeroUpToTheMaximumAndTermsAgreed() {
        openForm();
        pickType(0);

        for (String amount : new String[] {"", "abc", "0"}) {
            screen.amountField.setText(amount);
            screen.applyLoan.performClick();
            // For this type, blank, non-numeric and zero amounts show the type's range as the
            // error; 50001 is one over the 50,000 maximum.
            assertEquals(amount, "KES 1,000 - KES 50,000", error(screen.amountInputLayout));
        }
        screen.amountField.setText("50001");
        screen.applyLoan.performClick();
        assertEquals("Maximum is KES 50,000", error(screen.amountInputLayout));

        screen.amountField.setText("50000");
        // A valid amount clears the error, and the unticked terms checkbox is reported by a toast
        // before anything is sent.
        screen.applyLoan.performClick();
        assertNull(error(screen.amountInputLayout));
        assertEquals("Agree to the terms", toast());
        assertNull(dialogMessage());
        assertFalse(server.requests.containsKey("/mobile/loans/member_apply_loan"));
    }

    @Test
    public void periodMustBeWholeMonthsAndEachGuarantorNamedWithAnAmount() {
        openForm();
        pickType(1);
        screen.amountField.setText("10000");
        screen.termsCheckbox.setChecked(true);

        for (String period : new String[] {"", "1.5", "0"}) {
            screen.repayment.setText(period);
            screen.applyLoan.performClick();
            // A wrong period does not stop the pass: the guarantor rows are checked at the same
            // time, marking a missing member and a missing amount.
            assertEquals(period, "1 to 24 months", error(screen.repaymentInputLayout));
        }
        assertEquals("Member Name", error(guarantor(0).memberInputLayout));
        assertEquals("Guaranteed amount", error(guarantor(1).amountInputLayout));

        screen.repayment.setText("6");
        guarantor(0).select_guarantor_amount.setText("5000");
        // Fixing the period and row 0's amount clears those errors, but row 0 still has no member,
        // so nothing is confirmed or sent.
        screen.applyLoan.performClick();
        assertNull(error(screen.repaymentInputLayout));
        assertNull(error(guarantor(0).amountInputLayout));
        assertEquals("Member Name", error(guarantor(0).memberInputLayout));
        assertNull(dialogMessage());
    }
}
