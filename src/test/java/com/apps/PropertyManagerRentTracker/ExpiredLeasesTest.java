/*
 * Exercises the expired leases list and the e-mail it shares, and the e-mail templates screen
 * whose edits that e-mail picks up. Before each test, seed stores four tenants in one building:
 * Ann and Amy, current and moved in back in 2020 on a one-year and a six-month lease; Bob, who
 * moved in ten days ago on a one-year lease; and Cal, who has moved out. The list is expected to
 * show only Ann and Amy, Ann first. shareFirst clicks the first row's share icon and unwraps the
 * chooser it starts to get the e-mail intent.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expired leases list and the e-mail it sends; the template dialog whose edit that e-mail carries. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredLeasesTest {

    /**
     * Ann is kept so the tap test can check that her id reaches the payment screen.
     */
    private Tenant ann;

    @Before
    public void seed() {
        Building building = Seed.building("1 Main St", 0);
        ann = Seed.tenant("Ann", building, "05/03/2020", 4, "1 Years");
        Seed.tenant("Amy", building, "05/03/2020", 4, "6 Months");
        // Ten days ago on a one-year lease, so Bob's lease has not run out.
        Seed.tenant("Bob", building, Seed.daysAgo(10), 4, "1 Years");
        Tenant gone = Seed.tenant("Cal", building, "05/03/2020", 4, "1 Years");
        gone.setMovedOut(1);
        Seed.db().updateTenant(gone);
    }

    private static ExpiredLeases open() {
        ExpiredLeases screen = Robolectric.buildActivity(ExpiredLeases.class).setup().get();
        Seed.idle();
        return screen;
    }

    private static ListView list(ExpiredLeases screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    /** The e-mail the share icon of the first row sends. */
    private static Intent shareFirst(ExpiredLeases screen) {
        ListView list = list(screen);
        // The row view is built straight from the adapter instead of taken from the list's
        // laid-out children, so the click does not depend on layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listsCurrentTenantsPastTheirLeaseAndFiltersByName() throws InterruptedException {
        ExpiredLeases screen = open();
        // Only Ann and Amy: Bob's lease is still running and Cal has moved out.
        assertEquals(2, list(screen).getAdapter().getCount());

        // The query is in capitals and still finds Amy, so the match ignores case.
        screen.onQueryTextChange("AMY");
        // the filter works on its own thread, then publishes on the main one
        for (int i = 0; i < 200 && list(screen).getAdapter().getCount() != 1; i++) {
            // Each round sleeps 10 ms and then calls Seed.idle; 200 rounds cap the wait at about
            // two seconds.
            Thread.sleep(10);
            Seed.idle();
        }
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals("Amy", ((Tenant) list(screen).getAdapter().getItem(0)).getFname());
    }

    @Test
    public void shareSendsTheExpiredLeaseTemplateFilledIn() {
        Intent email = shareFirst(open());

        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The address comes from the seeded tenant Ann.
        assertEquals(Arrays.asList("ann@example.com"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Expired Lease", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text holds Ann's full name and the seeded 05/03/2020 shown month first, between a
        // leading greeting and a closing thanks.
        assertEquals(" Hi Ann Doe, Your lease is expired as of: 03/05/2020 Please take the appropriate action. Thanks.",
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapRecordsAPaymentForThatTenant() {
        ExpiredLeases screen = open();
        // Row 0 is Ann.
        Seed.tap(list(screen), 0);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddPayment.class.getName(), started.getComponent().getClassName());
        assertEquals("ExpiredLeases", started.getStringExtra("callingclass"));
        assertEquals(ann.getId(), ((Tenant) started.getParcelableExtra("tenant")).getId());
        // The list finishes as the payment screen opens.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editedTemplateIsWhatTheEmailCarries() {
        EmailTemplates templates = Robolectric.buildActivity(EmailTemplates.class).setup().get();
        String[] titles = {"Late on payment", "Expired Lease", "Payment Made"};
        // Rows 0 to 2 of the template list open dialogs titled in the order late payment, expired
        // lease, payment made.
        for (int row = 0; row < 3; row++) {
            Seed.tap((ListView) templates.findViewById(R.id.list), row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[row], ((EditText) dialog.findViewById(R.id.et_title)).getText().toString());
        }
        // Row 1 is the expired lease template.
        Seed.tap((ListView) templates.findViewById(R.id.list), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText body = (EditText) dialog.findViewById(R.id.et_body);

        body.setText("");
        dialog.findViewById(R.id.tv_share).performClick();
        // An empty body puts an error on the body field and keeps the dialog open.
        assertEquals("please enter Details", body.getError().toString());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_title)).setText("Lease ended");
        body.setText("Your lease ended.");
        dialog.findViewById(R.id.tv_share).performClick();
        // With both fields filled, tv_share saves the template and closes the dialog.
        assertFalse(dialog.isShowing());

        // A list opened after the edit takes its subject from the new title and puts the new body
        // between the greeting and the thanks.
        Intent email = shareFirst(open());
        assertEquals("Lease ended", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(" Hi Ann Doe, Your lease ended. Thanks.", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
