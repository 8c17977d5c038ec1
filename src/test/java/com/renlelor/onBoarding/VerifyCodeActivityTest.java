/*
 * Tests the PIN entry screen reached from the sign-in form. requested() drives
 * GenerateCodeActivity, so the screen gets the same Intent a real request produces. Each test then
 * enters the server's PIN for the identity, by typing or by SMS consent, and checks where sign-in
 * leads. Several groups lead to the group list, exactly one to MainActivity, and none to the group
 * list flagged as coming from login. Other tests cover the resend link, dimmed and disabled for
 * sixty seconds after opening or resending, a short PIN that is never sent, and a wrong PIN that
 * is cleared with a toast.
 */
package com.renlelor.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VerifyCodeActivityTest extends Harness {

    /**
     * The full identity the form derives from 712345678; server.pinFor looks up the PIN by this
     * value.
     */
    static final String IDENTITY = "254712345678";

    /** Requests a PIN on the sign-in form and opens the screen that form starts. */
    ActivityController<VerifyCodeActivity> requested() {
        GenerateCodeActivity form = open(GenerateCodeActivity.class);
        ((TextView) form.findViewById(R.id.phone_number)).setText("712345678");
        form.findViewById(R.id.generate_code).performClick();
        return Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted(form)).setup();
    }

    /**
     * For tests that need no lifecycle control beyond the first resume.
     */
    VerifyCodeActivity pinRequested() {
        return requested().get();
    }

    @Test
    public void openShowsTheNumberDimsResendAMinuteAndSmsConsentFillsThePin() {
        VerifyCodeActivity screen = pinRequested();
        assertEquals("A verification code has been sent to " + IDENTITY, text(screen, R.id.user_phone_number));
        assertEquals(0.4f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);
        // Advancing the main looper's clock by a minute runs the delayed re-enable; until then the
        // link stays at 0.4 alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);

        // The SMS text contains the PIN; the screen is expected to take it from the message, fill
        // the field and verify without any tap.
        consentToSms(screen, "Your PIN is " + server.pinFor(IDENTITY));

        awaitRequest("/mobile/verify_pin");
        assertEquals(server.pinFor(IDENTITY), server.requests.get("/mobile/verify_pin").get("pin").getAsString());
        // The request can be recorded before its response is handled, so the test waits for
        // finishing instead of asserting it at once.
        until(screen::isFinishing);
    }

    @Test
    public void leavingWithinTheMinuteAndReturningStillReEnablesResendAndFillsThePin() {
        ActivityController<VerifyCodeActivity> controller = requested();
        VerifyCodeActivity screen = controller.get();
        // Stopping after only ten seconds checks that the resend countdown still completes across
        // a restart; the sixty seconds that follow cover the remaining fifty either way.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1f, screen.findViewById(R.id.resend_pin).getAlpha(), 0);

        consentToSms(screen, "Your PIN is " + server.pinFor(IDENTITY));
        awaitRequest("/mobile/verify_pin");
        until(screen::isFinishing);
    }

    @Test
    public void fourDigitPinSignsInAndStoresTheSession() {
        VerifyCodeActivity screen = pinRequested();
        type(screen, server.pinFor(IDENTITY));

        Intent next = nextStarted(screen);
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
        // Each default is the opposite of the expected value, so a missing extra fails the
        // assertion.
        assertFalse(next.getBooleanExtra("is_from_login", true));
        assertTrue(next.getBooleanExtra("has_any_group", false));
        JsonObject sent = server.requests.get("/mobile/verify_pin");
        assertEquals(IDENTITY, sent.get("identity").getAsString());
        assertEquals(IDENTITY, prefs().getString("RENLELOR.KEY_IDENTITY", null));
        assertFalse(prefs().getString("RENLELOR.KEY_ACCESS_TOKEN", "").isEmpty());
        assertTrue(prefs().getBoolean("RENLELOR.KEY_LOGGED_IN", false));
        // User id 101 and the two groups come from the verify response and are stored as JSON
        // strings.
        assertEquals("101", JsonParser.parseString(prefs().getString("RENLELOR.KEY_USER", "{}")).getAsJsonObject().get("id").getAsString());
        assertEquals(2, JsonParser.parseString(prefs().getString("RENLELOR.KEY_USER_GROUPS", "[]")).getAsJsonArray().size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneGroupOpensTheDashboardWithThatGroup() {
        // Removing the second group leaves only group 11, which is opened directly and stored as
        // the current group.
        server.groups.remove(1);
        VerifyCodeActivity screen = pinRequested();
        type(screen, server.pinFor(IDENTITY));

        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("group_id"));
        assertEquals("11", JsonParser.parseString(prefs().getString("RENLELOR.KEY_GROUP", "{}")).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void noGroupOpensTheGroupListFlaggedAsFromLoginWithoutGroups() {
        server.groups.clear();
        VerifyCodeActivity screen = pinRequested();
        type(screen, server.pinFor(IDENTITY));

        Intent next = nextStarted(screen);
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_from_login", false));
        assertFalse(next.getBooleanExtra("has_any_group", true));
        // has_group is checked as well as has_any_group; the default of true catches a missing
        // extra.
        assertFalse(next.getBooleanExtra("has_group", true));
    }

    @Test
    public void wrongPinIsClearedAndShortPinIsNotSent() {
        VerifyCodeActivity screen = pinRequested();
        // Two digits fail the length check, so "Enter Pin" shows and no verify request is
        // recorded.
        type(screen, "12");
        screen.findViewById(R.id.verify_pin).performClick();
        assertEquals("Enter Pin", toast());
        assertFalse(server.requests.containsKey("/mobile/verify_pin"));

        // Picks a four-digit PIN that always differs from the server's, so the wrong-PIN path runs
        // whatever PIN was issued.
        type(screen, server.pinFor(IDENTITY).equals("0000") ? "1111" : "0000");
        awaitRequest("/mobile/verify_pin");
        // The field is cleared once the failed reply is handled; the toast is checked only after
        // that.
        until(() -> text(screen, R.id.pinView).isEmpty());
        assertEquals("The PIN is not valid. Check the SMS and try again", toast());
        assertFalse(prefs().getBoolean("RENLELOR.KEY_LOGGED_IN", false));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resendPinAsksForANewPinAndDisablesTheLinkForAMinute() {
        VerifyCodeActivity screen = pinRequested();
        TextView resend = screen.findViewById(R.id.resend_pin);
        // Resend is usable only after the first minute, so the clock is advanced before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        resend.performClick();

        awaitRequest("/mobile/resend_pin");
        // The link is disabled only after the resend request is handled, hence the wait.
        until(() -> !resend.isEnabled());
        assertEquals(IDENTITY, server.requests.get("/mobile/resend_pin").get("identity").getAsString());
        assertEquals(0.4f, resend.getAlpha(), 0);
        // A second minute restores both the enabled state and full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(1f, resend.getAlpha(), 0);
    }
}
