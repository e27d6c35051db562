/*
 * Fixes the rules behind MainActivity's three alert lists (late tenants, expired leases, vacant
 * buildings) and the period lists that payments are booked against. Payments are seeded with
 * labels taken from AddPayment.periods or built in the same layout, so the late check finds the
 * labels it looks for. A fresh building is seeded before each test, and results are compared by
 * first name in list order.
 */
package com.apps.PropertyManagerRentTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The rules the home screen's Alerts (N) rests on: late tenants, expired leases, vacant buildings. */
@RunWith(RobolectricTestRunner.class)
public class LateCheckTest {

    private Building building;

    @Before
    public void seedBuilding() {
        building = Seed.building("1 Main St", 0);
    }

    private static List<String> names(List<Tenant> tenants) {
        List<String> names = new ArrayList<>();
        for (Tenant tenant : tenants) {
            names.add(tenant.getFname());
        }
        return names;
    }

    /**
     * Reads the device clock, so the periods and move-in dates in these tests shift with the day
     * they run.
     */
    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Test
    public void tenantsWhoPaidEveryPeriodAreNotLateForEachPaymentType() {
        List<String> unpaid = new ArrayList<>();
        for (int i = 0; i < Global.PAYMENT_TYPE_CONSTANT.length; i++) {
            int type = Global.PAYMENT_TYPE_CONSTANT[i];
            // 400 days back lands in last year or the one before, so the year loop starting at
            // thisYear() - 2 covers every period since moving in.
            Tenant paid = Seed.tenant("Paid" + i, building, Seed.daysAgo(400), type, "5 Years");
            Tenant partly = Seed.tenant("Partly" + i, building, Seed.daysAgo(400), type, "5 Years");
            for (int year = thisYear() - 2; year <= thisYear(); year++) {
                // Both tenants share type and move-in date, so the paid tenant's labels are also
                // the ones the partly paid tenant owes.
                List<String> periods = AddPayment.periods(paid, year);
                for (int p = 0; p < periods.size(); p++) {
                    Seed.payment(paid, Seed.daysAgo(0), periods.get(p), year, 10);
                    // the last period of this year stays unpaid
                    if (year < thisYear() || p < periods.size() - 1) {
                        // Left out only for the current year's last period, so each Partly tenant
                        // is exactly one period short.
                        Seed.payment(partly, Seed.daysAgo(0), periods.get(p), year, 10);
                    }
                }
            }
            // Every payment type is expected to leave just its Partly tenant late, in the order
            // seeded.
            unpaid.add("Partly" + i);
        }
        // annual: any payment in the year counts, so the partly paid one is late only when this
        // year's single period was left out, which it was
        assertEquals(unpaid, names(MainActivity.getLateTenants(Seed.context())));
    }

    @Test
    public void weeklyTenantWhoMovedInLastYearOwesOnlyTheWeeksSinceMovingIn() {
        // US English "MMM d" labels such as "Oct 13 - Oct 19", the weekly layout the late check
        // accepts here.
        SimpleDateFormat label = new SimpleDateFormat("MMM d", Locale.US);
        String moveIn = "15/10/" + (thisYear() - 1);
        // Index 1 of PAYMENT_TYPE_CONSTANT is the weekly type in this test.
        Tenant tenant = Seed.tenant("Weekly", building, moveIn, Global.PAYMENT_TYPE_CONSTANT[1], "5 Years");

        // every Monday-to-Sunday week from the one holding the move-in day up to today
        Calendar monday = AddPayment.moveInDate(tenant);
        // Steps back to the Monday of the week holding 15 October, so the first paid week is the
        // one the move-in falls in.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_YEAR, -1);
        }
        for (; !monday.after(Calendar.getInstance()); monday.add(Calendar.DAY_OF_YEAR, 7)) {
            Calendar sunday = (Calendar) monday.clone();
            sunday.add(Calendar.DAY_OF_YEAR, 6);
            String week = label.format(monday.getTime()) + " - " + label.format(sunday.getTime());
            // Each week is booked under its Monday's year, so a week that crosses New Year counts
            // in the year it starts.
            Seed.payment(tenant, Seed.daysAgo(0), week, monday.get(Calendar.YEAR), 10);
        }

