/*
 * Checks how ApiClient maps each kind of reply to a callback result and a message. Each case
 * forces the next reply for PATH, sends through a new client whose callback records the flag and
 * the result, and idles the main looper until that callback has run. Depending on the status, a
 * failure shows a dialog or a toast, or signs the member out; offline sends nothing.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.transactions.PayLoanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApiClientTest extends Harness {

    static final String PATH = "/mobile/get_member_user_groups";

    /** Sends through a fresh ApiClient with the next reply forced; returns {flag, result} once the callback ran. */
    Object[] send(Activity screen, int code, String body) {
        server.replyNext(PATH, code, body);
        Object[] got = new Object[2];
        ApiClient client = new ApiClient();
        client.callback = (ok, result) -> {
            // The result is stored before the flag because the wait below ends as soon as the flag
            // is set.
            got[1] = result;
            got[0] = ok;
        };
        JsonObject params = new JsonObject();
        params.addProperty("user_id", "101");
        client.send(screen, "https://groupvault.example" + PATH, params);
        until(() -> got[0] != null);
        return got;
    }

    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void failureStatusesShowTheirDialogAndReachTheCallbackAsFailures() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);

        // Each validation error, whether a string or an array, becomes one line ending in a
        // newline, in key order, under the title Form Validation Errors.
        Object[] got = send(screen, 200, "{\"status\":0,\"validation_errors\":{\"amount\":\"Enter an amount\",\"phone\":[\"Enter a phone number\"]}}");
        assertEquals(false, got[0]);
        assertEquals("Enter an amount\nEnter a phone number\n", dialogMessage());
        assertEquals("Form Validation Errors", dialogTitle());

        // A status of 0 sent as text fails just like the number 0.
        assertEquals(false, send(screen, 200, "{\"status\":\"0\",\"error\":\"Group not found\"}")[0]);
        assertEquals("Group not found", dialogMessage());

        // A status nested in a response object fails with that object's message.
        assertEquals(false, send(screen, 200, "{\"response\":{\"status\":404,\"message\":\"No such loan\"}}")[0]);
        assertEquals("No such loan", dialogMessage());

        // A response_code of 77 fails the reply even beside status 1, and the generic unavailable
        // text is shown.
        assertEquals(false, send(screen, 200, "{\"response_code\":77,\"status\":1}")[0]);
        assertEquals("System currently unavailable. Please try again later", dialogMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void status12IsASuccessThatShowsTheMessage() {
        signIn("11");
        Object[] got = send(open(AppCompatActivity.class), 200, "{\"status\":12,\"message\":\"Payment queued\",\"ref\":\"A1\"}");
        // Status 12 counts as success: the callback gets the whole reply, ref included, and the
        // message still shows in a dialog.
        assertEquals(true, got[0]);
        assertEquals("A1", ((JsonObject) got[1]).get("ref").getAsString());
        assertEquals("Payment queued", dialogMessage());
    }

    @Test
    public void unreadableReplyAndHttpErrorToastUnavailableAndFailWithTheText() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);
        // A body that is not JSON fails; the result carries the raw body as its message, while the
        // toast shows the generic text.
        Object[] got = send(screen, 200, "<html>Bad gateway</html>");
        assertEquals(false, got[0]);
        assertEquals("<html>Bad gateway</html>", ((JsonObject) got[1]).get("message").getAsString());
        assertEquals("System currently unavailable. Please try again later", toast());

        // Both toasts carry the same text, so without the reset the next check would pass even if
        // no toast appeared.
        ShadowToast.reset();
        // HTTP 500 fails even though the body alone would succeed.
        got = send(screen, 500, "{\"status\":1}");
        assertEquals(false, got[0]);
        assertEquals("System currently unavailable. Please try again later", ((JsonObject) got[1]).get("message").getAsString());
        assertEquals("System currently unavailable. Please try again later", toast());
    }

    @Test
    public void sessionStatusesSignOutToGenerateCode() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);
        assertEquals(false, send(screen, 200, "{\"status\":4,\"message\":\"Your session has expired\"}")[0]);
        assertEquals("Your session has expired", toast());
        assertSignedOut(screen);

        // The sign-out emptied the preferences, so the member is stored again first.
        signIn("11");
        ShadowToast.reset();
        screen = open(AppCompatActivity.class);
        server.replyNext(PATH, 200, "{\"status\":400}");
        boolean[] called = new boolean[1];
        ApiClient client = new ApiClient();
        // send is not used here: status 400 never calls back, so its wait would time out.
        client.callback = (ok, result) -> called[0] = true;
        client.send(screen, "https://groupvault.example" + PATH, new JsonObject());
        assertSignedOut(screen);
        assertNull(toast());
        assertFalse(called[0]);
    }

    @Test
    public void offlineFailsAtOnceAndClosesTheLoadingDialog() {
        signIn("11");
        Intent intent = new Intent(app(), PayLoanActivity.class)
                .putExtra("object", "{\"loan_id\":\"501\",\"loan_name\":\"Emergency Loan\",\"loan_balance\":\"1000\"}");
        PayLoanActivity screen = open(PayLoanActivity.class, intent);
        // Dropping the network only after the screen opened means only the payment request sees
        // the device offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.pay.performClick();

        // Checked without waiting, since an offline send fails at once and has already closed the
        // loading dialog.
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("You are currently offline. Please check your internet", dialogMessage());
        assertFalse(screen.isFinishing());
        assertFalse(server.requests.containsKey("/mobile/deposits/make_group_payment"));
    }
}
