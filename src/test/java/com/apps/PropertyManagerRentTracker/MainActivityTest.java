/*
 * Tests the home screen: the toolbar title, ten buttons and the screen each one opens, the "Alerts
 * (N)" count, the report and settings menu items, the billing check that sets or clears
 * SessionManager's subscription flag, and the Base64 bitmap round trip. StorePurchases holds the
 * purchases the store reports and is cleared after every test, so a purchase never carries into
 * the next one.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.StorePurchases;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel to SCREENS: the button at each index must open the screen at the same index, and
     * both arrays hold ten entries.
     */
    private static final int[] BUTTONS = {R.id.owner, R.id.buildings, R.id.tenants, R.id.vendors, R.id.payments,
            R.id.expenses, R.id.reports, R.id.alert, R.id.emailTemplates, R.id.documents};
    private static final Class<?>[] SCREENS = {ListOwners.class, ListBuildings.class, ListTenants.class,
            ListVendors.class, ListTenantsForPayments.class, ListBuildingsForExpenses.class, Reports.class,
            Alerts.class, EmailTemplates.class, ViewDocuments.class};

    @After
    public void closeStore() {
        StorePurchases.clear();
    }

    private MainActivity start() {
        // Each call builds a new home screen, so a second call in one test runs the startup again,
        // billing check included.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.idle();
        return home;
    }

    @Test
    public void startShowsToolbarTenButtonsAndAlertCount() {
        // One building and no tenants, so the vacant building is the only alert.
        Seed.building("1 Main St", 0);

        MainActivity home = start();

        assertEquals("Rent Tracker", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // the vacant building is the one alert
        assertEquals("Alerts (1)", ((Button) home.findViewById(R.id.alert)).getText().toString());
        // no ad network: the banner's load fails and it hides itself
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        // With no purchases in the store the flag stays false after startup.
        assertFalse(new SessionManager(home).getSubscription());
    }

    @Test
    public void alertCountAddsLateTenantsExpiredLeasesAndVacantBuildings() {
        Building full = Seed.building("1 Main St", 0);
        Seed.building("2 Main St", 0);
        // moved in 40 days ago with nothing paid, and a 30 day lease: late and expired
        Seed.tenant("Ann", full, Seed.daysAgo(40), Global.PAYMENT_TYPE_CONSTANT[3], "30 Days");

        MainActivity home = start();

        // The count adds the three lists: Ann late (1), Ann's lease expired (1) and the second
        // building vacant (1) make 3.
        assertEquals("Alerts (3)", ((Button) home.findViewById(R.id.alert)).getText().toString());
    }

    @Test
    public void billingClearsOrSetsTheSubscriptionFlag() throws Exception {
        // The flag is set true before startup, so the next line shows the billing check clearing
        // it.
        new SessionManager(Seed.context()).setSubscription(true);
        start();
        // the store holds no purchases
        assertFalse(new SessionManager(Seed.context()).getSubscription());

        // Of the two ids bought here, only "remove.advertisement.yearly" sets the flag; the other
        // leaves it false.
        StorePurchases.buy("remove.advertisement.other");
        start();
        assertFalse(new SessionManager(Seed.context()).getSubscription());

        StorePurchases.buy("remove.advertisement.yearly");
        MainActivity home = start();
        assertTrue(new SessionManager(home).getSubscription());
        // subscribed: the next start loads no banner
        home = start();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity home = start();
        for (int i = 0; i < BUTTONS.length; i++) {
            // Each click's Intent is taken off the queue before the next click, so every check
            // sees only its own button's screen.
            home.findViewById(BUTTONS[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensSettingsOrTheYearReport() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();

        Seed.tapMenu(home, R.id.action_report);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The year report arrives as a serializable ReportPreference of type 0, spanning 1 January
        // to 31 December of the current year in dd/MM/yyyy.
        ReportPreference preference = (ReportPreference) report.getSerializableExtra("ReportPreference");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(0, preference.getType());
        assertEquals("01/01/" + year, preference.getStart());
        assertEquals("31/12/" + year, preference.getEnd());

        Seed.tapMenu(home, R.id.action_settings);
        assertEquals(AppPreferences.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void bitmapSurvivesBase64() {
        Bitmap bitmap = Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888);
        // An opaque colour (alpha FF) at one pixel, so the round trip must keep the exact ARGB
        // value as well as the 12 by 7 size.
        bitmap.setPixel(3, 4, 0xFF112233);

        Bitmap back = MainActivity.decodeBase64(MainActivity.encodeTobase64(bitmap));

        assertEquals(12, back.getWidth());
        assertEquals(7, back.getHeight());
        assertEquals(0xFF112233, back.getPixel(3, 4));
    }
}
