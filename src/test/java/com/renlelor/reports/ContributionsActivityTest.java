/*
 * Tests the deposit statement. Opening it while signed in sends user 101 and group 11 to the
 * deposit statement path. The header shows the total, today's date and a period that starts on the
 * first day of the month eleven months back. The list mixes title, column header and
 * opening-balance rows for each type with dated due and payment rows and a closing total row.
 * Removing all type-1 items yields the empty view and a zero total.
 */
package com.renlelor.reports;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.Harness;
import com.renlelor.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

public class ContributionsActivityTest extends Harness {

    /**
     * The English locale fixes month names, so expected strings do not depend on the JVM's default
     * locale.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    /**
     * Rows appear only after the statement request returns, so this waits for at least one.
     */
    static RecyclerView loaded(ContributionsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.contributions_recycler);
        until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void statementShowsTotalPeriodAndEachContribution() {
        signIn("11");
        ContributionsActivity screen = open(ContributionsActivity.class);
        RecyclerView list = loaded(screen);
        assertEquals("101", server.requests.get("/mobile/statements/deposit_statement").get("user_id").getAsString());
        assertEquals("11", server.requests.get("/mobile/statements/deposit_statement").get("group_id").getAsString());
        // Example: if today falls in March, the period starts on the first of April of the
        // previous year, covering twelve months including the current one.
        LocalDate from = LocalDate.now().minusMonths(11).withDayOfMonth(1);
        assertEquals("Total Investments: KES 28,000.00", text(screen, R.id.total_investments));
        assertEquals(LocalDate.now().format(DAY), text(screen, R.id.current_date));
        assertEquals(from.format(DAY) + " to " + LocalDate.now().format(DAY), text(screen, R.id.date_period));

        assertEquals("Monthly Savings", text(row(list, 0), R.id.title));
        // Row layout: 0 is the title, 1 the column header, 2 the opening balance, 3 the first
        // month's contribution due, and 4 its payment.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.statement_header).getVisibility());
        assertEquals("0.00", text(row(list, 2), R.id.balance));
        View due = row(list, 3);
        assertEquals(from.format(DAY), text(due, R.id.date));
        assertEquals("Contribution for " + from.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)), text(due, R.id.description));
        assertEquals("0.00", text(due, R.id.credit));
        // A due of 2,000 with nothing credited raises the balance to 2,000; the payment in row 4
        // brings it back to 0.00.
        assertEquals("2,000.00", text(due, R.id.balance));
        View paid = row(list, 4);
        assertEquals("Payment received", text(paid, R.id.description));
        assertEquals("2,000.00", text(paid, R.id.credit));
        assertEquals("0.00", text(paid, R.id.balance));
        // Row 26 closes the first type with its total, and row 27 starts the next type.
        assertEquals("KES 22,000.00", text(row(list, 26), R.id.total));
        assertEquals("Share Capital", text(row(list, 27), R.id.title));
    }

    @Test
    public void emptyStatementShowsNoRecordsWithTheHeader() {
        signIn("11");
        server.group("11").items.removeIf(item -> item.type() == 1);
        ContributionsActivity screen = open(ContributionsActivity.class);
        until(() -> screen.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
        assertEquals("No deposit records found", text(screen, R.id.empty_description));
        assertEquals("Total Investments: KES 0.00", text(screen, R.id.total_investments));
    }
}
