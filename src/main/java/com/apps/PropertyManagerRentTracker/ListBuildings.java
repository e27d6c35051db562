/*
 * Shows every building as an "address, city" line and adds buildings through a dialog form.
 * onCreate opens the DatabaseHandler before showBuildings reads from it. onAdd builds the form and
 * fills its owner spinner from getAllOwners. The form's save callback validates the fields, builds
 * a Building, stores it with addBuilding and then redraws the list from the database, so the new
 * row appears.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The buildings by address and city. Add asks for a building in a form: the address is required,
 * the owner optional.
 */
public class ListBuildings extends BaseListActivity {

    /**
     * Set in onCreate and used later by showBuildings and by the form's save, so it must exist
     * before either of them runs.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.buildings);
        db = new DatabaseHandler(this);
        showBuildings();
    }

    /**
     * Each call reads the buildings again, so the lines follow whatever order getAllBuildings
     * returns.
     */
    private void showBuildings() {
        List<String> lines = new ArrayList<>();
        for (Building building : db.getAllBuildings()) {
            lines.add(building.getAddr() + ", " + building.getCity());
        }
        showItems(lines);
    }

    @Override
    boolean canAdd() {
        return true;
    }

    @Override
    void onAdd() {
        View form = getLayoutInflater().inflate(R.layout.dialog_building, null);
        final MaterialEditText etaddr = form.findViewById(R.id.etaddr);
        final MaterialEditText etcity = form.findViewById(R.id.etcity);
        final MaterialEditText etstate = form.findViewById(R.id.etstate);
        final MaterialEditText etzip = form.findViewById(R.id.etzip);
        final MaterialEditText etunits = form.findViewById(R.id.etunits);
        final Spinner ownerspinner = form.findViewById(R.id.ownerspinner);

        // The owner is optional: position 0 is "None", the owners follow in list order.
        final List<Owner> owners = db.getAllOwners();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.none));
        for (Owner owner : owners) {
            names.add(owner.getFname() + " " + owner.getLname());
        }
        ownerspinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));

        showForm(R.string.add_building, form, new FormDone() {
            @Override
            public boolean save() {
                // On an empty address, Global.required puts the error on that field and focuses
                // it. save then returns false and nothing is stored.
                if (!Global.required(etaddr, getString(R.string.enter_address))) {
                    return false;
                }
                Building building = new Building();
                building.setAddr(Global.text(etaddr));
                building.setCity(Global.text(etcity));
                building.setState(Global.text(etstate));
                building.setZipcode(Global.text(etzip));
                // An empty units field becomes 0. Any other text goes to Long.parseLong, which
                // throws NumberFormatException on text that is not a whole number.
                building.setUnits(Global.text(etunits).equals("") ? 0 : Long.parseLong(Global.text(etunits)));
                int position = ownerspinner.getSelectedItemPosition();
                // Spinner position 2 maps to owners.get(1) because position 0 is None. On None,
                // ownId and owner are never set.
                if (position > 0) {
                    Owner owner = owners.get(position - 1);
                    building.setOwnId(owner.getId());
                    // The stored owner name is built the same way as the spinner entry, first
                    // name, a space, then last name.
                    building.setOwner(owner.getFname() + " " + owner.getLname());
                }
                db.addBuilding(building);
                showBuildings();
                return true;
            }
        });
    }
}
