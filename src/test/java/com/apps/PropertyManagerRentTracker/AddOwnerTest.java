/*
 * Drives the AddOwner screen under Robolectric. Each test builds the activity, then fills its
 * fields, taps the done item or presses back through the Seed helpers, and checks the database and
 * the activity's state. Together the tests cover five cases: saving a new owner, refusing a blank
 * name or a malformed e-mail, and editing an owner chosen by list position. They also check that
 * the stored photo is kept when a picked image cannot be decoded, and that the screen asks before
 * discarding.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.DialogInterface;
import android.content.Intent;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding and editing an owner. */
@RunWith(RobolectricTestRunner.class)
public class AddOwnerTest {

    private static MaterialEditText field(AddOwner screen, int id) {
        return (MaterialEditText) screen.findViewById(id);
    }

    /**
     * setup runs create, start and resume, so the views exist before fields are read. A null
     * intent opens the screen for a new owner.
     */
    private static AddOwner open(Intent intent) {
        return Robolectric.buildActivity(AddOwner.class, intent).setup().get();
    }

    @Test
    public void typedOwnerIsSavedAndTheListShown() {
        AddOwner screen = open(null);
        field(screen, R.id.etfname).setText("Jane");
        field(screen, R.id.etlname).setText("Smith");
        field(screen, R.id.etcity).setText("Springfield");
        field(screen, R.id.etemail).setText("jane@example.com");
        // Typed with spaces around it so the assertion below shows that the saved note is trimmed.
        field(screen, R.id.etnote1).setText("  key in the box  ");

        Seed.tapMenu(screen, R.id.action_done);

        List<Owner> owners = Seed.db().getAllOwners();
        assertEquals(1, owners.size());
        assertEquals("Jane", owners.get(0).getFname());
        assertEquals("Smith", owners.get(0).getLname());
        assertEquals("Springfield", owners.get(0).getCity());
        assertEquals("jane@example.com", owners.get(0).getEmail());
        assertEquals("key in the box", owners.get(0).getNote1());
        // Saving starts ListOwners and finishes this screen, rather than only returning.
        assertEquals(ListOwners.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyNameOrBadEmailIsRefused() {
        AddOwner screen = open(null);
        // A name of only spaces counts as empty, so the name check trims before testing.
        field(screen, R.id.etfname).setText("   ");
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals("Enter Name", field(screen, R.id.etfname).getError());

        field(screen, R.id.etfname).setText("Jane");
        field(screen, R.id.etemail).setText("jane.example.com");
        Seed.tapMenu(screen, R.id.action_done);
        assertEquals("Invalid Email", field(screen, R.id.etemail).getError());

        // Neither refused attempt wrote a row, and the screen stays open for correction.
        assertEquals(0, Seed.db().getAllOwners().size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void ownerOpenedFromTheListIsEditedUnderItsId() {
        Seed.owner("First", "Owner");
        Owner second = Seed.owner("Second", "Owner");
        // The owner extra is a list position, not a database id. Position 1 picks the second
        // seeded owner, which the name check below confirms by finding Second.
        Intent intent = new Intent().putExtra("callingclass", "ViewOwner").putExtra("owner", 1);

        AddOwner screen = open(intent);
        assertEquals("Second", field(screen, R.id.etfname).getText().toString());
        field(screen, R.id.etfname).setText("Changed");
        Seed.tapMenu(screen, R.id.action_done);

        List<Owner> owners = Seed.db().getAllOwners();
        assertEquals(2, owners.size());
        // The edited row keeps its id and position and the first owner is untouched, which shows
        // the save updated rather than inserted.
        assertEquals(second.getId(), owners.get(1).getId());
        assertEquals("Changed", owners.get(1).getFname());
        assertEquals("First", owners.get(0).getFname());
    }

    @Test
    // real decoding, so a path that leads nowhere decodes to nothing
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoStaysWhenThePickedImageCannotBeRead() {
        Owner owner = Seed.owner("Jane", "Smith");
        // These bytes are only compared after the save, never decoded.
        owner.setPhoto(new byte[]{1, 2, 3});
        Seed.db().updateOwner(owner);

        AddOwner screen = open(new Intent().putExtra("callingclass", "ViewOwner").putExtra("owner", 0));
        // This content path resolves to nothing, so decoding yields no bitmap and the save has to
        // keep the existing photo.
        Seed.pickPhoto(screen, "content://picker/unreadable");
        Seed.tapMenu(screen, R.id.action_done);

        assertArrayEquals(new byte[]{1, 2, 3}, Seed.db().getAllOwners().get(0).getPhoto());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        AddOwner screen = open(null);
        screen.onBackPressed();
        // A negative answer keeps the screen open, while the positive answer below finishes it and
        // returns to the owner list.
        Seed.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        Seed.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(ListOwners.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
