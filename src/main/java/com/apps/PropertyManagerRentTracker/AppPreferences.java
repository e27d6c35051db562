package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Settings, kept in the "settings" preferences: the date format ("dateformat") and the currency
 * ("country"). Also the backups: a backup of the database and of the preferences into the
 * RentTracker folder, a restore from it, sharing a copy of the database, and importing a picked
 * file, either a database backup or a preferences backup. Leaving starts the home screen again,
 * which reads the settings when it is created.
 */
@SuppressWarnings("deprecation")
public class AppPreferences extends PreferenceActivity {

    private static final String TAG = "AppPreferences";
    private static final int IMPORT_FILE = 1;
    /** Permission request codes: the RentTracker folder lies on external storage. */
    private static final int BACKUP_PERMISSION = 2, RESTORE_PERMISSION = 3;
    /** Every SQLite database file starts with these bytes. */
    private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.preferences);
        findPreference("backup").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (storagePermitted(BACKUP_PERMISSION)) {
                    backup();
                }
                return true;
            }
        });
        findPreference("restore").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (storagePermitted(RESTORE_PERMISSION)) {
                    new DatabaseHandler(AppPreferences.this).restore();
                }
                return true;
            }
        });
        findPreference("share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                shareBackup();
                return true;
            }
        });
        findPreference("import").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), IMPORT_FILE);
                return true;
            }
        });
    }

    private boolean storagePermitted(int requestCode) {
        return PermissionHelper.getInstance().checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /** When the permission is granted, what asked for it goes on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == BACKUP_PERMISSION) {
                backup();
            } else if (requestCode == RESTORE_PERMISSION) {
                new DatabaseHandler(this).restore();
            }
        }
    }

    private void backup() {
        new DatabaseHandler(this).export();
        ExportImportOperation operation = new ExportImportOperation(this);
        operation.saveSharedPreferencesToFile(operation.getFilePath(0));
    }

    /** A copy of the database in the external cache, which the FileProvider serves. */
    private void shareBackup() {
        ExportImportOperation operation = new ExportImportOperation(this);
        String path = operation.getFilePath(1);
        DatabaseHandler db = new DatabaseHandler(this);
        db.close();
        try {
            db.copyFile(getDatabasePath(db.getDatabaseName()), new File(path));
            operation.exportOperationCloud(path);
        } catch (IOException e) {
            Log.e(TAG, "share", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != IMPORT_FILE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = new BufferedInputStream(getContentResolver().openInputStream(data.getData()))) {
            byte[] header = new byte[SQLITE_HEADER.length];
            in.mark(header.length);
            boolean isDatabase = in.read(header) == header.length && Arrays.equals(header, SQLITE_HEADER);
            in.reset();
            if (isDatabase) {
                // restorefile_fromCloud opens the backup by its name in the databases folder.
                String name = "import" + System.currentTimeMillis();
                try (OutputStream out = new FileOutputStream(getDatabasePath(name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                new DatabaseHandler(this).restorefile_fromCloud(name);
            } else {
                new ExportImportOperation(this).loadSharedPreferencesFromFile(null, in);
            }
        } catch (IOException e) {
            Log.e(TAG, "import", e);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
