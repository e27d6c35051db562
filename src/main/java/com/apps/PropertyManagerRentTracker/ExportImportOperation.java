/*
 * Backs up and restores the app's SharedPreferences through a Java object stream, and prepares or
 * shares backup files. saveSharedPreferencesToFile writes the RenttTrackerPref map and then the
 * default preference map to one file. loadSharedPreferencesFromFile reads them back in that same
 * order, replacing each store's contents. Reading goes through openBackupStream, which resolves
 * only the classes listed in BACKUP_CLASSES. getFilePath builds a timestamped .bak path, and
 * exportOperationCloud sends a file through the system share sheet using a FileProvider URI.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExportImportOperation {
    private final String PREFER_NAME = "RenttTrackerPref";
    /**
     * Class names allowed during restore: the map and set types, String, and the boxed values a
     * preference can hold. Number is included because deserializing an Integer, Long or Float also
     * resolves their superclass Number.
     */
    private static final Set<String> BACKUP_CLASSES = new HashSet<>(Arrays.asList(
            "java.util.HashMap",
            "java.util.LinkedHashMap",
            "java.util.HashSet",
            "java.util.LinkedHashSet",
            "java.lang.String",
            "java.lang.Boolean",
            "java.lang.Number",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.Float"));
    private Context context;


    public ExportImportOperation(Context context) {
        this.context = context;
    }


    @SuppressWarnings("unchecked")
    public boolean saveSharedPreferencesToFile(String dstRes) {
        // The progress dialog closes on its own timer, not when the write ends.
        showProccessingDialog();
        boolean res = false;
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(dstRes));
            SharedPreferences pref = context.getSharedPreferences(PREFER_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences pref2 = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // This write order is the read order in loadSharedPreferencesFromFile; swapping it
            // would restore each map into the other store.
            output.writeObject(pref.getAll());
            output.writeObject(pref2.getAll());

            // Set only after both maps are written. An error while flushing or closing in finally
            // is logged but does not change the result.
            res = true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }




    public void exportOperationCloud(String fileName) {
        File backupDB = new File(fileName);
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri fUri = FileProvider.getUriForFile(context, "com.apps.PropertyManagerRentTracker.provider", backupDB);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/x-sqlite3");
        share.putExtra(Intent.EXTRA_STREAM, fUri);

        share.putExtra(Intent.EXTRA_SUBJECT, "RentTracker");
        context.startActivity(Intent.createChooser(share, "BACKUP"));
    }


    @SuppressWarnings({"unchecked", "resource"})
    public boolean loadSharedPreferencesFromFile(File src, InputStream inputStream) {
        boolean res = false;
        ObjectInputStream input = null;
        try {
            // A stream that is passed in is used as is and src is ignored; src is opened only when
            // the stream is null.
            if (inputStream == null)
                inputStream = new FileInputStream(src);
            input = openBackupStream(inputStream);
            SharedPreferences.Editor prefEdit = context.getSharedPreferences(
                    PREFER_NAME, Context.MODE_PRIVATE).edit();
            // Clearing the editor removes every existing key when commit runs, so keys absent from
            // the backup are gone after a restore.
            prefEdit.clear();
            Map<String, ?> entries = (Map<String, ?>) input.readObject();
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                Object v = entry.getValue();
                String key = entry.getKey();

                // Only Boolean, Float, Integer, Long and String values are restored; any other
                // value, such as a string set, is dropped.
                if (v instanceof Boolean)
                    prefEdit.putBoolean(key, (Boolean) v);
                else if (v instanceof Float)
                    prefEdit.putFloat(key, (Float) v);
                else if (v instanceof Integer)
                    prefEdit.putInt(key, (Integer) v);
                else if (v instanceof Long)
                    prefEdit.putLong(key, (Long) v);
                else if (v instanceof String)
                    prefEdit.putString(key, ((String) v));
            }
            // Committed before the second map is read, so if that read fails, the first store is
            // already replaced while the method returns false.
            prefEdit.commit();

            prefEdit = PreferenceManager.getDefaultSharedPreferences(context)
                    .edit();
            prefEdit.clear();
            entries = (Map<String, ?>) input.readObject();
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                Object v = entry.getValue();
                String key = entry.getKey();

                if (v instanceof Boolean)
                    prefEdit.putBoolean(key, (Boolean) v);
                else if (v instanceof Float)
                    prefEdit.putFloat(key, (Float) v);
                else if (v instanceof Integer)
                    prefEdit.putInt(key, (Integer) v);
                else if (v instanceof Long)
                    prefEdit.putLong(key, (Long) v);
                else if (v instanceof String)
                    prefEdit.putString(key, ((String) v));
            }
            prefEdit.commit();

            res = true;

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closing the ObjectInputStream also closes the stream it wraps, so only one of
                // the two is closed here.
                if (input != null) {

                    input.close();

                } else if (inputStream != null) {
                    // the stream header could not be read
                    inputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    private ObjectInputStream openBackupStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                // Any class outside the list stops the read with InvalidClassException, which is
                // an IOException and is handled by the load method's IOException catch.
                if (!BACKUP_CLASSES.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in backup");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException {
                // Proxy classes are refused outright, since none are allowed in a backup.
                throw new InvalidClassException("Unexpected proxy class in backup");
            }
        };
    }

    private void showProccessingDialog() {
        String str=context.getString(R.string.app_name);
        final ProgressDialog progDailog = ProgressDialog.show(context, str, "Proccessing...", true);
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progDailog.dismiss();
            }
        }, 1000);
    }

    public String getFilePath(int type) {


        File root = null;
        // Type 1 uses the app's external cache directory. Any other value uses a RentTracker
        // folder at the external storage root, created with mkdir if it is missing.
        if (type == 1)
            root = context.getExternalCacheDir();
        else {
            root = new File(Environment.getExternalStorageDirectory()
                    + "/RentTracker");
            if (!root.exists())
                root.mkdir();
        }

        // Names are built from the current day, month, year, hour, minute and second, so two calls
        // within the same second return the same path.
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
        String strCurrentdate = s.format(new Date());
        String backupname= strCurrentdate + ".bak";
        File backupDB = new File(root.toString() + "/" + backupname);

        return backupDB.toString();
    }
}
