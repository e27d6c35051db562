/*
 * Covers recording a payment in AddPayment (prefilled rent, year and period spinners, the
 * empty-amount check, date conversion, a German locale), paying off a late tenant period by
 * period, the payments tenant list, and the Alerts screen with what each row opens. AddPayment is
 * opened with a "callingclass" and a Parcelable "tenant" extra, and its done item validates,
 * stores the Payment and finishes the screen.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording payments, the payments list and the Alerts screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsAndAlertsTest {

    private static AddPayment openPayment(Tenant tenant) {
        AddPayment screen = Robolectric.buildActivity(AddPayment.class,
                new Intent().putExtra("callingclass", "Test").putExtra("tenant", tenant)).setup().get();
        Seed.idle();
        return screen;
    }

    private static MaterialEditText field(AddPayment screen, int id) {
        return (MaterialEditText) screen.findViewById(id);
    }

    private static Spinner spinner(AddPayment screen, int id) {
        return (Spinner) screen.findViewById(id);
    }

    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Test
    public void typedPaymentIsStoredAndAnEmptyAmountRefused() {
        Building building = Seed.building("1 Main St", 0);
        Tenant ann = Seed.tenant("Ann", building, Seed.daysAgo(100), Global.PAYMENT_TYPE_CONSTANT[3], "5 Years");
        // Reloaded from the database so the screen gets the stored copy; its rent shows as
        // "1200.0" in the amount field.
        ann = Seed.db().getAllCurrentTenants().get(0);

        AddPayment screen = openPayment(ann);
        assertEquals("Ann Doe", ((TextView) screen.findViewById(R.id.tvtenant)).getText().toString());
        assertEquals("1200.0", field(screen, R.id.etamount).getText().toString());
        assertEquals(Integer.valueOf(thisYear()), spinner(screen, R.id.yearspinner).getSelectedItem());
        // The months offered for the current year with period day 1; the period spinner must list
        // exactly these.
        List<String> offered = MainActivity.getMonthsByYear(thisYear(), AddPayment.moveInDate(ann), 1);
        assertEquals(offered.size(), spinner(screen, R.id.periodspinner).getAdapter().getCount());

        field(screen, R.id.etamount).setText("");
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals("Enter Amount", field(screen, R.id.etamount).getError());
        assertEquals(0, Seed.db().getAllPayments().size());
        // An empty amount sets "Enter Amount", stores nothing and keeps the screen open.
        assertFalse(screen.isFinishing());

        field(screen, R.id.etamount).setText("1150.5");
        // typed in the default MM/DD/YYYY setting
        field(screen, R.id.etdate).setText("12/01/2026");
        field(screen, R.id.etnote).setText("cheque 12");
        // Picks the last offered month, which the stored payment must carry as its label.
        spinner(screen, R.id.periodspinner).setSelection(offered.size() - 1);
        Seed.tapMenu(screen, R.id.action_done);

        List<Payment> payments = Seed.db().getAllPayments(ann.getId());
        assertEquals(1, payments.size());
        Payment payment = payments.get(0);
        assertEquals(1150.5, payment.getAmount(), 0);
        // The typed MM/DD/YYYY "12/01/2026" is stored as dd/MM/yyyy "01/12/2026".
        assertEquals("01/12/2026", payment.getDate());
        assertEquals(offered.get(offered.size() - 1), payment.getMonth());
        assertEquals(thisYear(), payment.getYear());
        // Type index 3 is stored as the text "Monthly".
        assertEquals("Monthly", payment.getPaymentType());
        assertEquals("cheque 12", payment.getNote());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void prefilledAmountIsStoredUnderACommaLocale() {
        Tenant ann = Seed.tenant("Ann", Seed.building("1 Main St", 0), Seed.daysAgo(100), Global.PAYMENT_TYPE_CONSTANT[3], "5 Years");
        // A rent with a fraction, so under the de-DE comma locale the prefilled "1200,5"-style
        // text must still be stored as 1200.5.
        ann.setRent(1200.5);
        Seed.db().updateTenant(ann);

        AddPayment screen = openPayment(Seed.db().getAllCurrentTenants().get(0));
        field(screen, R.id.etdate).setText("12/01/2026");
        Seed.tapMenu(screen, R.id.action_done);

        assertEquals(1200.5, Seed.db().getAllPayments(ann.getId()).get(0).getAmount(), 0);
        // Both the tenant's payment list and the full list read back 1200.5.
        assertEquals(1200.5, Seed.db().getAllPayments().get(0).getAmount(), 0);
    }

    @Test
    public void payingEachOfferedPeriodClearsTheLateTenant() {
        Building building = Seed.building("1 Main St", 0);
        Tenant ann = Seed.tenant("Ann", building, Seed.daysAgo(100), Global.PAYMENT_TYPE_CONSTANT[3], "5 Years");
        // Moved in 100 days ago with nothing paid, so Ann starts out late.
        assertEquals(1, MainActivity.getLateTenants(Seed.context()).size());

        AddPayment first = openPayment(ann);
        // This first screen only supplies the counts; each payment opens a fresh screen because
        // done finishes it.
        int years = spinner(first, R.id.yearspinner).getAdapter().getCount();
        for (int year = 0; year < years; year++) {
            spinner(first, R.id.yearspinner).setSelection(year);
            // Idles after choosing a year so the period spinner is filled for that year before its
            // count is read.
            Seed.idle();
            int periods = spinner(first, R.id.periodspinner).getAdapter().getCount();
            for (int period = 0; period < periods; period++) {
                AddPayment screen = openPayment(ann);
                spinner(screen, R.id.yearspinner).setSelection(year);
                Seed.idle();
                spinner(screen, R.id.periodspinner).setSelection(period);
                Seed.tapMenu(screen, R.id.action_done);
            }
        }

        // Once every offered period of every offered year is paid, no tenant is late.
        assertEquals(0, MainActivity.getLateTenants(Seed.context()).size());
    }

    @Test
    public void paymentsListOpensAddPaymentForTheTappedTenant() {
        Building building = Seed.building("1 Main St", 0);
        Seed.tenant("Ann", building, Seed.daysAgo(10), 4, "1 Years");
        Tenant bob = Seed.tenant("Bob", building, Seed.daysAgo(10), 4, "1 Years");

        ListTenantsForPayments screen = Robolectric.buildActivity(ListTenantsForPayments.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Rows read "first last" in seeding order, so row 1 is Bob.
        assertEquals(Arrays.asList("Ann Doe", "Bob Doe"), Seed.lines(list));
        Seed.tap(list, 1);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddPayment.class.getName(), started.getComponent().getClassName());
        assertEquals(bob.getId(), ((Tenant) started.getParcelableExtra("tenant")).getId());
    }

    @Test
    public void alertsShowTheHomeScreensCountsAndOpenWhatEachLineNeeds() {
        Building rented = Seed.building("1 Main St", 0);
        Building vacant = Seed.building("2 Main St", 0);
        // late: nothing paid since moving in
        Tenant ann = Seed.tenant("Ann", rented, Seed.daysAgo(40), Global.PAYMENT_TYPE_CONSTANT[3], "5 Years");
        // expired: a one year lease from 400 days ago, every year paid
        Tenant bob = Seed.tenant("Bob", rented, Seed.daysAgo(400), Global.PAYMENT_TYPE_CONSTANT[6], "1 Years");
        // Bob's type index 6 books one payment per year, labelled by the year itself, so he is not
        // late, only expired.
        for (int year = thisYear() - 2; year <= thisYear(); year++) {
            Seed.payment(bob, Seed.daysAgo(0), String.valueOf(year), year, 5000);
        }

        Alerts alerts = Robolectric.buildActivity(Alerts.class).setup().get();
        ListView list = (ListView) alerts.findViewById(R.id.list);
        // Each section is a header with its count; only the late and vacant sections list indented
        // rows beneath, and the three counts add up to the home screen's 3.
        assertEquals(Arrays.asList("Late Tenants (1)", "    Ann Doe", "Expired Leases (1)",
                "Vacant Buildings (1)", "    2 Main St"), Seed.lines(list));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Alerts (3)", ((TextView) home.findViewById(R.id.alert)).getText().toString());

        // Row 1 is Ann, so AddPayment opens for her.
        Seed.tap(list, 1);
        Intent pay = shadowOf(alerts).getNextStartedActivity();
        assertEquals(AddPayment.class.getName(), pay.getComponent().getClassName());
        assertEquals(ann.getId(), ((Tenant) pay.getParcelableExtra("tenant")).getId());

        // Row 2, the expired leases header, opens the ExpiredLeases screen.
        Seed.tap(list, 2);
        assertEquals(ExpiredLeases.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());

        // Row 4, the vacant building, opens AddTenant with "VacantBuildings" and that building as
        // extras.
        Seed.tap(list, 4);
        Intent add = shadowOf(alerts).getNextStartedActivity();
        assertEquals(AddTenant.class.getName(), add.getComponent().getClassName());
        assertEquals("VacantBuildings", add.getStringExtra("callingclass"));
        assertEquals(vacant.getId(), ((Building) add.getParcelableExtra("building")).getId());

        // headers open nothing
        Seed.tap(list, 0);
        assertEquals(null, shadowOf(alerts).getNextStartedActivity());
    }
}
