/*
 * Base for Robolectric screen tests. Before each test it drops the cached UserPreferences instance
 * and installs a fresh server. signIn writes the preferences that a signed-in member with a chosen
 * group would have, and open builds a screen through its full start-up. Replies arrive on other
 * threads, so until and awaitRequest idle the main looper in a bounded poll. The assertion helpers
 * read intents, toasts, dialogs and list rows from Robolectric's shadows.
 */
package com.renlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.renlelor.onBoarding.GenerateCodeActivity;
import com.renlelor.standin.StandIn;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.UserPreferences;

/** What every screen test shares: the stand-in server, a signed-in member, and bounded waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    protected StandIn server;

    @Before
    public void startServer() throws Exception {
        // Cleared before every test, so an instance built from an earlier test's preferences is
        // not reused.
        UserPreferences.instance = null;
        server = StandIn.install();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("RENLELOR", Context.MODE_PRIVATE);
    }

    /** Stores what a successful verify_pin and a group choice store. */
    protected void signIn(String groupId) {
        // Joins each group's JSON into array text, with a [ before the first group and a comma
        // before the rest, closed below; groups A and B give [A,B].
        StringBuilder groups = new StringBuilder();
        for (StandIn.Group group : server.groups) {
            groups.append(groups.length() == 0 ? "[" : ",").append(group.json());
        }
        // commit writes synchronously, so the values are stored before any screen opens.
        prefs().edit()
                .putString("RENLELOR.KEY_IDENTITY", server.user.get("phone").getAsString())
                .putString("RENLELOR.KEY_ACCESS_TOKEN", server.token())
                .putString("RENLELOR.KEY_USER", server.user.toString())
                .putBoolean("RENLELOR.KEY_LOGGED_IN", true)
                .putString("RENLELOR.KEY_USER_GROUPS", groups.append("]").toString())
                .putString("RENLELOR.KEY_GROUP", server.group(groupId).json().toString())
                .commit();
        // Dropped again so the next reader is built from the preferences just written.
        UserPreferences.instance = null;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so a screen that loads as it
        // starts has already sent its request.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    /** Idles the main looper until the condition holds; replies arrive on OkHttp's threads. */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs whatever other threads have posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Gives the threads serving the reply time to progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next request to this path to reach the server, then for its reply to be shown. */
    protected void awaitRequest(String path) {
        // Seeing the request only means it was received, so a fixed 100 ms pause lets the reply be
        // posted before one last idle.
        until(() -> server.requests.containsKey(path));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Robolectric hands out each started intent only once, so the loop keeps the one it takes
        // rather than asking again.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A sign-out: preferences cleared, the screen finishing, sign-in started as a new task. */
    protected static void assertSignedOut(Activity screen) {
        Intent next = nextStarted(screen);
        assertEquals(GenerateCodeActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two; any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(screen.isFinishing());
    }

    protected static void type(Activity screen, String pin) {
        ((TextView) screen.findViewById(R.id.pinView)).setText(pin);
    }

    /**
     * Play services' SMS user consent: the retriever's broadcast (sent under the permission that
     * Play services holds), then the user allows the SMS.
     */
    protected static void consentToSms(Activity screen, String sms) {
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        // Status 0 is the success code, and the consent intent travels inside the same broadcast.
        app().sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", consent),
                "com.google.android.gms.auth.api.phone.permission.SEND");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(consent, shadowOf(screen).getNextStartedActivityForResult().intent);
        // RESULT_OK with the SMS text is the result returned when the user allows the message.
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, new Intent()
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", sms));
    }

    /** Share: a chooser titled 'Share through' over a text/plain message ending in the store link. */
    protected static void assertSharesStoreLink(Activity host, String link) {
        Intent chooser = nextStarted(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share through", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog shown, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a dialog closed earlier cannot satisfy a later
        // check.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // AlertDialog puts its message in android.R.id.message; a dialog without that view gives
        // null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    protected static View row(RecyclerView list, int i) {
        // Measured at exactly 1080 wide and up to 20000 tall, then laid out at that size, so the
        // layout manager creates every row that fits; a row beyond that area comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
