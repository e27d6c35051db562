package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The reports; a tap shows the tapped one for the whole current year.
 */
public class Reports extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.reports);
        showItems(Arrays.asList(getResources().getStringArray(R.array.report_names)));
    }

    /** The position is the report's type; the dates are given as the home menu gives them. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("ReportPreference", new ReportPreference(position, "01/01/" + year, "31/12/" + year));
        startActivity(intent);
    }
}
