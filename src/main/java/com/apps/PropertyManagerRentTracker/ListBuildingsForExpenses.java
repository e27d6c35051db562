/*
 * Runs two lists in one activity: first the buildings, then, after a tap, that building's
 * expenses. The field building records which list is showing. showBuildings clears it and
 * showExpenses reads it, and both call invalidateOptionsMenu so the options menu is rebuilt to
 * match. onItemClick acts only while the building list shows, back from the expenses returns to
 * the buildings, and onAdd's form saves an expense for the current building and redraws its list.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The buildings; a tap shows that building's expenses, where add records one more. Back returns
 * from the expenses to the buildings.
 */
public class ListBuildingsForExpenses extends BaseListActivity {

    DatabaseHandler db;
    /**
     * Refilled on each showBuildings. A tapped position indexes into it, which works only because
     * the lines are built from this list in the same order.
     */
    List<Building> buildings;
    /** The building whose expenses are shown, null while the buildings are. */
    Building building;
    /**
     * The symbol from the "country" setting, or "$" when none is saved. It is read once in
     * onCreate and put in front of every amount shown.
     */
    String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(this);
        currency = getSharedPreferences("settings", MODE_PRIVATE).getString("country", "$");
        showBuildings();
    }

    private void showBuildings() {
        // Clearing this first makes onItemClick, canAdd and onBackPressed all treat the screen as
        // the building list.
        building = null;
        getSupportActionBar().setTitle(R.string.expenses);
        buildings = db.getAllBuildings();
        List<String> lines = new ArrayList<>();
        for (Building b : buildings) {
            lines.add(b.getAddr() + ", " + b.getCity());
        }
        showItems(lines);
        invalidateOptionsMenu();
    }

    private void showExpenses() {
        getSupportActionBar().setTitle(building.getAddr());
        List<String> lines = new ArrayList<>();
        for (Expense expense : db.getAllExpenses(building.getId())) {
            // Each expense shows on two lines: the description, then the date in display form
            // followed by the amount. For example, 12.5 with "$" shows as "$12.50", and Locale.US
            // keeps the decimal point a dot.
            lines.add(expense.getDescription() + "\n" + Global.displayformatDate(this, expense.getDate())
                    + "   " + currency + String.format(Locale.US, "%.2f", expense.getAmount()));
        }
        showItems(lines);
        invalidateOptionsMenu();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on expense lines do nothing, because building is already set while they show.
        if (building == null) {
            building = buildings.get(position);
            showExpenses();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the expenses redraws the building list and stays in the activity. Only back
        // from the building list leaves it.
        if (building != null) {
            showBuildings();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    boolean canAdd() {
        // Adding is offered only while one building's expenses show, since save needs that
        // building's address and id.
        return building != null;
    }

    /** Description and amount are required; the payee is optional, one of the vendors. */
    @Override
    void onAdd() {
        View form = getLayoutInflater().inflate(R.layout.dialog_expense, null);
        final MaterialEditText etdescription = form.findViewById(R.id.etdescription);
        final MaterialEditText etamount = form.findViewById(R.id.etamount);
        final MaterialEditText etdate = form.findViewById(R.id.etdate);
        final Spinner payeespinner = form.findViewById(R.id.payeespinner);
        // The date field starts on today in the display format, and save converts its text back to
        // dd/MM/yyyy.
        Global.setUpDateField(this, etdate);

        final List<Vendor> vendors = db.getAllVendors();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.none));
        for (Vendor vendor : vendors) {
            names.add(vendor.getFname() + " " + vendor.getLname());
        }
        payeespinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));

        showForm(R.string.add_expense, form, new FormDone() {
            @Override
            public boolean save() {
                // Because || stops at the first empty field, an empty description shows its error
                // and the amount is not checked.
                if (!Global.required(etdescription, getString(R.string.enter_description))
                        || !Global.required(etamount, getString(R.string.enter_amount))) {
                    return false;
                }
                Expense expense = new Expense();
                expense.setDescription(Global.text(etdescription));
                // Global.required refuses only empty text, so text that is not a number makes
                // Double.parseDouble throw NumberFormatException here.
                expense.setAmount(Double.parseDouble(Global.text(etamount)));
                expense.setDate(Global.db_changeFormatDate(ListBuildingsForExpenses.this, Global.text(etdate)));
                expense.setBuilding(building.getAddr());
                expense.setBuildId(building.getId());
                int position = payeespinner.getSelectedItemPosition();
                // Position 0 of the spinner is None, so a vendor at position n is vendors.get(n -
                // 1). On None, payee and payeeId stay unset.
                if (position > 0) {
                    Vendor vendor = vendors.get(position - 1);
                    expense.setPayee(vendor.getFname() + " " + vendor.getLname());
                    expense.setPayeeId(vendor.getId());
                }
                db.addExpense(expense);
                // Redraws the same building's list from the database, so the new expense appears.
                showExpenses();
                return true;
            }
        });
    }
}
