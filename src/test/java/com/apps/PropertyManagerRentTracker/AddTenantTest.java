/*
 * Drives the AddTenant screen under Robolectric through three ways in: a launch with no extras, an
 * intent from the tenant view carrying a tenant, and an intent from the vacant buildings list
 * carrying a building. The tests build the activity with open, type into MaterialEditText fields
 * and set MaterialSpinner positions through the small helpers, then tap the done menu item and
 * read the database through Seed.db() to see what was saved. Spinner positions count a leading
 * hint, so position 1 of the building spinner is the first building. Buildings and tenants a test
 * relies on are seeded before open, because the screen reads them while it is being set up.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fr.ganfra.materialspinner.MaterialSpinner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a tenant, editing one, and starting from a vacant building. */
@RunWith(RobolectricTestRunner.class)
public class AddTenantTest {

    /**
     * Builds AddTenant through Robolectric's setup, which runs create, start and resume, with the
     * given intent; null gives a launch with no extras. Seed.idle runs before the screen is handed
     * back.
     */
    private static AddTenant open(Intent intent) {
        AddTenant screen = Robolectric.buildActivity(AddTenant.class, intent).setup().get();
        Seed.idle();
        return screen;
    }

    private static MaterialEditText field(AddTenant screen, int id) {
        return (MaterialEditText) screen.findViewById(id);
    }

    private static MaterialSpinner spinner(AddTenant screen, int id) {
        return (MaterialSpinner) screen.findViewById(id);
    }

    /**
     * Seed.idle follows the selection so its effects are in place before the next assertion, such
     * as the building's address being copied into the form.
     */
    private static void select(AddTenant screen, int id, int position) {
        spinner(screen, id).setSelection(position);
        Seed.idle();
    }

