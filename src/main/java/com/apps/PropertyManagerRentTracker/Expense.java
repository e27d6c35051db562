/*
 * Carries one expense as a mutable bean, with no checks, defaults or copies. It holds its building
 * and payee both as display text and as numeric ids, plus an amount, date, check number, category,
 * repeat, a main note, and three byte-array images with three more notes. When
 * ListBuildingsForExpenses adds an expense, it fills the description, amount, stored date and
 * building. It sets the payee only when a vendor is picked, so every other field keeps its Java
 * default, null or 0.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * An expense row of the expenses table.
 */
public class Expense {

    /**
     * Stays 0 on an expense that ListBuildingsForExpenses creates, because that code never sets it
     * before addExpense.
     */
    private int id;
    private String description;
    /**
     * ListBuildingsForExpenses sets this together with buildId from the same Building, and it
     * fetches the list with getAllExpenses(building id).
     */
    private String building;
    private int buildId;
    /**
     * Stays null, and payeeId stays 0, when the payee spinner is left on its None entry.
     */
    private String payee;
    private int payeeId;
    /**
     * ListBuildingsForExpenses fills this from Double.parseDouble and shows it with two decimals,
     * for example 12.5 as "12.50".
     */
    private double amount;
    private String amountStr;
    /**
     * Held in the stored dd/MM/yyyy form: the add form converts it with
     * Global.db_changeFormatDate, and the list shows it through Global.displayformatDate.
     */
    private String date;
    private String checkNo;
    private String category;
    private String repeat;
    private String note;
    /**
     * The image getters and setters hand over the same array object, so a caller that changes the
     * returned bytes changes this expense too.
     */
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    private String note1;
    private String note2;
    private String note3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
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

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getImage1() {
        return image1;
    }

    public void setImage1(byte[] image1) {
        this.image1 = image1;
    }

    public byte[] getImage2() {
        return image2;
    }

    public void setImage2(byte[] image2) {
        this.image2 = image2;
    }

    public byte[] getImage3() {
        return image3;
    }

    public void setImage3(byte[] image3) {
        this.image3 = image3;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }
}
