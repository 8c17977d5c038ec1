/*
 * Tests the loan calculator screen. It receives a loan type as JSON with its id, an amount and a
 * period, asks the server for the schedule and lists it with totals. A valid amount fills the list
 * and shows the footer. An amount the server refuses shows the server's message in a dialog and
 * leaves the list without an adapter.
 */
package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

public class LoanAmortizationActivityTest extends Harness {

    private LoanAmortizationActivity openFor(String amount) {
        signIn("11");
        // Period "0" is sent as given, and for type 61 the returned schedule still has six rows.
        Intent intent = new Intent(app(), LoanAmortizationActivity.class)
                .putExtra("object", server.group("11").types.get(0).json().toString())
                .putExtra("id", "61").putExtra("amount", amount).putExtra("period", "0");
        return open(LoanAmortizationActivity.class, intent);
    }

    @Test
    public void openShowsTheScheduleAndTotalsForTheAmount() {
        LoanAmortizationActivity screen = openFor("30000");
        assertEquals("Emergency Loan", text(screen, R.id.type_name));
        // The footer becomes visible once the schedule has arrived, so the test waits on it before
        // reading anything.
        until(() -> screen.footer.getVisibility() == View.VISIBLE);

        JsonObject sent = server.requests.get("/mobile/loans/get_member_loan_calculator");
        assertEquals("61", sent.get("loan_type_id").getAsString());
        assertEquals("30000", sent.get("loan_amount").getAsString());
        assertEquals("0", sent.get("repayment_period").getAsString());
        assertEquals(6, screen.amortizationRecycler.getAdapter().getItemCount());
        View first = row(screen.amortizationRecycler, 0);
        // The first instalment is dated one month from today, formatted as day, short month and
        // year in English.
        assertEquals(LocalDate.now().plusMonths(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)), text(first, R.id.date));
        // The first row pays 5,000 principal plus 600 interest, leaving 30,000 − 5,000 = 25,000.
        assertEquals("5,600.00", text(first, R.id.payment));
        assertEquals("5,000.00", text(first, R.id.principal));
        assertEquals("600.00", text(first, R.id.interest));
        assertEquals("25,000.00", text(first, R.id.balance));
        // The 3,600 total interest over six rows averages the first row's 600, and 30,000 + 3,600
        // gives the 33,600 shown as the total payment and in the payable line.
        assertEquals("33,600.00", screen.totalPayment.getText().toString());
        assertEquals("30,000.00", screen.totalPrincipal.getText().toString());
        assertEquals("3,600.00", screen.totalInterest.getText().toString());
        assertEquals("Total Payable KES 33,600.00", screen.totalPayable.getText().toString());
    }

    @Test
    public void aRefusedAmountShowsTheServersMessageAndNoSchedule() {
        LoanAmortizationActivity screen = openFor("500");
        until(() -> dialogMessage() != null);

        // 500 is below the type's KES 1,000 minimum, so the message quotes the range and the
        // footer stays invisible.
        assertEquals("Enter an amount of KES 1,000 - KES 50,000", dialogMessage());
        assertEquals(View.INVISIBLE, screen.footer.getVisibility());
        assertNull(screen.amortizationRecycler.getAdapter());
    }
}
