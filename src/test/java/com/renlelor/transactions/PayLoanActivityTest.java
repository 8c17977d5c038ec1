package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;

import org.junit.Test;

public class PayLoanActivityTest extends Harness {

    /**
     * Installment and balance go in as strings so tests can give fractional values.
     */
    private PayLoanActivity openFor(String installment, String balance, int option) {
        JsonObject loan = new JsonObject();
        loan.addProperty("loan_id", "501");
        loan.addProperty("loan_name", "Emergency Loan");
        loan.addProperty("loan_balance", balance);
        loan.addProperty("installment_amount", installment);
        return open(PayLoanActivity.class, new Intent(app(), PayLoanActivity.class)
                .putExtra("object", loan.toString()).putExtra("repayment_option", option));
    }

    /**
     * Sums over every payment type that references 501; the type is not filtered.
     */
    private double paidTo501() {
        return server.group("11").payments.stream().filter(p -> p.ref().equals("501")).mapToDouble(p -> p.amount()).sum();
    }

    @Test
    public void openShowsTheLoanAndPrefillsTheRoundedUpInstallmentOrBalance() {
        signIn("11");
        PayLoanActivity installment = openFor("5600.4", "16800.5", 1);
        // The loan line shows the balance 16800.5 with grouping and two decimals, as 16,800.50.
        assertEquals("Emergency Loan (Balance KES 16,800.50)", text(installment, R.id.loan));
        // Option 1 prefills the installment rounded up: 5600.4 gives 5601.
        assertEquals("5601", text(installment, R.id.amount_field));
        assertEquals("254712345678", text(installment, R.id.phone_field));

        // Option 2 prefills the balance instead, rounded up from 16800.5 to 16801.
        assertEquals("16801", text(openFor("5600.4", "16800.5", 2), R.id.amount_field));
    }

    @Test
    public void payPostsALoanRepaymentThatLowersTheLoanBalance() {
        signIn("11");
        // Read before paying, so the difference below covers only this payment.
        double paidBefore = paidTo501();
        PayLoanActivity screen = openFor("5600", "16800", 1);
        // The prefilled 5600 is sent as it stands; no amount is typed.
        screen.findViewById(R.id.pay).performClick();

        awaitRequest("/mobile/deposits/make_group_payment");
        until(screen::isFinishing);
        JsonObject sent = server.requests.get("/mobile/deposits/make_group_payment");
        JsonObject part = sent.getAsJsonArray("payments_break_down").get(0).getAsJsonObject();
        assertEquals(3, part.get("deposit_for_type").getAsInt());
        assertEquals("501", part.get("loan_id").getAsString());
        assertEquals("5600", sent.get("total_amount").getAsString());
        // Only the tail is checked: user 101 and the phone, after whatever leads the id.
        assertTrue(sent.get("request_id").getAsString().endsWith("_101_254712345678"));
        // The delta absorbs rounding in the summed doubles.
        assertEquals(paidBefore + 5600, paidTo501(), 0.001);
        assertEquals("Payment of KES 5,600.00 from 254712345678 received. Thank you", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void payRefusesAnEmptyOrZeroAmount() {
        signIn("11");
        PayLoanActivity screen = openFor("5600", "16800", 1);
        CustomTextInputLayout amount = screen.findViewById(R.id.amount_input_layout);
        for (String typed : new String[] {"", "0"}) {
            ((TextView) screen.findViewById(R.id.amount_field)).setText(typed);
            // The error is cleared before each tap, so each case must set it on its own.
            amount.setError(null);
            screen.findViewById(R.id.pay).performClick();
            // This screen's wording, "How much you are paying", differs from
            // MakePaymentActivity's.
            assertEquals(typed, "How much you are paying", String.valueOf(amount.getError()));
        }
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
