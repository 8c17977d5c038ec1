/*
 * Tests of the Reports page. For group 11 the contributions and loans tiles each start their
 * report. For group 12, which offers no loans, the grid lists three tiles, each with its own icon.
 */
package com.renlelor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;
import com.renlelor.reports.ContributionsActivity;
import com.renlelor.reports.LoansActivity;

import org.junit.Test;

public class ReportFragmentTest extends Dashboard {

    @Test
    public void reportTilesOpenTheContributionsAndLoansReports() {
        openMain("11");
        View reports = page(R.id.navigation_reports);
        reports.findViewById(R.id.contributions).performClick();
        // nextStarted takes the intent off the queue, so the next check sees only the loans tile's
        // intent.
        assertEquals(ContributionsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        reports.findViewById(R.id.loans).performClick();
        assertEquals(LoansActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theReportGridListsLoansOnlyForAGroupThatOffersThemWithIconsInStep() {
        openMain("12");
        RecyclerView grid = page(R.id.navigation_reports).findViewById(R.id.report_recycler);
        String[] titles = {"Contributions", "Fines", "Miscellaneous"};
        int[] icons = {R.drawable.file_document_box_check_outline, R.drawable.file_document_box_minus_outline,
                R.drawable.file_document_box_outline};
        // Group 12 has no loans tile, so the grid holds three tiles.
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(row(grid, i), R.id.title));
            // Checks which drawable resource the tile's icon was inflated from, so titles and
            // icons stay paired.
            assertEquals(icons[i], shadowOf(((ImageView) row(grid, i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
    }
}
