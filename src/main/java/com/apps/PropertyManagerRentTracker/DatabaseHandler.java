/*
 * Stores a rent tracker's owners, buildings, tenants, vendors, payments, expenses, email templates
 * and a documents row in one SQLite database, and rebuilds that data from backup files. Entity
 * methods turn model objects into ContentValues for inserts and updates, and turn query rows back
 * into objects, reading some columns by position and others by name. Report methods load payments
 * or expenses through the list methods, then keep the items whose dd/MM/yyyy date falls inside an
 * inclusive range. Backups are copied as whole files. Restore opens a backup through a second
 * handler, borrows that handler's connection through openImportDB, checks which tables the backup
 * holds, and copies them one table at a time into the live database, with documents copied last.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SQLiteOpenHelper for the rent tracker database: owners, buildings, tenants, vendors, payments,
 * expenses, email templates and a single documents row. Nearly every method calls close() when
 * done. Each call therefore reopens the database, and no caller may keep a SQLiteDatabase obtained
 * from an earlier call. Row ids are assigned by SQLite. Every table except templates declares
 * UNIQUE on its id with ON CONFLICT REPLACE, but SQLite checks the INTEGER PRIMARY KEY first, so an
 * insert with an existing id fails unless it is made with CONFLICT_REPLACE.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Log tag for the schema migration messages and for the payment type logged when a tenant is
     * added.
     */
    public static final String TAG = "DatabaseHandler";

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "dbrenttracker";

    // table names
    private static final String TABLE_NAME_OWNERS = "owners";
    /**
     * Table names are joined straight into SQL text, so each must stay a plain identifier.
     * isTableExists looks up the same names in backup files, so renaming a table here would stop
     * older backups from importing it.
     */
    private static final String TABLE_NAME_BUILDINGS = "buildings";
    /**
     * Tenant rows point to buildings through ten_building_id, and payments point to tenants
     * through pay_tenant_id. No REFERENCES clause in onCreate enforces either link, so each is
     * kept only by the values the callers write.
     */
    private static final String TABLE_NAME_TENANTS = "tenants";
    /**
     * A vendor is linked to expenses only by exp_payee_id holding its ven_id.
     * ExpenseReportByVendor matches on that value without reading this table.
     */
    private static final String TABLE_NAME_VENDORS = "vendors";
    private static final String TABLE_NAME_PAYMENTS = "payments";
    private static final String TABLE_NAME_EXPENSES = "expenses";
    /**
     * The templates table has no id column. getTemplate and updateTemplate find rows by temp_type
     * alone, and nothing stops two rows from sharing a type.
     */
    private static final String TABLE_NAME_TMPLATES = "templates";
    private static final String TABLE_NAME_DOCUMENTS = "documents"; //Back Up Document Data In SQLLite

    // columns for table tmplates
    private static final String KEY_TITLE = "temp_title";
    /**
     * temp_type is the lookup key for every template read and update. setDefaultTemplates seeds
     * the codes L, E, P, EI, ER and LPR.
     */
    private static final String KEY_TYPE = "temp_type";
    private static final String KEY_BODY = "temp_body";
    /**
     * The prefix and postfix are stored apart from the body. The seeded prefixes carry the tenant
     * first and last name placeholders, and the seeded postfixes hold the closing words.
     */
    private static final String KEY_PREFIX = "temp_prefix";
    private static final String KEY_POSTFIX = "temp_postfix";

    // Import DATABASE_NAME
    public static String Import_DATABASE_NAME = "dbrenttracker";

    /**
     * Connection to a backup database, set only by openImportDB. The import_ methods read rows
     * from it and isTableExists checks its schema. closeImportDB and the documents import close it
     * but leave the field set, so the import_ methods' null checks reopen it only when it was
     * never assigned.
     */
    private SQLiteDatabase import_sqLiteDb;
    /**
     * Path handed to the two-argument constructor. Only the log line in openImportDB reads it; the
     * file that is actually opened is chosen by Import_DATABASE_NAME.
     */
    private String importDBFilePath = "";

    // columns for table Owners
    private static final String KEY_OWN_ID = "own_id";
    /**
     * The order of the owner columns in onCreate fixes cursor positions 0 to 10, which
     * getAllOwners reads by index. A new owner column added before own_email would shift those
     * reads unless they are changed to look up by name.
     */
    private static final String KEY_OWN_FNAME = "own_fname";
    private static final String KEY_OWN_LNAME = "own_lname";
    private static final String KEY_OWN_ADDR = "own_addr";
    private static final String KEY_OWN_CITY = "own_city";
    private static final String KEY_OWN_STATE = "own_state";
    private static final String KEY_OWN_ZIPCODE = "own_zipcode";
    private static final String KEY_OWN_HPHONE = "own_hphone";
    private static final String KEY_OWN_WPHONE = "own_wphone";
    private static final String KEY_OWN_MOBILE = "own_mobile";
    private static final String KEY_OWN_EMAIL = "own_email";
    private static final String KEY_OWN_PHOTO = "own_photo";

    /**
     * These image and note column names are shared by owners, buildings, tenants, vendors,
     * expenses and documents. The same constant therefore names a different table's column
     * depending on the query it is used in.
     */
    private static final String KEY_IMG_1 = "image_one";
    private static final String KEY_NOTE_1 = "note_one";
    private static final String KEY_IMG_2 = "image_two";
    private static final String KEY_NOTE_2 = "note_two";
    private static final String KEY_IMG_3 = "image_three";
    private static final String KEY_NOTE_3 = "note_three";
    /**
     * The general note column exists only in owners and buildings. Tenants, vendors and expenses
     * keep their main note in ten_note, ven_note and exp_note instead.
     */
    private static final String KEY_NOTE = "note";

    // columns for table Buildings
    private static final String KEY_BUILD_ID = "build_id";
    private static final String KEY_BUILD_ADDR = "build_addr";
    /**
     * build_owner_id holds an own_id. IncomeReportByOwner and ExpenseReportByOwner find an owner's
     * buildings through this column.
     */
    private static final String KEY_BUILD_OWN_ID = "build_owner_id";
    /**
     * build_owner_name is a text copy written with the building. updateOwner does not touch it, so
     * it keeps whatever name was last saved through addBuilding or updateBuilding.
     */
    private static final String KEY_BUILD_OWN_NAME = "build_owner_name";
    /**
     * build_units is INTEGER. getAllBuildings and the building import both read it as a long.
     */
    private static final String KEY_BUILD_UNITS = "build_units";
    private static final String KEY_BUILD_CITY = "build_city";
    private static final String KEY_BUILD_STATE = "build_state";
    private static final String KEY_BUILD_ZIPCODE = "build_zipcode";
    private static final String KEY_BUILD_PHOTO = "build_photo";

    /**
     * Note and image slots 4 and 5 exist in the buildings, tenants and documents tables only.
     * Owners, vendors and expenses stop at slot 3.
     */
    private static final String KEY_NOTE_4 = "note_four";
    private static final String KEY_NOTE_5 = "note_five";

    private static final String KEY_IMG_4 = "image_four";
    private static final String KEY_IMG_5 = "image_five";

    // columns for table tenants
    private static final String KEY_TEN_ID = "ten_id";
    /**
     * A tenants row keeps positions 0 to 19 in this order in both fresh and upgraded databases.
     * The list methods read those positions by index and read everything after them by name.
     */
    private static final String KEY_TEN_FNAME = "ten_fname";
    private static final String KEY_TEN_LNAME = "ten_lname";
    /**
     * ten_building is a text copy of the building, kept next to ten_building_id.
     * getBuildingByTenId builds its summary from this text, not from the buildings table.
     */
    private static final String KEY_TEN_BUILD = "ten_building";
    /**
     * ten_building_id holds a build_id. IncomeReportByBuilding and IncomeReportByOwner find a
     * building's tenants through it.
     */
    private static final String KEY_TEN_BUILD_ID = "ten_building_id";
    private static final String KEY_TEN_ADDR = "ten_addr";
    private static final String KEY_TEN_CITY = "ten_city";
    private static final String KEY_TEN_STATE = "ten_state";
    private static final String KEY_TEN_ZIPCODE = "ten_zipcode";
    private static final String KEY_TEN_HPHONE = "ten_hphone";
    private static final String KEY_TEN_WPHONE = "ten_wphone";
    private static final String KEY_TEN_MOBILE = "ten_mobile";
    private static final String KEY_TEN_EMAIL = "ten_email";
    private static final String KEY_TEN_NOTE = "ten_note";
    /**
     * Rent and deposit are REAL columns. The tenant list methods also turn them into trimmed
     * strings with a default-locale DecimalFormat.
     */
    private static final String KEY_TEN_RENT = "ten_rent";
    private static final String KEY_TEN_DEP = "ten_deposit";
    /**
     * The deposit, move-in and lease dates are stored as text. This class never parses them; only
     * payment and expense dates go through checkRange.
     */
    private static final String KEY_TEN_DEP_DATE = "ten_deposit_date";
    private static final String KEY_TEN_MOVE_DATE = "ten_move_date";
    private static final String KEY_TEN_LEASE_DATE = "ten_lease_date";
    private static final String KEY_TEN_RENT_DAY = "ten_rent_day";
    /**
     * ten_movedout splits tenants into the current list (0) and the past list (1). A row holding
     * NULL or any other number is returned by neither list query.
     */
    private static final String KEY_TEN_MOVEDOUT = "ten_movedout";
    private static final String KEY_TEN_PHOTO = "ten_photo";
    /**
     * The tenant's payment type is an INTEGER here, while each payment keeps its own pay_type as
     * text. Nothing in this class converts between the two.
     */
    private static final String KEY_PAYMENT_TYPE = "payment_type";
    private static final String KEY_TEN_LEASE_PERIOD = "ten_lease_period";
    /**
     * The emergency contact columns come after ten_photo in a fresh table. Every read of them goes
     * by name, so their position does not matter.
     */
    private static final String KEY_EMERGENCY_CONTACT = "emergency_contact";
    private static final String KEY_EMERGENCY_CONTACT_NUMBER = "emergency_contact_number";
    private static final String KEY_EMERGENCY_CONTACT2 = "emergency_contact2";
    private static final String KEY_EMERGENCY_CONTACT_NUMBER2 = "emergency_contact_number2";

    // columns for table vendors
    private static final String KEY_VEN_ID = "ven_id";
    /**
     * A vendors row has positions 0 to 14 in this order, from ven_id to ven_note. getAllVendors
     * reads those positions by index.
     */
    private static final String KEY_VEN_FNAME = "ven_fname";
    private static final String KEY_VEN_LNAME = "ven_lname";
    private static final String KEY_VEN_WEBSITE = "ven_website";
    private static final String KEY_VEN_ADDR = "ven_addr";
    private static final String KEY_VEN_CITY = "ven_city";
    private static final String KEY_VEN_STATE = "ven_state";
    private static final String KEY_VEN_ZIPCODE = "ven_zipcode";
    private static final String KEY_VEN_HPHONE = "ven_hphone";
    private static final String KEY_VEN_WPHONE = "ven_wphone";
    private static final String KEY_VEN_MOBILE = "ven_mobile";
    private static final String KEY_VEN_EMAIL = "ven_email";
    /**
     * ven_misc and ven_insured are INTEGER columns written from the vendor's getters.
     * getAllVendors reads them back as text and parses them, so a NULL in either makes that method
     * throw NumberFormatException.
     */
    private static final String KEY_VEN_MISC = "ven_misc";
    private static final String KEY_VEN_INSURED = "ven_insured";
    private static final String KEY_VEN_NOTE = "ven_note";
    private static final String KEY_VEN_PHOTO = "ven_photo";

    // columns for table payments
    private static final String KEY_PAY_ID = "pay_id";
    /**
     * pay_tenant_id holds the tenant's ten_id. getAllPayments(int) and every income report find
     * payments only through this column.
     */
    private static final String KEY_PAY_TEN_ID = "pay_tenant_id";
    private static final String KEY_PAY_AMOUNT = "pay_amount";
    /**
     * Payment and expense dates are stored as text. checkRange parses them with the pattern
     * dd/MM/yyyy, so a date stored in any other layout is left out of every report.
     */
    private static final String KEY_PAY_DATE = "pay_date";
    private static final String KEY_PAY_MONTH = "pay_for_month";
    private static final String KEY_PAY_YEAR = "pay_for_year";
    private static final String KEY_PAY_NOTE = "pay_note";
    private static final String KEY_PAY_PHOTO = "pay_photo";
    /**
     * pay_type is text, unlike the tenant's integer payment_type. It is stored and read back as
     * given.
     */
    private static final String KEY_PAY_TYPE = "pay_type";


    // columns for table Expenses
    private static final String KEY_EXP_ID = "exp_id";
    private static final String KEY_EXP_DESC = "exp_description";
    private static final String KEY_EXP_BUILD = "exp_build";
    /**
     * exp_build_id holds a build_id. getAllExpenses(int), and through it both building and owner
     * expense reports, select on this column.
     */
    private static final String KEY_EXP_BUILD_ID = "exp_build_id";
    /**
     * exp_payee_id holds a ven_id. ExpenseReportByVendor compares it with the vendor id it is
     * given.
     */
    private static final String KEY_EXP_PAYEE = "exp_payee";
    private static final String KEY_EXP_PAYEE_ID = "exp_payee_id";
    private static final String KEY_EXP_AMOUNT = "exp_amount";
    private static final String KEY_EXP_DATE = "exp_date";
    private static final String KEY_EXP_CHECK_NO = "exp_check_no";
    private static final String KEY_EXP_CATEGORY = "exp_category";
    /**
     * exp_repeat is stored and read back as text. No method in this class acts on its value.
     */
    private static final String KEY_EXP_REPEAT = "exp_repeat";
    private static final String KEY_EXP_NOTE = "exp_note";
    private static final String KEY_EXP_PHOTO = "exp_photo";

    // Document table
    private static final String KEY_ID = "id";
    /**
     * Slots 6 to 20 exist only in the documents table. That table holds twenty image and note
     * pairs in each row.
     */
    private static final String KEY_IMG_6 = "image_six";
    private static final String KEY_NOTE_6 = "note_six";
    private static final String KEY_IMG_7 = "image_seven";
    private static final String KEY_NOTE_7 = "note_seven";
    private static final String KEY_IMG_8 = "image_eight";
    private static final String KEY_NOTE_8 = "note_eight";
    private static final String KEY_IMG_9 = "image_nine";
    private static final String KEY_NOTE_9 = "note_nine";
    private static final String KEY_IMG_10 = "image_ten";
    private static final String KEY_NOTE_10 = "note_ten";
    private static final String KEY_IMG_11 = "image_eleven";
    private static final String KEY_NOTE_11 = "note_eleven";
    private static final String KEY_IMG_12 = "image_twelve";
    private static final String KEY_NOTE_12 = "note_twelve";
    private static final String KEY_IMG_13 = "image_thirteen";
    private static final String KEY_NOTE_13 = "note_thirteen";
    private static final String KEY_IMG_14 = "image_fourteen";
    private static final String KEY_NOTE_14 = "note_fourteen";
    private static final String KEY_IMG_15 = "image_fifteen";
    private static final String KEY_NOTE_15 = "note_fifteen";
    private static final String KEY_IMG_16 = "image_sixteen";
    private static final String KEY_NOTE_16 = "note_sixteen";
    private static final String KEY_IMG_17 = "image_seventeen";
    private static final String KEY_NOTE_17 = "note_seventeen";
    /**
     * The string value is the column name on disk. Existing databases and backups carry exactly
     * this text, and the import matches backup columns by it, so changing the value would leave
     * the old column unread.
     */
    private static final String KEY_IMG_18 = "image_eightneen";
    private static final String KEY_NOTE_18 = "note_eighteen";
    private static final String KEY_IMG_19 = "image_ninty";
    private static final String KEY_NOTE_19 = "note_ninty";
    private static final String KEY_IMG_20 = "image_twenty";
    private static final String KEY_NOTE_20 = "note_twenty";

    /**
     * Used for Toasts and for the backup chooser dialog. restore builds an AlertDialog from it, so
     * that path needs a context that can show windows, such as an Activity.
     */
    Context context;

    /**
     * Names the live database file DATABASE_NAME. The helper opens the file lazily on the first
     * getWritableDatabase call, and onCreate or onUpgrade runs at that point.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Opens the file whose name Import_DATABASE_NAME holds when this constructor runs.
     * restorefile_ and restorefile_fromCloud set that static field to a backup's name just before
     * calling it. The field is static and is never reset, so any later use of this constructor
     * opens that same name until something changes it again.
     */
    public DatabaseHandler(Context context, String importDB) {
        super(context, Import_DATABASE_NAME, null, DATABASE_VERSION);

        Global.printLog("Database Handler====", "===Import_DATABASE_NAME===" + Import_DATABASE_NAME);
        this.context = context;
        this.importDBFilePath = importDB;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper finds no database file. After that, only onUpgrade changes the
        // schema. The helper runs onCreate inside a transaction, so an exception from any CREATE
        // or insert here leaves no tables behind.
        String CREATE_TABLE_OWNERS = "CREATE TABLE " + TABLE_NAME_OWNERS + "("
                + KEY_OWN_ID + " INTEGER PRIMARY KEY," + KEY_OWN_FNAME + " VARCHAR,"
                + KEY_OWN_LNAME + " VARCHAR," + KEY_OWN_ADDR + " VARCHAR," + KEY_OWN_CITY + " VARCHAR,"
                + KEY_OWN_STATE + " VARCHAR," + KEY_OWN_ZIPCODE + " VARCHAR,"
                + KEY_OWN_HPHONE + " VARCHAR," + KEY_OWN_WPHONE + " VARCHAR," + KEY_OWN_MOBILE + " VARCHAR,"
                + KEY_OWN_EMAIL + " VARCHAR," + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_OWN_PHOTO + " BLOB, " + KEY_NOTE + " VARCHAR, "
                + "UNIQUE(" + KEY_OWN_ID + ") ON CONFLICT REPLACE)";

        // The order of the CREATE statements does not matter, because no table declares a
        // reference to another.
        db.execSQL(CREATE_TABLE_OWNERS);

        // The documents table keeps its twenty image and note pairs in slot order 1 to 20. The
        // column names come from the same KEY_IMG_n and KEY_NOTE_n constants that the other tables
        // use for their first slots.
        String CREATE_TABLE_DOCUMENRTS = "CREATE TABLE " + TABLE_NAME_DOCUMENTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_IMG_4 + " BLOB, " + KEY_NOTE_4 + " VARCHAR, "
                + KEY_IMG_5 + " BLOB, " + KEY_NOTE_5 + " VARCHAR, "
                + KEY_IMG_6 + " BLOB, " + KEY_NOTE_6 + " VARCHAR, "
                + KEY_IMG_7 + " BLOB, " + KEY_NOTE_7 + " VARCHAR, "
                + KEY_IMG_8 + " BLOB, " + KEY_NOTE_8 + " VARCHAR, "
                + KEY_IMG_9 + " BLOB, " + KEY_NOTE_9 + " VARCHAR, "
                + KEY_IMG_10 + " BLOB, " + KEY_NOTE_10 + " VARCHAR, "
                + KEY_IMG_11 + " BLOB, " + KEY_NOTE_11 + " VARCHAR, "
                + KEY_IMG_12 + " BLOB, " + KEY_NOTE_12 + " VARCHAR, "
                + KEY_IMG_13 + " BLOB, " + KEY_NOTE_13 + " VARCHAR, "
                + KEY_IMG_14 + " BLOB, " + KEY_NOTE_14 + " VARCHAR, "
                + KEY_IMG_15 + " BLOB, " + KEY_NOTE_15 + " VARCHAR, "
                + KEY_IMG_16 + " BLOB, " + KEY_NOTE_16 + " VARCHAR, "
                + KEY_IMG_17 + " BLOB, " + KEY_NOTE_17 + " VARCHAR, "
                + KEY_IMG_18 + " BLOB, " + KEY_NOTE_18 + " VARCHAR, "
                + KEY_IMG_19 + " BLOB, " + KEY_NOTE_19 + " VARCHAR, "
                + KEY_IMG_20 + " BLOB, " + KEY_NOTE_20 + " VARCHAR, "
                + "UNIQUE(" + KEY_ID + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_TABLE_DOCUMENRTS);


        String CREATE_TABLE_BUILDINGS = "CREATE TABLE " + TABLE_NAME_BUILDINGS + "("
                + KEY_BUILD_ID + " INTEGER PRIMARY KEY," + KEY_BUILD_ADDR + " VARCHAR,"
                + KEY_BUILD_OWN_ID + " INTEGER," + KEY_BUILD_OWN_NAME + " VARCHAR,"
                + KEY_BUILD_UNITS + " INTEGER," + KEY_BUILD_CITY + " VARCHAR,"
                + KEY_BUILD_STATE + " VARCHAR," + KEY_BUILD_ZIPCODE + " VARCHAR,"
                + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_IMG_4 + " BLOB, " + KEY_NOTE_4 + " VARCHAR, "
                + KEY_IMG_5 + " BLOB, " + KEY_NOTE_5 + " VARCHAR, "
                + KEY_BUILD_PHOTO + " BLOB, " + KEY_NOTE + " VARCHAR, "
                + "UNIQUE(" + KEY_BUILD_ID + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_TABLE_BUILDINGS);

        // In a fresh database payment_type comes right after ten_rent_day and has no default. The
        // version 2 migration instead appends it with DEFAULT 4. addTenant always supplies a
        // value, so the difference only shows for rows written some other way.
        String CREATE_TABLE_TENANTS = "CREATE TABLE " + TABLE_NAME_TENANTS + "("
                + KEY_TEN_ID + " INTEGER PRIMARY KEY," + KEY_TEN_FNAME + " VARCHAR,"
                + KEY_TEN_LNAME + " VARCHAR," + KEY_TEN_BUILD + " VARCHAR,"
                + KEY_TEN_BUILD_ID + " INTEGER," + KEY_TEN_ADDR + " VARCHAR,"
                + KEY_TEN_CITY + " VARCHAR," + KEY_TEN_STATE + " VARCHAR,"
                + KEY_TEN_ZIPCODE + " VARCHAR," + KEY_TEN_HPHONE + " VARCHAR,"
                + KEY_TEN_WPHONE + " VARCHAR," + KEY_TEN_MOBILE + " VARCHAR,"
                + KEY_TEN_EMAIL + " VARCHAR," + KEY_TEN_RENT + " REAL,"
                + KEY_TEN_DEP + " REAL," + KEY_TEN_DEP_DATE + " VARCHAR,"
                + KEY_TEN_MOVE_DATE + " VARCHAR," + KEY_TEN_LEASE_DATE + " VARCHAR,"
                + KEY_TEN_LEASE_PERIOD + " VARCHAR," + KEY_TEN_RENT_DAY + " INTEGER,"
                + KEY_PAYMENT_TYPE + " INTEGER," + KEY_TEN_MOVEDOUT + " INTEGER,"
                + KEY_TEN_NOTE + " VARCHAR," + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_IMG_4 + " BLOB, " + KEY_NOTE_4 + " VARCHAR, "
                + KEY_IMG_5 + " BLOB, " + KEY_NOTE_5 + " VARCHAR, "
                + KEY_TEN_PHOTO + " BLOB,"
                + KEY_EMERGENCY_CONTACT + " VARCHAR,"
                + KEY_EMERGENCY_CONTACT_NUMBER + " VARCHAR,"
                + KEY_EMERGENCY_CONTACT2 + " VARCHAR,"
                + KEY_EMERGENCY_CONTACT_NUMBER2 + " VARCHAR, "
                + "UNIQUE(" + KEY_TEN_ID + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_TABLE_TENANTS);


        String CREATE_TABLE_VENDORS = "CREATE TABLE " + TABLE_NAME_VENDORS + "("
                + KEY_VEN_ID + " INTEGER PRIMARY KEY,"
                + KEY_VEN_FNAME + " VARCHAR," + KEY_VEN_LNAME + " VARCHAR,"
                + KEY_VEN_WEBSITE + " VARCHAR," + KEY_VEN_ADDR + " VARCHAR,"
                + KEY_VEN_CITY + " VARCHAR," + KEY_VEN_STATE + " VARCHAR," + KEY_VEN_ZIPCODE + " VARCHAR,"
                + KEY_VEN_HPHONE + " VARCHAR," + KEY_VEN_WPHONE + " VARCHAR," + KEY_VEN_MOBILE + " VARCHAR,"
                + KEY_VEN_EMAIL + " VARCHAR," + KEY_VEN_MISC + " INTEGER,"
                + KEY_VEN_INSURED + " INTEGER," + KEY_VEN_NOTE + " VARCHAR," + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_VEN_PHOTO + " BLOB, " + "UNIQUE(" + KEY_VEN_ID + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_TABLE_VENDORS);

        // pay_type sits between pay_for_month and pay_for_year. Every payment read looks columns
        // up by name, so this order is never relied on.
        String CREATE_TABLE_PAYMENTS = "CREATE TABLE " + TABLE_NAME_PAYMENTS + "("
                + KEY_PAY_ID + " INTEGER PRIMARY KEY," + KEY_PAY_TEN_ID + " INTEGER,"
                + KEY_PAY_AMOUNT + " REAL," + KEY_PAY_DATE + " VARCHAR,"
                + KEY_PAY_MONTH + " VARCHAR," + KEY_PAY_TYPE + " VARCHAR," + KEY_PAY_YEAR + " INTEGER,"
                + KEY_PAY_NOTE + " VARCHAR," + KEY_PAY_PHOTO + " BLOB, " + "UNIQUE(" + KEY_PAY_ID + ") ON CONFLICT REPLACE)";

        db.execSQL(CREATE_TABLE_PAYMENTS);

        // The templates table has no key and no uniqueness. If two rows share a temp_type,
        // getTemplate returns the first row SQLite yields and updateTemplate rewrites all of them.
        String CREATE_TABLE_TMPLATES = "CREATE TABLE " + TABLE_NAME_TMPLATES + "("
                + KEY_TYPE + " VARCHAR," + KEY_TITLE + " VARCHAR,"
                + KEY_BODY + " VARCHAR," + KEY_PREFIX + " VARCHAR," + KEY_POSTFIX + " VARCHAR);";

        db.execSQL(CREATE_TABLE_TMPLATES);
        // Seeded through the db passed to onCreate, right after its CREATE. Calling
        // getWritableDatabase from inside onCreate is not allowed, which is why
        // setDefaultTemplates takes the database as a parameter.
        setDefaultTemplates(db);


        // An expenses row has positions 0 to 11 in this order, from exp_id to exp_note. The
        // expense list methods read those positions by index.
        String CREATE_TABLE_EXPENSES = "CREATE TABLE " + TABLE_NAME_EXPENSES + "("
                + KEY_EXP_ID + " INTEGER PRIMARY KEY,"
                + KEY_EXP_DESC + " VARCHAR," + KEY_EXP_BUILD + " VARCHAR,"
                + KEY_EXP_BUILD_ID + " INTEGER," + KEY_EXP_PAYEE + " VARCHAR,"
                + KEY_EXP_PAYEE_ID + " INTEGER," + KEY_EXP_AMOUNT + " REAL,"
                + KEY_EXP_DATE + " VARCHAR," + KEY_EXP_CHECK_NO + " VARCHAR,"
                + KEY_EXP_CATEGORY + " VARCHAR," + KEY_EXP_REPEAT + " VARCHAR,"
                + KEY_EXP_NOTE + " VARCHAR," + KEY_IMG_1 + " BLOB, " + KEY_NOTE_1 + " VARCHAR, "
                + KEY_IMG_2 + " BLOB, " + KEY_NOTE_2 + " VARCHAR, "
                + KEY_IMG_3 + " BLOB, " + KEY_NOTE_3 + " VARCHAR, "
                + KEY_EXP_PHOTO + " BLOB, " + "UNIQUE(" + KEY_EXP_ID + ") ON CONFLICT REPLACE)";

        // Expenses are created after the templates are seeded. Every table exists before onCreate
        // returns, so the first caller of getWritableDatabase sees the complete schema.
        db.execSQL(CREATE_TABLE_EXPENSES);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper calls this when a file's stored version is below DATABASE_VERSION. For
        // example, opening a version 1 file with version 2 runs migrateToVersion2 once, and the
        // helper then records version 2 so the step does not repeat. newVersion is not consulted.
        Log.d(TAG, "Before Migration");
        if (oldVersion < 2) {
            migrateToVersion2(db);
            Log.d(TAG, "After Migration");
        }
    }

    /**
     * SQLite's ADD COLUMN can only append, never reorder. That is why an upgraded tenants table
     * ends in payment_type, while a fresh one has it after ten_rent_day.
     */
    private void migrateToVersion2(SQLiteDatabase db) {
        // Every tenant row already present reads 4 in the new column, because SQLite fills an
        // added column with its declared default.
        db.execSQL("ALTER TABLE " + TABLE_NAME_TENANTS + " ADD COLUMN " + KEY_PAYMENT_TYPE + " INTEGER DEFAULT 4");
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new Owner
    public void addOwner(Owner owner) {
        // No own_id is put, so SQLite assigns the next rowid. insert returns that id, or -1 on
        // failure, but the value is not passed back, so a caller that needs the new id has to read
        // it some other way.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_OWN_FNAME, owner.getFname()); // Owner First Name
        values.put(KEY_OWN_LNAME, owner.getLname()); // Owner Last Name
        values.put(KEY_OWN_ADDR, owner.getAddr()); // Owner Address
        values.put(KEY_OWN_CITY, owner.getCity()); // Owner City
        values.put(KEY_OWN_STATE, owner.getState()); // Owner State
        values.put(KEY_OWN_ZIPCODE, owner.getZipcode()); // Owner Zipcode
        values.put(KEY_OWN_HPHONE, owner.getHphone()); // Owner Homephone
        values.put(KEY_OWN_WPHONE, owner.getWphone()); // Owner Workphone
        values.put(KEY_OWN_MOBILE, owner.getMobile()); // Owner Mobilephone
        values.put(KEY_OWN_EMAIL, owner.getEmail());  // Owner Email
        values.put(KEY_NOTE_1, owner.getNote1()); //Owner Note1
        values.put(KEY_NOTE_2, owner.getNote2()); //Owner Note2
        values.put(KEY_NOTE_3, owner.getNote3()); //Owner Note3
        values.put(KEY_NOTE, owner.getNote()); //Owner Note
        values.put(KEY_IMG_1, owner.getImage1()); //Owner Image
        values.put(KEY_IMG_2, owner.getImage2()); //Owner Image2
        values.put(KEY_IMG_3, owner.getImage3()); //Owner Image3
        values.put(KEY_OWN_PHOTO, owner.getPhoto()); //Owner Photo

        // Inserting Row
        db.insert(TABLE_NAME_OWNERS, null, values);

        close(); // Closing database connection
    }

    // Updating single Owner
    public void updateOwner(Owner owner) {

        // Every column is rewritten from the Owner object, so a null note or image in the object
        // clears that column. The row is matched by owner.getId(); an id with no row updates
        // nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_OWN_FNAME, owner.getFname()); // Owner First Name
        values.put(KEY_OWN_LNAME, owner.getLname()); // Owner Last Name
        values.put(KEY_OWN_ADDR, owner.getAddr()); // Owner Address
        values.put(KEY_OWN_CITY, owner.getCity()); // Owner City
        values.put(KEY_OWN_STATE, owner.getState()); // Owner State
        values.put(KEY_OWN_ZIPCODE, owner.getZipcode()); // Owner Zipcode
        values.put(KEY_OWN_HPHONE, owner.getHphone()); // Owner Homephone
        values.put(KEY_OWN_WPHONE, owner.getWphone()); // Owner Workphone
        values.put(KEY_OWN_MOBILE, owner.getMobile()); // Owner Mobilephone
        values.put(KEY_OWN_EMAIL, owner.getEmail());  // Owner Email
        values.put(KEY_OWN_PHOTO, owner.getPhoto()); //Owner Photo
        values.put(KEY_NOTE_1, owner.getNote1()); //Owner Note1
        values.put(KEY_NOTE_2, owner.getNote2()); //Owner Note2
        values.put(KEY_NOTE_3, owner.getNote3()); //Owner Note3
        values.put(KEY_IMG_1, owner.getImage1()); //Owner Image
        values.put(KEY_IMG_2, owner.getImage2()); //Owner Image2
        values.put(KEY_IMG_3, owner.getImage3()); //Owner Image3
        values.put(KEY_NOTE, owner.getNote()); //Owner Note

        // updating row
        db.update(TABLE_NAME_OWNERS, values, KEY_OWN_ID + " = ?", new String[]{String.valueOf(owner.getId())});

        close(); // Closing database connection
    }

    // Deleting single Owner
    public void deleteOwner(int id) {

        // Removes the owner row only. Buildings whose build_owner_id names this owner keep that id
        // and their build_owner_name copy.
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Row
        db.delete(TABLE_NAME_OWNERS, KEY_OWN_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting All Owners
    public List<Owner> getAllOwners() {

        // Returns one Owner per row in table scan order. An empty table gives an empty list.
        List<Owner> ownerList = new ArrayList<Owner>();

        // A writable connection is opened even for this read. The first such call on a fresh
        // helper is also where onCreate or onUpgrade runs.
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS;

        // SELECT * returns columns in CREATE order, and the positional reads below rely on it: 0
        // is own_id and 10 is own_email.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst is false on an empty table, so the do-while body never runs.
            do {
                Owner owner = new Owner();
                owner.setId(cursor.getInt(0));
                owner.setFname(cursor.getString(1));
                owner.setLname(cursor.getString(2));
                owner.setAddr(cursor.getString(3));
                owner.setCity(cursor.getString(4));
                owner.setState(cursor.getString(5));
                owner.setZipcode(cursor.getString(6));
                owner.setHphone(cursor.getString(7));
                owner.setWphone(cursor.getString(8));
                owner.setMobile(cursor.getString(9));
                owner.setEmail(cursor.getString(10));
                // Images and notes are read by name because their position after the contact
                // fields is not fixed by the positional reads above. getBlob gives a byte array,
                // or null where nothing was stored.
                owner.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                owner.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                owner.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                owner.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_OWN_PHOTO)));
                owner.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                owner.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                owner.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                owner.setNote(cursor.getString(cursor.getColumnIndex(KEY_NOTE)));

                // Adding owner to list
                ownerList.add(owner);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before close(), because close() shuts the connection the cursor
        // reads from.
        cursor.close();

        close();

        // return owner list
        return ownerList;
    }

    // Getting Owner Name for a particular ID
    public String getOwnerNameById(int id) {

        // The int id is joined into the SQL text, so only digits and perhaps a minus sign can
        // reach the query.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS + " WHERE own_id=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String name = "";
        if (cursor.moveToFirst()) {
            // Joins the first and last name with one space. A NULL name part appears as the text
            // null, and an id with no row leaves the empty string.
            name = cursor.getString(cursor.getColumnIndex(KEY_OWN_FNAME))
                    + " " + cursor.getString(cursor.getColumnIndex(KEY_OWN_LNAME));
        }
        cursor.close();
        close();
        return name;
    }


    // Adding new Building
    public void addBuilding(Building building) {

        // build_id is not put, so SQLite assigns it. build_owner_name is written exactly as the
        // Building holds it and is not looked up from build_owner_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_BUILD_ADDR, building.getAddr());
        // build_owner_id is what ties the building to an owner's reports; the name beside it is
        // only shown text.
        values.put(KEY_BUILD_OWN_ID, building.getOwnId());
        values.put(KEY_BUILD_OWN_NAME, building.getOwner());
        values.put(KEY_BUILD_UNITS, building.getUnits());
        values.put(KEY_BUILD_CITY, building.getCity());
        values.put(KEY_BUILD_STATE, building.getState());
        values.put(KEY_BUILD_ZIPCODE, building.getZipcode());
        values.put(KEY_BUILD_PHOTO, building.getPhoto());
        values.put(KEY_NOTE_1, building.getNote1()); //Building Note1
        values.put(KEY_NOTE_2, building.getNote2()); //Building Note2
        values.put(KEY_NOTE_3, building.getNote3()); //Building Note3
        values.put(KEY_NOTE_4, building.getNote4()); //Building Note4
        values.put(KEY_NOTE_5, building.getNote5()); //Building Note5
        values.put(KEY_NOTE, building.getNote()); //Building Note
        values.put(KEY_IMG_1, building.getImage1()); //Building image1
        values.put(KEY_IMG_2, building.getImage2()); //Building image2
        values.put(KEY_IMG_3, building.getImage3()); //Building image3
        values.put(KEY_IMG_4, building.getImage4()); //Building image4
        values.put(KEY_IMG_5, building.getImage5()); //Building image5

        // Inserting Row
        db.insert(TABLE_NAME_BUILDINGS, null, values);

        close(); // Closing database connection
    }

    // Updating single Building
    public void updateBuilding(Building building) {

        // Rewrites every column of the row whose build_id equals building.getId(), including any
        // nulls the object holds. An id with no row changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_BUILD_ADDR, building.getAddr());
        values.put(KEY_BUILD_OWN_ID, building.getOwnId());
        values.put(KEY_BUILD_OWN_NAME, building.getOwner());
        values.put(KEY_BUILD_UNITS, building.getUnits());
        values.put(KEY_BUILD_CITY, building.getCity());
        values.put(KEY_BUILD_STATE, building.getState());
        values.put(KEY_BUILD_ZIPCODE, building.getZipcode());
        values.put(KEY_BUILD_PHOTO, building.getPhoto());
        values.put(KEY_NOTE_1, building.getNote1()); //Building Note1
        values.put(KEY_NOTE_2, building.getNote2()); //Building Note2
        values.put(KEY_NOTE_3, building.getNote3()); //Building Note3
        values.put(KEY_NOTE_4, building.getNote4()); //Building Note4
        values.put(KEY_NOTE_5, building.getNote5()); //Building Note5
        values.put(KEY_NOTE, building.getNote()); //Building Note
        values.put(KEY_IMG_1, building.getImage1()); //Building image1
        values.put(KEY_IMG_2, building.getImage2()); //Building image2
        values.put(KEY_IMG_3, building.getImage3()); //Building image3
        values.put(KEY_IMG_4, building.getImage4()); //Building image4
        values.put(KEY_IMG_5, building.getImage5()); //Building image5

        // updating row
        db.update(TABLE_NAME_BUILDINGS, values, KEY_BUILD_ID + " = ?", new String[]{String.valueOf(building.getId())});

        close(); // Closing database connection
    }

    // Deleting single Building
    public void deleteBuilding(int id) {

        // Removes the building row only. Tenants and expenses whose ten_building_id or
        // exp_build_id name this building are left as they are.
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting Row

        db.delete(TABLE_NAME_BUILDINGS, KEY_BUILD_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    /**
     * With id 0, this removes the only row getDocument reads, and getDocument then returns an
     * empty Documents object until addDocuments writes row 0 again.
     */
    public void deleteDocuments(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting Row

        db.delete(TABLE_NAME_DOCUMENTS, KEY_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting All Buildings
    public List<Building> getAllBuildings() {

        // Returns one Building per row, with the photo, five images and six notes read by name.
        List<Building> buildingList = new ArrayList<Building>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS;

        // Columns come back in CREATE order: 0 build_id, 1 build_addr, 2 build_owner_id, 3
        // build_owner_name, 4 build_units, then city, state and zip at 5 to 7.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            // Unlike getAllOwners, this loop sits inside try. An exception from any read stops the
            // loop, keeps the buildings read so far, and still reaches cursor.close().
            if (cursor.moveToFirst()) {
                do {
                    Building building = new Building();
                    building.setId(cursor.getInt(0));
                    building.setAddr(cursor.getString(1));
                    building.setOwnId(cursor.getInt(2));
                    building.setOwner(cursor.getString(3));
                    // build_units is read as a long. A stored NULL is handed to setUnits as
                    // whatever getLong returns for NULL.
                    building.setUnits(cursor.getLong(4));
                    building.setCity(cursor.getString(5));
                    building.setState(cursor.getString(6));
                    building.setZipcode(cursor.getString(7));
                    building.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_BUILD_PHOTO)));
                    building.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                    building.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                    building.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                    building.setImage4(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                    building.setImage5(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                    building.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                    building.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                    building.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                    building.setNote4(cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                    building.setNote5(cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                    building.setNote(cursor.getString(cursor.getColumnIndex(KEY_NOTE)));

                    // Adding building to list
                    buildingList.add(building);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return building list
        return buildingList;
    }

    // Getting Building Address for a particular ID
    public String getBuildingAddrById(int id) {

        // Returns only the street column of the matching building, without city, state or zip. An
        // id with no row returns the empty string.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS + " WHERE build_id=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String name = "";
        if (cursor.moveToFirst()) {
            name += cursor.getString(cursor.getColumnIndex(KEY_BUILD_ADDR));
        }
        cursor.close();
        close();

        return name;
    }


    // Adding new Tenant
    public void addTenant(Tenant tenant) {

        // Every tenant field, payment_type included, is written. ten_id is left for SQLite to
        // assign.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TEN_FNAME, tenant.getFname());
        values.put(KEY_TEN_LNAME, tenant.getLname());
        values.put(KEY_TEN_BUILD, tenant.getBuilding());
        values.put(KEY_TEN_BUILD_ID, tenant.getBuildingId());
        values.put(KEY_TEN_ADDR, tenant.getAddr());
        values.put(KEY_TEN_CITY, tenant.getCity());
        values.put(KEY_TEN_STATE, tenant.getState());
        values.put(KEY_TEN_ZIPCODE, tenant.getZipcode());
        values.put(KEY_TEN_HPHONE, tenant.getHphone());
        values.put(KEY_TEN_WPHONE, tenant.getWphone());
        values.put(KEY_TEN_MOBILE, tenant.getMobile());
        values.put(KEY_EMERGENCY_CONTACT, tenant.getEmergencyContact());
        values.put(KEY_EMERGENCY_CONTACT_NUMBER, tenant.getEmergencyContactNumber());
        values.put(KEY_EMERGENCY_CONTACT2, tenant.getEmergencyContact2());
        values.put(KEY_EMERGENCY_CONTACT_NUMBER2, tenant.getEmergencyContactNumber2());
        values.put(KEY_TEN_EMAIL, tenant.getEmail());
        values.put(KEY_TEN_RENT, tenant.getRent());

        Log.d(TAG, "payment_type" + tenant.getPaymentType());
        // Written on insert, so a new tenant never depends on the column default, which differs
        // between fresh and upgraded tables.
        values.put(KEY_PAYMENT_TYPE, tenant.getPaymentType());

        values.put(KEY_TEN_DEP, tenant.getDeposit());
        values.put(KEY_TEN_DEP_DATE, tenant.getDepositDate());
        values.put(KEY_TEN_MOVE_DATE, tenant.getMoveInDate());
        values.put(KEY_TEN_LEASE_DATE, tenant.getLeaseDate());
        values.put(KEY_TEN_LEASE_PERIOD, tenant.getLeasePeriod());
        values.put(KEY_TEN_RENT_DAY, tenant.getRentDay());
        values.put(KEY_TEN_MOVEDOUT, tenant.getMovedOut());
        values.put(KEY_TEN_NOTE, tenant.getNote());
        values.put(KEY_TEN_PHOTO, tenant.getPhoto());
        values.put(KEY_NOTE_1, tenant.getNote1()); //Tenant Note1
        values.put(KEY_NOTE_2, tenant.getNote2()); //Tenant Note2
        values.put(KEY_NOTE_3, tenant.getNote3()); //Tenant Note3
        values.put(KEY_NOTE_4, tenant.getNote4()); //Tenant Note4
        values.put(KEY_NOTE_5, tenant.getNote5()); //Tenant Note5
        values.put(KEY_IMG_1, tenant.getImage1()); //Tenant image1
        values.put(KEY_IMG_2, tenant.getImage2()); //Tenant image2
        values.put(KEY_IMG_3, tenant.getImage3()); //Tenant image3
        values.put(KEY_IMG_4, tenant.getImage4()); //Tenant image4
        values.put(KEY_IMG_5, tenant.getImage5()); //Tenant image5

        // Inserting Row
        db.insert(TABLE_NAME_TENANTS, null, values);

        close(); // Closing database connection
    }

    // Updating single Tenant
    public void updateTenant(Tenant tenant) {

        // Rewrites every column of the row with ten_id equal to tenant.getId(), nulls included. An
        // unknown id changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TEN_FNAME, tenant.getFname());
        values.put(KEY_TEN_LNAME, tenant.getLname());
        values.put(KEY_TEN_BUILD, tenant.getBuilding());
        values.put(KEY_TEN_BUILD_ID, tenant.getBuildingId());
        values.put(KEY_TEN_ADDR, tenant.getAddr());
        values.put(KEY_TEN_CITY, tenant.getCity());
        values.put(KEY_TEN_STATE, tenant.getState());
        values.put(KEY_TEN_ZIPCODE, tenant.getZipcode());
        values.put(KEY_TEN_HPHONE, tenant.getHphone());
        values.put(KEY_TEN_WPHONE, tenant.getWphone());
        values.put(KEY_TEN_MOBILE, tenant.getMobile());
        values.put(KEY_EMERGENCY_CONTACT, tenant.getEmergencyContact());
        values.put(KEY_EMERGENCY_CONTACT_NUMBER, tenant.getEmergencyContactNumber());
        values.put(KEY_EMERGENCY_CONTACT2, tenant.getEmergencyContact2());
        values.put(KEY_EMERGENCY_CONTACT_NUMBER2, tenant.getEmergencyContactNumber2());
        values.put(KEY_TEN_EMAIL, tenant.getEmail());
        values.put(KEY_TEN_RENT, tenant.getRent());

        values.put(KEY_PAYMENT_TYPE, tenant.getPaymentType());

        values.put(KEY_TEN_DEP, tenant.getDeposit());
        values.put(KEY_TEN_DEP_DATE, tenant.getDepositDate());
        values.put(KEY_TEN_MOVE_DATE, tenant.getMoveInDate());
        values.put(KEY_TEN_LEASE_DATE, tenant.getLeaseDate());
        values.put(KEY_TEN_LEASE_PERIOD, tenant.getLeasePeriod());
        values.put(KEY_TEN_RENT_DAY, tenant.getRentDay());
        // ten_movedout is rewritten too, so moving a tenant between the current and past lists is
        // done by updating it through this method.
        values.put(KEY_TEN_MOVEDOUT, tenant.getMovedOut());
        values.put(KEY_TEN_NOTE, tenant.getNote());
        values.put(KEY_TEN_PHOTO, tenant.getPhoto());
        values.put(KEY_NOTE_1, tenant.getNote1()); //Tenant Note1
        values.put(KEY_NOTE_2, tenant.getNote2()); //Tenant Note2
        values.put(KEY_NOTE_3, tenant.getNote3()); //Tenant Note3
        values.put(KEY_NOTE_4, tenant.getNote4()); //Tenant Note4
        values.put(KEY_NOTE_5, tenant.getNote5()); //Tenant Note5
        values.put(KEY_IMG_1, tenant.getImage1()); //Tenant image1
        values.put(KEY_IMG_2, tenant.getImage2()); //Tenant image2
        values.put(KEY_IMG_3, tenant.getImage3()); //Tenant image3
        values.put(KEY_IMG_4, tenant.getImage4()); //Tenant image4
        values.put(KEY_IMG_5, tenant.getImage5()); //Tenant image5


        // updating row
        db.update(TABLE_NAME_TENANTS, values, KEY_TEN_ID + " = ?", new String[]{String.valueOf(tenant.getId())});

        close(); // Closing database connection
    }

    // Deleting single Tenant
    public void deleteTenant(int id) {

        // Removes the tenant row only. Payments whose pay_tenant_id names this tenant stay in the
        // payments table and still show up in getAllPayments().
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Row
        db.delete(TABLE_NAME_TENANTS, KEY_TEN_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting Current Tenants
    public List<Tenant> getAllCurrentTenants() {

        // The pattern #.##### drops trailing zeros and keeps at most five decimals: 1200.0 becomes
        // 1200 and 1250.5 stays 1250.5. The formatter uses the device locale, so the same rent can
        // read 1250,5 where the comma is the decimal sign.
        DecimalFormat df = new DecimalFormat("#.#####");
        List<Tenant> tenantList = new ArrayList<Tenant>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE " + KEY_TEN_MOVEDOUT + " = 0";

        // Only rows with ten_movedout equal to 0 are selected. Rows holding NULL there match
        // neither this query nor the past tenants query.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Tenant tenant = new Tenant();
                    // Positions 0 to 19 are the same in both table layouts, because payment_type
                    // is the only column whose place differs and it comes after ten_rent_day.
                    tenant.setId(cursor.getInt(0));
                    tenant.setFname(cursor.getString(1));
                    tenant.setLname(cursor.getString(2));
                    tenant.setBuilding(cursor.getString(3));
                    tenant.setBuildingId(cursor.getInt(4));
                    tenant.setAddr(cursor.getString(5));
                    tenant.setCity(cursor.getString(6));
                    tenant.setState(cursor.getString(7));
                    tenant.setZipcode(cursor.getString(8));
                    tenant.setHphone(cursor.getString(9));
                    tenant.setWphone(cursor.getString(10));
                    tenant.setMobile(cursor.getString(11));
                    tenant.setEmail(cursor.getString(12));
                    // Rent and deposit are kept both as doubles and as formatted strings built
                    // from the same column values, so the string is always the double rounded to
                    // five decimals.
                    tenant.setRent(cursor.getDouble(13));
                    tenant.setDeposit(cursor.getDouble(14));
                    tenant.setRentStr(df.format(cursor.getDouble(13)));
                    tenant.setDepositStr(df.format(cursor.getDouble(14)));
                    tenant.setDepositDate(cursor.getString(15));
                    tenant.setMoveInDate(cursor.getString(16));
                    tenant.setLeaseDate(cursor.getString(17));
                    tenant.setLeasePeriod(cursor.getString(18));
                    tenant.setRentDay(cursor.getInt(19));
                    tenant.setPaymentType(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_TYPE)));
                    // looked up by name: payment_type sits at a different position in upgraded databases
                    tenant.setMovedOut(cursor.getInt(cursor.getColumnIndex(KEY_TEN_MOVEDOUT)));
                    tenant.setNote(cursor.getString(cursor.getColumnIndex(KEY_TEN_NOTE)));
                    tenant.setEmergencyContact(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT)));
                    tenant.setEmergencyContactNumber(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER)));
                    tenant.setEmergencyContact2(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT2)));
                    tenant.setEmergencyContactNumber2(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER2)));
                    tenant.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_TEN_PHOTO)));
                    tenant.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                    tenant.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                    tenant.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                    tenant.setImage4(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                    tenant.setImage5(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                    tenant.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                    tenant.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                    tenant.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                    tenant.setNote4(cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                    tenant.setNote5(cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                    // Adding tenant to list
                    tenantList.add(tenant);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A read that throws ends the loop early; the tenants read before it are still
            // returned, and the cursor and connection are still closed.
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return tenant list
        return tenantList;
    }

    // Getting Past Tenants
    public List<Tenant> getAllPastTenants() {

        // Uses the same row mapping as getAllCurrentTenants but selects ten_movedout equal to 1. A
        // change to one mapping needs the same change in the other.
        DecimalFormat df = new DecimalFormat("#.#####");
        List<Tenant> tenantList = new ArrayList<Tenant>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE " + KEY_TEN_MOVEDOUT + " = 1";

        // The query text is fixed here, so the only variable part of this method is the movedout
        // value in the WHERE clause.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Tenant tenant = new Tenant();
                    tenant.setId(cursor.getInt(0));
                    tenant.setFname(cursor.getString(1));
                    tenant.setLname(cursor.getString(2));
                    tenant.setBuilding(cursor.getString(3));
                    tenant.setBuildingId(cursor.getInt(4));
                    tenant.setAddr(cursor.getString(5));
                    tenant.setCity(cursor.getString(6));
                    tenant.setState(cursor.getString(7));
                    tenant.setZipcode(cursor.getString(8));
                    tenant.setHphone(cursor.getString(9));
                    tenant.setWphone(cursor.getString(10));
                    tenant.setMobile(cursor.getString(11));
                    tenant.setEmail(cursor.getString(12));
                    tenant.setRent(cursor.getDouble(13));
                    tenant.setDeposit(cursor.getDouble(14));
                    tenant.setRentStr(df.format(cursor.getDouble(13)));
                    tenant.setDepositStr(df.format(cursor.getDouble(14)));
                    tenant.setDepositDate(cursor.getString(15));
                    tenant.setMoveInDate(cursor.getString(16));
                    tenant.setLeaseDate(cursor.getString(17));
                    tenant.setLeasePeriod(cursor.getString(18));
                    tenant.setRentDay(cursor.getInt(19));
                    tenant.setPaymentType(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_TYPE)));
                    // looked up by name: payment_type sits at a different position in upgraded databases
                    tenant.setMovedOut(cursor.getInt(cursor.getColumnIndex(KEY_TEN_MOVEDOUT)));
                    tenant.setNote(cursor.getString(cursor.getColumnIndex(KEY_TEN_NOTE)));
                    tenant.setEmergencyContact(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT)));
                    tenant.setEmergencyContactNumber(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER)));
                    tenant.setEmergencyContact2(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT2)));
                    tenant.setEmergencyContactNumber2(cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER2)));
                    tenant.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_TEN_PHOTO)));
                    tenant.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                    tenant.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                    tenant.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                    tenant.setImage4(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                    tenant.setImage5(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                    tenant.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                    tenant.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                    tenant.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                    tenant.setNote4(cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                    tenant.setNote5(cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));

                    // Adding tenant to list
                    tenantList.add(tenant);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return tenant list
        return tenantList;
    }

    // Getting Tenant Name for a particular ID
    public String getTenantNameById(int id) {

        // Returns the empty string when the id has no row. A row whose name columns are NULL gives
        // the text null in their place.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE ten_id=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String name = null;
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(KEY_TEN_FNAME)) + " " + cursor.getString(cursor.getColumnIndex(KEY_TEN_LNAME));
        }
        cursor.close();
        close();
        if (name != null) return name;

        return "";
    }


    // Adding new Vendor
    public void addVendor(Vendor vendor) {

        // ven_id is left for SQLite to assign. All other vendor fields, including the photo, three
        // notes and three images, are written as given.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_VEN_FNAME, vendor.getFname());
        values.put(KEY_VEN_LNAME, vendor.getLname());
        values.put(KEY_VEN_WEBSITE, vendor.getWebsite());
        values.put(KEY_VEN_ADDR, vendor.getAddr());
        values.put(KEY_VEN_CITY, vendor.getCity());
        values.put(KEY_VEN_STATE, vendor.getState());
        values.put(KEY_VEN_ZIPCODE, vendor.getZipcode());
        values.put(KEY_VEN_HPHONE, vendor.getHphone());
        values.put(KEY_VEN_WPHONE, vendor.getWphone());
        values.put(KEY_VEN_MOBILE, vendor.getMobile());
        values.put(KEY_VEN_EMAIL, vendor.getEmail());
        // misc and insured go into INTEGER columns. getAllVendors parses them back from text, so
        // each must be set to a number.
        values.put(KEY_VEN_MISC, vendor.getMisc());
        values.put(KEY_VEN_INSURED, vendor.getInsured());
        values.put(KEY_VEN_NOTE, vendor.getNote());
        values.put(KEY_VEN_PHOTO, vendor.getPhoto());
        values.put(KEY_NOTE_1, vendor.getNote1()); //Vendor Note1
        values.put(KEY_NOTE_2, vendor.getNote2()); //Vendor Note2
        values.put(KEY_NOTE_3, vendor.getNote3()); //Vendor Note3
        values.put(KEY_IMG_1, vendor.getImage1()); //Vendor image1
        values.put(KEY_IMG_2, vendor.getImage2()); //Vendor image2
        values.put(KEY_IMG_3, vendor.getImage3()); //Vendor image3

        // Inserting Row
        db.insert(TABLE_NAME_VENDORS, null, values);

        close(); // Closing database connection
    }

    // Updating single Vendor
    public void updateVendor(Vendor vendor) {

        // Rewrites every column of the row with ven_id equal to vendor.getId(), nulls included. An
        // unknown id changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_VEN_FNAME, vendor.getFname());
        values.put(KEY_VEN_LNAME, vendor.getLname());
        values.put(KEY_VEN_WEBSITE, vendor.getWebsite());
        values.put(KEY_VEN_ADDR, vendor.getAddr());
        values.put(KEY_VEN_CITY, vendor.getCity());
        values.put(KEY_VEN_STATE, vendor.getState());
        values.put(KEY_VEN_ZIPCODE, vendor.getZipcode());
        values.put(KEY_VEN_HPHONE, vendor.getHphone());
        values.put(KEY_VEN_WPHONE, vendor.getWphone());
        values.put(KEY_VEN_MOBILE, vendor.getMobile());
        values.put(KEY_VEN_EMAIL, vendor.getEmail());
        values.put(KEY_VEN_MISC, vendor.getMisc());
        values.put(KEY_VEN_INSURED, vendor.getInsured());
        values.put(KEY_VEN_NOTE, vendor.getNote());
        values.put(KEY_VEN_PHOTO, vendor.getPhoto());
        values.put(KEY_NOTE_1, vendor.getNote1()); //Vendor Note1
        values.put(KEY_NOTE_2, vendor.getNote2()); //Vendor Note2
        values.put(KEY_NOTE_3, vendor.getNote3()); //Vendor Note3
        values.put(KEY_IMG_1, vendor.getImage1()); //Vendor image1
        values.put(KEY_IMG_2, vendor.getImage2()); //Vendor image2
        values.put(KEY_IMG_3, vendor.getImage3()); //Vendor image3

        // updating row
        db.update(TABLE_NAME_VENDORS, values, KEY_VEN_ID + " = ?", new String[]{String.valueOf(vendor.getId())});

        close(); // Closing database connection
    }

    // Deleting single Vendor
    public void deleteVendor(int id) {

        // Removes the vendor row only. Expenses whose exp_payee_id names it keep that id, and
        // ExpenseReportByVendor still matches them by it.
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Row
        db.delete(TABLE_NAME_VENDORS, KEY_VEN_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting All Vendors
    public List<Vendor> getAllVendors() {
        // The reads are not wrapped in try, so an exception from any row, such as the parseInt
        // calls below, propagates to the caller instead of being logged.
        List<Vendor> vendorList = new ArrayList<Vendor>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_VENDORS;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Vendor vendor = new Vendor();
                vendor.setId(cursor.getInt(0));
                vendor.setFname(cursor.getString(1));
                vendor.setLname(cursor.getString(2));
                vendor.setWebsite(cursor.getString(3));
                vendor.setAddr(cursor.getString(4));
                vendor.setCity(cursor.getString(5));
                vendor.setState(cursor.getString(6));
                vendor.setZipcode(cursor.getString(7));
                vendor.setHphone(cursor.getString(8));
                vendor.setWphone(cursor.getString(9));
                vendor.setMobile(cursor.getString(10));
                vendor.setEmail(cursor.getString(11));
                // parseInt needs integer text: a stored 1 comes back as "1" and parses to 1, while
                // a NULL gives null and throws NumberFormatException.
                vendor.setMisc(Integer.parseInt(cursor.getString(12)));
                vendor.setInsured(Integer.parseInt(cursor.getString(13)));
                vendor.setNote(cursor.getString(14));
                vendor.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_VEN_PHOTO)));
                vendor.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                vendor.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                vendor.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                vendor.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                vendor.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                vendor.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                // Adding vendor to list
                vendorList.add(vendor);
            } while (cursor.moveToNext());
        }
        cursor.close();

        close();

        return vendorList;
    }


    // Adding new Payment
    public void addPayment(Payment payment) {

        // pay_id is left for SQLite to assign. The payment is tied to its tenant only by the
        // tenant id written below.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Nothing checks that a tenant with this id exists. A payment for an unknown id is stored
        // and simply never joins to a tenant.
        values.put(KEY_PAY_TEN_ID, payment.getTenId()); // Payments Tenant ID
        values.put(KEY_PAY_AMOUNT, payment.getAmount()); // Payments Amount
        values.put(KEY_PAY_DATE, payment.getDate()); // Payments Date
        values.put(KEY_PAY_MONTH, payment.getMonth()); //Payments Month
        values.put(KEY_PAY_TYPE, payment.getPaymentType()); //Payments payment_type
        values.put(KEY_PAY_YEAR, payment.getYear()); //Payments Year
        values.put(KEY_PAY_NOTE, payment.getNote()); //Payments Note
        values.put(KEY_PAY_PHOTO, payment.getPhoto()); //Payments Photo

        // Inserting Row
        db.insert(TABLE_NAME_PAYMENTS, null, values);

        close(); // Closing database connection
    }

    // Updating single Payment
    public void updatePayment(Payment payment) {

        // Rewrites every column of the row with pay_id equal to payment.getId(), nulls included.
        // An unknown id changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PAY_TEN_ID, payment.getTenId()); // Payments Tenant ID
        values.put(KEY_PAY_AMOUNT, payment.getAmount()); // Payments Amount
        values.put(KEY_PAY_DATE, payment.getDate()); // Payments Date
        values.put(KEY_PAY_MONTH, payment.getMonth()); //Payments Month
        values.put(KEY_PAY_TYPE, payment.getPaymentType()); //Payments payment_type
        values.put(KEY_PAY_YEAR, payment.getYear()); //Payments Year
        values.put(KEY_PAY_NOTE, payment.getNote()); //Payments Note
        values.put(KEY_PAY_PHOTO, payment.getPhoto()); //Payments Photo

        // updating row
        db.update(TABLE_NAME_PAYMENTS, values, KEY_PAY_ID + " = ?", new String[]{String.valueOf(payment.getId())});

        close(); // Closing database connection
    }

    // Deleting single Payment
    public void deletePayment(int id) {
        // Removes one payment by pay_id. Tenants and other payments are untouched.
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Row
        db.delete(TABLE_NAME_PAYMENTS, KEY_PAY_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting All Payments of a tenant
    public List<Payment> getAllPayments(int tenId) {
        // The amount is rounded to five decimals by way of the formatted string: 1234.567891
        // becomes the text 1234.56789, and Double.valueOf turns that text back into the stored
        // amount. The same text is kept as amountStr.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#.#####");
        List<Payment> paymentList = new ArrayList<Payment>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_PAYMENTS + " WHERE " + KEY_PAY_TEN_ID + " = " + tenId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("ListPayments", "Cursor Size: " + cursor.getCount());
        // looping through all rows and adding to list

        try {
            if (cursor.moveToFirst()) {
                do {
                    Payment payment = new Payment();
                    // No ORDER BY is given, so payments come back in SQLite's scan order rather
                    // than by date. Callers sort them if they need date order.
                    payment.setId(cursor.getInt(cursor.getColumnIndex(KEY_PAY_ID)));
                    payment.setTenId(cursor.getInt(cursor.getColumnIndex(KEY_PAY_TEN_ID)));
                    payment.setAmount(Double.valueOf(df.format(cursor.getDouble(cursor.getColumnIndex(KEY_PAY_AMOUNT)))));
                    payment.setAmountStr(df.format(cursor.getDouble(cursor.getColumnIndex(KEY_PAY_AMOUNT))));
                    payment.setDate(cursor.getString(cursor.getColumnIndex(KEY_PAY_DATE)));
                    payment.setMonth(cursor.getString(cursor.getColumnIndex(KEY_PAY_MONTH)));
                    payment.setPaymentType(cursor.getString(cursor.getColumnIndex(KEY_PAY_TYPE)));
                    payment.setYear(cursor.getInt(cursor.getColumnIndex(KEY_PAY_YEAR)));
                    payment.setNote(cursor.getString(cursor.getColumnIndex(KEY_PAY_NOTE)));
                    payment.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_PAY_PHOTO)));

                    // Adding payment to list
                    paymentList.add(payment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        Log.d("ListPayments", "Payment List Size: " + paymentList.size());

        // return payment list
        return paymentList;
    }

    // Getting All Payments
    public List<Payment> getAllPayments() {
        // Pinned to Locale.US, as in getAllPayments(int), so Double.valueOf can read it back.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("#.#####");
        List<Payment> paymentList = new ArrayList<Payment>();
        // Same row mapping as getAllPayments(int) but without the tenant filter, so payments of
        // deleted tenants are included.
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_PAYMENTS;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Payment payment = new Payment();
                    payment.setId(cursor.getInt(cursor.getColumnIndex(KEY_PAY_ID)));
                    payment.setTenId(cursor.getInt(cursor.getColumnIndex(KEY_PAY_TEN_ID)));
                    payment.setAmount(Double.valueOf(df.format(cursor.getDouble(cursor.getColumnIndex(KEY_PAY_AMOUNT)))));
                    payment.setAmountStr(df.format(cursor.getDouble(cursor.getColumnIndex(KEY_PAY_AMOUNT))));
                    payment.setDate(cursor.getString(cursor.getColumnIndex(KEY_PAY_DATE)));
                    payment.setMonth(cursor.getString(cursor.getColumnIndex(KEY_PAY_MONTH)));
                    payment.setPaymentType(cursor.getString(cursor.getColumnIndex(KEY_PAY_TYPE)));
                    payment.setYear(cursor.getInt(cursor.getColumnIndex(KEY_PAY_YEAR)));
                    payment.setNote(cursor.getString(cursor.getColumnIndex(KEY_PAY_NOTE)));
                    payment.setPhoto(cursor.getBlob(cursor.getColumnIndex(KEY_PAY_PHOTO)));

                    // Adding payment to list
                    paymentList.add(payment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return payment list
        return paymentList;
    }


    // Adding new Expense
    public void addExpense(Expense expense) {

        // exp_photo is not written here. A new expense keeps its pictures only in the three image
        // slots.
        Log.d(TAG, "addExpense: ");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_EXP_DESC, expense.getDescription());
        values.put(KEY_EXP_BUILD, expense.getBuilding());
        values.put(KEY_EXP_BUILD_ID, expense.getBuildId());
        values.put(KEY_EXP_PAYEE, expense.getPayee());
        values.put(KEY_EXP_PAYEE_ID, expense.getPayeeId());
        values.put(KEY_EXP_AMOUNT, expense.getAmount());
        values.put(KEY_EXP_DATE, expense.getDate());
        values.put(KEY_EXP_CHECK_NO, expense.getCheckNo());
        values.put(KEY_EXP_CATEGORY, expense.getCategory());
        values.put(KEY_EXP_REPEAT, expense.getRepeat());
        values.put(KEY_EXP_NOTE, expense.getNote());
        values.put(KEY_NOTE_1, expense.getNote1()); //Expense Note1
        values.put(KEY_NOTE_2, expense.getNote2()); //Expense Note2
        values.put(KEY_NOTE_3, expense.getNote3()); //Expense Note3
        values.put(KEY_IMG_1, expense.getImage1()); //Expense image1
        values.put(KEY_IMG_2, expense.getImage2()); //Expense image2
        values.put(KEY_IMG_3, expense.getImage3()); //Expense image3
        // Inserting Row
        db.insert(TABLE_NAME_EXPENSES, null, values);

        close(); // Closing database connection
    }

    // Updating single Expense
    public void updateExpense(Expense expense) {

        // Rewrites every column of the row with exp_id equal to expense.getId(), nulls included.
        // An unknown id changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_EXP_DESC, expense.getDescription());
        values.put(KEY_EXP_BUILD, expense.getBuilding());
        values.put(KEY_EXP_BUILD_ID, expense.getBuildId());
        values.put(KEY_EXP_PAYEE, expense.getPayee());
        values.put(KEY_EXP_PAYEE_ID, expense.getPayeeId());
        values.put(KEY_EXP_AMOUNT, expense.getAmount());
        values.put(KEY_EXP_DATE, expense.getDate());
        values.put(KEY_EXP_CHECK_NO, expense.getCheckNo());
        values.put(KEY_EXP_CATEGORY, expense.getCategory());
        values.put(KEY_EXP_REPEAT, expense.getRepeat());
        values.put(KEY_EXP_NOTE, expense.getNote());
        values.put(KEY_NOTE_1, expense.getNote1()); //Expense Note1
        values.put(KEY_NOTE_2, expense.getNote2()); //Expense Note2
        values.put(KEY_NOTE_3, expense.getNote3()); //Expense Note3
        values.put(KEY_IMG_1, expense.getImage1()); //Expense image1
        values.put(KEY_IMG_2, expense.getImage2()); //Expense image2
        values.put(KEY_IMG_3, expense.getImage3()); //Expense image3

        // updating row
        db.update(TABLE_NAME_EXPENSES, values, KEY_EXP_ID + " = ?", new String[]{String.valueOf(expense.getId())});

        close(); // Closing database connection
    }

    // Deleting single Expense
    public void deleteExpense(int id) {

        // Removes one expense by exp_id. Buildings and vendors are untouched.
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting Row
        db.delete(TABLE_NAME_EXPENSES, KEY_EXP_ID + " = ?", new String[]{Integer.toString(id)});

        db.close(); // Closing database connection
        close();
    }

    // Getting All Expenses of a building
    public List<Expense> getAllExpenses(int buildId) {
        // This formatter uses the device locale, so amountStr may use a comma as the decimal sign,
        // while amount stays the raw double. Unlike payments, the expense amount is not rounded.
        DecimalFormat df = new DecimalFormat("#.#####");
        List<Expense> expenseList = new ArrayList<Expense>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_EXPENSES + " WHERE " + KEY_EXP_BUILD_ID + " = " + buildId;
        Global.printLog("getAllExpenses===", selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list

        try {
            if (cursor.moveToFirst()) {
                Global.printLog("getAllExpenses=cursor==", cursor.getCount() + "");
                do {
                    Expense expense = new Expense();
                    // Positions 0 to 11 follow the expenses CREATE order. The images and notes
                    // after exp_note are read by name.
                    expense.setId(cursor.getInt(0));
                    expense.setDescription(cursor.getString(1));
                    expense.setBuilding(cursor.getString(2));
                    expense.setBuildId(cursor.getInt(3));
                    expense.setPayee(cursor.getString(4));
                    expense.setPayeeId(cursor.getInt(5));
                    expense.setAmount(cursor.getDouble(6));
                    expense.setAmountStr(df.format(cursor.getDouble(6)));
                    expense.setDate(cursor.getString(7));
                    expense.setCheckNo(cursor.getString(8));
                    expense.setCategory(cursor.getString(9));
                    expense.setRepeat(cursor.getString(10));
                    expense.setNote(cursor.getString(11));
                    expense.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                    expense.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                    expense.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                    expense.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                    expense.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                    expense.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));

                    // Adding expense to list
                    expenseList.add(expense);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return expense list
        return expenseList;
    }

    // Getting All Expenses
    public List<Expense> getAllExpenses() {
        // Same row mapping as getAllExpenses(int) but over every expense, for callers that filter
        // in memory, such as ExpenseReportByVendor.
        DecimalFormat df = new DecimalFormat("#.#####");
        List<Expense> expenseList = new ArrayList<Expense>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_EXPENSES;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Expense expense = new Expense();
                    expense.setId(cursor.getInt(0));
                    expense.setDescription(cursor.getString(1));
                    expense.setBuilding(cursor.getString(2));
                    expense.setBuildId(cursor.getInt(3));
                    expense.setPayee(cursor.getString(4));
                    expense.setPayeeId(cursor.getInt(5));
                    expense.setAmount(cursor.getDouble(6));
                    expense.setAmountStr(df.format(cursor.getDouble(6)));
                    expense.setDate(cursor.getString(7));
                    expense.setCheckNo(cursor.getString(8));
                    expense.setCategory(cursor.getString(9));
                    expense.setRepeat(cursor.getString(10));
                    expense.setNote(cursor.getString(11));
                    expense.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                    expense.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                    expense.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                    expense.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                    expense.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                    expense.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                    // Adding expense to list
                    expenseList.add(expense);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        close();

        // return expense list
        return expenseList;
    }

    /**
     * Collects the ids of every tenant, current or past, whose ten_building_id equals id, then
     * gathers their payments that fall within the range. The tenant cursor is read to the end and
     * closed before the loop, because each getAllPayments call ends with close(), which shuts the
     * connection that cursor came from.
     */
    public List<Payment> IncomeReportByBuilding(int id, String start, String end) {

        List<Payment> paymentList = new ArrayList<Payment>();

        List<Integer> tenantList = new ArrayList<Integer>();
        // Only the tenant query below uses this connection. After the first getAllPayments call it
        // is closed, and each later call opens its own connection.
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE " + KEY_TEN_BUILD_ID + " = " + id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tenantList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Payments are grouped tenant by tenant in query order, not sorted by date. For example,
        // tenants 4 then 9, with payment A for tenant 9 and payment B for tenant 4, give B before
        // A.
        for (int i = 0; i < tenantList.size(); i++) {
            List<Payment> list = getAllPayments(tenantList.get(i));

            Global.printLog("payments==DBHandler=", "===" + list.size());
            for (int j = 0; j < list.size(); j++) {

                // Both ends of the range count: a payment dated on the start or on the end day is
                // kept.
                if (checkRange(list.get(j).getDate(), start, end)) {
                    paymentList.add(list.get(j));
                }
            }

        }
        close();
        return paymentList;
    }

    /**
     * Walks from the owner to buildings, then tenants, then payments. The building and tenant
     * queries all run on the one connection opened here, before any getAllPayments call closes it.
     * Moving the payment loop above the tenant loop would send those queries to a closed database.
     */
    public List<Payment> IncomeReportByOwner(int id, String start, String end) {

        List<Payment> paymentList = new ArrayList<Payment>();

        List<Integer> buildingList = new ArrayList<Integer>();
        List<Integer> tenantList = new ArrayList<Integer>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS + " WHERE " + KEY_BUILD_OWN_ID + " = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                buildingList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        for (int i = 0; i < buildingList.size(); i++) {
            // One tenant query runs per building, with the int building id joined into the SQL.
            // Tenants from all of the owner's buildings end up in one list.
            String selectQuery2 = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE " + KEY_TEN_BUILD_ID + " = " + buildingList.get(i);
            Cursor cursor2 = db.rawQuery(selectQuery2, null);
            if (cursor2.moveToFirst()) {
                do {
                    tenantList.add(cursor2.getInt(0));
                } while (cursor2.moveToNext());
            }
            cursor2.close();
        }

        // Each tenant's payments are loaded through getAllPayments, which reopens the database on
        // every call, and are then filtered by date.
        for (int i = 0; i < tenantList.size(); i++) {
            List<Payment> list = getAllPayments(tenantList.get(i));
            for (int j = 0; j < list.size(); j++) {

                if (checkRange(list.get(j).getDate(), start, end)) {
                    paymentList.add(list.get(j));
                }
            }
        }

        close();

        return paymentList;
    }


    /**
     * All three strings are parsed with the same dd/MM/yyyy pattern, so the first field is the day
     * and the second the month. Dates compare as full instants at midnight, so any time of day is
     * irrelevant.
     */
    private boolean checkRange(String paymentDate, String start, String end) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date inputDate = null;
        Date startDate = null;
        Date endDate = null;
        try {
            // Parsing is lenient by default, so an out-of-range day such as 32 rolls into the next
            // month instead of failing. Only text that does not fit the pattern throws
            // ParseException.
            inputDate = formatter.parse(paymentDate);
            startDate = formatter.parse(start);
            endDate = formatter.parse(end);
        } catch (ParseException e) {
            // A payment date, start or end that cannot be parsed returns false. An unreadable
            // start or end therefore rejects every item, and the report comes back empty.
            e.printStackTrace();
            return false;
        }
        // && binds tighter than ||, so the test reads equals(start) || equals(end) ||
        // (after(start) && before(end)). If start is later than end, only a date equal to one of
        // them passes.
        if (inputDate.equals(startDate) || inputDate.equals(endDate) || inputDate.after(startDate) && inputDate.before(endDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a summary from the tenant's own building, city, state and zip columns. Each non-empty
     * part is followed by "; ", except the zip, which ends with ";". For example, building B, city
     * C, an empty state and zip Z give "B; C; Z;".
     */
    public String getBuildingByTenId(int id) {
        String building = "";
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS + " WHERE " + KEY_TEN_ID + " = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An id with no row skips every check below and returns the empty string.
        if (cursor.moveToFirst()) {
            if (!cursor.getString(cursor.getColumnIndex(KEY_TEN_BUILD)).equals("")) {
                building = cursor.getString(cursor.getColumnIndex(KEY_TEN_BUILD)) + "; ";
            }
            if (!cursor.getString(cursor.getColumnIndex(KEY_TEN_CITY)).equals("")) {
                building = building + cursor.getString(cursor.getColumnIndex(KEY_TEN_CITY)) + "; ";
            }
            if (!cursor.getString(cursor.getColumnIndex(KEY_TEN_STATE)).equals("")) {
                building = building + cursor.getString(cursor.getColumnIndex(KEY_TEN_STATE)) + "; ";
            }
            if (!cursor.getString(cursor.getColumnIndex(KEY_TEN_ZIPCODE)).equals("")) {
                building = building + cursor.getString(cursor.getColumnIndex(KEY_TEN_ZIPCODE)) + ";";
            }
        }

        cursor.close();
        close();

        if (building != null) return building;

        return "";
    }

    /**
     * Counts the rows in the documents table. addDocuments always writes id 0, so the count is 0
     * or 1 unless a backup import brought in rows with other ids.
     */
    public int getDocumentRecords() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME_DOCUMENTS + ";";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount already holds the row total; moveToFirst only guards the empty case, where
        // records stays 0.
        int records = 0;
        if (cursor.moveToFirst()) {
            records = cursor.getCount();
        }
        cursor.close();
        close();

        Global.printLog("documents handler", "==getCount===" + cursor.getCount());
        return records;
    }

    //Adding Expense Report
    public List<Expense> ExpenseReportByBuilding(int id, String start, String end) {

        // Loads the building's expenses through getAllExpenses(id), which closes the connection
        // itself, then keeps those dated within the inclusive range.
        List<Expense> list = new ArrayList<Expense>();
        List<Expense> expenses = getAllExpenses(id);

        for (int i = 0; i < expenses.size(); i++) {
            Expense expense = expenses.get(i);
            if (checkRange(expense.getDate(), start, end)) {
                list.add(expense);
            }
        }
        close();
        return list;
    }

    /**
     * Building ids are collected and their cursor is closed before getAllExpenses runs, because
     * each of those calls ends with close() on the shared connection. Expenses come out building
     * by building, in building query order.
     */
    public List<Expense> ExpenseReportByOwner(int id, String start, String end) {

        List<Integer> buildingList = new ArrayList<Integer>();
        List<Expense> list = new ArrayList<Expense>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS + " WHERE " + KEY_BUILD_OWN_ID + " = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                buildingList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Each iteration opens and closes the database once, inside getAllExpenses.
        for (int i = 0; i < buildingList.size(); i++) {

            List<Expense> expenses = getAllExpenses(buildingList.get(i));
            for (int j = 0; j < expenses.size(); j++) {
                if (checkRange(expenses.get(j).getDate(), start, end)) {
                    list.add(expenses.get(j));
                }
            }
        }

        return list;
    }

    /**
     * Loads every expense and filters in memory, first on exp_payee_id and then on the date. The
     * vendors table is never read, so the id of a deleted vendor still matches that vendor's old
     * expenses.
     */
    public List<Expense> ExpenseReportByVendor(int id, String start, String end) {

        List<Expense> expenses = getAllExpenses();
        List<Expense> list = new ArrayList<Expense>();
        for (int i = 0; i < expenses.size(); i++) {
            Expense expense = expenses.get(i);
            if (expense.getPayeeId() == id) {

                if (checkRange(expense.getDate(), start, end)) {
                    list.add(expense);
                }
            }
        }

        return list;
    }

    /**
     * A tenant's payments kept within the inclusive range. The filter is the same one
     * RentRollPaymentReport applies.
     */
    public List<Payment> TenantPaymentReport(int id, String start, String end) {
        List<Payment> list = new ArrayList<Payment>();
        List<Payment> payments = getAllPayments(id);

        for (int i = 0; i < payments.size(); i++) {
            Payment payment = payments.get(i);
            if (checkRange(payment.getDate(), start, end)) {
                list.add(payment);
            }
        }
        close();
        return list;
    }

    /**
     * Same result as TenantPaymentReport for the same arguments: the tenant's payments, filtered
     * by checkRange, in scan order.
     */
    public List<Payment> RentRollPaymentReport(int id, String start, String end) {
        Global.printLog("addDocument", "Inside ===============" + start + "====" + end);

        List<Payment> list = new ArrayList<Payment>();
        List<Payment> payments = getAllPayments(id);

        for (int i = 0; i < payments.size(); i++) {
            Payment payment = payments.get(i);
            if (checkRange(payment.getDate(), start, end)) {
                list.add(payment);
            }
        }
        close();

        return list;
    }

    /**
     * Inserts six templates with the type codes L, E, P, EI, ER and LPR. Placeholders in angle
     * brackets such as <Tenant_First_Name>, <Time_Period> and <Amount> are stored as literal text.
     * No close() is called here, because the caller owns the connection.
     */
    private void setDefaultTemplates(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, "L");
        values.put(KEY_TITLE, "Late on payment");
        values.put(KEY_BODY, "You are late on payment for the period:\n <Time_Period>. Please make the payment as soon as possible.");
        values.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values.put(KEY_POSTFIX, "Thanks.");
        db.insert(TABLE_NAME_TMPLATES, null, values);

        ContentValues values2 = new ContentValues();
        values2.put(KEY_TYPE, "E");
        values2.put(KEY_TITLE, "Expired Lease");
        values2.put(KEY_BODY, "Your lease is expired as of: <Time_Period>. Please take the appropriate action.");
        values2.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values2.put(KEY_POSTFIX, "Thanks.");
        db.insert(TABLE_NAME_TMPLATES, null, values2);

        ContentValues values3 = new ContentValues();
        values3.put(KEY_TYPE, "P");
        values3.put(KEY_TITLE, "Payment Made");
        values3.put(KEY_BODY, "Thank you for making payment for the period: <Time_Period>.");
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values3.put(KEY_POSTFIX, "Thanks Again.");
        db.insert(TABLE_NAME_TMPLATES, null, values3);
        // values3 is reused for the last three rows. Each block overwrites all five keys before
        // its insert, so no value carries over from the row before. A key added to only one block
        // would leak into the rows inserted after it.
        values3.put(KEY_TYPE, "EI");
        values3.put(KEY_TITLE, "Expense Invoice");
        values3.put(KEY_BODY, "Please pay the expense invoice for the <Amount> of.");
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values3.put(KEY_POSTFIX, "Thanks.");
        db.insert(TABLE_NAME_TMPLATES, null, values3);
        values3.put(KEY_TYPE, "ER");
        values3.put(KEY_TITLE, "Expense Receipt");
        values3.put(KEY_BODY, "Thank you for making expense payment for the <Amount> of.");
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values3.put(KEY_POSTFIX, "Thanks.");
        db.insert(TABLE_NAME_TMPLATES, null, values3);
        values3.put(KEY_TYPE, "LPR");
        values3.put(KEY_TITLE, "Last Payment Receipt");
        values3.put(KEY_BODY, "Thank you for making payment for the <Amount> of.");
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
        values3.put(KEY_POSTFIX, "Thanks.");
        db.insert(TABLE_NAME_TMPLATES, null, values3);


    }

    /**
     * Returns the new rowid, or -1 when the insert fails. A type that already exists is added
     * again instead of replacing the old row, because the table has no key.
     */
    public long createTemplate(EmailTemplateModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, model.getType());
        values.put(KEY_TITLE, model.getTitle());
        values.put(KEY_BODY, model.getBody());
        values.put(KEY_PREFIX, model.getPrefix());
        values.put(KEY_POSTFIX, model.getPostfix());

        // No close() follows the insert, so the helper's connection stays open until the next
        // method that closes it.
        return db.insert(TABLE_NAME_TMPLATES, null, values);
    }

    /**
     * The type is bound as a query argument rather than joined into the SQL. When no row matches,
     * the model is returned with none of its fields set.
     */
    public EmailTemplateModel getTemplate(String type) {

        EmailTemplateModel model = new EmailTemplateModel();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TMPLATES + " WHERE " + KEY_TYPE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // When several rows share the type, only the first one the cursor yields is read.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        try {
            if (cursor.moveToFirst()) {
                model.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                model.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
                model.setBody(cursor.getString(cursor.getColumnIndex(KEY_BODY)));
                model.setPrefix(cursor.getString(cursor.getColumnIndex(KEY_PREFIX)));
                model.setPostfix(cursor.getString(cursor.getColumnIndex(KEY_POSTFIX)));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        close();

        return model;
    }

    /**
     * temp_type is the match key and is not itself rewritten. Every row of that type gets the new
     * title, body, prefix and postfix, and an unknown type changes nothing.
     */
    public void updateTemplate(EmailTemplateModel model) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, model.getTitle());
        values.put(KEY_BODY, model.getBody());
        values.put(KEY_PREFIX, model.getPrefix());
        values.put(KEY_POSTFIX, model.getPostfix());
        // updating row
        db.update(TABLE_NAME_TMPLATES, values, KEY_TYPE + " = ?", new String[]{model.getType()});

        close(); // Closing database connection
    }

    /**
     * Writes all twenty note and image pairs as one row. Any slot the Documents object leaves null
     * is stored as NULL, replacing what row 0 held before.
     */
    public void addDocuments(Documents document) {

        Global.printLog("addDocument", "Inside ===============");

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Always id 0. Inserted with CONFLICT_REPLACE, a second call replaces the row instead of
        // adding one, and getDocument reads only id 0.
        values.put(KEY_ID, 0);
        values.put(KEY_NOTE_1, document.getNote1());
        values.put(KEY_NOTE_2, document.getNote2());
        values.put(KEY_NOTE_3, document.getNote3());
        values.put(KEY_NOTE_4, document.getNote4());
        values.put(KEY_NOTE_5, document.getNote5());
        values.put(KEY_NOTE_6, document.getNote6());
        values.put(KEY_NOTE_7, document.getNote7());
        values.put(KEY_NOTE_8, document.getNote8());
        values.put(KEY_NOTE_9, document.getNote9());
        values.put(KEY_NOTE_10, document.getNote10());

        values.put(KEY_NOTE_11, document.getNote11());
        values.put(KEY_NOTE_12, document.getNote12());
        values.put(KEY_NOTE_13, document.getNote13());
        values.put(KEY_NOTE_14, document.getNote14());
        values.put(KEY_NOTE_15, document.getNote15());
        values.put(KEY_NOTE_16, document.getNote16());
        values.put(KEY_NOTE_17, document.getNote17());
        values.put(KEY_NOTE_18, document.getNote18());
        values.put(KEY_NOTE_19, document.getNote19());
        values.put(KEY_NOTE_20, document.getNote20());
        values.put(KEY_IMG_1, document.getImage1());
        values.put(KEY_IMG_2, document.getImage2());
        values.put(KEY_IMG_3, document.getImage3());
        values.put(KEY_IMG_4, document.getImage4());
        values.put(KEY_IMG_5, document.getImage5());
        values.put(KEY_IMG_6, document.getImage6());
        values.put(KEY_IMG_7, document.getImage7());
        values.put(KEY_IMG_8, document.getImage8());
        values.put(KEY_IMG_9, document.getImage9());
        values.put(KEY_IMG_10, document.getImage10());

        values.put(KEY_IMG_11, document.getImage11());
        values.put(KEY_IMG_12, document.getImage12());
        values.put(KEY_IMG_13, document.getImage13());
        values.put(KEY_IMG_14, document.getImage14());
        values.put(KEY_IMG_15, document.getImage15());

        values.put(KEY_IMG_16, document.getImage16());
        values.put(KEY_IMG_17, document.getImage17());
        values.put(KEY_IMG_18, document.getImage18());
        values.put(KEY_IMG_19, document.getImage19());
        values.put(KEY_IMG_20, document.getImage20());


        // Inserting Row
        db.insertWithOnConflict(TABLE_NAME_DOCUMENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close(); // Closing database connection
    }

    /**
     * Matched by document.getId(). To change the row that getDocument reads, the id must be 0; any
     * other id updates a different row or none at all.
     */
    public void updateDocuments(Documents document) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NOTE_1, document.getNote1());
        values.put(KEY_NOTE_2, document.getNote2());
        values.put(KEY_NOTE_3, document.getNote3());
        values.put(KEY_NOTE_4, document.getNote4());
        values.put(KEY_NOTE_5, document.getNote5());
        values.put(KEY_NOTE_6, document.getNote6());
        values.put(KEY_NOTE_7, document.getNote7());
        values.put(KEY_NOTE_8, document.getNote8());
        values.put(KEY_NOTE_9, document.getNote9());
        values.put(KEY_NOTE_10, document.getNote10());
        values.put(KEY_NOTE_11, document.getNote11());
        values.put(KEY_NOTE_12, document.getNote12());
        values.put(KEY_NOTE_13, document.getNote13());
        values.put(KEY_NOTE_14, document.getNote14());
        values.put(KEY_NOTE_15, document.getNote15());
        values.put(KEY_NOTE_16, document.getNote16());
        values.put(KEY_NOTE_17, document.getNote17());
        values.put(KEY_NOTE_18, document.getNote18());
        values.put(KEY_NOTE_19, document.getNote19());
        values.put(KEY_NOTE_20, document.getNote20());
        values.put(KEY_IMG_1, document.getImage1());
        values.put(KEY_IMG_2, document.getImage2());
        values.put(KEY_IMG_3, document.getImage3());
        values.put(KEY_IMG_4, document.getImage4());
        values.put(KEY_IMG_5, document.getImage5());
        values.put(KEY_IMG_6, document.getImage6());
        values.put(KEY_IMG_7, document.getImage7());
        values.put(KEY_IMG_8, document.getImage8());
        values.put(KEY_IMG_9, document.getImage9());
        values.put(KEY_IMG_10, document.getImage10());
        values.put(KEY_IMG_11, document.getImage11());
        values.put(KEY_IMG_12, document.getImage12());
        values.put(KEY_IMG_13, document.getImage13());
        values.put(KEY_IMG_14, document.getImage14());
        values.put(KEY_IMG_15, document.getImage15());

        values.put(KEY_IMG_16, document.getImage16());
        values.put(KEY_IMG_17, document.getImage17());
        values.put(KEY_IMG_18, document.getImage18());
        values.put(KEY_IMG_19, document.getImage19());
        values.put(KEY_IMG_20, document.getImage20());
        // updating row
        db.update(TABLE_NAME_DOCUMENTS, values, KEY_ID + " = ?", new String[]{String.valueOf(document.getId())});

        close(); // Closing database connection
    }

    /**
     * Reads row 0 only. When that row is absent, the returned Documents has no field set.
     */
    public Documents getDocument() {
        Documents document = new Documents();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_DOCUMENTS + " WHERE " + KEY_ID + " = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Images and notes are all read by name, so their position in the table does not
            // matter here.
            if (cursor.moveToFirst()) {

                document.setImage1(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                document.setImage2(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                document.setImage3(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                document.setImage4(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                document.setImage5(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                document.setImage6(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_6)));
                document.setImage7(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_7)));
                document.setImage8(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_8)));
                document.setImage9(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_9)));
                document.setImage10(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_10)));
                document.setImage11(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_11)));
                document.setImage12(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_12)));
                document.setImage13(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_13)));
                document.setImage14(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_14)));
                document.setImage15(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_15)));
                document.setImage16(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_16)));

                document.setImage17(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_17)));
                document.setImage18(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_18)));
                document.setImage19(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_19)));
                document.setImage20(cursor.getBlob(cursor.getColumnIndex(KEY_IMG_20)));

                document.setNote1(cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                document.setNote2(cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                document.setNote3(cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                document.setNote4(cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                document.setNote5(cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                document.setNote6(cursor.getString(cursor.getColumnIndex(KEY_NOTE_6)));
                document.setNote7(cursor.getString(cursor.getColumnIndex(KEY_NOTE_7)));
                document.setNote8(cursor.getString(cursor.getColumnIndex(KEY_NOTE_8)));
                document.setNote9(cursor.getString(cursor.getColumnIndex(KEY_NOTE_9)));
                document.setNote10(cursor.getString(cursor.getColumnIndex(KEY_NOTE_10)));
                document.setNote11(cursor.getString(cursor.getColumnIndex(KEY_NOTE_11)));
                document.setNote12(cursor.getString(cursor.getColumnIndex(KEY_NOTE_12)));
                document.setNote13(cursor.getString(cursor.getColumnIndex(KEY_NOTE_13)));
                document.setNote14(cursor.getString(cursor.getColumnIndex(KEY_NOTE_14)));
                document.setNote15(cursor.getString(cursor.getColumnIndex(KEY_NOTE_15)));
                document.setNote16(cursor.getString(cursor.getColumnIndex(KEY_NOTE_16)));
                document.setNote17(cursor.getString(cursor.getColumnIndex(KEY_NOTE_17)));
                document.setNote18(cursor.getString(cursor.getColumnIndex(KEY_NOTE_18)));
                document.setNote19(cursor.getString(cursor.getColumnIndex(KEY_NOTE_19)));
                document.setNote20(cursor.getString(cursor.getColumnIndex(KEY_NOTE_20)));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        close();

        return document;
    }

    // Deleting All Records but Initial table setups remain
    public void deleteAll() {

        // Empties all eight tables through one connection. Each DELETE runs as its own statement
        // outside any transaction, so a failure partway through leaves the earlier tables empty.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_NAME_OWNERS);
        db.execSQL("delete from " + TABLE_NAME_BUILDINGS);
        db.execSQL("delete from " + TABLE_NAME_TENANTS);
        db.execSQL("delete from " + TABLE_NAME_VENDORS);
        db.execSQL("delete from " + TABLE_NAME_PAYMENTS);
        db.execSQL("delete from " + TABLE_NAME_EXPENSES);
        db.execSQL("delete from " + TABLE_NAME_DOCUMENTS);
        db.execSQL("delete from " + TABLE_NAME_TMPLATES);

        // Templates are reseeded on the same open connection before it closes, so a cleared
        // database still holds the six defaults.
        setDefaultTemplates(db);
        db.close();
        close();
    }

    // Exporting Database as File
    public void export() {

        // close() runs first so the copy is taken while this helper holds no open connection to
        // the file.
        close();

        // Path to the live database file. Its last part must match DATABASE_NAME for the copy to
        // be the live database.
        File sd = new File(Environment.getDataDirectory() + "/data/com.apps.PropertyManagerRentTracker/databases/dbrenttracker");
        // Backups go to a RentTracker folder in external storage. The mkdirs result is not
        // checked, so a folder that cannot be made shows up as the IOException below.
        File backupRoot = new File(Environment.getExternalStorageDirectory(), "RentTracker");

        if (!backupRoot.exists()) {
            backupRoot.mkdirs();
        }


        // Backup file names are "Backup" followed by the year, month, day, hour, minute and second
        // joined by underscores. The fixed-width fields make the names sort in time order, and
        // restore finds them by the word Backup.
        SimpleDateFormat sb = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date now = new Date();
        String strDate = sb.format(now);

        File dst = new File(backupRoot, "Backup" + strDate);

        try {
            // createNewFile returns false when the file already exists; copyFile overwrites it
            // either way.
            dst.createNewFile();
            copyFile(sd, dst);
            Toast.makeText(context, "Backup is successful to SD card" + dst.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On failure only a log entry is written, and no Toast tells the user.
            Log.e("export", e.getMessage(), e);
        }
    }

    // Restoring Database from File
    public void restore() {

        // Closes the helper before the dialog opens; the chosen restore reopens the database
        // through the import steps.
        close();

        String backupPath = Environment.getExternalStorageDirectory().toString() + "/RentTracker";
        Log.d("Files", "Path: " + backupPath);
        File backupDirectory = new File(backupPath);
        // listFiles returns null when the folder is missing or cannot be read, and an empty array
        // when it holds no files. Both cases end with the same message.
        File[] files = backupDirectory.listFiles();


        if (files == null) {
            Toast.makeText(context, "No backup file found", Toast.LENGTH_SHORT).show();
            return;
        }
        if (files.length == 0) {
            Toast.makeText(context, "No backup file found", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("Files", "Size: " + files.length);

        int size = 0;

        // Two passes over the files: the first counts names containing Backup to size the array,
        // and the second fills it in the same order, so each dialog index matches the array.
        for (int i = 0; i < files.length; i++) {
            Log.d("Files", "FileName:" + files[i].getName());
            if (files[i].getName().contains("Backup")) size++;
        }

        final CharSequence[] backupfiles = new CharSequence[size];

        int j = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains("Backup")) {
                Log.d("Files", "FileNameWithBackup:" + files[i].getName());
                backupfiles[j++] = files[i].getName();
            }
        }
        // Reached when the folder holds files but none of them has Backup in its name.
        if (size == 0) {
            Toast.makeText(context, "No backup file found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The builder uses the stored context, so the handler this is called on must hold a
        // context that can show a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose Backup File");

        // which is the index of the tapped entry in backupfiles. The chosen name is treated as a
        // file name inside the RentTracker folder.
        builder.setItems(backupfiles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restorefile_(backupfiles[which].toString());
            }
        });
        // show() returns at once. The restore itself runs later, in the click callback, on the
        // main thread.
        builder.show();
    }

    // Restoring Part 1
    void restorefile(String filename) {

        // Overwrites the live database file with the backup, then opens it once through the helper
        // so that onUpgrade can bring a version 1 backup to version 2.
        File sd = new File(Environment.getDataDirectory() + "/data/com.apps.PropertyManagerRentTracker/databases/dbrenttracker");
        File src = new File(Environment.getExternalStorageDirectory() + "/RentTracker/" + filename);

        try {
            copyFile(src, sd);
            SQLiteDatabase db = this.getWritableDatabase();
            db.close();
        } catch (IOException e) {
            Log.e("import", e.getMessage(), e);
        }
    }

    // Restoring Part 2
    private void restorefile_(String filename) {
        // The backup keeps its own file name inside the databases directory, so it sits next to
        // the live file instead of overwriting it.
        Import_DATABASE_NAME = filename;
        File sd = new File(Environment.getDataDirectory() + "/data/com.apps.PropertyManagerRentTracker/databases/" + Import_DATABASE_NAME);
        // The source is the chosen file in the RentTracker folder; the destination is in the
        // databases directory under the same name.
        File src = new File(Environment.getExternalStorageDirectory() + "/RentTracker/" + filename);
        try {
            copyFile(src, sd);
            // Once the copy is in place, all live tables are cleared, so the chosen backup
            // replaces the current data instead of being merged into it. If an import step then
            // fails, the tables stay partly filled; nothing puts the cleared rows back. deleteAll
            // also reseeds the default templates, and the template import replaces them when the
            // backup has a templates table.
            deleteAll();

            SQLiteDatabase db = this.getWritableDatabase();
            db.close();
        } catch (IOException e) {
            // The live data is still in place; nothing is imported.
            Log.e("import", e.getMessage(), e);
            Toast.makeText(context, "Restore failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The two-argument constructor reads Import_DATABASE_NAME, which now holds the backup's
        // file name, so this handler opens the copy in the app's databases directory. The path
        // passed in is only stored and logged. When the copy is opened and the backup was written
        // at schema version 1, onUpgrade runs on it, so its tenants table gains payment_type with
        // 4 before any row is read.
        DatabaseHandler db = new DatabaseHandler(context, Environment.getExternalStorageDirectory() + "/RentTracker/" + filename);
        // Gives the backup handler its own connection. isTableExists, called on that handler
        // below, reads this connection. Each import_ method then borrows the same connection
        // through openImportDB on this handler, pointed at it here so that a connection left from
        // an earlier restore is not read.
        db.openImportDB(db);
        openImportDB(db);
        // A table the backup lacks is skipped and stays empty after the deleteAll above. Each
        // import_ method below runs on this handler and reads from the backup through
        // import_sqLiteDb.
        if (db.isTableExists(TABLE_NAME_OWNERS))
            import_OwnersToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_BUILDINGS))
            import_BuildingsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_TENANTS))
            import_TenantsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_VENDORS))
            import_VendorsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_PAYMENTS))
            import_PaymentsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_EXPENSES))
            import_ExpensesToExistingDB(db);

        // A backup templates table replaces the live templates. Without one, defaults are inserted
        // through a separate live connection.
        if (db.isTableExists(TABLE_NAME_TMPLATES)) {
            import_TemplatesToExistingDB(db);
        } else {
            SQLiteDatabase db2 = this.getWritableDatabase();
            setDefaultTemplates(db2);
            db2.close();
        }

        // Documents are imported last because that step also closes the backup handler and the
        // connection borrowed from it; without that table they are closed here.
        if (db.isTableExists(TABLE_NAME_DOCUMENTS))
            import_DocumentsToExistingDB(db);
        else
            db.close();
        // The import_ methods return nothing, so this message appears on every path that gets past
        // the file copy.
        Toast.makeText(context, "Restored Successfully", Toast.LENGTH_SHORT).show();
    }


    /**
     * Imports a backup already placed in the app's databases directory under filename. Live tables
     * are not cleared here, so imported rows are added to the existing ones; an owner, building,
     * tenant or vendor whose id is taken replaces the live row. Templates are all replaced. The
     * file is deleted once the import returns.
     */
    public void restorefile_fromCloud(String filename) {

        Global.printLog("restoreFromCloud===111===", "==context==" + context);
        // Set before the handler is built, as in restorefile_. The file must already be in the
        // databases directory, because nothing is copied here.
        Import_DATABASE_NAME = filename;
        File sd = new File(Environment.getDataDirectory() + "/data/com.apps.PropertyManagerRentTracker/databases/" + Import_DATABASE_NAME);

        // The path given is the same databases-directory file. It is only stored in
        // importDBFilePath.
        DatabaseHandler db = new DatabaseHandler(context, Environment.getDataDirectory() + "/data/com.apps.PropertyManagerRentTracker/databases/" + Import_DATABASE_NAME);
        // As in restorefile_, the backup handler and this handler both point import_sqLiteDb at
        // the backup's connection.
        db.openImportDB(db);
        openImportDB(db);
        if (db.isTableExists(TABLE_NAME_OWNERS))
            import_OwnersToExistingDB(db);
        if (db.isTableExists(TABLE_NAME_BUILDINGS))
            import_BuildingsToExistingDB(db);
        if (db.isTableExists(TABLE_NAME_TENANTS))
            import_TenantsToExistingDB(db);
        if (db.isTableExists(TABLE_NAME_VENDORS))
            import_VendorsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_PAYMENTS))
            import_PaymentsToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_EXPENSES))
            import_ExpensesToExistingDB(db);

        if (db.isTableExists(TABLE_NAME_TMPLATES)) {
            import_TemplatesToExistingDB(db);
        } else {
            SQLiteDatabase db2 = this.getWritableDatabase();
            setDefaultTemplates(db2);
            db2.close();
        }


        if (db.isTableExists(TABLE_NAME_DOCUMENTS))
            import_DocumentsToExistingDB(db);
        else
            db.close();
        // Deletes the imported file after the documents step or db.close() has shut its
        // connection.
        if (sd.exists()) {
            sd.delete();
        }
    }

    /**
     * Copies every owners row from the backup into the live table with its own_id, which
     * build_owner_id in imported buildings still names. A live owner with the same id is replaced.
     */
    private void import_OwnersToExistingDB(DatabaseHandler db) {
        // sqLiteDb is the live database; rows are read through import_sqLiteDb, the backup's
        // connection. The db argument is used only when import_sqLiteDb was never set.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        // Requires import_sqLiteDb to be open. Only a field that was never set is filled here, and
        // a closed connection makes rawQuery throw, which the catch below turns into a skipped
        // table.
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS;
            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                // The backup's own column names decide which values are copied. A backup from an
                // older schema imports the columns it has and leaves the others to the live
                // table's defaults.
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // SQLite keeps an explicit INTEGER PRIMARY KEY as given, so own_id 7 in
                        // the backup is own_id 7 in the live table.
                        if (mColList.contains(KEY_OWN_ID))
                            values.put(KEY_OWN_ID, cursor.getInt(cursor.getColumnIndex(KEY_OWN_ID)));
                        if (mColList.contains(KEY_OWN_FNAME))
                            values.put(KEY_OWN_FNAME, cursor.getString(cursor.getColumnIndex(KEY_OWN_FNAME)));
                        if (mColList.contains(KEY_OWN_LNAME))
                            values.put(KEY_OWN_LNAME, cursor.getString(cursor.getColumnIndex(KEY_OWN_LNAME)));
                        if (mColList.contains(KEY_OWN_ADDR))
                            values.put(KEY_OWN_ADDR, cursor.getString(cursor.getColumnIndex(KEY_OWN_ADDR)));
                        if (mColList.contains(KEY_OWN_CITY))
                            values.put(KEY_OWN_CITY, cursor.getString(cursor.getColumnIndex(KEY_OWN_CITY)));
                        if (mColList.contains(KEY_OWN_STATE))
                            values.put(KEY_OWN_STATE, cursor.getString(cursor.getColumnIndex(KEY_OWN_STATE)));
                        if (mColList.contains(KEY_OWN_ZIPCODE))
                            values.put(KEY_OWN_ZIPCODE, cursor.getString(cursor.getColumnIndex(KEY_OWN_ZIPCODE)));
                        if (mColList.contains(KEY_OWN_HPHONE))
                            values.put(KEY_OWN_HPHONE, cursor.getString(cursor.getColumnIndex(KEY_OWN_HPHONE)));
                        if (mColList.contains(KEY_OWN_WPHONE))
                            values.put(KEY_OWN_WPHONE, cursor.getString(cursor.getColumnIndex(KEY_OWN_WPHONE)));
                        if (mColList.contains(KEY_OWN_MOBILE))
                            values.put(KEY_OWN_MOBILE, cursor.getString(cursor.getColumnIndex(KEY_OWN_MOBILE)));
                        if (mColList.contains(KEY_OWN_EMAIL))
                            values.put(KEY_OWN_EMAIL, cursor.getString(cursor.getColumnIndex(KEY_OWN_EMAIL)));
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        if (mColList.contains(KEY_NOTE))
                            values.put(KEY_NOTE, cursor.getString(cursor.getColumnIndex(KEY_NOTE)));
                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        if (mColList.contains(KEY_OWN_PHOTO))
                            values.put(KEY_OWN_PHOTO, cursor.getBlob(cursor.getColumnIndex(KEY_OWN_PHOTO)));
                        // A failed row is reported by returning -1 rather than throwing. That row
                        // is skipped and the loop goes on.
                        sqLiteDb.insertWithOnConflict(TABLE_NAME_OWNERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } while (cursor.moveToNext());
                }
            }
            // The live connection is closed here, and the next import_ method reopens it with
            // getWritableDatabase. import_sqLiteDb belongs to the backup handler and stays open.
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            // An exception ends this table's import. Rows inserted before it stay, and the restore
            // goes on to the next table.
            e.printStackTrace();
        }
    }

    /**
     * Like owners, tenants and vendors, this import copies build_id, so imported buildings keep
     * their ids.
     * Inserted with CONFLICT_REPLACE, a live building with the same id is replaced by the
     * backup's row instead of the insert failing.
     */
    private void import_BuildingsToExistingDB(DatabaseHandler db) {

        // Reads buildings from the backup connection and writes them to a live connection freshly
        // opened by getWritableDatabase, because the owners step closed the previous one.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS;
            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // build_id is copied so that ten_building_id and exp_build_id in tenants
                        // and expenses from the same backup still match it.
                        if (mColList.contains(KEY_BUILD_ID))
                            values.put(KEY_BUILD_ID, cursor.getInt(cursor.getColumnIndex(KEY_BUILD_ID)));
                        if (mColList.contains(KEY_BUILD_ADDR))
                            values.put(KEY_BUILD_ADDR, cursor.getString(cursor.getColumnIndex(KEY_BUILD_ADDR)));
                        // build_owner_id keeps the backup's value, which names the owner copied
                        // earlier with the same own_id.
                        if (mColList.contains(KEY_BUILD_OWN_ID))
                            values.put(KEY_BUILD_OWN_ID, cursor.getInt(cursor.getColumnIndex(KEY_BUILD_OWN_ID)));
                        if (mColList.contains(KEY_BUILD_OWN_NAME))
                            values.put(KEY_BUILD_OWN_NAME, cursor.getString(cursor.getColumnIndex(KEY_BUILD_OWN_NAME)));
                        // Read as a long, matching how getAllBuildings reads build_units.
                        if (mColList.contains(KEY_BUILD_UNITS))
                            values.put(KEY_BUILD_UNITS, cursor.getLong(cursor.getColumnIndex(KEY_BUILD_UNITS)));
                        if (mColList.contains(KEY_BUILD_CITY))
                            values.put(KEY_BUILD_CITY, cursor.getString(cursor.getColumnIndex(KEY_BUILD_CITY)));
                        if (mColList.contains(KEY_BUILD_STATE))
                            values.put(KEY_BUILD_STATE, cursor.getString(cursor.getColumnIndex(KEY_BUILD_STATE)));
                        if (mColList.contains(KEY_BUILD_ZIPCODE))
                            values.put(KEY_BUILD_ZIPCODE, cursor.getString(cursor.getColumnIndex(KEY_BUILD_ZIPCODE)));
                        if (mColList.contains(KEY_BUILD_PHOTO))
                            values.put(KEY_BUILD_PHOTO, cursor.getBlob(cursor.getColumnIndex(KEY_BUILD_PHOTO)));
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        if (mColList.contains(KEY_NOTE_4))
                            values.put(KEY_NOTE_4, cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                        if (mColList.contains(KEY_NOTE_5))
                            values.put(KEY_NOTE_5, cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                        if (mColList.contains(KEY_NOTE))
                            values.put(KEY_NOTE, cursor.getString(cursor.getColumnIndex(KEY_NOTE)));
                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        if (mColList.contains(KEY_IMG_4))
                            values.put(KEY_IMG_4, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                        if (mColList.contains(KEY_IMG_5))
                            values.put(KEY_IMG_5, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                        Global.printLog("", sqLiteDb + "=======");
                        sqLiteDb.insertWithOnConflict(TABLE_NAME_BUILDINGS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ten_id is copied, replacing a live tenant with the same id, so pay_tenant_id in imported
     * payments, which keeps the values from the backup, still names the right tenant.
     */
    private void import_TenantsToExistingDB(DatabaseHandler db) {
        // Tenants are imported after buildings, but no step checks that ten_building_id names a
        // building that exists.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS;

            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // ten_id is read with getInt and put as an integer, so it becomes the
                        // rowid directly.
                        if (mColList.contains(KEY_TEN_ID))
                            values.put(KEY_TEN_ID, cursor.getInt(cursor.getColumnIndex(KEY_TEN_ID)));
                        if (mColList.contains(KEY_TEN_FNAME))
                            values.put(KEY_TEN_FNAME, cursor.getString(cursor.getColumnIndex(KEY_TEN_FNAME)));
                        if (mColList.contains(KEY_TEN_LNAME))
                            values.put(KEY_TEN_LNAME, cursor.getString(cursor.getColumnIndex(KEY_TEN_LNAME)));
                        if (mColList.contains(KEY_TEN_BUILD))
                            values.put(KEY_TEN_BUILD, cursor.getString(cursor.getColumnIndex(KEY_TEN_BUILD)));
                        // Numeric columns such as ten_building_id, ten_rent and ten_movedout are
                        // copied as text. The live columns' INTEGER and REAL affinity turns
                        // numeric text back into numbers, so "1250.5" is stored in ten_rent as the
                        // REAL 1250.5, and a NULL stays NULL.
                        if (mColList.contains(KEY_TEN_BUILD_ID))
                            values.put(KEY_TEN_BUILD_ID, cursor.getString(cursor.getColumnIndex(KEY_TEN_BUILD_ID)));
                        if (mColList.contains(KEY_TEN_ADDR))
                            values.put(KEY_TEN_ADDR, cursor.getString(cursor.getColumnIndex(KEY_TEN_ADDR)));
                        if (mColList.contains(KEY_TEN_CITY))
                            values.put(KEY_TEN_CITY, cursor.getString(cursor.getColumnIndex(KEY_TEN_CITY)));
                        if (mColList.contains(KEY_TEN_STATE))
                            values.put(KEY_TEN_STATE, cursor.getString(cursor.getColumnIndex(KEY_TEN_STATE)));
                        if (mColList.contains(KEY_TEN_ZIPCODE))
                            values.put(KEY_TEN_ZIPCODE, cursor.getString(cursor.getColumnIndex(KEY_TEN_ZIPCODE)));
                        if (mColList.contains(KEY_TEN_HPHONE))
                            values.put(KEY_TEN_HPHONE, cursor.getString(cursor.getColumnIndex(KEY_TEN_HPHONE)));
                        if (mColList.contains(KEY_TEN_WPHONE))
                            values.put(KEY_TEN_WPHONE, cursor.getString(cursor.getColumnIndex(KEY_TEN_WPHONE)));
                        if (mColList.contains(KEY_TEN_MOBILE))
                            values.put(KEY_TEN_MOBILE, cursor.getString(cursor.getColumnIndex(KEY_TEN_MOBILE)));
                        if (mColList.contains(KEY_EMERGENCY_CONTACT))
                            values.put(KEY_EMERGENCY_CONTACT, cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT)));
                        if (mColList.contains(KEY_EMERGENCY_CONTACT_NUMBER))
                            values.put(KEY_EMERGENCY_CONTACT_NUMBER, cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER)));
                        if (mColList.contains(KEY_EMERGENCY_CONTACT2))
                            values.put(KEY_EMERGENCY_CONTACT2, cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT2)));
                        if (mColList.contains(KEY_EMERGENCY_CONTACT_NUMBER2))
                            values.put(KEY_EMERGENCY_CONTACT_NUMBER2, cursor.getString(cursor.getColumnIndex(KEY_EMERGENCY_CONTACT_NUMBER2)));
                        if (mColList.contains(KEY_TEN_EMAIL))
                            values.put(KEY_TEN_EMAIL, cursor.getString(cursor.getColumnIndex(KEY_TEN_EMAIL)));
                        if (mColList.contains(KEY_TEN_RENT))
                            values.put(KEY_TEN_RENT, cursor.getString(cursor.getColumnIndex(KEY_TEN_RENT)));
                        if (mColList.contains(KEY_TEN_DEP))
                            values.put(KEY_TEN_DEP, cursor.getString(cursor.getColumnIndex(KEY_TEN_DEP)));
                        if (mColList.contains(KEY_TEN_DEP_DATE))
                            values.put(KEY_TEN_DEP_DATE, cursor.getString(cursor.getColumnIndex(KEY_TEN_DEP_DATE)));
                        if (mColList.contains(KEY_TEN_MOVE_DATE))
                            values.put(KEY_TEN_MOVE_DATE, cursor.getString(cursor.getColumnIndex(KEY_TEN_MOVE_DATE)));
                        if (mColList.contains(KEY_TEN_LEASE_DATE))
                            values.put(KEY_TEN_LEASE_DATE, cursor.getString(cursor.getColumnIndex(KEY_TEN_LEASE_DATE)));
                        if (mColList.contains(KEY_TEN_LEASE_PERIOD))
                            values.put(KEY_TEN_LEASE_PERIOD, cursor.getString(cursor.getColumnIndex(KEY_TEN_LEASE_PERIOD)));
                        if (mColList.contains(KEY_TEN_RENT_DAY))
                            values.put(KEY_TEN_RENT_DAY, cursor.getString(cursor.getColumnIndex(KEY_TEN_RENT_DAY)));
                        // A backup without payment_type leaves the column to the live table's
                        // default: none in a fresh table, 4 in one upgraded from version 1.
                        if (mColList.contains(KEY_PAYMENT_TYPE))
                            values.put(KEY_PAYMENT_TYPE, cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_TYPE)));
                        // ten_movedout is copied as stored, so each imported tenant lands in the
                        // same current or past list as in the backup.
                        if (mColList.contains(KEY_TEN_MOVEDOUT))
                            values.put(KEY_TEN_MOVEDOUT, cursor.getString(cursor.getColumnIndex(KEY_TEN_MOVEDOUT)));
                        if (mColList.contains(KEY_TEN_NOTE))
                            values.put(KEY_TEN_NOTE, cursor.getString(cursor.getColumnIndex(KEY_TEN_NOTE)));
                        if (mColList.contains(KEY_TEN_PHOTO))
                            values.put(KEY_TEN_PHOTO, cursor.getBlob(cursor.getColumnIndex(KEY_TEN_PHOTO)));
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        if (mColList.contains(KEY_NOTE_4))
                            values.put(KEY_NOTE_4, cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                        if (mColList.contains(KEY_NOTE_5))
                            values.put(KEY_NOTE_5, cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        if (mColList.contains(KEY_IMG_4))
                            values.put(KEY_IMG_4, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                        if (mColList.contains(KEY_IMG_5))
                            values.put(KEY_IMG_5, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                        Global.printLog("", sqLiteDb + "=======");
                        sqLiteDb.insertWithOnConflict(TABLE_NAME_TENANTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ven_id is copied, replacing a live vendor with the same id, so exp_payee_id in imported
     * expenses keeps naming the backup's vendors. ven_misc and ven_insured must hold integer
     * text, because getAllVendors parses them with Integer.parseInt.
     */
    private void import_VendorsToExistingDB(DatabaseHandler db) {
        // Vendors are imported before expenses, so exp_payee_id values from the same backup find
        // their vendor ids already in place.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_VENDORS;
            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // ven_id is read with getInt and put as an integer, so it becomes the
                        // rowid unchanged.
                        if (mColList.contains(KEY_VEN_ID))
                            values.put(KEY_VEN_ID, cursor.getInt(cursor.getColumnIndex(KEY_VEN_ID)));
                        if (mColList.contains(KEY_VEN_FNAME))
                            values.put(KEY_VEN_FNAME, cursor.getString(cursor.getColumnIndex(KEY_VEN_FNAME)));
                        if (mColList.contains(KEY_VEN_LNAME))
                            values.put(KEY_VEN_LNAME, cursor.getString(cursor.getColumnIndex(KEY_VEN_LNAME)));
                        if (mColList.contains(KEY_VEN_WEBSITE))
                            values.put(KEY_VEN_WEBSITE, cursor.getString(cursor.getColumnIndex(KEY_VEN_WEBSITE)));
                        if (mColList.contains(KEY_VEN_ADDR))
                            values.put(KEY_VEN_ADDR, cursor.getString(cursor.getColumnIndex(KEY_VEN_ADDR)));
                        if (mColList.contains(KEY_VEN_CITY))
                            values.put(KEY_VEN_CITY, cursor.getString(cursor.getColumnIndex(KEY_VEN_CITY)));
                        if (mColList.contains(KEY_VEN_STATE))
                            values.put(KEY_VEN_STATE, cursor.getString(cursor.getColumnIndex(KEY_VEN_STATE)));
                        if (mColList.contains(KEY_VEN_ZIPCODE))
                            values.put(KEY_VEN_ZIPCODE, cursor.getString(cursor.getColumnIndex(KEY_VEN_ZIPCODE)));
                        if (mColList.contains(KEY_VEN_HPHONE))
                            values.put(KEY_VEN_HPHONE, cursor.getString(cursor.getColumnIndex(KEY_VEN_HPHONE)));
                        if (mColList.contains(KEY_VEN_WPHONE))
                            values.put(KEY_VEN_WPHONE, cursor.getString(cursor.getColumnIndex(KEY_VEN_WPHONE)));
                        if (mColList.contains(KEY_VEN_MOBILE))
                            values.put(KEY_VEN_MOBILE, cursor.getString(cursor.getColumnIndex(KEY_VEN_MOBILE)));
                        if (mColList.contains(KEY_VEN_EMAIL))
                            values.put(KEY_VEN_EMAIL, cursor.getString(cursor.getColumnIndex(KEY_VEN_EMAIL)));
                        // Copied as text into INTEGER columns. Integer text such as "1" becomes
                        // the integer 1 through column affinity, and getAllVendors later reads it
                        // back as "1".
                        if (mColList.contains(KEY_VEN_MISC))
                            values.put(KEY_VEN_MISC, cursor.getString(cursor.getColumnIndex(KEY_VEN_MISC)));
                        if (mColList.contains(KEY_VEN_INSURED))
                            values.put(KEY_VEN_INSURED, cursor.getString(cursor.getColumnIndex(KEY_VEN_INSURED)));
                        if (mColList.contains(KEY_VEN_NOTE))
                            values.put(KEY_VEN_NOTE, cursor.getString(cursor.getColumnIndex(KEY_VEN_NOTE)));
                        if (mColList.contains(KEY_VEN_PHOTO))
                            values.put(KEY_VEN_PHOTO, cursor.getBlob(cursor.getColumnIndex(KEY_VEN_PHOTO)));
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        Global.printLog("", sqLiteDb + "=======");
                        sqLiteDb.insertWithOnConflict(TABLE_NAME_VENDORS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay_id is not copied, so every backup payment gets a new id from SQLite and is added
     * alongside any live payments. pay_tenant_id keeps the backup's value, which names the tenant
     * imported with the same ten_id.
     */
    private void import_PaymentsToExistingDB(DatabaseHandler db) {
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_PAYMENTS;
            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // Read as text. pay_amount and pay_for_year become numbers again through
                        // column affinity; for example, "300" written to the REAL pay_amount is
                        // stored as 300.0.
                        if (mColList.contains(KEY_PAY_TEN_ID))
                            values.put(KEY_PAY_TEN_ID, cursor.getString(cursor.getColumnIndex(KEY_PAY_TEN_ID)));
                        if (mColList.contains(KEY_PAY_AMOUNT))
                            values.put(KEY_PAY_AMOUNT, cursor.getString(cursor.getColumnIndex(KEY_PAY_AMOUNT)));
                        if (mColList.contains(KEY_PAY_DATE))
                            values.put(KEY_PAY_DATE, cursor.getString(cursor.getColumnIndex(KEY_PAY_DATE)));
                        if (mColList.contains(KEY_PAY_MONTH))
                            values.put(KEY_PAY_MONTH, cursor.getString(cursor.getColumnIndex(KEY_PAY_MONTH)));
                        if (mColList.contains(KEY_PAY_TYPE))
                            values.put(KEY_PAY_TYPE, cursor.getString(cursor.getColumnIndex(KEY_PAY_TYPE)));
                        if (mColList.contains(KEY_PAY_YEAR))
                            values.put(KEY_PAY_YEAR, cursor.getString(cursor.getColumnIndex(KEY_PAY_YEAR)));
                        if (mColList.contains(KEY_PAY_NOTE))
                            values.put(KEY_PAY_NOTE, cursor.getString(cursor.getColumnIndex(KEY_PAY_NOTE)));
                        if (mColList.contains(KEY_PAY_PHOTO))
                            values.put(KEY_PAY_PHOTO, cursor.getBlob(cursor.getColumnIndex(KEY_PAY_PHOTO)));
                        Global.printLog("", sqLiteDb + "=======");
                        // A plain insert: a failing row returns -1 and is skipped. No conflict can
                        // arise on pay_id, because it is never supplied.
                        sqLiteDb.insert(TABLE_NAME_PAYMENTS, null, values);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exp_id is not copied, so imported expenses get new ids. exp_build_id and exp_payee_id keep
     * the backup's values, which match the building and vendor ids copied with their own rows.
     */
    private void import_ExpensesToExistingDB(DatabaseHandler db) {
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_EXPENSES;

            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);

            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                Global.printLog("..import_ExpensesToExistingDB..", "=======" + cursor.getCount());
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        // Every expense column is optional, so even a backup whose expenses table
                        // lacks some of them still yields rows.
                        if (mColList.contains(KEY_EXP_DESC))
                            values.put(KEY_EXP_DESC, cursor.getString(cursor.getColumnIndex(KEY_EXP_DESC)));
                        if (mColList.contains(KEY_EXP_BUILD))
                            values.put(KEY_EXP_BUILD, cursor.getString(cursor.getColumnIndex(KEY_EXP_BUILD)));
                        if (mColList.contains(KEY_EXP_BUILD_ID))
                            values.put(KEY_EXP_BUILD_ID, cursor.getString(cursor.getColumnIndex(KEY_EXP_BUILD_ID)));
                        if (mColList.contains(KEY_EXP_PAYEE))
                            values.put(KEY_EXP_PAYEE, cursor.getString(cursor.getColumnIndex(KEY_EXP_PAYEE)));
                        if (mColList.contains(KEY_EXP_PAYEE_ID))
                            values.put(KEY_EXP_PAYEE_ID, cursor.getString(cursor.getColumnIndex(KEY_EXP_PAYEE_ID)));
                        if (mColList.contains(KEY_EXP_AMOUNT))
                            values.put(KEY_EXP_AMOUNT, cursor.getString(cursor.getColumnIndex(KEY_EXP_AMOUNT)));
                        if (mColList.contains(KEY_EXP_DATE))
                            values.put(KEY_EXP_DATE, cursor.getString(cursor.getColumnIndex(KEY_EXP_DATE)));
                        if (mColList.contains(KEY_EXP_CHECK_NO))
                            values.put(KEY_EXP_CHECK_NO, cursor.getString(cursor.getColumnIndex(KEY_EXP_CHECK_NO)));
                        if (mColList.contains(KEY_EXP_CATEGORY))
                            values.put(KEY_EXP_CATEGORY, cursor.getString(cursor.getColumnIndex(KEY_EXP_CATEGORY)));
                        if (mColList.contains(KEY_EXP_REPEAT))
                            values.put(KEY_EXP_REPEAT, cursor.getString(cursor.getColumnIndex(KEY_EXP_REPEAT)));
                        if (mColList.contains(KEY_EXP_NOTE))
                            values.put(KEY_EXP_NOTE, cursor.getString(cursor.getColumnIndex(KEY_EXP_NOTE)));
                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        // an old single expense photo moves into the first image slot when that slot is empty
                        if (mColList.contains(KEY_EXP_PHOTO)) {
                            if (cursor.getBlob(cursor.getColumnIndex(KEY_EXP_PHOTO)) != null) {
                                Global.printLog("..111..", "=======");
                                Global.printLog("..111..", "====1===");
                                // For example, exp_photo P with an empty image_one gives image_one
                                // P; an image_one already holding Q keeps Q and drops P; a backup
                                // with no image_one column takes P. image_one was put just above,
                                // so this put replaces that NULL.
                                if (mColList.contains(KEY_IMG_1) && cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)) == null) {
                                    Global.printLog("..111..", "====2===");
                                    values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_EXP_PHOTO)));
                                } else if (!mColList.contains(KEY_IMG_1)) {
                                    Global.printLog("..111..", "====3===");
                                    values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_EXP_PHOTO)));
                                }
                            }
                        }
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        // Inserted with a new id; a failing row returns -1 and the loop goes on.
                        sqLiteDb.insert(TABLE_NAME_EXPENSES, null, values);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void import_TemplatesToExistingDB(DatabaseHandler db) {
        // Unlike the other imports, this one empties the live table before copying, so the
        // backup's templates replace every live one instead of being merged with them.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TMPLATES;
        Global.printLog("***", "===selectQuery===" + selectQuery);

        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);

            Global.printLog("***", cursor + "import_TemplatesToExistingDB===" + selectQuery);
            Global.printLog("***", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("***.mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("***..mColList..", "=======" + mColList + "====" + mColList.size());
                // The delete runs only after the backup query has succeeded, so a query that
                // throws leaves the live templates as they were.
                sqLiteDb.execSQL("delete from " + TABLE_NAME_TMPLATES);

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        if (mColList.contains(KEY_TITLE))
                            values.put(KEY_TITLE, cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                        if (mColList.contains(KEY_TYPE))
                            values.put(KEY_TYPE, cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
                        if (mColList.contains(KEY_BODY))
                            values.put(KEY_BODY, cursor.getString(cursor.getColumnIndex(KEY_BODY)));
                        if (mColList.contains(KEY_PREFIX))
                            values.put(KEY_PREFIX, cursor.getString(cursor.getColumnIndex(KEY_PREFIX)));
                        if (mColList.contains(KEY_POSTFIX))
                            values.put(KEY_POSTFIX, cursor.getString(cursor.getColumnIndex(KEY_POSTFIX)));

                        Global.printLog("***.mColumns..", "=======" + mColumns);


                        Global.printLog("***mColList.contains(KEY_TITLE)", cursor.getString(cursor.getColumnIndex(KEY_TITLE)) + "=======");
                        Global.printLog("***mColList.contains(KEY_TYPE)", cursor.getString(cursor.getColumnIndex(KEY_TYPE)) + "=======");
                        Global.printLog("***mColList.contains(KEY_BODY)", cursor.getString(cursor.getColumnIndex(KEY_BODY)) + "=======");
                        Global.printLog("***mColList.contains(KEY_PREFIX)", cursor.getString(cursor.getColumnIndex(KEY_PREFIX)) + "=======");
                        Global.printLog("***mColList.contains(KEY_POSTFIX)", cursor.getString(cursor.getColumnIndex(KEY_POSTFIX)) + "=======");
                        sqLiteDb.insert(TABLE_NAME_TMPLATES, null, values);
                    } while (cursor.moveToNext());
                } else {
                    // An empty templates table in the backup still leaves the six defaults,
                    // because the live rows were just deleted.
                    setDefaultTemplates(sqLiteDb);
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is copied. Inserted with CONFLICT_REPLACE, the backup's row 0 replaces the live row 0,
     * and that is the row getDocument returns.
     */
    private void import_DocumentsToExistingDB(DatabaseHandler db) {
        // After copying, this step closes the live helper, the backup handler and the borrowed
        // connection, so no import_ method after it in a restore could read the backup.
        SQLiteDatabase sqLiteDb = this.getWritableDatabase();

        Global.printLog("...", "===import_sqLiteDb===" + import_sqLiteDb);
        if (import_sqLiteDb == null)
            openImportDB(db);

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_DOCUMENTS;

            Cursor cursor = import_sqLiteDb.rawQuery(selectQuery, null);
            Global.printLog("...", cursor + "database is ready to import==import_sqLiteDb===" + import_sqLiteDb);
            Global.printLog("...", cursor.getCount() + "=======" + selectQuery);

            if (cursor != null) {
                String[] mColumns = cursor.getColumnNames();
                Global.printLog("..mColumns..", "=======" + mColumns);
                List<String> mColList = Arrays.asList(mColumns);

                Global.printLog("..mColList..", "=======" + mColList + "====" + mColList.size());

                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();

                        if (mColList.contains(KEY_ID))
                            values.put(KEY_ID, cursor.getString(cursor.getColumnIndex(KEY_ID)));
                        if (mColList.contains(KEY_NOTE_1))
                            values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndex(KEY_NOTE_1)));
                        if (mColList.contains(KEY_NOTE_2))
                            values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndex(KEY_NOTE_2)));
                        if (mColList.contains(KEY_NOTE_3))
                            values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndex(KEY_NOTE_3)));
                        if (mColList.contains(KEY_NOTE_4))
                            values.put(KEY_NOTE_4, cursor.getString(cursor.getColumnIndex(KEY_NOTE_4)));
                        if (mColList.contains(KEY_NOTE_5))
                            values.put(KEY_NOTE_5, cursor.getString(cursor.getColumnIndex(KEY_NOTE_5)));
                        if (mColList.contains(KEY_NOTE_6))
                            values.put(KEY_NOTE_6, cursor.getString(cursor.getColumnIndex(KEY_NOTE_6)));
                        if (mColList.contains(KEY_NOTE_7))
                            values.put(KEY_NOTE_7, cursor.getString(cursor.getColumnIndex(KEY_NOTE_7)));
                        if (mColList.contains(KEY_NOTE_8))
                            values.put(KEY_NOTE_8, cursor.getString(cursor.getColumnIndex(KEY_NOTE_8)));
                        if (mColList.contains(KEY_NOTE_9))
                            values.put(KEY_NOTE_9, cursor.getString(cursor.getColumnIndex(KEY_NOTE_9)));
                        if (mColList.contains(KEY_NOTE_10))
                            values.put(KEY_NOTE_10, cursor.getString(cursor.getColumnIndex(KEY_NOTE_10)));

                        if (mColList.contains(KEY_NOTE_11))
                            values.put(KEY_NOTE_11, cursor.getString(cursor.getColumnIndex(KEY_NOTE_11)));
                        if (mColList.contains(KEY_NOTE_12))
                            values.put(KEY_NOTE_12, cursor.getString(cursor.getColumnIndex(KEY_NOTE_12)));
                        if (mColList.contains(KEY_NOTE_13))
                            values.put(KEY_NOTE_13, cursor.getString(cursor.getColumnIndex(KEY_NOTE_13)));
                        if (mColList.contains(KEY_NOTE_14))
                            values.put(KEY_NOTE_14, cursor.getString(cursor.getColumnIndex(KEY_NOTE_14)));
                        if (mColList.contains(KEY_NOTE_15))
                            values.put(KEY_NOTE_15, cursor.getString(cursor.getColumnIndex(KEY_NOTE_15)));
                        if (mColList.contains(KEY_NOTE_16))
                            values.put(KEY_NOTE_16, cursor.getString(cursor.getColumnIndex(KEY_NOTE_16)));
                        if (mColList.contains(KEY_NOTE_17))
                            values.put(KEY_NOTE_17, cursor.getString(cursor.getColumnIndex(KEY_NOTE_17)));
                        if (mColList.contains(KEY_NOTE_18))
                            values.put(KEY_NOTE_18, cursor.getString(cursor.getColumnIndex(KEY_NOTE_18)));
                        if (mColList.contains(KEY_NOTE_19))
                            values.put(KEY_NOTE_19, cursor.getString(cursor.getColumnIndex(KEY_NOTE_19)));
                        if (mColList.contains(KEY_NOTE_20))
                            values.put(KEY_NOTE_20, cursor.getString(cursor.getColumnIndex(KEY_NOTE_20)));

                        if (mColList.contains(KEY_IMG_1))
                            values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_1)));
                        if (mColList.contains(KEY_IMG_2))
                            values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_2)));
                        if (mColList.contains(KEY_IMG_3))
                            values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_3)));
                        if (mColList.contains(KEY_IMG_4))
                            values.put(KEY_IMG_4, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_4)));
                        if (mColList.contains(KEY_IMG_5))
                            values.put(KEY_IMG_5, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_5)));
                        if (mColList.contains(KEY_IMG_6))
                            values.put(KEY_IMG_6, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_6)));
                        if (mColList.contains(KEY_IMG_7))
                            values.put(KEY_IMG_7, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_7)));
                        if (mColList.contains(KEY_IMG_8))
                            values.put(KEY_IMG_8, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_8)));
                        if (mColList.contains(KEY_IMG_9))
                            values.put(KEY_IMG_9, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_9)));
                        if (mColList.contains(KEY_IMG_10))
                            values.put(KEY_IMG_10, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_10)));

                        if (mColList.contains(KEY_IMG_11))
                            values.put(KEY_IMG_11, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_11)));
                        if (mColList.contains(KEY_IMG_12))
                            values.put(KEY_IMG_12, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_12)));
                        if (mColList.contains(KEY_IMG_13))
                            values.put(KEY_IMG_13, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_13)));
                        if (mColList.contains(KEY_IMG_14))
                            values.put(KEY_IMG_14, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_14)));
                        if (mColList.contains(KEY_IMG_15))
                            values.put(KEY_IMG_15, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_15)));
                        if (mColList.contains(KEY_IMG_16))
                            values.put(KEY_IMG_16, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_16)));
                        if (mColList.contains(KEY_IMG_17))
                            values.put(KEY_IMG_17, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_17)));
                        if (mColList.contains(KEY_IMG_18))
                            values.put(KEY_IMG_18, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_18)));
                        if (mColList.contains(KEY_IMG_19))
                            values.put(KEY_IMG_19, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_19)));
                        if (mColList.contains(KEY_IMG_20))
                            values.put(KEY_IMG_20, cursor.getBlob(cursor.getColumnIndex(KEY_IMG_20)));

                        Global.printLog("", sqLiteDb + "=======");


                        // Each backup row replaces the live row with the same id. Rows with other
                        // ids are added next to row 0.
                        sqLiteDb.insertWithOnConflict(TABLE_NAME_DOCUMENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            sqLiteDb.close();

            this.close();
            // Closes the backup handler. import_sqLiteDb came from that handler, so the next line
            // ends the same connection.
            db.close();
            import_sqLiteDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks this handler's import_sqLiteDb, not its own helper connection. In a restore it is
     * called on the backup handler, whose import_sqLiteDb points at its own file.
     */
    public boolean isTableExists(String tableName) {
        Global.printLog("isTableExists", "======tableName=====" + tableName);
        SQLiteDatabase db = import_sqLiteDb;
        boolean isExist = false;
        // A null name, or a connection that is null or closed, reports the table as missing, so
        // once the backup connection is closed every later check returns false.
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        // sqlite_master lists the schema. COUNT(*) is 1 for an existing table and 0 otherwise, and
        // both values are bound rather than joined into the SQL.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        Global.printLog("isTableExists", "======count=====" + count);
        cursor.close();

        if (count > 0) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Stores the given handler's connection in this handler's import_sqLiteDb and returns this,
     * not the argument. The readable call returns the same cached connection once the writable one
     * is open. A first open runs onUpgrade on a version 1 file, or onCreate when no file by that
     * name exists, in which case every table is found but empty.
     */
    public DatabaseHandler openImportDB(DatabaseHandler database) throws SQLException {
        Global.printLog("openImportDB", "===========" + importDBFilePath);
        import_sqLiteDb = database.getWritableDatabase();
        import_sqLiteDb = database.getReadableDatabase();
        if (!import_sqLiteDb.isReadOnly()) {
            // Enable foreign key constraints
            import_sqLiteDb.execSQL("PRAGMA foreign_keys = ON;");
        }
        // Returning this lets a caller chain further calls on the handler that now holds the
        // connection.
        return this;
    }

    /**
     * Closes the connection but keeps the field set, so a later import_ method's null check will
     * not reopen it.
     */
    public void closeImportDB() {
        if (import_sqLiteDb != null && import_sqLiteDb.isOpen()) {
            import_sqLiteDb.close();
        }
    }

    // Copying File
    void copyFile(File src, File dst) throws IOException {
        // The source is opened before the try, so a missing source throws FileNotFoundException
        // with nothing yet to close. If opening the destination fails, finally still closes the
        // source channel.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        inChannel = new FileInputStream(src).getChannel();

        try {
            outChannel = new FileOutputStream(dst).getChannel();
            // FileOutputStream truncates dst first, so an existing file is replaced, not appended
            // to. transferFrom copies from offset 0 for the source's full size.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
