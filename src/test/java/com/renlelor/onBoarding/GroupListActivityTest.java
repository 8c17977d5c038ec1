/*
 * Tests the group list shown after sign-in. Each test starts signed in to group 11 with the
 * dashboard flag stored, so the screen opens on the stored groups without fetching. From there, a
 * row tap stores the chosen group and opens MainActivity in a fresh task. Pull-to-refresh fetches
 * and stores the server's groups, and logout clears every preference and returns to
 * GenerateCodeActivity. The share, create and partners buttons must start their expected intents.
 */
package com.renlelor.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.renlelor.Harness;
import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;

import org.junit.Before;
import org.junit.Test;

public class GroupListActivityTest extends Harness {

    /**
     * Opened fresh before every test by openSignedIn.
     */
    GroupListActivity screen;

    @Before
    public void openSignedIn() {
        signIn("11");
        prefs().edit().putBoolean("RENLELOR.KEY_REACHED_DASHBOARD", true).commit();
        screen = open(GroupListActivity.class);
    }

    /**
     * Looked up on every call rather than cached, so it always reflects the screen's current
     * adapter.
     */
    RecyclerView list() {
        return screen.findViewById(R.id.sacco_recycler);
    }

    /**
     * Returns the resource id that the row's check image was created from, using Robolectric's
     * drawable shadow; this tells the tick on the current group apart from the arrow on the
     * others.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openListsStoredGroupsWithTheCurrentOneTickedWithoutARequest() {
        // Row 0 is group 11, the signed-in group; row 1 is the other group.
        View current = row(list(), 0), other = row(list(), 1);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Umoja Savings Group", text(current, R.id.name));
        assertEquals("Member", text(current, R.id.position));
        assertEquals(R.drawable.ic_check_black_24dp, icon(current));
        assertEquals("Jamii Welfare Group", text(other, R.id.name));
        assertEquals("Treasurer", text(other, R.id.position));
        assertEquals(R.drawable.ic_arrow_right, icon(other));
        // No request was sent, which shows the rows came from stored data.
        assertFalse(server.requests.containsKey("/mobile/get_member_user_groups"));
    }

    @Test
    public void tappingAGroupStoresItAndOpensTheDashboardInANewTask() {
        // Row 1 holds group 12, so 12 must appear both as the Intent extra and as the id in the
        // stored group JSON.
        row(list(), 1).performClick();

        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("group_id"));
        // Both flags are required, so the dashboard replaces the whole back stack instead of
        // stacking on top of this screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("12", JsonParser.parseString(prefs().getString("RENLELOR.KEY_GROUP", "{}")).getAsJsonObject().get("id").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pullToRefreshStoresAndShowsTheServersGroups() {
        // Removing the first server group leaves one; a final count of 1 therefore proves the
        // fetched data replaced the two stored groups.
        server.groups.remove(0);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // Calls the screen's onRefresh directly instead of performing a pull gesture; refreshing
        // is set first, so the final isRefreshing check shows the screen cleared it.
        screen.onRefresh();

        awaitRequest("/mobile/get_member_user_groups");
        until(() -> list().getAdapter().getItemCount() == 1);
        // The request carries the signed-in user id 101 and the current group 11.
        assertEquals("101", server.requests.get("/mobile/get_member_user_groups").get("user_id").getAsString());
        assertEquals("11", server.requests.get("/mobile/get_member_user_groups").get("group_id").getAsString());
        assertEquals("Jamii Welfare Group", text(row(list(), 0), R.id.name));
        assertEquals(1, JsonParser.parseString(prefs().getString("RENLELOR.KEY_USER_GROUPS", "[]")).getAsJsonArray().size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void logoutClearsEverythingAndRestartsAtSignIn() {
        screen.findViewById(R.id.logout).performClick();

        Intent next = nextStarted(screen);
        assertEquals(GenerateCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // getAll() being empty means every stored key was removed, not only the session keys.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        screen.findViewById(R.id.share).performClick();
        assertSharesStoreLink(screen, "https://play.google.com/store/apps/details?id=com.example.groupvault");
    }

    @Test
    public void createAndPartnersOpenTheirWebPages() {
        screen.findViewById(R.id.create_sacco).performClick();
        Intent create = nextStarted(screen);
        screen.findViewById(R.id.partners).performClick();
        Intent partners = nextStarted(screen);

        assertEquals(Intent.ACTION_VIEW, create.getAction());
        assertEquals("https://www.groupvault.example", create.getDataString());
        assertEquals(Intent.ACTION_VIEW, partners.getAction());
        assertEquals("https://www.partners.groupvault.example", partners.getDataString());
    }
}
