/*
 * Carries one payment as a mutable bean. It holds the id of the tenant it belongs to, an amount, a
 * date, a period and year, a note and a photo. Each field has a plain getter and setter that does
 * not check or copy its value.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * A payment row of the payments table: month holds the period label paid for, paymentType
 * the name of the tenant's payment type.
 */
public class Payment {

    private int id;
    private int tenId;
    /**
     * A double, so on-screen amounts need explicit formatting, for example with %.2f to show 12.5
     * as "12.50".
     */
    private double amount;
    private String amountStr;
    private String date;
    private String month;
    private String paymentType;
    /**
     * An int stored next to the month text, so a period label is read together with its year.
     */
    private int year;
    private String note;
    /**
     * The setter keeps the array it is given, and the getter returns that same array, so changes
     * to the bytes are shared.
     */
    private byte[] photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTenId() {
        return tenId;
    }

    public void setTenId(int tenId) {
        this.tenId = tenId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
