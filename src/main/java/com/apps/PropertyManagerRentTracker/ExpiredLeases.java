/*
 * Lists current tenants whose lease period has run out, and lets the user search them by name,
 * e-mail one from the lease template, or open a payment screen for one. onCreate loads all current
 * tenants into the tenants field, getExpiredLeases picks the expired ones, and the inner adapter
 * shows them. The adapter's Filter, stored in the filter field, is driven by the toolbar search
 * view. Tapping a row hands that tenant to AddPayment and closes this screen, while a row's share
 * icon builds an e-mail from the "E" template with the tenant's names and formatted deposit date.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpiredLeases extends AppCompatActivity implements
        SearchView.OnQueryTextListener {

    TextView tvnoitems;
    ListView listview;
    List<String> itemslist;
    ArrayAdapter<String> adapter;
    /**
     * Set only when the list is non-empty, so it stays null when no lease has expired, and search
     * then does nothing.
     */
    Filter filter;
    DatabaseHandler databaseHandler;
    SessionManager sessionManager;
    private SessionManager mSessionManager;
    /**
     * Filled in onCreate before getExpiredLeases reads it.
     */
    List<Tenant> tenants;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired_leases);

        sessionManager=new SessionManager(this);
        databaseHandler=new DatabaseHandler(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_expired_leases));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSessionManager = new SessionManager(ExpiredLeases.this);

        // setUpAd runs only for users without a subscription; otherwise the ad view is left as the
        // layout defines it.
        if (!mSessionManager.getSubscription()) {
            setUpAd();
        }

        listview = findViewById(R.id.list);
        tvnoitems = findViewById(R.id.noitems);

        DatabaseHandler dbh=new DatabaseHandler(this);
        // Must run before getExpiredLeases, which reads the tenants field rather than taking an
        // argument.
        tenants=dbh.getAllCurrentTenants();

        final ArrayList<Tenant> expLeases=getExpiredLeases();
        // With no expired leases no adapter is set, so the list stays empty and only the no-items
        // text shows.
        if(expLeases.size()==0){
            tvnoitems.setVisibility(View.VISIBLE);
        }else{
            itemslist=new ArrayList<>();
            for (int i=0;i<expLeases.size();i++){
                Tenant tenant=expLeases.get(i);
                String str=tenant.getFname()+ " "+ tenant.getLname();
                itemslist.add(str);
            }
            // The adapter receives expLeases itself, which serves as both its full list and its
            // filtered list until a search runs.
            ExpiredLeasesAdapter expiredLeasesAdapter = new ExpiredLeasesAdapter(this, expLeases);
            listview.setAdapter(expiredLeasesAdapter);
            listview.setTextFilterEnabled(false);
            filter=expiredLeasesAdapter.getFilter();
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // take the tenant from the adapter so a filtered list opens the tapped entry
                Tenant tenant=(Tenant) parent.getItemAtPosition(position);
                Intent addpayment = new Intent(ExpiredLeases.this, AddPayment.class);
                addpayment.putExtra("callingclass", "ExpiredLeases");
                addpayment.putExtra("tenant", tenant);
                startActivity(addpayment);
                // Finishing removes this screen from the back stack, so leaving AddPayment does
                // not return here.
                ExpiredLeases.this.finish();
            }
        });
    }

    private void setUpAd() {
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is set after loadAd. It hides the view on a failed load and shows it once
        // an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Treats a lease as expired once the whole days since its start date reach its length. The
     * period string is a count and a unit separated by a space: "Days" counts as given, "Months"
     * counts 30 days each, and any other unit counts 365 days each. For example, period "6 Months"
     * needs 6 × 30 = 180 days, so a lease that started 180 days ago is listed (180 >= 180), while
     * one at 179 days is not.
     */
    private ArrayList<Tenant> getExpiredLeases() {
        ArrayList<Tenant> expLeases = new ArrayList<>();
        Date cd = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for (int i = 0; i < tenants.size(); i++) {
            try {
                Date dleasedate = sdf.parse(tenants.get(i).getLeaseDate());
                // Integer division by the milliseconds in a day drops partial days, so 179.9 days
                // counts as 179.
                long diffInDays = (cd.getTime() - dleasedate.getTime()) / (1000 * 60 * 60 * 24);
                String srlease[] = tenants.get(i).getLeasePeriod().split(" ");
                int days = 0;
                if (srlease[1].equals("Days")) {
                    days = Integer.parseInt(srlease[0]);
                } else if (srlease[1].equals("Months")) {
                    days = Integer.parseInt(srlease[0]) * 30;
                } else {
                    days = Integer.parseInt(srlease[0]) * 365;
                }
                if (diffInDays >= days) {
                    expLeases.add(tenants.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return expLeases;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_expired_leases, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back like the system back key, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so the search view carries out its default submit action; the list is
        // already filtered as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs asynchronously, so the adapter's list changes when publishResults runs,
        // not when this call returns.
        if (filter != null)
            filter.filter(newText);
        return true;
    }

    /**
     * Keeps the full list in allTenants and the shown subset in filteredTenants; both start as the
     * same list object, and every position-based lookup reads the filtered one.
     */
    public class ExpiredLeasesAdapter extends BaseAdapter implements Filterable {

        Context context;
        private LayoutInflater inflater = null;
        public ArrayList<Tenant> allTenants;
        public ArrayList<Tenant> filteredTenants;


        public ExpiredLeasesAdapter(Context context, ArrayList<Tenant> array) {
            this.context = context;
            this.allTenants = array;
            // Both fields point at the same list until the first filter result replaces
            // filteredTenants with a new list, or with allTenants again.
            this.filteredTenants = allTenants;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filteredTenants.size();
        }

        @Override
        public Object getItem(int position) {
            return filteredTenants.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position within the current filtered list, so it changes
            // whenever the filter changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            // A recycled row takes its ViewHolder back from the tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.list__share_item, null);
                holder.iv_share = vi.findViewById(R.id.iv_share);
                holder.list_item = vi.findViewById(R.id.list_item);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.list_item.setText(filteredTenants.get(position).getFname() + " "
                    + filteredTenants.get(position).getLname());
            // A new listener is attached on every bind, so a recycled row e-mails the tenant at
            // its current position rather than the one it was first built for.
            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail(filteredTenants.get(position));
                }
            });
            return vi;
        }

        /**
         * Builds the message from the stored "E" template: prefix, body and postfix are joined by
         * spaces, then split into words. Any word whose lowercase form contains a placeholder is
         * replaced whole by the canonical tag, so text attached to it is dropped, and the
         * last-name tag always gains a comma. For example, "Dear <TENANT_FIRST_NAME>!" becomes "
         * Dear <Tenant_First_Name>", starting with a space, and the tag is then swapped for the
         * tenant's first name.
         */
        private void sendEmail(Tenant mtenant) {

            EmailTemplateModel model = databaseHandler.getTemplate("E");
            String content = model.getPrefix() + " " + model.getBody() + " " + model.getPostfix();
            String[] words = content.split(" ");
            String temp_body = "";
            for (int i = 0; i < words.length; i++) {
                Global.printLog("words===[i]==", "==" + words[i] + "++++++++++++");
                // A word holding more than one tag keeps only the first one matched, in the order
                // first name, last name, time period.
                if (words[i].toLowerCase().trim().contains("<tenant_first_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    temp_body = temp_body + " " + "<Tenant_First_Name>";
                } else if (words[i].toLowerCase().trim().contains("<tenant_last_name>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    temp_body = temp_body + " " + "<Tenant_Last_Name>,";
                } else if (words[i].toLowerCase().trim().contains("<time_period>")) {
                    Global.printLog("words===[i]==", "=found=" + words[i] + "++++++++++++");
                    temp_body = temp_body + " " + "<Time_Period>";
                } else {
                    temp_body = temp_body + " " + words[i];
                }
            }
            Global.printLog("words===temp_body==", "==" + temp_body + "++++++++++++");
            // Names are inserted as they are, $ and \ included.
            temp_body = temp_body.replace("<Tenant_First_Name>", mtenant.getFname());
            temp_body = temp_body.replace("<Tenant_Last_Name>", mtenant.getLname());
            // The time-period tag is filled with the tenant's deposit date in display format, via
            // changeDF.
            temp_body = temp_body.replaceAll("<Time_Period>", changeDF(mtenant.getDepositDate()));

            // start email intent
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses; here it holds only the tenant's address,
            // and the chooser lets the user pick the mail app.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mtenant.getEmail()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
            emailIntent.putExtra(Intent.EXTRA_TEXT, temp_body);
            startActivityForResult(Intent.createChooser(emailIntent, "Send Email via:"), 101);
        }

        public String changeDF(String olddate) {

            return Global.displayformatDate(ExpiredLeases.this, olddate);
        }

        private class ViewHolder {
            private TextView list_item;
            private ImageView iv_share;
        }

        @Override
        public Filter getFilter() {

            Filter filter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // the filtered values
                    filteredTenants = (ArrayList<Tenant>) results.values;
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Holds the results of a filtering operation in values
                    FilterResults results = new FilterResults();
                    ArrayList<Tenant> FilteredArrList = new ArrayList<>();

                    String searchString = constraint.toString().toLowerCase();
                    // An empty query restores the full list, so clearing the search view shows
                    // every expired lease again.
                    if (searchString == null || searchString.length() == 0) {
                        // if `searchString` is `null` or empty, then
                        // add original
                        results.values = allTenants;
                        results.count = allTenants.size();
                    } else {
                        // if `searchString` is not empty, result will have filtered values
                        for (int i = 0; i < allTenants.size(); i++) {
                            // Matches the lowercase query as a substring of "first last", so case
                            // is ignored and a query may span the space between the two names.
                            String data = allTenants.get(i).getFname() + " "
                                    + allTenants.get(i).getLname();
                            if (data == null)
                                data = "";
                            try {
                                if (data.toLowerCase().contains(searchString)) {
                                    FilteredArrList.add(allTenants.get(i));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }
}
