package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The owners by name. Add and a tap open AddOwner, which comes back to a new list, so this one
 * finishes.
 */
public class ListOwners extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.owners);
        List<String> names = new ArrayList<>();
        for (Owner owner : new DatabaseHandler(this).getAllOwners()) {
            names.add(owner.getFname() + " " + owner.getLname());
        }
        showItems(names);
    }

    @Override
    boolean canAdd() {
        return true;
    }

    @Override
    void onAdd() {
        startActivity(new Intent(this, AddOwner.class));
        finish();
    }

    /** AddOwner reads the owner as a position in getAllOwners, the order shown here. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddOwner.class);
        intent.putExtra("callingclass", "ViewOwner");
        intent.putExtra("owner", position);
        startActivity(intent);
        finish();
    }
}
