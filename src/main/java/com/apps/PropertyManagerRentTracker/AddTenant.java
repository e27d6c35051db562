/*
 * Collects a tenant's details in a form, checks them and writes one Tenant record through
 * DatabaseHandler, either as a new row or, when opened from ViewTenant, as an update to the tenant
 * passed in the intent. onCreate builds the form only when at least one building exists. It fills
 * the building, lease-unit, rent-day and payment-type spinners and the three date pickers, then
 * prefills fields from the edited tenant or from a passed building. The profile photo is held as
 * JPEG bytes in img, while up to five extra images live in bitmapArray; one of five boolean flags
 * picks the slot that the next camera or gallery result lands in. Camera, gallery and contact
 * picks come back through onActivityResult, and permission answers through
 * onRequestPermissionsResult, which resumes the pick the user asked for.
 */
package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTenant extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public static copy of the latest image-slot picture, compressed as JPEG at quality 10; it is
     * written on both camera and album results for image slots, not for the profile photo.
     */
    public static byte[] bytePic;
    private static final String TAG = "AddTenant";
    /**
     * Activity request code for the contacts picker; onActivityResult hands this result to
     * fillContact.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;

    private static final String IMAGE_DIRECTORY_NAME = "Rent Tracker";
    public static Uri mImageCaptureUri;
    SharedPreferences SP;
    /**
     * Set only in edit mode; its id is copied onto the newly built Tenant so that updateTenant
     * replaces the same record.
     */
    Tenant tenantToBeEdited;
    MaterialEditText etfname, etlname, etaddr, etcity, etstate, etzip, ethphone, etwphone, etmobile, etemail, etrent, etdep, etdepdate, etmovedate, etleasedate, etleaseperiod, etnote;
    private MaterialEditText etnote1, etnote2, etnote3, etnote4, etnote5;
    MaterialSpinner buildspinner, leasespinner, rentdayspinner;
    MaterialSpinner paymenttypespinner;
    CheckBox cbmoveout;
    /**
     * JPEG bytes of the profile photo, or null for none. The photo is set on the saved tenant only
     * when this is non-null, and selectImage offers Delete only while it is non-null.
     */
    byte[] img = null;
    ImageView photo;

    private LinearLayout mPaymentDayLayout;
    private LinearLayout lnr1, lnr2, lnr3, lnr4, lnr5;
    private MaterialEditText et_emergency_contact, et_emergency_contact2;
    private MaterialEditText et_emergency_contact_number, et_emergency_contact_number2;

    /**
     * True only when the activity was opened from ViewTenant; on save it chooses updateTenant over
     * addTenant.
     */
    Boolean edit = false;

    /**
     * Built in onCreate from the saved date format; all three date pickers format their chosen day
     * with it.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog depDatePickerDialog;
    private DatePickerDialog moveInDatePickerDialog;
    private DatePickerDialog leaseDatePickerDialog;
    /**
     * Absolute path of the camera output file. It is set just before each camera launch and read
     * back when the result arrives, because the camera writes into that file instead of returning
     * the picture in the intent.
     */
    private String mCurrentFilePath;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Activity request codes: REQUEST_CAMERA is a shot for the profile photo, REQUEST_CAMERA1 a
     * shot for an image slot, SELECT_FILE a gallery pick for the profile photo.
     */
    static final int REQUEST_CAMERA = 1, REQUEST_CAMERA1 = 11, SELECT_FILE = 2;
    private SessionManager mSessionManager;
    TextView curr1, curr2;
    String datefor, currency;

    List<Building> buildingList;

    public static String TEMP_PHOTO_FILE_NAME = "temp.jpg";
    private File mFileTemp;

    /**
     * Permission request codes, matched only in onRequestPermissionsResult. Value 1 is also
     * REQUEST_CAMERA, but permission answers and activity results arrive through different
     * callbacks, so the two never meet.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    private final int SELECT_FILE_PERMISSION = 4;
    private final int SELECT_FILE_NOTES_PERMISSION = 5;
    boolean changePicture = false;
    String selectedImagePath = "";

    /**
     * At most one of these is true at a time: onClick clears all and sets the one for the tapped
     * slot, and setBitmapInImage writes into the first true slot and then clears them all again.
     */
    private boolean firstImage = false, secondImage = false, thirdImage = false, fourthImage = false, fifthImage = false;
    private boolean isFirstLoading = true;

    private ImageView iv_One, iv_Two, iv_Three, iv_Four, iv_Five;
    private Intent intentData;
    /**
     * Five slots, index 0 to 4 for images 1 to 5; null means empty. Saving converts each non-null
     * slot to bytes for the matching image field.
     */
    private ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    /**
     * Options of the image-slot dialog; held in a field so the click listener inside selectImage1
     * can compare the tapped entry's text.
     */
    CharSequence[] items;
    /**
     * Activity request code for a gallery pick into an image slot; the target slot is whichever
     * flag was set when the pick began.
     */
    private final int SELECT_IMAGE_FILE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tenant);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.addTenant));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Temporary camera image file, on external storage when mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // The ad banner is set up only for users without a subscription; otherwise it keeps its
        // layout visibility.
        if (!mSessionManager.getSubscription())
            setUpAd();

        SP = getSharedPreferences("settings", MODE_PRIVATE);
        datefor = SP.getString("dateformat", "MM/DD/YYYY");
        currency = SP.getString("country", "$");

        if (isFirstLoading) {
            isFirstLoading = false;
            // Five null entries make bitmapArray.set(0..4) valid for edit-mode loading, state
            // restore and setBitmapInImage; without them each set would throw
            // IndexOutOfBoundsException.
            for (int i = 0; i < 5; i++) {
                bitmapArray.add(null);
            }
        }

        etfname = findViewById(R.id.etfname);
        etlname = findViewById(R.id.etlname);
        etaddr = findViewById(R.id.etaddr);
        etcity = findViewById(R.id.etcity);
        etstate = findViewById(R.id.etstate);
        etzip = findViewById(R.id.etzip);
        ethphone = findViewById(R.id.ethphone);
        etwphone = findViewById(R.id.etwphone);
        etmobile = findViewById(R.id.etmobile);
        etemail = findViewById(R.id.etemail);
        etrent = findViewById(R.id.etrent);
        etdep = findViewById(R.id.etdep);
        mPaymentDayLayout = findViewById(R.id.payment_day_layout);
        etdepdate = findViewById(R.id.etdepdate);
        etmovedate = findViewById(R.id.etmovedate);
        etleasedate = findViewById(R.id.etleasedate);
        etleaseperiod = findViewById(R.id.etleaseperiod);
        etnote = findViewById(R.id.etnote);

        /*Emergency contacts*/
        et_emergency_contact = findViewById(R.id.et_emergency_contact);
        et_emergency_contact2 = findViewById(R.id.et_emergency_contact2);
        et_emergency_contact_number = findViewById(R.id.et_emergency_contact_number);
        et_emergency_contact_number2 = findViewById(R.id.et_emergency_contact_number2);

        lnr1 = findViewById(R.id.lnr1);
        lnr2 = findViewById(R.id.lnr2);
        lnr3 = findViewById(R.id.lnr3);
        lnr4 = findViewById(R.id.lnr4);
        lnr5 = findViewById(R.id.lnr5);
        etnote1 = findViewById(R.id.etnote1);
        etnote2 = findViewById(R.id.etnote2);
        etnote3 = findViewById(R.id.etnote3);
        etnote4 = findViewById(R.id.etnote4);
        etnote5 = findViewById(R.id.etnote5);

        iv_One = findViewById(R.id.iv_One);
        iv_Two = findViewById(R.id.iv_Two);
        iv_Three = findViewById(R.id.iv_Three);
        iv_Four = findViewById(R.id.iv_Four);
        iv_Five = findViewById(R.id.iv_Five);

        iv_One.setOnClickListener(this);
        iv_Two.setOnClickListener(this);
        iv_Three.setOnClickListener(this);
        iv_Four.setOnClickListener(this);
        iv_Five.setOnClickListener(this);


        buildspinner = findViewById(R.id.buildspinner);
        leasespinner = findViewById(R.id.leasespinner);
        rentdayspinner = findViewById(R.id.rentdayspinner);
        paymenttypespinner = findViewById(R.id.paymenttypespinner);
        cbmoveout = findViewById(R.id.moveout);
        photo = findViewById(R.id.photo);
        curr1 = findViewById(R.id.curr1);
        curr2 = findViewById(R.id.curr2);
        curr1.setText(currency);
        curr2.setText(currency);

        // Removing the key listener stops typing into the three date fields, so they are filled
        // only by their date pickers.
        etdepdate.setKeyListener(null);
        etmovedate.setKeyListener(null);
        etleasedate.setKeyListener(null);

        // Payment type positions 1, 2 and 6 move the rent day spinner to its first entry, day "1",
        // and install a touch listener that returns true, which consumes every touch so the
        // spinner cannot be opened. Positions 0, 3, 4 and 5 install one that returns false, so
        // touches reach the spinner again.
        paymenttypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 1:
                    case 2:
                    case 6:
                        rentdayspinner.setSelection(0);
                        rentdayspinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        break;
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                        rentdayspinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clears the error that validateRent put on the rent field as soon as any text is present;
        // whether that text is a valid amount is checked again only on save.
        etrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String enteredText = editable.toString();
                if (enteredText.length() > 0)
                    etrent.setError(null);
            }
        });

        etdep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String enteredText = editable.toString();
                if (enteredText.length() > 0)
                    etdep.setError(null);
            }
        });
        //Get the list of buildings
        DatabaseHandler db = new DatabaseHandler(this);
        buildingList = db.getAllBuildings();
        // With no buildings a tenant cannot be assigned, so none of the spinners, pickers or the
        // photo click below are set up; the dialog's only button closes the activity.
        if (buildingList.size() == 0) {
            //if there are no buildings, go back
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            finish();
                            break;
                    }
                }
            };
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddTenant.this);
            // setCancelable(false) means back presses and outside taps do not dismiss the dialog,
            // leaving the Go Back button as the only way out.
            dialogBuilder.setCancelable(false).setMessage(getResources().getString(R.string.warning7)).setPositiveButton(getResources().getString(R.string.goBack), dialogClickListener).show();

        } else {
            //Fill the building spinner with building addresses
            List<String> addresses = new ArrayList<>();
            // addresses keeps the order of buildingList, so an index into one is an index into the
            // other; this is what the indexOf lookups in edit and vacant-building mode rely on.
            for (int i = 0; i < buildingList.size(); i++)
                addresses.add(buildingList.get(i).getAddr());
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addresses);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            buildspinner.setAdapter(dataAdapter);
            // The index given to this listener is used directly as a buildingList index, and -1 is
            // ignored. Each selection it reports overwrites the address, city, state and zip
            // fields with that building's values.
            buildspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == -1) return;
                    etaddr.setText(buildingList.get(i).getAddr());
                    etcity.setText(buildingList.get(i).getCity());
                    etstate.setText(buildingList.get(i).getState());
                    etzip.setText(buildingList.get(i).getZipcode());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            /**Fill the spinner with years, months, days for lease period**/
            String[] periods = {"Years", "Months", "Days"};
            // Order matters: positions 0, 1 and 2 are chosen by matching "Years", "Months" and
            // "Days" in an edited lease period, and the selected text is appended to the period on
            // save.
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, periods);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            leasespinner.setAdapter(dataAdapter1);
            /**Fill the spinner with dates from 1 to 31**/
            List<String> days = new ArrayList<String>();
            // Position p holds day p + 1, so an edited rent day of 15 selects position 14, and
            // saving parses the text "15" back into 15.
            for (int i = 1; i <= 31; i++)
                days.add(String.valueOf(i));
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, days);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            rentdayspinner.setAdapter(dataAdapter2);
            /**Fill the payment type spinner**/
            List<String> payments = new ArrayList<String>();
            // Position 0 is rejected by validatePaymentType, and the stored payment type is the
            // selected position itself, not the text shown.
            for (int i = 0; i < Global.PAYMENT_TYPE.length; i++)
                payments.add(Global.PAYMENT_TYPE[i]);
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, payments);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymenttypespinner.setAdapter(dataAdapter3);
            //Display dates in Datepicker depending upon the saved format
            String dateformat = getSharedPreferences("settings", MODE_PRIVATE).getString("dateformat", "MM/dd/yyyy");
            // SimpleDateFormat reads upper-case D as day of year and Y as week year, so both are
            // lowered while M, which means month, is kept: "MM/DD/YYYY" becomes "MM/dd/yyyy" and
            // "DD-MM-YYYY" becomes "dd-MM-yyyy".
            dateformat = dateformat.replaceAll("D", "d");
            dateformat = dateformat.replaceAll("Y", "y");
            dateFormatter = new SimpleDateFormat(dateformat);
            //Date pickers start at the current date
            Calendar c = Calendar.getInstance();

            // All three pickers open on today's date, also in edit mode where the fields already
            // hold the tenant's dates.
            depDatePickerDialog = new DatePickerDialog(AddTenant.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Calendar.getInstance keeps the current time of day and set changes only
                    // year, month and day; monthOfYear is zero-based like Calendar's month, so it
                    // passes through unchanged.
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    etdepdate.setText(dateFormatter.format(newDate.getTime()));
                }

            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            moveInDatePickerDialog = new DatePickerDialog(AddTenant.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    etmovedate.setText(dateFormatter.format(newDate.getTime()));
                }

            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            leaseDatePickerDialog = new DatePickerDialog(AddTenant.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    etleasedate.setText(dateFormatter.format(newDate.getTime()));
                }

            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // The focus listener catches the first tap, which only moves focus into the field, and
            // the click listener catches later taps while it is focused; both open the same
            // picker.
            etdepdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        depDatePickerDialog.show();
                    }
                }
            });
            etdepdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    depDatePickerDialog.show();
                }

            });

            etmovedate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        moveInDatePickerDialog.show();
                    }
                }
            });
            etmovedate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    moveInDatePickerDialog.show();
                }

            });
            etleasedate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        leaseDatePickerDialog.show();
                    }
                }
            });
            etleasedate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    leaseDatePickerDialog.show();
                }

            });
            // An extra "callingclass" equal to "ViewTenant" switches to edit mode and copies the
            // parcelled "tenant" into every field, spinner and image slot.
            if (getIntent().getExtras() != null && ((getIntent().getExtras().getString("callingclass")).equals("ViewTenant"))) {
                //If the activity is opened from ViewTenant Activity, then edit is true
                edit = true;
                toolbar.setTitle(getResources().getString(R.string.editTenant));
                tenantToBeEdited = getIntent().getParcelableExtra("tenant");
                etfname.setText(tenantToBeEdited.getFname());
                etlname.setText(tenantToBeEdited.getLname());
                etaddr.setText(tenantToBeEdited.getAddr());
                etcity.setText(tenantToBeEdited.getCity());
                etstate.setText(tenantToBeEdited.getState());
                etzip.setText(tenantToBeEdited.getZipcode());
                ethphone.setText(tenantToBeEdited.getHphone());
                etwphone.setText(tenantToBeEdited.getWphone());
                etmobile.setText(tenantToBeEdited.getMobile());
                etemail.setText(tenantToBeEdited.getEmail());
                etrent.setText(String.valueOf(tenantToBeEdited.getRent()));
                etdep.setText(String.valueOf(tenantToBeEdited.getDeposit()));
                etdepdate.setText(Global.displayformatDate(this, tenantToBeEdited.getDepositDate()));
                etmovedate.setText(Global.displayformatDate(this, tenantToBeEdited.getMoveInDate()));
                etleasedate.setText(Global.displayformatDate(this, tenantToBeEdited.getLeaseDate()));
                // Lease period is stored as number, space, unit: "12 Months" puts "12" in the
                // field and, through the checks below, selects position 1 of leasespinner.
                etleaseperiod.setText(tenantToBeEdited.getLeasePeriod().split(" ")[0]);
                paymenttypespinner.setSelection(tenantToBeEdited.getPaymentType());
                // In edit mode neither the payment type nor the rent day can be changed by touch,
                // since both touch listeners consume every event.
                paymenttypespinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                if (tenantToBeEdited.getLeasePeriod().contains("Years"))
                    leasespinner.setSelection(0);
                else if (tenantToBeEdited.getLeasePeriod().contains("Months"))
                    leasespinner.setSelection(1);
                else leasespinner.setSelection(2);
                etnote.setText(tenantToBeEdited.getNote());
                et_emergency_contact.setText(tenantToBeEdited.getEmergencyContact());
                et_emergency_contact2.setText(tenantToBeEdited.getEmergencyContact2());
                et_emergency_contact_number.setText(tenantToBeEdited.getEmergencyContactNumber());
                et_emergency_contact_number2.setText(tenantToBeEdited.getEmergencyContactNumber2());
                rentdayspinner.setSelection((tenantToBeEdited.getRentDay() - 1));
                rentdayspinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                if (tenantToBeEdited.getMovedOut() == 1)
                    cbmoveout.setChecked(true);
                // Building spinner positions are one ahead of buildingList indexes, and save
                // subtracts one again: an address at index 2 moves the spinner to position 3, and
                // saving reads buildingList.get(2). An address not in the list leaves the spinner
                // where it was.
                if (addresses.indexOf(tenantToBeEdited.getAddr()) >= 0) {
                    buildspinner.setSelection(addresses.indexOf(tenantToBeEdited.getAddr()) + 1);
                }
                // A note row becomes visible only for a note that is neither null nor empty; rows
                // for missing notes keep their layout visibility.
                if (null != tenantToBeEdited.getNote1() && !tenantToBeEdited.getNote1().isEmpty()) {
                    lnr1.setVisibility(View.VISIBLE);
                    etnote1.setText(tenantToBeEdited.getNote1());
                }
                if (null != tenantToBeEdited.getNote2() && !tenantToBeEdited.getNote2().isEmpty()) {
                    lnr2.setVisibility(View.VISIBLE);
                    etnote2.setText(tenantToBeEdited.getNote2());
                }
                if (null != tenantToBeEdited.getNote3() && !tenantToBeEdited.getNote3().isEmpty()) {
                    lnr3.setVisibility(View.VISIBLE);
                    etnote3.setText(tenantToBeEdited.getNote3());
                }
                if (null != tenantToBeEdited.getNote4() && !tenantToBeEdited.getNote4().isEmpty()) {
                    lnr4.setVisibility(View.VISIBLE);
                    etnote4.setText(tenantToBeEdited.getNote4());
                }
                if (null != tenantToBeEdited.getNote5() && !tenantToBeEdited.getNote5().isEmpty()) {
                    lnr5.setVisibility(View.VISIBLE);
                    etnote5.setText(tenantToBeEdited.getNote5());
                }
                // The stored bytes go into img unchanged, so saving without touching the photo
                // writes the same bytes back.
                if (tenantToBeEdited.getPhoto() != null) {
                    img = tenantToBeEdited.getPhoto();
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getPhoto(), 0,
                            tenantToBeEdited.getPhoto().length);
                    photo.setImageBitmap(bp);
                }
                // Each stored image fills its bitmapArray slot and also makes the row after it
                // visible (image 1 shows lnr2, and so on); image 5 has no following row.
                if (null != tenantToBeEdited.getImage1()) {
                    lnr1.setVisibility(View.VISIBLE);
                    lnr2.setVisibility(View.VISIBLE);
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getImage1(), 0, tenantToBeEdited.getImage1().length);
                    bitmapArray.set(0, bp);
                    iv_One.setImageBitmap(bitmapArray.get(0));
                }
                if (null != tenantToBeEdited.getImage2()) {
                    lnr2.setVisibility(View.VISIBLE);
                    lnr3.setVisibility(View.VISIBLE);
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getImage2(), 0, tenantToBeEdited.getImage2().length);
                    bitmapArray.set(1, bp);
                    iv_Two.setImageBitmap(bitmapArray.get(1));
                }

                if (null != tenantToBeEdited.getImage3()) {
                    lnr3.setVisibility(View.VISIBLE);
                    lnr4.setVisibility(View.VISIBLE);
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getImage3(), 0, tenantToBeEdited.getImage3().length);
                    bitmapArray.set(2, bp);
                    iv_Three.setImageBitmap(bitmapArray.get(2));
                }

                if (null != tenantToBeEdited.getImage4()) {
                    lnr4.setVisibility(View.VISIBLE);
                    lnr5.setVisibility(View.VISIBLE);
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getImage4(), 0, tenantToBeEdited.getImage4().length);
                    bitmapArray.set(3, bp);
                    iv_Four.setImageBitmap(bitmapArray.get(3));
                }

                if (null != tenantToBeEdited.getImage5()) {
                    Bitmap bp = BitmapFactory.decodeByteArray(tenantToBeEdited.getImage5(), 0, tenantToBeEdited.getImage5().length);
                    bitmapArray.set(4, bp);
                    iv_Five.setImageBitmap(bitmapArray.get(4));
                }
            }
            //Opened from VacantBuildings: prefill the building address
            if (getIntent().getExtras() != null && ((getIntent().getExtras().getString("callingclass")).equals("VacantBuildings"))) {
                // Opened from VacantBuildings: copies the passed building's address fields and,
                // when its address is in the list, selects it with the same one-position offset
                // used in edit mode.
                Building b = getIntent().getParcelableExtra("building");
                etaddr.setText(b.getAddr());
                etcity.setText(b.getCity());
                etstate.setText(b.getState());
                etzip.setText(b.getZipcode());
                if (addresses.indexOf(b.getAddr()) >= 0) {
                    buildspinner.setSelection(addresses.indexOf(b.getAddr()) + 1);
                }
            }
            // A saved "img" entry replaces the profile photo bytes and view; it runs after the
            // edit-mode load, so restored bytes win over the tenant's stored photo.
            if (savedInstanceState != null) {
                if (savedInstanceState.getByteArray("img") != null) {
                    img = savedInstanceState.getByteArray("img");
                    Bitmap bp = BitmapFactory.decodeByteArray(img, 0, img.length);
                    photo.setImageBitmap(bp);
                }
            }
            if (savedInstanceState != null) {
                // For each restored "imageN" bitmap the matching flag is set just before
                // setBitmapInImage, which stores it in that slot and clears the flag, so the five
                // restores each land in their own slot.
                Bitmap bitmap = savedInstanceState.getParcelable("image1");
                if (null != bitmap) {
                    lnr1.setVisibility(View.VISIBLE);
                    firstImage = true;
                    setBitmapInImage(bitmap);
                }
                bitmap = savedInstanceState.getParcelable("image2");
                if (null != bitmap) {
                    lnr2.setVisibility(View.VISIBLE);
                    secondImage = true;
                    setBitmapInImage(bitmap);
                }
                bitmap = savedInstanceState.getParcelable("image3");
                if (null != bitmap) {
                    lnr3.setVisibility(View.VISIBLE);
                    thirdImage = true;
                    setBitmapInImage(bitmap);
                }
                bitmap = savedInstanceState.getParcelable("image4");
                if (null != bitmap) {
                    lnr4.setVisibility(View.VISIBLE);
                    fourthImage = true;
                    setBitmapInImage(bitmap);
                }
                bitmap = savedInstanceState.getParcelable("image5");
                if (null != bitmap) {
                    lnr5.setVisibility(View.VISIBLE);
                    fifthImage = true;
                    setBitmapInImage(bitmap);
                }
            }
            // The profile photo opens selectImage; the five image slots go through onClick and
            // selectImage1 instead.
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                }
            });
        }
    }


    /**
     * Makes the banner visible, requests an ad and hides the view again if loading fails, so no
     * empty banner stays on screen.
     */
    private void setUpAd() {
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hands the date text as shown to Global.db_changeFormatDate; save uses it for all three
     * dates, while edit mode loads them through Global.displayformatDate.
     */
    public String changeDF(String dateInString) {
        return Global.db_changeFormatDate(this, dateInString);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_tenant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens the contacts picker; the chosen contact returns to onActivityResult under
            // CONTACT_PICKER_RESULT and is read by fillContact.
            case R.id.action_contacts:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACT_PICKER_RESULT);
                return true;

            case R.id.action_done:
                // The validators run in this order and && stops at the first failure, so each tap
                // shows at most one field error, and nothing is built or saved until all pass.
                if (validateName() && validateBuilding() && validateRent() && validatePaymentType() && validateDepDate() && validateMoveinDate() && validateLeaseDate() && validateLeaseperiod() && validateEmail()) {
                    // Minus one undoes the spinner's one-position offset; validateBuilding has
                    // already rejected the no-building entry, so pos is a valid buildingList
                    // index.
                    int pos = buildspinner.getSelectedItemPosition() - 1;
                    Tenant tenant = new Tenant();
                    tenant.setFname(etfname.getText().toString());
                    tenant.setLname(etlname.getText().toString());
                    tenant.setBuilding(buildingList.get(pos).getAddr());
                    tenant.setBuildingId(buildingList.get(pos).getId());
                    tenant.setAddr(etaddr.getText().toString());
                    tenant.setCity(etcity.getText().toString());
                    tenant.setState(etstate.getText().toString());
                    tenant.setZipcode(etzip.getText().toString());
                    tenant.setHphone(ethphone.getText().toString());
                    tenant.setWphone(etwphone.getText().toString());
                    tenant.setMobile(etmobile.getText().toString());
                    tenant.setEmergencyContact(et_emergency_contact.getText().toString());
                    tenant.setEmergencyContactNumber(et_emergency_contact_number.getText().toString());
                    tenant.setEmergencyContact2(et_emergency_contact2.getText().toString());
                    tenant.setEmergencyContactNumber2(et_emergency_contact_number2.getText().toString());
                    tenant.setEmail(etemail.getText().toString());
                    tenant.setRent(Double.parseDouble(etrent.getText().toString()));

                    // A deposit that is empty or no number, such as a lone ".", is stored as
                    // 0.00. Rent is always parsed, because validateRent has already rejected
                    // anything else.
                    if (etdep.getText().toString().trim().matches(AMOUNT)) {
                        tenant.setDeposit(Double.parseDouble(etdep.getText().toString()));
                    } else {
                        tenant.setDeposit(0.00);
                    }

                    tenant.setDepositDate(changeDF(etdepdate.getText().toString()));
                    tenant.setMoveInDate(changeDF(etmovedate.getText().toString()));
                    tenant.setLeaseDate(changeDF(etleasedate.getText().toString()));
                    // Rebuilds the "number unit" form that edit mode splits on the space, for
                    // example "2" and "Years" give "2 Years".
                    tenant.setLeasePeriod(etleaseperiod.getText().toString() + " " + leasespinner.getSelectedItem().toString());
                    // Parses the spinner's text rather than its position, so position 0 saves rent
                    // day 1.
                    tenant.setRentDay(Integer.parseInt(rentdayspinner.getSelectedItem().toString()));
                    if (cbmoveout.isChecked())
                        tenant.setMovedOut(1);
                    else tenant.setMovedOut(0);
                    tenant.setNote(etnote.getText().toString());

                    if (img != null) {
                        tenant.setPhoto(img);
                    }

                    // Saved as the position index; edit mode passes the same number back to
                    // setSelection.
                    tenant.setPaymentType(paymenttypespinner.getSelectedItemPosition());

                    // Slot i becomes image i + 1 after Global.convertBitmapToByte; for a null slot
                    // no setter is called, so an emptied slot leaves that image unset on the new
                    // Tenant.
                    for (int i = 0; i < bitmapArray.size(); i++) {
                        if (null != bitmapArray.get(i)) {
                            switch (i) {
                                case 0: {
                                    tenant.setImage1(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                }
                                case 1: {
                                    tenant.setImage2(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                }
                                case 2: {
                                    tenant.setImage3(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                }
                                case 3: {
                                    tenant.setImage4(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                }
                                case 4: {
                                    tenant.setImage5(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                }
                            }
                        }
                    }

                    // Notes are trimmed, so a note of only blanks is saved empty and its row is
                    // not reopened in edit mode.
                    tenant.setNote1(etnote1.getText().toString().trim());
                    tenant.setNote2(etnote2.getText().toString().trim());
                    tenant.setNote3(etnote3.getText().toString().trim());
                    tenant.setNote4(etnote4.getText().toString().trim());
                    tenant.setNote5(etnote5.getText().toString().trim());

                    // A fresh Tenant is built in both modes; in edit mode it takes the old
                    // tenant's id and replaces the stored record through updateTenant.
                    DatabaseHandler db1 = new DatabaseHandler(this);
                    if (edit == false)
                        db1.addTenant(tenant);
                    else {

                        tenant.setId(tenantToBeEdited.getId());
                        db1.updateTenant(tenant);
                    }
                    Log.d(TAG, "onOptionsItemSelected: "+tenant.toString());
                    // After saving, the tenant list opens and this activity finishes, so back does
                    // not return to the filled form.
                    startActivity(new Intent(this, ListTenants.class));
                    finish();
                }
                // true is returned whether or not validation passed, so a failed tap still counts
                // as handled and does not reach the superclass.
                return true;
            // Up goes through the same Yes/No confirmation as the back button, then also falls
            // through to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The RegexpValidator only supplies the error text. It is applied only when the field is
     * empty (for rent, when it holds no number), and such text never matches "\d+", so the
     * message always shows. The date and period validators follow the same pattern.
     */
    private boolean validateName() {
        if (etfname.getText().toString().trim().equals("")) {
            etfname.validateWith(new RegexpValidator("Enter Name", "\\d+"));
            etfname.clearFocus();
            etfname.requestFocus();
            etfname.beginBatchEdit();
            return false;
        }
        return true;
    }

    /**
     * A selection whose text equals R.string.selectBuilding counts as no building chosen; the
     * error is shown on the spinner itself.
     */
    private boolean validateBuilding() {
        if (buildspinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.selectBuilding))) {
            buildspinner.setError(getResources().getString(R.string.selectABuilding));
            buildspinner.requestFocus();
            return false;
        }
        return true;
    }

    /** Digits with at most one decimal point, as Double.parseDouble reads them. */
    private static final String AMOUNT = "\\d+\\.?\\d*|\\.\\d+";

    /**
     * Accepts "1200", "1200.", "1200.50" and ".5"; rejects an empty field, ".", "1,200" and "-5".
     * The trimmed text is matched, and Double.parseDouble also ignores surrounding blanks, so a
     * padded value still parses on save.
     */
    private boolean validateRent() {
        if (!etrent.getText().toString().trim().matches(AMOUNT)) {
            etrent.validateWith(new RegexpValidator("Enter Rent Amount", "\\d+"));
            etrent.clearFocus();
            etrent.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Position 0 of the payment spinner means no payment type has been chosen.
     */
    private boolean validatePaymentType() {
        if (paymenttypespinner.getSelectedItemPosition() == 0) {
            paymenttypespinner.setError(getResources().getString(R.string.selectPaymentType));
            paymenttypespinner.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateDepDate() {
        if (etdepdate.getText().toString().trim().equals("")) {
            etdepdate.validateWith(new RegexpValidator("Enter Deposit Paid Date", "\\d+"));
            etdepdate.clearFocus();
            etdepdate.requestFocus();
            etdepdate.beginBatchEdit();
            return false;
        }
        return true;
    }

    private boolean validateMoveinDate() {
        if (etmovedate.getText().toString().trim().equals("")) {
            etmovedate.validateWith(new RegexpValidator("Enter Move In Date", "\\d+"));
            etmovedate.clearFocus();
            etmovedate.requestFocus();
            etmovedate.beginBatchEdit();
            return false;
        }
        return true;
    }

    private boolean validateLeaseDate() {
        if (etleasedate.getText().toString().trim().equals("")) {
            etleasedate.validateWith(new RegexpValidator("Enter Lease Start Date", "\\d+"));
            etleasedate.clearFocus();
            etleasedate.requestFocus();
            etleasedate.beginBatchEdit();
            return false;
        }
        return true;
    }

    private boolean validateLeaseperiod() {
        if (etleaseperiod.getText().toString().trim().equals("")) {
            etleaseperiod.validateWith(new RegexpValidator("Enter Lease Period", "\\d+"));
            etleaseperiod.clearFocus();
            etleaseperiod.requestFocus();
            etleaseperiod.beginBatchEdit();
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        String email = etemail.getText().toString().trim();
        // Check if email id entered is valid
        if (!TextUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etemail.validateWith(new RegexpValidator("Invalid Email", "\\d+"));
                etemail.clearFocus();
                etemail.requestFocus();
                etemail.beginBatchEdit();
                return false;
            }
        }
        return true;
    }

    /**
     * The superclass is never called, so back never just closes the form: Yes opens ListTenants
     * and finishes, No only dismisses the dialog and keeps all entries.
     */
    @Override
    public void onBackPressed() {
        //Go to ListTenants Activity
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        Intent intent = new Intent(AddTenant.this, ListTenants.class);
                        startActivity(intent);
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.warning1)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener).setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
    }

    //Alert dialog to select image from camera, library, or to delete the image
    private void selectImage() {
        final CharSequence[] items;
        // Delete is offered only while a photo is present. The listener matches entries by their
        // text, not their index, so the extra entry does not shift the other choices.
        if (img == null) {
            items = new CharSequence[3];
            items[0] = getResources().getString(R.string.takePhoto);
            items[1] = getResources().getString(R.string.chooseFromLibrary);
            items[2] = getResources().getString(R.string.cancel);
        } else {
            items = new CharSequence[4];
            items[0] = getResources().getString(R.string.takePhoto);
            items[1] = getResources().getString(R.string.chooseFromLibrary);
            items[2] = getResources().getString(R.string.delete);
            items[3] = getResources().getString(R.string.cancel);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(AddTenant.this);
        builder.setTitle(getResources().getString(R.string.addPhoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.takePhoto))) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes into temp_image.jpg in the app's files directory through a
                    // FileProvider URI with this app's provider authority; mCurrentFilePath keeps
                    // the path for previewCapturedImage.
                    File file = createImageFile("temp_image.jpg");
                    mCurrentFilePath = file.getAbsolutePath();
                    if (null != file) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AddTenant.this, "com.apps.PropertyManagerRentTracker.provider", file));
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                    }

                } else if (items[item].equals(getResources().getString(R.string.chooseFromLibrary))) {
                    // When checkPermission returns true the gallery opens at once; otherwise the
                    // SELECT_FILE_PERMISSION branch of onRequestPermissionsResult opens it after a
                    // grant.
                    if (PermissionHelper.getInstance().checkPermission(AddTenant.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SELECT_FILE_PERMISSION)) {
                        chooseFromLibrary();
                    }

                } else if (items[item].equals(getResources().getString(R.string.delete))) {
                    // With img null the next save sets no photo on the new Tenant, and selectImage
                    // shows three options again.
                    img = null;
                    photo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profile, null));
                } else if (items[item].equals(getResources().getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns a File for the name only; nothing is created here, and both camera paths reuse the
     * same name, so each shot overwrites the last.
     */
    private File createImageFile(String filename) {
        File file = new File(getFilesDir(), filename);
        Log.d(TAG, "createImageFile: "+file.getAbsolutePath());
        return file;
    }

    /**
     * Gallery pick for the profile photo; the result returns under SELECT_FILE and is read by
     * onSelectFromGalleryResult.
     */
    private void chooseFromLibrary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Gallery pick for an image slot; the result returns under SELECT_IMAGE_FILE and goes into the
     * slot flagged when the pick started.
     */
    private void chooseFromLibraryForNotes() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_file)), SELECT_IMAGE_FILE);
    }

    /**
     * Camera shot for an image slot, returned under REQUEST_CAMERA1. It shares temp_image.jpg and
     * mCurrentFilePath with the profile camera, so only the request code decides whether the shot
     * becomes the profile photo or a slot image.
     */
    private void takeANewPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile("temp_image.jpg");
        mCurrentFilePath = file.getAbsolutePath();
        if (null != file) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AddTenant.this, "com.apps.PropertyManagerRentTracker.provider", file));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA1);
        }
    }

    /**
     * The intent is not read: with EXTRA_OUTPUT set, the picture is in the file at
     * mCurrentFilePath.
     */
    private void onCaptureImageResult(Intent data) {

        previewCapturedImage();
    }

    private void previewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, so a 4000×3000 shot becomes 500×375, then
            // compresses it to JPEG at quality 90 into img and shows it as the profile photo.
            options.inSampleSize = 8;
            Bitmap thumbnail = BitmapFactory.decodeFile(mCurrentFilePath, options);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (thumbnail != null) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            }
            img = bytes.toByteArray();
            photo.setImageBitmap(thumbnail);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file path is taken from the MediaStore DATA column of the picked item. A provider with no
     * such column, or no cursor, leaves the path null, which decodes to nothing.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePath = {MediaStore.Images.Media.DATA};
        String picturePath = null;
        try (Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null)) {
            int columnIndex = c == null ? -1 : c.getColumnIndex(filePath[0]);
            if (columnIndex >= 0 && c.moveToFirst())
                picturePath = c.getString(columnIndex);
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        // This first decode only fills op.outWidth and op.outHeight, allocating no pixels, so the
        // sample size can be chosen before the real decode.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, op);

        int width = 200;
        int height = 200;
        int scale = 1;
        // Doubles scale while one more halving still leaves both sides at least 200. For
        // 1600×1200: scale 1 and 2 pass, at 4 the height gives 1200/4/2 = 150 < 200, so scale
        // stays 4 and the image decodes at 400×300. A failed bounds decode leaves the sizes at
        // zero or below, which stops the loop at scale 1.
        while (true) {
            if ((op.outWidth / scale / 2 < width)
                    || (op.outHeight / scale / 2 < height))
                break;
            scale *= 2;
        }

        op.inSampleSize = scale;
        op.inJustDecodeBounds = false;
        Bitmap thumbnail = BitmapFactory.decodeFile(picturePath, op);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // If decoding failed, the photo there was stays.
        if (thumbnail != null) {
            // Compressed to JPEG at quality 90, the same as a camera shot for the profile photo.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            img = bytes.toByteArray();
            photo.setImageBitmap(thumbnail);
        }
    }

    /****
     * Read the name of the contact you selected
     *via the contact picker, asking for the
     *contacts permission first if needed.
     ****/
    public void fillContact(Intent intent) {
        // The intent is kept in intentData because, when permission must be requested first,
        // fillContactData runs later from onRequestPermissionsResult and reads the contact URI
        // from there.
        this.intentData = intent;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else if (ContextCompat.checkSelfPermission(AddTenant.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            fillContactData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each grant resumes the action that asked: the contacts branch fills the form, the two
        // file branches open the profile or image-slot gallery; the write-storage branch only
        // reports a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillContactData();
                } else {
                    // permission denied,Disable the functionality that depends on this permission.
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case SELECT_FILE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromLibrary();
                } else {
                    // permission denied,Disable the functionality that depends on this permission.
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case SELECT_FILE_NOTES_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromLibraryForNotes();
                } else {
                    // permission denied,Disable the functionality that depends on this permission.
                    showPermissionDeniedMessage(permissions);
                }
                break;
        }

    }

    /**
     * Shows the denial toast when shouldShowRequestPermissionRationale is false, which after a
     * refusal means the system will no longer ask for that permission.
     */
    private void showPermissionDeniedMessage(String[] permissions) {
        // permission denied,Disable the functionality that depends on this permission.

        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0])) {
                Toast.makeText(this, getResources().getString(R.string.permissionDenied), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Turns a picked URI into a file-system path, or returns null. Document URIs are first mapped
     * per provider; content URIs are then queried for the MediaStore DATA column, and file URIs
     * give their own path.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris (KITKAT and later) are resolved per provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            // The document id has the form "volume:relative path"; "primary:Pictures/a.jpg" gives
            // the external storage directory plus "/Pictures/a.jpg". Only split[1] is used, so the
            // volume part is ignored.
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                // Long.valueOf needs a numeric document id, otherwise NumberFormatException leaves
                // this method; the id is appended to the public downloads URI, which the content
                // branch below queries.
                final String id = DocumentsContract.getDocumentId(uri);
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                // A media id such as "image:42" chooses the images table and adds the selection
                // _id=42; a type other than image, video or audio keeps the document URI but still
                // adds the _id selection.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[] {
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            // Any failure here, including a null cursor or a missing DATA column, is caught and
            // swallowed, and the method then returns null.
            try (Cursor cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Each of these three checks compares only the URI authority with a fixed provider name, so a
     * null authority simply gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void fillContactData() {
        // Empty strings are the fallbacks, so a contact without an email or phone clears those
        // fields in the form.
        String contactId = "";
        String contactEmail = "";
        String contactNumber = "";

        // getData() method will have the Content Uri of the selected contact
        Uri uri = intentData.getData();
        // The last path segment is the contact id
        contactId = intentData.getData().getLastPathSegment();
        String name = "";

        Cursor cursor0 = getContentResolver().query(uri, null, null, null, null);
        // The full display name goes into the first-name field; the last-name field is left as it
        // was.
        if (cursor0.moveToFirst()) {
            name = cursor0.getString(cursor0.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }

        Cursor cursor2 = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{contactId}, null);

        // Only the first email row and, below, the first phone row are used when a contact has
        // several.
        if (cursor2.moveToFirst()) {
            contactEmail = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
        }
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

        if (phones.moveToFirst()) {
            contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursor0.close();
        cursor2.close();
        phones.close();

        // These three fields are overwritten even when the form already held values.
        etfname.setText(name);
        etmobile.setText(contactNumber);
        etemail.setText(contactEmail);
    }

    @Override
    public void onClick(View v) {
        // Each image tap clears all flags, sets its own and opens the slot dialog; the flag stays
        // set until a result, Cancel or Delete clears it.
        switch (v.getId()) {
            case R.id.iv_One:
                resetImageFlags();
                firstImage = true;
                selectImage1();
                break;

            case R.id.iv_Two:
                resetImageFlags();
                secondImage = true;
                selectImage1();
                break;

            case R.id.iv_Three:
                resetImageFlags();
                thirdImage = true;
                selectImage1();
                break;

            case R.id.iv_Four:
                resetImageFlags();
                fourthImage = true;
                selectImage1();
                break;

            case R.id.iv_Five:
                resetImageFlags();
                fifthImage = true;
                selectImage1();
                break;
        }
    }

    /**
     * With all flags false, setBitmapInImage changes no slot, so a late result after this call is
     * dropped.
     */
    private void resetImageFlags() {
        firstImage = false;
        secondImage = false;
        thirdImage = false;
        fourthImage = false;
        fifthImage = false;
    }

    private void selectImage1() {
        // Delete is added only when the flagged slot already holds a bitmap; an empty slot gets
        // three options.
        if (firstImage && bitmapArray.get(0) != null) {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getResources().getString(R.string.delete), getString(R.string.cancel)};
        } else if (secondImage && bitmapArray.get(1) != null) {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getResources().getString(R.string.delete), getString(R.string.cancel)};
        } else if (thirdImage && bitmapArray.get(2) != null) {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getResources().getString(R.string.delete), getString(R.string.cancel)};
        } else if (fourthImage && bitmapArray.get(3) != null) {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getResources().getString(R.string.delete), getString(R.string.cancel)};
        } else if (fifthImage && bitmapArray.get(4) != null) {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getResources().getString(R.string.delete), getString(R.string.cancel)};
        } else {
            items = new CharSequence[]{getString(R.string.add_from_photo_album), getString(R.string.take_a_new_photo), getString(R.string.cancel)};
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Entries are matched by text, so the optional Delete entry does not shift the
                // others. Dismissing the dialog by tapping outside leaves the flag set until the
                // next image tap resets it.
                if (items[item].equals(getString(R.string.take_a_new_photo))) {
                    takeANewPhoto();
                } else if (items[item].equals(getString(R.string.add_from_photo_album))) {
                    if (PermissionHelper.getInstance().checkPermission(AddTenant.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SELECT_FILE_NOTES_PERMISSION)) {
                        chooseFromLibraryForNotes();
                    }
                } else if (items[item].equals(getString(R.string.cancel))) {
                    // Cancel clears the flag so no later result can fill the slot.
                    resetImageFlags();
                    dialog.dismiss();
                } else if (items[item].equals(getResources().getString(R.string.delete))) {
                    // Delete hands null to setBitmapInImage for the flagged slot; a null resized
                    // result shows the add-photo icon and leaves the slot null, so the image is
                    // not saved.
                    setBitmapInImage(null);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // changePicture is set for every result, whether the pick succeeded or was cancelled.
        changePicture = true;
        // Results other than RESULT_OK, such as a cancelled pick, change nothing else.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
            else if (requestCode == CONTACT_PICKER_RESULT)
                fillContact(data);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA1) {
                Bitmap profilePicBitmap = null;
                try {
                    // Full-size decode of the camera file in ARGB_8888; bytePic gets a JPEG copy
                    // at quality 10, while the slot gets the bitmap after Global.getResizedBitmap.
                    // A missing file leaves the bitmap null, the compress call then throws, and
                    // the catch leaves the slot as it was.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    profilePicBitmap = BitmapFactory.decodeFile(mCurrentFilePath, options);
                    Global.printLog("profilePicBitmap", "====" + profilePicBitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    bytePic = baos.toByteArray();
                    setBitmapInImage(profilePicBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            } else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == SELECT_IMAGE_FILE) {
                try {
                    // The URI text is resolved to a file path where possible, but the bitmap
                    // itself is loaded through the content resolver from the original URI, so
                    // loading does not depend on that path.
                    selectedImagePath = data.getData().toString();
                    Global.printLog("selectedImagePath","===="+selectedImagePath);
                    Uri uri = Uri.parse(selectedImagePath);
                    try {
                        if (getFilePath(this, uri) != null)
                            selectedImagePath = getFilePath(this, uri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    Global.printLog("selectedImagePath","===="+selectedImagePath);
                    new File(selectedImagePath);
                    Bitmap thumbnail = null;
                    try {
                        // bytePic gets a JPEG copy at quality 10 before the bitmap is placed in
                        // the flagged slot.
                        thumbnail = MediaStore.Images.Media.getBitmap(AddTenant.this.getContentResolver(), uri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                        bytePic = baos.toByteArray();
                        // If loading failed, the slot keeps what it had.
                        setBitmapInImage(thumbnail);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CONTACT_PICKER_RESULT) {
                fillContact(data);
            }
        }
    }

    /**
     * Resizes with Global.getResizedBitmap, then writes into the first flagged slot: the view
     * shows the bitmap, or the add-photo icon when the result is null, and bitmapArray stores the
     * resized result. Filling slot n also makes row n + 1 visible (lnr2 for slot 1); slot 5 has
     * none. All flags are cleared at the end, so one call fills at most one slot.
     */
    private void setBitmapInImage(Bitmap bitmap) {
        Bitmap bitmap1 = Global.getResizedBitmap(bitmap);
        // The else-if chain means that if more than one flag were set, only the lowest slot would
        // change.
        if (firstImage) {
            if (null != bitmap1) {
                iv_One.setImageBitmap(bitmap1);
            } else {
                iv_One.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            }
            lnr2.setVisibility(View.VISIBLE);
            bitmapArray.set(0, bitmap1);
        } else if (secondImage) {
            if (null != bitmap1) {
                iv_Two.setImageBitmap(bitmap1);
            } else {
                iv_Two.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            }
            lnr3.setVisibility(View.VISIBLE);
            bitmapArray.set(1, bitmap1);
        } else if (thirdImage) {
            if (null != bitmap1) {
                iv_Three.setImageBitmap(bitmap1);
            } else {
                iv_Three.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            }
            lnr4.setVisibility(View.VISIBLE);
            bitmapArray.set(2, bitmap1);
        } else if (fourthImage) {
            if (null != bitmap1) {
                iv_Four.setImageBitmap(bitmap1);
            } else {
                iv_Four.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            }
            lnr5.setVisibility(View.VISIBLE);
            bitmapArray.set(3, bitmap1);
        } else if (fifthImage) {
            if (null != bitmap1) {
                iv_Five.setImageBitmap(bitmap1);
            } else {
                iv_Five.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            }
            bitmapArray.set(4, bitmap1);
        }
        resetImageFlags();
    }
}
