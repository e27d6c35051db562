/*
 * Builds a plain-text report as a list of lines and hands it to showItems once. onCreate reads the
 * ReportPreference extra and picks the subjects for the type: tenants, buildings, owners or
 * vendors. It asks DatabaseHandler for each subject's entries in the date range. addGroup turns
 * each non-empty set of entries into a heading, indented entry lines and a subtotal, and adds the
 * subtotal to the running total that closes the list. lines and total are shared fields, filled in
 * this order before showItems runs.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

import android.os.Bundle;

import com.apps.PropertyManagerRentTracker.BaseListActivity;
import com.apps.PropertyManagerRentTracker.Building;
import com.apps.PropertyManagerRentTracker.DatabaseHandler;
import com.apps.PropertyManagerRentTracker.Expense;
import com.apps.PropertyManagerRentTracker.Global;
import com.apps.PropertyManagerRentTracker.Owner;
import com.apps.PropertyManagerRentTracker.Payment;
import com.apps.PropertyManagerRentTracker.R;
import com.apps.PropertyManagerRentTracker.Tenant;
import com.apps.PropertyManagerRentTracker.Vendor;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the report of the "ReportPreference" extra for its dates, grouped by subject: each
 * payment or expense with its date, what it was for and its amount, a subtotal per subject and
 * the total. Types: 0 rent roll, 1 income by building, 2 income by owner, 3 expenses by building,
 * 4 expenses by owner, 5 expenses by vendor, 6 tenant payments (past tenants too).
 */
public class ReportActivity extends BaseListActivity {

    List<String> lines = new ArrayList<>();
    double total = 0;
    String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without this extra fails on the next line, so every caller must supply it.
        ReportPreference preference = (ReportPreference) getIntent().getSerializableExtra("ReportPreference");
        String start = preference.getStart();
        String end = preference.getEnd();
        // The type indexes report_names directly, so the array's order must match the case numbers
        // below. A type past the end of the array throws.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.report_names)[preference.getType()]);
        getSupportActionBar().setSubtitle(Global.displayformatDate(this, start) + " - " + Global.displayformatDate(this, end));
        // The currency symbol comes from the "country" key of the "settings" preferences, falling
        // back to "$". money puts it before every amount.
        currency = getSharedPreferences("settings", MODE_PRIVATE).getString("country", "$");

        DatabaseHandler db = new DatabaseHandler(this);
        // A type with no case here adds nothing, so the screen shows an empty list.
        switch (preference.getType()) {
            case 0:
                for (Tenant tenant : db.getAllCurrentTenants()) {
                    addGroup(tenant.getFname() + " " + tenant.getLname(), db.RentRollPaymentReport(tenant.getId(), start, end));
                }
                break;
            case 1:
                for (Building building : db.getAllBuildings()) {
                    addGroup(building.getAddr(), db.IncomeReportByBuilding(building.getId(), start, end));
                }
                break;
            case 2:
                for (Owner owner : db.getAllOwners()) {
                    addGroup(owner.getFname() + " " + owner.getLname(), db.IncomeReportByOwner(owner.getId(), start, end));
                }
                break;
            case 3:
                for (Building building : db.getAllBuildings()) {
                    addGroup(building.getAddr(), db.ExpenseReportByBuilding(building.getId(), start, end));
                }
                break;
            case 4:
                for (Owner owner : db.getAllOwners()) {
                    addGroup(owner.getFname() + " " + owner.getLname(), db.ExpenseReportByOwner(owner.getId(), start, end));
                }
                break;
            case 5:
                for (Vendor vendor : db.getAllVendors()) {
                    addGroup(vendor.getFname() + " " + vendor.getLname(), db.ExpenseReportByVendor(vendor.getId(), start, end));
                }
                break;
            case 6:
                // Past tenants are appended after the current ones, so their groups follow in the
                // report.
                List<Tenant> tenants = db.getAllCurrentTenants();
                tenants.addAll(db.getAllPastTenants());
                for (Tenant tenant : tenants) {
                    addGroup(tenant.getFname() + " " + tenant.getLname(), db.TenantPaymentReport(tenant.getId(), start, end));
                }
                break;
        }
        // The total line is added only when at least one group was, so an empty report shows no
        // lines at all rather than a zero total.
        if (!lines.isEmpty()) {
            lines.add(getString(R.string.total) + ": " + money(total));
        }
        showItems(lines);
    }

    /** A subject with nothing in the range is left out. */
    private void addGroup(String subject, List<?> entries) {
        if (entries.isEmpty()) {
            return;
        }
        lines.add(subject);
        double subtotal = 0;
        // Any entry that is not a Payment is cast to Expense. A list of any other type throws
        // ClassCastException, so each report query must return Payments or Expenses.
        for (Object entry : entries) {
            String date, what;
            double amount;
            if (entry instanceof Payment) {
                Payment payment = (Payment) entry;
                date = payment.getDate();
                what = payment.getMonth();
                amount = payment.getAmount();
            } else {
                Expense expense = (Expense) entry;
                date = expense.getDate();
                what = expense.getDescription();
                amount = expense.getAmount();
            }
            lines.add("    " + Global.displayformatDate(this, date) + "   " + what + "   " + money(amount));
            subtotal += amount;
        }
        // For example, entries of 100 and 250.5 with currency "$" give a subtotal of $350.50 and
        // add 350.5 to total.
        lines.add("    " + getString(R.string.subtotal) + ": " + money(subtotal));
        total += subtotal;
    }

    private String money(double amount) {
        // Locale.US keeps '.' as the decimal point whatever the device locale is, so 12.5 prints
        // as $12.50. A negative amount keeps its sign after the symbol: -3 prints as $-3.00.
        return currency + String.format(Locale.US, "%.2f", amount);
    }
}
