package com.apps.PropertyManagerRentTracker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Constants and helpers shared by the screens: the payment types, logging, the conversion between
 * the stored dd/MM/yyyy dates and the "dateformat" setting, and the image bytes kept in the
 * database.
 */
public class Global {

    /** Shown in AddTenant's payment type spinner, under its hint. */
    public static final String[] PAYMENT_TYPE = {"Daily", "Weekly", "Semi Monthly", "Monthly",
            "Quarterly", "Semi Annually", "Annually"};

    /**
     * The value a tenant stores for each entry of PAYMENT_TYPE: its spinner position, the hint
     * being 0. The version 2 migration's default 4 is therefore Monthly.
     */
    public static final int[] PAYMENT_TYPE_CONSTANT = {1, 2, 3, 4, 5, 6, 7};

    /** Dates are stored in this form. */
    private static final String DB_DATE_FORMAT = "dd/MM/yyyy";

    /** Longest side of a note image kept in the database. */
    private static final int MAX_IMAGE_SIDE = 500;

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The "dateformat" setting, e.g. "MM/DD/YYYY", as a SimpleDateFormat pattern.
     */
    private static SimpleDateFormat displayFormat(Context context) {
        String format = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("dateformat", "MM/DD/YYYY");
        return new SimpleDateFormat(format.replaceAll("D", "d").replaceAll("Y", "y"), Locale.US);
    }

    /**
     * Turns a date shown in the "dateformat" setting into the stored dd/MM/yyyy form. Text that
     * does not parse is returned unchanged.
     */
    public static String db_changeFormatDate(Context context, String shown) {
        return convert(shown, displayFormat(context), new SimpleDateFormat(DB_DATE_FORMAT, Locale.US));
    }

    /**
     * Turns a stored dd/MM/yyyy date into the "dateformat" setting's form. Text that does not
     * parse is returned unchanged.
     */
    public static String displayformatDate(Context context, String stored) {
        return convert(stored, new SimpleDateFormat(DB_DATE_FORMAT, Locale.US), displayFormat(context));
    }

    private static String convert(String date, SimpleDateFormat from, SimpleDateFormat to) {
        if (date == null) {
            return null;
        }
        try {
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Makes the field a date field in the "dateformat" setting, as AddTenant's are: it shows
     * today, takes no typing and opens a date picker when tapped. db_changeFormatDate turns its
     * text into the stored form.
     */
    public static void setUpDateField(final Context context, final EditText field) {
        final SimpleDateFormat format = displayFormat(context);
        field.setText(format.format(Calendar.getInstance().getTime()));
        field.setKeyListener(null);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        field.setText(format.format(newDate.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** Refuses an empty field the way AddOwner does: the error shows on the field. */
    static boolean required(MaterialEditText field, String error) {
        if (text(field).equals("")) {
            field.validateWith(new RegexpValidator(error, "\\d+"));
            field.requestFocus();
            return false;
        }
        return true;
    }

    static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** PNG bytes of the bitmap, as the image columns keep them. */
    public static byte[] convertBitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Scales the bitmap down, keeping its proportions, so that its longer side is at most
     * MAX_IMAGE_SIDE; smaller bitmaps are returned as they are. Null stays null, which is how a
     * note image slot is cleared.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_IMAGE_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_IMAGE_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
