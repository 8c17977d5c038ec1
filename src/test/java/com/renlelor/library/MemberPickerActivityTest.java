/*
 * Robolectric tests for the member picker. Signing in to group 11 and opening the picker should
 * send one member-list request for that group and fill four rows. A case-insensitive search then
 * narrows the rows, and a tap returns the chosen member as an OK result and finishes the picker.
 * The second test opens the picker a second time, which must reuse the fetched list without a new
 * request. It then fires the refresh listener by hand and expects exactly one new fetch that adds
 * the member just put on the server.
 */
package com.renlelor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlelor.Harness;
import com.renlelor.R;

import java.lang.reflect.Field;

import org.junit.Test;

public class MemberPickerActivityTest extends Harness {

    /**
     * Key into server.requests: tests read the body sent to this path, or check that nothing was
     * sent to it.
     */
    private static final String MEMBERS = "/mobile/get_group_member_list";

    /** What SwipeRefreshLayout calls once a pull is let go (its animation does not run under Robolectric). */
    private static SwipeRefreshLayout.OnRefreshListener pullListener(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from a private field by reflection because no pull gesture is
        // performed here; if the library renames the field, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
    }

    @Test
    public void searchNarrowsTheGroupMembersAndATapReturnsTheMember() {
        signIn("11");
        MemberPickerActivity picker = open(MemberPickerActivity.class);
        until(() -> picker.adapter != null);
        assertEquals("11", server.requests.get(MEMBERS).get("group_id").getAsString());
        assertEquals(4, picker.adapter.getItemCount());
        assertEquals("Peter Otieno", text(row(picker.memberRecycler, 0), R.id.name));
        assertEquals("P", text(row(picker.memberRecycler, 0), R.id.initial));

        // The query is uppercase while the stored name is not, so the filter must ignore case;
        // passing false only changes the text without submitting it.
        picker.searchView.setQuery("NJERI", false);
        until(() -> picker.adapter.getItemCount() == 1);
        row(picker.memberRecycler, 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MemberModel member = shadowOf(picker).getResultIntent().getParcelableExtra("member");
        assertEquals(105, member.getId());
        assertEquals("Grace Njeri", member.getName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void reopeningUsesTheFetchedListAndPullingDownFetchesItAgainOnce() throws Exception {
        signIn("11");
        MemberPickerActivity first = open(MemberPickerActivity.class);
        until(() -> first.adapter != null);
        // Clearing the recorded requests here is what lets the next check prove that the second
        // open sent nothing.
        server.requests.clear();

        MemberPickerActivity picker = open(MemberPickerActivity.class);
        assertEquals(4, picker.adapter.getItemCount());
        assertFalse(server.requests.containsKey(MEMBERS));

        server.group("11").members.put(110, "Zawadi Atieno");
        // Refreshing is set first, so the later isRefreshing() == false check shows the activity
        // itself turned the spinner off.
        picker.swipeRefresh.setRefreshing(true);
        pullListener(picker.swipeRefresh).onRefresh();

        // Waits for both the request and a changed count, since the request can be recorded before
        // the adapter updates; 4 members plus the added one gives 5.
        until(() -> server.requests.containsKey(MEMBERS) && picker.adapter.getItemCount() != 4);
        assertEquals(5, picker.adapter.getItemCount());
        assertFalse(picker.swipeRefresh.isRefreshing());
        assertEquals("Zawadi Atieno", text(row(picker.memberRecycler, 4), R.id.name));
    }
}
