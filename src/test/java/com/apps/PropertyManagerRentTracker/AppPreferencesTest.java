/*
 * Exercises the settings screen and its backup, restore, import and share actions under
 * Robolectric. Preference actions go through click, which calls the preference's click listener
 * directly; answers that would come from outside the app, such as a picked file or a permission
 * grant, are fed back by hand through Robolectric shadows. The first test carries settings across
 * screens: the date format and currency chosen here are read by a fresh AddTenant. Lists of owner
 * first names show whether a restore or an import replaced, kept or merged rows.
 */
package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.ganfra.materialspinner.MaterialSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings and the backups. */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private static AppPreferences open() {
        AppPreferences screen = Robolectric.buildActivity(AppPreferences.class).setup().get();
        Seed.idle();
        return screen;
    }

    /**
     * Calls the preference's own listener rather than tapping a row, so the test does not depend
     * on where the preference sits in the list; a preference with no listener would throw a
     * NullPointerException here.
     */
    private static void click(AppPreferences screen, String key) {
        Preference preference = screen.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        Seed.idle();
    }

    /**
     * Names come in the order getAllOwners returns, and the checks compare whole lists, so order
     * matters.
     */
    private static List<String> ownerNames() {
        List<String> names = new ArrayList<>();
        for (Owner owner : Seed.db().getAllOwners()) {
            names.add(owner.getFname());
        }
        return names;
    }

    /** Hands the picked file to the import, as the file picker would. */
    private static void pick(AppPreferences screen, File file) throws Exception {
        // The import action starts a chooser whose wrapped intent asks for content with
        // ACTION_GET_CONTENT.
        click(screen, "import");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A content URI named after the file is mapped to the file's bytes in the shadow resolver,
        // so the screen can open it as if a picker had supplied it.
        Uri uri = Uri.parse("content://picker/" + file.getName());
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        // Delivers RESULT_OK with that URI as the chooser's answer; the import runs on this
        // result.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void chosenDateFormatAndCurrencyAreWhatAddTenantUses() {
        AppPreferences settings = open();
        ((ListPreference) settings.findPreference("dateformat")).setValue("DD/MM/YYYY");
        ((ListPreference) settings.findPreference("country")).setValue("€");
        // Going back from the settings starts MainActivity and finishes this screen.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        Building building = Seed.building("1 Main St", 0);
        // AddTenant is built only now, after the change, so it reads the new format and currency.
        AddTenant screen = Robolectric.buildActivity(AddTenant.class).setup().get();
        Seed.idle();
        assertEquals("€", ((TextView) screen.findViewById(R.id.curr1)).getText().toString());
        ((MaterialEditText) screen.findViewById(R.id.etfname)).setText("Tom");
        ((MaterialSpinner) screen.findViewById(R.id.buildspinner)).setSelection(1);
        ((MaterialEditText) screen.findViewById(R.id.etrent)).setText("900");
        ((MaterialSpinner) screen.findViewById(R.id.paymenttypespinner)).setSelection(4);
        ((MaterialEditText) screen.findViewById(R.id.etdepdate)).setText("01/03/2026");
        ((MaterialEditText) screen.findViewById(R.id.etleasedate)).setText("06/03/2026");
        ((MaterialEditText) screen.findViewById(R.id.etleaseperiod)).setText("1");
        // the move-in date comes from the picker, written in the chosen format
        screen.findViewById(R.id.etmovedate).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so month 2 is March and the picked date is 5 March
        // 2026, written day first as 05/03/2026.
        picker.updateDate(2026, 2, 5);
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        Seed.idle();
        assertEquals("05/03/2026", ((MaterialEditText) screen.findViewById(R.id.etmovedate)).getText().toString());
        Seed.tapMenu(screen, R.id.action_done);

        Tenant tenant = Seed.db().getAllCurrentTenants().get(0);
        // With the DD/MM/YYYY setting, the typed deposit date is stored just as it was typed.
        assertEquals("01/03/2026", tenant.getDepositDate());
        assertEquals("05/03/2026", tenant.getMoveInDate());
        assertEquals(building.getId(), tenant.getBuildingId());
    }

    @Test
    public void backupWritesBothFilesAndRestoreBringsItBack() throws Exception {
        Seed.linkDataDirectory();
        Seed.owner("Jane", "Smith");
        AppPreferences screen = open();

        // the RentTracker folder is on external storage: the backup waits for the permission
        click(screen, "backup");
        File folder = new File(Environment.getExternalStorageDirectory(), "RentTracker");
        // The screen asks for the storage permission first, and nothing is written yet: File.list
        // returns null for a folder that does not exist.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, folder.list());
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks the permission as held, then calls the result callback with request code 2 and a
        // granted result, as the system reply would.
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Seed.idle();
        String[] files = folder.list();
        // Sorting fixes the order of the two names so each one can be checked by position.
        Arrays.sort(files);
        assertEquals(2, files.length);
        assertTrue(files[0], files[0].endsWith(".bak"));
        assertTrue(files[1], files[1].startsWith("Backup"));

        // Bob is added after the backup, so a restore that replaces the data leaves only Jane.
        Seed.owner("Bob", "Ray");
        click(screen, "restore");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The restore dialog lists backup files, and its first entry is the Backup file just
        // written.
        assertEquals(files[1], choices.getAdapter().getItem(0).toString());
        Seed.tap(choices, 0);

        assertEquals(Arrays.asList("Jane"), ownerNames());
        // The templates are present after the restore as well.
        assertEquals("Late on payment", Seed.db().getTemplate("L").getTitle());
    }

    @Test
    public void restoringABackupThatIsGoneKeepsTheLiveData() throws Exception {
        Seed.owner("Jane", "Smith");
        File backup = new File(Environment.getExternalStorageDirectory(), "RentTracker/Backup_gone");
        // An empty backup file is created before the screen opens so the restore list offers it.
        assertTrue(backup.getParentFile().mkdirs() && backup.createNewFile());
        AppPreferences screen = open();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(screen, "restore");
        // The file is deleted after the list is shown but before an entry is chosen, so the
        // restore reads a file that is gone.
        assertTrue(backup.delete());
        Seed.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);

        assertEquals(Arrays.asList("Jane"), ownerNames());
        // The failed restore shows "Restore failed" in a toast and leaves Jane in place.
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedDatabaseOrPreferencesBackupIsImported() throws Exception {
        Seed.owner("Jane", "Smith");
        // The live database file is copied while only Jane exists; Bob is added afterwards.
        File database = new File(Seed.context().getCacheDir(), "shared.db");
        DatabaseHandler db = Seed.db();
        db.copyFile(Seed.context().getDatabasePath("dbrenttracker"), database);
        Seed.owner("Bob", "Ray");
        AppPreferences screen = open();

        // Jane comes back under her id, in her own place
        pick(screen, database);
        assertEquals(Arrays.asList("Jane", "Bob"), ownerNames());

        SessionManager session = new SessionManager(screen);
        // The preferences are saved to a file while the subscription flag is true, and the flag is
        // then cleared, so only the import can set it again.
        session.setSubscription(true);
        ExportImportOperation operation = new ExportImportOperation(screen);
        File preferences = new File(operation.getFilePath(1));
        operation.saveSharedPreferencesToFile(preferences.getPath());
        session.setSubscription(false);

        // Picking that file brings the shared preferences back, the subscription flag included.
        pick(screen, preferences);
        assertTrue(session.getSubscription());
    }

    @Test
    public void shareSendsACopyOfTheDatabaseThroughTheFileProvider() {
        Seed.owner("Jane", "Smith");
        AppPreferences screen = open();

        click(screen, "share");

        // Share starts a chooser whose inner intent is ACTION_SEND with the SQLite MIME type.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/x-sqlite3", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is a content URI under the app's FileProvider authority, not a plain file
        // path.
        assertEquals("com.apps.PropertyManagerRentTracker.provider", uri.getAuthority());
        File copy = new File(Seed.context().getExternalCacheDir(), uri.getLastPathSegment());
        // The copy named by the URI's last segment lies in the external cache, and its length
        // matches the live database file.
        assertEquals(Seed.context().getDatabasePath("dbrenttracker").length(), copy.length());
    }
}
