package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home screen's Alerts (N) counts, from its own computations: the late tenants (a tap
 * records a payment), the expired leases (a tap lists them) and the vacant buildings (a tap adds
 * a tenant there), each under its count.
 */
public class Alerts extends BaseListActivity {

    /** What a tap on each line opens: a Tenant, a Building, EXPIRED_LEASES or null for none. */
    List<Object> targets = new ArrayList<>();
    private static final Object EXPIRED_LEASES = new Object();

    /** Built on each resume, so a payment just recorded is no longer late. */
    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(R.string.alerts);
        List<Tenant> lateTenants = MainActivity.getLateTenants(this);
        List<Tenant> expLeases = MainActivity.getExpiredLeases(this);
        List<Building> vacantBuildings = MainActivity.getVacantBuildins(this);

        List<String> lines = new ArrayList<>();
        targets.clear();
        lines.add(getString(R.string.late_tenants) + " (" + lateTenants.size() + ")");
        targets.add(null);
        for (Tenant tenant : lateTenants) {
            lines.add("    " + tenant.getFname() + " " + tenant.getLname());
            targets.add(tenant);
        }
        lines.add(getString(R.string.title_activity_expired_leases) + " (" + expLeases.size() + ")");
        targets.add(EXPIRED_LEASES);
        lines.add(getString(R.string.vacant_buildings) + " (" + vacantBuildings.size() + ")");
        targets.add(null);
        for (Building building : vacantBuildings) {
            lines.add("    " + building.getAddr());
            targets.add(building);
        }
        showItems(lines);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object target = targets.get(position);
        if (target instanceof Tenant) {
            Intent intent = new Intent(this, AddPayment.class);
            intent.putExtra("callingclass", "Alerts");
            intent.putExtra("tenant", (Tenant) target);
            startActivity(intent);
        } else if (target instanceof Building) {
            Intent intent = new Intent(this, AddTenant.class);
            intent.putExtra("callingclass", "VacantBuildings");
            intent.putExtra("building", (Building) target);
            startActivity(intent);
        } else if (target == EXPIRED_LEASES) {
            startActivity(new Intent(this, ExpiredLeases.class));
        }
    }
}
