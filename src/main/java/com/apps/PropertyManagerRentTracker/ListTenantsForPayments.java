/*
 * Shows the current tenants through the shared ListTenants.names. A tap opens AddPayment with that
 * Tenant and this class's name as callingclass, and this screen does not finish, unlike
 * ListTenants.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The current tenants; a tap records a payment for that tenant in AddPayment.
 */
public class ListTenantsForPayments extends BaseListActivity {

    /**
     * Kept from onCreate so that a tap's position selects the tenant named on that line.
     */
    List<Tenant> tenants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.payments);
        tenants = new DatabaseHandler(this).getAllCurrentTenants();
        showItems(ListTenants.names(tenants));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddPayment.class);
        intent.putExtra("callingclass", "ListTenantsForPayments");
        intent.putExtra("tenant", tenants.get(position));
        startActivity(intent);
    }
}
