/*
 * Checks ApiRequest2 in two ways. The first is through ContributionsActivity, which requests the
 * deposit statement as it opens and shows failures in an error panel with a retry button. The
 * second is through a direct send with a loading dialog. Replies are forced per path, and the
 * panel and dialog texts are compared for each kind of failure, for status 12, for sign-outs and
 * for offline.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.reports.ContributionsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApiRequest2Test extends Harness {

    static final String PATH = "/mobile/statements/deposit_statement";
    static final String MAINTENANCE = "System currently unavailable. System under maintenance. Please Try again later.";

    /** The text of the error panel once it shows. */
    static String panel(Activity screen) {
        // The wait is needed because the panel only shows after the reply has reached the main
        // looper.
        until(() -> screen.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        return text(screen, R.id.error_description);
    }

    String retry(ContributionsActivity screen, int code, String body) {
        server.replyNext(PATH, code, body);
        screen.findViewById(R.id.btn_spotify).performClick();
        return panel(screen);
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void failuresFillTheErrorPanelAndRetryReloads() {
        signIn("11");
        // The reply is forced before open, because the screen sends its request during setup,
        // before open returns.
        server.replyNext(PATH, 200, "{\"status\":0,\"validation_errors\":{\"from\":\"Enter a start date\",\"to\":[\"Enter an end date\"]}}");
        ContributionsActivity screen = open(ContributionsActivity.class);
        // Validation errors go both to the panel and to a dialog titled Form Validation Errors.
        assertEquals("Enter a start date\nEnter an end date\n", panel(screen));
        assertEquals("Enter a start date\nEnter an end date\n", dialogMessage());
        assertEquals("Form Validation Errors", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());

        // With status 404 the panel puts Error: in front of the message, while the dialog shows it
        // plain.
        assertEquals("Error: No statement yet", retry(screen, 200, "{\"status\":404,\"message\":\"No statement yet\"}"));
        assertEquals("No statement yet", dialogMessage());
        // An unknown status, a non-JSON body and HTTP 500 all put the same maintenance text in the
        // panel.
        assertEquals(MAINTENANCE, retry(screen, 200, "{\"status\":77}"));
        assertEquals(MAINTENANCE, retry(screen, 200, "<html>Bad gateway</html>"));
        assertEquals(MAINTENANCE, retry(screen, 500, "{\"status\":1}"));

        assertEquals("User has no invitation to this group", retry(screen, 200, "{\"status\":0,\"error\":\"User has no invitation to this group\"}"));
        assertEquals("User has no invitation to this group", dialogMessage());
        // This error also clears every stored preference.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void status12ShowsTheMessageAndTheData() {
        signIn("11");
        server.replyNext(PATH, 200, "{\"status\":12,\"message\":\"Statement is being updated\",\"statement_header\":{\"total_savings\":\"2500\"}}");
        ContributionsActivity screen = open(ContributionsActivity.class);
        // The wait ends when scrollView is gone; status 12 still fills the header, showing 2500 as
        // KES 2,500.00.
        until(() -> screen.scrollView.getVisibility() == View.GONE);
        assertEquals("Statement is being updated", dialogMessage());
        assertEquals("Total Investments: KES 2,500.00", screen.totalInvestments.getText().toString());
    }

    @Test
    public void sessionStatusesSignOutToGenerateCode() {
        signIn("11");
        server.replyNext(PATH, 200, "{\"status\":9,\"message\":\"Your account is suspended\"}");
        assertSignedOut(open(ContributionsActivity.class));
        assertEquals("Your account is suspended", toast());

        signIn("11");
        // Reset so the null check below sees only toasts from the status 400 load, which signs out
        // silently.
        ShadowToast.reset();
        server.replyNext(PATH, 200, "{\"status\":400}");
        ContributionsActivity screen = open(ContributionsActivity.class);
        assertSignedOut(screen);
        assertNull(toast());
    }

    @Test
    public void offlineShowsTheOfflinePanelWithoutARequest() {
        signIn("11");
        // Offline is set before opening, so the very first load finds no network and sends
        // nothing.
        offline();
        ContributionsActivity screen = open(ContributionsActivity.class);
        assertEquals(app().getString(R.string.internet), panel(screen));
        assertFalse(server.requests.containsKey(PATH));
    }

    @Test
    public void loadingDialogClosesOnHttpErrorAndIsNotShownOffline() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);
        server.replyNext("/mobile/users/update_name", 500, "");
        Boolean[] got = new Boolean[1];
        ApiRequest2 request = new ApiRequest2();
        request.send("https://members.example/mobile/users/update_name", screen, new JsonObject(), ok -> got[0] = ok, true);
        // The final true argument goes with a loading dialog that is already showing when send
        // returns.
        assertTrue(request.progressDialog.isShowing());
        until(() -> got[0] != null);
        assertFalse(got[0]);
        assertFalse(request.progressDialog.isShowing());
        assertEquals(MAINTENANCE, dialogMessage());

        offline();
        // Cleared so the next check reads this send's result; assertFalse on a leftover value
        // would pass for the wrong send.
        got[0] = null;
        ApiRequest2 offline = new ApiRequest2();
        offline.send("https://members.example/mobile/users/update_name", screen, new JsonObject(), ok -> got[0] = ok, true);
        // Offline calls back false at once, without any waiting, and never creates the loading
        // dialog.
        assertFalse(got[0]);
        assertNull(offline.progressDialog);
        assertEquals(app().getString(R.string.no_internet), dialogMessage());
    }
}
