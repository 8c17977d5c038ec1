/*
 * Checks that UserPreferences reads fields from the stored user JSON and that clearPreferences
 * wipes the whole preference file. userField writes the user text straight into preferences and
 * reads it back through a new instance.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlelor.Harness;

import org.junit.Test;

public class UserPreferencesTest extends Harness {

    String userField(String user, String key) {
        prefs().edit().putString("RENLELOR.KEY_USER", user).commit();
        return new UserPreferences(app()).getUserField(key);
    }

    @Test
    public void userPhoneOfZeroOrFalseIsBlank() {
        // A phone of 0 or FALSE reads as blank, while an is_admin of 0 stays 0.
        assertEquals("", userField("{\"phone\":\"0\"}", "phone"));
        assertEquals("", userField("{\"phone\":\"FALSE\"}", "phone"));
        assertEquals("0", userField("{\"is_admin\":\"0\"}", "is_admin"));
        assertEquals("254712345678", userField("{\"phone\":\"254712345678\"}", "phone"));
        assertEquals("", userField("{\"id\":\"101\"}", "phone"));
        // A null key returns the whole user JSON, and unparseable text gives blank.
        assertEquals("{\"id\":\"101\"}", userField("{\"id\":\"101\"}", null));
        assertEquals("", userField("not json", "id"));
    }

    @Test
    public void clearPreferencesSignsOutEverything() {
        signIn("11");
        prefs().edit().putString("RENLELOR.LOAN_LIMIT", "75000").putInt("RENLELOR.NIGHT_MODE", 1).commit();
        new UserPreferences(app()).clearPreferences(app());

        assertTrue(prefs().getAll().isEmpty());
        // With the file empty, the access token falls back to a fixed value rather than to blank.
        assertEquals("1234567890", UserPreferences.getAccessToken(app()));
        assertEquals("", UserPreferences.getStoredUserId(app()));
        assertEquals("", UserPreferences.getGroupId(app()));
        assertNull(new UserPreferences(app()).getUserField(null));
    }
}