        // moved in on 1 January, before the year's first Monday, and paid only this year's weeks
        Tenant newYear = Seed.tenant("NewYear", building, "01/01/" + (thisYear() - 1), Global.PAYMENT_TYPE_CONSTANT[1], "5 Years");
        // NewYear pays only this year's weeks and leaves every week of last year owing.
        for (String week : AddPayment.periods(newYear, thisYear())) {
            Seed.payment(newYear, Seed.daysAgo(0), week, thisYear(), 10);
        }

        // Weekly paid every week from its move-in week on, so of the two only NewYear is late.
        assertEquals(Arrays.asList("NewYear"), names(MainActivity.getLateTenants(Seed.context())));
    }

    @Test
    public void periodsOfTheMoveInYearStartAtMovingIn() {
        int lastYear = thisYear() - 1;
        Calendar moveIn = Calendar.getInstance();
        // Midnight on 15 October last year; each call below gets a clone, so no result depends on
        // whether a method moves the Calendar it is given.
        moveIn.set(lastYear, Calendar.OCTOBER, 15, 0, 0, 0);

        // In the move-in year the first half month is the one holding the move-in day (Oct 1 - Oct
        // 15); in the next year the list starts again at Jan 1.
        assertEquals("Oct 1 - Oct 15", MainActivity.getSemiMonthsByYear(lastYear, (Calendar) moveIn.clone()).get(0));
        assertEquals("Jan 1 - Jan 15", MainActivity.getSemiMonthsByYear(thisYear(), (Calendar) moveIn.clone()).get(0));
        // With day 5, the first monthly period is the one from the 5th that holds 15 October, and
        // the first quarter and half year are cut off at Dec 31.
        assertEquals("Oct 5 - Nov 5", MainActivity.getMonthsByYear(lastYear, (Calendar) moveIn.clone(), 5).get(0));
        assertEquals("Oct 5 - Dec 31", MainActivity.getQuarterByYear(lastYear, (Calendar) moveIn.clone(), 5).get(0));
        assertEquals("Jul 5 - Dec 31", MainActivity.getSemiAnnualByYear(lastYear, (Calendar) moveIn.clone(), 5).get(0));
    }

    @Test
    public void leaseExpiresOnceItsDaysMonthsOrYearsHavePassed() {
        // Each pair sits on either side of its lease length: 10 days, 2 months (60 vs 59 days) and
        // 1 year (365 vs 364 days) are expected to be expired, one day less is not.
        Seed.tenant("Days10", building, Seed.daysAgo(10), 4, "10 Days");
        Seed.tenant("Days9", building, Seed.daysAgo(9), 4, "10 Days");
        Seed.tenant("Months60", building, Seed.daysAgo(60), 4, "2 Months");
        Seed.tenant("Months59", building, Seed.daysAgo(59), 4, "2 Months");
        Seed.tenant("Years365", building, Seed.daysAgo(365), 4, "1 Years");
        Seed.tenant("Years364", building, Seed.daysAgo(364), 4, "1 Years");

        // All six tenants share the test's building, so the expired list keeps their seeding
        // order.
        assertEquals(Arrays.asList("Days10", "Months60", "Years365"),
                names(MainActivity.getExpiredLeases(Seed.context())));
    }

    @Test
    public void buildingWithoutCurrentTenantIsVacant() {
        // This second building's only tenant moves out, while the test's building keeps "Here", so
        // only this one is expected to count as vacant.
        Building other = Seed.building("2 Main St", 0);
        Tenant gone = Seed.tenant("Gone", other, Seed.daysAgo(10), 4, "1 Years");
        Seed.tenant("Here", building, Seed.daysAgo(10), 4, "1 Years");
        gone.setMovedOut(1);
        // setMovedOut only changes the object; updateTenant writes the flag to the database that
        // getVacantBuildins reads.
        Seed.db().updateTenant(gone);

        List<Building> vacant = MainActivity.getVacantBuildins(Seed.context());

        assertEquals(1, vacant.size());
        assertEquals("2 Main St", vacant.get(0).getAddr());
    }
}
