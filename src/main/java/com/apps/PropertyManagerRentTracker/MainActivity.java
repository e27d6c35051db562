/*
 * The home screen of a rent tracker. It wires ten buttons to list screens and routes some of those
 * launches through an interstitial ad unless the session records a subscription. Each resume
 * checks connectivity, starts billing to refresh that subscription flag from current purchases,
 * and relabels the alerts button with a count built from the database. The count adds late
 * tenants, expired leases and vacant buildings. Late tenants are found by generating each period
 * label from move-in to today for the tenant's payment frequency and matching it against stored
 * payment labels and years. Static helpers also convert bitmaps to and from Base64 text.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ReportPreference;
import com.apps.PropertyManagerRentTracker.reportgenerator.ReportActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives billing callbacks from the BillingManager that setBillingInfo creates, and writes the
 * resulting subscription state into the session.
 */
public class MainActivity extends AppCompatActivity implements BillingManager.BillingUpdatesListener {

	/**
	 * Holds the subscription flag: read in onCreate to decide whether ads are set up, read again
	 * on every click in startAnotherActivity, and written by onQueryCurrentPurchases.
	 */
	private SessionManager mSessionManager;
	/**
	 * Created only while online, and replaced with a new instance on every resume; it stays null
	 * if the device has never been online while this screen resumed.
	 */
	private BillingManager mBillingManager;

	Button owner, buildings, tenants, vendors, payments, expenses, reports,
			alert, emailTemplates, documents;

	/**
	 * Shared between the click handlers and the ad-close callback: a click stores its target here,
	 * and if an ad is shown instead, onAdClosed launches this same stored intent later. Each
	 * handler must assign it before calling startAnotherActivity.
	 */
	Intent intent;

	SharedPreferences SP, SPreports;

	/**
	 * Refilled from the database by getAlertCount on every resume.
	 */
	List<Tenant> lateTenants;

	/**
	 * Stays null when the session was already subscribed at creation, which startAnotherActivity
	 * treats as launching directly.
	 */
	InterstitialAd _interstitialAd;

	private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

	String datefor, spcompany, spaddress, spcity, spcountry, spzip, splogo,
			spdetails, currency;
	/**
	 * Overwritten by each getAlertCount call, so it reflects the most recent resume.
	 */
	int alertCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialises the ads SDK before either ad below issues its first request.
		MobileAds.initialize(this);
		mSessionManager=new SessionManager(MainActivity.this);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Safe to dereference only because setSupportActionBar was called just above with a
		// toolbar from this layout.
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// The defaults apply until the preferences screen stores values.
		SP = getSharedPreferences("settings", MODE_PRIVATE);
		datefor = SP.getString("dateformat", "MM/DD/YYYY");

		currency = SP.getString("country", "$");

		// The flag is read once here, so a subscription detected later by billing leaves an
		// already loaded banner in place. Clicks still consult the flag anew each time.
		if(!mSessionManager.getSubscription()) {
			SetupInterstitialAd();
			setUpAd();
		}

		owner = findViewById(R.id.owner);
		buildings = findViewById(R.id.buildings);
		tenants = findViewById(R.id.tenants);
		vendors = findViewById(R.id.vendors);

		payments = findViewById(R.id.payments);
		expenses = findViewById(R.id.expenses);
		reports = findViewById(R.id.reports);
		alert = findViewById(R.id.alert);
		emailTemplates = findViewById(R.id.emailTemplates);
		documents = findViewById(R.id.documents);

