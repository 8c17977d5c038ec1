/*
 * Drives GenerateCodeActivity's generate button with a phone number typed in, forcing each
 * generate_pin reply and reading the toast shown once the loading dialog closes. Failures toast
 * their text and keep the screen open. Status 12 shows nothing, and session statuses sign the
 * member out.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.onBoarding.GenerateCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ApiRequest3 and ResponseErrorHandler as GenerateCode joins them. */
public class ApiRequest3Test extends Harness {

    static final String PATH = "/mobile/generate_pin";

    GenerateCodeActivity screen() {
        GenerateCodeActivity screen = open(GenerateCodeActivity.class);
        ((TextView) screen.findViewById(R.id.phone_number)).setText("712345678");
        return screen;
    }

    /** Generates with the next reply forced; returns the toast shown once the loading dialog closed. */
    String generate(GenerateCodeActivity screen, int code, String body) {
        // Reset first, so a reply that shows no toast reads as null rather than as the previous
        // case's text.
        ShadowToast.reset();
        server.replyNext(PATH, code, body);
        screen.findViewById(R.id.generate_code).performClick();
        // The dialog closing marks the reply as handled, whatever the outcome.
        until(() -> !screen.progressDialog.isShowing());
        return toast();
    }

    @Test
    public void failuresToastTheirMessageAndStayOnTheScreen() {
        GenerateCodeActivity screen = screen();
        assertEquals("Unknown number", generate(screen, 200, "{\"status\":0,\"message\":\"Unknown number\"}"));
        // Even a single validation error ends with a newline.
        assertEquals("Enter a number\n", generate(screen, 200, "{\"status\":0,\"validation_errors\":{\"identity\":\"Enter a number\"}}"));
        assertEquals("Too many requests", generate(screen, 200, "{\"response\":{\"response_code\":404,\"message\":\"Too many requests\"}}"));
        assertNull(generate(screen, 200, "{\"status\":12,\"message\":\"Done\"}"));
        // This flow's generic text for an unknown status differs from the one used for HTTP
        // errors.
        assertEquals("System is currently unavailable, try again later", generate(screen, 200, "{\"status\":77}"));
        // An unreadable body is toasted exactly as it came.
        assertEquals("<html>Bad gateway</html>", generate(screen, 200, "<html>Bad gateway</html>"));
        assertEquals("System currently unavailable. Please try again later", generate(screen, 502, "{\"status\":1}"));

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Cleared so the emptiness check covers only the offline attempt.
        server.requests.clear();
        assertEquals("You are currently offline. Please check your internet", generate(screen, 200, "{\"status\":1}"));
        assertTrue(server.requests.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sessionStatusesSignOutToGenerateCode() {
        GenerateCodeActivity screen = screen();
        // Status 8 toasts the message and signs out.
        assertEquals("Your session has expired", generate(screen, 200, "{\"status\":8,\"message\":\"Your session has expired\"}"));
        assertSignedOut(screen);

        // A fresh screen is opened, because the one above is finishing after the sign-out.
        screen = screen();
        assertNull(generate(screen, 200, "{\"status\":400}"));
        assertSignedOut(screen);
    }
}
