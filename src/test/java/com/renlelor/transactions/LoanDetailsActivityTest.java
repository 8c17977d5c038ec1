package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.standin.StandIn;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class LoanDetailsActivityTest extends Harness {

    /**
     * Endpoint the screen calls for a loan's repayments; tests wait on it and read its recorded
     * body under this key.
     */
    private static final String PATH = "/mobile/loans/get_member_loan_repayment_list";

    private LoanDetailsActivity openLoan() {
        // Group 11 is the group whose payments the server keeps under server.group("11").
        signIn("11");
        String loan = "{\"loan_id\":\"501\",\"loan_name\":\"Emergency Loan\",\"loan_amount\":\"30000\",\"loan_balance\":\"20000\","
                + "\"total_loan_amount_payable\":\"33600\",\"amount_paid\":\"13600\",\"percentage_paid\":40,\"repayment_period\":\"6\"}";
        // The figures are strings except percentage_paid; the screen shows them before any reply,
        // which the first three assertions below rely on.
        return open(LoanDetailsActivity.class, new Intent(app(), LoanDetailsActivity.class).putExtra("object", loan).putExtra("flag", 0));
    }

    @Test
    public void openShowsTheGivenLoanThenItsRepaymentsAndPullRedrawsFromTheServer() {
        LoanDetailsActivity screen = openLoan();
        // A balance of 20000 is shown with grouping and two decimals, while amount_paid 13600 in
        // the percentage line has no decimals and the line ends in a space.
        assertEquals("KES 20,000.00", text(screen, R.id.loan_balance));
        assertEquals("KES 13,600 paid - 40% ", text(screen, R.id.percentage));
        assertEquals("6 Months", text(screen, R.id.duration));

        // The screen asks for the list on its own when opened; nothing is tapped.
        awaitRequest(PATH);
        assertEquals("501", server.requests.get(PATH).get("loan_id").getAsString());
        RecyclerView list = screen.findViewById(R.id.repayments_recycler);
        // Waits for the adapter rather than reading it at once, since the list is filled from the
        // server's reply.
        until(() -> list.getAdapter() != null);
        // Group 11 starts with three repayments on loan 501 on the server; row amounts carry no
        // decimals, unlike the balance field.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Repayment received", text(row(list, 0), R.id.description));
        assertEquals("KES 5,600", text(row(list, 0), R.id.amount));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_item).getVisibility());

        // The fourth repayment of 5600 goes straight into the server's store as type 3, the loan
        // kind, so only the refresh can bring it to the screen.
        server.group("11").payments.add(new StandIn.Payment(LocalDate.now(), 3, "501", "Emergency Loan", 5600));
        server.requests.clear();
        // Called directly, as a pull-to-refresh would.
        screen.onRefresh();
        awaitRequest(PATH);
        until(() -> list.getAdapter().getItemCount() == 4);
        // The figures now come from the reply, not the extra: four repayments total 22400, so
        // 33600 payable less 22400 leaves 11200, and 22400 of 33600 is 66.67%, shown cut down to
        // 66%.
        assertEquals("KES 11,200.00", text(screen, R.id.loan_balance));
        assertEquals("KES 33,600.00", text(screen, R.id.amount_payable));
        assertEquals("KES 22,400 paid - 66% ", text(screen, R.id.percentage));
    }

    @Test
    public void noRepaymentsShowsTheEmptyNotice() {
        // Queued before opening because the screen sends its request as soon as it opens; the
        // reply has an empty payment_details list.
        server.replyNext(PATH, 200, "{\"status\":1,\"loan_details\":{\"loan_id\":\"501\"},\"payment_details\":[]}");
        LoanDetailsActivity screen = openLoan();
        awaitRequest(PATH);
        // The notice only turns visible once the reply is handled, so the test polls for it.
        until(() -> screen.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
        assertEquals("No repayments have been made on this loan yet", text(screen, R.id.empty_description));
    }

    @Test
    public void makeRepaymentOpensALoanPaymentThatTheServerCreditsToThisLoan() {
        LoanDetailsActivity screen = openLoan();
        screen.findViewById(R.id.make_payment).performClick();

        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MakePaymentActivity.class.getName(), next.intent.getComponent().getClassName());
        // The payment screen is started for result with code 112 and flag 3; 3 is also the
        // deposit_for_type posted for a loan below.
        assertEquals(112, next.requestCode);
        assertEquals(3, next.intent.getIntExtra("flag", 0));
        // The loan JSON is passed on, so the payment screen knows it pays loan 501.
        assertEquals("501", JsonParser.parseString(next.intent.getStringExtra("object")).getAsJsonObject().get("loan_id").getAsString());

        MakePaymentActivity pay = open(MakePaymentActivity.class, next.intent);
        // With flag 3 the payment screen fixes the type to Loan, names the loan in the item field,
        // relabels its hint and leaves the amount empty.
        assertEquals("Loan", text(pay, R.id.type_of_payment));
        assertEquals("Emergency Loan", text(pay, R.id.contribution));
        assertEquals("Loan Title", String.valueOf(((TextInputLayout) pay.findViewById(R.id.contribution_input_layout)).getHint()));
        assertEquals("", text(pay, R.id.amount_field));
        ((TextView) pay.findViewById(R.id.amount_field)).setText("1234");
        pay.findViewById(R.id.pay).performClick();
        awaitRequest("/mobile/deposits/make_group_payment");
        until(pay::isFinishing);
        // Only the first entry of payments_break_down is read; it must carry type 3 and the loan
        // id.
        JsonObject part = server.requests.get("/mobile/deposits/make_group_payment").getAsJsonArray("payments_break_down").get(0).getAsJsonObject();
        assertEquals(3, part.get("deposit_for_type").getAsInt());
        assertEquals("501", part.get("loan_id").getAsString());
        // The server stores the deposit under the group, so the typed 1234 lands as a repayment on
        // loan 501.
        assertTrue(server.group("11").payments.stream().anyMatch(p -> p.type() == 3 && p.ref().equals("501") && p.amount() == 1234));
    }
}
