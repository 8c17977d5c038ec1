/*
 * Tests the statement for a single loan, opened with the loan passed as a JSON string extra. The
 * screen shows the name, amount and rate from the extra and the response. It posts the loan, user
 * and group ids to the statement path. It lists an opening "Total Amount Payable" row, one row per
 * repayment, and a footer with the total paid. Expected repayments and totals are computed from
 * the server payments that reference the loan id, so the checks follow whatever data group 11
 * holds.
 */
package com.renlelor.reports;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.standin.StandIn;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class LoanStatementActivityTest extends Harness {

    static final String PATH = "/mobile/loans/get_member_loan_statement";

    /**
     * Signs in first because the request uses the stored user and group; the extra gives loan id
     * 502 and amount 120000, shown as KES 120,000.00.
     */
    LoanStatementActivity openStatement() {
        signIn("11");
        return open(LoanStatementActivity.class, new Intent(app(), LoanStatementActivity.class)
                .putExtra("object", "{\"loan_id\":\"502\",\"loan_name\":\"Development Loan\",\"loan_amount\":\"120000\"}"));
    }

    static RecyclerView loaded(LoanStatementActivity screen) {
        RecyclerView list = screen.findViewById(R.id.payments_recycler);
        until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void statementShowsTheLoanSummaryRepaymentsAndTotals() {
        LoanStatementActivity screen = openStatement();
        // The title and borrowed amount come from the extra, so they can be checked before the
        // load finishes.
        assertEquals("Development Loan", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Amount Borrowed: KES 120,000.00", text(screen, R.id.loan_amount));
        RecyclerView list = loaded(screen);
        assertEquals("502", server.requests.get(PATH).get("loan_id").getAsString());
        assertEquals("101", server.requests.get(PATH).get("user_id").getAsString());
        assertEquals("11", server.requests.get(PATH).get("group_id").getAsString());

        // Only payments that reference loan 502 count; their order is the order in which the list
        // is expected to show them.
        List<StandIn.Payment> repayments = server.group("11").payments.stream().filter(p -> p.ref().equals("502")).toList();
        double total = repayments.stream().mapToDouble(StandIn.Payment::amount).sum();
        assertEquals("Interest Rate: 1% per month on reducing balance", text(screen, R.id.interest_rate));
        assertEquals(String.format("Paid: KES %,.2f", total), text(screen, R.id.paid));
        // Two extra rows: the opening row and the footer.
        assertEquals(repayments.size() + 2, list.getAdapter().getItemCount());
        View opening = row(list, 0);
        assertEquals("Total Amount Payable", text(opening, R.id.description));
        assertEquals(View.GONE, opening.findViewById(R.id.date).getVisibility());
        View first = row(list, 1);
        assertEquals(repayments.get(0).date().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)), text(first, R.id.date));
        assertEquals("Repayment received", text(first, R.id.description));
        assertEquals(String.format("%,.2f", repayments.get(0).amount()), text(first, R.id.amount));
        // The footer is the last row, after the opening row and every repayment.
        View footer = row(list, repayments.size() + 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.statement_footer).getVisibility());
        assertEquals(String.format("KES %,.2f", total), text(footer, R.id.total_paid));
    }

    @Test
    public void emptyStatementShowsNoRecordsWithTheRepliedSummary() {
        // The canned reply has an empty statement_body and a loan_balance of 127000, which must
        // appear as KES 127,000.00 in the lump sum line.
        server.replyNext(PATH, 200, "{\"status\":1,\"data\":{\"loan_details\":{\"loan_id\":\"502\",\"loan_amount\":\"120000\","
                + "\"amount_paid\":\"0\",\"loan_balance\":\"127000\"},\"statement_body\":[],\"statement_footer\":{}}}");
        LoanStatementActivity screen = openStatement();
        until(() -> screen.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
        assertEquals("No Payment records found", text(screen, R.id.empty_description));
        assertEquals("Lump Sum Remaining: KES 127,000.00", text(screen, R.id.lump_sum));
    }

    @Test
    public void failedLoadShowsTheMessageAndRetryReloads() {
        // Status 0 with a message is the failure shape; its message is expected in the error view.
        server.replyNext(PATH, 200, "{\"status\":0,\"message\":\"Statement unavailable\"}");
        LoanStatementActivity screen = openStatement();
        until(() -> screen.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("Statement unavailable", text(screen, R.id.error_description));

        // Clicking btn_spotify reloads; the next reply carries the statement, and scroll_View must
        // be gone afterwards.
        screen.findViewById(R.id.btn_spotify).performClick();
        assertEquals("Total Amount Payable", text(row(loaded(screen), 0), R.id.description));
        assertEquals(View.GONE, screen.findViewById(R.id.scroll_View).getVisibility());
    }
}
