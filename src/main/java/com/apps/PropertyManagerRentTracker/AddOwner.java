/*
 * Creates a new owner record or edits an existing one. The record holds contact fields, a profile
 * photo and up to three note images, and is written as an Owner through DatabaseHandler. onCreate
 * wires the views; when the activity is launched with "callingclass" equal to "ViewOwner", it
 * loads the owner at the passed list position and prefills everything. Camera, gallery and
 * contact-picker intents return through onActivityResult, which routes each result by request
 * code: profile photos become JPEG bytes in img, and note images become Bitmaps in bitmapArray
 * slots 0 to 2. The firstImage, secondImage and thirdImage flags are set before a note-image
 * picker opens and tell setBitmapInImage which slot to fill. The done action validates, saves and
 * returns to ListOwners.
 */
package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class AddOwner extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the contact picker started from the toolbar; onActivityResult hands its
     * result to fillContact.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Contact-detail inputs. Their text is copied into the Owner on save, and in edit mode they
     * are prefilled from the stored Owner.
     */
    MaterialEditText etfname, etlname, etaddr, etcity, etstate, etzip, ethphone, etwphone, etmobile, etemail, etnote;
    DatabaseHandler dbhandler;
    /**
     * Owner loaded in edit mode, left null when adding. Its id is copied onto the rebuilt Owner so
     * updateOwner targets the same record.
     */
    Owner ownerToBeEdited;
    File photoFile;
    /**
     * JPEG bytes of the profile photo, or null when there is none. The camera and gallery results
     * set it and Delete clears it. It is saved only when non-null, and its null state decides
     * whether selectImage offers Delete.
     */
    byte[] img = null;
    /**
     * Rows holding the three note images. Filling a slot reveals the row after it, so the user can
     * add the next image.
     */
    private LinearLayout lnr1, lnr2, lnr3;
    /**
     * Free-text notes saved trimmed as note1 to note3, alongside the general note in etnote.
     */
    private MaterialEditText etnote1, etnote2, etnote3;
    private ImageView iv_One, iv_Two, iv_Three;
    private static final String TAG = "AddOwner";

    ImageView photo;
    /**
     * True when editing an existing owner; on save it chooses updateOwner over addOwner.
     */
    Boolean edit = false;
    /**
     * Index into the list returned by dbhandler.getAllOwners(), taken from the "owner" extra in
     * edit mode.
     */
    int mPosition = 0;
    /**
     * Permission request codes matched in onRequestPermissionsResult. On a grant,
     * SELECT_FILE_PERMISSION resumes the profile-photo gallery pick and
     * SELECT_FILE_NOTES_PERMISSION resumes the note-image gallery pick.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    private final int SELECT_FILE_PERMISSION = 4;
    private final int SELECT_FILE_NOTES_PERMISSION = 5;
    /**
     * Set to true on every activity result, whatever the request code or outcome.
     */
    boolean changePicture = false;
    private static final String IMAGE_DIRECTORY_NAME = "Rent Tracker";
    private SessionManager mSessionManager;
    /**
     * Absolute path of the file the camera writes to. Both camera result paths decode the image
     * from here.
     */
    private String mCurrentFilePath;
    public static Uri mImageCaptureUri;
    private File mFileTemp;
    public static String TEMP_PHOTO_FILE_NAME = "temp.jpg";

    /**
     * Path or URI string of the last note image picked from the gallery; it stays the URI string
     * when no file path can be resolved.
     */
    String selectedImagePath = "";

    /**
     * Mark which note-image slot the pending pick targets. Every setter clears the others first or
     * clears all afterwards, so at most one stays true. isFirstLoading guards the one-time fill of
     * bitmapArray.
     */
    private boolean firstImage = false,
            secondImage = false,
            thirdImage = false,
            isFirstLoading = true;

    /**
     * Bitmaps for the three note images, indexed 0 to 2, where null means the slot is empty.
     * onCreate fills it with three nulls so set(index) never goes out of range.
     */
    private ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    /**
     * Request code for a note image chosen from the gallery, handled in onActivityResult.
     */
    private final int SELECT_IMAGE_FILE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_owner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_add_owner));
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected routes to the
        // discard prompt in onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSessionManager = new SessionManager(this);

        dbhandler = new DatabaseHandler(this);

        // Installs a StrictMode VM policy built with no checks enabled, replacing the active one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Determine Uri of camera image to  save.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // The banner ad is loaded only when the session reports no subscription.
        if (!mSessionManager.getSubscription()) {
            setUpAd();
        }
        photo = findViewById(R.id.photo);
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
        etnote = findViewById(R.id.etnote);

        // bitmapArray must already hold three entries before the set(index) calls below. The flag
        // makes the fill run once per activity instance.
        if (isFirstLoading) {
            isFirstLoading = false;
            for (int i = 0; i < 3; i++) {
                bitmapArray.add(null);
            }
        }
        lnr1 = findViewById(R.id.lnr1);
        lnr2 = findViewById(R.id.lnr2);
        lnr3 = findViewById(R.id.lnr3);
        etnote1 = findViewById(R.id.etnote1);
        etnote2 = findViewById(R.id.etnote2);
        etnote3 = findViewById(R.id.etnote3);
        iv_One = findViewById(R.id.iv_One);
        iv_Two = findViewById(R.id.iv_Two);
        iv_Three = findViewById(R.id.iv_Three);

        iv_One.setOnClickListener(this);
        iv_Two.setOnClickListener(this);
        iv_Three.setOnClickListener(this);

         /*modifying values on editing*/
       if (getIntent().getExtras() != null && getIntent().getExtras().getString("callingclass").equals("ViewOwner")) {

            // Edit mode: the "owner" extra is used as an index into getAllOwners(), and every
            // field is filled from that record.
            edit = true;
            toolbar.setTitle(getResources().getString(R.string.editOwner));
            mPosition = getIntent().getExtras().getInt("owner");
            ArrayList<Owner> result = new ArrayList<>(dbhandler.getAllOwners());
            ownerToBeEdited = result.get(mPosition);

            etfname.setText(ownerToBeEdited.getFname());
            etlname.setText(ownerToBeEdited.getLname());
            etaddr.setText(ownerToBeEdited.getAddr());
            etcity.setText(ownerToBeEdited.getCity());
            etstate.setText(ownerToBeEdited.getState());
            etzip.setText(ownerToBeEdited.getZipcode());
            ethphone.setText(ownerToBeEdited.getHphone());
            etwphone.setText(ownerToBeEdited.getWphone());
            etmobile.setText(ownerToBeEdited.getMobile());
            etemail.setText(ownerToBeEdited.getEmail());
            etnote1.setText(ownerToBeEdited.getNote1());
            etnote2.setText(ownerToBeEdited.getNote2());
            etnote3.setText(ownerToBeEdited.getNote3());
            etnote.setText(ownerToBeEdited.getNote());

            // A stored photo is both shown and kept in img, so saving without changes writes it
            // back unchanged.
            if (ownerToBeEdited.getPhoto() != null) {
                img = ownerToBeEdited.getPhoto();
                photo.setImageBitmap(BitmapFactory.decodeByteArray(ownerToBeEdited.getPhoto(), 0, ownerToBeEdited.getPhoto().length));
            }
            // Showing a stored image also reveals the next row. With only image1 stored, rows 1
            // and 2 are shown and row 3 keeps its layout visibility.
            if (ownerToBeEdited.getImage1() != null) {
                bitmapArray.set(0, BitmapFactory.decodeByteArray(ownerToBeEdited.getImage1(), 0, ownerToBeEdited.getImage1().length));
                iv_One.setImageBitmap(bitmapArray.get(0));
                lnr1.setVisibility(View.VISIBLE);
                lnr2.setVisibility(View.VISIBLE);
            }
            // A stored second image shows its own row and the third row.
            if (ownerToBeEdited.getImage2() != null) {
                lnr2.setVisibility(View.VISIBLE);
                lnr3.setVisibility(View.VISIBLE);
                bitmapArray.set(1, BitmapFactory.decodeByteArray(ownerToBeEdited.getImage2(), 0, ownerToBeEdited.getImage2().length));
                iv_Two.setImageBitmap(bitmapArray.get(1));
            }
            // A stored third image shows the last row; no further row exists.
            if (ownerToBeEdited.getImage3() != null) {
                lnr3.setVisibility(View.VISIBLE);
                bitmapArray.set(2, BitmapFactory.decodeByteArray(ownerToBeEdited.getImage3(), 0, ownerToBeEdited.getImage3().length));
                iv_Three.setImageBitmap(bitmapArray.get(2));
            }
        }
      /*modifying values on editing*/

       if (savedInstanceState != null && savedInstanceState.getByteArray("img") != null) {
            // Saved photo bytes under "img" are decoded and shown, and because this runs after the
            // edit-mode load they take precedence over it.
            img = savedInstanceState.getByteArray("img");
            Bitmap bg = BitmapFactory.decodeByteArray(img, 0, img.length);
            photo.setImageBitmap(bg);
        }
        // Each restored note image is routed through setBitmapInImage by setting its slot flag
        // first. setBitmapInImage clears the flags again, so the three restores do not interfere.
        if (savedInstanceState != null) {
            Bitmap image_1 = savedInstanceState.getParcelable("image1");
            if (image_1 != null) {
                lnr1.setVisibility(View.VISIBLE);
                firstImage = true;
                setBitmapInImage(image_1);
            }
            Bitmap image_2 = savedInstanceState.getParcelable("image2");
            if (image_2 != null) {
                lnr2.setVisibility(View.VISIBLE);
                secondImage = true;
                setBitmapInImage(image_2);
            }
            Bitmap image_3 = savedInstanceState.getParcelable("image3");
            if (image_3 != null) {
                lnr3.setVisibility(View.VISIBLE);
                thirdImage = true;
                setBitmapInImage(image_3);
            }

        }
        // Tapping the profile photo opens the take/choose/delete dialog.
        photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                selectImage();
            }
        });

    }

    /**
     * Loads a banner into the adView and hides the view if the request fails, so no blank space
     * stays on screen.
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

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Each note-image view clears the flags, marks its own slot, then opens the picker. The flag
     * must be set first because selectImage1 reads it to decide whether Delete is offered, and the
     * later result uses it to pick the slot.
     */
    @Override
    public void onClick(View v) {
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
        }
    }

    /**
     * Clears every slot flag, so a later bitmap is not routed into any note-image slot.
     */
    private void resetImageFlags() {
        firstImage = false;
        secondImage = false;
        thirdImage = false;
    }

    /**
     * Routes results by request code. REQUEST_CAMERA1 and SELECT_IMAGE_FILE produce note images,
     * REQUEST_CAMERA and SELECT_FILE produce the profile photo, and CONTACT_PICKER_RESULT fills
     * fields from a contact. Results other than RESULT_OK are ignored apart from setting
     * changePicture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        changePicture = true;
        if (resultCode == RESULT_OK) {

            // Note-image camera result: the camera wrote a full-size photo to mCurrentFilePath. It
            // is decoded as ARGB_8888, compressed to JPEG into bytePic, and placed into the slot
            // flagged before the capture.
            if (requestCode == REQUEST_CAMERA1) {

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap profilePicBitmap = BitmapFactory.decodeFile(mCurrentFilePath, options);
                    Global.printLog("profilePicBitmap","===="+profilePicBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG quality 10 out of 100 keeps the byte array small at the cost of visible
                    // artifacts.
                    profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                    bytePic = stream.toByteArray();
                    setBitmapInImage(profilePicBitmap);



                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
            else if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == CONTACT_PICKER_RESULT)
                fillContact(data);
            else if (requestCode == SELECT_IMAGE_FILE) {
                // Note image from the gallery: the URI is turned into a file path where possible,
                // but the bitmap itself is read through the content resolver from the original
                // URI.
                try {

                    selectedImagePath = data.getData().toString();
                    Global.printLog("selectedImagePath", "====" + selectedImagePath);
                    Uri uri = Uri.parse(selectedImagePath);
                    File imagefile;
                    try {
                        // getFilePath returns null for URIs it cannot map, and selectedImagePath
                        // then keeps the URI string.
                        if (getFilePath(this, uri) != null) {
                            selectedImagePath = getFilePath(this, uri);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    Global.printLog("selectedImagePath", "====" + selectedImagePath);

                    imagefile = new File(selectedImagePath);
                    Bitmap profilePicBitmap = null;
                    try {
                        // getBitmap decodes at full size. setBitmapInImage shrinks the result
                        // through Global.getResizedBitmap before storing it.
                        profilePicBitmap = MediaStore.Images.Media
                                .getBitmap(getContentResolver(), uri);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
                        bytePic = byteArrayOutputStream.toByteArray();
                        setBitmapInImage(profilePicBitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts a bitmap into the flagged note-image slot, both in bitmapArray and on the matching
     * view. When the resized result is null, it restores the add-photo placeholder and empties the
     * slot. It reveals the following row, or all three rows for the third slot. The flags are
     * reset at the end, so each call uses up one pending target; with no flag set, nothing is
     * stored.
     */
    private void setBitmapInImage(Bitmap bitmap) {
        // bitmapArray keeps the value Global.getResizedBitmap returns, and that is what gets
        // converted to bytes on save.
        bitmap = Global.getResizedBitmap(bitmap);
        if (firstImage) {
            if (bitmap != null)
                iv_One.setImageBitmap(bitmap);
            else
                iv_One.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            // Filling slot 1 opens row 2 for the next image.
            lnr2.setVisibility(View.VISIBLE);
            bitmapArray.set(0, bitmap);
        } else if (secondImage) {
            if (bitmap != null)
                iv_Two.setImageBitmap(bitmap);
            else
                iv_Two.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            // Filling slot 2 opens row 3.
            lnr3.setVisibility(View.VISIBLE);
            bitmapArray.set(1, bitmap);
        } else if (thirdImage) {
            if (bitmap != null)
                iv_Three.setImageBitmap(bitmap);
            else
                iv_Three.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_a_photo_white));
            // The third slot makes all three rows visible, since an image there implies the
            // earlier rows are in use.
            lnr1.setVisibility(View.VISIBLE);
            lnr2.setVisibility(View.VISIBLE);
            lnr3.setVisibility(View.VISIBLE);
            bitmapArray.set(2, bitmap);
        }
        resetImageFlags();
    }

    /**
     * Maps a URI to a filesystem path, or returns null. External-storage document URIs become a
     * path directly. Downloads and media document URIs are first rewritten into a queryable
     * content URI, and the DATA column of the first matching row is returned. For example, a media
     * document with id "image:42" is looked up in the images table with _id = 42.
     */
    @SuppressLint("NewApi")
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs (KITKAT and later) are resolved to their underlying storage path or content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form "<volume>:<relative path>", and the part after the
                // colon is appended to the external storage directory.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Downloads document ids are parsed as a number and appended to the public
                // downloads content URI.
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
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
                // Media documents are looked up by _id within the table matching their type
                // prefix.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Any content URI, including those rewritten above, is queried for the DATA column. A
        // failed query or missing column is swallowed, and the method falls through to null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Each of these three tests identifies a document URI by the authority of the system provider
     * that issued it.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_owner, menu);
        return true;
    }

    /**
     * Toolbar actions: done saves the owner, contacts opens the system contact picker, and home
     * shows the same discard prompt as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_done:
                // Each validator marks its own field and returns false on failure; nothing is
                // saved and the screen stays open. The && means the email check runs only after
                // the name passes.
                if (validateName() && validateEmail()) {
                    // A fresh Owner is built from the form on every save. In edit mode it takes
                    // over the stored id and replaces the record through updateOwner.
                    Owner new_owner = new Owner();

                    new_owner.setFname(etfname.getText().toString());
                    new_owner.setLname(etlname.getText().toString());
                    new_owner.setAddr(etaddr.getText().toString());
                    new_owner.setCity(etcity.getText().toString());
                    new_owner.setState(etstate.getText().toString());
                    new_owner.setZipcode(etzip.getText().toString());
                    new_owner.setHphone(ethphone.getText().toString());
                    new_owner.setWphone(etwphone.getText().toString());
                    new_owner.setMobile(etmobile.getText().toString());
                    new_owner.setEmail(etemail.getText().toString());

                    // With no photo, setPhoto is not called and the new Owner keeps its default.
                    if (img != null) {
                        new_owner.setPhoto(img);
                    }

                    // Only filled slots are converted to bytes; an empty slot leaves that image
                    // unset on the new Owner.
                    for (int i = 0; i < bitmapArray.size(); i++) {
                        if (bitmapArray.get(i) != null) {
                            switch (i) {
                                case 0:
                                    new_owner.setImage1(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                case 1:
                                    new_owner.setImage2(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                                case 2:
                                    new_owner.setImage3(Global.convertBitmapToByte(bitmapArray.get(i)));
                                    break;
                            }
                        }
                    }
                    // Notes are trimmed, unlike the contact fields above, which are stored exactly
                    // as typed.
                    new_owner.setNote1(etnote1.getText().toString().trim());
                    new_owner.setNote2(etnote2.getText().toString().trim());
                    new_owner.setNote3(etnote3.getText().toString().trim());
                    new_owner.setNote(etnote.getText().toString().trim());

                    if (edit == false) {
                        dbhandler.addOwner(new_owner);

                    } else {
                        new_owner.setId(ownerToBeEdited.getId());
                        dbhandler.updateOwner(new_owner);
                    }
                    // After saving, ListOwners is started and this screen finished, so back does
                    // not return to the form.
                    Intent intent = new Intent(AddOwner.this, ListOwners.class);
                    startActivity(intent);
                    finish();

                }
                // The event counts as handled even when validation fails, keeping the user on the
                // form.
                return true;
            case R.id.action_contacts:
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back in onActivityResult under CONTACT_PICKER_RESULT.
                startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
                return true;
            case android.R.id.home:
                // After the prompt appears, the break falls through to the superclass handler
                // below.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty email passes. A non-empty one must match the platform EMAIL_ADDRESS pattern;
     * otherwise the field goes through validateWith with a RegexpValidator carrying "Invalid
     * Email", and focus is moved onto it.
     */
    private boolean validateEmail() {
        String name = etemail.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !android.util.Patterns.EMAIL_ADDRESS.matcher(name).matches()) {
            etemail.validateWith(new RegexpValidator("Invalid Email", "\\d+"));
            etemail.clearFocus();
            etemail.requestFocus();
            etemail.beginBatchEdit();

            return false;
        }
        return true;
    }

    /**
     * The first name is required; whitespace alone counts as empty because the text is trimmed
     * first.
     */
    private boolean validateName() {
        String name = etfname.getText().toString().trim();
        if (name.equals("")) {
            etfname.validateWith(new RegexpValidator("Enter Name", "\\d+"));
            etfname.clearFocus();
            etfname.requestFocus();
            etfname.beginBatchEdit();

            return false;
        }
        return true;
    }

    /**
     * Asks before leaving. Yes discards the form and opens ListOwners; No just closes the dialog
     * and stays on the form.
     */
    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        Intent intent = new Intent(AddOwner.this, ListOwners.class);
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
        builder.setMessage(getResources().getString(R.string.warning1)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
    }

    /**
     * Activity request codes: REQUEST_CAMERA and SELECT_FILE return the profile photo, and
     * REQUEST_CAMERA1 returns a note image.
     */
    static final int REQUEST_CAMERA = 1,
            SELECT_FILE = 2,
            REQUEST_CAMERA1 = 11;

    /**
     * Profile-photo dialog, with Delete offered only when img holds a photo. The tapped item is
     * matched by its text against the same string resources, so these labels must stay distinct.
     */
    private void selectImage() {

        final CharSequence[] items;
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
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.addPhoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.takePhoto))) {

                    // The camera writes to temp_image.jpg in the internal files directory, shared
                    // through the FileProvider authority. The path is remembered so
                    // previewCapturedImage can decode it.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = createImageFile("temp_image.jpg");
                    mCurrentFilePath = file.getAbsolutePath();
                    if (file != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(AddOwner.this,
                                        "com.apps.PropertyManagerRentTracker.provider", file));
                        startActivityForResult(intent, REQUEST_CAMERA);

                    }
                } else if (items[item].equals(getResources().getString(R.string.chooseFromLibrary))) {
                    // If checkPermission returns false, the gallery opens only later, from
                    // onRequestPermissionsResult, after a grant under SELECT_FILE_PERMISSION.
                    PermissionHelper mPermissionHelper = PermissionHelper.getInstance();
                    if (mPermissionHelper.checkPermission(AddOwner.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SELECT_FILE_PERMISSION))
                        chooseFromLibrary();
                } else if (items[item].equals(getResources().getString(R.string.delete))) {
                    // Clearing img means no photo is set on the Owner at save; the view falls back
                    // to the profile placeholder.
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
     * Returns a File named s in the internal files directory without creating it; the camera app
     * writes to it. Both camera paths pass the same name, so each capture overwrites the previous
     * one.
     */
    private File createImageFile(String s) {
        final File root = new File(getFilesDir(), s);
        Log.d(TAG, "createImageFile: " + root.getAbsolutePath());
        return root;
    }

    /**
     * Gallery pick for the profile photo; its result arrives as SELECT_FILE.
     */
    private void chooseFromLibrary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Gallery pick for a note image; its result arrives as SELECT_IMAGE_FILE and fills the flagged
     * slot.
     */
    private void chooseFromLibraryForNotes() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), SELECT_IMAGE_FILE);
    }

    /**
     * Same capture setup as the profile-photo camera, but the result code REQUEST_CAMERA1 sends
     * the image to the flagged note slot.
     */
    private void takeANewPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile("temp_image.jpg");
        mCurrentFilePath = file.getAbsolutePath();
        if (file != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "com.apps.PropertyManagerRentTracker.provider", file));
            startActivityForResult(intent, REQUEST_CAMERA1);

        }
    }

    /**
     * Kept as a field because the dialog's click listener indexes it after selectImage1 has
     * returned.
     */
    CharSequence[] items;

    /**
     * Note-image dialog for the flagged slot, offering Delete only when that slot already holds a
     * bitmap. Cancel clears the flags so no later result lands in a slot, and Delete passes null
     * to setBitmapInImage, which empties the flagged slot.
     */
    private void selectImage1() {

        if (firstImage && bitmapArray.get(0) != null) {
            items = new CharSequence[4];
            items[0] = getString(R.string.add_from_photo_album);
            items[1] = getString(R.string.take_a_new_photo);
            items[2] = getResources().getString(R.string.delete);
            items[3] = getString(R.string.cancel);
        } else if (secondImage && bitmapArray.get(1) != null) {
            items = new CharSequence[4];
            items[0] = getString(R.string.add_from_photo_album);
            items[1] = getString(R.string.take_a_new_photo);
            items[2] = getResources().getString(R.string.delete);
            items[3] = getString(R.string.cancel);
        } else if (thirdImage && bitmapArray.get(2) != null) {
            items = new CharSequence[4];
            items[0] = getString(R.string.add_from_photo_album);
            items[1] = getString(R.string.take_a_new_photo);
            items[2] = getResources().getString(R.string.delete);
            items[3] = getString(R.string.cancel);
        } else {
            items = new CharSequence[3];
            items[0] = getString(R.string.add_from_photo_album);
            items[1] = getString(R.string.take_a_new_photo);
            items[2] = getString(R.string.cancel);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(getString(R.string.take_a_new_photo))) {
                    takeANewPhoto();
                } else if (items[which].equals(getString(R.string.add_from_photo_album))) {
                    PermissionHelper mPermissionHelper = PermissionHelper.getInstance();
                    if (mPermissionHelper.checkPermission(AddOwner.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SELECT_FILE_NOTES_PERMISSION))
                        chooseFromLibraryForNotes();
                } else if (items[which].equals(getString(R.string.cancel))) {
                    resetImageFlags();
                    dialog.dismiss();
                } else if (items[which].equals(getResources().getString(R.string.delete))) {
                    setBitmapInImage(null);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Static holder for the JPEG bytes of the latest note image, written by both note-image
     * branches of onActivityResult.
     */
    public static byte[] bytePic;

    /**
     * The intent is not read because EXTRA_OUTPUT was set, so the image is in the file at
     * mCurrentFilePath.
     */
    private void onCaptureImageResult(Intent data) {

        previewCapturedImage();

    }

    /**
     * Decodes the profile capture at one eighth of its width and height, so a 4000x3000 photo
     * becomes 500x375. It then compresses the result to JPEG quality 10 into img and shows it.
     */
    private void previewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap PrevicewBitmap = BitmapFactory.decodeFile(mCurrentFilePath, options);
            ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
            if (PrevicewBitmap != null) {
                PrevicewBitmap.compress(Bitmap.CompressFormat.JPEG, 10, bytearroutstream);
            }
            img = bytearroutstream.toByteArray();
            photo.setImageBitmap(PrevicewBitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Profile photo from the gallery: resolves the URI to a file path, reads only the image
     * bounds, picks a power-of-two sample size and decodes the reduced bitmap.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImageUri = data.getData();
        String[] projection = {MediaStore.MediaColumns.DATA};
        String mImagePath = data.getData().toString();
        Global.printLog("AddOwner", "========" + mImagePath);
        Uri uri = Uri.parse(mImagePath);

        try {
            mImagePath = getFilePath(this, uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImagePath, o);
        // scale doubles while one more halving would keep both sides at least 200 pixels. For a
        // 1600x1200 image, scale 1 checks 800x600 and becomes 2; scale 2 checks 400x300 and
        // becomes 4; scale 4 checks 200x150 and stops, so the image decodes at 400x300.
        int scale = 1;
        while ((o.outWidth / scale / 2) >= 200
                && (o.outHeight / scale / 2) >= 200) {
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        o2.inJustDecodeBounds = false;
        Bitmap profilePicBitmap = BitmapFactory.decodeFile(mImagePath, o2);

        ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
        // If decoding failed, the photo there was stays.
        if (profilePicBitmap != null) {
            profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, bytearroutstream);
            img = bytearroutstream.toByteArray();
            photo.setImageBitmap(profilePicBitmap);
        }

    }

    /**
     * Holds the contact picker result while READ_CONTACTS is requested, so fillContactData can
     * still read it after the grant.
     */
    private Intent intentData;

    /**
     * Reads the contact at once when READ_CONTACTS is granted, and otherwise requests it. On a
     * grant, onRequestPermissionsResult calls fillContactData with the stored intent.
     */
    public void fillContact(Intent data) {
        intentData = data;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            fillContactData();
        }

    }

    /**
     * Resumes whichever action waited for a permission, keyed by the code it was requested under.
     * A denial, or an empty result as when the request is interrupted, shows the denied message
     * instead; a grant under the write-storage code resumes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillContactData();
                } else {
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case SELECT_FILE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromLibrary();
                } else {
                    showPermissionDeniedMessage(permissions);
                }
                break;
            case SELECT_FILE_NOTES_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromLibraryForNotes();
                } else {
                    showPermissionDeniedMessage(permissions);
                }
                break;
        }
    }

    /**
     * Toasts the denied message at most once, and only when shouldShowRequestPermissionRationale
     * returns false for the requested permission.
     */
    private void showPermissionDeniedMessage(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                Toast.makeText(this, getResources().getString(R.string.permissionDenied),
                        Toast.LENGTH_LONG).show();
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
     * Fills first name, mobile and email from the picked contact: the display name from the
     * contact row, then the first email and first phone found by contact id. Each value starts as
     * an empty string, so a missing entry clears its field.
     */
    private void fillContactData() {
        // getData() method will have the Content Uri of the selected contact
        Uri uri = intentData.getData();
        //Query the content uri
        String id = intentData.getData().getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String name = "";
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        }


        // Email and phone rows live in separate data tables and are matched on CONTACT_ID, using
        // the id taken from the last segment of the contact URI.
        Cursor emailCur = getContentResolver()
                .query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id},
                        null);
        String email = "";
        if (emailCur.moveToFirst()) {
            email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
        }

        Cursor phoneCursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{id}, null);
        String contactNumber = "";
        if (phoneCursor.moveToFirst()) {
            contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }


        // All three cursors are closed only after every value has been read from them.
        cursor.close();
        emailCur.close();
        phoneCursor.close();
        // The whole display name goes into the first-name field; the last-name field is left as it
        // was.
        etfname.setText(name);
        etmobile.setText(contactNumber);
        etemail.setText(email);
    }
}
