/*
 * Keeps two kinds of app settings behind one object: a subscription flag in private shared
 * preferences, and three e-mail templates stored through DatabaseHandler under the one-letter
 * types L, E and P. Each template has a title, body, prefix and postfix. Each save builds a fresh
 * EmailTemplateModel and hands it to updateTemplate. Each getter fetches the whole template again
 * and returns one part, so reading all four parts of a template costs four lookups.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The subscription flag, kept in the "RenttTrackerPref" preferences that ExportImportOperation
 * backs up, and the late payment (L), expired lease (E) and payment made (P) e-mail templates,
 * kept in the database's templates table.
 */
public class SessionManager {

    private static final String PREFER_NAME = "RenttTrackerPref";
    private static final String KEY_SUBSCRIPTION = "subscription";

    private final SharedPreferences pref;
    private final DatabaseHandler db;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        db = new DatabaseHandler(context);
    }

    public boolean getSubscription() {
        // Defaults to false when the key has never been written, so a new install reads as not
        // subscribed.
        return pref.getBoolean(KEY_SUBSCRIPTION, false);
    }

    public void setSubscription(boolean subscribed) {
        // apply writes to disk in the background, but getSubscription sees the new value at once
        // from memory.
        pref.edit().putBoolean(KEY_SUBSCRIPTION, subscribed).apply();
    }

    /**
     * Every part of the model is set from the arguments, so there is no partial update. A caller
     * that changes only the body must pass the current title, prefix and postfix back in.
     */
    private void saveTemplate(String type, String title, String body, String prefix, String postfix) {
        EmailTemplateModel model = new EmailTemplateModel();
        model.setType(type);
        model.setTitle(title);
        model.setBody(body);
        model.setPrefix(prefix);
        model.setPostfix(postfix);
        db.updateTemplate(model);
    }

    public void saveLateTenants(String title, String body, String prefix, String postfix) {
        saveTemplate("L", title, body, prefix, postfix);
    }

    public void saveLeaseTenants(String title, String body, String prefix, String postfix) {
        saveTemplate("E", title, body, prefix, postfix);
    }

    public void savePaymentTemplates(String title, String body, String prefix, String postfix) {
        saveTemplate("P", title, body, prefix, postfix);
    }

    /**
     * The letters here must match the ones the save methods pass: L for late, E for lease and P
     * for payment.
     */
    public String getLateTitle() {
        return db.getTemplate("L").getTitle();
    }

    public String getLateBody() {
        return db.getTemplate("L").getBody();
    }

    public String getLatePrefix() {
        return db.getTemplate("L").getPrefix();
    }

    public String getLatePostfix() {
        return db.getTemplate("L").getPostfix();
    }

    public String getLeaseTitle() {
        return db.getTemplate("E").getTitle();
    }

    public String getLeaseBody() {
        return db.getTemplate("E").getBody();
    }

    public String getLeasePrefix() {
        return db.getTemplate("E").getPrefix();
    }

    public String getLeasePostfix() {
        return db.getTemplate("E").getPostfix();
    }

    public String getPaymentTitle() {
        return db.getTemplate("P").getTitle();
    }

    public String getPaymentBody() {
        return db.getTemplate("P").getBody();
    }

    public String getPaymentPrefix() {
        return db.getTemplate("P").getPrefix();
    }

    public String getPaymentPostfix() {
        return db.getTemplate("P").getPostfix();
    }
}
