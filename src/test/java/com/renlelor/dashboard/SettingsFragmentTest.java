/*
 * Tests of the Settings page, reached through the navigation_notifications item for group 11. They
 * cover the member details, the prompt shown for an empty email, and the edit buttons that open
 * UpdateDetailsActivity. They also cover re-reading the saved user on any result, logout, sharing,
 * and the privacy and terms pages.
 */
package com.renlelor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.onBoarding.GenerateCodeActivity;
import com.renlelor.settings.UpdateDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SettingsFragmentTest extends Dashboard {

    private View openSettings() {
        openMain("11");
        return page(R.id.navigation_notifications);
    }

    @Test
    public void settingsShowsTheMembersDetails() {
        View settings = openSettings();
        assertEquals("Jane Wanjiru", text(settings, R.id.member_name));
        assertEquals("jane.wanjiru@mail.example", text(settings, R.id.email));
        assertEquals("254712345678", text(settings, R.id.phone_number));
    }

    @Test
    public void anEmptyEmailAsksForOne() {
        // Sets the server's user email to empty before sign-in.
        server.user.addProperty("email", "");
        View settings = openSettings();
        assertEquals("Set your email address", text(settings, R.id.email));
        assertEquals(View.GONE, settings.findViewById(R.id.email_description).getVisibility());
    }

    @Test
    public void editingOpensUpdateDetailsAndAnyResultRereadsTheNameHereAndOnHome() {
        View settings = openSettings();
        int[] edits = {R.id.edit_name, R.id.edit_email, R.id.edit_phone_number};
        IntentForResult edit = null;
        for (int flag = 0; flag < 3; flag++) {
            settings.findViewById(edits[flag]).performClick();
            edit = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(UpdateDetailsActivity.class.getName(), edit.intent.getComponent().getClassName());
            // Each edit button passes its index (0 name, 1 email, 2 phone) as the flag extra.
            assertEquals(flag, edit.intent.getIntExtra("flag", -1));
            // The low 16 bits of the request code hold the fragment's own 100.
            assertEquals(100, edit.requestCode & 0xffff);
        }

        // The deep copy leaves the server's user unchanged. Only the saved user in prefs gets the
        // new first name.
        JsonObject user = server.user.deepCopy();
        user.addProperty("first_name", "Janet");
        prefs().edit().putString("RENLELOR.KEY_USER", user.toString()).commit();
        // Even a cancelled result makes both Settings and Home re-read the name from prefs.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        until(() -> text(main.homeFragment.requireView(), R.id.member_name).equals("Janet Wanjiru"));
        assertEquals("Janet Wanjiru", text(settings, R.id.member_name));
    }

    @Test
    public void logoutClearsEverythingAndStartsSignInInANewTask() {
        View settings = openSettings();
        // Waits until the loan limit is saved, so the empty-prefs check below shows that logout
        // removed it.
        until(() -> prefs().contains("RENLELOR.LOAN_LIMIT"));
        settings.findViewById(R.id.logout).performClick();
        Intent next = nextStarted(main);
        assertEquals(GenerateCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        openSettings().findViewById(R.id.share).performClick();
        // The harness checks that a chooser was started carrying this link.
        assertSharesStoreLink(main, "https://play.google.com/store/apps/details?id=com.groupfunds");
    }

    @Test
    public void privacyAndTermsOpenTheirWebPages() {
        View settings = openSettings();
        settings.findViewById(R.id.privacy).performClick();
        Intent privacy = nextStarted(main);
        settings.findViewById(R.id.terms).performClick();
        Intent terms = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://groupfunds.example", privacy.getDataString());
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://groupfunds.example/terms_of_use", terms.getDataString());
    }
}
