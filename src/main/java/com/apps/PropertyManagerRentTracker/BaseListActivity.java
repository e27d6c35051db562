package com.apps.PropertyManagerRentTracker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

/**
 * The list screens: a toolbar with up, a list and the "noitems" text while it is empty, an add
 * action for the screens that add rows, and the form dialog they add them with.
 */
public abstract class BaseListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listview;
    TextView tvnoitems;

    /** A form's done button: returns true once the form is stored, which closes the dialog. */
    interface FormDone {
        boolean save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = findViewById(R.id.list);
        tvnoitems = findViewById(R.id.noitems);
        listview.setOnItemClickListener(this);
    }

    /** Shows the lines, or the "noitems" text when there are none. */
    protected void showItems(List<String> items) {
        showAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }

    void showAdapter(ArrayAdapter<?> adapter) {
        listview.setAdapter(adapter);
        tvnoitems.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Screens that add rows say so here; their add action then calls onAdd. */
    boolean canAdd() {
        return false;
    }

    void onAdd() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_add).setVisible(canAdd());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            onAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the form; its done button stores it and closes the dialog unless a field is refused. */
    void showForm(int title, View form, final FormDone done) {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(form)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done.save()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
