/*
 * Drives the profile editor through its three modes, chosen by the "flag" extra: 0 edits the name,
 * 1 the email and 2 the phone number. Each test signs in, opens the screen with a flag, types into
 * the field and clicks save. It then checks the request body the fake server recorded, the toast,
 * the user JSON kept in preferences and the activity result. Refusal tests check that an inline
 * error or toast appears and that no request path was recorded at all.
 */
package com.renlelor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class UpdateDetailsActivityTest extends Harness {

    /**
     * Runs before every test, so the editor opens with a stored user whose current name, email and
     * phone prefill the inputs.
     */
    @Before
    public void signedIn() {
        signIn("11");
    }

    static UpdateDetailsActivity edit(int flag) {
        return open(UpdateDetailsActivity.class, new Intent(app(), UpdateDetailsActivity.class).putExtra("flag", flag));
    }

    /**
     * Reads the user JSON saved under RENLELOR.KEY_USER. The "{}" default yields an empty object,
     * so a missing entry makes the later get(...) return null and the assertion throw rather than
     * pass.
     */
    static JsonObject storedUser() {
        return JsonParser.parseString(prefs().getString("RENLELOR.KEY_USER", "{}")).getAsJsonObject();
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when no error is set, so assertions
     * can compare plain strings.
     */
    static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void savingANameStoresBothNamesTheServerReturns() {
        UpdateDetailsActivity screen = edit(0);
        assertEquals("Jane Wanjiru", text(screen, R.id.input));
        ((TextView) screen.findViewById(R.id.input)).setText("Jane Akinyi Otieno");
        screen.findViewById(R.id.save).performClick();

        // Saving finishes the screen only after the server replies, so the test waits for that
        // before reading the recorded request.
        until(screen::isFinishing);
        assertEquals("Jane Akinyi Otieno", server.requests.get("/mobile/users/update_name").get("name").getAsString());
        assertEquals("101", server.requests.get("/mobile/users/update_name").get("user_id").getAsString());
        assertEquals("Name updated successfully", toast());
        // The stored user holds the split the server returned: the first word "Jane" as first_name
        // and the rest, "Akinyi Otieno", as last_name.
        assertEquals("Jane", storedUser().get("first_name").getAsString());
        assertEquals("Akinyi Otieno", storedUser().get("last_name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void savingAnEmailStoresIt() {
        UpdateDetailsActivity screen = edit(1);
        assertEquals("jane.wanjiru@mail.example", text(screen, R.id.input));
        ((TextView) screen.findViewById(R.id.input)).setText("jane@new.example");
        screen.findViewById(R.id.save).performClick();

        until(screen::isFinishing);
        assertEquals("jane@new.example", server.requests.get("/mobile/users/update_email").get("email").getAsString());
        assertEquals("Email updated successfully", toast());
        assertEquals("jane@new.example", storedUser().get("email").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void changingThePhoneOpensVerificationAndItsResultClosesThisScreen() {
        UpdateDetailsActivity screen = edit(2);
        assertEquals("254712345678", text(screen, R.id.phone));
        ((TextView) screen.findViewById(R.id.phone)).setText("254722000111");
        screen.findViewById(R.id.save_phone_number).performClick();

        // Changing the phone does not finish the screen. The request carries both the current and
        // the new number, and then the screen launches verification for a result.
        awaitRequest("/mobile/users/change_user_phone_number");
        JsonObject sent = server.requests.get("/mobile/users/change_user_phone_number");
        assertEquals("254722000111", sent.get("new_phone").getAsString());
        assertEquals("254712345678", sent.get("phone").getAsString());
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the started intent so it can be inspected
        // after the wait.
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(VerifyNewNumberActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals("254722000111", next[0].intent.getStringExtra("number"));
        assertEquals(100, next[0].requestCode);
        assertEquals("Verify your new number", toast());

        // Feeding back RESULT_OK for request code 100 is what finishes the editor and passes OK on
        // to its own caller.
        shadowOf(screen).receiveResult(next[0].intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void emptyNameIsRefused() {
        UpdateDetailsActivity screen = edit(0);
        ((TextView) screen.findViewById(R.id.input)).setText("");
        screen.findViewById(R.id.save).performClick();

        assertEquals("Enter your name", error(screen, R.id.input_layout));
        assertFalse(server.requests.containsKey("/mobile/users/update_name"));
    }

    @Test
    public void emptyOrUnchangedEmailIsRefused() {
        UpdateDetailsActivity screen = edit(1);
        TextView input = screen.findViewById(R.id.input);
        input.setText("");
        screen.findViewById(R.id.save).performClick();
        assertEquals("Enter your email address", error(screen, R.id.input_layout));

        input.setText("Jane.Wanjiru@mail.example");
        screen.findViewById(R.id.save).performClick();
        assertEquals("Enter a different email address", toast());
        assertFalse(server.requests.containsKey("/mobile/users/update_email"));
    }

    @Test
    public void unchangedOrInvalidPhoneIsRefused() {
        UpdateDetailsActivity screen = edit(2);
        // Saving without editing sends the prefilled number back, which is refused as unchanged.
        screen.findViewById(R.id.save_phone_number).performClick();
        assertEquals("Enter a different number", toast());

        ((TextView) screen.findViewById(R.id.phone)).setText("0722");
        screen.findViewById(R.id.save_phone_number).performClick();
        // "0722" is refused as a format error shown on the phone field's own layout, and nothing
        // is sent.
        assertEquals("Enter a valid phone number", error(screen, R.id.phone_input_layout));
        assertFalse(server.requests.containsKey("/mobile/users/change_user_phone_number"));
    }
}
