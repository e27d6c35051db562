/*
 * Checks that ExportImportOperation writes the "RenttTrackerPref" store and the default
 * preferences to a ".bak" file and restores both from it, and that it refuses a serialized map
 * holding a value of another class. Each test commits its seed values before calling the
 * operation, so the stores already hold them when the backup is written or read.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The preferences backup. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportOperationTest {

    private static SharedPreferences named() {
        // The private-mode store under the name the operation is expected to back up, next to the
        // default store in defaults().
        return Seed.context().getSharedPreferences("RenttTrackerPref", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(Seed.context());
    }

    @Test
    public void preferencesAreSavedAndLoadedBack() throws Exception {
        // Here the operation gets a started MainActivity; the refusal test gives it the bare
        // context.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExportImportOperation operation = new ExportImportOperation(activity);
        // Between the two stores the seed covers boolean, String, int, long and float, so the
        // round trip shows each value type comes back as the same type.
        named().edit().putBoolean("subscription", true).putString("name", "Jane").putInt("count", 3).commit();
        defaults().edit().putLong("stamp", 42L).putFloat("rate", 1.5f).commit();
        // The argument 1 only picks the path here; the test requires nothing of it beyond the
        // ".bak" ending.
        String path = operation.getFilePath(1);
        assertTrue(path.endsWith(".bak"));

        assertTrue(operation.saveSharedPreferencesToFile(path));
        // The store is cleared and given a new key "later" before loading, so the assertFalse
        // below shows loading replaces the store's contents rather than merging into them.
        named().edit().clear().putString("later", "x").commit();
        defaults().edit().clear().commit();
        assertTrue(operation.loadSharedPreferencesFromFile(new File(path), null));

        assertTrue(named().getBoolean("subscription", false));
        assertEquals("Jane", named().getString("name", null));
        assertEquals(3, named().getInt("count", 0));
        assertFalse(named().contains("later"));
        assertEquals(42L, defaults().getLong("stamp", 0));
        assertEquals(1.5f, defaults().getFloat("rate", 0), 0);
    }

    @Test
    public void backupHoldingAnotherClassIsRefused() throws Exception {
        // A HashMap holding a Date, written with plain Java serialization, so the file reads as a
        // map but holds a value preferences cannot store.
        File file = new File(Seed.context().getCacheDir(), "other.bak");
        HashMap<String, Object> map = new HashMap<>();
        map.put("when", new Date());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(map);
        }
        named().edit().putString("name", "Jane").commit();

        // The load returns false, and the next line shows "Jane" still in place, so a refused file
        // leaves the current preferences unchanged.
        assertFalse(new ExportImportOperation(Seed.context()).loadSharedPreferencesFromFile(file, null));
        assertEquals("Jane", named().getString("name", null));
    }
}