    @Test
    public void withoutBuildingsItOnlyOffersGoingBack() {
        // No building is seeded, so the screen opens on a dialog instead of the form.
        AddTenant screen = open(null);

        // The text is read from the framework message view of the newest dialog Robolectric has
        // recorded.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Add a building before adding a tenant.", message.getText().toString());
        // Pressing the positive button leaves the screen.
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typedTenantIsSavedOnceBuildingAndPaymentTypeAreChosen() {
        // One building seeded before open gives the building spinner two entries: the hint and
        // that building.
        Building building = Seed.building("1 Main St", 0);
        AddTenant screen = open(null);
        // the hint comes first in the building and payment type spinners
        assertEquals(2, spinner(screen, R.id.buildspinner).getAdapter().getCount());
        // Eight entries means seven payment types after the hint.
        assertEquals(8, spinner(screen, R.id.paymenttypespinner).getAdapter().getCount());
        // With no currency chosen in the settings, curr1 shows the dollar sign.
        assertEquals("$", ((TextView) screen.findViewById(R.id.curr1)).getText().toString());

        field(screen, R.id.etfname).setText("Tom");
        field(screen, R.id.etlname).setText("Lee");
        field(screen, R.id.etrent).setText("950.5");
        // dates are typed in the default MM/DD/YYYY setting
        field(screen, R.id.etdepdate).setText("03/01/2026");
        field(screen, R.id.etmovedate).setText("03/05/2026");
        field(screen, R.id.etleasedate).setText("03/06/2026");
        field(screen, R.id.etleaseperiod).setText("12");
        // Position 1 of the lease spinner, together with the typed 12, is saved as "12 Months".
        select(screen, R.id.leasespinner, 1);
        // Position 4 of the rent day spinner is saved as rent day 5, as asserted below.
        select(screen, R.id.rentdayspinner, 4);

        // Done with no building chosen saves nothing.
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals(0, Seed.db().getAllCurrentTenants().size());

        select(screen, R.id.buildspinner, 1);
        // choosing the building fills in its address
        assertEquals("1 Main St", field(screen, R.id.etaddr).getText().toString());
        // A building but still no payment type: done still saves nothing.
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals(0, Seed.db().getAllCurrentTenants().size());

        // Position 4 is saved as Global.PAYMENT_TYPE_CONSTANT[3]; the hint takes position 0, so
        // the index is one less than the position.
        select(screen, R.id.paymenttypespinner, 4);
        Seed.tapMenu(screen, R.id.action_done);

        List<Tenant> tenants = Seed.db().getAllCurrentTenants();
        assertEquals(1, tenants.size());
        Tenant tenant = tenants.get(0);
        assertEquals("Tom", tenant.getFname());
        assertEquals(building.getId(), tenant.getBuildingId());
        assertEquals(950.5, tenant.getRent(), 0);
        assertEquals(Global.PAYMENT_TYPE_CONSTANT[3], tenant.getPaymentType());
        assertEquals(5, tenant.getRentDay());
        assertEquals("12 Months", tenant.getLeasePeriod());
        // Dates typed month first are stored day first: 03/01/2026 becomes 01/03/2026.
        assertEquals("01/03/2026", tenant.getDepositDate());
        assertEquals("05/03/2026", tenant.getMoveInDate());
        assertEquals("06/03/2026", tenant.getLeaseDate());
        // A new tenant is stored with movedOut 0, which is why getAllCurrentTenants returns it.
        assertEquals(0, tenant.getMovedOut());
        // After the save the screen starts the tenant list.
        assertEquals(ListTenants.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validationStopsAtTheFirstEmptyField() {
        Seed.building("1 Main St", 0);
        AddTenant screen = open(null);
        Seed.tapMenu(screen, R.id.action_done);
        // Each tap on done reports a single missing field, and the first check is the first name.
        assertEquals("Enter Name", field(screen, R.id.etfname).getError());

        field(screen, R.id.etfname).setText("Tom");
        // The building is chosen here so the next check reached is the rent.
        select(screen, R.id.buildspinner, 1);
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals("Enter Rent Amount", field(screen, R.id.etrent).getError());

        field(screen, R.id.etrent).setText("900");
        // Choosing a payment type moves the error on to the deposit date.
        select(screen, R.id.paymenttypespinner, 4);
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals("Enter Deposit Paid Date", field(screen, R.id.etdepdate).getError());

        // a lone decimal point is no amount
        field(screen, R.id.etrent).setText(".");
        field(screen, R.id.etdepdate).setText("03/01/2026");
        field(screen, R.id.etmovedate).setText("03/05/2026");
        field(screen, R.id.etleasedate).setText("03/06/2026");
        field(screen, R.id.etleaseperiod).setText("12");
        Seed.tapMenu(screen, R.id.action_done);
        // The rent check still rejects "." even though every later field is now filled.
        assertEquals("Enter Rent Amount", field(screen, R.id.etrent).getError());
        assertEquals(0, Seed.db().getAllCurrentTenants().size());
        // The screen stays open while a check fails.
        assertFalse(screen.isFinishing());
    }

    @Test
    // real decoding, so a path that leads nowhere decodes to nothing
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tenantOpenedFromTheListIsEditedUnderItsId() {
        Building building = Seed.building("1 Main St", 0);
        // The stored move-in date 05/03/2026 is day first; the form shows it month first as
        // 03/05/2026.
        Tenant tenant = Seed.tenant("Ann", building, "05/03/2026", Global.PAYMENT_TYPE_CONSTANT[1], "2 Years");
        // A three-byte photo is stored so the test can see that it survives the edit.
        tenant.setPhoto(new byte[]{1, 2, 3});
        Seed.db().updateTenant(tenant);

        // callingclass ViewTenant with the tenant parcel opens the form filled in from that
        // tenant.
        AddTenant screen = open(new Intent().putExtra("callingclass", "ViewTenant").putExtra("tenant", tenant));
        assertEquals("Ann", field(screen, R.id.etfname).getText().toString());
        assertEquals("03/05/2026", field(screen, R.id.etmovedate).getText().toString());
        // PAYMENT_TYPE_CONSTANT[1] shows at position 2, one past the hint.
        assertEquals(2, spinner(screen, R.id.paymenttypespinner).getSelectedItemPosition());
        assertEquals(1, spinner(screen, R.id.buildspinner).getSelectedItemPosition());
        field(screen, R.id.etfname).setText("Anna");
        // a picked image that no file stands behind leaves the photo as it was
        Seed.pickPhoto(screen, "content://picker/unreadable");
        Seed.tapMenu(screen, R.id.action_done);

        List<Tenant> tenants = Seed.db().getAllCurrentTenants();
        assertEquals(1, tenants.size());
        // The save updates the same row: still one current tenant, with the same id.
        assertEquals(tenant.getId(), tenants.get(0).getId());
        assertEquals("Anna", tenants.get(0).getFname());
        // Fields that were not touched keep their stored values, the lease period text included.
        assertEquals("05/03/2026", tenants.get(0).getMoveInDate());
        assertEquals("2 Years", tenants.get(0).getLeasePeriod());
        assertArrayEquals(new byte[]{1, 2, 3}, tenants.get(0).getPhoto());
    }

    @Test
    public void vacantBuildingPrefillsTheAddress() {
        Seed.building("1 Main St", 0);
        // A first building is seeded so the vacant one sits at position 2, where only selecting by
        // the passed building can land.
        Building vacant = Seed.building("2 Main St", 0);

        AddTenant screen = open(new Intent().putExtra("callingclass", "VacantBuildings").putExtra("building", vacant));

        assertEquals("2 Main St", field(screen, R.id.etaddr).getText().toString());
        // The city is copied from the passed building along with its address.
        assertEquals("Springfield", field(screen, R.id.etcity).getText().toString());
        assertEquals(2, spinner(screen, R.id.buildspinner).getSelectedItemPosition());
    }
}
