/*
 * Drives the owner, tenant, building, vendor, expense and document screens through Robolectric:
 * each test seeds the database, opens a screen, and reads its list rows, its dialog form or the
 * Intent it started. The menu's add item either starts another activity (owners, tenants) or shows
 * a dialog whose positive button validates the fields and writes to the database (buildings,
 * vendors, expenses, documents). A missing required field leaves an error text on that field, the
 * dialog still open and nothing stored.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner, tenant, building, vendor, expense and document screens. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idles once after setup, so the lists are read after the screen's startup work.
        Seed.idle();
        return activity;
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static Intent next(Activity screen, Class<?> expected) {
        // Robolectric hands back each started Intent once, so every call sees the next one; the
        // class-name check then needs one to have been started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the add form and returns it. */
    private static Dialog addForm(Activity screen) {
        Seed.tapMenu(screen, R.id.action_add);
        // The add item shows a dialog, and getLatestDialog picks up the most recent one shown,
        // which is that form.
        return ShadowDialog.getLatestDialog();
    }

    private static MaterialEditText field(Dialog form, int id) {
        return (MaterialEditText) form.findViewById(id);
    }

    @Test
    public void ownersAreListedAddedAndEditedThroughAddOwner() {
        ListOwners empty = open(ListOwners.class);
        // With no owners stored the "noitems" view is shown in place of the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noitems).getVisibility());

        Seed.owner("Jane", "Smith");
        Seed.owner("Bob", "Ray");
        ListOwners screen = open(ListOwners.class);
        assertEquals(View.GONE, screen.findViewById(R.id.noitems).getVisibility());
        // Rows read "first last" in the order the owners were added.
        assertEquals(Arrays.asList("Jane Smith", "Bob Ray"), Seed.lines(list(screen)));

        Seed.tap(list(screen), 1);
        Intent edit = next(screen, AddOwner.class);
        assertEquals("ViewOwner", edit.getStringExtra("callingclass"));
        // For the second row the "owner" extra holds 1, and the list screen finishes itself once
        // it has started AddOwner.
        assertEquals(1, edit.getIntExtra("owner", -1));
        assertTrue(screen.isFinishing());

        screen = open(ListOwners.class);
        Seed.tapMenu(screen, R.id.action_add);
        // Adding carries no extras at all, unlike editing, which sends "callingclass" and "owner".
        assertNull(next(screen, AddOwner.class).getExtras());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void currentTenantsAreListedAndEditedThroughAddTenant() {
        Building building = Seed.building("1 Main St", 0);
        Seed.tenant("Ann", building, "05/03/2026", 4, "1 Years");
        Tenant bob = Seed.tenant("Bob", building, "05/03/2026", 4, "1 Years");
        Tenant gone = Seed.tenant("Cal", building, "05/03/2026", 4, "1 Years");
        gone.setMovedOut(1);
        Seed.db().updateTenant(gone);

        ListTenants screen = open(ListTenants.class);
        // Cal is left out because he has moved out; "Doe" is the last name the seeded tenants
        // carry.
        assertEquals(Arrays.asList("Ann Doe", "Bob Doe"), Seed.lines(list(screen)));

        Seed.tap(list(screen), 1);
        Intent edit = next(screen, AddTenant.class);
        assertEquals("ViewTenant", edit.getStringExtra("callingclass"));
        // The Tenant travels as a Parcelable extra, so it is compared by id rather than by
        // reference.
        assertEquals(bob.getId(), ((Tenant) edit.getParcelableExtra("tenant")).getId());
        assertTrue(screen.isFinishing());

        screen = open(ListTenants.class);
        Seed.tapMenu(screen, R.id.action_add);
        next(screen, AddTenant.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buildingIsAddedWithItsOwnerAndAnEmptyAddressRefused() {
        Owner owner = Seed.owner("Jane", "Smith");
        ListBuildings screen = open(ListBuildings.class);
        Dialog form = addForm(screen);

        // Only the city is typed, so the positive button sets "Enter Address" on the address
        // field, keeps the dialog open and stores no building.
        field(form, R.id.etcity).setText("Salem");
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Address", field(form, R.id.etaddr).getError());
        assertTrue(form.isShowing());
        assertEquals(0, Seed.db().getAllBuildings().size());

        field(form, R.id.etaddr).setText("5 Oak St");
        field(form, R.id.etunits).setText("4");
        ((Spinner) form.findViewById(R.id.ownerspinner)).setSelection(1);
        // Position 1 of the owner spinner holds the one seeded owner, as the stored owner id and
        // name below show.
        Seed.press(DialogInterface.BUTTON_POSITIVE);

        List<Building> buildings = Seed.db().getAllBuildings();
        assertEquals(1, buildings.size());
        assertEquals("5 Oak St", buildings.get(0).getAddr());
        // The units text "4" is stored as the long 4.
        assertEquals(4L, buildings.get(0).getUnits());
        assertEquals(owner.getId(), buildings.get(0).getOwnId());
        assertEquals("Jane Smith", buildings.get(0).getOwner());
        // A building row reads "address, city".
        assertEquals(Collections.singletonList("5 Oak St, Salem"), Seed.lines(list(screen)));
    }

    @Test
    public void vendorIsAddedAndAnEmptyFirstNameRefused() {
        ListVendors screen = open(ListVendors.class);
        Dialog form = addForm(screen);
        // Pressing with every field empty flags the first name only, as "Enter Name".
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Name", field(form, R.id.etfname).getError());
        assertEquals(0, Seed.db().getAllVendors().size());

        field(form, R.id.etfname).setText("Bob");
        field(form, R.id.etlname).setText("Builder");
        field(form, R.id.etmobile).setText("555-0100");
        Seed.press(DialogInterface.BUTTON_POSITIVE);

        List<Vendor> vendors = Seed.db().getAllVendors();
        assertEquals(1, vendors.size());
        assertEquals("555-0100", vendors.get(0).getMobile());
        assertEquals(Collections.singletonList("Bob Builder"), Seed.lines(list(screen)));
    }

    @Test
    public void expensesOfTheTappedBuildingAreShownAndAdded() {
        // Dates are typed and shown as dd/MM/yyyy, and amounts get the "€" sign stored under
        // "country".
        Seed.context().getSharedPreferences("settings", 0).edit()
                .putString("dateformat", "DD/MM/YYYY").putString("country", "€").commit();
        // The first building has no expenses, so tapping row 1 below must show the second
        // building's.
        Seed.building("1 Main St", 0);
        Building building = Seed.building("2 Main St", 0);
        Seed.expense(building, "Roof", "02/01/2026", 300, 0);
        Vendor vendor = new Vendor();
        vendor.setFname("Bob");
        vendor.setLname("Builder");
        Seed.db().addVendor(vendor);

        ListBuildingsForExpenses screen = open(ListBuildingsForExpenses.class);
        // The same list first shows the buildings; tapping one swaps its rows for that building's
        // expenses, each "description\ndate   €amount" with two decimals.
        assertEquals(2, list(screen).getAdapter().getCount());
        Seed.tap(list(screen), 1);
        assertEquals(Collections.singletonList("Roof\n02/01/2026   €300.00"), Seed.lines(list(screen)));

        Dialog form = addForm(screen);
        // Only an amount is typed, so the description is flagged.
        field(form, R.id.etamount).setText("50");
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Description", field(form, R.id.etdescription).getError());

        field(form, R.id.etdescription).setText("Paint");
        // With the DD/MM/YYYY setting the typed date is stored unchanged.
        field(form, R.id.etdate).setText("15/02/2026");
        ((Spinner) form.findViewById(R.id.payeespinner)).setSelection(1);
        Seed.press(DialogInterface.BUTTON_POSITIVE);

        List<Expense> expenses = Seed.db().getAllExpenses(building.getId());
        assertEquals(2, expenses.size());
        // Expenses come back in the order added, so index 1 is the new one.
        Expense paint = expenses.get(1);
        assertEquals(50, paint.getAmount(), 0);
        assertEquals("15/02/2026", paint.getDate());
        assertEquals("Bob Builder", paint.getPayee());
        assertEquals(Seed.db().getAllVendors().get(0).getId(), paint.getPayeeId());
        assertEquals("Paint\n15/02/2026   €50.00", Seed.lines(list(screen)).get(1));

        // Back returns the list to the buildings, where the seeded buildings show the city
        // Springfield.
        screen.onBackPressed();
        assertEquals(Arrays.asList("1 Main St, Springfield", "2 Main St, Springfield"), Seed.lines(list(screen)));
    }

    @Test
    public void documentNoteWithAnAlbumImageGoesInTheFirstFreeSlot() {
        // Only the second note slot is filled, leaving the first slot free.
        Documents stored = new Documents();
        stored.setNote2("Deed");
        Seed.db().addDocuments(stored);

        ViewDocuments screen = open(ViewDocuments.class);
        ListView list = list(screen);
        // A row shows the stored note, read here through the adapter's own getView.
        assertEquals("Deed", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item)).getText().toString());

        Dialog form = addForm(screen);
        // Saving with no note flags the note field as "Enter Note".
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Note", field(form, R.id.etnote).getError());

        ImageView image = (ImageView) form.findViewById(R.id.iv_One);
        Drawable placeholder = image.getDrawable();
        image.performClick();
        // Tapping the first image starts a chooser wrapping an ACTION_PICK Intent, and the result
        // fed back to the screen is a content URI for an image.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image replaces the placeholder drawable on the form.
        assertNotSame(placeholder, image.getDrawable());
        field(form, R.id.etnote).setText("Lease scan");
        Seed.press(DialogInterface.BUTTON_POSITIVE);

        // The new note and image take slot 1, the first free one, while "Deed" stays in slot 2;
        // the same ListView now has two rows.
        Documents document = Seed.db().getDocument();
        assertEquals("Lease scan", document.getNote1());
        assertEquals("Deed", document.getNote2());
        assertNotNull(document.getImage1());
        assertEquals(2, list.getAdapter().getCount());
    }
}