		// Every handler follows the same pattern: store the target screen in the shared intent,
		// then let startAnotherActivity either start it now or show an ad and start it on close.
		owner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ListOwners.class);
				startAnotherActivity();

			}
		});

		buildings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ListBuildings.class);
				startAnotherActivity();
			}
		});

		tenants.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ListTenants.class);
				startAnotherActivity();

			}
		});

		vendors.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ListVendors.class);
				startAnotherActivity();
			}

		});

		payments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this,
						ListTenantsForPayments.class);
				startAnotherActivity();

			}
		});

		expenses.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this,
						ListBuildingsForExpenses.class);
				startAnotherActivity();
			}
		});

		reports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, Reports.class);
				startAnotherActivity();
			}
		});

		alert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, Alerts.class);
				startAnotherActivity();

			}
		});

		emailTemplates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, EmailTemplates.class);
				startAnotherActivity();

			}
		});

		documents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ViewDocuments.class);
				startAnotherActivity();
			}
		});
	}

	/**
	 * The banner is made visible before the request completes. It is hidden on failure so the
	 * empty slot takes no layout space.
	 */
	private void setUpAd() {
		final AdView mAdView = findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}

			public void onAdFailedToLoad(int error) {
				mAdView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Billing setup completes asynchronously and continues in onBillingClientSetupFinished, which
	 * queries purchases. Offline, nothing runs and the stored subscription flag is kept as it was.
	 */
	private void setBillingInfo(){
		if(isConnectedToInternet()){
			mBillingManager = new BillingManager(this, this);
		}
	}

	/**
	 * Only mobile and wifi are checked, so a device connected by any other transport is reported
	 * as offline here.
	 */
	private boolean isConnectedToInternet(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// a network type the device lacks (e.g. mobile on a wifi-only tablet) yields null
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
					(wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
	}

	/**
	 * Each list is computed afresh from the database; the Alerts screen shows the same three. A
	 * tenant who is both late and past the lease end is counted twice.
	 */
	private int getAlertCount() {
		// Stored in the field as well as counted, so the late list from this resume stays
		// available to the activity.
		lateTenants = getLateTenants(this);
		List<Building> vacantBuldins = getVacantBuildins(this);
		List<Tenant> expLeases = getExpiredLeases(this);

		Global.printLog("lateTenants======", "" + lateTenants.size());
		Global.printLog("expLeases======", "" + expLeases.size());

		// For example, 2 late tenants, 1 expired lease and 3 vacant buildings give 6.
		alertCount = lateTenants.size() + expLeases.size() + vacantBuldins.size();
		return alertCount;
	}

	/**
	 * A building counts as vacant when no current tenant carries its id. The nested loops cost
	 * buildings times tenants comparisons, and the list order follows getAllBuildings.
	 */
	static List<Building> getVacantBuildins(Context context) {
		DatabaseHandler db = new DatabaseHandler(context);

		List<Tenant> currTenantsList = db.getAllCurrentTenants();
		List<Building> buildings = db.getAllBuildings();

		ArrayList<Building> vacBuildings = new ArrayList<Building>();

		for (int i = 0; i < buildings.size(); i++) {
			boolean isInclude = false;
			for (int j = 0; j < currTenantsList.size(); j++) {
				if (currTenantsList.get(j).getBuildingId() == buildings.get(i).getId()) {
					isInclude = true;
					break;
				}
			}
			if (!isInclude) {
				vacBuildings.add(buildings.get(i));
			}
		}
		return vacBuildings;
	}

	/**
	 * For each current tenant it reads that tenant's payments and generates the period labels from
	 * move-in to today for the tenant's payment type. The tenant is added at the first label with
	 * no matching payment. The breaks add each tenant at most once. A payment type matching none
	 * of the seven constants is never treated as late.
	 */
	static List<Tenant> getLateTenants(Context context) {

		DatabaseHandler db = new DatabaseHandler(context);

		// Shared by every frequency branch, but reset to true before each label is checked, so no
		// earlier tenant's result carries over.
		boolean isTenantLate = false;
		List<Tenant> tenants_ = db.getAllCurrentTenants();
		List<Tenant> lateTenants = new ArrayList<Tenant>();

		// Today's year bounds the per-year loops below, and cal's instant bounds the daily walk.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < tenants_.size(); i++) {

			// get tenant details

			Tenant tntObj = tenants_.get(i);
			String movinDateStr = tntObj.getMoveInDate();

			// get all payments of tenant

			List<Payment> paymentsList = db.getAllPayments(tntObj.getId());

			// get moving date

			Calendar movingDate = Calendar.getInstance();
			Calendar currenetDate = Calendar.getInstance();

			// The move-in date is read as day/month/year by position, e.g. "15/03/2022" gives 15
			// March 2022 at midnight. Text without three numeric slash-separated parts throws out
			// of this method.
			int startYear = Integer.parseInt(movinDateStr.split("/")[2]);
			int startMonth = Integer.parseInt(movinDateStr.split("/")[1]) - 1; // Calendar months are zero based
			int startDay = Integer.parseInt(movinDateStr.split("/")[0]);
			movingDate.set(startYear, startMonth, startDay, 0, 0, 0);
			movingDate.set(Calendar.MILLISECOND, 0);

			if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[0]) // daily
			{

				// Daily tenants need one payment per day, whose month field equals that day
				// formatted as dd/MM/yyyy. For example, a move-in on 01/03 with payments for 01/03
				// and 02/03, checked on 04/03, fails at 03/03 and is late.
				currenetDate.setTimeInMillis(movingDate.getTimeInMillis());

				// Compared in milliseconds, so today's date is checked as soon as its midnight has
				// passed.
				while (currenetDate.getTimeInMillis() < cal.getTimeInMillis()) {
					String dateStr = getDate(currenetDate);

					boolean isPaid = false;
					for (int j = 0; j < paymentsList.size(); j++) {
						Log.d("MainActivity", dateStr + "  "
								+ paymentsList.get(j).getMonth());
						if (dateStr.equals(paymentsList.get(j).getMonth())) {
							isPaid = true;
							break;
						} else {
							isPaid = false;
						}
					}

					if (!isPaid) {
						lateTenants.add(tntObj);
						break;
					}

					// Relies on the lenient Calendar to roll past 31 December into 1 January of
					// the next year.
					currenetDate.set(Calendar.DAY_OF_YEAR,
							currenetDate.get(Calendar.DAY_OF_YEAR) + 1);
				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[1]) // weekly
			{

				List<String> weekList = new ArrayList<String>();

				// Scans each year from the move-in year through the current one. A payment matches
				// only when both its year and its week label agree. The flag stops the year loop
				// once the tenant is added. getWeeksByYear shifts movingDate back to its Monday,
				// and that shift persists for the later years of this tenant.
				for (int j = startYear; j <= year; j++) {
					boolean flag = false;
					weekList.clear();
					weekList.addAll(getWeeksByYear(j, movingDate));
					for (int i1 = 0; i1 < weekList.size(); i1++) {

						isTenantLate = true;
						for (int k = 0; k < paymentsList.size(); k++) {
							if (paymentsList.get(k).getYear() == j
									&& paymentsList.get(k).getMonth()
											.equals(weekList.get(i1))) {
								isTenantLate = false;

								break;
							} else {
								isTenantLate = true;
							}
						}
						if (isTenantLate) {
							lateTenants.add(tntObj);
							flag = true;
							break;
						}
					}
					if (flag) {
						break;
					}
				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[2]) // semi
																					// monthly
			{

				List<String> semiMonthList = new ArrayList<String>();

				// Same pattern as weekly, with two half-month labels per month from
				// getSemiMonthsByYear.
				for (int j = startYear; j <= year; j++) {
					boolean flag = false;

					semiMonthList.clear();
					semiMonthList.addAll(getSemiMonthsByYear(j, movingDate));
					for (int i1 = 0; i1 < semiMonthList.size(); i1++) {

						isTenantLate = true;
						for (int k = 0; k < paymentsList.size(); k++) {
							if (paymentsList.get(k).getYear() == j
									&& paymentsList.get(k).getMonth()
											.equals(semiMonthList.get(i1))) {
								isTenantLate = false;

								break;
							} else {
								isTenantLate = true;
							}
						}
						if (isTenantLate) {
							lateTenants.add(tntObj);
							flag = true;
							break;
						}
					}
					if (flag) {
						break;
					}

				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[3]) // monthly
			{

				List<String> monthList = new ArrayList<String>();

				// Same pattern, with monthly labels anchored on the tenant's rent day.
				for (int j = startYear; j <= year; j++) {
					boolean flag = false;

					monthList.clear();
					monthList.addAll(getMonthsByYear(j, movingDate,
							tntObj.getRentDay()));
					for (int i1 = 0; i1 < monthList.size(); i1++) {

						isTenantLate = true;
						for (int k = 0; k < paymentsList.size(); k++) {
							if (paymentsList.get(k).getYear() == j
									&& paymentsList.get(k).getMonth()
											.equals(monthList.get(i1))) {
								isTenantLate = false;
								break;
							} else {
								isTenantLate = true;
							}
						}
						if (isTenantLate) {
							lateTenants.add(tntObj);
							flag = true;
							break;
						}
					}

					if (flag) {
						break;
					}

				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[4]) // quarterly
			{

				List<String> quarterList = new ArrayList<String>();

				// Same pattern, with quarter labels starting on the rent day.
				for (int j = startYear; j <= year; j++) {
					boolean flag = false;

					quarterList.clear();
					quarterList.addAll(getQuarterByYear(j, movingDate,
							tntObj.getRentDay()));

					for (int i1 = 0; i1 < quarterList.size(); i1++) {

						isTenantLate = true;
						for (int k = 0; k < paymentsList.size(); k++) {
							if (paymentsList.get(k).getYear() == j
									&& paymentsList.get(k).getMonth()
											.equals(quarterList.get(i1))) {
								isTenantLate = false;

								break;
							} else {
								isTenantLate = true;
							}
						}
						if (isTenantLate) {
							lateTenants.add(tntObj);
							flag = true;
							break;
						}
					}

					if (flag) {
						break;
					}

				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[5]) // semi
																					// annually
			{
				List<String> semiAnnList = new ArrayList<String>();
				// Same pattern, with half-year labels starting on the rent day.
				for (int j = startYear; j <= year; j++) {
					boolean flag = false;

					semiAnnList.clear();
					semiAnnList.addAll(getSemiAnnualByYear(j, movingDate,
							tntObj.getRentDay()));

					for (int i1 = 0; i1 < semiAnnList.size(); i1++) {

						isTenantLate = true;
						for (int k = 0; k < paymentsList.size(); k++) {
							if (paymentsList.get(k).getYear() == j
									&& paymentsList.get(k).getMonth()
											.equals(semiAnnList.get(i1))) {
								isTenantLate = false;
								break;
							} else {
								isTenantLate = true;
							}
						}
						if (isTenantLate) {
							lateTenants.add(tntObj);
							flag = true;
							break;
						}
					}

					if (flag) {
						break;
					}

				}

			} else if (tntObj.getPaymentType() == Global.PAYMENT_TYPE_CONSTANT[6]) // annually
			{

				// Annual tenants need only some payment recorded with that year; labels are not
				// compared. For example, a move-in in 2021 with payments for 2021 and 2023,
				// checked in 2023, is late for 2022.
				for (int j = startYear; j <= year; j++) {

					isTenantLate = true;
					for (int k = 0; k < paymentsList.size(); k++) {
						if (paymentsList.get(k).getYear() == j) {
							isTenantLate = false;

							break;
						} else {
							isTenantLate = true;
						}
					}
					if (isTenantLate) {
						lateTenants.add(tntObj);
						break;
					}

				}

			}
		}

		return lateTenants;
	}

	/**
	 * Builds "MMM d - MMM d" labels from the rent day of one month to the same day of the next.
	 * They run from the move-in month in the move-in year, otherwise from January, through the
	 * current month in the current year, otherwise through December. For example, with year 2024,
	 * today in April, a move-in in February and day 5, it yields "Feb 5 - Mar 5", "Mar 5 - Apr 5"
	 * and "Apr 5 - May 5". Labels carry no year; callers match that separately.
	 */
	static ArrayList<String> getMonthsByYear(int year, Calendar movingDate,
			int day) {

		ArrayList<String> months = new ArrayList<String>();

		SimpleDateFormat month_date = new SimpleDateFormat("MMM d", Locale.US);
		Calendar cal = Calendar.getInstance();

		int currentYear = cal.get(Calendar.YEAR);

		int totalNoOfMonths = 12;

		if (year == currentYear) {
			totalNoOfMonths = cal.get(Calendar.MONTH) + 1;
		}

		int startMonth = 1;

		if (year == movingDate.get(Calendar.YEAR)) {
			startMonth = movingDate.get(Calendar.MONTH) + 1;
		}

		Log.d(MainActivity.class.getSimpleName(), "getMonthsByYear: " + startMonth
				+ "  " + movingDate.getTime());

		for (int i = startMonth; i <= totalNoOfMonths; i++) {

			// A rent day past the month's end rolls forward through the lenient Calendar, e.g. day
			// 31 in April formats as May 1.
			cal.set(year, i - 1, day);

			String fromMonth = month_date.format(cal.getTime());
			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);

			String toMonth = month_date.format(cal.getTime());

			months.add(fromMonth + " - " + toMonth);
		}

		return months;
	}

	/**
	 * Half-years start in January or July. In the move-in year, the list begins with the half
	 * containing the move-in month; other years begin in January. A half is listed once its first
	 * month has begun, e.g. with today in March only "Jan 5 - Jun 30" appears for a rent day of 5.
	 */
	static ArrayList<String> getSemiAnnualByYear(int year,
			Calendar movingDate, int day) {
		ArrayList<String> months = new ArrayList<String>();
		SimpleDateFormat month_date = new SimpleDateFormat("MMM d", Locale.US);
		Calendar cal = Calendar.getInstance();

		int currentYear = cal.get(Calendar.YEAR);

		int totalNoOfMonths = 12;

		if (year == currentYear) {
			totalNoOfMonths = cal.get(Calendar.MONTH) + 1;
		}

		int startMonth = 7;
		if (year == movingDate.get(Calendar.YEAR)) {
			startMonth = movingDate.get(Calendar.MONTH) + 1;

			if (startMonth < 7) {
				startMonth = 1;
			} else if (startMonth < 13) {
				startMonth = 7;
			}
		} else {
			startMonth = 1;
		}

		// Steps six months at a time from the chosen start, so at most two labels per year.
		for (int i = startMonth; i <= totalNoOfMonths; i = i + 6) {
			cal.set(Calendar.MONTH, i - 1);
			cal.set(Calendar.DATE, day);

			String fromMonth = month_date.format(cal.getTime());
			cal.set(Calendar.MONTH, i + 5 - 1);
			cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
			String toMonth = month_date.format(cal.getTime());

			months.add(fromMonth + " - " + toMonth);
		}

		return months;
	}

	/**
	 * Quarters start in January, April, July or October. In the move-in year, the list begins with
	 * the quarter containing the move-in month. For example, a move-in in May gives a first label
	 * starting in April, and each quarter ends on the last day of its third month.
	 */
	static ArrayList<String> getQuarterByYear(int year, Calendar movingDate,
			int day) {
		ArrayList<String> months = new ArrayList<String>();
		SimpleDateFormat month_date = new SimpleDateFormat("MMM d", Locale.US);
		Calendar cal = Calendar.getInstance();

		int currentYear = cal.get(Calendar.YEAR);

		int totalNoOfMonths = 12;

		if (year == currentYear) {
			totalNoOfMonths = cal.get(Calendar.MONTH) + 1;
		}

		int startMonth = 10;
		if (year == movingDate.get(Calendar.YEAR)) {
			startMonth = movingDate.get(Calendar.MONTH) + 1;

			if (startMonth >= 1 && startMonth < 4) {
				startMonth = 1;
			} else if (startMonth >= 4 && startMonth < 7) {
				startMonth = 4;
			} else if (startMonth >= 7 && startMonth < 10) {
				startMonth = 7;
			} else if (startMonth >= 10 && startMonth < 13) {
				startMonth = 10;
			}
		} else {
			startMonth = 1;
		}

		// Steps three months at a time, so at most four labels per year, and a quarter appears
		// once its first month has begun.
		for (int i = startMonth; i <= totalNoOfMonths; i = i + 3) {
			cal.set(Calendar.MONTH, i - 1);
			cal.set(Calendar.DATE, day);

			String fromMonth = month_date.format(cal.getTime());
			cal.set(Calendar.MONTH, i + 2 - 1);
			cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
			String toMonth = month_date.format(cal.getTime());

			months.add(fromMonth + " - " + toMonth);
		}

		return months;
	}

	/**
	 * Splits each month into halves: 1–14 and 15–end for 28- or 29-day months, 1–15 and 16–end
	 * otherwise. In the current month, the second half appears only once today reaches its first
	 * day. Unlike the other helpers, month indexes here are zero-based. For example, on 10 March
	 * 2024 with a January move-in it yields Jan 1 - Jan 15, Jan 16 - Jan 31, Feb 1 - Feb 14, Feb
	 * 15 - Feb 29 and Mar 1 - Mar 15.
	 */
	static ArrayList<String> getSemiMonthsByYear(int year, Calendar movingDate) {
		ArrayList<String> months = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();

		int currentYear = cal.get(Calendar.YEAR);

		int totalNoOfMonths = 12;

		// Any day number above 31 lets a past year's December include its second half.
		int currentDay = 99;

		if (year == cal.get(Calendar.YEAR)) {
			totalNoOfMonths = cal.get(Calendar.MONTH) + 1;
			currentDay = cal.get(Calendar.DAY_OF_MONTH);
		}

		int startMonth = 0;
		if (year == movingDate.get(Calendar.YEAR)) {
			startMonth = movingDate.get(Calendar.MONTH);
		}

		SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.US);
		for (int i = startMonth; i < totalNoOfMonths; i++) {
			// Setting the real year here makes February's length, and so its split, follow leap
			// years.
			cal.set(year, i, 1);

			int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			String firstHalf = "";
			String secondHalf = "";

			String month = month_date.format(cal.getTime());

			if (lastDay == 28 || lastDay == 29) {

				firstHalf = month + " 1 - " + month + " 14";

				if (i == totalNoOfMonths - 1) {
					if (currentDay >= 15) {
						secondHalf = month + " 15 - " + month + " " + lastDay;
					} else {
						secondHalf = "";
					}
				} else {
					secondHalf = month + " 15 - " + month + " " + lastDay;
				}

			} else if (lastDay == 30 || lastDay == 31) {
				firstHalf = month + " 1 - " + month + " 15";

				if (i == totalNoOfMonths - 1) {
					if (currentDay >= 16) {
						secondHalf = month + " 16 - " + month + " " + lastDay;
					} else {
						secondHalf = "";
					}
				} else {
					secondHalf = month + " 16 - " + month + " " + lastDay;
				}

			}

			months.add(firstHalf);

			if (!secondHalf.equals("")) {

				months.add(secondHalf);
			}

		}
		return months;
	}

	/**
	 * Produces Monday-to-Sunday labels such as "Jan 8 - Jan 14". It scans day-of-year numbers from
	 * startWeek through today for the current year, or through the year's last day otherwise. A
	 * Monday opens a label, and a Sunday closes it only after one has opened.
	 */
	static ArrayList<String> getWeeksByYear(int year, Calendar movingDate) {

		ArrayList<String> weekList = new ArrayList<String>();
		ArrayList<String> firstDayList = new ArrayList<String>();
		ArrayList<String> lastDayList = new ArrayList<String>();

		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);

		int currentWeek = 0;

		int currentYear = calendar.get(Calendar.YEAR);
		boolean flag = false;

		if (year == currentYear) {
			currentWeek = calendar.get(Calendar.DAY_OF_YEAR);
			flag = true;
		} else {
			calendar.set(year, Calendar.JANUARY, 1);
			currentWeek = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		}

		int startWeek = 1;

		// In the move-in year, movingDate is walked back up to six days to its Monday, so the week
		// holding the move-in comes first. For example, a move-in on Wednesday 10 January 2024
		// starts the scan at day 8. This changes the caller's Calendar.
		if (movingDate.get(Calendar.YEAR) == year) {
			for (int i = 0; i < 7; i++) {
				if (movingDate.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
					// a walk back into the year before starts the scan at 1 January
					startWeek = movingDate.get(Calendar.YEAR) == year ? movingDate.get(Calendar.DAY_OF_YEAR) : 1;
					break;
				} else {
					movingDate.set(Calendar.DAY_OF_YEAR,
							movingDate.get(Calendar.DAY_OF_YEAR) - 1);
				}
			}
		}

		for (int i = startWeek; i <= currentWeek; i++) {
			calendar.set(Calendar.DAY_OF_YEAR, i);

			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				String first = calendar.getDisplayName(Calendar.MONTH,
						Calendar.SHORT, Locale.US)
						+ " " + calendar.get(Calendar.DAY_OF_MONTH);
				firstDayList.add(first);
			} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
					&& firstDayList.size() > 0) {

				String last = calendar.getDisplayName(Calendar.MONTH,
						Calendar.SHORT, Locale.US)
						+ " " + calendar.get(Calendar.DAY_OF_MONTH);
				lastDayList.add(last);
			}
		}

		// the last week has no Sunday yet: find the one that closes it
		if (firstDayList.size() != lastDayList.size()) {

			// For a past year the closing Sunday is sought from 1 January of the next year; for
			// the current year it steps forward from today, where the scan left the calendar.
			if (!flag) {
				calendar.set(year + 1, Calendar.JANUARY, 1);
			}

			for (int j = 1; j <= 7; j++) {

				if (!flag) {
					calendar.set(Calendar.DAY_OF_YEAR, j);
				} else {
					calendar.set(Calendar.DAY_OF_YEAR,
							calendar.get(Calendar.DAY_OF_YEAR) + 1);
				}

				if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

					String last = calendar.getDisplayName(Calendar.MONTH,
							Calendar.SHORT, Locale.US)
							+ " "
							+ calendar.get(Calendar.DAY_OF_MONTH);
					lastDayList.add(last);
					break;
				}
			}

		}

		// Pairs opening and closing days by index, which relies on the step above having equalised
		// the two lists.
		for (int i = 0; i < firstDayList.size(); i++) {
			String temp = firstDayList.get(i) + " - " + lastDayList.get(i);
			weekList.add(temp);
		}

		return weekList;

	}

	/**
	 * Produces the same dd/MM/yyyy shape that daily payments are matched against in
	 * getLateTenants.
	 */
	static String getDate(Calendar cal) {
		SimpleDateFormat date_time = new SimpleDateFormat("dd/MM/yyyy");
		return date_time.format(cal.getTime());
	}

	/**
	 * Reads the current tenants. The lease period is "N Days", "N Months" (30 days
	 * each) or anything else, taken as years of 365 days. For example, "6 Months" gives 180, so a
	 * lease from 01/01/2023 expires once 180 whole days have passed. Only an unparseable lease
	 * date is skipped.
	 */
	static List<Tenant> getExpiredLeases(Context context) {

		List<Tenant> tenants_ = new DatabaseHandler(context).getAllCurrentTenants();
		List<Tenant> expiredLeases = new ArrayList<Tenant>();

		Date currentDate = Calendar.getInstance().getTime();

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",
				Locale.US);

		for (int i = 0; i < tenants_.size(); i++) {

			try {
				Date leaseDate = dateFormat.parse(tenants_.get(i)
						.getLeaseDate());

				// difference in days
				long diff = (currentDate.getTime() - leaseDate.getTime()) / DateUtils.DAY_IN_MILLIS;

				String leasePeriodStr = tenants_.get(i).getLeasePeriod();
				long leasePeriod = 0;

				// The period text must hold a number and a unit word separated by a space, as the
				// three branches below expect.
				String[] split = leasePeriodStr.split(" ");

				if (split[1].equals("Days")) {
					leasePeriod = Integer.parseInt(split[0]);
				} else if (split[1].equals("Months")) {
					leasePeriod = Integer.parseInt(split[0]) * 30;
				} else {
					leasePeriod = Integer.parseInt(split[0]) * 365;
				}

				Global.printLog("diff", "====" + diff);
				Global.printLog("leaseDays", "====" + leasePeriod);

				// Uses >= so a lease counts as expired on the exact day its period is reached.
				if (diff >= leasePeriod) {
					expiredLeases.add(tenants_.get(i));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return expiredLeases;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// finish() removes this screen from the back stack once preferences open.
		if (id == R.id.action_settings) {
			startActivity(new Intent(MainActivity.this, AppPreferences.class));
			finish();
			return true;
		} else if (id == R.id.action_report) {

			// Opens a report covering the current calendar year, 01/01 to 31/12 in day/month/year
			// order. This branch does not return true, so the result falls through to the
			// superclass call.
			Intent intent = new Intent(MainActivity.this, ReportActivity.class);
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			ReportPreference prefrence = new ReportPreference(0, "01/01/"
					+ String.valueOf(year), "31/12/" + String.valueOf(year));

			intent.putExtra("ReportPreference", prefrence);
			startActivity(intent);

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Trims, then drops the final character; input that is blank after trimming yields an empty
	 * string. For example, "a, b, " becomes "a, b".
	 */
	private String removeLastCharecterFromString(String str) {
		StringBuilder strNew = new StringBuilder(str.trim());
		if (strNew.length() != 0)
			strNew.deleteCharAt(strNew.length() - 1);
		return strNew.toString();
	}

	/**
	 * Delegates to Global with this activity as the context.
	 */
	public String changeDF(String date) {
		return Global.db_changeFormatDate(MainActivity.this, date);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Billing is refreshed before the alert label is rebuilt. The count is recomputed from the
		// database on every resume, so edits made on other screens show when the user returns
		// here.
		setBillingInfo();

		alert.setText(getResources().getString(R.string.alerts) + " ("
				+ generateNumberForMultiLanguage(getAlertCount()) + ")");

	}

	/**
	 * Replaces each decimal digit with its entry in the localized number array, e.g. 12 becomes
	 * arr[1] + arr[2]. The array needs entries for digits 0 to 9, and input must be non-negative,
	 * which holds for a sum of list sizes.
	 */
	private String generateNumberForMultiLanguage(int i) {

		String strNum = "" + i;

		String outSide = "";

		String[] arr = getResources().getStringArray(R.array.number);

		for (int j = 0; j < strNum.length(); j++) {
			String char_ = "" + strNum.charAt(j);

			int digit = Integer.parseInt(char_);

			outSide += arr[digit];
		}

		return outSide;
	}
	
	/**
	 * PNG is lossless, so the quality argument has no effect. DEFAULT flags insert line breaks,
	 * which decode with DEFAULT accepts.
	 */
	public static String encodeTobase64(Bitmap bTobase64) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bTobase64.compress(Bitmap.CompressFormat.PNG, 100, baos);

	    byte[] imageBytes = baos.toByteArray();
	    return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}
	
	/**
	 * Reverses encodeTobase64. BitmapFactory returns null when the decoded bytes are not an image.
	 */
	public static Bitmap decodeBase64(String input) {
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/* Admob Intrestritial Ad */

	private void SetupInterstitialAd() {

		_interstitialAd = new InterstitialAd(this);
		_interstitialAd.setAdUnitId(getString(R.string.intrestritial_id));

		_interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();

				startAnotherActivity();
			}
		});

		requestNewInterstitial();
	}

	/**
	 * An ad is shown only for five of the screens and only when one has loaded; those are matched
	 * by the component's short class name. The subscription check runs on every click, so a
	 * purchase detected after creation stops ads without a restart. When show() is called nothing
	 * starts here, and the launch waits for onAdClosed.
	 */
	private void startAnotherActivity()
	{
		if(_interstitialAd==null)
			startActivity(intent);
		else if(mSessionManager.getSubscription())
			startActivity(intent);
		else if (_interstitialAd.isLoaded() &&
				(intent.getComponent().getShortClassName().compareTo(".ListOwners")==0
						||intent.getComponent().getShortClassName().compareTo(".ListBuildingsForExpenses")==0
						||intent.getComponent().getShortClassName().compareTo(".ViewDocuments")==0
						||intent.getComponent().getShortClassName().compareTo(".Reports")==0
						||intent.getComponent().getShortClassName().compareTo(".ListTenants")==0)) {
			_interstitialAd.show();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Called at setup and after every close, so a later qualifying click can show a freshly loaded
	 * ad.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"B3EEABB8EE11C2BE770B684D95219ECB").build();

		_interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onBillingClientSetupFinished() {
		// Continues the chain started in setBillingInfo by querying purchases on that manager.
		mBillingManager.queryPurchases();
	}

	@Override
	public void onQueryCurrentPurchases(List<Purchase> purchases) {
		// The user counts as subscribed when any purchase carries either of these two product ids.
		// The flag is written even when false, so an empty or lapsed purchase list clears a
		// previous subscription.
		List<String> skuList = new ArrayList<String>();
		skuList.add("remove.advertisement.monthly");
		skuList.add("remove.advertisement.yearly");
		boolean isSubscribed=false;
		for(Purchase purchase:purchases)
		{
			if(purchase.getSku().equals(skuList.get(0))||purchase.getSku().equals(skuList.get(1)))
				isSubscribed=true;
		}
		mSessionManager.setSubscription(isSubscribed);

	}

	@Override
	public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList) {

	}

	@Override
	public void onPurchasesUpdated(List<Purchase> purchases) {

	}

}
