package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

/**
 * The three e-mail templates; a tap edits the tapped one in EmailTemplateDialog_.
 */
public class EmailTemplates extends BaseListActivity {

    /** The template types, in the order of R.array.template_names. */
    private static final String[] TYPES = {"L", "E", "P"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.email_templates);
        showItems(Arrays.asList(getResources().getStringArray(R.array.template_names)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new EmailTemplateDialog_(this, TYPES[position]).show();
    }
}
