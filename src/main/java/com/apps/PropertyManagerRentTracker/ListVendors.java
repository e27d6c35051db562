/*
 * Shows the vendors by name and adds new ones through a dialog form. onCreate opens the
 * DatabaseHandler before showVendors reads from it. The form's save checks the first name, stores
 * a Vendor with addVendor and redraws the list from the database.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendors by name. Add asks for a vendor in a form: the first name is required.
 */
public class ListVendors extends BaseListActivity {

    /**
     * Set in onCreate and used by both showVendors and the form's save, so it must be set before
     * either runs.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.vendors);
        db = new DatabaseHandler(this);
        showVendors();
    }

    private void showVendors() {
        List<String> names = new ArrayList<>();
        for (Vendor vendor : db.getAllVendors()) {
            names.add(vendor.getFname() + " " + vendor.getLname());
        }
        showItems(names);
    }

    @Override
    boolean canAdd() {
        return true;
    }

    @Override
    void onAdd() {
        View form = getLayoutInflater().inflate(R.layout.dialog_vendor, null);
        final MaterialEditText etfname = form.findViewById(R.id.etfname);
        final MaterialEditText etlname = form.findViewById(R.id.etlname);
        final MaterialEditText etmobile = form.findViewById(R.id.etmobile);
        final MaterialEditText etemail = form.findViewById(R.id.etemail);

        showForm(R.string.add_vendor, form, new FormDone() {
            @Override
            public boolean save() {
                // On an empty first name, the error shows on that field, nothing is stored and
                // save returns false.
                if (!Global.required(etfname, getString(R.string.enter_name))) {
                    return false;
                }
                Vendor vendor = new Vendor();
                vendor.setFname(Global.text(etfname));
                // Global.text never returns null, so an empty last name, mobile or email is stored
                // as an empty trimmed string.
                vendor.setLname(Global.text(etlname));
                vendor.setMobile(Global.text(etmobile));
                vendor.setEmail(Global.text(etemail));
                db.addVendor(vendor);
                // Reads the vendors again so that the new one appears in the list.
                showVendors();
                return true;
            }
        });
    }
}
