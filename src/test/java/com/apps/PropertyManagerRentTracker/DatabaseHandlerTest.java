/*
 * Checks the database handler's public calls against SQLite under Robolectric: owners, buildings,
 * tenants, vendors, payments, expenses, e-mail templates and the single documents row, then the
 * date-range reports and the import of backup databases. Rows are mostly seeded through Seed
 * helpers and read back through the handler, so a test covers the write and read paths together.
 * The import tests build small databases with backup, at schema version 1 or 2 and with only the
 * columns they need, and pass their names to restorefile_fromCloud, then check which live rows
 * were kept, replaced or added.
 */
package com.apps.PropertyManagerRentTracker;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** DatabaseHandler's public calls. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * JUnit makes a new test-class instance for every test, so this field is set again before each
     * one.
     */
    private final DatabaseHandler db = Seed.db();

    @Test
    public void ownersAndBuildingsAreStoredChangedRemovedAndNamed() {
        Owner owner = Seed.owner("Jane", "Smith");
        owner.setCity("Boston");
        db.updateOwner(owner);
        Building building = Seed.building("1 Main St", owner.getId());
        // Units is a long, hence 12L.
        building.setUnits(12L);
        db.updateBuilding(building);

        assertEquals("Boston", db.getAllOwners().get(0).getCity());
        // getOwnerNameById joins the first and last names with a space.
        assertEquals("Jane Smith", db.getOwnerNameById(owner.getId()));
        assertEquals(12L, db.getAllBuildings().get(0).getUnits());
        assertEquals(owner.getId(), db.getAllBuildings().get(0).getOwnId());
        assertEquals("1 Main St", db.getBuildingAddrById(building.getId()));

        db.deleteBuilding(building.getId());
        db.deleteOwner(owner.getId());
        assertEquals(0, db.getAllBuildings().size());
        // After deletion the by-id lookups return an empty string, not null.
        assertEquals("", db.getOwnerNameById(owner.getId()));
        assertEquals("", db.getBuildingAddrById(building.getId()));
    }

    @Test
    public void tenantsAreCurrentUntilTheyMoveOut() {
        Building building = Seed.building("1 Main St", 0);
        Tenant tenant = Seed.tenant("Ann", building, "05/03/2026", 4, "1 Years");
        tenant.setState("");
        tenant.setMovedOut(1);
        // movedOut 1 moves the tenant from the current list to the past list.
        db.updateTenant(tenant);

        assertEquals(0, db.getAllCurrentTenants().size());
        List<Tenant> past = db.getAllPastTenants();
        assertEquals(1, past.size());
        // The payment type comes back as the int it was seeded with.
        assertEquals(4, past.get(0).getPaymentType());
        assertEquals("Ann Doe", db.getTenantNameById(tenant.getId()));
        // With the tenant's state empty, the address comes back as street, city and zip, each
        // followed by a semicolon.
        assertEquals("1 Main St; Springfield; 62701;", db.getBuildingByTenId(tenant.getId()));

        db.deleteTenant(tenant.getId());
        assertEquals(0, db.getAllPastTenants().size());
        assertEquals("", db.getTenantNameById(tenant.getId()));
    }

    @Test
    public void vendorsPaymentsAndExpensesAreStoredChangedAndRemoved() {
        Vendor vendor = new Vendor();
        vendor.setFname("Bob");
        db.addVendor(vendor);
        vendor = db.getAllVendors().get(0);
        vendor.setInsured(1);
        db.updateVendor(vendor);
        assertEquals(1, db.getAllVendors().get(0).getInsured());

        Building building = Seed.building("1 Main St", 0);
        Tenant tenant = Seed.tenant("Ann", building, "05/03/2026", 4, "1 Years");
        Seed.payment(tenant, "05/03/2026", "Mar 1 - Apr 1", 2026, 99.1234567);
        Payment payment = db.getAllPayments(tenant.getId()).get(0);
        // The amount 99.1234567 reads back as 99.12346, rounded to five decimal places.
        assertEquals(99.12346, payment.getAmount(), 0);
        // A payment for a tenant seeded with payment type 4 reports its type as Monthly.
        assertEquals("Monthly", payment.getPaymentType());
        payment.setMonth("Apr 1 - May 1");
        db.updatePayment(payment);
        assertEquals("Apr 1 - May 1", db.getAllPayments().get(0).getMonth());

        Seed.expense(building, "Paint", "06/03/2026", 50, vendor.getId());
        Expense expense = db.getAllExpenses(building.getId()).get(0);
        expense.setAmount(75);
        db.updateExpense(expense);
        assertEquals(75, db.getAllExpenses().get(0).getAmount(), 0);
        // The building filter returns nothing for an id with no expenses, here the building's id
        // plus one.
        assertEquals(0, db.getAllExpenses(building.getId() + 1).size());

        db.deleteVendor(vendor.getId());
        db.deletePayment(payment.getId());
        db.deleteExpense(expense.getId());
        assertEquals(0, db.getAllVendors().size());
        assertEquals(0, db.getAllPayments().size());
        assertEquals(0, db.getAllExpenses().size());
    }

    @Test
    public void templatesAreReadUpdatedAndReseededByDeleteAll() {
        // The default templates exist from the start; type L is "Late on payment".
        assertEquals("Late on payment", db.getTemplate("L").getTitle());
        // An unknown type gives back a model whose title is null, not a null model.
        assertNull(db.getTemplate("X").getTitle());

        EmailTemplateModel model = db.getTemplate("P");
        model.setBody("Paid: <Time_Period>");
        db.updateTemplate(model);
        assertEquals("Paid: <Time_Period>", db.getTemplate("P").getBody());
        model.setType("X");
        // With its type changed to X, createTemplate adds a new row that carries P's title.
        db.createTemplate(model);
        db.close();
        // getTemplate still works after close.
        assertEquals("Payment Made", db.getTemplate("X").getTitle());

        Seed.owner("Jane", "Smith");
        // deleteAll empties the data tables, puts the template defaults back and drops the added X
        // template.
        db.deleteAll();
        assertEquals(0, db.getAllOwners().size());
        assertEquals("Thank you for making payment for the period: <Time_Period>.", db.getTemplate("P").getBody());
        assertNull(db.getTemplate("X").getTitle());
    }

    @Test
    public void documentsLiveInRowZero() {
        // getDocumentRecords counts the rows of the documents table; it starts at 0.
        assertEquals(0, db.getDocumentRecords());
        Documents document = new Documents();
        document.setNote2("Insurance");
        document.setImage20(new byte[]{1, 2});
        db.addDocuments(document);
        // a second add replaces row 0
        document.setNote2("Deed");
        db.addDocuments(document);

        // Two adds leave a single record, holding the second note.
        assertEquals(1, db.getDocumentRecords());
        assertEquals("Deed", db.getDocument().getNote2());
        assertEquals(2, db.getDocument().getImage20().length);

        document.setNote2("Lease");
        db.updateDocuments(document);
        assertEquals("Lease", db.getDocument().getNote2());
        db.deleteDocuments(0);
        // Once row 0 is deleted, getDocument returns an object whose fields are null.
        assertNull(db.getDocument().getNote2());
    }

    @Test
    public void reportsKeepWhatFallsInTheRangeBothEndsIncluded() {
        Owner owner = Seed.owner("Jane", "Smith");
        Building owned = Seed.building("1 Main St", owner.getId());
        Building other = Seed.building("2 Main St", 0);
        // Ann lives in the owner's building; Bob is in a building with owner 0 and moves out.
        Tenant ann = Seed.tenant("Ann", owned, "01/01/2025", 4, "1 Years");
        Tenant bob = Seed.tenant("Bob", other, "01/01/2025", 4, "1 Years");
        bob.setMovedOut(1);
        db.updateTenant(bob);
        Vendor vendor = new Vendor();
        vendor.setFname("Bob");
        db.addVendor(vendor);
        int vendorId = db.getAllVendors().get(0).getId();
        // Dates are DD/MM/YYYY, and these four lie one before 2026, one on each end and one after,
        // so with both ends included two of each set fall in the range.
        for (String date : new String[]{"31/12/2025", "01/01/2026", "31/12/2026", "01/01/2027"}) {
            Seed.payment(ann, date, "x", 2026, 100);
            Seed.expense(owned, "Paint", date, 10, vendorId);
        }
        // Bob's payment falls in the middle of the range, even though he has moved out.
        Seed.payment(bob, "15/06/2026", "y", 2026, 7);
        String start = "01/01/2026";
        String end = "31/12/2026";

        assertEquals(2, db.IncomeReportByBuilding(owned.getId(), start, end).size());
        // Bob's single payment of 7 counts for his building after his move-out.
        assertEquals(7, db.IncomeReportByBuilding(other.getId(), start, end).get(0).getAmount(), 0);
        assertEquals(2, db.IncomeReportByOwner(owner.getId(), start, end).size());
        assertEquals(2, db.TenantPaymentReport(ann.getId(), start, end).size());
        assertEquals(2, db.RentRollPaymentReport(ann.getId(), start, end).size());
        assertEquals(2, db.ExpenseReportByBuilding(owned.getId(), start, end).size());
        assertEquals(2, db.ExpenseReportByOwner(owner.getId(), start, end).size());
        assertEquals(2, db.ExpenseReportByVendor(vendorId, start, end).size());
        // A vendor id with no expenses gives an empty list.
        assertEquals(0, db.ExpenseReportByVendor(vendorId + 1, start, end).size());
    }

    /** A backup file in the databases folder, at a schema version, made of these statements. */
    private static void backup(String name, int version, String... statements) {
        // The file sits at the path getDatabasePath gives for the name, the same name later passed
        // to restorefile_fromCloud.
        SQLiteDatabase backup = SQLiteDatabase.openOrCreateDatabase(Seed.context().getDatabasePath(name), null);
        for (String sql : statements) {
            backup.execSQL(sql);
        }
        // Sets SQLite's user_version, which the tests treat as the backup's schema version.
        backup.setVersion(version);
        backup.close();
    }

    @Test
    public void versionOneBackupIsImportedWithMonthlyPayments() {
        // This tenants table has no payment type column; the imported tenant ends up with payment
        // type 4.
        backup("backup_v1", 1,
                "CREATE TABLE owners(own_id INTEGER PRIMARY KEY, own_fname VARCHAR, own_lname VARCHAR)",
                "INSERT INTO owners VALUES(2, 'Old', 'Owner')",
                "CREATE TABLE tenants(ten_id INTEGER PRIMARY KEY, ten_fname VARCHAR, ten_lname VARCHAR,"
                        + " ten_building VARCHAR, ten_building_id INTEGER, ten_addr VARCHAR, ten_city VARCHAR,"
                        + " ten_state VARCHAR, ten_zipcode VARCHAR, ten_hphone VARCHAR, ten_wphone VARCHAR,"
                        + " ten_mobile VARCHAR, ten_email VARCHAR, ten_rent REAL, ten_deposit REAL,"
                        + " ten_deposit_date VARCHAR, ten_move_date VARCHAR, ten_lease_date VARCHAR,"
                        + " ten_lease_period VARCHAR, ten_rent_day INTEGER, ten_movedout INTEGER, ten_note VARCHAR)",
                "INSERT INTO tenants(ten_fname, ten_lname, ten_rent, ten_move_date, ten_lease_period, ten_movedout)"
                        + " VALUES('Old', 'Tenant', 800.0, '01/02/2019', '1 Years', 0)");
        // A live owner is added first; after the import both remain, the backup's owner listed
        // second.
        Seed.owner("Live", "Owner");

        db.restorefile_fromCloud("backup_v1");

        List<Owner> owners = db.getAllOwners();
        assertEquals(2, owners.size());
        assertEquals("Old", owners.get(1).getFname());
        List<Tenant> tenants = db.getAllCurrentTenants();
        assertEquals(1, tenants.size());
        assertEquals("Old Tenant", tenants.get(0).getFname() + " " + tenants.get(0).getLname());
        assertEquals(800.0, tenants.get(0).getRent(), 0);
        assertEquals(4, tenants.get(0).getPaymentType());
        // the backup had no templates: the defaults are there
        assertEquals("Expired Lease", db.getTemplate("E").getTitle());
    }

    @Test
    public void importedBuildingsAndDocumentsReplaceLiveRowsWithTheirIds() {
        // The backup's building reuses the live building's id, so importing it replaces that row
        // instead of adding one.
        Building live = Seed.building("1 Main St", 0);
        Documents document = new Documents();
        document.setNote1("Live");
        db.addDocuments(document);
        backup("backup_v2", 2,
                "CREATE TABLE buildings(build_id INTEGER PRIMARY KEY, build_addr VARCHAR)",
                "INSERT INTO buildings VALUES(" + live.getId() + ", 'Backup St')",
                "CREATE TABLE documents(id INTEGER PRIMARY KEY, note_one VARCHAR)",
                "INSERT INTO documents VALUES(0, 'Backup')");

        db.restorefile_fromCloud("backup_v2");

        assertEquals(1, db.getAllBuildings().size());
        assertEquals("Backup St", db.getBuildingAddrById(live.getId()));
        // The backup's documents row 0 replaces the live one.
        assertEquals("Backup", db.getDocument().getNote1());

        // a second import through the same handler reads the new backup
        backup("backup_v2b", 2,
                "CREATE TABLE owners(own_id INTEGER PRIMARY KEY, own_fname VARCHAR)",
                "INSERT INTO owners VALUES(1, 'Second')");
        db.restorefile_fromCloud("backup_v2b");
        // The second backup's owner, id 1, is read back after that import.
        assertEquals("Second", db.getAllOwners().get(0).getFname());
    }

    @Test
    public void importedOwnersTenantsAndVendorsKeepTheIdsOtherRowsName() {
        // The backup rows refer to each other by id: the building names owner 4, the payment names
        // tenant 6 and the expense names vendor 8.
        backup("backup_ids", 2,
                "CREATE TABLE owners(own_id INTEGER PRIMARY KEY, own_fname VARCHAR)",
                "INSERT INTO owners VALUES(4, 'Kept')",
                "CREATE TABLE buildings(build_id INTEGER PRIMARY KEY, build_addr VARCHAR, build_owner_id INTEGER)",
                "INSERT INTO buildings VALUES(3, '1 Main St', 4)",
                "CREATE TABLE tenants(ten_id INTEGER PRIMARY KEY, ten_fname VARCHAR, ten_move_date VARCHAR, ten_movedout INTEGER)",
                "INSERT INTO tenants VALUES(6, 'Ann', '05/03/2026', 0)",
                "CREATE TABLE payments(pay_id INTEGER PRIMARY KEY, pay_tenant_id INTEGER, pay_amount REAL)",
                "INSERT INTO payments VALUES(1, 6, 900)",
                "CREATE TABLE vendors(ven_id INTEGER PRIMARY KEY, ven_fname VARCHAR, ven_misc INTEGER, ven_insured INTEGER)",
                "INSERT INTO vendors VALUES(8, 'Bob', 0, 0)",
                "CREATE TABLE expenses(exp_id INTEGER PRIMARY KEY, exp_payee_id INTEGER, exp_amount REAL)",
                "INSERT INTO expenses VALUES(1, 8, 50)");

        db.restorefile_fromCloud("backup_ids");

        // The building's owner id matches the imported owner's id, so the link from the backup
        // still holds.
        assertEquals(db.getAllBuildings().get(0).getOwnId(), db.getAllOwners().get(0).getId());
        Tenant ann = db.getAllCurrentTenants().get(0);
        // The payment is found through the imported tenant's id.
        assertEquals(900, db.getAllPayments(ann.getId()).get(0).getAmount(), 0);
        // The expense's payee id matches the imported vendor's id.
        assertEquals(db.getAllExpenses().get(0).getPayeeId(), db.getAllVendors().get(0).getId());
    }
}
