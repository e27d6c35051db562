/*
 * Writes rows into the app's database through DatabaseHandler and hands back the stored copies
 * with the ids the database gave them. It also drives screens: tapping menu items, list rows and
 * dialog buttons, then running the main looper so posted work finishes before the test checks
 * anything. Buildings must be added before their tenants or expenses, and tenants before their
 * payments, since each of those helpers reads ids from what it is given.
 */
package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Rows typed into the database as the app stores them, and small steps the tests share. */
final class Seed {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call opens a new DatabaseHandler on the application context, and every helper below
     * opens its own.
     */
    static DatabaseHandler db() {
        return new DatabaseHandler(context());
    }

    /**
     * Runs every task queued on the main looper, such as posted callbacks and dialog clicks.
     * Without it, the results of a tap would not yet be visible.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the activity's handler directly with a fake menu item, so no menu has to be inflated
     * or shown first.
     */
    static void tapMenu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    /** Presses a button of the dialog shown last. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Each row is read through its adapter item's toString(), so this compares report items' text,
     * not the drawn views.
     */
    static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(list.getAdapter().getItem(i).toString());
        }
        return lines;
    }

    /**
     * Builds the row from the adapter rather than reading a laid-out child, so even rows not yet
     * on screen can be tapped. The position also serves as the row id.
     */
    static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    /** Chooses the photo from the library, and the picker hands back uri. */
    static void pickPhoto(Activity screen, String uri) {
        // The storage permission is granted before the click, so the app finds it held.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.photo).performClick();
        idle();
        // Item 1 of the dialog's list is the library choice. The chooser Intent started by it is
        // then answered with RESULT_OK and the given uri, as if the picker had returned.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** dd/MM/yyyy, the stored form, of the day that many days before today. */
    static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar rolls the month and year back as needed, so 3 days before 02/01/2026 gives
        // 30/12/2025.
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    static Owner owner(String fname, String lname) {
        Owner owner = new Owner();
        owner.setFname(fname);
        owner.setLname(lname);
        db().addOwner(owner);
        // The newest owner is taken as the last in the list, and it carries the database id that
        // the object built here lacks.
        List<Owner> owners = db().getAllOwners();
        return owners.get(owners.size() - 1);
    }

    static Building building(String addr, int ownerId) {
        Building building = new Building();
        building.setAddr(addr);
        building.setCity("Springfield");
        building.setState("IL");
        building.setZipcode("62701");
        building.setOwnId(ownerId);
        db().addBuilding(building);
        // As in owner(), the last building listed is taken as the one just added.
        List<Building> buildings = db().getAllBuildings();
        return buildings.get(buildings.size() - 1);
    }

    /** A current tenant of the building, with a lease from moveIn for leasePeriod. */
    static Tenant tenant(String fname, Building building, String moveIn, int paymentType, String leasePeriod) {
        Tenant tenant = new Tenant();
        tenant.setFname(fname);
        tenant.setLname("Doe");
        tenant.setBuilding(building.getAddr());
        tenant.setBuildingId(building.getId());
        tenant.setAddr(building.getAddr());
        tenant.setCity("Springfield");
        tenant.setState("IL");
        tenant.setZipcode("62701");
        tenant.setEmail(fname.toLowerCase(Locale.US) + "@example.com");
        tenant.setRent(1200);
        tenant.setDepositDate(moveIn);
        tenant.setMoveInDate(moveIn);
        tenant.setLeaseDate(moveIn);
        tenant.setLeasePeriod(leasePeriod);
        tenant.setRentDay(1);
        tenant.setPaymentType(paymentType);
        db().addTenant(tenant);
        // The tenant is found by first name among current tenants, so two tenants with the same
        // first name give the first match. None found fails the test with an AssertionError.
        for (Tenant t : db().getAllCurrentTenants()) {
            if (t.getFname().equals(fname)) {
                return t;
            }
        }
        throw new AssertionError(fname + " was not stored");
    }

    static Payment payment(Tenant tenant, String date, String period, int year, double amount) {
        Payment payment = new Payment();
        payment.setTenId(tenant.getId());
        payment.setAmount(amount);
        payment.setDate(date);
        payment.setMonth(period);
        payment.setYear(year);
        // The payment type is 1-based: type 4 reads element 3 of PAYMENT_TYPE, and type 0 would
        // throw ArrayIndexOutOfBoundsException.
        payment.setPaymentType(Global.PAYMENT_TYPE[tenant.getPaymentType() - 1]);
        db().addPayment(payment);
        return payment;
    }

    static Expense expense(Building building, String description, String date, double amount, int payeeId) {
        Expense expense = new Expense();
        expense.setDescription(description);
        expense.setBuilding(building.getAddr());
        expense.setBuildId(building.getId());
        expense.setPayeeId(payeeId);
        expense.setDate(date);
        expense.setAmount(amount);
        db().addExpense(expense);
        // Returns the object built here, not a copy read back, unlike owner() and building().
        return expense;
    }

    /**
     * DatabaseHandler's backup paths name the databases folder under Environment's data directory
     * (pointed at target/ by the build); on a device that is the app's own. Here it is made so.
     */
    static void linkDataDirectory() throws IOException {
        Path fixed = new File(Environment.getDataDirectory(), "data/com.apps.PropertyManagerRentTracker/databases").toPath();
        Files.createDirectories(fixed.getParent());
        // Removes a link left by an earlier run, since createSymbolicLink fails if the path
        // exists.
        Files.deleteIfExists(fixed);
        // A query opens the database, creating dbrenttracker and its folder, so the link's target
        // exists.
        db().getAllOwners();
        Files.createSymbolicLink(fixed, context().getDatabasePath("dbrenttracker").getParentFile().toPath());
    }

    private Seed() {
    }
}
