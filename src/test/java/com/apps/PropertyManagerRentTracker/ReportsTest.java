/*
 * Tests report output by seeding payments, vendors and expenses through Seed, then starting
 * ReportActivity with a ReportPreference for the 2026 calendar year and comparing the list rows'
 * text. The date range is passed in the stored dd/MM/yyyy form, while the action bar and rows show
 * MM/DD/YYYY. The last test starts from the Reports list instead, taps a row, and reads the
 * ReportPreference out of the Intent it starts.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reports screen and what ReportActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The range runs from 01/01/2026 to 31/12/2026 in the stored dd/MM/yyyy form. setup() takes
     * the activity through create, start and resume, so the list is filled before the test reads
     * it.
     */
    private static ReportActivity report(int type) {
        Intent intent = new Intent().putExtra("ReportPreference", new ReportPreference(type, "01/01/2026", "31/12/2026"));
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void incomeByBuildingShowsPaymentsInTheRangeWithTotals() {
        Building building = Seed.building("1 Main St", 0);
        // This second building has no payments and gets no heading in the expected rows.
        Seed.building("2 Main St", 0);
        Tenant ann = Seed.tenant("Ann", building, "01/01/2025", 4, "5 Years");
        // The payments on 31/12/2025 and 01/01/2027 fall one day outside each end of the range and
        // are left out. The ones on the bounds themselves are listed, so both ends count as
        // inside. Subtotal: 100 + 50.5 = 150.50.
        Seed.payment(ann, "31/12/2025", "Dec 1 - Jan 1", 2025, 1);
        Seed.payment(ann, "01/01/2026", "Jan 1 - Feb 1", 2026, 100);
        Seed.payment(ann, "31/12/2026", "Dec 1 - Jan 1", 2026, 50.5);
        Seed.payment(ann, "01/01/2027", "Jan 1 - Feb 1", 2027, 1000);

        ReportActivity screen = report(1);

        assertEquals("Income by Building", screen.getSupportActionBar().getTitle());
        // dates show in the default MM/DD/YYYY setting
        assertEquals("01/01/2026 - 12/31/2026", screen.getSupportActionBar().getSubtitle());
        assertEquals(Arrays.asList("1 Main St",
                "    01/01/2026   Jan 1 - Feb 1   $100.00",
                "    12/31/2026   Dec 1 - Jan 1   $50.50",
                "    Subtotal: $150.50",
                "Total: $150.50"), Seed.lines((ListView) screen.findViewById(R.id.list)));
    }

    @Test
    public void expensesByVendorAreGroupedPerVendor() {
        Building building = Seed.building("1 Main St", 0);
        for (String name : new String[]{"Bob", "Sue"}) {
            Vendor vendor = new Vendor();
            vendor.setFname(name);
            vendor.setLname("Fix");
            Seed.db().addVendor(vendor);
        }
        // Bob is read at index 0 and Sue at 1, so this relies on getAllVendors listing vendors in
        // the order they were added.
        int bob = Seed.db().getAllVendors().get(0).getId();
        int sue = Seed.db().getAllVendors().get(1).getId();
        // 02/01/2026 is stored day first, so it shows as 01/02/2026. The door on 01/01/2027 is
        // outside the range, so Bob's subtotal is 300 and the total is 300 + 20 = 320.
        Seed.expense(building, "Roof", "02/01/2026", 300, bob);
        Seed.expense(building, "Door", "01/01/2027", 80, bob);
        Seed.expense(building, "Paint", "05/05/2026", 20, sue);

        assertEquals(Arrays.asList("Bob Fix",
                "    01/02/2026   Roof   $300.00",
                "    Subtotal: $300.00",
                "Sue Fix",
                "    05/05/2026   Paint   $20.00",
                "    Subtotal: $20.00",
                "Total: $320.00"), Seed.lines((ListView) report(5).findViewById(R.id.list)));
    }

    @Test
    public void nothingInTheRangeShowsNoItems() {
        Building building = Seed.building("1 Main St", 0);
        Tenant ann = Seed.tenant("Ann", building, "01/01/2025", 4, "5 Years");
        Seed.payment(ann, "31/12/2025", "Dec 1 - Jan 1", 2025, 1);

        // Type 0's only payment lies before the range, so the noitems view is shown and the
        // adapter is empty.
        ReportActivity screen = report(0);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noitems).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void reportsScreenOpensTheTappedReportForThisYear() {
        Reports screen = Robolectric.buildActivity(Reports.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The Reports screen lists seven report types.
        assertEquals(7, list.getAdapter().getCount());

        // Row 3 must start report type 3, so a row's position is its type. The range is 1 January
        // to 31 December of the current year.
        Seed.tap(list, 3);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        ReportPreference preference = (ReportPreference) started.getSerializableExtra("ReportPreference");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(3, preference.getType());
        assertEquals("01/01/" + year, preference.getStart());
        assertEquals("31/12/" + year, preference.getEnd());
    }
}
