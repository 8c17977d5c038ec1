/*
 * Checks that ApiRequest.sendRequest succeeds only on status 1 and fails every other reply
 * silently: no toast, no dialog, no sign-out and no cleared preferences. load sends with a fixed
 * user and group and waits for the callback; the three-argument form forces the reply first.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.renlelor.Harness;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApiRequestTest extends Harness {

    static final String PATH = "/mobile/contributions/get_group_contribution_options";

    Object[] load(AppCompatActivity screen) {
        Object[] got = new Object[2];
        ApiRequest request = new ApiRequest();
        // The result is stored before the flag, since the wait ends as soon as the flag is set.
        request.callback = (ok, result) -> {
            got[1] = result;
            got[0] = ok;
        };
        JsonObject params = new JsonObject();
        params.addProperty("user_id", "101");
        params.addProperty("group_id", "11");
        request.sendRequest(screen, "https://portal.example" + PATH, params);
        until(() -> got[0] != null);
        return got;
    }

    Object[] load(AppCompatActivity screen, int code, String body) {
        server.replyNext(PATH, code, body);
        return load(screen);
    }

    @Test
    public void onlyStatus1SucceedsAndEveryFailureIsSilent() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);
        // Without a forced reply, the server's own answer for PATH is used, which lists Monthly
        // Savings first.
        Object[] got = load(screen);
        assertEquals(true, got[0]);
        assertEquals("Monthly Savings", ((JsonObject) got[1]).getAsJsonArray("contributions").get(0).getAsJsonObject().get("name").getAsString());

        // Status 12, a success for ApiClient, is a failure here.
        assertEquals(false, load(screen, 200, "{\"status\":12,\"message\":\"Done\"}")[0]);
        assertEquals(false, load(screen, 200, "{\"status\":0,\"message\":\"Group not found\"}")[0]);
        // Status 4 fails too but, unlike with ApiClient, does not sign the member out.
        assertEquals(false, load(screen, 200, "{\"status\":4,\"message\":\"Your session has expired\"}")[0]);
        got = load(screen, 500, "{\"status\":1}");
        assertEquals(false, got[0]);
        assertEquals("System currently unavailable. Please try again later", ((JsonObject) got[1]).get("message").getAsString());

        // Checked once after all the cases: none of them showed a toast or dialog, closed the
        // screen or cleared the member.
        assertNull(toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        assertFalse(prefs().getAll().isEmpty());
    }

    @Test
    public void offlineFailsWithTheOfflineMessageAndSendsNothing() {
        signIn("11");
        AppCompatActivity screen = open(AppCompatActivity.class);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline fails with the offline text as the result message, and nothing reaches the
        // server.
        Object[] got = load(screen);
        assertEquals(false, got[0]);
        assertEquals("You are currently offline. Please check your internet", ((JsonObject) got[1]).get("message").getAsString());
        assertFalse(server.requests.containsKey(PATH));
    }
}
