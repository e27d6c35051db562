/*
 * Reads the current tenants once in onCreate and keeps them in tenants. That way a tap's position
 * picks the very Tenant named on that line, and the Tenant object itself goes to AddTenant in the
 * intent. The name builder is static and ListTenantsForPayments shares it.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The current tenants by name. Add and a tap open AddTenant, which comes back to a new list, so
 * this one finishes.
 */
public class ListTenants extends BaseListActivity {

    List<Tenant> tenants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.tenants);
        tenants = new DatabaseHandler(this).getAllCurrentTenants();
        showItems(names(tenants));
    }

    /**
     * Builds one line per tenant, first name, a space, then last name, in list order. A null name
     * part shows as "null", as Java's string concatenation gives.
     */
    static List<String> names(List<Tenant> tenants) {
        List<String> names = new ArrayList<>();
        for (Tenant tenant : tenants) {
            names.add(tenant.getFname() + " " + tenant.getLname());
        }
        return names;
    }

    @Override
    boolean canAdd() {
        return true;
    }

    @Override
    void onAdd() {
        startActivity(new Intent(this, AddTenant.class));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddTenant.class);
        intent.putExtra("callingclass", "ViewTenant");
        // "ViewTenant" as callingclass, together with the Tenant under "tenant", is what this
        // screen sends AddTenant to show an existing tenant.
        intent.putExtra("tenant", tenants.get(position));
        startActivity(intent);
        finish();
    }
}
