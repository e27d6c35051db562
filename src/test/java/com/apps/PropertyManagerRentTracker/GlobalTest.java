/*
 * Checks Global's two date conversions: db_changeFormatDate turns text typed in the "dateformat"
 * setting's layout into the stored dd/MM/yyyy, and displayformatDate turns it back. The setting is
 * written to the "settings" preferences before each pair of calls, and text that is not a date
 * comes back unchanged.
 */
package com.apps.PropertyManagerRentTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The "dateformat" setting's conversions to and from the stored dd/MM/yyyy. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    private static void dateFormat(String format) {
        Seed.context().getSharedPreferences("settings", 0).edit().putString("dateformat", format).commit();
    }

    @Test
    public void datesConvertBothWaysForEachFormat() {
        // unset, the format is MM/DD/YYYY
        assertEquals("05/03/2026", Global.db_changeFormatDate(Seed.context(), "03/05/2026"));
        assertEquals("03/05/2026", Global.displayformatDate(Seed.context(), "05/03/2026"));

        dateFormat("DD/MM/YYYY");
        // With DD/MM/YYYY the typed and stored layouts match, so both calls return their input as
        // given.
        assertEquals("05/03/2026", Global.db_changeFormatDate(Seed.context(), "05/03/2026"));
        assertEquals("05/03/2026", Global.displayformatDate(Seed.context(), "05/03/2026"));

        dateFormat("YYYY/MM/DD");
        // Example: "2026/03/05" reordered to day, month, year gives the stored "05/03/2026".
        assertEquals("05/03/2026", Global.db_changeFormatDate(Seed.context(), "2026/03/05"));
        assertEquals("2026/03/05", Global.displayformatDate(Seed.context(), "05/03/2026"));
    }

    @Test
    public void textThatIsNoDateStaysAsItIs() {
        // Empty and non-date input are returned as given rather than raising an error.
        assertEquals("", Global.db_changeFormatDate(Seed.context(), ""));
        assertEquals("soon", Global.displayformatDate(Seed.context(), "soon"));
    }
}
