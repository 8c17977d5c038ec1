/*
 * Checks that the signed-in activity class Test hosts a SettingsFragment in its frameLayout,
 * showing the member's name and number. The class is written fully qualified because
 * org.junit.Test takes the simple name.
 */
package com.renlelor.onBoarding;

import static org.junit.Assert.assertEquals;

import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dashboard.SettingsFragment;

import org.junit.Test;

public class TestTest extends Harness {

    @Test
    public void showsTheSettingsPageInItsFrame() {
        signIn("11");
        com.renlelor.onBoarding.Test screen = open(com.renlelor.onBoarding.Test.class);

        assertEquals(SettingsFragment.class, screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
        assertEquals("Jane Wanjiru", text(screen, R.id.member_name));
        assertEquals("254712345678", text(screen, R.id.phone_number));
    }
}
