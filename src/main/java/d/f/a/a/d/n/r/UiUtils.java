/*
 * Static helpers that build random letter-and-digit strings from one shared SecureRandom, and show
 * messages as OK-button dialogs or short toasts. Both dialog variants close through the shared
 * DismissListener.
 */
package d.f.a.a.d.n.r;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.security.SecureRandom;

/**
 * Small UI and text helpers: random keys, message dialogs and short toasts.
 */
public final class UiUtils {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * n random ASCII letters and digits.
     */
    public static String randomString(int n) {
        // Each of the n characters is drawn uniformly from the 62 letters and digits, so n = 8
        // gives 62^8 possible results. An n of 0 returns an empty string, and a negative n makes
        // the StringBuilder constructor throw.
        StringBuilder builder = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }

    /**
     * Shows message in a dialog with an OK button.
     */
    public static void showAlert(Context context, String message) {
        // The dialog is shown at once, and OK does nothing but dismiss it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", DismissListener.INSTANCE)
                .show();
    }

    /**
     * Shows message under title in a dialog with an OK button.
     */
    public static void showAlert(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", DismissListener.INSTANCE)
                .show();
    }

    /**
     * Shows message in a short toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
