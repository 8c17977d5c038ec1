/*
 * Tests the screen that confirms a new phone number with a code sent by SMS. Every test first goes
 * through the phone editor: it signs in, asks to change OLD to NEW and builds
 * VerifyNewNumberActivity from the intent that editor started, so the screen gets exactly the
 * extras the real flow passes. The fake server's pinFor(NEW) supplies the correct code. Tests
 * check the verify and resend requests, the one-minute resend lock shown as alpha 0.4 versus 1,
 * and what is stored once the code is accepted.
 */
package com.renlelor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VerifyNewNumberActivityTest extends Harness {

    /**
     * OLD is the number already stored for the signed-in user; NEW is what the editor is asked to
     * change to.
     */
    static final String OLD = "254712345678", NEW = "254722000111";

    /** Asks for the change on the phone editor and opens the screen it starts. */
    ActivityController<VerifyNewNumberActivity> requested() {
        signIn("11");
        UpdateDetailsActivity editor = open(UpdateDetailsActivity.class,
                new Intent(app(), UpdateDetailsActivity.class).putExtra("flag", 2));
        ((TextView) editor.findViewById(R.id.phone)).setText(NEW);
        editor.findViewById(R.id.save_phone_number).performClick();
        // Returns the controller rather than the activity, so a test can drive pause, stop,
        // restart and resume itself.
        return Robolectric.buildActivity(VerifyNewNumberActivity.class, nextStarted(editor)).setup();
    }

    VerifyNewNumberActivity changeRequested() {
        return requested().get();
    }

    @Test
    public void openShowsTheNewNumberDimsResendAMinuteAndSmsConsentFillsTheCode() {
        VerifyNewNumberActivity screen = changeRequested();
        assertEquals("A verification code has been sent to " + NEW, text(screen, R.id.user_phone_number));
        assertEquals(0.4f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);
        // Advancing the main looper's clock by 60 seconds runs the delayed work that lifts the
        // resend dimming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);

        // Delivering an SMS through consent is enough to fill and submit the code; no click on
        // verify is needed.
        consentToSms(screen, "Your code is " + server.pinFor(NEW));

        awaitRequest("/mobile/users/verify_code");
        assertEquals(server.pinFor(NEW), server.requests.get("/mobile/users/verify_code").get("code").getAsString());
        until(screen::isFinishing);
    }

    @Test
    public void leavingWithinTheMinuteAndReturningStillReEnablesResendAndFillsTheCode() {
        ActivityController<VerifyNewNumberActivity> controller = requested();
        VerifyNewNumberActivity screen = controller.get();
        // Being stopped for 10 seconds inside the minute must not leave resend locked. After
        // resuming and 60 more seconds the link is back to alpha 1, and SMS consent still works.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);

        consentToSms(screen, "Your code is " + server.pinFor(NEW));
        awaitRequest("/mobile/users/verify_code");
        until(screen::isFinishing);
    }

    @Test
    public void fourDigitCodeStoresTheNewNumber() {
        VerifyNewNumberActivity screen = changeRequested();
        // Typing all four digits submits on its own. The request names the user, the old number
        // and the new one.
        type(screen, server.pinFor(NEW));

        until(screen::isFinishing);
        JsonObject sent = server.requests.get("/mobile/users/verify_code");
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals(OLD, sent.get("phone").getAsString());
        assertEquals(NEW, sent.get("new_phone").getAsString());
        // Acceptance replaces both the stored identity and the phone inside the stored user with
        // NEW.
        assertEquals(NEW, prefs().getString("RENLELOR.KEY_IDENTITY", null));
        assertEquals(NEW, JsonParser.parseString(prefs().getString("RENLELOR.KEY_USER", "{}")).getAsJsonObject().get("phone").getAsString());
        assertEquals("Phone number updated", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void wrongCodeIsClearedAndShortCodeIsNotSent() {
        VerifyNewNumberActivity screen = changeRequested();
        // Two digits are refused locally with a toast and never reach the server.
        type(screen, "12");
        screen.findViewById(R.id.verify_pin).performClick();
        assertEquals("Enter Pin", toast());
        assertFalse(server.requests.containsKey("/mobile/users/verify_code"));

        // Picks a code guaranteed to differ from the real one: "1111" when the pin happens to be
        // "0000", otherwise "0000".
        type(screen, server.pinFor(NEW).equals("0000") ? "1111" : "0000");
        awaitRequest("/mobile/users/verify_code");
        // A rejected code empties the pin field, keeps OLD as the identity and leaves the screen
        // open.
        until(() -> text(screen, R.id.pinView).isEmpty());
        assertEquals("The code is not valid. Check the SMS and try again", toast());
        assertEquals(OLD, prefs().getString("RENLELOR.KEY_IDENTITY", null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resendAsksForANewCodeAndDisablesTheLinkForAMinute() {
        VerifyNewNumberActivity screen = changeRequested();
        TextView resend = screen.findViewById(R.id.resend_pin);
        // Resend is clickable only after the initial minute has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        resend.performClick();

        awaitRequest("/mobile/users/resend_code");
        // After a resend the link is disabled and dimmed again, and it is enabled once another
        // full minute has passed.
        until(() -> !resend.isEnabled());
        JsonObject sent = server.requests.get("/mobile/users/resend_code");
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals(NEW, sent.get("new_phone").getAsString());
        assertEquals(OLD, sent.get("phone").getAsString());
        assertEquals(0.4f, resend.getAlpha(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
    }
}
