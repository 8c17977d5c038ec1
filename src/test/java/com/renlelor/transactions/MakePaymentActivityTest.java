package com.renlelor.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MakePaymentActivityTest extends Harness {

    /**
     * The three lists the screen loads on open; the first test checks each request carried user
     * 101 and group 11 from the sign-in.
     */
    private static final String[] OPTIONS = {"/mobile/contributions/get_group_contribution_options",
            "/mobile/fines/get_member_fine_options", "/mobile/loans/get_member_loan_options"};

    private MakePaymentActivity openLoaded(Intent intent) {
        signIn("11");
        MakePaymentActivity screen = open(MakePaymentActivity.class, intent);
        // Returning only after all three requests have gone out keeps pick from meeting a picker
        // that was never filled.
        for (String path : OPTIONS) {
            awaitRequest(path);
        }
        return screen;
    }

    private MakePaymentActivity openLoaded() {
        return openLoaded(new Intent(app(), MakePaymentActivity.class));
    }

    /** Taps the field, checks the picker's rows as shown, and picks row {@code pick}. */
    private static void pick(MakePaymentActivity screen, int field, int pick, String... rows) {
        screen.findViewById(field).performClick();
        // The picker is taken as the latest dialog shown, so pick must run right after the tap
        // that opens it.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Fewer rows than the list holds, or none, may be given; only those given are checked,
        // each against the row's R.id.category text.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(list.getAdapter().getView(i, null, list), R.id.category));
        }
        // A fresh row view is built and pick is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
    }

    @Test
    public void openPrefillsPhoneAndGivenItemAndLoadsTheOptionLists() {
        JsonObject item = new JsonObject();
        item.addProperty("id", "22");
        item.addProperty("name", "Share Capital");
        item.addProperty("amount", "500");
        // The item's amount goes in as the string "500" and reappears unchanged in the amount
        // field.
        MakePaymentActivity screen = openLoaded(new Intent(app(), MakePaymentActivity.class).putExtra("object", item.toString()));

        // The extra holds no phone, yet the field is filled with the signed-in member's number.
        assertEquals("254712345678", text(screen, R.id.phone_field));
        assertEquals("Share Capital", text(screen, R.id.contribution));
        assertEquals("500", text(screen, R.id.amount_field));
        for (String path : OPTIONS) {
            // The path is the failure message, so a miss names the list.
            assertEquals(path, "101", server.requests.get(path).get("user_id").getAsString());
            assertEquals(path, "11", server.requests.get(path).get("group_id").getAsString());
        }
    }

    @Test
    public void pickerListsContributionsOrFinesWithBalancesAndFillsThePick() {
        MakePaymentActivity screen = openLoaded();
        // Rows show the name and balance, KES without decimals, and picking fills only the name.
        pick(screen, R.id.contribution, 0, "Monthly Savings - KES 2,000", "Share Capital - KES 0");
        assertEquals("Monthly Savings", text(screen, R.id.contribution));

        // Switching the type to Fine clears the chosen contribution, and the same item field then
        // lists fines.
        pick(screen, R.id.type_of_payment, 1, "Contribution", "Fine");
        assertEquals("Fine", text(screen, R.id.type_of_payment));
        assertEquals("", text(screen, R.id.contribution));
        pick(screen, R.id.contribution, 2, "Monthly Savings Late Fine - KES 250", "Late Payment Fine - KES 200",
                "Meeting Absence Fine - KES 0");
        assertEquals("Meeting Absence Fine", text(screen, R.id.contribution));
    }

    @Test
    public void payPostsTheFineAndTheServerStoresTheDeposit() {
        MakePaymentActivity screen = openLoaded();
        // With no rows given, pick checks nothing: type row 1 is Fine and item row 1 is Late
        // Payment Fine.
        pick(screen, R.id.type_of_payment, 1);
        pick(screen, R.id.contribution, 1);
        ((TextView) screen.findViewById(R.id.amount_field)).setText("200");
        screen.findViewById(R.id.pay).performClick();

        awaitRequest("/mobile/deposits/make_group_payment");
        until(screen::isFinishing);
        JsonObject sent = server.requests.get("/mobile/deposits/make_group_payment");
        JsonObject part = sent.getAsJsonArray("payments_break_down").get(0).getAsJsonObject();
        // Fines post deposit_for_type 2 with fine_category_id 31 and the fine's name, while the
        // total and phone sit on the outer body.
        assertEquals(2, part.get("deposit_for_type").getAsInt());
        assertEquals("31", part.get("fine_category_id").getAsString());
        assertEquals("Late Payment Fine", part.get("name").getAsString());
        assertEquals("200", sent.get("total_amount").getAsString());
        assertEquals("254712345678", sent.get("phone").getAsString());
        // The server stores the deposit as type 2 against fine 31 with the typed amount.
        assertTrue(server.group("11").payments.stream().anyMatch(p -> p.type() == 2 && p.ref().equals("31") && p.amount() == 200));
        // The toast shows the amount with two decimals, so 200 reads KES 200.00.
        assertEquals("Payment of KES 200.00 from 254712345678 received. Thank you", toast());
        // RESULT_OK tells a caller that started this screen for result that the payment went
        // through.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void payRefusesAMissingItemAndAnEmptyOrZeroAmount() {
        MakePaymentActivity screen = openLoaded();
        CustomTextInputLayout item = screen.findViewById(R.id.contribution_input_layout);
        CustomTextInputLayout amount = screen.findViewById(R.id.amount_input_layout);
        // One tap with nothing picked and no amount sets both errors; the item error names the
        // current type, Contribution.
        screen.findViewById(R.id.pay).performClick();
        assertEquals("Select Contribution", String.valueOf(item.getError()));
        assertEquals("How much are you paying", String.valueOf(amount.getError()));

        pick(screen, R.id.type_of_payment, 1);
        ((TextView) screen.findViewById(R.id.amount_field)).setText("0");
        // The amount error is cleared first, so the check below proves that "0" set it again
        // rather than it lingering from the first tap.
        amount.setError(null);
        screen.findViewById(R.id.pay).performClick();
        // After the switch to Fine the item error names the new type, since changing the type
        // picks no item.
        assertEquals("Select Fine", String.valueOf(item.getError()));
        assertEquals("How much are you paying", String.valueOf(amount.getError()));
        // Neither refusal shows the progress dialog or closes the screen.
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
