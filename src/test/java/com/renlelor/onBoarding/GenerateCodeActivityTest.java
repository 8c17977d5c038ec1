/*
 * Tests the phone-number sign-in form. A nine-digit local number, entered by button or by the
 * keyboard Done action, is sent to generate_pin and passed to VerifyCodeActivity as a twelve-digit
 * identity with the 254 prefix. A short or empty number only shows a toast and sends nothing. A
 * stored sign-in makes the form skip ahead, to the group list or, once the dashboard flag is
 * stored, to MainActivity.
 */
package com.renlelor.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;

import org.junit.Test;

public class GenerateCodeActivityTest extends Harness {

    @Test
    public void generatePinOpensVerifyCodeForTheFullNumber() {
        GenerateCodeActivity screen = open(GenerateCodeActivity.class);
        ((TextView) screen.findViewById(R.id.phone_number)).setText("712345678");
        screen.findViewById(R.id.generate_code).performClick();

        Intent next = nextStarted(screen);
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("254712345678", next.getStringExtra("identity"));
        assertEquals("254712345678", server.requests.get("/mobile/generate_pin").get("identity").getAsString());
    }

    @Test
    public void openingSignedInSkipsTheFormToGroupListOrDashboard() {
        GenerateCodeActivity signedOut = open(GenerateCodeActivity.class);
        // With no session the form stays open: nothing is started and the activity is not
        // finishing.
        assertNull(shadowOf(signedOut).getNextStartedActivity());
        assertFalse(signedOut.isFinishing());

        signIn("11");
        GenerateCodeActivity beforeDashboard = open(GenerateCodeActivity.class);
        assertEquals(GroupListActivity.class.getName(), nextStarted(beforeDashboard).getComponent().getClassName());
        assertTrue(beforeDashboard.isFinishing());

        // commit() writes synchronously, so the next open already sees the flag; this flag is the
        // only difference from the previous case.
        prefs().edit().putBoolean("RENLELOR.KEY_REACHED_DASHBOARD", true).commit();
        GenerateCodeActivity afterDashboard = open(GenerateCodeActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(afterDashboard).getComponent().getClassName());
    }

    @Test
    public void keyboardDoneRequestsThePinToo() {
        GenerateCodeActivity screen = open(GenerateCodeActivity.class);
        TextView number = screen.findViewById(R.id.phone_number);
        number.setText("712345678");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("254712345678", nextStarted(screen).getStringExtra("identity"));
        assertEquals("A PIN has been sent to 254712345678", toast());
    }

    @Test
    public void invalidNumberIsRefusedWithoutARequest() {
        GenerateCodeActivity screen = open(GenerateCodeActivity.class);
        TextView number = screen.findViewById(R.id.phone_number);
        // Five digits is too short; empty text is checked next through the keyboard path, so both
        // entry points are covered.
        number.setText("71234");
        screen.findViewById(R.id.generate_code).performClick();
        assertEquals("Enter Valid Number", toast());

        number.setText("");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Enter Valid Number", toast());
        // Checked after both attempts, so neither of them reached the server.
        assertFalse(server.requests.containsKey("/mobile/generate_pin"));
    }
}
