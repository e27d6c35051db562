package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Records a payment of the "tenant" extra for one period. The periods offered for each year are
 * the labels the home screen's late check looks for, built by its own helpers, so a paid period
 * no longer counts the tenant as late.
 */
public class AddPayment extends AppCompatActivity {

    Tenant tenant;
    MaterialEditText etamount, etdate, etnote;
    Spinner yearspinner, periodspinner;
    List<Integer> years = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_payment));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tenant = getIntent().getParcelableExtra("tenant");
        ((TextView) findViewById(R.id.tvtenant)).setText(tenant.getFname() + " " + tenant.getLname());
        ((TextView) findViewById(R.id.curr1)).setText(getSharedPreferences("settings", MODE_PRIVATE).getString("country", "$"));
        etamount = findViewById(R.id.etamount);
        etdate = findViewById(R.id.etdate);
        etnote = findViewById(R.id.etnote);
        yearspinner = findViewById(R.id.yearspinner);
        periodspinner = findViewById(R.id.periodspinner);

        etamount.setText(String.valueOf(tenant.getRent()));
        Global.setUpDateField(this, etdate);

        // From the move-in year to this one, as the late check walks them; this year is chosen.
        int startYear = moveInDate(tenant).get(Calendar.YEAR);
        for (int year = startYear; year <= Calendar.getInstance().get(Calendar.YEAR); year++) {
            years.add(year);
        }
        yearspinner.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_dropdown_item, years));
        yearspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                periodspinner.setAdapter(new ArrayAdapter<String>(AddPayment.this,
                        android.R.layout.simple_spinner_dropdown_item, periods(tenant, years.get(position))));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        yearspinner.setSelection(years.size() - 1);
    }

    /** The move-in date, stored as dd/MM/yyyy, at midnight: where the late check starts. */
    static Calendar moveInDate(Tenant tenant) {
        String[] date = tenant.getMoveInDate().split("/");
        Calendar movingDate = Calendar.getInstance();
        movingDate.set(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]), 0, 0, 0);
        movingDate.set(Calendar.MILLISECOND, 0);
        return movingDate;
    }

    /**
     * The period labels of the year that the late check looks for, by payment type. Daily
     * payments name their day in the getDate form; an annual payment only needs its year.
     */
    static List<String> periods(Tenant tenant, int year) {
        Calendar movingDate = moveInDate(tenant);
        int type = tenant.getPaymentType();
        if (type == Global.PAYMENT_TYPE_CONSTANT[0]) {
            List<String> days = new ArrayList<>();
            Calendar now = Calendar.getInstance();
            for (Calendar day = movingDate; day.getTimeInMillis() < now.getTimeInMillis(); day.add(Calendar.DAY_OF_YEAR, 1)) {
                if (day.get(Calendar.YEAR) == year) {
                    days.add(MainActivity.getDate(day));
                }
            }
            return days;
        } else if (type == Global.PAYMENT_TYPE_CONSTANT[1]) {
            return MainActivity.getWeeksByYear(year, movingDate);
        } else if (type == Global.PAYMENT_TYPE_CONSTANT[2]) {
            return MainActivity.getSemiMonthsByYear(year, movingDate);
        } else if (type == Global.PAYMENT_TYPE_CONSTANT[3]) {
            return MainActivity.getMonthsByYear(year, movingDate, tenant.getRentDay());
        } else if (type == Global.PAYMENT_TYPE_CONSTANT[4]) {
            return MainActivity.getQuarterByYear(year, movingDate, tenant.getRentDay());
        } else if (type == Global.PAYMENT_TYPE_CONSTANT[5]) {
            return MainActivity.getSemiAnnualByYear(year, movingDate, tenant.getRentDay());
        }
        return Collections.singletonList(String.valueOf(year));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_payment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            if (Global.required(etamount, getString(R.string.enter_amount)) && periodspinner.getSelectedItem() != null) {
                Payment payment = new Payment();
                payment.setTenId(tenant.getId());
                payment.setAmount(Double.parseDouble(Global.text(etamount)));
                payment.setDate(Global.db_changeFormatDate(this, Global.text(etdate)));
                payment.setMonth(periodspinner.getSelectedItem().toString());
                payment.setYear(years.get(yearspinner.getSelectedItemPosition()));
                payment.setPaymentType(Global.PAYMENT_TYPE[tenant.getPaymentType() - 1]);
                payment.setNote(Global.text(etnote));
                new DatabaseHandler(this).addPayment(payment);
                finish();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
